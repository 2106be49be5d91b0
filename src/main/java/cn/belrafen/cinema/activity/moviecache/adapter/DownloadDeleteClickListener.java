/*
 * Sends a delete tap from a DownloadMoviesAdapter row to its mOnSwipeListener.onDelete, using only
 * the position captured at construction; ignored when no listener is set.
 */
package cn.belrafen.cinema.activity.moviecache.adapter;

import android.view.View;

class DownloadDeleteClickListener implements View.OnClickListener {
    final DownloadMoviesAdapter adapter; final int position;
    DownloadDeleteClickListener(DownloadMoviesAdapter adapter, int position) {
        this.adapter = adapter; this.position = position;
    }

    @Override public void onClick(View v){
        if (adapter.mOnSwipeListener != null) adapter.mOnSwipeListener.onDelete(position);
    }
}
