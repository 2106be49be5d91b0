package cn.belrafen.cinema.activity.moviedetail;

import cn.belrafen.cinema.view.CacheConfirmDialog;

/**
 * The series cache is full; handled as for a movie.
 */
class TeleplayCacheLimitListener extends MovieCacheLimitListener {
    TeleplayCacheLimitListener(MovieDetailAndCommentActivity activity, CacheConfirmDialog dialog) {
        super(activity, dialog);
    }
}
