package com.common.view.library.precyclerview.interfaces;

/**
 * The list was scrolled to its last item: time to load the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
