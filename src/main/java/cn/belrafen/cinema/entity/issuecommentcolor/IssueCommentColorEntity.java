package cn.belrafen.cinema.entity.issuecommentcolor;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class IssueCommentColorEntity extends BaseEntity {
    public String privilege_color_name;
    /**
     * privilege_color_name : color title
     */
    public String privilege_count;
    /**
     * privilege_count : desc content(optional)
     */
    public int default_choose_status; // It defaults to a selected state
    /**
     * The color value and privilege are kept as raw strings that nothing here parses or checks.
     */
    public String comment_color_value;
    public String comment_color_privilege;

}
