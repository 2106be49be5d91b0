/*
 * Keeps the pinned section header in step with list scrolling, while first passing every callback
 * on to the scroll listener set from outside. On each scroll it checks the first visible item. If
 * that item is a section header lying flush with the top padding, the pin is cleared. Otherwise
 * that section, or the section the item belongs to, is pinned.
 */
package cn.belrafen.cinema.view;

import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener { //设置滚动监听

    PinnedSectionScrollListener(PinnedSectionListView pinnedSectionListView) {
        this.pinnedListView=pinnedSectionListView;
    }
    final PinnedSectionListView pinnedListView;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //这里拿到外部设置滚动监听
        AbsListView.OnScrollListener listener = pinnedListView.onScrollListener;
        if ( listener != null ) {//不为空则执行onScroll()的方法
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        ListAdapter adapter = pinnedListView.getAdapter();
        //adapter为空或没有可见item时不处理
        if ( adapter != null && visibleItemCount != 0 ) {
            if ( PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem))) {
                //第一个可见item本身就是分类
                if (pinnedListView.getChildAt(0).getTop() == pinnedListView.getPaddingTop()) {
                    pinnedListView.clearPinnedSection();
                } else {
                    pinnedListView.pinSection(firstVisibleItem, firstVisibleItem, visibleItemCount);
                }
            } else {
                //寻找当前所属分类的位置
                int sectionPosition = pinnedListView.getPinnedSectionPosition(firstVisibleItem);
                // -1 means no section precedes the first visible item, so nothing is pinned.
                if ( sectionPosition > -1 ) {
                    pinnedListView.pinSection(sectionPosition, firstVisibleItem, visibleItemCount);
                } else {
                    pinnedListView.clearPinnedSection();
                }
            }
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        final AbsListView.OnScrollListener listener = pinnedListView.onScrollListener;
        // The scroll state is only forwarded; it does not affect pinning.
        if ( listener != null ) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

}
