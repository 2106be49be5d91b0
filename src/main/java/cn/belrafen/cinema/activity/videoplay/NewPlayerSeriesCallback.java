/*
 * Receives the episode list for HorizontalActivityNewPlayer and puts both stateCover and
 * projectScreenView into series mode. It picks the episode number to highlight, takes the season
 * menu list according to the activity's shakeResult flag, and reads the playing season id from
 * DataTransferStation. It then reapplies the current play speed and has the main handler deliver
 * message 1014 one second later.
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

 class NewPlayerSeriesCallback implements DataManager.PumpkinSeriesCallback{
     final int defaultSeriesNum;
     final HorizontalActivityNewPlayer player;

    NewPlayerSeriesCallback(HorizontalActivityNewPlayer player, final int defaultSeriesNum ){
        this.player = player;
        this.defaultSeriesNum = defaultSeriesNum;
    }
    @Override
    public void onSeriesDataCallback(List<PumpkinSeries> series, int index) {


        // A null or empty list shows the wrong-data toast for 2000 ms and returns before any view
        // is touched.
        if (series == null || series.size() == 0) {
            ToastUtil.showToast( player.getResources().getString(R.string.text_wrong_data),2000);
            return;
        }

        int seriesNum = 0;
        // A nonzero defaultSeriesNum overrides the list: 3 is used as is, while 0 falls back to
        // the sNo of the entry at index.
        if (defaultSeriesNum != 0) {
            seriesNum = defaultSeriesNum;
        } else {
            //获取当前剧集序号
            seriesNum = series.get(index).getsNo();
        }

        //获取当前季数页面的剧集大图标信息
        List<MovieSeasonList> movieSeasonListForMenu;
        if (player.shakeResult)
        {
            movieSeasonListForMenu = DataTransferStation.getInstance().getShakeMovieSeasonListForMenu();
        }else
        {
            movieSeasonListForMenu = DataTransferStation.getInstance().getMovieSeasonListForMenu();
        }
        int seasonId = DataTransferStation.getInstance().getNowPlaySeason().getsEid();
        PkLog.d("HorizontalActivity_test","---季数--->" + movieSeasonListForMenu.size());
        PkLog.d("HorizontalActivity_test", "instancePumpkinSeriesList - onSeriesDataCallback - " +
                (series != null ? series.size() : 0) + "default - seriesNum = " + seriesNum);

        player.stateCover.setSeriesMode(movieSeasonListForMenu, seasonId, true, series, seriesNum);
        player.projectScreenView.setSeriesMode(movieSeasonListForMenu, seasonId, true, series, seriesNum);
        // Speed is reapplied only after both views have the series data.
        player.applyPlaySpeed(player.playSpeedValue, "SET_PLAY_SPEED_TAG");

        player.mainHandler.sendEmptyMessageDelayed(1014,1000);

    }
}
