/*
 * Tells a GridLayoutManager how many columns each position of an LRecyclerViewAdapter spans, using
 * the adapter's position checks.
 */
package com.common.view.library.precyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

// Headers, footers and the refresh header take the full row
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final LRecyclerViewAdapter adapter;
    final GridLayoutManager manager;

    GridSpanSizeLookup(LRecyclerViewAdapter lRecyclerViewAdapter, GridLayoutManager gridLayoutManager) {
        this.adapter = lRecyclerViewAdapter;
        this.manager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // With a span count of 3, a header, footer or refresh-header position returns 3, and every
        // inner item returns 1.
        return (this.adapter.isHeader(position) || this.adapter.isFooter(position) || this.adapter.isRefreshHeader(position)) ? this.manager.getSpanCount() : 1;
    }
}
