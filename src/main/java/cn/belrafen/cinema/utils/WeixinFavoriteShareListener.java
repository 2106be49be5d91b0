/*
 * Closes a dialog, captures a view as a bitmap and passes it to UMShareUtils to share as
 * ShareType.WxCollect under a fixed title string.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import cn.belrafen.cinema.utils.share.ShareType;

final class WeixinFavoriteShareListener implements View.OnClickListener {

    final Dialog dialog;
    final View view;
    final Activity activity;

    WeixinFavoriteShareListener(Dialog dialog, View view, Activity activity) {
        this.dialog = dialog;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled before the capture; the captured view is the one given at
        // construction, not the clicked one.
        dialog.cancel();
        Bitmap bitmap = UMShareUtils.getBitmapFromView(view);
        UMShareUtils.shareBitmap(activity, ShareType.WxCollect, bitmap, "\u5357\u74dc\u7535\u5f71");
    }
}
