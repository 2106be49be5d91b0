package cn.belrafen.cinema.activity.search.fragment;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Load-more of the search results: the next page for the keyword in the box. Pull-to-refresh is
 * off on this list.
 */
class SearchRefreshListener implements OnRefreshLoadMoreListener {
    final October1SearchFragment fragment;

    SearchRefreshListener(October1SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.pageNum++;
        String keyword = fragment.searchEditText.getText().toString().trim();
        JSONObject searchJson = fragment.buildSearchJson(keyword, String.valueOf(fragment.pageNum), String.valueOf(30), null);
        fragment.requestSearchResult(searchJson, true);
    }
}
