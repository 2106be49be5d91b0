/*
 * Receives the newest cached screenshot's bitmap, stores it as previewBitmap and shows it in
 * screenShotImage. It then shows screenShotContainer and hides previewScrollView, the reverse of
 * ThumbnailHiddenListener.
 */
package cn.welrafen.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.welrafen.utils.ScreenShotUtils;

class ThumbnailShownListener implements ScreenShotUtils.OnBitMapSuccessListener {
    final ImageListLoadListener owner;

    ThumbnailShownListener(ImageListLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBitMapSuccess(Bitmap bitmap) {
        owner.view.previewBitmap = bitmap;
        ScreenShotUtils.getInstance().setImageViewWithBitmap(owner.view.screenShotImage, bitmap);
        owner.view.screenShotContainer.setVisibility(View.VISIBLE);
        owner.view.previewScrollView.setVisibility(View.GONE);
    }
}
