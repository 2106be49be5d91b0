/*
 * Handles load-more for a SearchFragment; refresh does nothing. Each load-more first requests the
 * screen conditions if the screen view is not initialised. It then fetches the next page with the
 * trimmed text and the current conditions.
 */
package cn.belrafen.cinema.activity.search.fragment;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class SearchLoadMoreListener implements OnRefreshLoadMoreListener {

    final SearchFragment searchFragment;

    SearchLoadMoreListener(SearchFragment fragment) {
        searchFragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        if (!searchFragment.screenView.isAlreadyInit()) {

            searchFragment.requestScreenCondition();
        }


        // 分页面数增加
        searchFragment.pageIndex++;

        JSONObject searchJson = searchFragment.buildSearchJson(searchFragment.getSearchText().trim(), String.valueOf(searchFragment.pageIndex), String.valueOf(30), searchFragment.screenView.getScreenSingleConditionArray());

        searchFragment.fetchFilterResult(searchJson, false);

    }
}
