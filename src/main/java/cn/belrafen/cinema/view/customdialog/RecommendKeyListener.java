/*
 * Makes the back key dismiss the recommendation dialog and consumes the event. Any other key
 * returns false, so the dialog's default key handling still applies.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
* key listener
*/
class RecommendKeyListener implements DialogInterface.OnKeyListener {
    final RecommendDialog recommendDialog;

    RecommendKeyListener(RecommendDialog recommendDialog1) {
        recommendDialog = recommendDialog1;
    }

    @Override
    public boolean onKey(DialogInterface object, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            recommendDialog.dismiss();
            return true;
        } else
            return false;
    }
}
