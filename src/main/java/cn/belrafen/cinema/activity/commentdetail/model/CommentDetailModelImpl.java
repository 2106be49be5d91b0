/*
 * Sends comment-detail requests through RequestManager, one method per operation, and turns each
 * reply into a CommentDetailCallback call. Successes go to the matching success method, sometimes
 * after unwrapping or adding to the reply. Failures go to onFail with a CommentDetailContants
 * code. The class keeps no state, so calls do not depend on one another.
 */
package cn.belrafen.cinema.activity.commentdetail.model;

import cn.belrafen.cinema.activity.commentdetail.CommentDetailContants;
import cn.belrafen.cinema.activity.moviedetail.mode.NewCommentBeanListEntity;
import cn.belrafen.cinema.entity.ReplyCommentBody;
import cn.belrafen.cinema.entity.ReplyCommentResult;
import cn.belrafen.cinema.entity.SimpleEntity;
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
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.connect.entity.NewCommentDetailBean;

import java.util.List;

public class CommentDetailModelImpl implements ICommentDetailModel {

    //获取影片评论列表
    @Override
    public void getCommentList(String movie_id, String sort, int page_num, final CommentDetailCallback callback) {
        // The list arrives wrapped in SimpleEntity. Its content is paired with movie_id so the
        // callback knows which movie the list is for.
        RequestManager.get_comment_list(movie_id, sort, page_num, new ObserverCallback<SimpleEntity<List<NewCommentBean>>>() {
            @Override
            public void onFailed(String message) {
                // GET_COMMENT_LIST lets the shared onFail handler tell this failure apart.
                callback.onFail(message, CommentDetailContants.GET_COMMENT_LIST);
            }

            @Override
            public void onSuccess(SimpleEntity<List<NewCommentBean>> listSimpleEntity) {
                callback.getCommentListSuccess(new NewCommentBeanListEntity(listSimpleEntity.content, movie_id));
            }
        });
    }

    //添加或者删除影片评论
    @Override
    public void commitAddOrDelReview(final CommitAddOrDelReviewBody commitAddOrDelReviewBody, final int comment_index, final CommentDetailCallback callback) {
        RequestManager.add_or_del_review(commitAddOrDelReviewBody, new ObserverCallback<AddOrDelReviewResult>() {
            @Override
            public void onSuccess(AddOrDelReviewResult addOrDelReviewResult) {
                // Attaches the sent body to the result, so the handler can see what was added or
                // deleted. comment_index comes back unchanged.
                addOrDelReviewResult.commitAddOrDelReviewBody = commitAddOrDelReviewBody;
                callback.getAddOrDelReviewSuccess(addOrDelReviewResult,comment_index);
            }

            @Override
            public void onFailed(String message) {
                // Uses GET_ADD_COMMENT, the code for add-or-delete review requests.
                callback.onFail(message, CommentDetailContants.GET_ADD_COMMENT);
            }
        });
    }

    //请求点赞影片评论
    @Override
    public void commentLike(GetCommentLikeBody getCommentLikeBody, final CommentDetailCallback callback) {
        RequestManager.like_criticism(getCommentLikeBody, new ObserverCallback<CommentLikeResult>() {
            @Override
            public void onFailed(String message) {
                callback.onFail(message,CommentDetailContants.GET_REPLY_LIST);
            }

            @Override
            public void onSuccess(CommentLikeResult commentLikeResult) {
                callback.getCommentLikeSuccess(commentLikeResult);
            }
        });
    }

    //请求关注或者删除关注接口
    @Override
    public void attention(GetAttentionBody getAttentionBody, final CommentDetailCallback callback) {
        RequestManager.commit_or_cancel_follow(getAttentionBody, new ObserverCallback<AttentionResult>() {
            @Override
            public void onFailed(String message) {
                // Uses the ATTENTION code.
                callback.onFail(message, CommentDetailContants.ATTENTION);
            }

            @Override
            public void onSuccess(AttentionResult attentionResult) {
                callback.getAttentionSuccess(attentionResult);
            }
        });
    }

