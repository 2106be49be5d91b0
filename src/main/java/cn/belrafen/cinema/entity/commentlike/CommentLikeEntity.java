/*
 * Wraps one CommentLikeInfo like record with a total count and codeDesc text.
 */
package cn.belrafen.cinema.entity.commentlike;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CommentLikeEntity extends BaseEntity
{
    //总共的点赞数
    public int total;
    public String codeDesc;
    public CommentLikeInfo data;
}
