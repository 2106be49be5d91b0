package cn.belrafen.cinema.activity.history;

import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;

/**
 * Scrolling to the end asks for the page after the rows shown. A short last page means there is
 * nothing more to ask for.
 */
class LoadMoreListener implements OnLoadMoreListener {

    final MovieHistoryActivity activity;

    LoadMoreListener(MovieHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.isRefreshing
                || RecyclerViewStateUtils.getFooterViewState(activity.recyclerView) == LoadingFooter.State.Loading) {
            return;
        }
        if (activity.mCurrentCounter == 0 || activity.mCurrentCounter % MovieHistoryActivity.PAGE_SIZE != 0) {
            RecyclerViewStateUtils.setFooterViewState(activity, activity.recyclerView, MovieHistoryActivity.PAGE_SIZE, LoadingFooter.State.TheEnd, null);
            return;
        }
        activity.isloading = true;
        RecyclerViewStateUtils.setFooterViewState(activity, activity.recyclerView, MovieHistoryActivity.PAGE_SIZE, LoadingFooter.State.Loading, null);
        activity.presenter.loadHistoryList(activity.mCurrentCounter / MovieHistoryActivity.PAGE_SIZE + 1, MovieHistoryActivity.PAGE_SIZE);
    }
}
