/*
 * Wraps a CommentLikeEntity in the content field of a BaseEntity subclass.
 */
package cn.belrafen.cinema.entity.commentlike;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CommentLikeResult extends BaseEntity
{
    public CommentLikeEntity content;
}
