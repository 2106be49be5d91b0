/*
 * Forwards a tap on a DownloadMoviesAdapter row to mOnSwipeListener.onDownloadItemView with the
 * record and position captured at construction, doing nothing when the adapter has no listener.
 */
package cn.belrafen.cinema.activity.moviecache.adapter;

import android.view.View;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;

class DownloadItemClickListener implements View.OnClickListener {
    final DownloadMoviesAdapter adapter; final VideoDownloadInfo info; final int position;
    DownloadItemClickListener(DownloadMoviesAdapter adapter, VideoDownloadInfo info, int position) {
        this.adapter = adapter; this.info = info; this.position = position;
    }
    @Override public void onClick(View v) {
        if (adapter.mOnSwipeListener != null) adapter.mOnSwipeListener.onDownloadItemView(info, position);
    }
}
