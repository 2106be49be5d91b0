/*
 * Response type adding no fields of its own beyond BaseEntity.
 */
package cn.belrafen.cinema.entity.commentdetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CommentDetailResult extends BaseEntity {
}
