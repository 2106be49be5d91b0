/*
 * Fetches the next live channel page on load-more.
 */
package cn.belrafen.cinema.activity.videoplay;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class LiveLoadMoreListener implements OnLoadMoreListener {
    final LiveActivity activity;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex is advanced before the bound check and is not rolled back: with totalPages 3
        // and pageIndex 3 it becomes 4, no request is sent and loading finishes with false.
        activity.pageIndex += 1;
        if (activity.pageIndex <= activity.totalPages) {
            activity.presenter.loadOnlineChannelList(activity.isFromRenewal, activity.pageIndex, activity.channelId);
        } else {
            activity.channelListPopup.finishLoadMore(false);
        }
    }

    LiveLoadMoreListener(LiveActivity activity) {
        this.activity = activity;
    }
}
