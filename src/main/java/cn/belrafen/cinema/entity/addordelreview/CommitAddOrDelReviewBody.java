/*
 * Serializable request body for adding or deleting a reply; user ids are ints, while comment and
 * reply ids are strings.
 */
package cn.belrafen.cinema.entity.addordelreview;

import java.io.Serializable;
import java.util.List;

public class CommitAddOrDelReviewBody implements Serializable{

    public String comment_id;
    public int comment_user_id;
    public String response_content;
    public int type;
    public int user_id;
    public List<String> images_url;
    public String commentUserName;
    public String _id;

}
