package cn.belrafen.cinema.view.pagerlayout;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns (row by row inside a page); the pages follow each
 * other sideways (HORIZONTAL) or downwards (VERTICAL). A {@link PageListener} hears the number of
 * pages and the page shown.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    private int offset;
    private int pageCount = -1;
    private int pageIndex = -1;
    private PageListener pageListener;
    private final Rect itemRect = new Rect();

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        pageCount = -1;
        pageIndex = -1;
    }

    int getPageItemCount() {
        return rows * columns;
    }

    int getPageLength() {
        return orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int getOffset() {
        return offset;
    }

    private int pages() {
        return (getItemCount() + getPageItemCount() - 1) / getPageItemCount();
    }

    private int maxOffset() {
        return Math.max(0, (pages() - 1) * getPageLength());
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            notifyPages();
            return;
        }
        offset = Math.min(offset, maxOffset());
        fill(recycler);
        notifyPages();
    }

    private void layoutRect(int position) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int itemWidth = width / columns;
        int itemHeight = height / rows;
        int page = position / getPageItemCount();
        int index = position % getPageItemCount();
        int left = getPaddingLeft() + index % columns * itemWidth;
        int top = getPaddingTop() + index / columns * itemHeight;
        if (orientation == HORIZONTAL) {
            left += page * width - offset;
        } else {
            top += page * height - offset;
        }
        itemRect.set(left, top, left + itemWidth, top + itemHeight);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        Rect visible = new Rect(0, 0, getWidth(), getHeight());
        for (int position = 0; position < getItemCount(); position++) {
            layoutRect(position);
            if (!Rect.intersects(visible, itemRect)) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(itemRect.width(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(itemRect.height(), View.MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
            layoutDecorated(view, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(maxOffset(), offset + delta));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        notifyPages();
        if (consumed != 0 && pageListener != null) {
            pageListener.onOffsetChange(offset, maxOffset() - offset);
        }
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private void notifyPages() {
        if (pageListener == null) {
            return;
        }
        int count = pages();
        if (count != pageCount) {
            pageCount = count;
            pageListener.onPageSizeChanged(count);
        }
        int length = getPageLength();
        int index = length > 0 ? Math.round(offset / (float) length) : 0;
        if (count > 0 && index != pageIndex) {
            pageIndex = index;
            pageListener.onPageSelect(index);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        offset = Math.min(maxOffset(), position / getPageItemCount() * getPageLength());
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position / getPageItemCount() * getPageItemCount());
        startSmoothScroll(scroller);
    }

    @Nullable
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int target = targetPosition / getPageItemCount() * getPageLength();
        float direction = Math.signum(target - offset);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return orientation == HORIZONTAL ? offset : 0;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return orientation == HORIZONTAL ? maxOffset() + getPageLength() : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return orientation == HORIZONTAL ? getPageLength() : 0;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return orientation == VERTICAL ? offset : 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return orientation == VERTICAL ? maxOffset() + getPageLength() : 0;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return orientation == VERTICAL ? getPageLength() : 0;
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);

        /** After each scroll: how far the content is scrolled from its start and from its end, in px. */
        default void onOffsetChange(int pxToLeft, int pxToRight) {
        }
    }
}
