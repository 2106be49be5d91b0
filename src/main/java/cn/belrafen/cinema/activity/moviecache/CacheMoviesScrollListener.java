/*
 * Scroll listener that copies layout positions into activity fields after each scroll: the first
 * visible position into scrollOffset, the last visible position into pendingCount, and the child
 * count into retryCount.
 */
package cn.belrafen.cinema.activity.moviecache;

import androidx.recyclerview.widget.RecyclerView;

class CacheMoviesScrollListener extends RecyclerView.OnScrollListener {
    final CacheMoviesActivity activity;

    CacheMoviesScrollListener(CacheMoviesActivity activity) { this.activity = activity; }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // These are recomputed on every onScrolled call, so the fields always hold the values from
        // the latest scroll event.
        activity.scrollOffset = activity.layoutManager.findFirstVisibleItemPosition();
        activity.pendingCount = activity. layoutManager.findLastVisibleItemPosition();
        activity.retryCount = activity. layoutManager.getChildCount();
    }
}
