/*
 * Receives the episode list for the current show and puts the player into series mode. A null or
 * empty list only shows a wrong-data toast. Otherwise the same season list, current season id,
 * episode list and default episode number are applied to both the state cover and the cast view.
 * The season list comes from the shake menu list when the activity holds a shake result.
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

class SeriesDataCallback implements DataManager.PumpkinSeriesCallback {
    private final StateCoverListener holder;

    SeriesDataCallback(StateCoverListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSeriesDataCallback(List<PumpkinSeries> instancePumpkinSeriesList, int defaultIndex) {
        if (instancePumpkinSeriesList == null || instancePumpkinSeriesList.size() == 0) {
            ToastUtil.showToast(holder.owner.getResources().getString(R.string.text_wrong_data), 2000);
            return;
        }
        // defaultIndex is a list position, but what is passed on is that entry's episode number.
        // For example, if the entry at index 2 has number 3, both views receive 3.
        int defaultPlaySeriesIndex = instancePumpkinSeriesList.get(defaultIndex).getsNo();
        List<MovieSeasonList> instancePumpkinSeasonList = holder.owner.shakeResult ? DataTransferStation.getInstance().getShakeMovieSeasonListForMenu() : DataTransferStation.getInstance().getMovieSeasonListForMenu();
        int nowSeasonIndex = DataTransferStation.getInstance().getNowPlaySeason().getsEid();
        PkLog.d("HorizontalActivity_test", "instancePumpkinSeriesList - onSeriesDataCallback - " + (instancePumpkinSeriesList != null ? instancePumpkinSeriesList.size() : 0) + "default - seriesNum = " + defaultPlaySeriesIndex);
        holder.owner.stateCover.setSeriesMode(instancePumpkinSeasonList, nowSeasonIndex, true, instancePumpkinSeriesList, defaultPlaySeriesIndex);
        holder.owner.projectScreenView.setSeriesMode(instancePumpkinSeasonList, nowSeasonIndex, true, instancePumpkinSeriesList, defaultPlaySeriesIndex);
        // playNextSeries(false) is called only after both views are in series mode.
        holder.owner.stateCover.playNextSeries(false);
    }
}
