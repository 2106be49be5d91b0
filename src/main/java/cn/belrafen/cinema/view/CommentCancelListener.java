/*
 * Cancel button of a comment popup dialog. It notifies the optional item listener, dismisses the
 * dialog, then resets the popup's static dialog state through CommentPopupWindow.clearDialog().
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;

class CommentCancelListener implements View.OnClickListener {

    final CommentPopupWindow commentPopupWindow;
    final CommentPopupWindow.OnItemClickListener itemClickListener;
    final Dialog dialog;

    CommentCancelListener( CommentPopupWindow commentPopupWindow, CommentPopupWindow.OnItemClickListener itemClickListener, Dialog dialog ) {
        this.commentPopupWindow = commentPopupWindow;
        this.itemClickListener = itemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v ) {
        if ( null != itemClickListener ) {
            itemClickListener.onCancelClick();
        }
        dialog.dismiss();
        // This runs after the dismiss on every click, so the shared dialog state is reset even
        // when no listener was given.
        CommentPopupWindow.clearDialog();
    }
}
