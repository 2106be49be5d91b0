/*
 * Stores which row and short video just finished in RenewPreOnlineFragment. It then calls
 * autoPlayNext, or, when canAutoPlayNext is false, sets pendingAutoPlayNext so the next video can
 * start later.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import cn.belrafen.cinema.activity.renew.adapter.BaseRenewAdapter;

class RenewPreOnlinePlayCompleteListener implements BaseRenewAdapter.PlayCompleteListener
{
  final RenewPreOnlineFragment fragment;

  RenewPreOnlinePlayCompleteListener(RenewPreOnlineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void playComplete(int adapterPositon, int shortVideoPosition)
  {
    // These positions are saved before the branch so that a play held back for later still knows
    // the finished row.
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
