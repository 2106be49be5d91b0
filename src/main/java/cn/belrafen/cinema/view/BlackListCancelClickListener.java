/*
 * Cancel handler for the add-to-blacklist dialog: it tells the optional item listener about the
 * cancel, then always dismisses the dialog.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;

final class BlackListCancelClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The listener is optional; the dismiss below runs whether or not one was passed in.
        if (listener != null) {
            listener.onCancleClick();
        }
        dialog.dismiss();
    }

    BlackListCancelClickListener(AddBlackListPopupWindow.OnItemClickListener addBlackItemClickListener, Dialog dialog) {
        this.listener=addBlackItemClickListener;
        this.dialog=dialog;
    }
    final AddBlackListPopupWindow.OnItemClickListener listener;
    final Dialog dialog;

}
