/*
 * Request body for adding or deleting a comment, carrying user, movie, comment id, text, colour
 * privilege and image URLs; type and audit_type are ints.
 */
package cn.belrafen.cinema.entity.videodetail;

import java.io.Serializable;
import java.util.List;

public class GetAddOrDelCommentBody implements Serializable {

    /**
     * type : 4
     * movie_id : 10005
     * audit_type : 1
     */

    public String user_id;
    public int type;
    public String movie_id;
    public int audit_type;
    public String _id;
    public String comment_content;
    public String comment_color_privilege;
    public List<String> images_url;

}
