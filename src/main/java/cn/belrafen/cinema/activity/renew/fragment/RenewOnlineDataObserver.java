/*
 * Applies one page of RenewOnlineFragment's video list. Page 0 replaces the adapter data and
 * records its size in RenewOnlinePlayTimeUtils. Later pages are appended, and load-more is
 * disabled once the last page or an empty page arrives. Short lists trigger loadNextPageData. When
 * no further fill is needed, the load-more ends and a snap recalculation is posted. The failure
 * and completion paths reset loadLxy, pageDataIsLoading, the dialog and the spinners.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.renew.RenewOnlineVideoData;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.RenewOnlinePlayTimeUtils;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

class RenewOnlineDataObserver extends ObserverCallback<RenewOnlineVideoData>
{
  final RenewOnlineFragment fragment;

  RenewOnlineDataObserver(RenewOnlineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(RenewOnlineVideoData renewMovie)
  {
    if (fragment.page == 0)
    {
      if (renewMovie != null && renewMovie.getContent() != null)
      {
        // Only the first page's size is recorded; appended pages do not change it.
        RenewOnlinePlayTimeUtils.getInstance().setPageCount(renewMovie.getContent().size());
        fragment.renewAdapter.setNewData(renewMovie.getContent());
      }

      // The size check runs even when the reply had no content, so an empty first page still leads
      // to loadNextPageData.
      int size = fragment.renewAdapter.getData().size();
      if (size < 4)
      {
        fragment.loadNextPageData();
      }
      else
      {
        fragment.recyclerView.scrollToPosition(0);
      }

      fragment.refresh_layout.finishRefresh();
    }
    else
    {
      //addData
      boolean noMoreData = false;
      if (renewMovie == null || renewMovie.getContent() == null || renewMovie.getContent().size() == 0)
      {
        noMoreData = true;
        fragment.refresh_layout.setNoMoreData(true);
        fragment.page--;
      }
      else
      {
        fragment.renewAdapter.addData(renewMovie.getContent());
        // Pages count from 0. With total_page 5, page 4 is the last, so 4 == 5 - 1 disables
        // load-more.
        if (fragment.page == renewMovie.getExtended_content().getTotal_page() - 1)
        {
          noMoreData = true;
          fragment.refresh_layout.setNoMoreData(true);
        }
      }
      int size = fragment.renewAdapter.getData().size();
      // While another page is being fetched to fill the list, finishLoadMore is left to that
      // request. Otherwise the load-more ends and RenewOnlinePostSnapRunnable recalculates the
      // snap position 500 ms later.
      if (!noMoreData && size < 4 && fragment.page < 4)
      {
        fragment.loadNextPageData();
      }
      else
      {
        fragment.refresh_layout.finishLoadMore();
        fragment.refresh_layout.postDelayed(new RenewOnlinePostSnapRunnable(this), 500);
      }
    }
  }

  @Override
  public void onFailed(String error)
  {
    PkLog.d(RenewOnlineFragment.TAG, "onFailed... " + error);
    fragment.refresh_layout.finishLoadMore();
    fragment.loadLxy = false;
    // A later page keeps its counter for a retry of the same page; page 0 ends its refresh. loadLxy
    // is cleared so the next load-more does not advance page.
    if (fragment.page == 0)
    {
      fragment.refresh_layout.finishRefresh();
    }
    fragment.dismissProgressDialog();
    fragment.pageDataIsLoading = false;
    fragment.refresh_layout.finishLoadMore();
  }

  @Override
  public void onNetError(String netError)
  {
    super.onNetError(netError);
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
    fragment.dismissProgressDialog();
    fragment.pageDataIsLoading = false;
    fragment.refresh_layout.finishLoadMore();
  }
}
