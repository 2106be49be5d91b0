/*
 * Holds a live-stream playback response: BaseEntity fields plus a content object naming the
 * stream, its start position and a list of media entries, each with its own url, resolution
 * labels, size and ids. Callers read content, then walk media_url_list to pick a url. No getter
 * here guards against null, so an unset object, list or string comes back as null, and int and
 * boolean fields read as 0 or false when never set.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class LivePlayUrlEntity extends BaseEntity {
    /**
     * Null until set; callers must check it before reading the stream fields.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Describes one live stream and owns its list of playable media entries.
     */
    public static class ContentBean {
        /**
         * live_id : 直播id
         * live_name : 直播名称
         * start_position : 开始位置
         * media_url_list : 链接列表
         */

        private String live_id;
        private String live_name;
        /**
         * Kept as a string, so any numeric use needs parsing by the caller, which must handle a
         * null or non-numeric value.
         */
        private String start_position;
        /**
         * Returned as the stored reference, so changes a caller makes to the list show up here;
         * null when never set.
         */
        private List<MediaUrlListBean> media_url_list;

        public String getLive_id() {
            return live_id;
        }

        public String getLive_name() {
            return live_name;
        }

        public String getStart_position() {
            return start_position;
        }

        public List<MediaUrlListBean> getMedia_url_list() {
            return media_url_list;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }

        public void setStart_position(String start_position) {
            this.start_position = start_position;
        }

        public void setMedia_url_list(List<MediaUrlListBean> media_url_list) {
            this.media_url_list = media_url_list;
        }

        /**
         * One entry of media_url_list with its url and display fields; the sample above also shows
         * keys with no field here, and those values are not stored.
         */
        public static class MediaUrlListBean {
            /**
             *             "movie_source": "CCTV",
             "movie_source_id": "1",
             "mutil_rate_id": "1",
             "RID": "SD",
             "media_url": "rtmp://203.0.113.10:80/live/tv",
             "q": "1",
             "default_rate": "1",
             "media_resolution": "标清",
             "media_name": "标清",
             "media_size": "13.4MB",
             "small_window_status": false,
             "movie_id": 161,
             "media_thumbnail": "",
             "live_id": 1001,

             */
            private String movie_source;
            private String movie_source_id;
            /**
             * An int rather than a string, so it reads 0 when never set, which callers cannot tell
             * apart from an explicit 0.
             */
            private int default_rate;
            private String media_resolution;
            private String media_name;
            private String media_size;
            /**
             * A primitive boolean, so an unset value and false look the same.
             */
            private boolean small_window_status;
            /**
             * movie_id and live_id are ints, unlike the string live_id on ContentBean, so
             * comparing the two needs a conversion.
             */
            private int movie_id;
            private String media_thumbnail;
            private int live_id;
            /**
             * The address to play, returned as stored with no null or empty check.
             */
            private String media_url;

            public String getMovie_source() {
                return movie_source;
            }

            public String getMovie_source_id() {
                return movie_source_id;
            }

            public int getDefault_rate() {
                return default_rate;
            }

            public String getMedia_resolution() {
                return media_resolution;
            }

            public String getMedia_name() {
                return media_name;
            }

            public String getMedia_size() {
                return media_size;
            }

            public boolean isSmall_window_status() {
                return small_window_status;
            }

            public int getMovie_id() {
                return movie_id;
            }

            public String getMedia_thumbnail() {
                return media_thumbnail;
            }

            public int getLive_id() {
                return live_id;
            }

            public String getMedia_url() {
                return media_url;
            }

            public void setMovie_source(String movie_source) {
                this.movie_source = movie_source;
            }

            public void setMovie_source_id(String movie_source_id) {
                this.movie_source_id = movie_source_id;
            }

            public void setDefault_rate(int default_rate) {
                this.default_rate = default_rate;
            }

            public void setMedia_resolution(String media_resolution) {
                this.media_resolution = media_resolution;
            }

            public void setMedia_name(String media_name) {
                this.media_name = media_name;
            }

            public void setMedia_size(String media_size) {
                this.media_size = media_size;
            }

            public void setSmall_window_status(boolean small_window_status) {
                this.small_window_status = small_window_status;
            }

            public void setMovie_id(int movie_id) {
                this.movie_id = movie_id;
            }

            public void setMedia_thumbnail(String media_thumbnail) {
                this.media_thumbnail = media_thumbnail;
            }

            public void setLive_id(int live_id) {
                this.live_id = live_id;
            }

            public void setMedia_url(String media_url) {
                this.media_url = media_url;
            }
        }
    }
}
