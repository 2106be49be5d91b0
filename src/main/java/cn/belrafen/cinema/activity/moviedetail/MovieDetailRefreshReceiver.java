package cn.belrafen.cinema.activity.moviedetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The detail page's local broadcasts: the player moved to another season (reload the detail for
 * it), and a comment was deleted or changed on the comment page.
 */
class MovieDetailRefreshReceiver extends BroadcastReceiver {
    final MovieDetailAndCommentActivity activity;

    MovieDetailRefreshReceiver(MovieDetailAndCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "reload_movie_detail_data":
                int seasonId = intent.getIntExtra("castSeasonId", 0);
                if (seasonId != 0) {
                    activity.movieSeasonId = seasonId;
                }
                activity.presenter.getMovieDetail(activity.movieId, activity.movieSeasonId);
                break;
            case "DELETE_COMMENT":
                activity.commentFragment.deleteSingleMovieComment(intent.getStringExtra("COMMENT_ID"));
                break;
            case "REFRESH_SINGLE_COMMENT":
                activity.commentFragment.updateMovieComment(intent.getStringExtra("COMMENT_ID"));
                break;
        }
    }
}
