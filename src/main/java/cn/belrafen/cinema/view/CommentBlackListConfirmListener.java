/*
 * Confirm button of the blacklist dialog. It tells the optional item listener about the confirm,
 * then dismisses the dialog whether or not a listener was given.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;

final class CommentBlackListConfirmListener implements View.OnClickListener {

    final AddBlackListPopupWindow.OnItemClickListener itemClickListener;
    final Dialog dialog;

    CommentBlackListConfirmListener(AddBlackListPopupWindow.OnItemClickListener itemClickListener, Dialog dialog) {
        this.itemClickListener = itemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v ) {
        if (itemClickListener != null) {
            itemClickListener.onConfirmClick();
        }
        dialog.dismiss();
    }
}
