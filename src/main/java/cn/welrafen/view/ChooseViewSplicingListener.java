/*
 * Receives ImageSplicingView events for a ScreenShotChooseView and switches its panels.
 * showPreview and splicingImageNow rebuild the preview. chooseImage opens the picker with the
 * current screenshots. splicingImage switches to the share layout and saves the spliced
 * previewBitmap. Each log call goes through the view's screenShotClick and is skipped when that is
 * null.
 */
package cn.welrafen.view;

import android.view.View;

import cn.welrafen.utils.ScreenShotUtils;

class ChooseViewSplicingListener implements ImageSplicingView.SplicingListener {
    final ScreenShotChooseView view;

    ChooseViewSplicingListener(ScreenShotChooseView view) {
        this.view = view;
    }

    @Override
    public void showPreview(int i) {
        view.setImagesForPreview(i);
    }

    @Override
    public void splicingImageNow() {
        if (view.screenShotClick != null) {
            // The logged value is the current scale from ScreenShotUtils, turned into a string by
            // concatenation.
            view.screenShotClick.sendLog("B69", ScreenShotUtils.getInstance().getScal() + "");
        }
        view.loadImages();
    }

    @Override
    public void splicingImage() {
        view.chooseImage.setVisibility(View.GONE);
        view.shareLayout.setVisibility(View.VISIBLE);
        view.splicingView.setVisibility(View.GONE);
        view.screenRemindLayout.setVisibility(View.VISIBLE);
        view.cancelText.setVisibility(View.VISIBLE);
        view.bottomContentText.setVisibility(View.GONE);
        // The layout switch always happens, but nothing is saved while previewBitmap is still
        // null.
        if (view.previewBitmap != null) {
            ScreenShotUtils.getInstance().saveBitmap(view.getContext(), "long_image", System.currentTimeMillis() + "",
                    view.previewBitmap, new ScreenShotSaveListener(this));
        }

    }

    @Override
    public void chooseImage() {
        if (view.screenShotClick != null) {
            view.screenShotClick.sendLog("B62", "");
        }
        view.chooseImage.setVisibility(View.VISIBLE);
        view.splicingView.setVisibility(View.GONE);
        view.screenRemindLayout.setVisibility(View.GONE);
        view.cancelText.setVisibility(View.GONE);
        view.chooseImage.setData(view.screenShots);
        view.chooseImage.initViewStatus();
    }

    @Override
    public void sendLog(String k, String v) {
        if (view.screenShotClick != null) {
            view.screenShotClick.sendLog(k, v);
        }
    }
}
