/*
 * Serializable holder for a comment ID, a type code and an int user ID.
 */
package cn.belrafen.cinema.entity.commentshare;

import java.io.Serializable;

public class CommitCommentShareBody implements Serializable
{
    public String comment_id;
    public int type;
    public int user_id;
}
