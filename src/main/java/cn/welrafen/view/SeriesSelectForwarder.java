/*
 * Forwards SeriesGridView events for one season's grid to the ChangeSeriesWindowNew's
 * seasonListener, skipping each call when no listener is set. A selection also stores the chosen
 * episode list, episode number and season id in ChooseSeriesMenuDataUtils. It then clears the
 * selection in cached grids of other seasons and dismisses the window.
 */
package cn.welrafen.view;

import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.utils.ChooseSeriesMenuDataUtils;

import java.util.List;

class SeriesSelectForwarder implements SeriesGridView.OnSelectListener {
    final ChangeSeriesWindowNew window;
    /**
     * The season id of the grid this forwarder serves; it decides which cached grids keep their
     * selection.
     */
    final int seasonId;

    SeriesSelectForwarder(ChangeSeriesWindowNew window, int seasonId) {
        this.window = window;
        this.seasonId = seasonId;
    }

    @Override
    public void onItemClick(PumpkinSeries pumpkinSeries, PumpkinSeason pumpkinSeason) {
        if (window.seasonListener != null)
            window.seasonListener.onItemClick(pumpkinSeries, pumpkinSeason);
    }

    @Override
    public void onSelected(List<PumpkinSeries> list, PumpkinSeries pumpkinSeries, PumpkinSeason pumpkinSeason) {
        //缓存当前集的数据
        ChooseSeriesMenuDataUtils.getInstance().setSeriesList(list);
        ChooseSeriesMenuDataUtils.getInstance().setSeriesNo(pumpkinSeries.getsNo());
        ChooseSeriesMenuDataUtils.getInstance().setNowSeasonId(pumpkinSeason.getsEid());
        if (window.seasonListener != null) {
            window.seasonListener.onSelected(pumpkinSeries, pumpkinSeason);
        }
        // Grids whose getSeasonId equals seasonId are left alone, so only this season keeps a
        // highlighted episode.
        for (int gridIndex = 0; gridIndex < window.gridViewCache.size(); gridIndex++) {
            if (seasonId != window.gridViewCache.get(gridIndex).getSeasonId()) {
                window.gridViewCache.get(gridIndex).clearSelect();
            }
        }
        window.dismiss();
    }

    @Override
    public void onSelectNoCacheNoNetwork(PumpkinSeries pumpkinSeries, PumpkinSeason pumpkinSeason) {
        if (window.seasonListener != null) {
            window.seasonListener.onSelectNoCacheNoNetwork(pumpkinSeries, pumpkinSeason);
        }
    }

    @Override
    public void onDataError(PumpkinSeries pumpkinSeries, PumpkinSeason pumpkinSeason) {
        if (window.seasonListener != null) {
            window.seasonListener.onDataError(pumpkinSeries, pumpkinSeason);
        }
    }
}
