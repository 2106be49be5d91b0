/*
 * Click handler that passes share type 1 to the given BaseShareDialog's share method and does
 * nothing else.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

final class ShareTypeOneListener implements View.OnClickListener {
    final BaseShareDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.share(1);
    }

    ShareTypeOneListener(BaseShareDialog dialog) {
        this.dialog = dialog;
    }
}
