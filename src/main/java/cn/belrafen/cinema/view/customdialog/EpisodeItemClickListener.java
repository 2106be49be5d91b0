/*
 * Handles a tap on one episode cell, built with that cell's entity and position. It reports the
 * entity with the dialog's selected resolution and cache count text to the dialog's clickListener;
 * in play mode it marks that episode as playing and closes the dialog, in cache mode it only
 * refreshes the list.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;
import android.widget.Toast;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;

class EpisodeItemClickListener implements View.OnClickListener {
    final TeleplayEpisodeDialog.EpisodeAdapter adapter;
    final MovieDetailEntity.MovieSeriesEntity entity;
    final int index;

    EpisodeItemClickListener(TeleplayEpisodeDialog.EpisodeAdapter adapter, MovieDetailEntity.MovieSeriesEntity entity, int index) {
        this.adapter = adapter;
        this.entity = entity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // In cache mode the same blocks as the download-all button apply, so the tap is refused
        // with a toast before anything is reported.
        if (adapter.cacheMode &&
                (adapter.dialog.hasLoadedAll || !adapter.dialog.allDownloadable)) {
            Toast.makeText(adapter.dialog.context, R.string.video_has_not_downloading_tip,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (adapter.dialog.clickListener != null) {
            adapter.dialog.clickListener.doOnItemClick(entity, adapter.dialog.selectedResolution,
                    adapter.dialog.cacheCountText);
        }
        if (!adapter.cacheMode) {
            // Only the entry at index ends with isPlay true; e.g. a tap on the third cell sets
            // entry 2 and clears all others.
            for (int i = 0; i < adapter.seriesList.size(); i++) {
                if (i == index) {
                    adapter.seriesList.get(i).isPlay = true;
                } else {
                    adapter.seriesList.get(i).isPlay = false;
                }
            }
            adapter.notifyDataSetChanged();
            adapter.dialog.dismiss();
        } else {
            // In cache mode the dialog stays open and only the list is redrawn.
            adapter.notifyDataSetChanged();
        }
    }
}
