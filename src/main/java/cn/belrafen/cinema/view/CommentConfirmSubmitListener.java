/*
 * Submit button of a comment popup dialog. It records an action log keyed by the static
 * dialogType, dismisses the dialog, resets the shared dialog state and then shows the blacklist
 * result dialog. The item listener is passed on to that dialog rather than being notified here.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class CommentConfirmSubmitListener implements View.OnClickListener {

    final CommentPopupWindow commentPopupWindow;
    final Dialog dialog;
    final CommentPopupWindow.OnItemClickListener itemClickListener;

    CommentConfirmSubmitListener( CommentPopupWindow commentPopupWindow, Dialog dialog, CommentPopupWindow.OnItemClickListener itemClickListener ) {
        this.commentPopupWindow = commentPopupWindow;
        this.dialog = dialog;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick( View v ) {
        // Types 0, 1 and 3 log the code with mCommentColorPrivilege as a second argument, and type
        // 2 joins the two with "|". Any other type skips logging.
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
        // The result dialog is shown only after clearDialog(), using the static
        // CommentPopupWindow.context instead of a context held by this listener.
        commentPopupWindow.showBlackListResultDialog( CommentPopupWindow.context, itemClickListener );
    }
}
