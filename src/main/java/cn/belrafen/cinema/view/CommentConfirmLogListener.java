/*
 * Confirm button of a comment popup dialog. It logs an action code chosen by the static
 * dialogType, closes this dialog, clears the shared dialog state and opens the blacklist result
 * dialog. The item listener is handed to that dialog instead of being called here.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class CommentConfirmLogListener implements View.OnClickListener {

    final CommentPopupWindow commentPopupWindow;
    final Dialog dialog;
    final CommentPopupWindow.OnItemClickListener itemClickListener;

    CommentConfirmLogListener( CommentPopupWindow commentPopupWindow, Dialog dialog, CommentPopupWindow.OnItemClickListener itemClickListener ) {
        this.commentPopupWindow = commentPopupWindow;
        this.dialog = dialog;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick( View v ) {
        // Types 0, 1 and 3 pass mCommentColorPrivilege as a separate argument, and type 2 appends
        // it after "|". Other types log nothing.
        switch ( CommentPopupWindow.dialogType ) {
            case 0:
                VCLogGlobal.getInstance().setActionLog( "A31", CommentPopupWindow.mCommentColorPrivilege );
                break;
            case 1:
                VCLogGlobal.getInstance().setActionLog( "XY13", CommentPopupWindow.mCommentColorPrivilege );
                break;
            case 2:
                VCLogGlobal.getInstance().setActionLog( "YP18|" + CommentPopupWindow.mCommentColorPrivilege );
                break;
            case 3:
                VCLogGlobal.getInstance().setActionLog( "XY16", CommentPopupWindow.mCommentColorPrivilege );
                break;
            default:
                break;
        }
        dialog.dismiss();
        CommentPopupWindow.clearDialog();
        // The result dialog opens only after the old dialog is cleared, and it takes the window's
        // static context rather than one held by this listener.
        commentPopupWindow.showBlackListResultDialog( CommentPopupWindow.context, itemClickListener );
    }
}
