/*
 * Loads the next page of filter results when the list is pulled up; pull-to-refresh does nothing
 * here.
 */
package cn.belrafen.cinema.activity.search;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class LoadMoreListener implements OnRefreshLoadMoreListener {
    final ChoiceMovieNewActivity activity;

    LoadMoreListener(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks the activity to load screen conditions when the filter view is not yet initialised;
        // the request below reads whatever conditions the view holds at that moment.
        if (!activity.movieScreenView.isAlreadyInit()) {
            activity.loadScreenCondition();
        }
        // pageNum is raised before the request, so from 0 the first load-more asks for page 1 of
        // 30 items; it passes false, where the new searches in SearchClearListener and
        // SearchEnterKeyListener2 pass true.
        activity.pageNum ++ ;
        // 执行数据请求
        activity.requestFilterResult(
                activity.buildSearchParams(activity.searchEditText.getText().toString(),
                        String.valueOf(activity.pageNum), String.valueOf(30),
                        activity.movieScreenView.getScreenSingleConditionArray()), false);
    }
}
