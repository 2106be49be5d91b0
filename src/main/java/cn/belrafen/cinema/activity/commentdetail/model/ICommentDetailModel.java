/*
 * Lists the comment-detail network operations. Each takes its request data and a
 * CommentDetailCallback, and reports back through that callback instead of returning a value.
 */
package cn.belrafen.cinema.activity.commentdetail.model;

import cn.belrafen.cinema.entity.ReplyCommentBody;
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.attention.GetAttentionBody;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;

/**
 * In CommentDetailModelImpl, commitAddOrDelReview never sends comment_index and only echoes it
 * back on success. getReplyList both sends responseId and echoes it back with the replies.
 */
public interface ICommentDetailModel {

    //获取影片评论列表
    void getCommentList(String movie_id, String sort, int page_num, CommentDetailCallback callback);

    //添加删除影片评论
    void commitAddOrDelReview(CommitAddOrDelReviewBody commitAddOrDelReviewBody, int comment_index, CommentDetailCallback callback);

    //请求点赞影片评论
    void commentLike(GetCommentLikeBody getCommentLikeBody, CommentDetailCallback callback);

    //请求关注或者删除关注接口
    void attention(GetAttentionBody getAttentionBody, CommentDetailCallback callback);

    //请求添加或者删除点赞接口
    void addOrDelComment(GetAddOrDelCommentBody getAddOrDelCommentBody, CommentDetailCallback callback);

    //回复对方的评论
    void replyTargetComment(ReplyCommentBody replyCommentBody, CommentDetailCallback callback);

    //评论分享
    void commitCommentShare(CommitCommentShareBody commitCommentShareBody, CommentDetailCallback callback);

    //获取回复列表
    void getReplyList(String replyUserId, String responseId, int page_num, CommentDetailCallback callback);

    //删除回复
    void deleteReply(String reply_id, CommentDetailCallback callback);

    //获取评论详情
    void getCommentData(GetCommentDetailBody getCommentDetailBody, CommentDetailCallback callback);

}
