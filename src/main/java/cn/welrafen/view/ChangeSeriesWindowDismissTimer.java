/*
 * Countdown that calls dismiss on the given ChangeSeriesWindow once millisInFuture has elapsed;
 * onTick does nothing, so countDownInterval has no visible effect.
 */
package cn.welrafen.view;

import android.os.CountDownTimer;

class ChangeSeriesWindowDismissTimer extends CountDownTimer {
    final ChangeSeriesWindow window;

    ChangeSeriesWindowDismissTimer(ChangeSeriesWindow window, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.window = window;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        window.dismiss();
    }
}
