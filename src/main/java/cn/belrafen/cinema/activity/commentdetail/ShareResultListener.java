package cn.belrafen.cinema.activity.commentdetail;

import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.utils.UMShareUtils;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * A completed share of the comment is reported to the server.
 */
class ShareResultListener implements UMShareUtils.OnUMShareResultListener {
    final CommentDetailActivity activity;

    ShareResultListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUMResult() {
        CommitCommentShareBody body = new CommitCommentShareBody();
        body.comment_id = activity.commentId;
        body.user_id = UserInfoGlobal.getInstance().getUserId();
        body.type = 1;
        activity.presenter.commitCommentShare(body);
    }
}
