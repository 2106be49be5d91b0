/*
 * Drives seeking from the horizontal cover's progress bar, whose progress is treated as a
 * percentage of the duration. While the user drags, it updates the seek dialog and the
 * current-time text. On release it hides the dialog, logs a forward or back seek, and requests a
 * seek to the chosen time, never less than 500.
 */
package cn.belrafen.cinema.player.cover;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import cn.welrafen.vd.PumpkinVideoViewUtils;

import com.belrafen.vcinemalibrary.utils.PkLog;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final HorizontalStateCover horizontalCover;

    ProgressSeekBarListener(HorizontalStateCover horizontalCover) {
        this.horizontalCover = horizontalCover;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PkLog.d("nihao_debug", "onProgressChanged   fromUser:" + fromUser);
        // Progress set by code is ignored, so only user drags move the dialog and time text.
        if (fromUser) {
            long newPosition = progress;
            // dx is the change since the previous drag step, kept on the cover: 30 then 35 gives
            // 5, and a drag back gives a negative value.
            long dx = newPosition - horizontalCover.dxDuration;
            horizontalCover.dxDuration = newPosition;
            long duration = horizontalCover.getPlayerStateGetter().getDuration();
            // Example: progress 40 with duration 120000 gives 48000. The clamp below limits the
            // result to the duration.
            horizontalCover.mSeekTimePosition = seekBar.getProgress() * duration / 100;
            if (horizontalCover.mSeekTimePosition > duration)
                horizontalCover.mSeekTimePosition = duration;
            String seekTime = PumpkinVideoViewUtils.stringForTime(horizontalCover.mSeekTimePosition);
            String totalTime = PumpkinVideoViewUtils.stringForTime(duration);
            // 显示 快进快退 的控件
            horizontalCover.showProgressDialog(dx, seekTime, horizontalCover.mSeekTimePosition, totalTime, duration);
            horizontalCover.currentTimeText.setText(PumpkinVideoViewUtils.stringForTime(newPosition * duration / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // While the mobile warning is visible, release does nothing: no seek, and the dialog is
        // not dismissed.
        if (horizontalCover.mobileWarningLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        horizontalCover.dismissProgressDialog();
        // Same percentage conversion as during the drag, in int arithmetic. The result is compared
        // with the cover's seek start position to choose the forward or back log; an equal time
        // counts as back.
        int time = seekBar.getProgress() * horizontalCover.getPlayerStateGetter().getDuration() / 100;
        if (horizontalCover.actionLog != null) {
            if (time > horizontalCover.seekStartPosition) {
                horizontalCover.actionLog.happenSeekGoIn();
            } else {
                horizontalCover.actionLog.happenSeekGoBack();
            }
        }
        PkLog.d("nihao_zmq",
                "time ：" + time);
        // Times below 500 are raised to 500, so releasing at 0 seeks to 500 rather than to the
        // very start.
        if (time < 500) {
            time = 500;
        }
        // The target time is passed to requestSeek under the key "int_data".
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", time);
        horizontalCover.requestSeek(bundle);
    }
}
