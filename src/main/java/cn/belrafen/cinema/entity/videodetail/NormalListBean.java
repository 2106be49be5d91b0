/*
 * One comment entry with its author, audit and interaction state; its replies are
 * ResponseCommentsBean items in responseComments.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class NormalListBean extends BaseEntity {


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
    public boolean praise;
    public String praiseCount;
    public List<ResponseCommentsBean> responseComments;
    public String responseCount;
    //1：自己，
    public int selfStatus;
    public String shareCount;
    public String userGender;
    public int userId;
    public String userNameStr;
    public String userPic;
    public String widgetId;
    //弹幕视频静态资源地址
    public String widgetUrl;
    public String _id;

    /**
     * status starts at 1 and user_level_str at an empty string, so both have values even when
     * never assigned.
     */
    public int status = 1;

    public String user_level_str = "";

}
