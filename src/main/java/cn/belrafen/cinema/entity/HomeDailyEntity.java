/*
 * Holds one daily home-feed movie entry as a Serializable, cloneable value that also joins the
 * HomeDailyCloseFriend type with a fixed view type of 0. Fields are filled through setters, and
 * three getters turn null into "". Equality and hashing run over every field except
 * booking_status, movie_release_time and movie_category_type. clone gives an independent copy
 * because each field is a primitive or a String, and compareTo orders entries by view type,
 * highest first.
 */
package cn.belrafen.cinema.entity;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.entity.home.HomeDailyCloseFriend;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Implementing Cloneable is what lets super.clone() in clone() succeed instead of throwing
 * CloneNotSupportedException.
 */
public class HomeDailyEntity implements Serializable, Cloneable, HomeDailyCloseFriend, Comparable<HomeDailyCloseFriend> {

    /**
     * Not compared in equals or hashed, so two entries that differ only in booking status count as
     * the same entry.
     */
    private int booking_status;
    private int collect_status;//用户收藏状态，1收藏了，0未收藏
    private String country;
    private String horizontal_img;
    private String img;
    private String index;
    /**
     * Held as an int and compared directly in equals. Two copies that differ only in this value
     * are unequal.
     */
    private int last_view_time;//最后浏览时间戳
    private String movie_category;
    private String movie_category_type;//影片对应的分类类型
    private String movie_degree;
    /**
     * Kept and returned as raw text, and equals compares the strings. So "90" and "090" count as
     * different durations.
     */
    private String movie_duration;
    private String movie_id;
    private String movie_image_webp_url;
    private String movie_name;
    private String movie_name_img;
    private String movie_release_time;
    private int movie_season_id;
    private int movie_season_index;//影片为第几季电影
    private String movie_season_index_str;
    private int movie_season_is_show;
    /**
     * 电影系列id
     */
    private int movie_season_series_id;
    private int movie_season_series_index;//影片所属系列相同季的第n部
    private String movie_season_series_index_str;//电影系列说明
    /**
     * 普通类型的影片，1.普通点播，3.多集电影，4.电影系列
     */
    private String movie_type;
    private String pic_backgroud_color;
    /**
     * Returned as raw text, unlike the parsing getter in CatgItemListEntity. Comparisons here are
     * string comparisons.
     */
    private String play_length;
    private int praise_status;//用户点赞状态，1点赞了，0未点赞
    private boolean prevue_status;
    private String score;
    private String seed_movie_desc;
    private int seed_movie_status;
    private String trailer_id;
    private String trailer_media_url;
    private String update_desc;
    private String year;

    public int getBooking_status() {
        return booking_status;
    }

    public void setBooking_status(int booking_status) {
        this.booking_status = booking_status;
    }

    public int getCollect_status() {
        return collect_status;
    }

