/*
 * Cancel button of a comment popup dialog that also records an action log. It notifies the
 * optional item listener, logs a code chosen by the static dialogType, then dismisses the dialog
 * and clears the shared dialog state.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class CommentCancelLogDismissListener implements View.OnClickListener {

    final CommentPopupWindow commentPopupWindow;
    final CommentPopupWindow.OnItemClickListener itemClickListener;
    final Dialog dialog;

    CommentCancelLogDismissListener( CommentPopupWindow commentPopupWindow, CommentPopupWindow.OnItemClickListener itemClickListener, Dialog dialog ) {
        this.commentPopupWindow = commentPopupWindow;
        this.itemClickListener = itemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if ( null != itemClickListener ) {
            itemClickListener.onCancelClick();
        }
        // Types 0 and 1 pass mCommentColorPrivilege as a separate argument. Types 2 and 3 append
        // it to the code after "|", for example "YP20|" followed by the value. Any other type logs
        // nothing, but the dialog is still dismissed.
        switch ( CommentPopupWindow.dialogType ) {
            case 0:
                VCLogGlobal.getInstance().setActionLog( "A33", CommentPopupWindow.mCommentColorPrivilege );
                break;
            case 1:
                VCLogGlobal.getInstance().setActionLog( "XY15", CommentPopupWindow.mCommentColorPrivilege );
                break;
            case 2:
                VCLogGlobal.getInstance().setActionLog( "YP20|" + CommentPopupWindow.mCommentColorPrivilege );
                break;
            case 3:
                VCLogGlobal.getInstance().setActionLog( "XY18|" + CommentPopupWindow.mCommentColorPrivilege );
                break;
            default:
                break;
        }
        dialog.dismiss();
        CommentPopupWindow.clearDialog();
    }
}
