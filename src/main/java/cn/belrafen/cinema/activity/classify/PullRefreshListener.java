/*
 * Runs a pull-to-refresh from page 0: if a footer load or refresh is already running it just ends
 * the pull indicator, otherwise it resets footer, loaded count and pageIndex, sets isRefreshing,
 * requests the first 30 items or queues message 5003, and schedules a timeout.
 */
package cn.belrafen.cinema.activity.classify;

import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class PullRefreshListener implements OnRefreshListener {
    final MovieClassifyActivity activity;

    PullRefreshListener(MovieClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(activity.recyclerView);
        // refreshComplete stops the pull indicator without sending a request, so no overlapping
        // load starts.
        if (state == LoadingFooter.State.Loading || activity.isRefreshing) {
            activity.recyclerView.refreshComplete();
        } else {
            RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
            MovieClassifyActivity.loadedMovieCount = 0;// 重置页面数据
            activity.isRefreshing = true;
            activity.pageIndex = 0;
            if (NetworkUtil.isNetworkValidate(activity)) {
                if (activity.fromPageCode != null && activity.fromPageCode.equals("X8")) {
                    activity.searchPresenter.getSearchAllMovie(activity.categoryName, activity.categoryPageType, activity.pageIndex, 30);
                } else {
                    activity.classifyPresenter.loadClassifyRankList(activity.categoryId, activity.pageIndex, 30, activity.categoryType, activity.searchType == 1 ? "white_list_type" : "");
                }

            } else {
                activity.handler.sendEmptyMessage(5003);
            }
            // The timeout is posted whether or not a request went out; it carries the footer state
            // read above, which here is never Loading, so it acts only if isRefreshing is still
            // true after 30000 ms.
            activity.handler.postDelayed(new RefreshTimeoutRunnable(this, state), 30000);
        }
    }
}
