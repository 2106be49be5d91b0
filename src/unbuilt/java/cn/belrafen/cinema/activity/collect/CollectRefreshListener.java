/*
 * Connects the pull-to-refresh and load-more gestures to the activity's fetch. Load-more keeps the
 * current page value, while refresh resets page to zero first so fetching restarts from the
 * beginning.
 */
package cn.belrafen.cinema.activity.collect;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class CollectRefreshListener implements OnRefreshLoadMoreListener {
    final MovieCollectActivity2 activity;

    CollectRefreshListener(MovieCollectActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.page = 0;
        activity.getData();
    }
}
