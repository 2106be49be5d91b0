/*
 * Connects the comment detail screen to its data layer. Each request method hands its arguments to
 * a CommentDetailModelImpl and passes itself as the CommentDetailCallback. The model answers
 * through the callback methods, which relay each result to the ICommentDetailView. Only the
 * comment-list and reply-result paths reshape data on the way back; every other result reaches the
 * view unchanged.
 */
package cn.belrafen.cinema.activity.commentdetail.presenter;

import cn.belrafen.cinema.activity.commentdetail.model.CommentDetailCallback;
import cn.belrafen.cinema.activity.commentdetail.model.CommentDetailModelImpl;
import cn.belrafen.cinema.activity.commentdetail.model.ICommentDetailModel;
import cn.belrafen.cinema.activity.commentdetail.view.ICommentDetailView;
import cn.belrafen.cinema.activity.moviedetail.mode.NewCommentBeanListEntity;
import cn.belrafen.cinema.entity.ReplyCommentBody;
import cn.belrafen.cinema.entity.ReplyCommentResult;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.attention.AttentionResult;
import cn.belrafen.cinema.entity.attention.GetAttentionBody;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.report.ReportResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;

import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.connect.entity.NewCommentDetailBean;

import java.util.List;

/**
 * Implements both interfaces, so the same object sends requests to the model and receives the
 * model's answers.
 */
public class CommentDetailPresenterImpl implements ICommentDetailPresenter, CommentDetailCallback {
    private ICommentDetailView detailView;
    /**
     * Created in the constructor, so each presenter drives its own model instance.
     */
    private ICommentDetailModel detailModel;

    public CommentDetailPresenterImpl(ICommentDetailView view) {
        detailView = view;
        detailModel = new CommentDetailModelImpl();
    }

    @Override
    public void getCommentDetail(GetCommentDetailBody getCommentDetailBody) {
        // Every model call passes this as the callback, so the result comes back through one of
        // the success methods below or through onFail.
        detailModel.getCommentData(getCommentDetailBody,this);

    }

    @Override
    public void getCommentDetailSuccess(NewCommentDetailBean detailBean) {
        detailView.getCommentDetailSuccess(detailBean);
    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody body) {
        detailModel.addOrDelComment(body,this);
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult body) {
        detailView.getAddOrDelCommentSuccess(body);
    }

    @Override
    public void commentLike(GetCommentLikeBody body) {
        detailModel.commentLike(body,this);
    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult result) {
        detailView.getCommentLikeSuccess(result);
    }

    @Override
    public void deleteReplySuccess(ReportResult result) {
        detailView.deleteReplySuccess(result);
    }

    @Override
    public void deleteReply(String commentId) {
        detailModel.deleteReply(commentId,this);

    }

    @Override
    public void commitCommentShare(CommitCommentShareBody body) {
        detailModel.commitCommentShare(body,this);
    }

    @Override
    public void getCommentShareSuccess(CommentShareResult result) {
        // The callback and view method names differ here, so a rename must be made on both sides.
        detailView.commitCommentShareSuccess(result);
    }

    @Override
    public void commitAddOrDelReview(CommitAddOrDelReviewBody body, int likeTag) {
        // likeTag is not read here; it travels with the request and returns unchanged in
        // getAddOrDelReviewSuccess, so the view can match the answer to the request.
        detailModel.commitAddOrDelReview(body,likeTag,this);
    }

    @Override
    public void getAddOrDelReviewSuccess(AddOrDelReviewResult result, int likeTag) {
        detailView.getAddOrDelReviewSuccess(result,likeTag);
    }

    @Override
    public void attention(GetAttentionBody body) {
        detailModel.attention(body,this);
    }

    @Override
    public void getAttentionSuccess(AttentionResult result) {
        detailView.getAttentionSuccess(result);
    }

    @Override
    public void onFail(String message, int tag) {
        // The tag that identifies the failed request is passed through as the model gives it,
        // except for rejected replies, which replyTargetCommentSuccess reports with tag 7.
        detailView.onFail(message,tag);
    }

    @Override
    public void getReplyList(String commentId, String  replyUserId, int replyType) {
        detailModel.getReplyList(commentId,replyUserId,replyType,this);
    }

    @Override
    public void getReplyListCommentSuccess(String commentId, List<NewCommentBean.ReplyCommentInfo> newCommentBean) {
        detailView.getReplyListCommentSuccess(commentId, newCommentBean);
    }

    @Override
    public void replyTargetUserComment(ReplyCommentBody body) {
        // The model method is called replyTargetComment; its answer arrives in
        // replyTargetCommentSuccess.
        detailModel.replyTargetComment(body,this);
    }

    @Override
    public void getCommentList(String title_id, String token, int page) {

        detailModel.getCommentList(title_id,token,page,this);
    }

    @Override
    public void getCommentListSuccess(NewCommentBeanListEntity entity) {
        // The view receives only the list from entity.getResult(), not the wrapping entity.
        detailView.getCommentListSuccess(entity.getResult());
    }

    @Override
    public void replyTargetCommentSuccess(ReplyCommentResult replyCommentResult) {
        // content is read without a null check, so the model must always fill it.
        ReplyCommentResult.ReplyContent content = replyCommentResult.content;
        // Only result codes 3000 and 3001 count as success and send reply_id and msg to the view.
        // For example, a result of 3001 shows the reply, while any other code sends msg to onFail
        // with tag 7.
        if (content.result == 3001 || content.result == 3000){
            detailView.replyTargetCommentSuccess(content.reply_id, content.msg);
        }else {
            detailView.onFail(content.msg, 7);
        }
    }

}
