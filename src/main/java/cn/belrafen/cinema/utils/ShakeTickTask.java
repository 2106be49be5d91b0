/*
 * Finishes one detected shake on a ShakeUtil by reading and resetting its fields directly. When
 * interceptShake is set, the task only resets state. Otherwise it may vibrate, then plays the
 * sound and reports the shake count to shakeListener before the reset. Both paths clear
 * directionConflicts, lastDirection and the three axis counts, and set isFirstShake back to true,
 * so the next shake starts from zero.
 */
package cn.belrafen.cinema.utils;

import android.media.AudioManager;

import com.belrafen.vcinemalibrary.utils.PkLog;

class ShakeTickTask implements Runnable {

    final ShakeUtil shakeUtil;

    ShakeTickTask(ShakeUtil shakeUtil) {
        this.shakeUtil = shakeUtil;
    }

    @Override
    public void run() {
        //被拦截时不出摇一摇效果
        if (this.shakeUtil.interceptShake) {
            // Shake state is cleared here as well, so no counts carry over while shakes are
            // intercepted.
            this.shakeUtil.directionConflicts = 0;
            this.shakeUtil.isFirstShake = true;
            this.shakeUtil.lastDirection = null;
            this.shakeUtil.axisCounts[0] = 0;
            this.shakeUtil.axisCounts[1] = 0;
            this.shakeUtil.axisCounts[2] = 0;
            return;
        }
        //允许震动
        if (this.shakeUtil.enableVibrator && this.shakeUtil.vibrator != null
                && this.shakeUtil.audioManager != null && this.shakeUtil.audioManager
                .getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            // The duration is in milliseconds.
            this.shakeUtil.vibrator.vibrate(300L);
        }
        //播放音效
        if (this.shakeUtil.soundPool != null) {
            // The arguments are full left and right volume, priority 0, no looping (loop 0) and
            // normal playback rate (1).
            this.shakeUtil.soundPool
                    .play(this.shakeUtil.soundId, 1, 1, 0, 0, 1);
        }
        //回调
        if (this.shakeUtil.shakeListener != null) {
            // A fractional count is rounded up before it is passed on, so 2.5 becomes 3.
            this.shakeUtil.shakeListener
                    .onShake((int) Math.ceil(this.shakeUtil.directionConflicts));
        }
        //重置状态
        PkLog.d("ShakeUtil", "mShakeCount: " + this.shakeUtil.directionConflicts);

        // The reset runs after the callback, so the listener sees the count before it is cleared.
        this.shakeUtil.directionConflicts = 0;

        this.shakeUtil.isFirstShake = true;

        this.shakeUtil.lastDirection = null;

        this.shakeUtil.axisCounts[0] = 0;
        this.shakeUtil.axisCounts[1] = 0;
        this.shakeUtil.axisCounts[2] = 0;
    }
}
