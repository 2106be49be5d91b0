package cn.belrafen.cinema.activity.main.fragment.find;

import android.content.Context;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * The movie behind the trailer: once it arrives the actions guarded by checkPlayable work, the
 * like and favourite states are shown, and the recommend and comment tabs are requested.
 */
class MovieDetailCallback extends ObserverCallback<MovieDetailResult> {
    final FindListTinyPlayActivity activity;
    final Context context;
    final int movieId;

    MovieDetailCallback(FindListTinyPlayActivity activity, Context context, int movieId) {
        this.activity = activity;
        this.context = context;
        this.movieId = movieId;
    }

    @Override
    public void onSuccess(MovieDetailResult result) {
        if (result == null || result.content == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        activity.movieDetail = result.content;
        activity.movieId = movieId;
        activity.movieName = result.content.movie_name;
        activity.movieType = result.content.movie_type;
        activity.appraiseState = result.content.user_movie_like;
        activity.updateAppraiseView(activity.appraiseState);
        activity.setFavoriteState(result.content.is_user_favorite);
        activity.loadRecommend(movieId);
        activity.loadComments(movieId);
    }

    @Override
    public void onFailed(String error) {
        PkLog.d(FindListTinyPlayActivity.TAG, "get_movie failed " + error);
    }
}
