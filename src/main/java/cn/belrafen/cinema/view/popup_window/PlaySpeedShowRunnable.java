/*
 * Runs after the play-speed popup is shown: it makes a tap on its decor view close the window and
 * tells the listener the window is up.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

/**
 * 展示窗口
 */
class PlaySpeedShowRunnable implements Runnable {

    final PlaySpeedPopupWindow playSpeedWindow;

    PlaySpeedShowRunnable(PlaySpeedPopupWindow playSpeedWindow) {
        this.playSpeedWindow = playSpeedWindow;
    }

    @Override
    public void run() {
        View dectorView = (View) playSpeedWindow.getDecorView3();
        // getDecorView3 may return null; then only the listener is notified.
        if (dectorView != null) {
            dectorView.setOnClickListener(new PlaySpeedCloseClickListener(this));
        }

        if (playSpeedWindow.actionListener != null) {
            playSpeedWindow.actionListener.postShow();
        }
    }
}
