/*
 * Close control of a comment popup dialog. It dismisses the dialog and resets the shared dialog
 * state without notifying any listener or logging.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;

class CommentDismissListener implements View.OnClickListener {

    final CommentPopupWindow commentPopupWindow;
    final Dialog dialog;

    CommentDismissListener( CommentPopupWindow commentPopupWindow, Dialog dialog ) {
        this.commentPopupWindow = commentPopupWindow;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v ) {
        dialog.dismiss();
        CommentPopupWindow.clearDialog();
    }
}
