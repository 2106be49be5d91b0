/*
 * Answers the confirm dialog for deleting a reply on the comment detail screen. Both buttons write
 * an action log built from the page code and the activity's colour privilege. Confirm, when
 * online, builds a delete body and passes it to the presenter together with the extra argument 5.
 */
package cn.belrafen.cinema.activity.commentdetail;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * Delete a reply
 */
class DeleteCommentListener implements CommentPopupWindow.OnItemClickListener {

    /**
     * The activity supplies the presenter, pageCode and colorPrivilege; the other three fields are
     * fixed when the dialog is created.
     */
    final CommentDetailActivity activity;
    final String commentId;
    final String recordId;
    final int commentUserId;

    DeleteCommentListener(CommentDetailActivity activity, String commentId, String recordId, int commentUserId) {
        this.activity = activity;
        this.commentId = commentId;
        this.recordId = recordId;
        this.commentUserId = commentUserId;
    }

    @Override
    public void confirmPutBlackList() {
    }

    @Override
    public void onCancelClick() {
        // Launches from movie detail log a fixed page code in place of activity.pageCode.
        if (activity.fromMovieDetail) {
            VCLogGlobal.getInstance().setActionLog("XY8", "X25|"
                    + activity.colorPrivilege);
        } else {
            VCLogGlobal.getInstance().setActionLog("XY8", activity.pageCode +
                    "|" + activity.colorPrivilege);
        }
    }

    @Override
    public void onConfirmClick() {
        if (activity.fromMovieDetail) {
            VCLogGlobal.getInstance().setActionLog("XY7", "X25|"
                    + activity.colorPrivilege);
        } else {
            VCLogGlobal.getInstance().setActionLog("XY7", activity.pageCode +
                    "|" + activity.colorPrivilege);
        }
        // When offline, no request is made and only a toast is shown.
        if (NetworkUtil.isConnectNetwork(activity)) {
            // The body carries the parent comment id, this reply's record id, type 2 for delete,
            // the logged-in user id read at confirm time, and the comment author's id captured at
            // construction.
            CommitAddOrDelReviewBody body = new CommitAddOrDelReviewBody();
            body.comment_id = commentId;//评论ID
            body._id = recordId;//reply_id
            /**
             * 操作类型 2 删除
             */
            body.type = 2;
            /**
             * 当前登录用户用户ID
             */
            body.user_id = UserInfoGlobal.getInstance().getUserId();
            /**
             * 评论创建者用户的ID
             */
            body.comment_user_id = commentUserId;
            /**
             * 提交删除回复数据
             */
            activity.presenter.commitAddOrDelReview(body, 5);
        } else {
            //请检查您的网络
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

}
