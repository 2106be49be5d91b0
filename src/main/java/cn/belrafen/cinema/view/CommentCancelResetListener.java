/*
 * Cancel button that notifies the optional item listener, dismisses the dialog and then resets the
 * popup's static dialog state through CommentPopupWindow.clearDialog(), in that order on every
 * click.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;

class CommentCancelResetListener implements View.OnClickListener {

    final CommentPopupWindow commentPopupWindow;
    final CommentPopupWindow.OnItemClickListener itemClickListener;
    final Dialog dialog;

    CommentCancelResetListener( CommentPopupWindow commentPopupWindow, CommentPopupWindow.OnItemClickListener itemClickListener, Dialog dialog ) {
        this.commentPopupWindow = commentPopupWindow;
        this.itemClickListener = itemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            itemClickListener.onCancelClick();
        }
        dialog.dismiss();
        // This runs on every click, with or without a listener.
        CommentPopupWindow.clearDialog();
    }
}
