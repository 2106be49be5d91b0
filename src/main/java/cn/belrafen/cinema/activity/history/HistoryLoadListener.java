package cn.belrafen.cinema.activity.history;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * The local History table was wiped on resume: the first page is fetched again and replaces the list.
 */
class HistoryLoadListener implements UpdateOrDeleteCallback {

    final MovieHistoryActivity activity;

    HistoryLoadListener(MovieHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(int rowsAffected) {
        activity.isRefreshing = true;
        activity.presenter.loadHistoryList(1, MovieHistoryActivity.PAGE_SIZE);
    }
}
