/*
 * Describes one trailer item in a list, with its booking, collection, season and release data.
 * Most fields use getter and setter pairs that store and return values as is. The four public
 * fields at the end have no accessors and are read and written directly; viewSource and temId
 * start as empty strings and pic_backgroud_color starts as null. The class is Serializable, so
 * serializing an item also needs the elements of the season list to be serializable.
 */
package cn.belrafen.cinema.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 单个预告影片实体类
 */
public class PreviewPlayListItemEntity implements Serializable {

    // 是否预约
    private int booking_status;
    // 是否收藏
    private int collection_status;
    // 分类
    private String movie_category_type;
    // 影片id
    private String movie_id;
    // 影片海报图
    private String movie_img;
    // 影片标题图
    private String movie_name_img;
    // 影片发布日期
    private String movie_release_time;
    // 是否为季播
    private int movie_season_is_show;
    // 季数据
    private List<?> movie_season_list;
    // 影片类型
    private int movie_type;
    // 该影片是否为预告
    private boolean prevue_status;
    /**
     * Public and set to "" at creation, so reading it never gives null unless code assigns null to
     * it directly.
     */
    public String viewSource = "";//影片来源
    public int item_type;//item 类型
    /**
     * Starts as "" rather than null, which matches the note that it may be left empty.
     */
    public String temId = "";//推荐集合的tem_id  没有可空

    /**
     * Unlike the two string fields above it, this one has no initial value and stays null until
     * something assigns it.
     */
    public String pic_backgroud_color;//背景色


    public int getBooking_status() {
        return booking_status;
    }

    public int getCollection_status() {
        return collection_status;
    }

    public String getMovie_category_type() {
        return movie_category_type;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public String getMovie_img() {
        return movie_img;
    }

    public String getMovie_name_img() {
        return movie_name_img;
    }

    public String getMovie_release_time() {
        return movie_release_time;
    }

    public int getMovie_season_is_show() {
        return movie_season_is_show;
    }

    public List<?> getMovie_season_list() {
        return movie_season_list;
    }

    public int getMovie_type() {
        return movie_type;
    }

    /**
     * Uses the "is" prefix that bean naming rules give to a boolean getter; the value is false
     * until setPrevue_status(true) is called.
     */
    public boolean isPrevue_status() {
        return prevue_status;
    }

    public void setBooking_status(int booking_status) {
        this.booking_status = booking_status;
    }

    public void setCollection_status(int collection_status) {
        this.collection_status = collection_status;
    }

    public void setMovie_category_type(String movie_category_type) {
        this.movie_category_type = movie_category_type;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setMovie_img(String movie_img) {
        this.movie_img = movie_img;
    }

    public void setMovie_name_img(String movie_name_img) {
        this.movie_name_img = movie_name_img;
    }

    public void setMovie_release_time(String movie_release_time) {
        this.movie_release_time = movie_release_time;
    }

    public void setMovie_season_is_show(int movie_season_is_show) {
        this.movie_season_is_show = movie_season_is_show;
    }

    public void setMovie_season_list(List<?> movie_season_list) {
        this.movie_season_list = movie_season_list;
    }

    public void setMovie_type(int movie_type) {
        this.movie_type = movie_type;
    }

    public void setPrevue_status(boolean prevue_status) {
        this.prevue_status = prevue_status;
    }
}
