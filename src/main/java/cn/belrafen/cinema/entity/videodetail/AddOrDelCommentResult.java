/*
 * Wraps an add-or-delete comment reply as the content of a BaseEntity response.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class AddOrDelCommentResult extends BaseEntity {
    public AddOrDelCommentEntity content;
}
