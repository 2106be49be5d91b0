/*
 * Back-key handler for CheckVersionDialog that always consumes Back and reports it through
 * onBackKey; other keys pass through unhandled.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CheckVersionKeyListener implements DialogInterface.OnKeyListener {
    final CheckVersionDialog dialog;

    CheckVersionKeyListener(CheckVersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The up event is swallowed with no callback, so onBackKey fires on down events only,
            // and the dialog is not dismissed here.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            if (dialog.clickListener != null) {
                dialog.clickListener.onBackKey();
            }
            return true;
        } else {
            return false;
        }
    }
}
