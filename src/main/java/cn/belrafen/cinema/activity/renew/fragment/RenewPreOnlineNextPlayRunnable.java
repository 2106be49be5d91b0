/*
 * Plays the next short video in RenewPreOnlineFragment by clicking the img_short_play view of the
 * row after completedAdapterPosition.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import android.view.View;

import cn.belrafen.cinema.R;

class RenewPreOnlineNextPlayRunnable implements Runnable
{
  final RenewPreOnlineFragment fragment;

  RenewPreOnlineNextPlayRunnable(RenewPreOnlineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    //自动播放下一个
    if (fragment.completedAdapterPosition + 1 < fragment.renewAdapter.getData().size())
    {
      // This is skipped for the last row, for example position 5 of 6 rows, and when the next row
      // has no view.
      View nextShortPlayView = fragment.renewAdapter.getViewByPosition(fragment.completedAdapterPosition + 1, R.id.img_short_play);
      if (nextShortPlayView != null)
      {
        nextShortPlayView.performClick();
      }
    }
  }
}
