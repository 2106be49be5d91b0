/*
 * Save-complete callback tied to a ChooseViewSplicingListener. It takes no action on the saved
 * path.
 */
package cn.welrafen.view;

import cn.welrafen.utils.ScreenShotUtils;

class ScreenShotSaveListener implements ScreenShotUtils.OnSaveBitmapSuccess {

    final ChooseViewSplicingListener holder;

    ScreenShotSaveListener(ChooseViewSplicingListener chooseViewSplicingListener) {
        this.holder = chooseViewSplicingListener;
    }

    @Override public void onSaveBitmapSuccess(String path) {

    }
}
