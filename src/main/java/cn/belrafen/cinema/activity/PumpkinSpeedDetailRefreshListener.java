/*
 * Connects the pull-to-refresh layout to PumpkinSpeedDetailActivity.getData, which pages through
 * the inherited page counter.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class PumpkinSpeedDetailRefreshListener implements OnRefreshLoadMoreListener {

    final PumpkinSpeedDetailActivity activity;

    PumpkinSpeedDetailRefreshListener(PumpkinSpeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more calls getData with page unchanged, relying on the data callback having
        // advanced it after the last success. Refresh resets it to 0 first.
        activity.getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ((BaseTitleRecyclerViewActivity) activity).page = 0;
        activity.getData();
    }
}
