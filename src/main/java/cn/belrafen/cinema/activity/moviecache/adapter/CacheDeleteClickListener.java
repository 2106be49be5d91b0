/*
 * Forwards a tap on a cached row's delete control to the owning CacheMoviesAdapter's
 * mOnSwipeListener, if one is set, passing the download record and row position captured when the
 * listener was built.
 */
package cn.belrafen.cinema.activity.moviecache.adapter;

import android.view.View;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;

class CacheDeleteClickListener implements View.OnClickListener {
    final CacheMoviesAdapter adapter;
    final VideoDownloadInfo info;
    final int position;
    CacheDeleteClickListener(CacheMoviesAdapter adapter, VideoDownloadInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }
    @Override
    public void onClick(View v){
        if (adapter.mOnSwipeListener != null) {
            adapter.mOnSwipeListener.onCacheDelete(info, position);
        }
    }
}
