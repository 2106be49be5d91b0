/*
 * Fetches the next page when the list asks for more: it waits while the footer shows Loading or a
 * pull refresh is running, requests another page only when every page so far came back full, and
 * otherwise marks the footer as the end.
 */
package cn.belrafen.cinema.activity.classify;

import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

class LoadMoreListener implements OnLoadMoreListener {
    final MovieClassifyActivity activity;

    LoadMoreListener(MovieClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(activity.recyclerView);
        if (state == LoadingFooter.State.Loading || activity.isRefreshing) {
            PkLog.d("DDDD", "the state is Loading, just wait..");
        } else {
            // loadedMovieCount is a static field of the activity, checked against 30 items per
            // page; with pageIndex 1 and 60 items loaded the footer shows Loading and page 2 is
            // requested, while 45 items means the last page was short and the footer becomes
            // TheEnd.
            if (MovieClassifyActivity.loadedMovieCount == (activity.pageIndex + 1) * 30) {
                RecyclerViewStateUtils.setFooterViewState(activity, activity.recyclerView, (activity.pageIndex + 1) * 30, LoadingFooter.State.Loading, null);
                if (NetworkUtil.isNetworkValidate(activity)) {
                    // pageIndex advances only when a request is sent; without a network, message
                    // 5003 is queued and the index stays the same.
                    activity.pageIndex++;
                    if (activity.fromPageCode != null && activity.fromPageCode.equals("X8")) {
                        activity.searchPresenter.getSearchAllMovie(activity.categoryName, activity.categoryPageType, activity.pageIndex, 30);
                    } else {
                        activity.classifyPresenter.loadClassifyRankList(activity.categoryId, activity.pageIndex, 30, activity.categoryType, activity.searchType == 1 ? "white_list_type" : "");
                    }
                } else {
                    activity.handler.sendEmptyMessage(5003);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(activity, activity.recyclerView, (activity.pageIndex + 1) * 30, LoadingFooter.State.TheEnd, null);
            }
        }
    }
}
