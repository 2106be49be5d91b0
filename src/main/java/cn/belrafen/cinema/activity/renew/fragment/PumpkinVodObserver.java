/*
 * Applies one page of PumpkinDotVodFragment's video list to its adapter and ends the matching
 * refresh or load-more state of refresh_layout. Page 0 replaces the adapter data and later pages
 * are appended. When fewer than four rows are held, loadNextPageData is called so the list fills
 * up. The failure paths clear loadLxy and pageDataIsLoading, dismiss the dialog and stop the
 * spinners. onComplete also clears pageDataIsLoading.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.renew.RenewPumpkinSeedVodEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PumpkinVodObserver extends ObserverCallback<RenewPumpkinSeedVodEntity>
{
  final PumpkinDotVodFragment fragment;

  PumpkinVodObserver(PumpkinDotVodFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(RenewPumpkinSeedVodEntity renewPumpkinSeedVodEntity)
  {
    if (fragment.page == 0)
    {
      //判断加载的页面是否是最后一页，如果是最后一页，就禁止继续加载
      if (renewPumpkinSeedVodEntity.getExtended_content() != null)
      {
        int totalPage = renewPumpkinSeedVodEntity.getExtended_content().getTotal_page();
        // Pages count from 0. With totalPage 1 the first page is also the last, because 1 == 0 +
        // 1, so load-more is turned off at once.
        if (totalPage == fragment.page + 1)
        {
          //没有更多的数据了，禁止加载更多
          fragment.refresh_layout.setNoMoreData(true);
        }
      }

      if (renewPumpkinSeedVodEntity.getContent() != null)
      {
        fragment.renewAdapter.setNewData(renewPumpkinSeedVodEntity.getContent());
        int size = fragment.renewAdapter.getData().size();
        // A list of fewer than four rows triggers an immediate request for the next page. A full
        // list is scrolled back to its top instead.
        if (size < 4)
        {
          fragment.loadNextPageData();
        }
        else
        {
          fragment.recyclerView.scrollToPosition(0);
        }
      }
      fragment.refresh_layout.finishRefresh();
    }
    else
    {
      //addData
      if (renewPumpkinSeedVodEntity == null || renewPumpkinSeedVodEntity.getContent() == null || renewPumpkinSeedVodEntity.getContent().size() == 0)
      {
        fragment.refresh_layout.setNoMoreData(true);
        // An empty later page means the previous page was the last one, so the counter steps back
        // to it. For example, page 3 returns nothing and page becomes 2.
        fragment.page--;
      }
      else
      {
        fragment.renewAdapter.addData(renewPumpkinSeedVodEntity.getContent());
        int size = fragment.renewAdapter.getData().size();
        // The automatic fill only continues while page is below 4, so short pages cannot chain
        // requests without bound.
        if (size < 4 && fragment.page < 4)
        {
          fragment.loadNextPageData();
        }
      }
      fragment.refresh_layout.finishLoadMore();
    }
  }

  @Override
  public void onFailed(String error)
  {
    PkLog.d(PumpkinDotVodFragment.TAG, "onFailed... " + error);
    fragment.refresh_layout.finishLoadMore();
    // A later page keeps its counter so the next load-more asks for the same page again; page
    // 0 only needs its refresh ended.
    if (fragment.page == 0)
    {
      fragment.refresh_layout.finishRefresh();
    }
    fragment.loadLxy = false;
    fragment.dismissProgressDialog();
    fragment.pageDataIsLoading = false;
    fragment.refresh_layout.finishLoadMore();
  }

  @Override
  public void onNetError(String netError)
  {
    super.onNetError(netError);
    // On a network error a toast is shown in addition to the base handling, and then the same
    // loading state as in onFailed is reset.
    ToastUtil.showToast(R.string.net_error_check_net, 0);

    fragment.dismissProgressDialog();
    fragment.pageDataIsLoading = false;

    if (fragment.page == 0)
    {
      fragment.refresh_layout.finishRefresh();
    }
    fragment.loadLxy = false;
    fragment.refresh_layout.finishLoadMore();
  }

  @Override
  public void onComplete()
  {
    super.onComplete();
    // onSuccess never clears the dialog or pageDataIsLoading itself; both are reset here.
    fragment.dismissProgressDialog();
    fragment.pageDataIsLoading = false;
    fragment.refresh_layout.finishLoadMore();
  }
}
