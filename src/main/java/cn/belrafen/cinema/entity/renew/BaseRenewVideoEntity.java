/*
 * Abstract base for entries in the newer film lists, built on BasePumpkinData. It declares public
 * fields for film metadata, seed-exchange state and a play URL, but leaves most getters abstract
 * so each subclass decides what they report. Setters write straight into the public fields, so a
 * value only shows through a getter if the subclass getter reads that field. Every instance
 * reports itself as small-video data unless overridden, and the title getter is null-safe.
 */
package cn.belrafen.cinema.entity.renew;

import cn.welrafen.entity.BasePumpkinData;

/**
 * 新版的影片列表实体类公用的
 */

public abstract class BaseRenewVideoEntity extends BasePumpkinData {

    public String movie_degree; //分级
    public String movie_category;
    public String movie_year;
    public String movie_country; //地区
    public String movie_desc;
    public String movie_name; //影片名字
    public String movie_title;
    public String movie_score;
    public String movie_horizontal_pic_str;
    /**
     * Unlike its neighbours this count is private, so it is reached only through
     * getClip_comment_count and setClip_comment_count. It reads 0 when never set.
     */
    private int clip_comment_count; //评论数

    //影片或者短视频路径
    public String short_video_play_url;
    public int movie_status_int; //电影是否可以播放
    public String movie_image_url;
    /**
     * 海报图地址
     */
    public String movie_image_webp_url;
    public int movie_id;

    //是否可以兑换
    public int exchange_status_int;

    public int seed_movie_status_int; //是否是种子视频
    public String need_seed_number_str; //需要的种子数
    public String need_seed_desc_str;
    public String icon_color;
    public String trailler_id;
    public String movie_index;



    /**
     * These getters are abstract even though matching public fields exist here. A subclass may
     * return the field or compute another value, so code that wants the subclass's answer should
     * call the getter rather than read the field.
     */
    public abstract int getExchange_status_int();
    public abstract String getMovie_category();
    public abstract String getMovie_country();
    public abstract String getMovie_degree();
    public abstract String getMovie_desc();
    public abstract String getMovie_name();
    public abstract int getMovie_status_int();
    public abstract String getMovie_year();
    public abstract String getNeed_seed_desc_str();
    public abstract String getNeed_seed_number_str();
    public abstract int getSeed_movie_status_int();
    public abstract String getTrailler_id();
    public abstract String getMovie_image_url();
    public abstract int getMovie_id();

    /**
     * Answers true for every subclass that does not override it.
     */
    @Override
    public boolean isSmallVideoData() {
        return true;
    }

    public int getClip_comment_count() {
        return clip_comment_count;
    }

    public String getMovie_horizontal_pic_str() {
        return movie_horizontal_pic_str;
    }

    public String getMovie_index() {
        return movie_index;
    }

    /**
     * Maps a null title to the empty string, so display code never receives null from here. The
     * other concrete getters return their fields as they are, null included.
     */
    public String getMovie_title() {
        return movie_title == null ? "" : movie_title;
    }

    public String getShort_video_play_url() {
        return short_video_play_url;
    }

    public void setClip_comment_count(int clip_comment_count) {
        this.clip_comment_count = clip_comment_count;
    }

    /**
     * Setters also exist for fields whose getters are abstract. A value set through them only
     * appears through the getter if the subclass reads that same field.
     */
    public void setExchange_status_int(int exchange_status_int) {
        this.exchange_status_int = exchange_status_int;
    }

    public void setMovie_category(String movie_category) {
        this.movie_category = movie_category;
    }

    public void setMovie_country(String movie_country) {
        this.movie_country = movie_country;
    }

    public void setMovie_degree(String movie_degree) {
        this.movie_degree = movie_degree;
    }

    public void setMovie_desc(String movie_desc) {
        this.movie_desc = movie_desc;
    }

    public void setMovie_horizontal_pic_str(String movie_horizontal_pic_str) {
        this.movie_horizontal_pic_str = movie_horizontal_pic_str;
    }

    public void setMovie_id(int movie_id) {
        this.movie_id = movie_id;
    }

    public void setMovie_image_url(String movie_image_url) {
        this.movie_image_url = movie_image_url;
    }

    public void setMovie_index(String movie_index) {
        this.movie_index = movie_index;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public void setMovie_status_int(int movie_status_int) {
        this.movie_status_int = movie_status_int;
    }

    public void setMovie_title(String movie_title) {
        this.movie_title = movie_title;
    }

    public void setMovie_year(String movie_year) {
        this.movie_year = movie_year;
    }

    public void setNeed_seed_desc_str(String need_seed_desc_str) {
        this.need_seed_desc_str = need_seed_desc_str;
    }

    public void setNeed_seed_number_str(String need_seed_number_str) {
        this.need_seed_number_str = need_seed_number_str;
    }

    public void setSeed_movie_status_int(int seed_movie_status_int) {
        this.seed_movie_status_int = seed_movie_status_int;
    }

    public void setShort_video_play_url(String short_video_play_url) {
        this.short_video_play_url = short_video_play_url;
    }

    public void setTrailler_id(String trailler_id) {
        this.trailler_id = trailler_id;
    }

    /**
     * 获取视频显示的媒体大小
     */
    public String getMediaSizeStr() {
        // The base version always returns the empty string; a subclass that has a size to show
        // must override this.
        return "";
    }
}
