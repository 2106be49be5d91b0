/*
 * Receives the episode list for HorizontalActivity and puts its videoView and projectScreenView
 * into series mode, using the current episode number and season menu. It then calls
 * playNextSeries(false) on the video view and hides the video view's loading progress bar.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.MovieSeasonList;
import cn.welrafen.entity.PumpkinSeries;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

 class HorizontalSeriesCallback implements DataManager.PumpkinSeriesCallback{
    HorizontalSeriesCallback(HorizontalActivity this_){
        activity = this_;
    }
     final HorizontalActivity  activity;
    @Override
    public void onSeriesDataCallback(List<PumpkinSeries> series, int index) {

        // With a null or empty list, only a 2000 ms wrong-data toast appears, and the loading bar
        // is not hidden.
        if (series == null || series.size() == 0) {
            ToastUtil.showToast( activity.getResources().getString(R.string.text_wrong_data),2000);
            return;
        }


        //获取当前剧集序号
        int seriesNum = series.get(index).getsNo();
        //获取当前季数页面的剧集大图标信息
        List<MovieSeasonList> movieSeasonListForMenu;
        // isShakeResult chooses between the shake-result season list and the regular one held by
        // DataTransferStation.
        if (activity.isShakeResult)
        {
            movieSeasonListForMenu = DataTransferStation.getInstance().getShakeMovieSeasonListForMenu();
        }else
        {
            movieSeasonListForMenu = DataTransferStation.getInstance().getMovieSeasonListForMenu();
        }
        int seasonId = DataTransferStation.getInstance().getNowPlaySeason().getsEid();
        PkLog.d("HorizontalActivity_test", "instancePumpkinSeriesList - onSeriesDataCallback - " +
                (series != null ? series.size() : 0) + "default - seriesNum = " + seriesNum);
        // Both views get the same season id and episode number, and the video view is set first.
        activity.videoView.setSeriesMode(movieSeasonListForMenu, seasonId, true,series, seriesNum);
        activity.projectScreenView.setSeriesMode(movieSeasonListForMenu, seasonId, true, series, seriesNum);
        activity.videoView.playNextSeries(false);

        activity.videoView.loadingProgressBar.hide();
    }
}
