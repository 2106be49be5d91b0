/*
 * Lists the calls the presenter makes to deliver results to the comment detail screen. There is
 * one success method for each request, plus a shared onFail.
 */
package cn.belrafen.cinema.activity.commentdetail.view;

import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.attention.AttentionResult;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.report.ReportResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;

import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.connect.entity.NewCommentDetailBean;

import java.util.List;

public interface ICommentDetailView {

    void getCommentDetailSuccess(NewCommentDetailBean resultBean);
    void getAddOrDelCommentSuccess(AddOrDelCommentResult result);
    void getCommentLikeSuccess(CommentLikeResult likeResult);

    void deleteReplySuccess(ReportResult reportResult);

    void commitCommentShareSuccess(CommentShareResult shareResult);

    /**
     * type is the likeTag that was passed to commitAddOrDelReview.
     */
    void getAddOrDelReviewSuccess(AddOrDelReviewResult reviewResult, int type);

    void getAttentionSuccess(AttentionResult result);

    /**
     * type tells which request failed. It comes from the model's tag, or is 7 when the server
     * rejects a reply.
     */
    void onFail(String message, int type);

    /**
     * commentId is the id the replies were requested for.
     */
    void getReplyListCommentSuccess(String commentId, List<NewCommentBean.ReplyCommentInfo> newCommentBeanList);

    void getCommentListSuccess(List<NewCommentBean> result);

    /**
     * Called only when the reply result code is 3000 or 3001.
     */
    void replyTargetCommentSuccess(String reply_id, String msg);

}
