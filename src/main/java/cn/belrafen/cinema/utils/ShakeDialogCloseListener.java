/*
 * Closes the shake dialog by calling ShakeDialogUtils.dismissDialog on any click.
 */
package cn.belrafen.cinema.utils;

import android.view.View;

class ShakeDialogCloseListener implements View.OnClickListener {
    final ShakeDialogUtils dialogUtils;

    ShakeDialogCloseListener(ShakeDialogUtils dialogUtils) {
        this.dialogUtils = dialogUtils;
    }

    @Override
    public void onClick(View view) {
        dialogUtils.dismissDialog();
    }
}
