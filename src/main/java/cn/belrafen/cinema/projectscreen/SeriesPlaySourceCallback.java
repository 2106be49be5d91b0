/*
 * Completes an episode switch picked in the series window: when the episode's play source arrives
 * it picks a URL, rebuilds the view's InitParams from the current casting session with the new
 * episode's number and id, and gives fresh ProjectScreenParams to the view before restarting
 * playback through the LelinkHelper. It also records the episode as now playing and closes the
 * series window if shown. Failure only logs.
 */
package cn.belrafen.cinema.projectscreen;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.vd.PumpkinDataSource;
import cn.belrafen.cinema.projectscreen.entity.ProjectScreenParams;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

class SeriesPlaySourceCallback extends DataManager.AbstractGetPlaySourceCallback {
    final SeriesSelectListener outer;
    final PumpkinSeries series;

    SeriesPlaySourceCallback(SeriesSelectListener seriesSelectListener, PumpkinSeries pumpkinSeries) {
        this.outer = seriesSelectListener;
        this.series = pumpkinSeries;
    }

    @Override
    public void fail(int movieId, String reason, int errorFlag) {
        PkLog.d("project_screen_tag", "---setSeriesMode--->5");
    }

    @Override
    public void success(PumpkinDataInterface pumpkinDataInterface) {
        PkLog.d("project_screen_tag", "投屏切换电视剧... " + this.series.toString() + " && movieName " + pumpkinDataInterface.getMovieName());
        String playUrl;
        // Cached films use their current URL as is, so the chosen rate plays no part.
        if (pumpkinDataInterface.getPumpkinDataSource().isCacheFilm) {
            playUrl = pumpkinDataInterface.getPumpkinDataSource().getCurrentUrl().toString();
        } else {
            // Index of the rate picked in this casting session.
            int currentChipRateIndex = ProjectScreenManager.getInstance().getCurrentChipRateIndex();
            // 未选择清晰度时沿用当前影片的清晰度
            if (currentChipRateIndex == -1) {
                // E.g. the current movie plays its entry 2, so the new episode also uses entry 2.
                currentChipRateIndex = ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinDataInterface(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId()).getPumpkinDataSource().currentUrlIndex;
            }
            PkLog.d("project_screen_tag", "投屏切换电视剧... onSelected 清晰度 = " + currentChipRateIndex);
            PumpkinDataSource pumpkinDataSource = pumpkinDataInterface.getPumpkinDataSource();
            // With a single URL entry 0 is used whatever the index, e.g. index 2 still gives entry
            // 0; with more, the index must exist in the new episode's map.
            playUrl = pumpkinDataSource.urlsMap.size() == 1 ? pumpkinDataSource.getValueFromLinkedMap(0).toString() : pumpkinDataSource.getValueFromLinkedMap(currentChipRateIndex).toString();
        }
        // Replaces the view's InitParams: movie id, season, type and download state come from the
        // session, only the episode number and series id from the chosen episode.
        this.outer.view.initParams = new InitParams();
        this.outer.view.initParams.setMovieId(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId());
        this.outer.view.initParams.setMovieDownloadState(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieDownloadState());
        this.outer.view.initParams.setMovieNum(this.series.getsNo());
        this.outer.view.initParams.setMovieSeasonId(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieSeasonId());
        this.outer.view.initParams.setMovieSeriesId(this.series.getsId());
        this.outer.view.initParams.setMovieType(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieType());
        // Bundles the new params with the current time as text, the episode's name, the picked
        // URL, its duration as text, the session's device and 0.
        ProjectScreenParams projectScreenParams = new ProjectScreenParams(this.outer.view.initParams, String.valueOf(System.currentTimeMillis()), pumpkinDataInterface.getMovieName(), playUrl, String.valueOf(pumpkinDataInterface.getMovieDuration()), ProjectScreenManager.getInstance().getClingDevice(), 0);
        PkLog.d("project_screen_tag", "投屏切换电视剧 查看新的params " + this.outer.view.initParams.toString());
        // The episode is recorded as now playing before the view is updated and playback restarts.
        ProjectScreenManager.getInstance().getProjectScreenData().setNowPlaySeries(this.series);
        this.outer.view.setData(projectScreenParams, this.outer.view.activity, true, false);
        // Restarts casting with the LelinkHelper for the view's activity.
        this.outer.view.playNew(PumpkinGlobal.getInstance().getLelinkHelper(this.outer.view.activity), false);
        // Dismisses only a window that exists and is showing.
        if (this.outer.view.changeSeriesWindowNew != null && this.outer.view.changeSeriesWindowNew.isShowing()) {
            this.outer.view.changeSeriesWindowNew.dismiss();
        }
    }
}
