/*
 * Handles a click on the second option of a choice sheet: it calls onTwoClick when a listener is
 * set, then dismisses the dialog either way.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.view.View;

/**
 * 第二个选项的点击
 */
final class ChoiceTwoButtonListener implements View.OnClickListener {
    final ChoiceDialog.OnItemClickListener listener;
    final Dialog dialog;

    ChoiceTwoButtonListener(ChoiceDialog.OnItemClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onTwoClick();
        }

        dialog.dismiss();
    }
}
