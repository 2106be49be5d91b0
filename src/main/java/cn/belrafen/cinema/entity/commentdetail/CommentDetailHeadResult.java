/*
 * Response wrapper whose content is the comment detail head record.
 */
package cn.belrafen.cinema.entity.commentdetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CommentDetailHeadResult extends BaseEntity {

    public CommentDetailHeadEntity content;
}
