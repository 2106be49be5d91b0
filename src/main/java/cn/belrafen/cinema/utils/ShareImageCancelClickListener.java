package cn.belrafen.cinema.utils;

import android.app.Dialog;
import android.view.View;

final class ShareImageCancelClickListener implements View.OnClickListener {
    final View view;
    final Dialog dialog;

    ShareImageCancelClickListener(View view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // getBitmapFromView runs here too, before the dialog closes, and its result is discarded.
        UMShareUtils.getBitmapFromView(view);
        dialog.cancel();
    }
}
