/*
 * Once a watermarked screenshot is saved, adds its file path to the screenshot view's cache and
 * shows that view. It reaches the player through the WaterImageCallback and that callback's
 * PlayerEventListener parent.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.utils.ScreenShotUtils;

class ScreenShotSaveCallback implements ScreenShotUtils.OnSaveBitmapSuccess {

	final WaterImageCallback parent;

	ScreenShotSaveCallback(WaterImageCallback callback) {
		parent = callback;
	}

	@Override
	public void onSaveBitmapSuccess(String path) {
		parent.parent.player.stateCover.getScreenShotView().addCache(path);
		parent.parent.player.stateCover.showScreenShotView(path);
	}
}
