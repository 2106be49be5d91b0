/*
 * Handles refresh_layout gestures for RenewPreOnlineFragment. Load-more is refused while a page
 * loads, and otherwise asks for the next page. A refresh resets the page and the playback state,
 * then reloads from page 0.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import cn.welrafen.vd.PumpkinVideoViewManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class RenewPreOnlineRefreshListener implements OnRefreshLoadMoreListener
{
  final RenewPreOnlineFragment fragment;

  RenewPreOnlineRefreshListener(RenewPreOnlineFragment fragment)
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
    // page moves forward only while loadLxy is set; a failure clears it, so the same page is
    // fetched again.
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
    // -1 clears the playing row before every video view is completed.
    fragment.renewAdapter.setNowPlayPosition(-1);
    PumpkinVideoViewManager.completeAll();
    fragment.loadPageData(false);
  }
}
