/*
 * Builds the series list for one season from a network response and hands it to the player's
 * projectScreenView, selecting the first grid item if asked. The season id and selectFirst flag
 * come from the click in SeasonClickListener, and the player is reached through seasonHolder.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.PumpkinSeries;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Series list observer callback.
 */
class SeriesListCallback extends ObserverCallback<MovieSeriesListEntity> {

    final SeasonClickListener seasonHolder;
    final int seasonId;
    final boolean selectFirst;

    SeriesListCallback(SeasonClickListener seasonHolder, int seasonId, boolean selectFirst) {
        this.seasonHolder = seasonHolder;
        this.seasonId = seasonId;
        this.selectFirst = selectFirst;
    }

    /**
     * A failed request, or a network error, shows the wrong-data toast and changes no view.
     */
    @Override
    public void onFailed(String msg) {
        ToastUtil.showToast(seasonHolder.player.getResources().getString(R.string.text_wrong_data), 2000);
    }

    @Override
    public void onNetError(String msg) {
        onFailed(msg);
    }

    @Override
    public void onSuccess(MovieSeriesListEntity entity) {
        List<PumpkinSeries> pumpkinSeriesEntityList = new ArrayList<>();
        // Each step of the path is checked, so a null entity, content or list, or an empty list,
        // leaves the result empty and ends in the wrong-data toast.
        if (entity != null && entity.getContent() != null &&
                entity.getContent().getMovie_serious_list() != null &&
                entity.getContent().getMovie_serious_list().size() > 0) {
            for (int i = 0; i < entity.getContent().getMovie_serious_list().size(); i++) {
                PumpkinSeries pumpkinSeriesEntity = new PumpkinSeries();
                pumpkinSeriesEntity.setName(entity.getContent().getMovie_serious_list().get(i).getMovie_numer_desc());
                // movie_id is parsed to an int as the series id. The number description becomes
                // the name, and movie_serious_index becomes the series number.
                pumpkinSeriesEntity.setsId(Integer.valueOf(entity.getContent().getMovie_serious_list().get(i).getMovie_id()));
                pumpkinSeriesEntity.setsNo(entity.getContent().getMovie_serious_list().get(i).getMovie_serious_index());
                pumpkinSeriesEntityList.add(pumpkinSeriesEntity);
            }
        }
        if (pumpkinSeriesEntityList.size() > 0) {
            seasonHolder.player.projectScreenView.setSeriesData(seasonId, pumpkinSeriesEntityList);
        } else {
            ToastUtil.showToast(seasonHolder.player.getResources().getString(R.string.text_wrong_data), 2000);
        }
        // selectFirst is applied even when the list was empty, and it selects index 0 of the
        // series grid in the change-series window.
        if (selectFirst) {
            seasonHolder.player.projectScreenView.getChangeSeriesWindowNew().getSeriesGridView().setSelectInside(0);
        }
    }
}
