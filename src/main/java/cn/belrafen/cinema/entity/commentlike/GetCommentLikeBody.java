/*
 * Plain holder for a type code, string comment and reply IDs, and three int user IDs.
 */
package cn.belrafen.cinema.entity.commentlike;

public class GetCommentLikeBody
{
    public int type;
    public String movie_comment_id;
    public String comment_response_id;
    public int praise_user_id;
    public int movie_comment_user_id;
    public int comment_response_user_id;
}
