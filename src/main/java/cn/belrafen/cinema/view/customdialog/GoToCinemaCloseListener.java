/*
 * Dismisses the go-to-cinema dialog when its close image is tapped, without calling any listener.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

class GoToCinemaCloseListener implements View.OnClickListener {
    GoToCinemaCloseListener(GoToCinemaPlayDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }

    final GoToCinemaPlayDialog dialog;
}
