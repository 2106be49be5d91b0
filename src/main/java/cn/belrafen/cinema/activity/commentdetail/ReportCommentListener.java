/*
 * Drives the report menu for another user's comment. Confirm logs the click and opens
 * ReportActivity with the report id, the author name and report type 2. The blacklist action sends
 * an addBlackList request for the author, whose result AddBlackListCallback applies to this
 * activity. Cancel only logs.
 */
package cn.belrafen.cinema.activity.commentdetail;

import android.content.Intent;

import cn.belrafen.cinema.activity.report.ReportActivity;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;

import com.welrafen.api.http.HttpClientUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * Report a comment or put its author on the blacklist
 */
class ReportCommentListener implements CommentPopupWindow.OnItemClickListener {

    /**
     * AddBlackListCallback reads this activity back to close the screen or prune the reply list.
     */
    final CommentDetailActivity activity;
    final String commentId;
    final String reportId;
    final String userName;
    final int userId;

    ReportCommentListener(CommentDetailActivity activity, String commentId, String reportId, String userName, int userId) {
        this.activity = activity;
        this.commentId = commentId;
        this.reportId = reportId;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public void confirmPutBlackList() {
        final int uId = userId;
        // Sends the logged-in user's id and the blocked user's id as strings; enqueue runs the
        // request asynchronously.
        HttpClientUtil.getApiServer()
                .addBlackList(String.valueOf(UserInfoGlobal.getInstance().getUserId()),String.valueOf(userId))
                .enqueue(new AddBlackListCallback(this,uId));
    }

    @Override
    public void onCancelClick() {
        if (activity.fromMovieDetail) {
            VCLogGlobal.getInstance().setActionLog("XY8", "X25|"
                    + activity.colorPrivilege);
        } else {
            VCLogGlobal.getInstance().setActionLog("XY8", activity.pageCode
                    + "|"
                    + activity.colorPrivilege);
        }

    }

    @Override
    public void onConfirmClick() {
        // The log value is the comment id, the page code and the colour privilege joined by "|",
        // with a fixed page code for launches from movie detail.
        if (activity.fromMovieDetail) {
            VCLogGlobal.getInstance().setActionLog("XY6", commentId
                    + "|X25|" + activity.colorPrivilege);
        } else {
            VCLogGlobal.getInstance().setActionLog("XY6", commentId
                    + "|" + activity.pageCode
                    + "|" + activity.colorPrivilege);
        }
        //给别人的评论做举报
        Intent report = new Intent(activity, ReportActivity.class);
        report.putExtra("COMMENT_REPORT_ID", reportId);
        report.putExtra("COMMENT_REPORT_USER_NAME", userName);
        //类型 2举报评论
        report.putExtra("COMMENT_REPORT_TYPE", 2);
        // This listener only opens the report screen; it sends nothing to the server itself.
        activity.startActivity(report);

    }

}
