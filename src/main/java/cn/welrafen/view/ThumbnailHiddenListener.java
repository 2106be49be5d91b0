/*
 * Receives the newest local screenshot's bitmap, stores it as previewBitmap and shows it in
 * screenShotImage. It then hides screenShotContainer and shows previewScrollView.
 */
package cn.welrafen.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.welrafen.utils.ScreenShotUtils;

class ThumbnailHiddenListener implements ScreenShotUtils.OnBitMapSuccessListener {
    final ImageListLoadListener owner;

    ThumbnailHiddenListener(ImageListLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBitMapSuccess(Bitmap bitmap) {
        owner.view.previewBitmap = bitmap;
        ScreenShotUtils.getInstance().setImageViewWithBitmap(owner.view.screenShotImage, bitmap);
        owner.view.screenShotContainer.setVisibility(View.GONE);
        owner.view.previewScrollView.setVisibility(View.VISIBLE);
    }
}
