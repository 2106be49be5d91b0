/*
 * Back-key handler that dismisses the dialog passed to onKey and consumes Back; other keys return
 * false for normal handling.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TipKeyListener implements android.content.DialogInterface.OnKeyListener {
    final TipDialog dialog;

    TipKeyListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
