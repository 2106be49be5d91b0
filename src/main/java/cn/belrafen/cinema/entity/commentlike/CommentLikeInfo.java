/*
 * Field-for-field record of one comment like; every field is a String except privilege_status, an
 * int that reads 0 until it is assigned.
 */
package cn.belrafen.cinema.entity.commentlike;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CommentLikeInfo extends BaseEntity
{
    //主键ID
    public String movie_comment_id;
    //电影点赞用户ID主键
    public String movie_comment_user_id;
    //点赞时间
    public String praise_time;
    //点赞用户ID主键
    public String praise_user_id;
    //权益状态：0、无权益；1、拥有权益
    public int privilege_status;
    //评论颜色标签
    public String comment_color_privilege;
}
