/*
 * Data holder for the head of a comment detail view: the author, the comment text and images, its
 * counts, the movie it refers to and its moderation state, as public fields with no logic. Likes
 * and follows each appear twice, as praise and is_praise and as follow and is_follow, and nothing
 * here keeps the pairs in step. A fresh instance has status 1 and an empty user level string, and
 * counts are strings. movieId is an int here, while GetCommentDetailHeadBody sends movie ids as
 * strings.
 */
package cn.belrafen.cinema.entity.commentdetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class CommentDetailHeadEntity extends BaseEntity {
    // 头部才有-------------------------------------

    //用户id
    public int userId;

    //用户头像
    public String userPic;

    //用户名字
    public String userNameStr;

    public String widgetId;
    public String widgetUrl;
    //用户性别（1、男，2、女）
    public String userGender;

    /**
     * 用户的等级
     * user_level_str=M1（M1-M5）
     */
    public String user_level_str = "";


    //评论内容
    public String commentContent;

    //评论状态标识
    public int commentStatus;

    //评论时间
    public String createDateStr;

    //图片数组
    public List<String> imagesUrl;

    /**
     * 是否点赞 true：代表已点赞，false：代表未点赞
     */
    public boolean is_praise;

    //是否被点赞
    public boolean praise;

    /**
     * 是否关注，true：代表已关注，false：代表未关注
     */
    public boolean follow;

    //用于界面的判断,是否关注
    public boolean is_follow;

    //评论被点赞总数
    public String praiseCount;

    /**
     * 1、普通用户，2、管理者
     */
    public int selfStatus;

    //回复数
    public String responseCount;

    //影片id
    public int movieId;

    //影片演员
    public String movieActorStr;

    //影片导演
    public String movieDirector;

    //影片名字
    public String movieNameStr;

    //影片图片
    public String moviePicStr;

    public int commentTop;

    /**
     * 影片类型(1、普通影片，2、影片种子)
     */
    public int movieType;

    /**
     * 被举报状态（0、正常，1、被举报一次，2、被举报两次，3、被举报三次及以上）
     */
    public int informStatus;

    //分享总数
    public String shareCount;

    //评论状态，1：未删除，2：删除
    public int status=1;

    /**
     * 审核状态(1、待审核，2、已审核批准，3、已审核拒绝，4、仅审核状态：批准)
     */
    public int auditStatus;

    public int auditType;

    /**
     * 评论颜色的权限，（-1、无等级，0、官方，1-5、M1-M5）
     */
    public String commentColorPrivilege;
    public String commentColorPrivilegeName;

    //审核时间
    public String auditDate;


    //添加时间
    public String createDate;
    public String _id;

}
