package cn.belrafen.cinema.activity.moviedetail;

import android.content.Intent;

import cn.belrafen.cinema.activity.moviecache.CacheMoviesActivity;
import cn.belrafen.cinema.view.CacheConfirmDialog;

/**
 * The cache is full: confirming opens the cache page to delete some; cancel or back only closes
 * the notice.
 */
class MovieCacheLimitListener implements CacheConfirmDialog.ClickListenerInterface {
    final MovieDetailAndCommentActivity activity;
    final CacheConfirmDialog dialog;

    MovieCacheLimitListener(MovieDetailAndCommentActivity activity, CacheConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void doConfirm() {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, CacheMoviesActivity.class).putExtra("FROM_PAGE_CODE", "X25"));
    }

    @Override
    public void doCancel() {
        dialog.dismiss();
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }
}
