/*
 * Forwards every dismissal of the play-speed popup to its action listener, when one is set,
 * however the window was closed.
 */
package cn.belrafen.cinema.view.popup_window;

import android.widget.PopupWindow;

/**
 * 隐藏监听器
 */
class PlaySpeedDismissListener implements PopupWindow.OnDismissListener {

    final PlaySpeedPopupWindow playSpeedWindow;

    PlaySpeedDismissListener(PlaySpeedPopupWindow playSpeedWindow) {
        this.playSpeedWindow = playSpeedWindow;
    }

    @Override
    public void onDismiss() {
        if (playSpeedWindow.actionListener != null) {
            playSpeedWindow.actionListener.dismiss();
        }
    }
}
