/*
 * Models the playback reply for a short drama. It is a BaseEntity whose ContentBean gives the
 * drama's key, name, duration and client IP, plus a list of PlayletUrlListBean entries, one per
 * media variant with its URL, resolution, size, play window and feature flags. Callers go through
 * getContent, then ContentBean.getPlaylet_url_list, then each entry's getters. String getters and
 * the list getter never return null and substitute "" or an empty list, while Boolean and Integer
 * getters pass null through.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CoolDramaMovieUrlResult extends BaseEntity {

    /**
     * Null until setContent is called or the reply is filled in; getContent returns it as is, so
     * callers must check for null before reaching the playlet fields.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Nested bean holding the playlet fields; each String getter returns "" for null so the value
     * can be shown directly.
     */
    public static class ContentBean {
        /**
         * playlet_duration : 80
         * playlet_key : 99
         * p_client_ip : 127.0.0.1
         * playlet_name : 《人质》01-04(9元)
         */

        private String playlet_duration;
        /**
         * pclientIp and p_client_ip are separate fields with separate getters and setters. Writing
         * one leaves the other unchanged, so a caller must read the one that was actually set.
         */
        private String pclientIp;
        private String playlet_key;
        private String p_client_ip;
        private String playlet_name;
        private List<PlayletUrlListBean> playlet_url_list;

        public String getPlaylet_duration() {
            // Duration is kept as text, as in the sample value 80, and a missing value reads as ""
            // rather than null, so parse it before doing arithmetic.
            return playlet_duration == null ? "" : playlet_duration;
        }

        public String getPclientIp() {
            return pclientIp == null ? "" : pclientIp;
        }

        public void setPclientIp(String pclientIp) {
            this.pclientIp = pclientIp;
        }

        public void setPlaylet_duration(String playlet_duration) {
            this.playlet_duration = playlet_duration;
        }

        public String getPlaylet_key() {
            return playlet_key == null ? "" : playlet_key;
        }

        public void setPlaylet_key(String playlet_key) {
            this.playlet_key = playlet_key;
        }

        public String getP_client_ip() {
            return p_client_ip == null ? "" : p_client_ip;
        }

        public void setP_client_ip(String p_client_ip) {
            this.p_client_ip = p_client_ip;
        }

        public String getPlaylet_name() {
            return playlet_name == null ? "" : playlet_name;
        }

        public void setPlaylet_name(String playlet_name) {
            this.playlet_name = playlet_name;
        }

        public List<PlayletUrlListBean> getPlaylet_url_list() {
            // A missing list yields a fresh empty ArrayList on each call, so items added to that
            // result are not stored in this bean; use setPlaylet_url_list to attach a list.
            return playlet_url_list == null ? new ArrayList<>() : playlet_url_list;
        }

        public void setPlaylet_url_list(List<PlayletUrlListBean> playlet_url_list) {
            this.playlet_url_list = playlet_url_list;
        }

        /**
         * One playable rendition of the drama, such as the 360p variant in the sample, with its
         * URL, size, display name and DRM, Dolby and screenshot flags.
         */
        public static class PlayletUrlListBean {
            /**
             * selected_icon : this is selec
             * default_rate : 1
             * playlet_key : 99
             * media_mode : 640 × 360
             * drm_status : true
             * multi_bit_status : false
             * aliyun_secret_video_id :
             * play_auth_key :
             * media_resolution : 360p
             * region : cn-shanghai
             * media_name : 高清
             * media_size : 1.54GB
             * default_icon : this is default
             * take_screenshots : false
             * video_play_begin_position : 0
             * video_play_end_position : 2003
             * dolby_status : false
             * srs_status : false
             */

            private String selected_icon;
            /**
             * Numeric and flag fields use wrapper types, so an absent value stays null instead of
             * becoming 0 or false.
             */
            private Integer default_rate;
            private String playlet_key;
            private String media_mode;
            private Boolean drm_status;
            /**
             * media_url is absent from the sample record above but is read back through
             * getMedia_url, which turns null into "".
             */
            private String media_url;
            private Boolean multi_bit_status;
            private String aliyun_secret_video_id;
            private String play_auth_key;
            private String media_resolution;
            private String region;
            private String media_name;
            private String media_size;
            private String default_icon;
            private Boolean take_screenshots;
            private Integer video_play_begin_position;
            private Integer video_play_end_position;
            private Boolean dolby_status;
            private Boolean srs_status;

            public String getSelected_icon() {
                return selected_icon == null ? "" : selected_icon;
            }

            public void setSelected_icon(String selected_icon) {
                this.selected_icon = selected_icon;
            }

            public Integer getDefault_rate() {
                // Returned without a null check; unboxing a null default_rate into an int throws
                // NullPointerException.
                return default_rate;
            }

            public void setDefault_rate(Integer default_rate) {
                this.default_rate = default_rate;
            }

            public String getPlaylet_key() {
                return playlet_key == null ? "" : playlet_key;
            }

            public void setPlaylet_key(String playlet_key) {
                this.playlet_key = playlet_key;
            }

            public String getMedia_mode() {
                return media_mode == null ? "" : media_mode;
            }

            public void setMedia_mode(String media_mode) {
                this.media_mode = media_mode;
            }

            public Boolean getDrm_status() {
                // drm_status may be null; assigning it to a boolean or testing it in an if throws
                // NullPointerException on unboxing.
                return drm_status;
            }

            public void setDrm_status(Boolean drm_status) {
                this.drm_status = drm_status;
            }

            public String getMedia_url() {
                // An empty string here means no URL was supplied, so callers can test isEmpty
                // instead of checking for null.
                return media_url == null ? "" : media_url;
            }

            public void setMedia_url(String media_url) {
                this.media_url = media_url;
            }

            public Boolean getMulti_bit_status() {
                return multi_bit_status;
            }

            public void setMulti_bit_status(Boolean multi_bit_status) {
                this.multi_bit_status = multi_bit_status;
            }

            public String getAliyun_secret_video_id() {
                // Like the other string getters, this secret video id and the play_auth_key below
                // read as "" when absent, matching the blank values in the sample.
                return aliyun_secret_video_id == null ? "" : aliyun_secret_video_id;
            }

            public void setAliyun_secret_video_id(String aliyun_secret_video_id) {
                this.aliyun_secret_video_id = aliyun_secret_video_id;
            }

            public String getPlay_auth_key() {
                return play_auth_key == null ? "" : play_auth_key;
            }

            public void setPlay_auth_key(String play_auth_key) {
                this.play_auth_key = play_auth_key;
            }

            public String getMedia_resolution() {
                return media_resolution == null ? "" : media_resolution;
            }

            public void setMedia_resolution(String media_resolution) {
                this.media_resolution = media_resolution;
            }

            public String getRegion() {
                return region == null ? "" : region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getMedia_name() {
                return media_name == null ? "" : media_name;
            }

            public void setMedia_name(String media_name) {
                this.media_name = media_name;
            }

            public String getMedia_size() {
                return media_size == null ? "" : media_size;
            }

            public void setMedia_size(String media_size) {
                this.media_size = media_size;
            }

            public String getDefault_icon() {
                return default_icon == null ? "" : default_icon;
            }

            public void setDefault_icon(String default_icon) {
                this.default_icon = default_icon;
            }

            public Boolean getTake_screenshots() {
                return take_screenshots;
            }

            public void setTake_screenshots(Boolean take_screenshots) {
                this.take_screenshots = take_screenshots;
            }

            public Integer getVideo_play_begin_position() {
                // Begin and end positions come back as nullable Integers. In the sample they are 0
                // and 2003, so the span between them is 2003 in whatever unit the server sends.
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

            public Boolean getDolby_status() {
                return dolby_status;
            }

            public void setDolby_status(Boolean dolby_status) {
                this.dolby_status = dolby_status;
            }

            public Boolean getSrs_status() {
                // Like the other Boolean flags, srs_status has no default and is returned as
                // stored.
                return srs_status;
            }

            public void setSrs_status(Boolean srs_status) {
                this.srs_status = srs_status;
            }
        }
    }
}
