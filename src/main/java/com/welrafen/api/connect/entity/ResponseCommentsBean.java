/*
 * One response under a comment, with public fields and no methods; status starts at 1, the rest
 * default to 0, false or null, and it is the item type of responseComments in both list beans.
 */
package com.welrafen.api.connect.entity;

public class ResponseCommentsBean {

    public int auditStatus;
    public int auditType;
    public int informStatus;
    public String commentId;
    public int commentUserId;
    public String responseContent;
    public String userNameStr;
    public String auditDate;
    public String _id;
    public boolean follow;
    public String praiseCount;
    public String userGender;
    public int userId;
    public String reviewIndexStr;

    public String userPic;
    public String createDateStr;
    public String createDate;
    public boolean praise;
    public int responseStatus;
    public int selfStatus;

    public int status = 1;
}
