/*
 * Connects the comment area of the movie detail screen to RequestManager for three requests:
 * adding or deleting a comment, liking a comment, and fetching a page of comments. Each request's
 * outcome goes to one IDetailCommentCallback method. The class holds no state. Each call builds a
 * new ObserverCallback that captures only the caller's callback, so results go to that callback
 * alone. Failures from all three requests go to the same onFailed with only the error text, so the
 * receiver cannot tell which request failed.
 */
package cn.belrafen.cinema.activity.moviedetail.mode;

import cn.belrafen.cinema.entity.SimpleEntity;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import com.welrafen.api.connect.entity.MovieDtlCommentResult;

public class DetailCommentModelImpl implements IDetailCommentModel {

    @Override
    public void addOrDelComment(final GetAddOrDelCommentBody getAddOrDelCommentBody, final IDetailCommentCallback callback) {
        // The request body is sent as given, and a success hands the raw result to
        // getAddOrDelCommentSuccess.
        RequestManager.add_or_del_content(getAddOrDelCommentBody, new ObserverCallback<AddOrDelCommentResult>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage);
            }

            @Override
            public void onSuccess(AddOrDelCommentResult addOrDelCommentResult) {
                callback.getAddOrDelCommentSuccess(addOrDelCommentResult);
            }
        });
    }

    @Override
    public void commentLike(final GetCommentLikeBody getCommentLikeBody, final IDetailCommentCallback callback) {
        // Same pattern for likes: the body is passed through, and the raw CommentLikeResult goes
        // to getCommentLikeSuccess.
        RequestManager.like_criticism(getCommentLikeBody, new ObserverCallback<CommentLikeResult>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage);
            }

            @Override
            public void onSuccess(CommentLikeResult commentLikeResult) {
                callback.getCommentLikeSuccess(commentLikeResult);
            }
        });
    }

    @Override
    public void getDetailCommentData(String movieId, String sortby, int page_index, final IDetailCommentCallback callback) {
        // movieId, sortby and page_index are forwarded unchanged. Paging and sort order are left
        // entirely to the request.
        RequestManager.getMovieDetailCommentList(movieId,sortby,page_index, new ObserverCallback<SimpleEntity<MovieDtlCommentResult>>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage);
            }

            @Override
            public void onSuccess(SimpleEntity<MovieDtlCommentResult> listSimpleEntity) {
                // Only the content of the SimpleEntity wrapper is handed on, so the caller never
                // sees the envelope. A null content would reach the callback as null.
                callback.getDetailCommentDataSuccess(listSimpleEntity.content);
            }
        });
    }
}
