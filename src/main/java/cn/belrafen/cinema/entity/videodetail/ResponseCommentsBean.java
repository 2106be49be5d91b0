/*
 * One reply to a comment, mirroring NormalListBean's author, audit and praise fields plus the
 * reply text.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ResponseCommentsBean extends BaseEntity {


    public int auditStatus;


    public int auditType;
    public String auditDate;
    public int commentUserId;

    //评论id
    public String commentId;
    public String createDate;
    public String createDateStr;
    public boolean follow;
    public int informStatus;
    public boolean praise;
    public String praiseCount;
    public String responseContent;

    public int responseStatus;
    public String reviewIndexStr;
    //1：自己，
    public int selfStatus;
    public String userGender;

    //用户id
    public int userId;
    public String userNameStr;
    public String userPic;
    /**
     * status starts at 1 and user_level_str empty, so both are set even when never assigned; the
     * other ints default to 0.
     */
    public int status = 1;

    public String user_level_str = "";
    public String _id;

}
