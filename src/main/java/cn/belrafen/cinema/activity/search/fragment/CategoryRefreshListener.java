package cn.belrafen.cinema.activity.search.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The category list: pull to reload it from the first page, load more for the next page.
 */
class CategoryRefreshListener implements OnRefreshLoadMoreListener {
    final October1SearchFragment fragment;

    CategoryRefreshListener(October1SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.pageNum = 0;
        fragment.loadCategoryList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.pageNum++;
        fragment.loadCategoryList();
    }
}
