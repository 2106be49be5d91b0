package cn.belrafen.cinema.activity.main.fragment.find.adapter;

import cn.belrafen.cinema.utils.FindListPlayTimeUtils;
import cn.belrafen.cinema.utils.ResumeCheckUtil;
import cn.welrafen.view.PumpkinSmallVideoView;

/**
 * Counts the play time of the row's trailer for the adapter's category, as the newer find list does.
 */
class FindPlayStatusChangeListener implements PumpkinSmallVideoView.OnPlayStatusChangeListener {
    final BaseFindListServiceAdapterNew adapter;

    FindPlayStatusChangeListener(BaseFindListServiceAdapterNew adapter) {
        this.adapter = adapter;
    }

    @Override
    public void startPlay() {
        if (ResumeCheckUtil.checkTag(adapter.TAG, 400L)) return;
        FindListPlayTimeUtils.getInstance(adapter.getCategoryName()).startPlay(adapter.getPlayTrailerId());
    }

    @Override
    public void stopPlay(boolean isCompleted) {
        FindListPlayTimeUtils.getInstance(adapter.getCategoryName()).stopPlay(adapter.getPlayTrailerId());
    }
}
