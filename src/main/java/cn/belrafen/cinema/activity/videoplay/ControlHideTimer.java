/*
 * A countdown that, when it runs out, hides the activity's video warning view; ticks do nothing,
 * so only the total duration passed to the constructor matters.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.os.CountDownTimer;
import android.view.View;

class ControlHideTimer extends CountDownTimer {
    final HorizontalActivityNewPlayer activity;

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        activity.videoWarningView.setVisibility(View.GONE);
    }

    ControlHideTimer(HorizontalActivityNewPlayer activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
