/*
 * Counts down without acting on each tick; when the full time has elapsed it dismisses the
 * SelectChipRateWindow it was given.
 */
package cn.welrafen.view;

import android.os.CountDownTimer;

class ChipRateDismissTimer extends CountDownTimer {
    final SelectChipRateWindow window;

    ChipRateDismissTimer(SelectChipRateWindow window, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.window = window;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        window.dismiss();
    }
}
