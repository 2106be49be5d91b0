/*
 * Records online play time for the adapter's current trailer. When the adapter needs play records,
 * start and stop events from the small video view go to the play-time utility, keyed by the
 * adapter's playTrailerId.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.utils.RenewOnlinePlayTimeUtils;
import cn.belrafen.cinema.utils.ResumeCheckUtil;

class PlayRecordListener implements PumpkinSmallVideoView.OnPlayStatusChangeListener {
    final BaseRenewServiceAdapter adapter;

    PlayRecordListener(BaseRenewServiceAdapter baseRenewServiceAdapter) {
        this.adapter = baseRenewServiceAdapter;
    }

    @Override
    public void startPlay() {
        if (adapter.isNeedSavePlayRecord()) {
            // A true result from checkTag with the play-record tag skips the start call entirely.
            if (ResumeCheckUtil.checkTag(BaseRenewServiceAdapter.getPlayRecordTag(), 400L)) return;

            RenewOnlinePlayTimeUtils.getInstance().startPlay(adapter.playTrailerId);
        }
    }


    @Override
    public void stopPlay(boolean isCompleted) {
        // stopPlay has no checkTag guard, so it reports a stop whenever records are needed.
        if (adapter.isNeedSavePlayRecord()) {
            RenewOnlinePlayTimeUtils.getInstance().stopPlay(adapter.playTrailerId);
        }
    }
}
