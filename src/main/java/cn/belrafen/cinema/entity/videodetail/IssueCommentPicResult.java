/*
 * Wraps the per-picture upload outcomes as a list in one BaseEntity reply.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class IssueCommentPicResult extends BaseEntity {

    public List<IssueCommentPicEntity> content;

}
