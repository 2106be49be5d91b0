/*
 * Reacts to the image picker inside a ScreenShotChooseView by switching which panels are visible
 * and starting the preview load. Leaving the picker restores the reminder and cancel controls and
 * returns to the share or splicing panel chosen by showMode. Completing a selection always moves
 * to the splicing panel and logs event B63.
 */
package cn.welrafen.view;

import android.view.View;

import cn.welrafen.entity.ScreenShotEntity;
import cn.welrafen.utils.ScreenShotUtils;

import java.util.List;

class ScreenShotChooseListener implements ChooseImage.ChooseImageListener {
    final ScreenShotChooseView view;

    ScreenShotChooseListener(ScreenShotChooseView screenShotChooseView) {
        this.view = screenShotChooseView;
    }

    @Override
    public void back() {
        view.screenRemindLayout.setVisibility(View.VISIBLE);
        view.cancelText.setVisibility(View.VISIBLE);
        view.chooseImage.setVisibility(View.GONE);
        // showMode 0 returns to the share layout, and any other value returns to the splicing
        // view.
        if (view.showMode == 0) {
            view.shareLayout.setVisibility(View.VISIBLE);
            view.splicingView.setVisibility(View.GONE);
        } else {
            view.shareLayout.setVisibility(View.GONE);
            view.splicingView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void clickComplete(List<ScreenShotEntity> listPath) {
        view.chooseImage.setVisibility(View.GONE);
        view.shareLayout.setVisibility(View.GONE);
        view.splicingView.setVisibility(View.VISIBLE);
        view.screenRemindLayout.setVisibility(View.VISIBLE);
        view.cancelText.setVisibility(View.VISIBLE);
        if (view.screenShotClick != null) {
            view.screenShotClick.sendLog("B63", "");
        }
        // One chosen image is loaded as a single bitmap through ScreenShotBitmapListener and the
        // splicing controls are turned off. Any other count, including an empty list, takes the
        // multi-image path using the current splicing progress.
        if (listPath.size() == 1) {
            ScreenShotUtils.getInstance().getBitmap(listPath.get(0).getImagePath(), new ScreenShotBitmapListener(this));
            view.setIsShowSplicingView(false);
        } else {
            view.setImagesForPreview(view.splicingView.getProgress());
            view.loadImages();
        }

    }

    @Override
    public void sendLog(String blockId, String movieId) {
        if (view.screenShotClick != null) {
            view.screenShotClick.sendLog(blockId, movieId);
        }
    }
}
