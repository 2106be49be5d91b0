/*
 * Starts the row after the one whose short video last finished, by clicking that row's
 * img_short_play view.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import android.view.View;

import cn.belrafen.cinema.R;

class RenewOnlineNextPlayRunnable implements Runnable
{
  final RenewOnlineFragment fragment;

  RenewOnlineNextPlayRunnable(RenewOnlineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    //自动播放下一个
    if (fragment.completedAdapterPosition + 1 < fragment.renewAdapter.getData().size())
    {
      // The bound check skips the last row: with 3 rows and completedAdapterPosition 2, 3 < 3
      // fails. A null view skips the click.
      View nextShortPlayView = fragment.renewAdapter.getViewByPosition(fragment.completedAdapterPosition + 1, R.id.img_short_play);
      if (nextShortPlayView != null)
      {
        nextShortPlayView.performClick();
      }
    }
  }
}
