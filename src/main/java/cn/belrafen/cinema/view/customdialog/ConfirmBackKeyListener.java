/*
 * Swallows the back key for a ConfirmDialog: every back event, press or release, returns true, so
 * the dialog's default back handling never runs. onBack fires only on release, once per press, and
 * only when a listener is set. Other keys return false and are handled normally.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 确认dialog的键盘回退监听
 */
class ConfirmBackKeyListener implements DialogInterface.OnKeyListener {
    final ConfirmDialog dialog;

    ConfirmBackKeyListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP && dialog.clickListener != null) {
                dialog.clickListener.onBack();
            }
            return true;
        }
        return false;
    }
}
