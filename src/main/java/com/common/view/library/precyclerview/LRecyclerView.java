package com.common.view.library.precyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.view.ArrowRefreshHeader;

/**
 * A RecyclerView for paged lists, used with an {@link LRecyclerViewAdapter}: pulling the top of
 * the list down and letting go past the header refreshes it, and settling on the last item asks
 * for the next page. An empty view, when set, stands in for the list while the adapter has no
 * items.
 */
public class LRecyclerView extends RecyclerView {

    public interface LScrollListener {
        /** The content moved towards its end. */
        void onScrollUp();

        /** The content moved towards its start. */
        void onScrollDown();

        /** The distances scrolled from the start of the list. */
        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    /**
     * One listener for both a refresh and the next page.
     */
    public interface OnRefreshListener extends com.common.view.library.precyclerview.interfaces.OnRefreshListener {
        void onLoadMore();
    }

    private static final float DRAG_RATE = 2f;

    private final ArrowRefreshHeader refreshHeader;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private com.common.view.library.precyclerview.interfaces.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LScrollListener lScrollListener;
    private View emptyView;
    private float lastY = -1;
    private int scrolledXDistance;
    private int scrolledYDistance;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    /** The wrapping adapter set on this list, told of every change of the adapter it wraps. */
    private LRecyclerViewAdapter wrapper;

    private final AdapterDataObserver innerObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapper.notifyItemRangeChanged(wrapper.getAdapterPosition(false, positionStart), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapper.notifyItemRangeInserted(wrapper.getAdapterPosition(false, positionStart), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapper.notifyItemRangeRemoved(wrapper.getAdapterPosition(false, positionStart), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapper.notifyDataSetChanged();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new ArrowRefreshHeader(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter<?> old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        if (wrapper != null && wrapper.getInnerAdapter() != null) {
            wrapper.getInnerAdapter().unregisterAdapterDataObserver(innerObserver);
        }
        wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapper != null) {
            wrapper.setRefreshHeader(refreshHeader);
            if (wrapper.getInnerAdapter() != null) {
                wrapper.getInnerAdapter().registerAdapterDataObserver(innerObserver);
            }
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        Adapter<?> adapter = getAdapter();
        if (emptyView == null || adapter == null) {
            return;
        }
        int items = adapter instanceof LRecyclerViewAdapter && ((LRecyclerViewAdapter) adapter).getInnerAdapter() != null
                ? ((LRecyclerViewAdapter) adapter).getInnerAdapter().getItemCount() : adapter.getItemCount();
        boolean empty = items == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        refreshHeader.setProgressStyle(style);
    }

    public void setArrowImageView(int resId) {
        refreshHeader.setArrowImageView(resId);
    }

    public void setOnRefreshListener(com.common.view.library.precyclerview.interfaces.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        lScrollListener = listener;
    }

    /**
     * Starts a refresh as if the user had pulled the list down: shows the header refreshing and
     * tells the refresh listener. False ends a refresh, like {@link #refreshComplete()}.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            refreshComplete();
            return;
        }
        if (!pullRefreshEnabled || refreshListener == null) {
            return;
        }
        refreshHeader.startRefreshing();
        refreshListener.onRefresh();
    }

    /**
     * The refresh is over: the header folds away.
     */
    public void refreshComplete() {
        if (refreshHeader.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            refreshHeader.refreshComplete();
        }
    }

    /**
     * Takes the footer (e.g. the loading footer) off the list.
     */
    public void removeFooter() {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) adapter).removeFooterView();
        }
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop() && refreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && isOnTop() && refreshHeader.releaseAction() && refreshListener != null) {
                    refreshListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrolledXDistance = Math.max(scrolledXDistance + dx, 0);
        scrolledYDistance = Math.max(scrolledYDistance + dy, 0);
        if (isOnTop()) {
            scrolledYDistance = 0;
        }
        if (lScrollListener != null) {
            if (dy > 0) {
                lScrollListener.onScrollUp();
            } else if (dy < 0) {
                lScrollListener.onScrollDown();
            }
            lScrollListener.onScrolled(scrolledXDistance, scrolledYDistance);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (lScrollListener != null) {
            lScrollListener.onScrollStateChanged(state);
        }
        if (state != SCROLL_STATE_IDLE || !loadMoreEnabled
                || refreshHeader.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (layoutManager == null || adapter == null) {
            return;
        }
        if (layoutManager.getChildCount() > 0 && lastVisiblePosition(layoutManager) >= adapter.getItemCount() - 1) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            } else if (refreshListener instanceof OnRefreshListener) {
                ((OnRefreshListener) refreshListener).onLoadMore();
            }
        }
    }

    private static int lastVisiblePosition(@NonNull LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }
}
