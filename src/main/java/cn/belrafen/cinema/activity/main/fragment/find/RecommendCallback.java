package cn.belrafen.cinema.activity.main.fragment.find;

import android.content.Context;

import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Similar movies for the recommend tab. Either way the recommend side counts as answered, so the
 * tabs are built; the recommend tab appears only with movies.
 */
class RecommendCallback extends ObserverCallback<MoviesResult> {
    final FindListTinyPlayActivity activity;
    final Context context;

    RecommendCallback(FindListTinyPlayActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(MoviesResult result) {
        if (result != null && result.content != null && result.content.size() > 0) {
            activity.similarMovies = result;
        }
        activity.hasRecommend = true;
        activity.updateCommentTabs();
    }

    @Override
    public void onFailed(String error) {
        PkLog.d(FindListTinyPlayActivity.TAG, "get_movie_recommend failed " + error);
        activity.hasRecommend = true;
        activity.updateCommentTabs();
    }
}
