/*
 * Continue-play handler: it tells the episode listener to continue playback, then closes both the
 * dialog and the episode popup.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;

/*******
 * 继续播放的监听事件
 */
class ContinuePlayClickListener implements View.OnClickListener {
    ContinuePlayClickListener(PlayerEpisodeUtilsPopupWindow playerEpisodeUtilsPopupWindow, PlayerEpisodeUtilsPopupWindow.OnItemClickListener onItemClickListener, Dialog dialog) {
        this.listener=onItemClickListener;
        this.dialog=dialog;
        this.popupWindow= playerEpisodeUtilsPopupWindow;
    }
    final Dialog dialog;
    final PlayerEpisodeUtilsPopupWindow popupWindow;
    final PlayerEpisodeUtilsPopupWindow.OnItemClickListener listener;
    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing, and the dialog and popup stay open.
        if (listener != null) {
            listener.continuePlay();
            dialog.dismiss();
            popupWindow.dismissPopup();
        }
    }
}
