/*
 * Records which row and which short video finished playing in RenewOnlineFragment. It then starts
 * the next one through autoPlayNext, or sets pendingAutoPlayNext when canAutoPlayNext is false so
 * the start can happen later.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import cn.belrafen.cinema.activity.renew.adapter.BaseRenewAdapter;

class RenewOnlinePlayCompleteListener implements BaseRenewAdapter.PlayCompleteListener
{
  final RenewOnlineFragment fragment;

  RenewOnlinePlayCompleteListener(RenewOnlineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void playComplete(int adapterPositon, int shortVideoPosition)
  {
    // Both positions are stored before the branch, so a play that is held back can still find the
    // finished row.
    fragment.completedAdapterPosition = adapterPositon;
    fragment.completedShortVideoPosition = shortVideoPosition;
    if (fragment.canAutoPlayNext)
    {
      fragment.pendingAutoPlayNext = false;
      fragment.autoPlayNext();
    }
    else
    {
      //暂时不能播放时，记下待播放状态
      fragment.pendingAutoPlayNext = true;
    }
  }
}
