/*
 * Takes the watermarked screenshot bitmap and saves it through ScreenShotUtils, then hands the
 * saved path to ScreenShotSaveCallback.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.graphics.Bitmap;

import cn.welrafen.utils.ScreenShotUtils;

class WaterImageCallback implements ScreenShotUtils.AddWaterImameListener {

	final PlayerEventListener parent;

	WaterImageCallback(PlayerEventListener listener) {parent = listener;}

	@Override
	public void addWaterImageSuccess(Bitmap bitmap) {//添加水印图成功
		// The movie id and the current time in milliseconds are turned into strings by appending
		// "".
		ScreenShotUtils.getInstance().saveBitmap(parent.player, parent.player.initParams.getMovieId() + "", System.currentTimeMillis() + "", bitmap, new ScreenShotSaveCallback(this));
	}
}
