/*
 * Request body naming a media type and a list of movie ids. The getters never return null; they
 * give an empty string or a new empty list instead.
 */
package cn.belrafen.cinema.entity;

import java.util.ArrayList;
import java.util.List;

public class SplendidUrlsPostEntity {
    /**
     * media_type : platform
     * movie_ids : ["1922"]
     */

    private String media_type;
    private List<String> movie_ids;

    public String getMedia_type() {
        return media_type == null ? "" : media_type;
    }

    public List<String> getMovie_ids() {
        // The empty list returned for an unset field is not stored, so adding to it changes
        // nothing; call setMovie_ids to keep ids.
        return movie_ids == null ? new ArrayList<>() : movie_ids;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setMovie_ids(List<String> movie_ids) {
        this.movie_ids = movie_ids;
    }
}
