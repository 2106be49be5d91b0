/*
 * Describes one user shown in a blacklist: id, nickname, photo, gender, account status, comment
 * privilege code and name, and a pendant widget id and URL. The privilege and widget getters turn
 * null into "", while the nickname, photo and gender getters return null when unset.
 */
package com.welrafen.api.connect.entity;

public class BlackListDetailEntity
{

    /**
     * The code is a String; per the comment below, both null and "0" mean a normal user, but the
     * getter turns null into "" and not "0", so callers must treat "" and "0" alike.
     */
    private String commentColorPrivilege;
//    评论特权类型
//
//    0或者空为正常可删除用户
//
//    1为红色专属
//
//    2为客服
//
//    3为官方
    private String commentColorPrivilegeName;
    /**
     * Starts at 1, so an entity whose status is never set counts as a normal user rather than 0.
     */
    private int status = 1;//用户状态-0:不正常，1:正常
    private String user_gender; //用户性别
    /**
     * An int, so an unset id reads as 0.
     */
    private int user_id;//用户id
    private String user_nickname;//用户昵称
    private String user_photo;//用户头像

    private String widgetId;//挂件id
    private String widgetUrl;//挂件地址

    public String getCommentColorPrivilege()
    {
        return commentColorPrivilege == null ? "" : commentColorPrivilege;
    }

    public String getCommentColorPrivilegeName()
    {
        return commentColorPrivilegeName == null ? "" : commentColorPrivilegeName;
    }

    public int getStatus()
    {
        return status;
    }

    public String getUser_gender()
    {
        return user_gender;
    }

    public int getUser_id()
    {
        return user_id;
    }

    public String getUser_nickname()
    {
        return user_nickname;
    }

    public String getUser_photo()
    {
        return user_photo;
    }

    public String getWidgetId()
    {
        // Null becomes "", so an empty string means the user has no pendant.
        return widgetId == null ? "" : widgetId;
    }

    public String getWidgetUrl()
    {
        return widgetUrl == null ? "" : widgetUrl;
    }

    public void setCommentColorPrivilege(String commentColorPrivilege)
    {
        this.commentColorPrivilege = commentColorPrivilege;
    }

    public void setCommentColorPrivilegeName(String commentColorPrivilegeName)
    {
        this.commentColorPrivilegeName = commentColorPrivilegeName;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setUser_gender(String user_gender)
    {
        this.user_gender = user_gender;
    }

    public void setUser_id(int user_id)
    {
        this.user_id = user_id;
    }

    public void setUser_nickname(String user_nickname)
    {
        this.user_nickname = user_nickname;
    }

    public void setUser_photo(String user_photo)
    {
        this.user_photo = user_photo;
    }

    public void setWidgetId(String widgetId)
    {
        this.widgetId = widgetId;
    }

    public void setWidgetUrl(String widgetUrl)
    {
        this.widgetUrl = widgetUrl;
    }
}
