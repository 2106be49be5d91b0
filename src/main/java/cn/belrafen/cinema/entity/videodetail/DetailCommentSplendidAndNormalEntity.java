/*
 * Maps a comment record in camel-case form into the MovieCommentEntity display model through the
 * static mapToNewMovieCommentBean, which splits its fields into comment, movie and user parts.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.welrafen.api.connect.entity.NewCommentDetailBean;
import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class DetailCommentSplendidAndNormalEntity extends BaseEntity {

    public String _id;
    public String auditDate;
    public int auditStatus;
    public int auditType;
    public String commentColorPrivilege;
    public String commentColorPrivilegeName;
    public String commentContent;
    public int commentStatus;
    public String contentIndex;
    public String createDate;
    public String createDateStr;
    public boolean follow;
    public List<String> imagesUrl;
    public int informStatus;
    public int movieId;
    public String movieName;
    public String moviePosterUrl;
    public boolean praise;
    public String praiseCount;
    public List<ResponseCommentsBean> responseComments;
    public String responseCount;
    public int selfStatus;
    public String shareCount;
    public String userGender;
    public int userId;
    public String userNameStr;
    public String userPic;
    public String widgetId;
    public String widgetUrl;
    /**
     * status defaults to 1 and is passed on as the user status text, so a record that never sets
     * it maps to "1".
     */
    public int status = 1;
    public String user_level_str = "";
    public int isListSplendidList = 0;

    /**
     * Copies field by field with no null check, so a null oldEntity throws NullPointerException.
     * Lists such as imagesUrl are assigned by reference, not copied.
     */
    public static MovieCommentEntity mapToNewMovieCommentBean(DetailCommentSplendidAndNormalEntity oldEntity) {
        MovieCommentEntity newEntity = new MovieCommentEntity();
        newEntity.is_praise = oldEntity.praise;
        newEntity.share_count = oldEntity.shareCount;
        newEntity.images_url = oldEntity.imagesUrl;
        newEntity.response_count = oldEntity.responseCount;
        newEntity.comment_content = oldEntity.commentContent;
        newEntity.comment_color_privilege = oldEntity.commentColorPrivilege;
        newEntity.share_count = oldEntity.shareCount;
        // created_at takes the preformatted createDateStr, not the raw createDate.
        newEntity.created_at = oldEntity.createDateStr;
        newEntity.comment_id = oldEntity._id;
        NewCommentDetailBean.CommentMovie movie = new NewCommentDetailBean.CommentMovie();
        // movieId is already an int here, so no parsing step can fail, unlike the add-or-delete
        // conversion.
        movie.setMovie_id(oldEntity.movieId);
        movie.setMovie_name(oldEntity.movieName);
        movie.setMovie_poster(oldEntity.moviePosterUrl);

        NewCommentDetailBean.CommentUser user = new NewCommentDetailBean.CommentUser();
        user.setUser_id(oldEntity.userId);
        user.setUser_gender(oldEntity.userGender);
        // User level comes from user_level_str, which defaults to "", so it is null only if
        // explicitly set to null.
        user.setUser_level(oldEntity.user_level_str);
        user.setWidget_url(oldEntity.widgetUrl);
        user.setWidget_id(oldEntity.widgetId);
        user.setUser_status(oldEntity.status + "");
        user.setUser_name(oldEntity.userNameStr);
        newEntity.user = user;
        newEntity.movie = movie;
        return newEntity;
    }
}
