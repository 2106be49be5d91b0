/*
 * Confirm handler for the add-to-blacklist dialog, with two behaviours chosen by type. Type 1
 * needs two clicks: the first only reveals the hidden text view, and the second notifies the
 * listener and dismisses the dialog. Any other type hides the text view and confirms on the first
 * click.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class BlackListConfirmClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (type == 1) {
            // Any state other than VISIBLE, INVISIBLE included, counts as the first click.
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            } else {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                dialog.dismiss();
            }
        } else {
            textView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onConfirmClick();
            }
            dialog.dismiss();
        }
    }

    BlackListConfirmClickListener(int type, TextView textView, AddBlackListPopupWindow.OnItemClickListener addBlackItemClickListener, Dialog dialog) {
        this.type=type;
        this.dialog=dialog;
        this.textView=textView;
        this.listener=addBlackItemClickListener;
    }
    final int type;
    final TextView textView;
    final AddBlackListPopupWindow.OnItemClickListener listener;
    final Dialog dialog;
}
