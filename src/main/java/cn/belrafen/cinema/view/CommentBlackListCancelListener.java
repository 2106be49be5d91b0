/*
 * Cancel button of the blacklist dialog. It tells the optional item listener about the cancel,
 * then dismisses the dialog whether or not a listener was given.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;

final class CommentBlackListCancelListener implements View.OnClickListener {

    final AddBlackListPopupWindow.OnItemClickListener itemClickListener;
    final Dialog dialog;

    CommentBlackListCancelListener(AddBlackListPopupWindow.OnItemClickListener itemClickListener, Dialog dialog) {
        this.itemClickListener = itemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v ) {
        if ( null != itemClickListener ) {
            itemClickListener.onCancleClick();
        }
        dialog.dismiss();
    }
}
