/*
 * Connects the pull-to-refresh layout to RemoveDeviceActivity.getData.
 */
package cn.belrafen.cinema.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class RemoveDeviceRefreshListener implements OnRefreshLoadMoreListener {

    final RemoveDeviceActivity activity;

    RemoveDeviceRefreshListener(RemoveDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh resets page to 0, so the data callback replaces the list and recounts devices.
        // Load-more keeps the page the last success left.
        activity.page = 0;
        activity.getData();
    }
}
