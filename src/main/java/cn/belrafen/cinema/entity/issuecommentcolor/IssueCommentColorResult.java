/*
 * Response wrapper whose content holds a list of IssueCommentColorEntity records.
 */
package cn.belrafen.cinema.entity.issuecommentcolor;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class IssueCommentColorResult extends BaseEntity {

    public List<IssueCommentColorEntity> content;

}
