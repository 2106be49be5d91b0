/*
 * Describes the playback response for a movie or episode. content carries device support flags,
 * user status, the list of playable streams with their keys and playback options, time markers,
 * subtitles and the episode list. Field names follow the data keys, except in SubtitleUrlListDTO
 * and subtitleUrlList, where Gson's @SerializedName maps snake_case keys to camelCase fields.
 * MovieDotEntity is also used by the detail entities for their markers.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.google.gson.annotations.SerializedName;
import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class MovieUrlResult extends BaseEntity {

    public MovieUrlEntity content;


    /**
     * Static nested DTO for one subtitle track; Gson fills the five annotated fields from their
     * snake_case keys.
     */
    public static class SubtitleUrlListDTO {

        @SerializedName("subtitle_type")
        private String subtitleType;
        /**
         * Boxed, so a missing default_status leaves it null, and comparing it with an int such as
         * 1 then throws NullPointerException on unboxing.
         */
        @SerializedName("default_status")
        private Integer defaultStatus;
        @SerializedName("subtitle_url")
        private String subtitleUrl;
        @SerializedName("subtitle_size")
        private String subtitleSize;
        @SerializedName("subtitle_name")
        private String subtitleName;


        private boolean isSelected;

        public Integer getDefaultStatus() {
            return defaultStatus;
        }

        public String getSubtitleName() {
            return subtitleName;
        }

        public String getSubtitleSize() {
            return subtitleSize;
        }

        public String getSubtitleType() {
            return subtitleType;
        }

        public String getSubtitleUrl() {
            return subtitleUrl;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setDefaultStatus(Integer defaultStatus) {
            this.defaultStatus = defaultStatus;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSubtitleName(String subtitleName) {
            this.subtitleName = subtitleName;
        }

        public void setSubtitleSize(String subtitleSize) {
            this.subtitleSize = subtitleSize;
        }

        public void setSubtitleType(String subtitleType) {
            this.subtitleType = subtitleType;
        }

        public void setSubtitleUrl(String subtitleUrl) {
            this.subtitleUrl = subtitleUrl;
        }
    }

    public static class MovieUrlEntity implements Serializable {
        /** 德比标识（False,表示不支持;True，表示支持） */
        public boolean deluxe_ready;
        public String movie_id;//	String	电影 ID
        public String movie_duration;//	String	电影时长（秒）
        public boolean support_HDR_icon;//0 标识不显示此图标 1 标识显示此图标
        public boolean support_HDR;//	Boolean	标识C端是否支持HDR解码播放（0 标识不支持 1 标识支持）
        public boolean supported_device;
        public boolean support_4K;//	Boolean	标识C端是否支持4K解码播放（0 标识不支持 1 标识支持）
        public String p_client_ip;//String	用户上报的IP地址
        public long try_play_num;//	int	试看次数
        public int user_vip_status;//	int	用户是否是vip 0：非vip；1：年费vip；2单片vip
        public String movie_season_id;//子电影含父电影
        public String movie_serious_id;
        public List<MovieDotEntity> movie_url_dot;//打点信息
        public List<MovieChipRateEntity> movie_url_list;//V1电影播放url列表
        public int switch_subtitle;//:是否开启字幕功能 0：默认字幕未开启。1：默认字幕开启 (电影默认字幕开关)
        @SerializedName("subtitle_url_list")
        public List<SubtitleUrlListDTO> subtitleUrlList;
        public String movie_source;
        public boolean deluxe_free_state;
        public String movie_source_id;
        public String play_start_time;
        public String play_length;
        public boolean playback_speed_status;
        /**
         * Elements are MovieSeriousList, an inner class, so each needs an enclosing MovieUrlResult
         * to be constructed even though this entity is static.
         */
        public List<MovieSeriousList> movie_serious_list;

    }

    /**
     * Static and Serializable, so one marker type serves both the playback entity here and the
     * detail entities.
     */
    public static class MovieDotEntity implements Serializable {
        public String movie_url_dot_name;
        public long movie_url_dot_time;
    }

    /**
     * All fields are public with no accessors. Ints default to 0 and booleans to false when unset,
     * so a missing media_type reads as 0, which the list below names HLS.
     */
    public static class MovieChipRateEntity implements Serializable {
        public int movie_id;
        public String media_cid;//String	视频媒体id
        public String media_ckey;//	String	ckey（过期时间为4小时）
        public String cdn_key;//	String	HLS_HDR
        public String media_url;//	String	视频地址
        public String media_name;//	String	分辨率名字
        public String media_title;//	String	播放的名称
        public String media_size;//	String	视频大小:MB
        public String media_resolution;//分辨率大小
        public String movie_source;

        public String movie_source_id;
        public boolean drm_status;
        public boolean dolby_status;
        public String play_auth_key;

        public boolean screen_status;
        public boolean small_window_status;
        public boolean take_screenshots;
        public boolean multi_bit_status;
        public boolean srs_status;
        public String region;
        public int subtitle_status;

        public int media_type;
            /*
            0:HLS
            1:HLS_4K
            2:HLS_5000
            3.HLS_3500
            4.HLS_3500_160
            2000,
            5.HLS_2000_160
            1000,
            6.HLS_1000_160
            300,
            7.HLS_300_160
            8.DASH
            9.DASH_4K
            10.DASH_5000
            11.DASH_3500
            12.DASH_2000
            13.DASH_1000
            14.DASH_300
            15.MP4_HIGH
            16.MP4_MEDIUM
            17.BLU_RAY_1080P
            18.ULTRA_HD_4K
            19.MCS流播放
            */

        public String default_icon;
        public String selected_icon;
        public String aliyun_secret_video_id;
        public String media_thumbnail;
        public String media_thumbnail_resolution;
        public int preview_start_time;
        public int preview_end_time;
        public int default_rate;//0：非默认；1：默认

        /**
         * Starts as an empty string, so it is non-null after construction; a deserializer that
         * uses the no-arg constructor keeps that value unless the data supplies one.
         */
        public String content_id = "";

    }

    /**
     * Non-static inner class, so constructing it needs an enclosing MovieUrlResult, and Java
     * serialization of an element also writes that enclosing object.
     */
    public class MovieSeriousList implements Serializable {

        /**
         * movie_numer_desc : 更新至26集
         * movie_serious_index : 26
         */

        private String movie_numer_desc;
        private int movie_serious_index;
        private String movie_id;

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
