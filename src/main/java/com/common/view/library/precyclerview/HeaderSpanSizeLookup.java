package com.common.view.library.precyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * In a grid, the refresh header, the headers and the footers take a whole row; items one span.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final LRecyclerViewAdapter adapter;
    private final int spanSize;

    public HeaderSpanSizeLookup(LRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean fullRow = adapter.isRefreshHeader(position) || adapter.isHeader(position) || adapter.isFooter(position);
        return fullRow ? spanSize : 1;
    }
}
