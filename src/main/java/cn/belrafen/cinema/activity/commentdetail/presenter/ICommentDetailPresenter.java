/*
 * Lists the requests the comment detail screen can make. Each call only starts an asynchronous
 * request, and its result comes back through ICommentDetailView rather than as a return value.
 */
package cn.belrafen.cinema.activity.commentdetail.presenter;

import cn.belrafen.cinema.entity.ReplyCommentBody;
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.attention.GetAttentionBody;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;

public interface ICommentDetailPresenter {

    void getCommentDetail(GetCommentDetailBody getCommentDetailBody);
    void addOrDelComment(GetAddOrDelCommentBody body);
    void commentLike(GetCommentLikeBody body);
    void deleteReply(String commentId);
    void commitCommentShare(CommitCommentShareBody body);
    /**
     * likeTag is echoed back to the view as the type argument of getAddOrDelReviewSuccess.
     */
    void commitAddOrDelReview(CommitAddOrDelReviewBody body, int likeTag);
    void attention(GetAttentionBody body);
    /**
     * commentId comes back in getReplyListCommentSuccess, so the fetched replies can be attached
     * to that comment.
     */
    void getReplyList( String commentId, String replyUserId, int replyType);
    void replyTargetUserComment(ReplyCommentBody body);
    void getCommentList(String title_id, String token, int page);
}
