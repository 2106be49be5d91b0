/*
 * Response that lists media entries for trailers. Each ContentBean gives a media name, size, url,
 * movie id, player type, duration and trailer id. getContent() returns a new empty list when the
 * field is unset, and every string getter maps null to an empty string, so those reads need no
 * null checks. trailer_duration is the one boxed number and stays null when absent.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SplendidUrlsResultEntity extends BaseEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content == null ? new ArrayList<>() : content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * media_name : bb_vne_rea&amp;SA_1080P
         * media_size : 97008023
         * media_url : http://media.example/index.m3u8
         * movie_id : 1922
         * opt_code : 0
         * opt_message :
         * player_type : 2
         * trailer_duration : 120
         * trailer_id : 14
         */

        private String media_name;
        /**
         * The size is held as a string, not a number. Arithmetic on it needs parsing first, e.g.
         * Long.parseLong(getMedia_size()), which throws NumberFormatException on the empty
         * default.
         */
        private String media_size;
        private String media_url;
        private String movie_id;
        private String player_type;
        private Integer trailer_duration;
        private String trailer_id;

        public String getMedia_name() {
            return media_name == null ? "" : media_name;
        }

        public String getMedia_size() {
            return media_size == null ? "" : media_size;
        }

        public String getMedia_url() {
            return media_url == null ? "" : media_url;
        }

        public String getMovie_id() {
            return movie_id == null ? "" : movie_id;
        }

        public String getPlayer_type() {
            return player_type == null ? "" : player_type;
        }

        /**
         * This is the only getter in the bean without a default; unboxing a null result to int
         * throws NullPointerException.
         */
        public Integer getTrailer_duration() {
            return trailer_duration;
        }

        public String getTrailer_id() {
            return trailer_id == null ? "" : trailer_id;
        }

        public void setMedia_name(String media_name) {
            this.media_name = media_name;
        }

        public void setMedia_size(String media_size) {
            this.media_size = media_size;
        }

        public void setMedia_url(String media_url) {
            this.media_url = media_url;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setPlayer_type(String player_type) {
            this.player_type = player_type;
        }

        public void setTrailer_duration(Integer trailer_duration) {
            this.trailer_duration = trailer_duration;
        }

        public void setTrailer_id(String trailer_id) {
            this.trailer_id = trailer_id;
        }
    }
}
