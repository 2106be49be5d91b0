/*
 * Confirm button whose behaviour depends on mode. With mode 1, the first click only reveals
 * textView; a later click, once it is visible, notifies the optional listener and dismisses the
 * dialog. With any other mode, a click hides textView, notifies the listener and dismisses the
 * dialog at once.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class CommentVisibilityConfirmListener implements View.OnClickListener {

    final CommentPopupWindow commentPopupWindow;
    final int mode;
    final TextView textView;
    final CommentPopupWindow.OnItemClickListener itemClickListener;
    final Dialog dialog;

    CommentVisibilityConfirmListener( CommentPopupWindow commentPopupWindow, int mode, TextView textView, CommentPopupWindow.OnItemClickListener itemClickListener, Dialog dialog ) {
        this.commentPopupWindow = commentPopupWindow;
        this.mode = mode;
        this.textView = textView;
        this.itemClickListener = itemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v ) {
        if ( 1 == mode ) {
            if ( View.VISIBLE != textView.getVisibility() ) {
                textView.setVisibility( View.VISIBLE );
            } else {
                if ( null != itemClickListener ) {
                    itemClickListener.onConfirmClick();
                }
                dialog.dismiss();
            }
        } else {
            textView.setVisibility( View.GONE );
            if ( null != itemClickListener ) {
                itemClickListener.onConfirmClick();
            }
            dialog.dismiss();
        }
        // This runs on every click, including the first mode 1 click that leaves the dialog open.
        CommentPopupWindow.clearDialog();
    }
}
