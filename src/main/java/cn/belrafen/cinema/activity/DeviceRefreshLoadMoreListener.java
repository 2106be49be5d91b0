/*
 * Links the refresh layout's gestures to DeviceManagerActivity paging. Pull-to-refresh resets
 * activity.page to 0 and reloads, while load more calls getData with page left as it stands.
 */
package cn.belrafen.cinema.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class DeviceRefreshLoadMoreListener implements OnRefreshLoadMoreListener {
    final DeviceManagerActivity activity;

    DeviceRefreshLoadMoreListener(DeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.page = 0;
        activity.getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.getData();
    }
}
