/*
 * Acts on the lab status for RenewOnlineFragment. When the status is on, channelPage is reset to 1
 * if resetPage is set, and the online channel data is loaded. When it is off, labHeaderView is
 * removed if it exists. Failures are ignored.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import cn.belrafen.cinema.entity.RenewPageLabStatusEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class RenewPageLabStatusObserver extends ObserverCallback<RenewPageLabStatusEntity>
{
  final RenewOnlineFragment fragment;
  final boolean resetPage;
  RenewPageLabStatusObserver(RenewOnlineFragment fragment, boolean resetPage)
  {
    this.fragment = fragment;
    this.resetPage = resetPage;
  }

  @Override
  public void onSuccess(RenewPageLabStatusEntity renewPageLabStatusEntity)
  {
    if (renewPageLabStatusEntity.getContent().isRenew_page_lab_status())
    {
      if (resetPage)
      {
        fragment.channelPage = 1;
      }
      fragment.loadOnlineData(false);
    }
    else
    {
      //移除头部视图
      if (fragment.labHeaderView != null)
      {
        fragment.renewAdapter.removeHeaderView(fragment.labHeaderView);
        // channelPage returns to 1 only when a header was actually removed.
        fragment.channelPage = 1;
      }
    }
  }

  @Override
  public void onFailed(String error)
  {

  }
}
