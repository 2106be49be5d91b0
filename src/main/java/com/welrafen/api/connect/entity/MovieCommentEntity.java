/*
 * Models a comment on a movie with ids, text, counters kept as strings, the author and movie as
 * NewCommentDetailBean types, images and nested replies. It and its two nested reply classes
 * implement Serializable, so a comment can be written with Java serialization as long as the
 * NewCommentDetailBean objects it holds are serializable too.
 */
package com.welrafen.api.connect.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MovieCommentEntity implements Serializable
{
    public String comment_id;
    public String comment_content;
    public String share_count;
    public NewCommentDetailBean.CommentUser user;
    public String created_at;
    public NewCommentDetailBean.CommentMovie movie;
    public String comment_color_privilege;
    public String create_date;
    public String response_count;
    public String praise_count;
    public List<String> images_url;
    public boolean is_praise;
    public boolean is_follow; // 是否已关注评论者
    public List<ResponseComment> response_comments;
    public int audit_status; // 审核状态, 1 为审核通过

    /**
     * True only when audit_status is 1 (the comment passed review).
     */
    public boolean isAudit() {
        return audit_status == 1;
    }

    public static class ResponseUser implements Serializable
    {
        public String user_name;
        public int user_id;
        public String user_status;

        public boolean isUserStatusValid()
        {
            // TextUtils.equals treats null and "1" as different, so a missing status counts as
            // invalid; only the exact string "1" passes, and "01" or " 1" do not.
            return TextUtils.equals(user_status, "1");
        }
    }

    public static class ResponseComment implements Serializable
    {

        public ResponseUser user;
        public String response_content;
        public String response_id;
    }

}
