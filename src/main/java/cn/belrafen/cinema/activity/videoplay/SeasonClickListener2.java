/*
 * Handles season actions from the project-screen view. Clicking a season requests that season's
 * episode list through RequestManager and passes the reply, with the season id and selectFirst, to
 * SeriesListCallback2. A season change is stored as the current season in DataTransferStation.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.PumpkinSeason;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.projectscreen.ProjectScreenView;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;

class SeasonClickListener2 implements ProjectScreenView.OnClickSeasonListener{
    final HorizontalActivityNewPlayer activity;
    SeasonClickListener2(HorizontalActivityNewPlayer activity) {
        this.activity=activity;
    }

    @Override
    public void clickSeason(int seasonId, boolean selectFirst) {
        RequestManager.get_movie_season_info(seasonId, new SeriesListCallback2(this,seasonId, selectFirst));
    }

    @Override
    public void onSeasonChange(PumpkinSeason pumpkinSeason) {
        DataTransferStation.getInstance().setNowPlaySeason(pumpkinSeason);
    }
}
