/*
 * Declares the comment requests the movie detail screen can make; each call only starts the work
 * and returns nothing, with results delivered to the view separately.
 */
package cn.belrafen.cinema.activity.moviedetail.presenter;

import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;

public interface IDetailCommentPresenter {
    void getDetailCommentData(String mEpisodeMovieId, final String mOrder, final int pageNum);

    void commentLike(GetCommentLikeBody getCommentLikeBody);

    void addOrDelComment(GetAddOrDelCommentBody getAddOrDelCommentBody);

    void getCommentDetail(GetCommentDetailBody getCommentDetailBody);

    void commitAddOrDelReview(CommitAddOrDelReviewBody commitAddOrDelReviewBody,int tag);

    /**
     * The view receives tag again with the list, so a caller can match each list to the request
     * that asked for it.
     */
    void getCommentList(String commentId, String orderType, int pageNum, int tag);
}
