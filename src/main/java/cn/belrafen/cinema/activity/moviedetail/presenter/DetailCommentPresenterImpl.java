/*
 * Relays comment actions on the movie detail screen between a view and two models. Each request
 * method hands its arguments to one model, mostly passing this presenter as the callback. The
 * model's answer then arrives through one of the callback methods below, which forwards it to the
 * view. The comment-list request is the exception: it builds a one-off callback so the tag given
 * by the caller reaches the view with the list. Callback methods with empty bodies send nothing to
 * the view.
 */
package cn.belrafen.cinema.activity.moviedetail.presenter;

import cn.belrafen.cinema.activity.commentdetail.model.CommentDetailCallback;
import cn.belrafen.cinema.activity.commentdetail.model.CommentDetailModelImpl;
import cn.belrafen.cinema.activity.commentdetail.model.ICommentDetailModel;
import cn.belrafen.cinema.activity.moviedetail.mode.DetailCommentModelImpl;
import cn.belrafen.cinema.activity.moviedetail.mode.IDetailCommentCallback;
import cn.belrafen.cinema.activity.moviedetail.mode.IDetailCommentModel;
import cn.belrafen.cinema.activity.moviedetail.mode.NewCommentBeanListEntity;
import cn.belrafen.cinema.activity.moviedetail.view.IDetailCommentView;
import cn.belrafen.cinema.entity.ReplyCommentResult;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.attention.AttentionResult;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.report.ReportResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;

import com.welrafen.api.connect.entity.MovieDtlCommentResult;
import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.connect.entity.NewCommentDetailBean;

import java.util.List;

/**
 * Implementing both callback interfaces lets one instance be handed to either model. A result is
 * routed to the view by which callback method the model calls, not by which request started it.
 */
public class DetailCommentPresenterImpl implements IDetailCommentPresenter,IDetailCommentCallback, CommentDetailCallback {
    /**
     * Serves the movie's comment list, comment likes and adding or deleting comments. It is
     * assigned only in the constructor.
     */
    private IDetailCommentModel mDetailCommentModel;
    /**
     * Receives every forwarded result and failure. It is used without a null check, so a null view
     * fails at the first forwarded callback.
     */
    private IDetailCommentView mDetailCommentView;
    /**
     * Second model, serving a single comment's detail, review commits and the comment list with a
     * tag.
     */
    private final ICommentDetailModel detailModel;


    /**
     * Both models are created here rather than passed in, so each presenter owns its own pair.
     */
    public DetailCommentPresenterImpl(IDetailCommentView detailCommentView) {
        mDetailCommentModel = new DetailCommentModelImpl();
        mDetailCommentView = detailCommentView;
        detailModel = new CommentDetailModelImpl();
    }

    @Override
    public void getDetailCommentData(String mEpisodeMovieId, final String mOrder, final int pageNum) {
        // The model receives mOrder and pageNum unchanged, and its result comes back through
        // getDetailCommentDataSuccess.
        mDetailCommentModel.getDetailCommentData(mEpisodeMovieId, mOrder, pageNum, this);
    }

    @Override
    public void getCommentDetail(GetCommentDetailBody getCommentDetailBody) {
        // Answered through getCommentDetailSuccess, which hands the bean straight to the view.
        detailModel.getCommentData(getCommentDetailBody, this);
    }

    @Override
    public void commentLike(GetCommentLikeBody getCommentLikeBody) {
        // Answered through getCommentLikeSuccess.
        mDetailCommentModel.commentLike(getCommentLikeBody, this);
    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody getAddOrDelCommentBody) {
        // Answered through getAddOrDelCommentSuccess.
        mDetailCommentModel.addOrDelComment(getAddOrDelCommentBody, this);
    }

    @Override
    public void commitAddOrDelReview(CommitAddOrDelReviewBody commitAddOrDelReviewBody,int tag) {
        // The model receives tag along with this presenter, and getAddOrDelReviewSuccess forwards
        // whatever tag it gets to the view unchanged.
        detailModel.commitAddOrDelReview(commitAddOrDelReviewBody, tag, this);
    }

