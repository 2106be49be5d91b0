/*
 * Stores a combined bitmap as the choose view's previewBitmap and shows it in screenShotImage.
 */
package cn.welrafen.view;

import android.graphics.Bitmap;

import cn.welrafen.utils.ScreenShotUtils;

class CombineImageCallback implements ScreenShotUtils.OnCombineImageSuccessListener {
    final ChooseViewHolder holder;

    CombineImageCallback(ChooseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void combineSuccess(Bitmap bitmap) {
        // A null bitmap, or one with a width or height of 1, is ignored and the previous preview
        // stays.
        if (bitmap != null && bitmap.getWidth() != 1 && bitmap.getHeight() != 1) {
            holder.chooseView.previewBitmap = bitmap;
            ScreenShotUtils.getInstance().setImageViewWithBitmap(holder.chooseView.screenShotImage, bitmap);
        }
    }
}
