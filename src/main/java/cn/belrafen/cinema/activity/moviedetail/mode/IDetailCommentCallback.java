/*
 * Receives the results of IDetailCommentModel requests, with one success method per request and a
 * single onFailed shared by all of them that gets only the error text.
 */
package cn.belrafen.cinema.activity.moviedetail.mode;

import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;

import com.welrafen.api.connect.entity.MovieDtlCommentResult;

public interface IDetailCommentCallback {

    void onFailed(String errorMsg);

    void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelReviewResult);

    void getCommentLikeSuccess(CommentLikeResult commentLikeResult);

    void getDetailCommentDataSuccess(MovieDtlCommentResult movieDtlCommentResult);
}
