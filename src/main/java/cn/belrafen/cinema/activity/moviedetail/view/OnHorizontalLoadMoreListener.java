/*
 * Scroll listener that calls onLoadMore once per page, when the last item of a LinearLayoutManager
 * list is fully visible and the item count has changed since the previous call; lists using any
 * other layout manager never trigger it.
 */
package cn.belrafen.cinema.activity.moviedetail.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnHorizontalLoadMoreListener extends RecyclerView.OnScrollListener {

    private int itemCount;
    private int lastItemCount;
    private int lastPosition;
    private LinearLayoutManager layoutManager;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) manager;
            itemCount = layoutManager.getItemCount();
            lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            //最后一项完全可见且数据量有变化时加载下一页
            if (lastItemCount != itemCount && lastPosition == (itemCount - 1)) {//这个是解决分页数据数的问题
                // Example: with 10 items, item 9 fully visible runs onLoadMore and stores 10, and
                // further scrolling is ignored until a new page arrives, after which item 19 of 20
                // triggers again. An empty list never triggers, since its count of 0 equals the
                // starting value.
                lastItemCount = itemCount;
                onLoadMore();
            }
        }
    }

    public abstract void onLoadMore();
}
