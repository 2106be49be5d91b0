/*
 * Listens for scroll-state changes on a RecyclerView and calls onScrollIdle on the GrideSnapHelper
 * it was built with once scrolling stops. Dragging and settling are only logged.
 */
package cn.belrafen.cinema.view;

import androidx.recyclerview.widget.RecyclerView;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * recyclerview 滚动监听
 */
class SnapScrollListener extends RecyclerView.OnScrollListener
{
    final GrideSnapHelper snapHelper;

    SnapScrollListener(GrideSnapHelper grideSnapHelper)
    {
        this.snapHelper = grideSnapHelper;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState)
        {
            case RecyclerView.SCROLL_STATE_IDLE:
                PkLog.d(GrideSnapHelper.TAG,"recyclerview已经停止滚动");//已经停止滚动
                // Only the idle state reaches the helper, so it acts after both drag and fling
                // motion have ended.
                snapHelper.onScrollIdle();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                PkLog.d(GrideSnapHelper.TAG,"recyclerview正在被拖拽");//正在被拖拽
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                PkLog.d(GrideSnapHelper.TAG,"recyclerview正在依靠惯性滚动");//正在依靠惯性滚动
                break;
            // Any other state value is ignored.
            default:
        }
    }
}
