package cn.belrafen.cinema.notice.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull down reloads the recent chats from page 1; load more asks for the next page.
 */
class RefreshLoadMoreListener implements OnRefreshLoadMoreListener {
    final MessageActivity activity;

    RefreshLoadMoreListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.page = 1;
        activity.loadNoticeList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.loadNoticeList();
    }
}
