/*
 * Countdown whose finish dismisses the given HdrPermissionWindow; the first argument is the total
 * in milliseconds and the second is the tick interval.
 */
package cn.belrafen.cinema.utils.dialog;

import android.os.CountDownTimer;

class AutoDismissTimer extends CountDownTimer {
    final HdrPermissionWindow window;

    AutoDismissTimer(HdrPermissionWindow wp, long p1, long p2) {
        super(p1, p2);
        window = wp;
    }

    @Override
    public void onFinish() {
        window.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
