/*
 * Carries the server reply to adding or deleting a reply under a comment, next to the request body
 * for it. DataBean converts the returned reply into one of two comment models, NewCommentBean or
 * MovieCommentEntity.ResponseComment. In both, the reply id, text and time come from the server
 * data. The author is filled from the user that LoginUserManager holds when the conversion is
 * called, not from the reply's own user ids.
 */
package cn.belrafen.cinema.entity.addordelreview;

import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.connect.entity.NewCommentDetailBean;
import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;

public class AddOrDelReviewResult extends BaseEntity {

    public ContentBean content;

    /**
     * Stores the request body next to the reply; nothing in this class sets it.
     */
    public CommitAddOrDelReviewBody commitAddOrDelReviewBody;
    public static class ContentBean {

        public int code;
        public DataBean data;
        public String message;
        public int total;
        public String codeDesc;

        public static class DataBean {

            public String comment_id;
            public int audit_status;
            public int privilege_status;
            public String audit_date;
            public int response_status;
            public String _id;
            public String create_date;
            public int type;
            public int audit_type;
            public int inform_status;
            public String comment_user_id;
            public String user_id;
            public String response_content;


            /**
             * Builds a full NewCommentBean for a reply that was just posted. userInfo is used
             * without a null check, so getUserInfo must return a logged-in user or the field reads
             * throw a NullPointerException.
             */
            public NewCommentBean toNewCommentBean(){

                UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
                NewCommentDetailBean.CommentUser user = new NewCommentDetailBean.CommentUser();
                user.setUser_id(userInfo.user_id);
                user.setUser_name(userInfo.user_nickname);
                // A fresh reply starts as followed, with a praise count of "0" and an empty,
                // non-null reply list.
                user.setIs_follow(true);
                user.setUser_status(String.valueOf(userInfo.getStatus()));
                user.setAvatar_url(userInfo.user_photo);
                user.setWidget_url(userInfo.widgetUrl);

                NewCommentBean newCommentBean = new NewCommentBean();
                newCommentBean.setResponse_id(_id);
                newCommentBean.setResponse_content(response_content);
                newCommentBean.setIs_follow(true);
                newCommentBean.setPraise_count("0");
                newCommentBean.setUser(user);
                newCommentBean.setCreated_at(create_date);
                newCommentBean.setReply_comments(new ArrayList<>());

                return newCommentBean;
            }

            /**
             * Lighter conversion than toNewCommentBean: it sets only the author's id, name and
             * status plus the reply id and text, and leaves avatar, widget, date and follow flag
             * unset.
             */
            public MovieCommentEntity.ResponseComment toResponseComment(){
                UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
                MovieCommentEntity.ResponseComment responseComment = new MovieCommentEntity.ResponseComment();
                MovieCommentEntity.ResponseUser responseUser = new MovieCommentEntity.ResponseUser();
                responseUser.user_id = userInfo.user_id;
                responseUser.user_name = userInfo.user_nickname;
                // getStatus() is stored in its string form, the same way toNewCommentBean does it.
                responseUser.user_status = String.valueOf(userInfo.getStatus());
                responseComment.user = responseUser;
                responseComment.response_id = _id;
                responseComment.response_content = response_content;
                return responseComment;
            }
        }
    }
}
