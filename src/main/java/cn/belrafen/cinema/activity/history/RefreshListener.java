package cn.belrafen.cinema.activity.history;

import com.common.view.library.precyclerview.interfaces.OnRefreshListener;

/**
 * Pull to refresh asks for the first page again; its rows replace the list.
 */
class RefreshListener implements OnRefreshListener {

    final MovieHistoryActivity activity;

    RefreshListener(MovieHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.isRefreshing = true;
        activity.presenter.loadHistoryList(1, MovieHistoryActivity.PAGE_SIZE);
    }
}
