/*
 * Click handler that cancels the given dialog, turns the stored view (not the clicked one) into a
 * bitmap, and shares it to the WeChat Moments target through UMShareUtils.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import cn.belrafen.cinema.utils.share.ShareType;

final class ShareCircleClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View view;
    final Activity activity;

    ShareCircleClickListener(Dialog dialog, View view, Activity activity) {
        this.dialog = dialog;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        Bitmap bitmap = UMShareUtils.getBitmapFromView(view);
        UMShareUtils.shareBitmap(activity, ShareType.WxCircle, bitmap, "精彩分享");
    }
}
