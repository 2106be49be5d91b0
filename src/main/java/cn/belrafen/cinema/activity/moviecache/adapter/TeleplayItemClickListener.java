/*
 * Forwards a tap on a TeleplayAdapter row to onItemViewClick with the record and position captured
 * at bind time; does nothing while no listener is set.
 */
package cn.belrafen.cinema.activity.moviecache.adapter;

import android.view.View;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;

class TeleplayItemClickListener implements View.OnClickListener {
    final TeleplayAdapter adapter; final VideoDownloadInfo info; final int position;
    TeleplayItemClickListener(TeleplayAdapter adapter, VideoDownloadInfo info, int position) {
        this.adapter = adapter; this.info = info; this.position = position;
    }
    @Override public void onClick(View view){
        if (adapter.onItemClickListener != null) adapter.onItemClickListener.onItemViewClick(info,position);
    }
}
