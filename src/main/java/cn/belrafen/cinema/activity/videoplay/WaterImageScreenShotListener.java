/*
 * Receives the watermarked screenshot bitmap and saves it, passing the current movie id and the
 * current time in milliseconds as strings. The saved path is handed to a ScreenShotSaveCallback2
 * that points back to this listener's activity.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.graphics.Bitmap;

import cn.welrafen.utils.ScreenShotUtils;

class WaterImageScreenShotListener implements ScreenShotUtils.AddWaterImameListener {

    final HorizontalActivityNewPlayer activity;

    WaterImageScreenShotListener(HorizontalActivityNewPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void addWaterImageSuccess(Bitmap watermarkBm) {
        // 保存新的图片
        ScreenShotUtils.getInstance().saveBitmap(activity,
                activity.initParams.getMovieId() + "",
                System.currentTimeMillis() + "",watermarkBm, new ScreenShotSaveCallback2(this));
    }
}
