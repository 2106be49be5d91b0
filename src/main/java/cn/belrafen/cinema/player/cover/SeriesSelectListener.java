/*
 * Handles the episode window's events for the horizontal cover. Season clicks, data errors and
 * picks made with no cache and no network are forwarded to the state listener. An item click logs
 * the series change and reports position and duration through the player action hook. A selection
 * shows loading, passes the series and season to the listener, and updates the next button.
 */
package cn.belrafen.cinema.player.cover;

import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.view.ChangeSeriesWindowNew;

class SeriesSelectListener implements ChangeSeriesWindowNew.OnClickSeasonListener {

    final HorizontalStateCover horizontalCover;

    SeriesSelectListener(HorizontalStateCover horizontalCover) {
        this.horizontalCover = horizontalCover;
    }

    @Override
    public void onClickSeason(int position) {
        if (horizontalCover.onStateCoverListener != null) {
            horizontalCover.onStateCoverListener.clickSeason(position);
        }
    }

    @Override
    public void onDataError(PumpkinSeries pumpkinSeries, PumpkinSeason selectSeason) {
        if (horizontalCover.onStateCoverListener != null) {
            horizontalCover.onStateCoverListener.onSeriesDataError();
        }
    }


    @Override
    public void onItemClick(PumpkinSeries pumpkinSeries, PumpkinSeason selectSeason) {
        if (horizontalCover.actionLog != null) {
            // The change is logged by the series id from getsId.
            horizontalCover.actionLog.changeSeries(pumpkinSeries.getsId());
        }
        if (horizontalCover.playerActionNewPlayer != null) {
            // Reported through onBack with the same four arguments used when leaving the player.
            horizontalCover.playerActionNewPlayer.onBack(
                    0,
                    0,
                    horizontalCover.getPlayerStateGetter().getCurrentPosition(),
                    horizontalCover.getPlayerStateGetter().getDuration());
        }
    }

    @Override
    public void onSelectNoCacheNoNetwork(PumpkinSeries pumpkinSeries, PumpkinSeason selectSeason) {
        if (horizontalCover.onStateCoverListener != null) {
            horizontalCover.onStateCoverListener.onSeriesChangedNoCacheNoNetwork();
        }
    }

    @Override
    public void onSelected(PumpkinSeries pumpkinSeries, PumpkinSeason selectSeason) {
        // Without a listener, a selection changes nothing: the loading view is not shown and the
        // next button is not updated.
        if (horizontalCover.onStateCoverListener != null) {
            horizontalCover.loading.show();
            horizontalCover.onStateCoverListener.onSeriesChanged(pumpkinSeries, selectSeason);
            horizontalCover.updateNextButtonVisibility();
        }
    }
}
