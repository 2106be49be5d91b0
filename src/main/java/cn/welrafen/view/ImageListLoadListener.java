/*
 * Handles the screenshot list loaded from storage for a ScreenShotChooseView and fills its
 * preview. It sorts the list by numeric file name, marks screenshots matching cached paths as
 * selected and hands the list to the picker. In mode 1 it then rebuilds the splice preview; in
 * other modes it loads one thumbnail. Finally it sets the share flag and the hint text.
 */
package cn.welrafen.view;

import android.os.Build;
import android.text.Html;

import cn.welrafen.entity.ScreenShotEntity;
import cn.welrafen.utils.ScreenShotUtils;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

class ImageListLoadListener implements ScreenShotUtils.GetImagePathFromSDListener {
    final ScreenShotChooseView view;

    ImageListLoadListener(ScreenShotChooseView view) {
        this.view = view;
    }

    @Override
    public void imageList(List<ScreenShotEntity> list) {
        view.screenShots = list;
        // Sorting runs only on API 24 and later, where List.sort exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.screenShots.sort(new ScreenShotFileNameComparator(this));
        }
        /*
          根据缓存的截图路径标记选中的截图
         */
        if (view.showMode == 0) {
            // Mode 0 selects only entries whose path equals the newest cache entry.
            for (int i = 0; i < view.screenShots.size(); i++) {
                if (view.caches.size() > 0) {
                    if (view.screenShots.get(i).getImagePath().equals(view.caches.get(view.caches.size() - 1))) {
                        view.screenShots.get(i).setSelected(true);
                    }
                }
            }
        } else {
            // At most ten cached paths count here: the newest ten when there are more than ten (15
            // caches check indices 14 down to 5), otherwise every cache entry.
            for (int i = 0; i < view.screenShots.size(); i++) {
                for (int j = 0; j < 10; j++) {
                    if (view.caches.size() > 10) {
                        if (view.screenShots.get(i).getImagePath().equals(view.caches.get(view.caches.size() - j - 1))) {
                            view.screenShots.get(i).setSelected(true);
                        }
                    } else {
                        if (j < view.caches.size()) {
                            if (view.screenShots.get(i).getImagePath().equals(view.caches.get(j))) {
                                view.screenShots.get(i).setSelected(true);
                            }
                        }
                    }
                }
            }
        }
        view.chooseImage.setData(view.screenShots);
        if (view.showMode == 1) {
            // The preview is rebuilt for the splicing view's current progress before the images
            // are loaded.
            view.setImagesForPreview(view.splicingView.getProgress());
            view.loadImages();
        } else {
            PkLog.d("movie_screen_shot_tag", "list size :" + view.screenShots.size());
            //有缓存截图时显示最后一张缓存截图，否则显示最后一张本地截图
            if (view.caches.size() > 0) {
                ScreenShotUtils.getInstance().getBitmap(view.caches.get(view.caches.size() - 1), new ThumbnailShownListener(this));
            } else if (view.screenShots.size() > 0) {
                ScreenShotUtils.getInstance().getBitmap(view.screenShots.get(view.screenShots.size() - 1).getImagePath(), new ThumbnailHiddenListener(this));
            }
        }

        //如果有多张截图 那么才可以分享
        view.shareEnabled = view.screenShots.size() > 1;
        view.bottomContentText.setText(view.screenShots.size() > 1 ? Html.fromHtml("<font color='#9f9f9f'>您还有其他截取，</font>" +
                "<font color='#f42c2c'>尝试拼接长图 ></font>") : "截取多张，或当前影视截取≥2即可体验拼接长图");
    }
}
