/*
 * Handles the play-source reply when switching episodes in HorizontalActivity. On failure it
 * restores the series list position and shows a toast for error codes 2 and 4 only. On success it
 * marks whether the URL points into the app's own storage, shows the season's play description and
 * resets the alert start time. It then plays the clip at SMALL_VIDEO_PATH in sample mode and
 * leaves starting the episode to EpisodeCompleteListener.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.text.TextUtils;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManager;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 切换剧集
 */
class EpisodeSwitchCallback extends DataManager.AbstractGetPlaySourceCallback {
	final HorizontalActivity activity;

	EpisodeSwitchCallback(HorizontalActivity horizontalActivity) {
		this.activity = horizontalActivity;
	}

	@Override
	public void fail(int requestCode, String url, int errorCode) {
		// Runs first for every error code, including those that get no toast.
		activity.videoView.resetSeriesViewPosition();
		switch (errorCode) {
			case 2:
				ToastUtil.showToast(activity.getResources().getString(R.string.net_error_check_net), 2000);
				break;
			case 4:
				ToastUtil.showToast(activity.getResources().getString(R.string.get_movie_url_error), 2000);
				break;
			default:
				break;
		}
		PkLog.d("HorizontalActivity_test", "切换电视剧 集 失败... " + errorCode);
	}

	@Override
	public void success(PumpkinDataInterface pumpkinDataInterface) {
		try {
			// A URL that is not a String throws ClassCastException here. The exception is reported
			// through ExceptionErrorCollectManager, and the cache flag is left as it was.
			String url = (String) pumpkinDataInterface.getPumpkinDataSource().getCurrentUrl();
			if (!TextUtils.isEmpty(url) && url.contains("Android/data/cn.belrafen.cinema")) {
				activity.videoView.setCache(true);
			} else {
				activity.videoView.setCache(false);
			}
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
		}
		MovieDetailEntity.MovieSeasonEntity nowPlaySeason = DataTransferStation.getInstance().getNowServicePlaySeason();
		if (nowPlaySeason != null) {
			//展示播放描述
			activity.showPlayDesc(nowPlaySeason.play_desc, pumpkinDataInterface.getPumpkinDataSource().isCacheFilm);
		}
		PlayRecordManager.getInstance().setmAlertStartTimeTS("onSeriesChanged");

		// The episode is not started here. The order of clip setup, sample mode, play and then the
		// listener makes the episode begin only after the clip completes.
		activity.videoView.setUp(Constants.SMALL_VIDEO_PATH, "", 2);
		activity.videoView.setSampleMode(true);
		activity.videoView.playVideo();
		activity.videoView.setOnCompleteListener(new EpisodeCompleteListener(EpisodeSwitchCallback.this, pumpkinDataInterface));
	}
}
