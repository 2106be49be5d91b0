package cn.belrafen.cinema.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull to refresh reloads the blocked reviewers from the first page; load more asks for the next.
 */
class BlackListRefreshListener implements OnRefreshLoadMoreListener {
	private final MovieCommentBlackListActivity activity;

	BlackListRefreshListener(MovieCommentBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		activity.getData();
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		activity.page = 1;
		activity.getData();
	}
}
