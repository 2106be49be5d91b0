/*
 * Handles the screenshot list loaded from storage for a ScreenShotChooseView. It sorts the list by
 * numeric file name and marks screenshots whose paths match cache entries as selected. When more
 * than one screenshot exists it enables sharing and opens the picker. When the list is empty it
 * saves the bitmap currently shown.
 */
package cn.welrafen.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.view.View;

import cn.welrafen.entity.ScreenShotEntity;
import cn.welrafen.utils.ScreenShotUtils;

import java.util.List;

class ImageListLoadHandler implements ScreenShotUtils.GetImagePathFromSDListener {
    final ScreenShotChooseView view;

    ImageListLoadHandler(ScreenShotChooseView view) {
        this.view = view;
    }

    @Override
    public void imageList(List<ScreenShotEntity> list) {
        view.screenShots = list;
        // List.sort needs API 24 (N); on older devices the list keeps the order the loader
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.screenShots.sort(new ScreenShotFileNameSorter(this));
        }
        /*
          根据缓存的截图路径标记选中的截图
         */
        if (view.showMode == 0) {
            // Mode 0 selects only screenshots matching the newest cache entry; with no caches,
            // nothing is selected.
            for (int i = 0; i < view.screenShots.size(); i++) {
                if (view.caches.size() > 0) {
                    if (view.screenShots.get(i).getImagePath().equals(view.caches.get(view.caches.size() - 1))) {
                        view.screenShots.get(i).setSelected(true);
                    }
                }
            }
        } else {
            // Other modes match at most ten cache paths: the newest ten when there are more than
            // ten, otherwise all of them. For example, 12 caches check indices 11 down to 2, and 4
            // caches check indices 0 to 3.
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
        //如果有多张截图 那么才可以分享
        view.shareEnabled = view.screenShots.size() > 1;
        view.bottomContentText.setText(view.screenShots.size() > 1 ? Html.fromHtml("<font color='#9f9f9f'>您还有其他截取，</font>" +
                "<font color='#f42c2c'>尝试拼接长图 ></font>") : "截取多张，或当前影视截取≥2即可体验拼接长图");
        if (view.shareEnabled) {
            view.chooseImage.setData(view.screenShots);
            view.chooseImage.initViewStatus();
            view.screenRemindLayout.setVisibility(View.GONE);
            view.cancelText.setVisibility(View.GONE);
            view.chooseImage.setVisibility(View.VISIBLE);
        }
        //如果没有截图，那么就是把截取的bitmap存到本地
        if (view.screenShots.size() == 0) {
            // The bitmap comes from screenShotImage's BitmapDrawable and is saved with a
            // millisecond timestamp string; the success callback ignores the result.
            Bitmap bitmap = ((BitmapDrawable) view.screenShotImage.getDrawable()).getBitmap();
            ScreenShotUtils.getInstance().saveBitmap(view.getContext(), "",
                    System.currentTimeMillis() + "", bitmap, new SaveBitmapNoopListener(this));
        }
    }
}
