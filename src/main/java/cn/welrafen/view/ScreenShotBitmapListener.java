/*
 * Receives a decoded screenshot bitmap for a ScreenShotChooseListener and puts it into that
 * listener's ScreenShotChooseView.
 */
package cn.welrafen.view;

import android.graphics.Bitmap;

import cn.welrafen.utils.ScreenShotUtils;

class ScreenShotBitmapListener implements ScreenShotUtils.OnBitMapSuccessListener{
    final ScreenShotChooseListener holder;

    ScreenShotBitmapListener(ScreenShotChooseListener screenShotChooseListener) {
        this.holder = screenShotChooseListener;
    }

    @Override public void onBitMapSuccess(Bitmap bitmap) {
        // The bitmap is kept as previewBitmap on the view as well as drawn into screenShotImage.
        holder.view.previewBitmap = bitmap;
        ScreenShotUtils.getInstance().setImageViewWithBitmap(holder.view.screenShotImage,bitmap);
    }
}
