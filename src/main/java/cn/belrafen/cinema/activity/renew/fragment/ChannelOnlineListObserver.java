/*
 * Handles the reply to a channel-list request for RenewOnlineFragment. Every outcome dismisses the
 * progress dialog. On success the channels are passed to showChannelList, and the total page count
 * from the same reply is stored in channelTotalPage, which RenewOnlineScrollListener checks before
 * it asks for another channel page.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import java.util.List;

class ChannelOnlineListObserver extends ObserverCallback<ChannelOnlineListEntity>
{
  final RenewOnlineFragment fragment;

  ChannelOnlineListObserver(RenewOnlineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onFailed(String error)
  {
    fragment.dismissProgressDialog();
  }

  @Override
  public void onNetError(String netError)
  {
    super.onNetError(netError);
    fragment.dismissProgressDialog();
  }

  @Override
  public void onSuccess(ChannelOnlineListEntity channelOnlineListEntity)
  {
    fragment.dismissProgressDialog();
    List<ChannelOnlineListEntity.ContentBean> content = channelOnlineListEntity.getContent();
    // The list is shown first, then channelTotalPage is overwritten, so the page limit always
    // comes from the latest reply.
    fragment.showChannelList(content);
    //根据传过来的pagesize，本地分页
    fragment.channelTotalPage = channelOnlineListEntity.getExtended_content().getTotal_page();
  }
}