    //请求添加或者删除点赞接口
    @Override
    public void addOrDelComment(GetAddOrDelCommentBody getAddOrDelCommentBody, final CommentDetailCallback callback) {
        RequestManager.add_or_del_content(getAddOrDelCommentBody, new ObserverCallback<AddOrDelCommentResult>() {
            @Override
            public void onFailed(String message) {
                callback.onFail(message, CommentDetailContants.GET_REPLY_LIST);
            }

            @Override
            public void onSuccess(AddOrDelCommentResult addOrDelCommentResult) {
                callback.getAddOrDelCommentSuccess(addOrDelCommentResult);
            }
        });
    }

    //回复对方的评论
    @Override
    public void replyTargetComment(ReplyCommentBody replyCommentBody, final CommentDetailCallback callback) {
        RequestManager.replyComment(replyCommentBody, new ObserverCallback<ReplyCommentResult>() {
            @Override
            public void onFailed(String message) {
                // Uses REPLY_TARGET_COMMENT.
                callback.onFail(message, CommentDetailContants.REPLY_TARGET_COMMENT);
            }

            @Override
            public void onSuccess(ReplyCommentResult replyCommentResult) {
                callback.replyTargetCommentSuccess(replyCommentResult);
            }
        });
    }

    //评论分享
    @Override
    public void commitCommentShare(CommitCommentShareBody commitCommentShareBody, final CommentDetailCallback callback) {
        RequestManager.add_share_record(commitCommentShareBody, new ObserverCallback<CommentShareResult>() {
            @Override
            public void onFailed(String message) {
                callback.onFail(message,CommentDetailContants.GET_REPLY_LIST);
            }

            @Override
            public void onSuccess(CommentShareResult commentShareResult) {
                callback.getCommentShareSuccess(commentShareResult);
            }
        });
    }

    //获取回复列表
    @Override
    public void getReplyList(String replyUserId, final String responseId, int page_num, final CommentDetailCallback callback) {
        // responseId is both sent and handed back with the replies, so the handler can attach them
        // to the right comment. replyUserId and page_num only shape the request.
        RequestManager.getReplyList(replyUserId, responseId, page_num, new ObserverCallback<SimpleEntity<List<NewCommentBean.ReplyCommentInfo>>>() {
            @Override
            public void onSuccess(SimpleEntity<List<NewCommentBean.ReplyCommentInfo>> listSimpleEntity) {
                // Passes the unwrapped list; a null content reaches the callback as null.
                callback.getReplyListCommentSuccess(responseId, listSimpleEntity.content);
            }

            @Override
            public void onFailed(String message) {
                callback.onFail(message, CommentDetailContants.GET_REPLY_LIST);
            }
        });
    }

    //删除回复
    @Override
    public void deleteReply(String reply_id, final CommentDetailCallback callback) {
        RequestManager.deleteReply(reply_id, new ObserverCallback<ReportResult>() {
            @Override
            public void onFailed(String message) {
                // Uses DELETE_REPLY.
                callback.onFail(message, CommentDetailContants.DELETE_REPLY);
            }

            @Override
            public void onSuccess(ReportResult replyCommentResult) {
                callback.deleteReplySuccess(replyCommentResult);
            }
        });
    }

    //获取评论详情
    @Override
    public void getCommentData(GetCommentDetailBody getCommentDetailBody, final CommentDetailCallback callback) {
        RequestManager.get_criticism_detail(getCommentDetailBody, new ObserverCallback<SimpleEntity<NewCommentDetailBean>>() {
            @Override
            public void onFailed(String message) {
                callback.onFail(message, CommentDetailContants.GET_REPLY_LIST);
            }

            @Override
            public void onSuccess(SimpleEntity<NewCommentDetailBean> newCommentDetailBeanSimpleEntity) {
                // Unwraps SimpleEntity, so the callback gets the bean itself; a null content is
                // passed on as null.
                NewCommentDetailBean newCommentDetailBean = newCommentDetailBeanSimpleEntity.content;
                callback.getCommentDetailSuccess(newCommentDetailBean);
            }
        });
    }
}
