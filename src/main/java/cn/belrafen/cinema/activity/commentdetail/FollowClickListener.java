package cn.belrafen.cinema.activity.commentdetail;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.attention.GetAttentionBody;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.welrafen.api.connect.entity.NewCommentDetailBean;

/**
 * Follow button on the comment's author, as on the detail page's comment list: follow only; the
 * followed icon shows briefly and the button then hides.
 */
class FollowClickListener implements View.OnClickListener {
    final CommentDetailActivity activity;
    final NewCommentDetailBean.CommentUser commentUser;

    FollowClickListener(CommentDetailActivity activity, NewCommentDetailBean.CommentUser commentUser) {
        this.activity = activity;
        this.commentUser = commentUser;
    }

    @Override
    public void onClick(View v) {
        VCLogGlobal.getInstance().setActionLog("XY1", commentUser.getUser_id() + "|"
                + (activity.fromMovieDetail ? "X25" : activity.pageCode) + "|" + activity.colorPrivilege);
        if (!NetworkUtil.isConnectNetwork(activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        if (activity.isFollowing) {
            return;
        }
        activity.isFollowing = true;
        activity.attentionButton.setImageResource(R.drawable.icon_already_attention);
        activity.attentionHandler.sendEmptyMessageDelayed(CommentDetailActivity.MSG_HIDE_ATTENTION, CommentDetailActivity.ATTENTION_HIDE_DELAY);
        GetAttentionBody body = new GetAttentionBody();
        body.type = 1;
        body.be_followed_user_id = String.valueOf(commentUser.getUser_id());
        body.follow_user_id = UserInfoGlobal.getInstance().getUserId();
        activity.presenter.attention(body);
    }
}
