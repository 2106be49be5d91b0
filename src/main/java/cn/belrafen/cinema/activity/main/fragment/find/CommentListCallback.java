package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.entity.SimpleEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import com.welrafen.api.connect.entity.MovieDtlCommentResult;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * The movie's best comments for the comment tab. Either way the comment side counts as answered,
 * so the tabs are built.
 */
class CommentListCallback extends ObserverCallback<SimpleEntity<MovieDtlCommentResult>> {
    final FindListTinyPlayActivity activity;

    CommentListCallback(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SimpleEntity<MovieDtlCommentResult> entity) {
        if (entity != null && entity.content != null) {
            activity.commentResult = entity.content;
        }
        activity.hasComments = true;
        activity.updateCommentTabs();
    }

    @Override
    public void onFailed(String error) {
        PkLog.d(FindListTinyPlayActivity.TAG, "getMovieDetailCommentList failed " + error);
        activity.hasComments = true;
        activity.updateCommentTabs();
    }
}
