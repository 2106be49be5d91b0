/*
 * Back-key handler that dismisses the CartonDialog and consumes the key; other keys return false
 * so normal handling continues.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CartonKeyListener implements android.content.DialogInterface.OnKeyListener{
    final CartonDialog dialog;

    CartonKeyListener(CartonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both the down and the up event of Back reach this branch, so dismiss can run twice for
        // one press.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            this.dialog.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
