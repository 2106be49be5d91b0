/*
 * Click handler that passes share type 2 to the given BaseShareDialog's share method and does
 * nothing else.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

final class ShareTypeTwoListener implements View.OnClickListener {
    final BaseShareDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.share(2);
    }

    ShareTypeTwoListener(BaseShareDialog dialog) {
        this.dialog = dialog;
    }
}
