/*
 * Request body for one page of a movie's comments, sent as movie id, user id, page_count and
 * page_number.
 */
package cn.belrafen.cinema.entity.videodetail;

import java.io.Serializable;

public class GetDetailCommentBody implements Serializable {

    /**
     * movie_id : 5956
     * page_count : 5
     * page_number : 1
     * user_id : 1000
     */

    public String movie_id;
    public int page_count;
    public int page_number;
    public int user_id;

}
