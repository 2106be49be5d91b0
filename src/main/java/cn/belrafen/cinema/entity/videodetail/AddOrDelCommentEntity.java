/*
 * Holds the server reply to adding or deleting a comment and turns its comment record into the
 * display model used elsewhere. The reply carries a code, a message and a DataBean.
 * DataBean.toMovieCommentEntity copies the record's id, text, images, date and reply count into a
 * MovieCommentEntity. It pairs them with author details from a given UserInfo or, when none is
 * given, from the logged-in user.
 */
package cn.belrafen.cinema.entity.videodetail;

import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.welrafen.api.connect.entity.NewCommentDetailBean;

import java.io.Serializable;
import java.util.List;

public class AddOrDelCommentEntity implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String _id;
        public String user_id;
        public String create_date;
        public int audit_status;
        public int comment_status;
        public String comment_content;
        public String movie_id;
        public int inform_status;
        public int audit_type;
        public String audit_date;
        public int type;
        public int response_count;
        public List<String> image_url;
        public List<String> response_comments;

        /**
         * Builds a comment entity for display; falls back to the logged-in user when no user is given.
         */
        public MovieCommentEntity toMovieCommentEntity(UserInfo newUserInfo) {
            try {
                NewCommentDetailBean.CommentUser commentUser = new NewCommentDetailBean.CommentUser();
                UserInfo userInfo = null;
                // With a null argument the author is the logged-in user. If that lookup also
                // yields null, the field reads below throw and the catch returns null.
                if (newUserInfo == null) {
                    userInfo = LoginUserManager.getInstance().getUserInfo();
                    commentUser.setIs_follow(true);
                } else {
                    userInfo = newUserInfo;
                }
                commentUser.setUser_id(userInfo.user_id);
                commentUser.setUser_name(userInfo.user_nickname);
                commentUser.setUser_status(userInfo.getStatus() + "");
                commentUser.setAvatar_url(userInfo.user_photo);
                commentUser.setWidget_url(userInfo.widgetUrl);

                NewCommentDetailBean.CommentMovie commentMovie = new NewCommentDetailBean.CommentMovie();
                // movie_id arrives as text and must parse as an int, for example "4717" becomes
                // 4717. A null or non-numeric id throws, and the method returns null instead of an
                // entity.
                commentMovie.setMovie_id(Integer.parseInt(movie_id));

                MovieCommentEntity movieCommentEntity = new MovieCommentEntity();
                movieCommentEntity.comment_id = _id;
                movieCommentEntity.comment_content = comment_content;
                movieCommentEntity.user = commentUser;
                movieCommentEntity.images_url = image_url;
                movieCommentEntity.movie = commentMovie;
                movieCommentEntity.created_at = create_date;
                // Praise count always starts at "0" here, while the reply count is the record's
                // int turned to text, for example 2 becomes "2".
                movieCommentEntity.praise_count = "" + 0;
                movieCommentEntity.response_count = "" + response_count;

                return movieCommentEntity;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
    }
}