    @Override
    public void getCommentList(String episodeCommentId, String order, int pageSize, int tag) {
        // This uses its own callback so the caller's tag can travel with the list result. Only
        // getCommentListSuccess and onFail reach the view. Every other method here does
        // nothing.
        detailModel.getCommentList(episodeCommentId, order, pageSize, new CommentDetailCallback() {
            @Override
            public void getReplyListCommentSuccess(String replyCommentId, List<NewCommentBean.ReplyCommentInfo> replyCommentInfoList) {

            }

            @Override
            public void getCommentListSuccess(NewCommentBeanListEntity commentBeanListEntity) {
                // tag is captured from this call's own argument, so two list requests made with
                // different tags each report their own value to the view.
                mDetailCommentView.getCommentListSuccess(commentBeanListEntity,tag);
            }

            @Override
            public void getCommentDetailSuccess(NewCommentDetailBean commentDetailBean) {

            }

            @Override
            public void getAddOrDelReviewSuccess(AddOrDelReviewResult addOrDelCommentResult, int tag) {

            }

            @Override
            public void getCommentLikeSuccess(CommentLikeResult commentLikeResult) {

            }

            @Override
            public void getAddOrDelCommentSuccess(AddOrDelCommentResult getResult) {

            }

            @Override
            public void replyTargetCommentSuccess(ReplyCommentResult requestResult) {

            }

            @Override
            public void getCommentShareSuccess(CommentShareResult commentShareResult) {

            }

            @Override
            public void deleteReplySuccess(ReportResult reportResult) {

            }

            @Override
            public void getAttentionSuccess(AttentionResult commitResult) {

            }

            @Override
            public void onFail(String errorMessage, int resultCode) {
                // Failures of the list request reach the same view method as the class-level
                // onFail, so the view cannot tell them apart by route alone.
                mDetailCommentView.onFail(errorMessage, resultCode);
            }
        });
    }

    @Override
    public void getDetailCommentDataSuccess(MovieDtlCommentResult body) {
        // The result is passed on as received, with no paging or empty-list handling here.
        mDetailCommentView.getDetailCommentDataSuccess(body);
    }

    @Override
    public void deleteReplySuccess(ReportResult deleteResult) {

    }

    @Override
    public void getAttentionSuccess(AttentionResult attentionResult) {

    }

    /**
     * A list sent to this method is not forwarded. The view gets lists only through the callback
     * built in getCommentList.
     */
    @Override
    public void getCommentListSuccess(NewCommentBeanListEntity commentBeanListEntity) {

    }

    @Override
    public void getCommentShareSuccess(CommentShareResult commentShareResult) {

    }

    @Override
    public void getReplyListCommentSuccess(String replyCommentId, List<NewCommentBean.ReplyCommentInfo> replyCommentInfoList) {

    }

    @Override
    public void replyTargetCommentSuccess(ReplyCommentResult replyCommentBody) {

    }

    @Override
    public void onFailed(String msg) {
        // Forwards the one-argument failure as is. It and onFail below go to two separate view
        // methods.
        mDetailCommentView.onFailed(msg);
    }

    @Override
    public void getCommentDetailSuccess(NewCommentDetailBean commentDetailBean) {
        mDetailCommentView.getCommentDetailSuccess(commentDetailBean);
    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult commentLikeResult) {
        mDetailCommentView.getCommentLikeSuccess(commentLikeResult);
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelCommentResult) {
        mDetailCommentView.getAddOrDelCommentSuccess(addOrDelCommentResult);
    }

    @Override
    public void getAddOrDelReviewSuccess(AddOrDelReviewResult addOrDelCommentResult, int tag) {
        // tag reaches the view untouched; see commitAddOrDelReview for where it starts.
        mDetailCommentView.getAddOrDelReviewSuccess(addOrDelCommentResult, tag);
    }

    @Override
    public void onFail(String errorMessage, int resultCode) {
        // The result code travels with the message to the view unchanged.
        mDetailCommentView.onFail(errorMessage, resultCode);
    }
}
