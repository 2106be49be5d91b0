/*
 * Request body for a reply to a comment; replyUserName is marked transient.
 */
package cn.belrafen.cinema.entity;

public class ReplyCommentBody {

    public int reply_user_id;
    public String response_id;
    public String reply_comment_id;
    public String reply_content;

    public transient String replyUserName;
}
