/*
 * Relays events from ChangeSeriesWindowNew to the owning PumpkinVideoView's series listener,
 * action log and player-action hook. Each call goes only to the hooks that are non-null. Selecting
 * a series also sets the owner's series number and resets its player state.
 */
package cn.welrafen.view;

import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.vd.PumpkinMediaManager;

class SeriesSeasonListener implements ChangeSeriesWindowNew.OnClickSeasonListener{
    final PumpkinVideoView owner;

    SeriesSeasonListener(PumpkinVideoView pumpkinVideoView) {
        this.owner = pumpkinVideoView;
    }

    @Override
    public void onClickSeason(int season) {
        if (owner.onSeriesChangeListener != null)
        {
            owner.onSeriesChangeListener.clickSeason(season);
        }
    }

    @Override
    public void onDataError(PumpkinSeries pumpkinSeries, PumpkinSeason season) {
        if (owner.onSeriesChangeListener != null)
        {
            owner.onSeriesChangeListener.onSeriesDataError();
        }
    }

    @Override
    public void onItemClick(PumpkinSeries pumpkinSeries, PumpkinSeason season) {
        if (owner.actionLog != null)
        {
            // The episode id is logged before the back event is reported with the current position
            // and duration.
            owner.actionLog.changeSeries(pumpkinSeries.getsId());
        }

        if (owner.playerAction != null)
        {
            owner.playerAction.onBack(0,0,
                    PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(),
                    PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        }
    }

    @Override
    public void onSelectNoCacheNoNetwork(PumpkinSeries pumpkinSeries, PumpkinSeason season) {
        if (owner.onSeriesChangeListener != null)
        {
            owner.onSeriesChangeListener.onSeriesChangedNoCacheNoNetwork();
        }
    }

    @Override
    public void onSelected(PumpkinSeries pumpkinSeries, PumpkinSeason season) {
        // The number update and the player reset both run only when a listener exists, so without
        // one a selection changes nothing on the owner.
        if (owner.onSeriesChangeListener != null)
        {
            // The series number is one more than sNo: an sNo of 0 is stored as 1.
            owner.setCurrentSeriesNo(pumpkinSeries.getsNo()+1);
            owner.onSeriesChangeListener.onSeriesChanged(pumpkinSeries,season);
            // The reset runs after the listener has handled the new series.
            owner.resetPlayerState();
        }
    }
}
