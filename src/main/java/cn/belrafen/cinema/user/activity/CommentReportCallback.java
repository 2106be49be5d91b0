/*
 * Report-dialog callback created by BaseMovieCommentsActivity.more for comments whose self status
 * is 0. It keeps the activity, the comment and that status so the popup opened from report() can
 * act on them.
 */
package cn.belrafen.cinema.user.activity;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.dialog.ReportLogicDialog;
import cn.belrafen.cinema.user.bean.MyMovieCommentBean;
import cn.belrafen.cinema.view.CommentPopupWindow;

final class CommentReportCallback implements ReportLogicDialog.IReportLogic {
    final BaseMovieCommentsActivity activity;
    final MyMovieCommentBean.ContentBean bean;
    final int status;

    CommentReportCallback(final BaseMovieCommentsActivity baseMovieCommentsActivity, final MyMovieCommentBean.ContentBean contentBean, final int n) {
        super();
        this.activity = baseMovieCommentsActivity;
        this.bean = contentBean;
        this.status = n;
    }

    @Override
    public void report() {
        //弹出举报对话框
        CommentPopupWindow.commentId = this.bean.get_id();
        CommentPopupWindow.commentType = 1;
        // The static commentId and commentType on CommentPopupWindow are set just before the popup
        // opens, and they stay set until something overwrites them. Unlike the delete popup in
        // more(), this one passes report_title and true.
        CommentPopupWindow.getInstance().choiceItem(activity, this.status, R.string.report_title,
                R.string.cacel, 2, this.bean.getUserId(), true, "",
                new CommentOptionsListener(this));
    }
}
