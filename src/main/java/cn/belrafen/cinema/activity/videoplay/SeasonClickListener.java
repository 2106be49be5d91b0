/*
 * Links season events from the projection-screen view to the player. A season click requests that
 * season's series list and passes a SeriesListCallback to fill it in. A season change stores the
 * season as the one now playing in DataTransferStation.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.PumpkinSeason;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.projectscreen.ProjectScreenView;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;

class SeasonClickListener implements ProjectScreenView.OnClickSeasonListener {

    final HorizontalActivityNewPlayer player;

    SeasonClickListener(HorizontalActivityNewPlayer player) {
        this.player = player;
    }

    @Override
    public void clickSeason(int seasonId, boolean selectFirst) {
        // 选中的季id
        RequestManager.get_movie_season_info(seasonId, new SeriesListCallback(this, seasonId, selectFirst));
    }

    @Override
    public void onSeasonChange(PumpkinSeason pumpkinSeason) {
        // 记录当前播放的季
        DataTransferStation.getInstance().setNowPlaySeason(pumpkinSeason);
    }
}
