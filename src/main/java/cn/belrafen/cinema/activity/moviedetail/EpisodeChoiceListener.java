package cn.belrafen.cinema.activity.moviedetail;

import android.widget.TextView;

import java.util.List;

import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.view.customdialog.TeleplayEpisodeDialog;

/**
 * An episode picked in the all-episodes dialog plays like a tap on the episode list
 * (movie_number is 1-based, the list index 0-based).
 */
class EpisodeChoiceListener implements TeleplayEpisodeDialog.ClickListenerInterface {
    final MovieDetailAndCommentActivity activity;

    EpisodeChoiceListener(MovieDetailAndCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doConfirm() {
    }

    @Override
    public void doOnItemClick(MovieDetailEntity.MovieSeriesEntity entity, String selectedResolution, TextView item) {
        activity.onItemView(entity, entity.movie_number - 1);
    }

    @Override
    public void doDownloadAllVideo(List<MovieDetailEntity.MovieSeriesEntity> seriesList, String selectedResolution, TextView item) {
    }
}
