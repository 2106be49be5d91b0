/*
 * Declares the callbacks a comment screen receives from its data layer: one success method for
 * each request kind (comment list, add or delete comment, add or delete review, comment detail,
 * like) and two failure paths, one carrying an int type with the message and one carrying the
 * message only.
 */
package cn.belrafen.cinema.activity.moviedetail.view;

import cn.belrafen.cinema.activity.moviedetail.mode.NewCommentBeanListEntity;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;

import com.welrafen.api.connect.entity.MovieDtlCommentResult;
import com.welrafen.api.connect.entity.NewCommentDetailBean;

public interface IDetailCommentView {

    void getDetailCommentDataSuccess(MovieDtlCommentResult commentResult);

    void getAddOrDelCommentSuccess(AddOrDelCommentResult result);

    void getAddOrDelReviewSuccess(AddOrDelReviewResult entity,int position);

    void getCommentDetailSuccess(NewCommentDetailBean commentBean);

    void getCommentListSuccess(NewCommentBeanListEntity result, int type);

    void onFail(String msg, int type);

    void onFailed(String msg);

    void getCommentLikeSuccess(CommentLikeResult data);
}
