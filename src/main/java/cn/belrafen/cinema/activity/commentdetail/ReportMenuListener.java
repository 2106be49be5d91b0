package cn.belrafen.cinema.activity.commentdetail;

import android.content.Intent;

import cn.belrafen.cinema.activity.report.ReportActivity;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;

/**
 * Report menu for someone else's comment on the comment page: report it (type 1, a comment),
 * block its author, or cancel.
 */
class ReportMenuListener implements CommentPopupWindow.OnItemClickListener {
    final CommentMenuClickListener holder;

    ReportMenuListener(CommentMenuClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirmClick() {
        CommentDetailActivity activity = holder.activity;
        Intent report = new Intent(activity, ReportActivity.class);
        report.putExtra("COMMENT_REPORT_ID", activity.commentId);
        report.putExtra("COMMENT_REPORT_USER_NAME", activity.commentDetail.getUser().getUser_name());
        report.putExtra("COMMENT_REPORT_TYPE", 1);
        activity.startActivity(report);
    }

    @Override
    public void onCancelClick() {
        CommentDetailActivity activity = holder.activity;
        if (activity.fromMovieDetail) {
            VCLogGlobal.getInstance().setActionLog("XY8", "X25|" + activity.commentDetail.getComment_color_privilege());
        } else {
            VCLogGlobal.getInstance().setActionLog("XY8", activity.pageCode + "|" + activity.commentDetail.getComment_color_privilege());
        }
    }

    /**
     * Blocks the comment's author, as blocking from a reply's menu does.
     */
    @Override
    public void confirmPutBlackList() {
        CommentDetailActivity activity = holder.activity;
        new ReportCommentListener(activity, activity.commentId, activity.commentId,
                activity.commentDetail.getUser().getUser_name(), activity.commentDetail.getUser().getUser_id()).confirmPutBlackList();
    }
}
