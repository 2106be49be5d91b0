/*
 * When the play source loads, picks the play description from the shared DataTransferStation and
 * shows it. For a series it reads the currently served season, otherwise the movie detail; the
 * value lands in activity.playDesc and is then passed to showPlayDesc together with the data
 * source's cached-film flag.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;

class HorizontalPlaySourceCallback extends DataManager.AbstractGetPlaySourceCallback {
    final HorizontalActivityNewPlayer activity;

    @Override
    public void projectScreening() {
        
    }

    @Override
    public void success(PumpkinDataInterface pdi) {
        if (pdi.isSeries()) {
            MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason = DataTransferStation.getInstance().getNowServicePlaySeason();
            // If the season or the movie detail is null, playDesc keeps whatever value it already
            // had, and that older value is still shown below.
            if (nowServicePlaySeason != null) {
                activity.playDesc = nowServicePlaySeason.play_desc;
            }
        } else {
            if (DataTransferStation.getInstance().getMovieDetail() != null) {
                activity.playDesc = DataTransferStation.getInstance().getMovieDetail().play_desc;
            }
        }
        activity.showPlayDesc(activity.playDesc, pdi.getPumpkinDataSource().isCacheFilm);
    }

    @Override
    public void fail(int ErrorCode, String message, int actLevel) {
    }

    HorizontalPlaySourceCallback(HorizontalActivityNewPlayer activity) {
        this.activity = activity;
    }
}
