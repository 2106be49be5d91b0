/*
 * Wraps a page number and its DetailCommentEntity as one comment-page reply.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class DetailCommentResult extends BaseEntity {

    /**
     * page : 2
     */

    public int page;
    public DetailCommentEntity content;

}
