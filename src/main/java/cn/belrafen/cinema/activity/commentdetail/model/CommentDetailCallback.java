/*
 * Gets the outcome of comment-detail requests. Each kind of request has its own success method,
 * and all failures share onFail, which carries the message and a CommentDetailContants code.
 */
package cn.belrafen.cinema.activity.commentdetail.model;

import cn.belrafen.cinema.activity.moviedetail.mode.NewCommentBeanListEntity;
import cn.belrafen.cinema.entity.ReplyCommentResult;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.attention.AttentionResult;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.report.ReportResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;

import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.connect.entity.NewCommentDetailBean;

import java.util.List;

/**
 * getAddOrDelReviewSuccess returns the comment_index given with the request, and
 * getReplyListCommentSuccess returns the comment id the replies belong to. Either lets a handler
 * find the item that was affected.
 */
public interface CommentDetailCallback {

    //获取影片评论列表
    void getCommentListSuccess(NewCommentBeanListEntity commentList);

    //添加或者删除影片评论
    void getAddOrDelReviewSuccess(AddOrDelReviewResult r, int comment_index);

    //点赞成功
    void getCommentLikeSuccess(CommentLikeResult like);

    //关注成功
    void getAttentionSuccess(AttentionResult result);

    //添加或者删除点赞
    void getAddOrDelCommentSuccess(AddOrDelCommentResult result);

    //回复对方的评论
    void replyTargetCommentSuccess(ReplyCommentResult result);

    //分享评论
    void getCommentShareSuccess(CommentShareResult result);

    //获取回复列表
    void getReplyListCommentSuccess(String comment_id, List<NewCommentBean.ReplyCommentInfo> result);

    //删除回复
    void deleteReplySuccess(ReportResult replyCommentResult);

    //获取评论详情
    void getCommentDetailSuccess(NewCommentDetailBean result);

    //失败
    void onFail(String message, int type);

}
