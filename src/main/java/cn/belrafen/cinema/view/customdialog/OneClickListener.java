/*
 * Click handler for ChoiceDialog's single button: it calls the optional onOneClick callback, then
 * dismisses the dialog whether or not a callback was set.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.view.View;

final class OneClickListener implements View.OnClickListener {
    final ChoiceDialog.OnItemClickListener listener;
    final Dialog dialog;

    OneClickListener(ChoiceDialog.OnItemClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onOneClick();
        }
        dialog.dismiss();
    }
}
