/*
 * Wraps an existing RecyclerView adapter and adds a refresh header, any number of header views and
 * one footer around its items. Position 0 is always the refresh header, positions 1 to H are
 * headers, the inner items follow, and the footer comes last. Each raw position is mapped to an
 * inner index before calls go to the wrapped adapter. The reserved view types start at 10000, so
 * grid and staggered layouts can give these extra rows a full row, and holders of these types are
 * kept away from the wrapped adapter. Item clicks reach the listeners through
 * RecyclerItemClickListener and RecyclerItemLongClickListener, which carry inner indexes.
 */
package com.common.view.library.precyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.common.view.library.precyclerview.interfaces.OnItemClickListener;
import com.common.view.library.precyclerview.interfaces.OnItemLongClickListener;
import com.common.view.library.precyclerview.view.ArrowRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 原有的Adapter
    private RecyclerView.Adapter innerAdapter;

    // 头部
    private ArrayList<View> headerViews = new ArrayList<View>();
    /**
     * Holds the view type of each header of this instance, in the same order as headerViews.
     */
    private List<Integer> headerTypes = new ArrayList<Integer>();
    private static final int HEADER_TYPE_BASE = 10002;
    /**
     * Only ever increases, so a header type is not reused after its header is removed.
     */
    private int nextHeaderType = HEADER_TYPE_BASE;

    // 尾部
    private ArrayList<View> footerViews = new ArrayList<View>();
    /**
     * Only one footer exists at a time, since addFooterView removes the current footer first.
     */
    private static final int FOOTER_TYPE = 10001;

    private static final int REFRESH_HEADER_TYPE = 10000;
    private ArrowRefreshHeader refreshHeader;

    /**
     * Returned for positions that fall past the inner items when they are not footers.
     */
    private static final int DEFAULT_TYPE = 0;

    public LRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 检查是否包含Header
    public boolean isHeader(int position) {
        // Position 0 is the refresh header, so with 2 headers this is true for positions 1 and 2
        // only.
        return position >= 1 && position < headerViews.size() + 1;
    }

    // 检查是否包含Footer
    public boolean isFooter(int position) {
        // With 2 headers, 5 inner items and 1 footer the count is 9, so lastPosition is 8 and only
        // position 8 is a footer.
        int lastPosition = getItemCount() - getFooterViewsCount();
        return getFooterViewsCount() > 0 && position >= lastPosition;
    }

    public void addHeaderView(View v) {
        if (v == null) {
            throw new RuntimeException("header is null");
        }
        // Each header gets a type not used before by this adapter, starting at the base, so the first
        // header gets 10002 and the second gets 10003; getHeaderViewAt looks the type up in headerTypes.
        headerTypes.add(nextHeaderType++);
        // The type is added before the view, which keeps headerTypes and headerViews aligned index
        // for index; adding a header does not notify the RecyclerView.
        headerViews.add(v);
    }

    public View getHeaderView() {
        return getHeaderViewsCount() > 0 ? headerViews.get(0) : null;
    }

    public void removeHeaderView() {
        if (getHeaderViewsCount() > 0) {
            View preView = getHeaderView();
            headerViews.remove(preView);
            // remove(0) here removes by index, dropping the first header's type so the two lists
            // stay aligned.
            headerTypes.remove(0);
            notifyDataSetChanged();
        }
    }

    public ArrayList<View> getHeaderViews() {
        // Returns the backing list, not a copy.
        return headerViews;
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addFooterView(View v) {
        if (v == null) {
            throw new RuntimeException("footer is null");
        }
        // Replaces any current footer; the RecyclerView is only notified when a footer was
        // actually removed.
        removeFooterView();
        footerViews.add(v);
    }

    public void removeFooterView() {
        if (getFooterViewsCount() > 0) {
            View footerView = getFooterView();
            footerViews.remove(footerView);
            notifyDataSetChanged();
        }
    }

    public View getFooterView() {
        return getFooterViewsCount() > 0 ? footerViews.get(0) : null;
    }

    @Override
    public long getItemId(int position) {
        // The extra 1 accounts for the refresh header at position 0, so with 2 headers the inner
        // items start at raw position 3.
        int headerViewsCountCount = getHeaderViewsCount() + 1;
        if (innerAdapter != null && position >= headerViewsCountCount) {
            int adjPosition = position - headerViewsCountCount;
            int adapterCount = innerAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                return innerAdapter.getItemId(adjPosition);
            }
        }
        // Refresh header, header and footer positions all report -1.
        return -1;
    }

    @Override
    public int getItemCount() {
        int itemCount;
        if (innerAdapter != null) {
            itemCount = getHeaderViewsCount() + getFooterViewsCount() + innerAdapter.getItemCount();
        } else {
            itemCount = getHeaderViewsCount() + getFooterViewsCount();
        }
        // The refresh header is always counted, so even an empty adapter reports one item.
        return itemCount + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Installed only when the layout manager is already set on the RecyclerView when this
            // adapter is attached.
            gridManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridManager));
        }
        // The wrapped adapter is called here without a null check, so it must be non-null when
        // attached.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // StaggeredGridLayoutManager has no span lookup, so full-width rows are marked on their
        // layout params as each row attaches.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams
                && (isHeader(holder.getLayoutPosition())
                || isRefreshHeader(holder.getLayoutPosition())
                || isFooter(holder.getLayoutPosition()))) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            p.setFullSpan(true);
        }
        innerAdapter.onViewAttachedToWindow(holder);
    }

    public boolean isRefreshHeader(int position) {
        return position == 0;
    }

    private View getHeaderViewAt(int position) {
        if (!isHeaderType(position)) {
            return null;
        }
        // The argument is a view type, not a position: type 10003 finds index 1 in headerTypes and
        // returns the second header.
        return headerViews.get(headerTypes.indexOf(position));
    }

    private boolean isHeaderType(int itemViewType) {
        return headerViews.size() > 0 && headerTypes.contains(itemViewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, raw position 3 gives adjPosition 0, the first inner item.
        int adjPosition = position - (getHeaderViewsCount() + 1);
        if (isRefreshHeader(position)) {
            return REFRESH_HEADER_TYPE;
        }
        if (isHeader(position)) {
            // Header types come from headerTypes by index, so position 1 returns the first
            // header's type.
            return headerTypes.get(position - 1);
        }
        if (isFooter(position)) {
            return FOOTER_TYPE;
        }
        int adapterCount;
        if (innerAdapter != null) {
            adapterCount = innerAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                // Inner view types are passed through unchanged, so they must stay below 10000 or
                // onCreateViewHolder will route them to the refresh header, a header or the
                // footer.
                return innerAdapter.getItemViewType(adjPosition);
            }
        }
        return DEFAULT_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == REFRESH_HEADER_TYPE) {
            // The refresh header must be set through setRefreshHeader before the first layout;
            // otherwise the holder gets a null view.
            return new ViewHolder(refreshHeader);
        }
        if (isHeaderType(viewType)) {
            return new ViewHolder(getHeaderViewAt(viewType));
        }
        if (viewType == FOOTER_TYPE) {
            // Only the first footer is used, which matches addFooterView keeping at most one.
            return new ViewHolder(footerViews.get(0));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerViewsCount = getHeaderViewsCount();
        // Headers and the refresh header are bound once, when their holders are built around fixed
        // views, so nothing is rebound here.
        if (isHeader(position) || isRefreshHeader(position)) {
            return;
        }
        int adjPosition = position - (headerViewsCount + 1);
        int adapterCount;
        if (innerAdapter != null) {
            adapterCount = innerAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                // Footer positions give adjPosition at or past the inner count and fall through
                // without a bind.
                innerAdapter.onBindViewHolder(holder, adjPosition);
                // Listeners are built with the inner index, not the raw position, so callbacks
                // receive indexes into the wrapped adapter's data.
                if (itemClickListener != null) holder.itemView.setOnClickListener(new RecyclerItemClickListener(this, holder, adjPosition));
                if (itemLongClickListener != null) holder.itemView.setOnLongClickListener(new RecyclerItemLongClickListener(this, holder, adjPosition));
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind, which also attaches the click listeners.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int headerViewsCount = getHeaderViewsCount();
            if (isHeader(position) || isRefreshHeader(position)) {
                return;
            }
            int adjPosition = position - (headerViewsCount + 1);
            int adapterCount;
            if (innerAdapter != null) {
                adapterCount = innerAdapter.getItemCount();
                if (adjPosition < adapterCount) {
                    // A partial bind with payloads leaves the listeners set by the last full bind
                    // in place.
                    innerAdapter.onBindViewHolder(holder, adjPosition, payloads);
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Holders of this class with a type of 10000 or more are the refresh header, footer or
        // headers, which the wrapped adapter never created.
        if (holder instanceof ViewHolder && holder.getItemViewType() >= REFRESH_HEADER_TYPE) {
            return;
        }
        innerAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder && holder.getItemViewType() >= REFRESH_HEADER_TYPE) {
            return;
        }
        innerAdapter.onViewRecycled(holder);
    }

    /**
     * With viewHeader true this turns a raw position into an inner index: with 2 headers, raw 5
     * gives 5 - 3 = 2. With it false, inner 2 gives raw 5.
     */
    public int getAdapterPosition(boolean viewHeader, int rawPos) {
        int headerSize = getHeaderViewsCount() + 1;
        if (viewHeader) {
            int adjPosition = rawPos - headerSize;
            int adapterCount = innerAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                return adjPosition;
            }
        } else {
            return rawPos + headerSize;
        }
        // Reached only when the raw position falls past the inner items, for example on the
        // footer.
        return -1;
    }

    public void setRefreshHeader(ArrowRefreshHeader header) {
        this.refreshHeader = header;
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

}
