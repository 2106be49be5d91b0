/*
 * On click, cancels the dialog held in the static UMShareUtils.shareDialog field.
 */
package cn.belrafen.cinema.utils;

import android.view.View;

final class ShareCancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        UMShareUtils.shareDialog.cancel();
    }
}
