/*
 * Click handler for one action sheet row: reports the row's index to the caller's listener, then
 * closes the sheet's inner dialog, so the callback runs while the sheet is still showing.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

class SheetItemClickListener implements View.OnClickListener {
    final ActionSheetDialog dialog;
    final ActionSheetDialog.OnSheetItemClickListener listener;
    final int index;

    SheetItemClickListener(ActionSheetDialog dialog, ActionSheetDialog.OnSheetItemClickListener listener, int index) {
        this.dialog = dialog;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(index);
        dialog.dialog.dismiss();
    }
}
