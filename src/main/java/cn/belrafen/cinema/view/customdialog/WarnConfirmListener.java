/*
 * Confirm-button handler that calls doConfirm on the WarnDialog's clickListener, if set, then
 * dismisses the dialog.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

class WarnConfirmListener implements android.view.View.OnClickListener {
    final WarnDialog dialog;

    WarnConfirmListener(WarnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.clickListener != null)
            dialog.clickListener.doConfirm();

        dialog.dismiss();
    }
}
