/*
 * When a play source loads, picks the player's play description from the current season for a
 * series, or from the movie detail otherwise, both read from DataTransferStation. It then shows
 * that description together with the source's isCacheFilm flag. Failures and screen-casting
 * replies are ignored.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;

class PlaySourceSuccessCallback extends DataManager.AbstractGetPlaySourceCallback {
	final HorizontalActivityNewPlayer player;


	PlaySourceSuccessCallback(HorizontalActivityNewPlayer horizontalActivityNewPlayer) {
		this.player = horizontalActivityNewPlayer;
	}

	@Override
	public void success(PumpkinDataInterface pumpkinDataInterface) {
		if (pumpkinDataInterface.isSeries()) {
			//电视剧
			MovieDetailEntity.MovieSeasonEntity nowPlaySeason = DataTransferStation.getInstance().getNowServicePlaySeason();
			// With no season or movie detail, playDesc keeps its earlier value, and that value is
			// still shown below.
			if (nowPlaySeason != null) {
				player.playDesc = nowPlaySeason.play_desc;
			}
		} else {
			//电影
			if (DataTransferStation.getInstance().getMovieDetail() != null) {
				player.playDesc = DataTransferStation.getInstance().getMovieDetail().play_desc;
			}
		}
		//展示播放描述
		player.showPlayDesc(player.playDesc, pumpkinDataInterface.getPumpkinDataSource().isCacheFilm);

	}
	@Override
	public void fail(int requestCode, String url, int errorCode) {

	}
	@Override
	public void projectScreening() {

	}
}
