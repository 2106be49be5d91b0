/*
 * Pages the channel list. When scrolling stops with the last item visible, channelPage advances.
 * While channelPage stays within channelTotalPage, RenewOnlineFragment is asked to load more
 * online data. onScrolled adds nothing to the base behaviour.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrafen.vcinemalibrary.utils.PkLog;

class RenewOnlineScrollListener extends RecyclerView.OnScrollListener
{
  final RenewOnlineFragment fragment;

  RenewOnlineScrollListener(RenewOnlineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    super.onScrolled(recyclerView, dx, dy);
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    super.onScrollStateChanged(recyclerView, newState);
    if (newState == RecyclerView.SCROLL_STATE_IDLE)
    {
      //获取布局管理器
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager instanceof LinearLayoutManager)
      {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int itemCount = recyclerView.getAdapter().getItemCount();
        int childCount = recyclerView.getChildCount();
        // itemCount - 1 == lastVisibleItemPosition means the final item is visible; for example,
        // 10 items with last visible index 9. childCount > 0 rules out an empty list, where both
        // sides could equal -1.
        if (childCount > 0 && itemCount - 1 == lastVisibleItemPosition)
        {
          //已经正好滑动到了最后一项
          PkLog.d("lrannn", " ---- do load more --- ");
          // channelPage grows on every idle stop at the end, even past the total. With
          // channelTotalPage 3, a stop at channelPage 3 makes it 4 and no request is sent.
          fragment.channelPage++;

          //加载页面的数据
          if (fragment.channelPage <= fragment.channelTotalPage)
          {
            //加载数据
            fragment.loadOnlineData(true);
          }
        }
      }
    }
  }
}
