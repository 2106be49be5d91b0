/*
 * Keeps the downloading activity's view of the visible list range up to date: each scroll callback
 * asks the layout manager for positions and writes them straight into fields of the activity, so
 * those fields hold values from the latest scroll event.
 */
package cn.belrafen.cinema.activity.moviecache;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;

class DownloadScrollListener extends RecyclerView.OnScrollListener {
    DownloadScrollListener(DownloadingMoviesActivity activity, WrapContentLinearLayoutManager wrapContentLinearLayoutManager) {
        this.activity = activity;
        this.wrapContentLinearLayoutManager = wrapContentLinearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // A change of scroll state adds nothing beyond the base class behaviour.
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The value stored here is an item position (the first visible row), not a pixel distance.
        activity.scrollOffset = wrapContentLinearLayoutManager.findFirstVisibleItemPosition();
        // The last visible item position is stored on the activity.
        activity.lastVisibleIndex = wrapContentLinearLayoutManager.findLastVisibleItemPosition();
        activity.firstVisibleIndex = wrapContentLinearLayoutManager.getChildCount();
        wrapContentLinearLayoutManager.getItemCount();
    }

    private final DownloadingMoviesActivity activity;
    private final WrapContentLinearLayoutManager wrapContentLinearLayoutManager;
}
