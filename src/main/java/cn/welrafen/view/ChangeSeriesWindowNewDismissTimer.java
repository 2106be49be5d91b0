/*
 * Countdown that calls dismiss on the given ChangeSeriesWindowNew after millisInFuture
 * milliseconds; onTick is empty, so only the total duration changes behaviour.
 */
package cn.welrafen.view;

import android.os.CountDownTimer;

class ChangeSeriesWindowNewDismissTimer extends CountDownTimer {
    final ChangeSeriesWindowNew window;

    ChangeSeriesWindowNewDismissTimer(ChangeSeriesWindowNew window, long millisInFuture, long countDownInterval) {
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
