/*
 * Wraps the server's answer to a posted reply and can turn it into a ReplyCommentInfo attributed
 * to the currently logged-in user.
 */
package cn.belrafen.cinema.entity;

import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.connect.entity.NewCommentDetailBean;
import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ReplyCommentResult extends BaseEntity {

    public ReplyContent content;

    public static class ReplyContent {
        public int result;
        public String reply_id;
        public String msg;

        /**
         * Fills the user from LoginUserManager's current UserInfo, so a logged-in user must exist;
         * is_follow is always set true, and the numeric status becomes a string through
         * String.valueOf. Only reply_id comes from this response, while responseId and
         * replyContent are passed in by the caller.
         */
        public NewCommentBean.ReplyCommentInfo toReplyCommentInfo(String responseId, String replyContent) {
            UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
            NewCommentDetailBean.CommentUser user = new NewCommentDetailBean.CommentUser();
            user.setUser_id(userInfo.user_id);
            user.setUser_name(userInfo.user_nickname);
            user.setIs_follow(true);
            user.setUser_status(String.valueOf(userInfo.getStatus()));
            user.setAvatar_url(userInfo.user_photo);
            user.setWidget_url(userInfo.widgetUrl);

            NewCommentBean.ReplyCommentInfo replyCommentInfo = new NewCommentBean.ReplyCommentInfo();
            replyCommentInfo.setReply_id(reply_id);
            replyCommentInfo.setReply_content(replyContent);
            replyCommentInfo.setUser(user);
            replyCommentInfo.setResponse_id(responseId);

            return replyCommentInfo;
        }
    }
}
