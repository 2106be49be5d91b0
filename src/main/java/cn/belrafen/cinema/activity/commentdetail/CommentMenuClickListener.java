/*
 * Opens the comment menu for the shown comment. After logging the click, it reads the comment's
 * self status. A status of 0 opens a report popup wired to ReportMenuListener; any other value
 * opens a delete popup wired to CommentDeleteListener, which reaches back to the activity through
 * this object.
 */
package cn.belrafen.cinema.activity.commentdetail;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;

import com.welrafen.api.connect.entity.NewCommentDetailBean;

/**
 * 显示菜单列表
 */
class CommentMenuClickListener implements View.OnClickListener {


    /**
     * The comment's author; its user id is passed to the delete popup.
     */
    final NewCommentDetailBean.CommentUser commentUser;
    final CommentDetailActivity activity;

    CommentMenuClickListener(CommentDetailActivity activity, NewCommentDetailBean.CommentUser commentUser) {
        this.activity = activity;
        this.commentUser = commentUser;
    }

    @Override
    public void onClick(View v) {
        // Logs the comment id, the page code and the colour privilege. Launches from movie detail
        // use a fixed page code.
        if (activity.fromMovieDetail) {
            VCLogGlobal.getInstance().setActionLog("XY6",
                    activity.commentDetail.getComment_id() + "\uff5c"
                    + "X25|"
                    + activity.commentDetail.getComment_color_privilege());
        } else {
            VCLogGlobal.getInstance().setActionLog("XY6",
                    activity.commentDetail.getComment_id() + "\uff5c"
                            + activity.pageCode + "|" + activity.commentDetail.getComment_color_privilege());
        }
        //不是自己的评论显示举报，否则显示删除
        int status = activity.commentDetail.getSelf_status();
        // Report mode also sets the static commentId and commentType (1) on CommentPopupWindow;
        // the delete branch leaves them unchanged.
        if (status == 0) {
            CommentPopupWindow.commentId = activity.commentId;
            //给别人的评论做举报
            CommentPopupWindow.commentType = 1;
            CommentPopupWindow.getInstance().choiceItem(activity, status, R.string.report_title, R.string.cacel, 1,
                    activity.commentDetail.getUser().getUser_id(), true, activity.commentDetail.getComment_color_privilege(),new ReportMenuListener(this));
        } else {
            CommentPopupWindow.getInstance().choiceItem(activity, status
                    , R.string.delete, R.string.cacel, 1, commentUser.getUser_id(), false, activity.commentDetail.getComment_color_privilege(), new CommentDeleteListener(this));
        }
    }
}
