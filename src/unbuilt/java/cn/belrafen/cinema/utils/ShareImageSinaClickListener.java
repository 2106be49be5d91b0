/*
 * Closes the dialog, captures the stored view as a bitmap through UMShareUtils.captureView, and
 * shares that image to SHARE_MEDIA.SINA with a fixed text.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareImageSinaClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View view;
    final Activity activity;

    ShareImageSinaClickListener(Dialog dialog, View view, Activity activity) {
        this.dialog = dialog;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // The stored view is the one captured, not the view that was clicked.
        Bitmap bitmap = UMShareUtils.captureView(view);
        UMShareUtils.shareImageUrl(activity, SHARE_MEDIA.SINA, bitmap, "示例影院");
    }

}
