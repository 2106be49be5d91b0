/*
 * BaseEntity subclass whose content is a single plain string value.
 */
package cn.belrafen.cinema.entity.commentshare;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CommentShareResult extends BaseEntity
{
    public String content;
}
