/*
 * Sends a delete tap on an in-progress download row of CacheMoviesAdapter to
 * mOnSwipeListener.onDownloadingDelete, passing only the captured position; skipped when no
 * listener is set.
 */
package cn.belrafen.cinema.activity.moviecache.adapter;

import android.view.View;

class DownloadingDeleteClickListener implements View.OnClickListener {
    final CacheMoviesAdapter adapter; final int position;
    DownloadingDeleteClickListener(CacheMoviesAdapter adapter, int position) {
        this.adapter = adapter; this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mOnSwipeListener != null) adapter.mOnSwipeListener.onDownloadingDelete(position);
    }
}
