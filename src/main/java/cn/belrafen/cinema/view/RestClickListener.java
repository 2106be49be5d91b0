/*
 * Rest handler: it calls haveRest on the episode listener, then closes the dialog and then the
 * episode popup. With no listener set, the click does nothing.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;

class RestClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Both windows are dismissed only after haveRest returns.
        if (listener != null) {
            listener.haveRest();
            dialog.dismiss();
            popupWindow.dismissPopup();
        }
    }
    RestClickListener(PlayerEpisodeUtilsPopupWindow playerEpisodeUtilsPopupWindow, PlayerEpisodeUtilsPopupWindow.OnItemClickListener onItemClickListener, Dialog dialog) {
    this.listener=onItemClickListener;
    this.dialog=dialog;
    this.popupWindow=playerEpisodeUtilsPopupWindow;
    }
    final Dialog dialog;
    final PlayerEpisodeUtilsPopupWindow popupWindow;
    final PlayerEpisodeUtilsPopupWindow.OnItemClickListener listener;
}
