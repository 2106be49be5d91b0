/*
 * Plays the next row's short video by clicking its img_short_play view, after the row at
 * completedAdapterPosition has finished.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import android.view.View;

import cn.belrafen.cinema.R;

class RenewOnlineNextPlayTask implements Runnable
{
  final RenewOnlineFragment fragment;

  RenewOnlineNextPlayTask(RenewOnlineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    //自动播放下一个
    if (fragment.completedAdapterPosition + 1 < fragment.renewAdapter.getData().size())
    {
      // Nothing happens past the end of the data, such as position 4 of 5 rows, or when no view is
      // found for the next row.
      View nextShortPlayView = fragment.renewAdapter.getViewByPosition(fragment.completedAdapterPosition + 1, R.id.img_short_play);
      if (nextShortPlayView != null)
      {
        nextShortPlayView.performClick();
      }
    }
  }
}
