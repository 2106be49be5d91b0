package cn.belrafen.cinema.activity.moviedetail.fragment;

import android.content.Intent;

import cn.belrafen.cinema.activity.report.ReportActivity;
import cn.belrafen.cinema.view.CommentPopupWindow;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.welrafen.api.http.HttpClientUtil;

/**
 * Report menu of someone else's comment in the detail page's list: report it (type 1) or block
 * its author; a block removes the author's comments from the list.
 */
class ReportCommentClickListener implements CommentPopupWindow.OnItemClickListener {
    final DetailCommentFragment fragment;
    final String commentId;
    final String reportName;
    final int commentUserId;
    final int commentInfoUserId;

    ReportCommentClickListener(DetailCommentFragment fragment, String commentId, String reportName, int commentUserId, int commentInfoUserId) {
        this.fragment = fragment;
        this.commentId = commentId;
        this.reportName = reportName;
        this.commentUserId = commentUserId;
        this.commentInfoUserId = commentInfoUserId;
    }

    @Override
    public void onConfirmClick() {
        Intent intent = new Intent(fragment.getActivity(), ReportActivity.class);
        intent.putExtra("COMMENT_REPORT_ID", commentId);
        intent.putExtra("COMMENT_REPORT_USER_NAME", reportName);
        intent.putExtra("COMMENT_REPORT_TYPE", 1);
        fragment.startActivity(intent);
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void confirmPutBlackList() {
        HttpClientUtil.getApiServer()
                .addBlackList(String.valueOf(UserInfoGlobal.getInstance().getUserId()), String.valueOf(commentInfoUserId))
                .enqueue(new DetailBlackListCallback(commentInfoUserId));
    }
}
