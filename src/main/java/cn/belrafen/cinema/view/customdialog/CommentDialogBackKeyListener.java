/*
 * Handles the back key for the comment dialog by dismissing it and then telling its comment
 * listener, if one is set.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CommentDialogBackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            if (dialog.mCommentClickListener != null) {
                dialog.mCommentClickListener.onBackClick();
            }
            // Returning true consumes the key so the dialog's own back handling does not also run;
            // other keys return false and proceed normally.
            return true;
        } else {
            return false; //默认返回 false
        }
    }

    CommentDialogBackKeyListener(MovieDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    final MovieDetailCommentDialog dialog;



}
