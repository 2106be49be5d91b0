/*
 * Wait-button handler: dismisses the CheckVersionDialog, then calls onWait on its clickListener if
 * one is set.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

class CheckVersionWaitListener implements android.view.View.OnClickListener {
    final CheckVersionDialog dialog;

    CheckVersionWaitListener(CheckVersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.clickListener != null)
            dialog.clickListener.onWait();
    }
}
