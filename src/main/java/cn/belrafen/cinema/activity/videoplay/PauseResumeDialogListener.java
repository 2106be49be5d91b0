/*
 * Confirm handler for the "device does not support HDR" dialog opened by
 * StateCoverListener.clickHdr. It restores playback from the state that was saved before the
 * dialog paused the player.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.utils.DialogUtils;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PauseResumeDialogListener implements DialogUtils.OnClickListener {

    final StateCoverListener owner;

    PauseResumeDialogListener(StateCoverListener stateCoverListener) {
        this.owner = stateCoverListener;
    }

    /**
     * Only saved states 4 and 3 lead to a pause or resume call. Any other saved state leaves the
     * player paused, as clickHdr left it. The dialog is dismissed in every case.
     */
    @Override public void enter() {
        // 根据弹框前记录的播放器状态暂停或恢复播放
        if (owner.owner.playerState == 4) {
            PkLog.d("HorizontalActivity_test", "暂停");
            owner.owner.player.pause();
        } else if (owner.owner.playerState == 3) {
            PkLog.d("HorizontalActivity_test", "播放");
            owner.owner.player.resume();
        }
        DialogUtils.getInstance(owner.owner).dismiss();
    }

    @Override public void cancel() {

    }
}
