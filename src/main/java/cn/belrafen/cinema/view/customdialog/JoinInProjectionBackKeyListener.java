/*
 * Consumes every back-key event for the join dialog, so back neither dismisses nor cancels it;
 * other keys return false and get normal handling.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class JoinInProjectionBackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
            }
            return true;
        } else {
            return false; //默认返回 false
        }
    }

    JoinInProjectionBackKeyListener(JoinInProjectionHallDialog dialog) {
        this.dialog = dialog;
    }

    final JoinInProjectionHallDialog dialog;



}
