/*
 * Save-success callback that ignores the returned string, so the save in ImageListLoadHandler has
 * no follow-up.
 */
package cn.welrafen.view;

import cn.welrafen.utils.ScreenShotUtils;

class SaveBitmapNoopListener implements ScreenShotUtils.OnSaveBitmapSuccess {
    final ImageListLoadHandler owner;

    SaveBitmapNoopListener(ImageListLoadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSaveBitmapSuccess(String s) {
    }
}
