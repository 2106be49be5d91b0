/*
 * Back-key handler for the cache confirm dialog: on BACK it calls the dialog's onBack callback, if
 * one is set, and closes the dialog.
 */
package cn.belrafen.cinema.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CacheBackKeyListener  implements DialogInterface.OnKeyListener {
    CacheBackKeyListener(CacheConfirmDialog cacheConfirmDialog) {
        this.cacheDialog=cacheConfirmDialog;
    }

    final CacheConfirmDialog cacheDialog;


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cacheDialog.clickListener != null) {
                cacheDialog.clickListener.onBack();
            }
            dialog.dismiss();
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        } else {
            // Other keys return false and keep their normal handling.
            return false;
        }
    }
}
