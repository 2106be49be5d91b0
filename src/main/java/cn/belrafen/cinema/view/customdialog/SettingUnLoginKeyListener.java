package cn.belrafen.cinema.view.customdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingUnLoginKeyListener implements android.content.DialogInterface.OnKeyListener {
    final SettingUnLoginDialog dialog;

    SettingUnLoginKeyListener(SettingUnLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is always consumed, so the dialog does not close itself. onBack runs once per press,
        // on the up event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && this.dialog.clickListener != null) {
                this.dialog.clickListener.onBack();
            }
            return true;
        } else {
            return false;
        }
    }
}
