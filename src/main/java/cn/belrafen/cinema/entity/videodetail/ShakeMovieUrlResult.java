/*
 * Holds a response whose content describes one playback: identifiers, position and length values,
 * seekbar dot positions, a list of playable media entries and a list of episodes.
 * ShakeMovieUrlResult only wraps ContentBean, which in turn owns three lists of small nested
 * beans. Nothing here validates or converts values, so every time, duration and ID arrives as text
 * or a plain number and callers parse it themselves. Getters hand back the stored references
 * directly, so a list fetched and then changed by a caller changes the bean's own list.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 *  content 服务端返回的结果集
 *        movie_id	影片ID
 *        p_client_ip 客户端IP信息
 *        movie_duration 电影的总时长
 *        play_start_time 播放开始位置
 *        playback_speed_status 是否播放了倍速
 *        play_length  当前播放时长
 *        movie_season_id 季度ID
 *        movie_serious_id 当前播放的章节ID
 *        movie_url_dots 需要在Seekbar中打点的位置
 *        movie_url_list 返回的URL地址
 *        movie_serious_list 当前影片或者季对应的章节列表
 */

public class ShakeMovieUrlResult extends BaseEntity {

    /**
     * Stays null until setContent is called, so getContent can return null and callers should
     * check it before reading any field.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Field names are spelled exactly as the keys listed in the class comment above, so keep that
     * snake_case spelling when adding or renaming fields.
     */
    public static class ContentBean {
        private String movie_id;
        private String movie_season_id;
        private String movie_serious_id;
        /**
         * Duration, start time and play length are Strings, not numbers, so arithmetic on them
         * needs parsing first, and an unset value is null rather than zero.
         */
        private String movie_duration;
        private String play_start_time;
        private String play_length;
        private String p_client_ip;
        /**
         * Primitive, so it reads false when never set; its getter uses the is-prefix form for
         * booleans, isPlayback_speed_status.
         */
        private boolean playback_speed_status;
        /**
         * Each of the three lists is null until its setter runs, so an empty list and a missing
         * one are different states for callers to check.
         */
        private List<MovieUrlDotsBean> movie_url_dots;
        private List<MovieUrlListBean> movie_url_list;
        private List<MovieSeriousListBean> movie_serious_list;

        public String getMovie_duration() {
            return movie_duration;
        }

        public void setMovie_duration(String movie_duration) {
            this.movie_duration = movie_duration;
        }

        public String getMovie_id() {
            return movie_id;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public String getMovie_season_id() {
            return movie_season_id;
        }

        public void setMovie_season_id(String movie_season_id) {
            this.movie_season_id = movie_season_id;
        }

        public String getMovie_serious_id() {
            return movie_serious_id;
        }

        public void setMovie_serious_id(String movie_serious_id) {
            this.movie_serious_id = movie_serious_id;
        }

        /**
         * Returns the stored list itself, not a copy; the same holds for the other two list
         * getters below.
         */
        public List<MovieUrlDotsBean> getMovie_url_dots() {
            return movie_url_dots;
        }

        public void setMovie_url_dots(List<MovieUrlDotsBean> movie_url_dots) {
            this.movie_url_dots = movie_url_dots;
        }

        public List<MovieUrlListBean> getMovie_url_list() {
            return movie_url_list;
        }

        public void setMovie_url_list(List<MovieUrlListBean> movie_url_list) {
            this.movie_url_list = movie_url_list;
        }

        public List<MovieSeriousListBean> getMovie_serious_list() {
            return movie_serious_list;
        }

        public void setMovie_serious_list(List<MovieSeriousListBean> movie_serious_list) {
            this.movie_serious_list = movie_serious_list;
        }

        public String getP_client_ip() {
            return p_client_ip;
        }

        public void setP_client_ip(String p_client_ip) {
            this.p_client_ip = p_client_ip;
        }

        public String getPlay_start_time() {
            return play_start_time;
        }

        public void setPlay_start_time(String play_start_time) {
            this.play_start_time = play_start_time;
        }

        public String getPlay_length() {
            return play_length;
        }

        public void setPlay_length(String play_length) {
            this.play_length = play_length;
        }

        public boolean isPlayback_speed_status() {
            return playback_speed_status;
        }

        public void setPlayback_speed_status(boolean playback_speed_status) {
            this.playback_speed_status = playback_speed_status;
        }

        /**
         * One seekbar marker made of a label and a position, both kept as text.
         */
        public static class MovieUrlDotsBean {

            private String movie_url_dot_name;
            /**
             * The position is a String, so it must be parsed before it can be compared with a
             * numeric player position.
             */
            private String movie_url_dot_time;

            public String getMovie_url_dot_name() {
                return movie_url_dot_name;
            }

            public void setMovie_url_dot_name(String movie_url_dot_name) {
                this.movie_url_dot_name = movie_url_dot_name;
            }

            public String getMovie_url_dot_time() {
                return movie_url_dot_time;
            }

            public void setMovie_url_dot_time(String movie_url_dot_time) {
                this.movie_url_dot_time = movie_url_dot_time;
            }
        }

        /**
         * One playable media entry with its name, resolution, size, thumbnail and URL, all as text
         * except the two int fields.
         */
        public static class MovieUrlListBean {

            /**
             * Primitive int, so an entry that never had this value set reads 0.
             */
            private int default_rate;
            private String media_name;
            private String media_resolution;
            private String media_size;
            private String media_thumbnail;
            private String media_url;
            /**
             * Typed int here while ContentBean and MovieSeriousListBean store movie_id as a
             * String, so comparing across them needs a conversion, such as Integer.parseInt on the
             * String side or String.valueOf on this one.
             */
            private int movie_id;

            public int getDefault_rate() {
                return default_rate;
            }

            public void setDefault_rate(int default_rate) {
                this.default_rate = default_rate;
            }

            public String getMedia_name() {
                return media_name;
            }

            public void setMedia_name(String media_name) {
                this.media_name = media_name;
            }

            public String getMedia_resolution() {
                return media_resolution;
            }

            public void setMedia_resolution(String media_resolution) {
                this.media_resolution = media_resolution;
            }

            public String getMedia_size() {
                return media_size;
            }

            public void setMedia_size(String media_size) {
                this.media_size = media_size;
            }

            public String getMedia_thumbnail() {
                return media_thumbnail;
            }

            public void setMedia_thumbnail(String media_thumbnail) {
                this.media_thumbnail = media_thumbnail;
            }

            public String getMedia_url() {
                return media_url;
            }

            public void setMedia_url(String media_url) {
                this.media_url = media_url;
            }

            public int getMovie_id() {
                return movie_id;
            }

            public void setMovie_id(int movie_id) {
                this.movie_id = movie_id;
            }
        }

        /**
         * One entry of the episode list that belongs to the current movie or season.
         */
        public static class MovieSeriousListBean {

            private String movie_id;
            private String movie_numer_desc;
            /**
             * Primitive int that defaults to 0 when not set, so a zero index cannot be told apart
             * from a missing one by this field alone.
             */
            private int movie_serious_index;



            public String getMovie_id() {
                return movie_id;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public String getMovie_numer_desc() {
                return movie_numer_desc;
            }

            public void setMovie_numer_desc(String movie_numer_desc) {
                this.movie_numer_desc = movie_numer_desc;
            }

            public int getMovie_serious_index() {
                return movie_serious_index;
            }

            public void setMovie_serious_index(int movie_serious_index) {
                this.movie_serious_index = movie_serious_index;
            }
        }
    }
}
