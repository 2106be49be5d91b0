/*
 * Touch interceptor for the play-speed popup. A touch outside the window dismisses it and is
 * consumed, while any other event returns false and is handled normally.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.MotionEvent;
import android.view.View;

/**
 * 设置窗口touch监听器
 */
class PlaySpeedTouchListener implements View.OnTouchListener {

    final PlaySpeedPopupWindow playSpeedWindow;

    PlaySpeedTouchListener(PlaySpeedPopupWindow playSpeedWindow) {
        this.playSpeedWindow = playSpeedWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            playSpeedWindow.dismiss();
            return true;
        }
        return false;
    }
}
