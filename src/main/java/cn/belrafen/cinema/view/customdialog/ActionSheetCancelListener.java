/*
 * Click handler that closes the sheet by dismissing the dialog held in the ActionSheetDialog's own
 * dialog field.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

class ActionSheetCancelListener implements View.OnClickListener {
    final ActionSheetDialog dialog;

    ActionSheetCancelListener(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
