/*
 * Applies one page of RenewPreOnlineFragment's list, taken from the first HomeEntity's contents.
 * Page 0 replaces the adapter data and later pages are appended. Short lists trigger
 * loadNextPageData, and an empty later page turns off load-more. The failure and completion paths
 * reset loadLxy, pageDataIsLoading, the dialog and the spinners.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

class RenewPreOnlineHomeObserver extends ObserverCallback<HomeResult>
{
  final RenewPreOnlineFragment fragment;

  RenewPreOnlineHomeObserver(RenewPreOnlineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(HomeResult instance)
  {
    if (fragment.page == 0)
    {
      if (instance != null)
      {
        List<HomeEntity> content = instance.content;
        // A missing or empty first-entry list leaves the adapter's previous data in place.
        if (content != null && content.size() != 0 && instance.content.get(0).contents != null && instance.content.get(0).contents.size() != 0)
        {
          fragment.renewAdapter.setNewData(instance.content.get(0).contents);
        }
      }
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
      boolean empty = instance == null || instance.content == null || instance.content.size() == 0 || instance.content.get(0).contents == null || instance.content.get(0).contents.size() == 0;
      // empty covers every missing level down to the first entry's contents. For example, one
      // entry holding an empty contents list counts as empty.
      if (empty)
      {
        fragment.refresh_layout.setNoMoreData(true);
        // The counter steps back to the last page that returned rows.
        fragment.page--;
      }
      else
      {
        fragment.renewAdapter.addData(instance.content.get(0).contents);
      }
      int size = fragment.renewAdapter.getData().size();
      // finishLoadMore is called here even when another page is requested to fill the list.
      if (!empty && size < 4 && fragment.page < 4)
      {
        fragment.loadNextPageData();
      }
      fragment.refresh_layout.finishLoadMore();
    }
  }

  @Override
  public void onFailed(String error)
  {
    PkLog.d(RenewPreOnlineFragment.TAG, "onFailed... " + error);
    fragment.refresh_layout.finishLoadMore();
    fragment.loadLxy = false;
    // A later page keeps its number so it is retried; page 0 ends its refresh. loadLxy is cleared so
    // load-more does not advance page.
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
    // A network error adds a toast to the base handling, then resets the same state as onFailed.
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
