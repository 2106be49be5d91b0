/*
 * Reacts to the series window: picking an episode notifies the view's season listener, stores the
 * episode id in PlayUrlUtils.SERIES_ID, logs action "B2", refreshes the next-episode control and
 * requests the episode's play URL, which SeriesPlaySourceCallback handles. Season tab clicks go to
 * clickSeason with false; item clicks, no-cache-no-network and data-error events do nothing.
 */
package cn.belrafen.cinema.projectscreen;

import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.view.ChangeSeriesWindowNew;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.utils.PlayUrlUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class SeriesSelectListener implements ChangeSeriesWindowNew.OnClickSeasonListener {
    final ProjectScreenView view;

    SeriesSelectListener(ProjectScreenView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(PumpkinSeries pumpkinSeries, PumpkinSeason pumpkinSeason) {

    }

    @Override
    public void onSelected(final PumpkinSeries pumpkinSeries, final PumpkinSeason pumpkinSeason) {
        if (view.clickSeasonListener != null) {
            // The season listener is optional; a null one is skipped.
            view.clickSeasonListener.onSeasonChange(pumpkinSeason);
        }
        // A static shared field, so the new episode id stays there for any later reader.
        PlayUrlUtils.SERIES_ID = String.valueOf(pumpkinSeries.getsId());
        VCLogGlobal.getInstance().setActionLog("B2");
        view.updateNextEpisodeVisibility();
        // The URL arrives later through the callback, which reaches the view through this listener
        // and also holds the chosen episode.
        DataManager.getInstance().getMoviePlayUrl(pumpkinSeries.getsId(), view.activity, new SeriesPlaySourceCallback(this, pumpkinSeries), true, false);
    }

    @Override
    public void onSelectNoCacheNoNetwork(PumpkinSeries pumpkinSeries, PumpkinSeason pumpkinSeason) {

    }

    @Override
    public void onDataError(PumpkinSeries pumpkinSeries, PumpkinSeason pumpkinSeason) {

    }

    @Override
    public void onClickSeason(int i) {
        if (view.clickSeasonListener != null) {
            view.clickSeasonListener.clickSeason(i, false);
        }
    }
}
