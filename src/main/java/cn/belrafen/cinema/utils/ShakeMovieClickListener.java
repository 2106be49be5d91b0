/*
 * Captures one activity and one movie when it is built. Each click passes those same two values to
 * ShakeDialogUtils.playMovie.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.view.View;

import cn.belrafen.cinema.entity.ShakeMovieEntity;

class ShakeMovieClickListener implements View.OnClickListener {
    final ShakeDialogUtils dialogUtils;
    final Activity activity;
    final ShakeMovieEntity movie;

    ShakeMovieClickListener(ShakeDialogUtils dialogUtils, Activity activity, ShakeMovieEntity movie) {
        this.dialogUtils = dialogUtils;
        this.activity = activity;
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        dialogUtils.playMovie(activity, movie);
    }
}
