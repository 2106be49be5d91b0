/*
 * Countdown timer with an empty onTick; once millisInFuture has elapsed it sets the player
 * activity's videoWarningView to GONE, so the interval only sets how often nothing happens.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.os.CountDownTimer;
import android.view.View;

class NewPlayerHideTimer extends CountDownTimer {
     final HorizontalActivityNewPlayer player;
    NewPlayerHideTimer(HorizontalActivityNewPlayer this_, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        player = this_;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        player.videoWarningView.setVisibility(View.GONE);
    }
}
