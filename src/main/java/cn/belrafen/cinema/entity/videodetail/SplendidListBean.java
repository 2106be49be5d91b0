package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * param _id 评论ID
 * param commentContent 评论的内容
 * param createDateStr 创建时间
 * param commentStatus 评论状态
 * param selfStatus 评论是否本人状态
 * param informStatus 评论举报状态
 * param userId 评论人ID
 * param userNameStr 用户名
 * userGender 性别
 */
public class SplendidListBean extends BaseEntity {

    public String _id;
    public String contentIndex;
    public String widgetId;
    public String widgetUrl;
    public String userPic;
    public String userNameStr;
    public String commentContent;
    public String createDateStr;
    /**
     * Starts at 1, not the int default 0, so an object whose status is never assigned reports 1.
     */
    public int status = 1;
    public int commentStatus;
    public String shareCount;
    public String praiseCount;
    public String responseCount;
    public boolean follow;
    public boolean praise;
    /**
     * userId is an int here, while most other ids in this bean are Strings.
     */
    public int userId;
    public int selfStatus;
    public int informStatus;
    public List<String> imagesUrl;
    public List<ResponseCommentsBean> responseComments;
    /**
     * Starts as an empty string, so it is not null unless null is assigned to it.
     */
    public String user_level_str = "";
    public int movieId;
    public String auditDate;
    public int auditStatus;
    public int auditType;
    public String createDate;
    public String commentColorPrivilege;
    public String commentColorPrivilegeName;
    public String userGender;
}
