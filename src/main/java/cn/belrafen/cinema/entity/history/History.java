/*
 * Holds one playback record: how far a movie, season or episode was watched, plus the display
 * fields shown with it. Equality and hashing use only movie_id, so records for different seasons
 * or episodes of one movie count as the same, and a hash set keeps just one of them. toString
 * prints the identity, position and catalogue fields for logging but leaves out several others,
 * such as the seed, prevue, colour, score and selection fields.
 */
package cn.belrafen.cinema.entity.history;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.Arrays;

/**
 * 播放记录 实体类
 */

public class History extends BaseEntity{

    private static final long serialVersionUID = 4365629319037645194L;

    public int _id;

    public int user_id;

    public int movie_id;

    /**
     * Playback position, kept next to movie_duration so the two can be compared; both are longs,
     * and no unit is fixed here.
     */
    public long play_length;
    /**
     * 影片时长
     */
    public long movie_duration;

    public int movie_season_index;

    public int movie_season_id;

    public int movie_season_series_id;

    public int seed_movie_status_int;

    /**
     * 是否为预告片 true 预告片
     */
    public boolean prevue_status;

    public String need_seed_number_str;

    public String icon_color;

    public String need_seed_desc_str;
    public int movie_season_series_index;

    public String movie_name;

    /**
     * 竖向封面图
     */
    public String movie_image_url;

    public String movie_icon;

    /**
     * 横向封面图
     */
    public String movie_cover_image_url;

    public int movie_type;

    public String movie_country;

    /**
     * 电影年限
     */
    public String movie_year;


    /**
     * 电影集数
     */
    public int movie_total_number;

    /**
     * 剧集电影，集数更新
     */
    public int movie_update_number;

    public String movie_index;


    public int isNeedUpload;

    /**
     * 播放时间
     */
    public String play_time;

    public String movie_score;


    public String movie_season_index_str;

    public String movie_season_series_index_str;

    public int movie_season_is_show;

    /**
     * 选中状态 用于编辑模式下 删除所用
     */
    public boolean is_select;

    public History (String movie_name) {
        this.movie_name = movie_name;
    }

    public History() {
    }

    /**
     * Same rule as Favorite.equals, with only movie_id counting, so for movie 42 a record with
     * movie_season_id 5 and one with movie_season_id 6 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof History)) {
            return false;
        }
        History history = (History) o;
        return movie_id == history.movie_id;
    }

    /**
     * Hashes movie_id alone to agree with equals; for movie 42 this yields 31 + 42 = 73.
     */
    @Override
    public int hashCode() {

        return Arrays.hashCode(new Object[] {movie_id});
    }

    /**
     * Declared after the methods but acts as any other field: it is false until set and is left
     * out of toString.
     */
    private boolean show_criticism_status;


    public boolean isShow_criticism_status() {
        return show_criticism_status;
    }

    public void setShow_criticism_status(boolean show_criticism_status) {
        this.show_criticism_status = show_criticism_status;
    }


    /**
     * Wraps string fields in single quotes, so an unset one prints as 'null'; numeric fields print
     * bare.
     */
    @Override
    public String toString() {
        return "History{" +
                "_id=" + _id +
                ", user_id=" + user_id +
                ", movie_id=" + movie_id +
                ", play_length=" + play_length +
                ", movie_duration=" + movie_duration +
                ", movie_season_index=" + movie_season_index +
                ", movie_season_id=" + movie_season_id +
                ", movie_season_series_id=" + movie_season_series_id +
                ", movie_season_series_index=" + movie_season_series_index +
                ", movie_name='" + movie_name + '\'' +
                ", movie_image_url='" + movie_image_url + '\'' +
                ", movie_cover_image_url='" + movie_cover_image_url + '\'' +
                ", movie_type=" + movie_type +
                ", movie_country='" + movie_country + '\'' +
                ", movie_year='" + movie_year + '\'' +
                ", movie_total_number=" + movie_total_number +
                ", movie_update_number=" + movie_update_number +
                ", movie_index='" + movie_index + '\'' +
                ", isNeedUpload=" + isNeedUpload +
                ", play_time='" + play_time + '\'' +
                ", movie_season_index_str='" + movie_season_index_str + '\'' +
                ", movie_season_series_index_str='" + movie_season_series_index_str + '\'' +
                ", movie_season_is_show=" + movie_season_is_show +
                '}';
    }
}
