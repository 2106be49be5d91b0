/*
 * Continue-button handler that dismisses the CheckVersionDialog first, then calls onContinue on
 * its clickListener when one is set.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

class CheckVersionContinueListener implements android.view.View.OnClickListener {
    final CheckVersionDialog dialog;

    CheckVersionContinueListener(CheckVersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.clickListener != null)
            dialog.clickListener.onContinue();
    }
}
