/*
 * Turns a season's episode-list response into PumpkinSeries items for the activity's
 * projectScreenView. On success it copies each entry's description, id and index. It then fills
 * the picker for the stored seasonId, or shows a wrong-data toast when nothing usable came back.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.PumpkinSeries;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class SeriesListCallback2 extends ObserverCallback<MovieSeriesListEntity> {
    final SeasonClickListener2 listener;
    final int seasonId;
    final boolean selectFirst;
    /**
     * i is the season id the list belongs to, and z asks for the first episode to be selected once
     * loading ends.
     */
    SeriesListCallback2(
            SeasonClickListener2 listener, int i, boolean z) {
        this.listener = listener;
        this.seasonId = i;
        this.selectFirst = z;
    }

    @Override
    public void onSuccess(MovieSeriesListEntity result) {

        List<PumpkinSeries> seriesList = new ArrayList<>();
        // A null at any level, or an empty list, leaves seriesList empty, which leads to the toast
        // below.
        if (null != result && null != result.getContent()
                && null != result.getContent().getMovie_serious_list()
                && result.getContent().getMovie_serious_list().size() > 0) {
            for (int i = 0; i < result.getContent().getMovie_serious_list().size(); i++) {
                PumpkinSeries pumpkinSeries = new PumpkinSeries();
                pumpkinSeries.setName(result.getContent().getMovie_serious_list().get(i).getMovie_numer_desc());
                pumpkinSeries.setsId(Integer.valueOf(result.getContent().getMovie_serious_list().get(i).getMovie_id()));
                pumpkinSeries.setsNo(result.getContent().getMovie_serious_list().get(i).getMovie_serious_index());

                seriesList.add(pumpkinSeries);
            }
        }

        // Data is set for the season id captured at click time, not for whichever season the view
        // shows now.
        if (seriesList.size() > 0) {
            this.listener.activity.projectScreenView.setSeriesData(this.seasonId, seriesList);
        } else {
            ToastUtil.showToast(this.listener.activity.getResources().getString(R.string.text_wrong_data), 2000);
        }

        // selectFirst still applies after an empty result, so index 0 is selected in whatever the
        // grid already holds.
        if (this.selectFirst) {
            listener.activity.projectScreenView.getChangeSeriesWindowNew().getSeriesGridView().setSelectInside(0);
        }
    }

    /**
     * A failed request, or a network error, shows the wrong-data toast; the picker keeps whatever
     * data it had.
     */
    @Override
    public void onFailed(String message) {
        ToastUtil.showToast(this.listener.activity.getResources().getString(R.string.text_wrong_data), 2000);
    }

    @Override
    public void onNetError(String message) {
        // A network error is handled the same way as a failed request.
        onFailed(message);
    }
}
