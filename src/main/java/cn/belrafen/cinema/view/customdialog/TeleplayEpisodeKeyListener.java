/*
 * Back-key handler for the episode dialog that logs A10 and dismisses it, consuming the key; other
 * keys return false.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class TeleplayEpisodeKeyListener implements android.content.DialogInterface.OnKeyListener {
    final TeleplayEpisodeDialog dialog;

    TeleplayEpisodeKeyListener(TeleplayEpisodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VCLogGlobal.getInstance().setActionLog("A10");
            // dialog here is the method parameter, which shadows the field; both the down and up
            // events of Back reach this branch, so A10 can be logged twice per press.
            dialog.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