    public void setCollect_status(int collect_status) {
        this.collect_status = collect_status;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Null becomes "", so in equals and hashCode a null and an empty horizontal image count as the
     * same value.
     */
    public String getHorizontal_img() {
        return horizontal_img == null ? "" : horizontal_img;
    }

    public void setHorizontal_img(String horizontal_img) {
        this.horizontal_img = horizontal_img;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Null becomes "", so equals treats a missing index and an empty one as equal.
     */
    public String getIndex() {
        return index == null ? "" : index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getLast_view_time() {
        return last_view_time;
    }

    public void setLast_view_time(int last_view_time) {
        this.last_view_time = last_view_time;
    }

    public String getMovie_category() {
        return movie_category;
    }

    public void setMovie_category(String movie_category) {
        this.movie_category = movie_category;
    }

    public String getMovie_category_type() {
        return movie_category_type;
    }

    public void setMovie_category_type(String movie_category_type) {
        this.movie_category_type = movie_category_type;
    }

    public String getMovie_degree() {
        return movie_degree;
    }

    public void setMovie_degree(String movie_degree) {
        this.movie_degree = movie_degree;
    }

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

    public String getMovie_image_webp_url() {
        return movie_image_webp_url;
    }

    public void setMovie_image_webp_url(String movie_image_webp_url) {
        this.movie_image_webp_url = movie_image_webp_url;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public String getMovie_name_img() {
        return movie_name_img;
    }

    public void setMovie_name_img(String movie_name_img) {
        this.movie_name_img = movie_name_img;
    }

    public String getMovie_release_time() {
        return movie_release_time;
    }

    public void setMovie_release_time(String movie_release_time) {
        this.movie_release_time = movie_release_time;
    }

    public int getMovie_season_id() {
        return movie_season_id;
    }

    public void setMovie_season_id(int movie_season_id) {
        this.movie_season_id = movie_season_id;
    }

    public int getMovie_season_index() {
        return movie_season_index;
    }

    public void setMovie_season_index(int movie_season_index) {
        this.movie_season_index = movie_season_index;
    }

    public String getMovie_season_index_str() {
        return movie_season_index_str;
    }

    public void setMovie_season_index_str(String movie_season_index_str) {
        this.movie_season_index_str = movie_season_index_str;
    }

    public int getMovie_season_is_show() {
        return movie_season_is_show;
    }

    public void setMovie_season_is_show(int movie_season_is_show) {
        this.movie_season_is_show = movie_season_is_show;
    }

    public int getMovie_season_series_id() {
        return movie_season_series_id;
    }

    public void setMovie_season_series_id(int movie_season_series_id) {
        this.movie_season_series_id = movie_season_series_id;
    }

    public int getMovie_season_series_index() {
        return movie_season_series_index;
    }

    public void setMovie_season_series_index(int movie_season_series_index) {
        this.movie_season_series_index = movie_season_series_index;
    }

    public String getMovie_season_series_index_str() {
        return movie_season_series_index_str;
    }

    public void setMovie_season_series_index_str(String movie_season_series_index_str) {
        this.movie_season_series_index_str = movie_season_series_index_str;
    }

    public String getMovie_type() {
        return movie_type;
    }

    public void setMovie_type(String movie_type) {
        this.movie_type = movie_type;
    }

    public boolean isPrevue_status() {
        return prevue_status;
    }

    public void setPrevue_status(boolean prevue_status) {
        this.prevue_status = prevue_status;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSeed_movie_desc() {
        return seed_movie_desc;
    }

    public void setSeed_movie_desc(String seed_movie_desc) {
        this.seed_movie_desc = seed_movie_desc;
    }

    public int getSeed_movie_status() {
        return seed_movie_status;
    }

    public void setSeed_movie_status(int seed_movie_status) {
        this.seed_movie_status = seed_movie_status;
    }

    /**
     * Null becomes "", with the same effect on equality as getIndex and getHorizontal_img.
     */
    public String getTrailer_id() {
        return trailer_id == null ? "" : trailer_id;
    }

    public void setTrailer_id(String trailer_id) {
        this.trailer_id = trailer_id;
    }

    public String getTrailer_media_url() {
        return trailer_media_url;
    }

    public void setTrailer_media_url(String trailer_media_url) {
        this.trailer_media_url = trailer_media_url;
    }

    public String getUpdate_desc() {
        return update_desc;
    }

    public void setUpdate_desc(String update_desc) {
        this.update_desc = update_desc;
    }

    public String getPic_backgroud_color() {
        return pic_backgroud_color;
    }

    public void setPic_backgroud_color(String pic_backgroud_color) {
        this.pic_backgroud_color = pic_backgroud_color;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPlay_length() {
        return play_length;
    }

    public void setPlay_length(String play_length) {
        this.play_length = play_length;
    }

    public int getPraise_status() {
        return praise_status;
    }

    public void setPraise_status(int praise_status) {
        this.praise_status = praise_status;
    }

    /**
     * Identity short-circuits to true. Any object that is not a HomeDailyEntity, including null,
     * gives false before the field comparisons run.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeDailyEntity)) {
            return false;
        }

        HomeDailyEntity dailyEntity = (HomeDailyEntity) obj;

        // True only when none of the 32 comparisons finds a difference. Primitives are compared
        // with != and strings through Objects.equals, which treats two nulls as equal. Any one
        // mismatch, for example score "8.1" against "8.2", makes the whole result false.
        return !(
                this.getSeed_movie_status() != dailyEntity.getSeed_movie_status() ||
                        this.getMovie_season_index() != dailyEntity.getMovie_season_index() ||
                        this.getMovie_season_id() != dailyEntity.getMovie_season_id() ||
                        this.getMovie_season_series_id() != dailyEntity.getMovie_season_series_id() ||
                        this.getMovie_season_series_index() != dailyEntity.getMovie_season_series_index() ||
                        this.getMovie_season_is_show() != dailyEntity.getMovie_season_is_show() ||
                        this.getPraise_status() != dailyEntity.getPraise_status() ||
                        this.getLast_view_time() != dailyEntity.getLast_view_time() ||
                        this.getCollect_status() != dailyEntity.getCollect_status() ||
                        this.isPrevue_status() != dailyEntity.isPrevue_status() ||
                        !Objects.equals(this.getMovie_id(), dailyEntity.getMovie_id()) ||
                        !Objects.equals(this.getMovie_name(), dailyEntity.getMovie_name()) ||
                        !Objects.equals(this.getImg(), dailyEntity.getImg()) ||
                        !Objects.equals(this.getIndex(), dailyEntity.getIndex()) ||
                        !Objects.equals(this.getHorizontal_img(), dailyEntity.getHorizontal_img()) ||
                        !Objects.equals(this.getMovie_image_webp_url(), dailyEntity.getMovie_image_webp_url()) ||
                        !Objects.equals(this.getScore(), dailyEntity.getScore()) ||
                        !Objects.equals(this.getSeed_movie_desc(), dailyEntity.getSeed_movie_desc()) ||
                        !Objects.equals(this.getUpdate_desc(), dailyEntity.getUpdate_desc()) ||
                        !Objects.equals(this.getMovie_name_img(), dailyEntity.getMovie_name_img()) ||
                        !Objects.equals(this.getMovie_type(), dailyEntity.getMovie_type()) ||
                        !Objects.equals(this.getPlay_length(), dailyEntity.getPlay_length()) ||
                        !Objects.equals(this.getMovie_season_index_str(), dailyEntity.getMovie_season_index_str()) ||
                        !Objects.equals(this.getMovie_duration(), dailyEntity.getMovie_duration()) ||
                        !Objects.equals(this.getMovie_season_series_index_str(), dailyEntity.getMovie_season_series_index_str()) ||
                        !Objects.equals(this.getCountry(), dailyEntity.getCountry()) ||
                        !Objects.equals(this.getYear(), dailyEntity.getYear()) ||
                        !Objects.equals(this.getMovie_category(), dailyEntity.getMovie_category()) ||
                        !Objects.equals(this.getTrailer_media_url(), dailyEntity.getTrailer_media_url()) ||
                        !Objects.equals(this.getMovie_degree(), dailyEntity.getMovie_degree()) ||
                        !Objects.equals(this.getPic_backgroud_color(), dailyEntity.getPic_backgroud_color()) ||
                        !Objects.equals(this.getTrailer_id(), dailyEntity.getTrailer_id())
        );
    }

    /**
     * Hashes the same 32 values that equals compares, with primitives boxed into the array, so
     * equal entries always get equal hashes. Changing any of these fields through a setter changes
     * the hash. An entry already held in a hash-based set or map would then sit under its old
     * hash.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
                this.getMovie_id(),
                this.getMovie_name(),
                this.getImg(),
                this.getIndex(),
                this.getHorizontal_img(),
                this.getMovie_image_webp_url(),
                this.getScore(),
                this.getSeed_movie_status(),
                this.getSeed_movie_desc(),
                this.getUpdate_desc(),
                this.getMovie_name_img(),
                this.getMovie_type(),
                this.getPlay_length(),
                this.getMovie_season_index(),
                this.getMovie_season_index_str(),
                this.getMovie_season_id(),
                this.getMovie_season_series_id(),
                this.getMovie_duration(),
                this.getMovie_season_series_index(),
                this.getMovie_season_series_index_str(),
                this.getCountry(),
                this.getYear(),
                this.getMovie_category(),
                this.getTrailer_media_url(),
                this.getMovie_degree(),
                this.getPic_backgroud_color(),
                this.getTrailer_id(),
                this.getMovie_season_is_show(),
                this.getPraise_status(),
                this.getLast_view_time(),
                this.getCollect_status(),
                this.isPrevue_status()
        });
    }

    /**
     * Object.clone makes a field-by-field copy. Every field is a primitive or an immutable String,
     * so calling setters on the copy never changes the original. The return type is narrowed to
     * HomeDailyEntity so callers need no cast.
     */
    @NonNull
    @Override
    public HomeDailyEntity clone() throws CloneNotSupportedException {
        return (HomeDailyEntity) super.clone();
    }

    /**
     * Subtracts this view type from the other's, so higher view types sort first. For example,
     * against an entry with view type 2 this returns 2 - 0 = 2, placing this entry after it.
     * Against another HomeDailyEntity it returns 0.
     */
    @Override
    public int compareTo(HomeDailyCloseFriend o) {
        return o.getViewType() - this.getViewType();
    }

    /**
     * Fixed at 0 for every instance. compareTo uses it, so these entries sort after any
     * HomeDailyCloseFriend reporting a positive view type.
     */
    @Override
    public int getViewType() {
        return 0;
    }
}
