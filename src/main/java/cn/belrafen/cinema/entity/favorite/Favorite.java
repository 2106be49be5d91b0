/*
 * Holds one favourited movie's display and catalogue fields, which callers fill field by field.
 * Identity rests only on movie_id: equals and hashCode ignore every other field, so two records
 * for the same movie match whatever their _id, names or selection state.
 */
package cn.belrafen.cinema.entity.favorite;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.Arrays;

/**
 * 收藏 实体类
 */

public class Favorite  extends BaseEntity{

    private static final long serialVersionUID = -2160473267612932390L;

    public int _id;

    public int movie_id;

    /**
     * 系列电影名称
     */
    public String subject_or_serious_name_str;

    public int seed_movie_status_int;

    /**
     * 是否为预告片 true 预告片
     */
    public boolean prevue_status;

    public String need_seed_number_str;

    public String need_seed_desc_str;

    public String movie_logo_image_url;

    public String icon_color;

    public String movie_name;

    public String movie_image_url;

    public String movie_title;

    public String movie_icon;

    /**
     * 导演
     */
    public String movie_director;

    /**
     * 演员
     */
    public String movie_actor;

    public String movie_name_english;

    public int movie_type;

    public String movie_dark;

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

    public String movie_country;

    /**
     * 选中状态 用于编辑模式下 删除所用
     */
    public boolean is_select;

    public String movie_desc;

    /**
     * 左滑出现的 状态
     */
    public Boolean isLeftSlide = false;

    /**
     * 影片时长
     */
    public long movie_duration;

    /**
     * 横向封面图
     */
    public String movie_cover_image_url;

    /**
     * 影片评分
     */
    public String movie_score;

    public String movie_code;

    public String series_code;

    /**
     * Private with accessors, unlike the public fields around it, and false until set.
     */
    private boolean show_criticism_status;

    public Favorite(String movie_name, String movie_image_url) {
        this.movie_name = movie_name;
        this.movie_image_url = movie_image_url;
    }

    public Favorite() {
    }

    /**
     * Matches any Favorite, subclasses included, with the same movie_id; for example, records with
     * _id 1 and _id 2 that both carry movie_id 42 are equal, so a set or a remove-by-equals treats
     * them as one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Favorite)) {
            return false;
        }
        Favorite favorite = (Favorite) o;
        return movie_id == favorite.movie_id;
    }

    /**
     * Hashes only movie_id to agree with equals: for 42, Arrays.hashCode gives 31 * 1 + 42 = 73.
     * Changing movie_id after the object is in a hash set or map leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {

        return Arrays.hashCode(new Object[] {movie_id});
    }

    public boolean isShow_criticism_status() {
        return show_criticism_status;
    }

    public void setShow_criticism_status(boolean show_criticism_status) {
        this.show_criticism_status = show_criticism_status;
    }
}
