package cn.belrafen.cinema.activity.renew.fragment;

import cn.welrafen.vd.PumpkinVideoViewManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Load-more asks for the next page unless one is loading; refresh stops all players and reloads
 * page 0.
 */
class PumpkinDotRefreshListener implements OnRefreshLoadMoreListener {
    final PumpkinDotVodFragment fragment;

    PumpkinDotRefreshListener(PumpkinDotVodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (fragment.isPageDataIsLoading()) {
            refreshLayout.finishLoadMore();
            return;
        }
        fragment.recyclerView.stopScroll();
        if (fragment.loadLxy) {
            fragment.page++;
        }
        fragment.loadPageData(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.page = 0;
        fragment.renewAdapter.setNowPlayPosition(-1);
        PumpkinVideoViewManager.completeAll();
        fragment.loadPageData(false);
    }
}
