/*
 * Holds a parsed play-URL response: an envelope of status strings around a content block that
 * describes one movie and its list of playable media entries. Every String getter returns an empty
 * string in place of null, and the list getter returns an empty list, so these reads need no null
 * checks. Integer getters and getContent are the exception and pass null through.
 */
package cn.belrafen.cinema.activity.filmexperience;

import java.util.ArrayList;
import java.util.List;

public class PlayurlEntity {

    private ContentBean content;
    private String date;
    private String error_info;
    private String error_code;
    private String message;
    private String timestamp;

    /**
     * Unlike the String getters, this returns null when no content was set.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getDate() {
        // Null becomes an empty string here and in every String getter below, so an absent value
        // and an empty value look the same to callers.
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getError_info() {
        return error_info == null ? "" : error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public String getError_code() {
        return error_code == null ? "" : error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Movie-level data: identifiers and type as strings, duration and subtitle switch as nullable
     * Integers, and the list of media entries.
     */
    public static class ContentBean {

        private String p_client_ip;
        private String movie_id;
        private Integer switch_subtitle;
        private Integer movie_duration;
        private String movie_type;
        private List<MovieUrlListBean> movie_url_list;

        /**
         * Integer fields are not defaulted the way strings are. This returns null when unset, so
         * unboxing it into an int throws a NullPointerException.
         */
        public Integer getMovie_duration() {
            return movie_duration;
        }

        public void setMovie_duration(Integer movie_duration) {
            this.movie_duration = movie_duration;
        }

        public String getP_client_ip() {
            return p_client_ip == null ? "" : p_client_ip;
        }

        public void setP_client_ip(String p_client_ip) {
            this.p_client_ip = p_client_ip;
        }

        public String getMovie_id() {
            return movie_id == null ? "" : movie_id;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public Integer getSwitch_subtitle() {
            return switch_subtitle;
        }

        public void setSwitch_subtitle(Integer switch_subtitle) {
            this.switch_subtitle = switch_subtitle;
        }

        public String getMovie_type() {
            return movie_type == null ? "" : movie_type;
        }

        public void setMovie_type(String movie_type) {
            this.movie_type = movie_type;
        }

        public List<MovieUrlListBean> getMovie_url_list() {
            // When unset, a new empty list is returned on each call and never stored, so items
            // added to it are lost. Attach a list through setMovie_url_list instead.
            return movie_url_list == null ? new ArrayList<MovieUrlListBean>() : movie_url_list;
        }

        public void setMovie_url_list(List<MovieUrlListBean> movie_url_list) {
            this.movie_url_list = movie_url_list;
        }

        /**
         * One playable media entry of the movie. The content block may hold several, each with its
         * own URL, name, resolution and size strings.
         */
        public static class MovieUrlListBean {

            private String movie_id;
            private String media_name;
            private Integer default_rate;
            private String media_url;
            private String media_resolution;
            private String media_size;
            /**
             * Both play positions are nullable Integers, and nothing in this class requires the
             * begin position to come before the end position.
             */
            private Integer video_play_begin_position;
            private Integer video_play_end_position;

            public String getMovie_id() {
                return movie_id == null ? "" : movie_id;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public String getMedia_name() {
                return media_name == null ? "" : media_name;
            }

            public void setMedia_name(String media_name) {
                this.media_name = media_name;
            }

            public Integer getDefault_rate() {
                return default_rate;
            }

            public void setDefault_rate(Integer default_rate) {
                this.default_rate = default_rate;
            }

            public String getMedia_url() {
                return media_url == null ? "" : media_url;
            }

            public void setMedia_url(String media_url) {
                this.media_url = media_url;
            }

            public String getMedia_resolution() {
                return media_resolution == null ? "" : media_resolution;
            }

            public void setMedia_resolution(String media_resolution) {
                this.media_resolution = media_resolution;
            }

            public String getMedia_size() {
                return media_size == null ? "" : media_size;
            }

            public void setMedia_size(String media_size) {
                this.media_size = media_size;
            }

            public Integer getVideo_play_begin_position() {
                return video_play_begin_position;
            }

            public void setVideo_play_begin_position(Integer video_play_begin_position) {
                this.video_play_begin_position = video_play_begin_position;
            }

            public Integer getVideo_play_end_position() {
                return video_play_end_position;
            }

            public void setVideo_play_end_position(Integer video_play_end_position) {
                this.video_play_end_position = video_play_end_position;
            }
        }
    }
}
