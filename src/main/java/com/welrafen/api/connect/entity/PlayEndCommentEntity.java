package com.welrafen.api.connect.entity;

/**
 * 播放结束时展示的一条影评：作者与内容。status 为 1 时展示作者头像
 */
public class PlayEndCommentEntity {

    private String user_id;
    private String user_photo;
    private String user_gender;
    private String comment_id;
    private String comment_desc;
    private int status;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_desc() {
        return comment_desc;
    }

    public int getStatus() {
        return status;
    }
}
