/*
 * Handles the pull-to-refresh and load-more gestures of RenewOnlineFragment's refresh_layout.
 * Load-more is refused while a page is loading. A refresh resets paging and playback state,
 * requests the lab status, and reloads page 0.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import cn.welrafen.vd.PumpkinVideoViewManager;
import cn.belrafen.cinema.activity.renew.adapter.BaseRenewServiceAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class RenewOnlineRefreshListener implements OnRefreshLoadMoreListener
{
  final RenewOnlineFragment fragment;

  RenewOnlineRefreshListener(RenewOnlineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout)
  {
    //loadMore
    //先判断一下，当前的页面是否正在加载数据
    if (fragment.isPageDataIsLoading())
    {
      refreshLayout.finishLoadMore();
      return;
    }
    //加载下一页的数据
    fragment.recyclerView.stopScroll();
    // page only moves forward while loadLxy is set. The observers clear it on failure, so the same
    // page is requested again.
    if (fragment.loadLxy)
    {
      fragment.page++;
    }
    fragment.loadPageData(true);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout)
  {
    //最新
    fragment.page = 0;
    // Play position -1 and cache trailer id -1 clear the current playback selection before every
    // video view is completed.
    fragment.renewAdapter.setNowPlayPosition(-1);
    ((BaseRenewServiceAdapter) fragment.renewAdapter).setCacheTrailerId(-1);
    PumpkinVideoViewManager.completeAll();
    fragment.requestLabStatus(false);
    fragment.loadPageData(false);
  }
}
