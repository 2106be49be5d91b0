/*
 * Fills HorizontalActivity's series menus once the episode list arrives, picking the episode
 * number, the season list from the shake or regular DataTransferStation source, and the current
 * season's sEid, then passing them identically to the video view and the projection view.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.PumpkinSeries;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

class SeriesCallback implements DataManager.PumpkinSeriesCallback {
    final HorizontalActivity activity;
    final int seriesNum;

    @Override
    public void onSeriesDataCallback(List<PumpkinSeries> pumpkinSeriesList, int position) {
        if (pumpkinSeriesList != null && pumpkinSeriesList.size() != 0) {
            // A seriesNum of 0 means none was given, so the sNo of the entry at position is used
            // instead; for example, position 2 takes the third episode's number. position must lie
            // within the list.
            int seriesNumR = seriesNum;
            if (seriesNumR == 0) {
                seriesNumR = pumpkinSeriesList.get(position).getsNo();
            }

            List movieSeasonListForMenu;
            if (activity.isShakeResult) {
                movieSeasonListForMenu = DataTransferStation.getInstance().getShakeMovieSeasonListForMenu();
            } else {
                movieSeasonListForMenu = DataTransferStation.getInstance().getMovieSeasonListForMenu();
            }
            int sEid = DataTransferStation.getInstance().getNowPlaySeason().getsEid();

            PkLog.d("HorizontalActivity_test", "---季数--->" + movieSeasonListForMenu.size());
            PkLog.d("HorizontalActivity_test", "instancePumpkinSeriesList - onSeriesDataCallback - " + (pumpkinSeriesList != null ? pumpkinSeriesList.size() : 0) + "default - seriesNum = " + seriesNumR);
            activity.videoView.setSeriesMode(movieSeasonListForMenu, sEid, true, pumpkinSeriesList, seriesNumR);
            activity.projectScreenView.setSeriesMode(movieSeasonListForMenu, sEid, true, pumpkinSeriesList, seriesNumR);
            activity.setPlaySpeed(activity.playSpeed, "SET_PLAY_SPEED_TAG");
            // If mainHandler is a HorizontalMessageHandler, message 1014 reapplies
            // activity.playSpeed, setting the same speed again after a one-second delay.
            activity.mainHandler.sendEmptyMessageDelayed(1014, 1000L);
        } else {
            // A null or empty list only shows the wrong-data toast; neither view is updated.
            ToastUtil.showToast(activity.getResources().getString(R.string.text_wrong_data), 2000);
        }
    }

    SeriesCallback(HorizontalActivity activity, int seriesNum) {
        this.activity = activity;
        this.seriesNum = seriesNum;
    }
}
