package cn.belrafen.cinema.activity.commentdetail;

import android.content.Intent;

import cn.belrafen.cinema.activity.report.ReportActivity;
import cn.belrafen.cinema.view.CommentPopupWindow;

import com.welrafen.api.connect.entity.NewCommentBean.ReplyCommentInfo;

/**
 * A reply's menu: status 1 (the user's own reply) deletes it; otherwise it is reported (type 2)
 * or its author blocked.
 */
class ReplyReportCallback implements CommentPopupWindow.OnItemClickListener {
    final CommentDetailActivity activity;
    final int status;
    final ReplyCommentInfo replyInfo;

    ReplyReportCallback(CommentDetailActivity activity, int status, ReplyCommentInfo replyInfo) {
        this.activity = activity;
        this.status = status;
        this.replyInfo = replyInfo;
    }

    @Override
    public void onConfirmClick() {
        if (status == 1) {
            // deleteReplySuccess then removes the row.
            activity.presenter.deleteReply(replyInfo.getReply_id());
            return;
        }
        Intent report = new Intent(activity, ReportActivity.class);
        report.putExtra("COMMENT_REPORT_ID", replyInfo.getReply_id());
        report.putExtra("COMMENT_REPORT_USER_NAME", replyInfo.getUser().getUser_name());
        report.putExtra("COMMENT_REPORT_TYPE", 2);
        activity.startActivity(report);
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void confirmPutBlackList() {
        new ReportCommentListener(activity, replyInfo.getReply_content(), replyInfo.getReply_id(),
                replyInfo.getUser().getUser_name(), replyInfo.getUser().getUser_id()).confirmPutBlackList();
    }
}
