/*
 * Describes a live channel linked to a movie, its creator and a list of its users; ids and counts
 * are strings.
 */
package cn.belrafen.cinema.entity.live;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class LiveByMovieData extends BaseEntity {
    public String movie_id;
    public String create_user_id;
    public String channel_id;
    public String channel_img;
    public String channel_name;
    public String live_user_count;
    public List<LiveUsers> live_users;
    public String create_user_name;

    /**
     * Non-static inner class, so creating one in code needs an enclosing LiveByMovieData instance.
     */
    public class LiveUsers extends BaseEntity {
        public String user_id;
        public String user_name;
        public String user_img;
        public String user_gender;
        public String widget_url;
    }
}
