/*
 * After a watermarked screenshot is saved, adds its path to the screenshot view's cache and then
 * shows that view with the same path.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.utils.ScreenShotUtils;

/**
 * Screenshot save to local callback.
 */
class ScreenShotSaveCallback2 implements ScreenShotUtils.OnSaveBitmapSuccess {

    final WaterImageScreenShotListener owner;

    ScreenShotSaveCallback2(WaterImageScreenShotListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSaveBitmapSuccess(String path) {
        // 截图保存成功的回调
        owner.activity.stateCover.getScreenShotView().addCache(path);
        owner.activity.stateCover.showScreenShotView(path);
    }
}
