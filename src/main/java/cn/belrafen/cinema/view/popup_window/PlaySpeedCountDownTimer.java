/*
 * Auto-hide timer for the play-speed popup. Ticks are ignored and the window is dismissed once the
 * full duration passes, so cancelling before then keeps it open.
 */
package cn.belrafen.cinema.view.popup_window;

import android.os.CountDownTimer;

/**
 * 自动隐藏定时器
 */
class PlaySpeedCountDownTimer extends CountDownTimer {

    final PlaySpeedPopupWindow playSpeedWindow;

    PlaySpeedCountDownTimer(PlaySpeedPopupWindow playSpeedWindow, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.playSpeedWindow = playSpeedWindow;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        playSpeedWindow.dismiss();
    }

}
