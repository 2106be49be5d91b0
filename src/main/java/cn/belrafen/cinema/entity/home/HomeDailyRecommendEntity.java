/*
 * Public fields filled in for each recommended movie. movie_duration is a String here, while
 * movie_id and movie_type are ints that default to 0. Favorite state sits in two ints,
 * favorite_status and is_user_favorite, and trailer data is split into a URL, an id and a movie
 * id.
 */
package cn.belrafen.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 今日推荐对应的item 信息
 */
public class HomeDailyRecommendEntity extends BaseEntity {

    public String daily_recommend_desc;
    public String daily_recommend_icon;
    public int favorite_status;
    public int is_user_favorite;
    public String movie_category;
    public String movie_country;
    public String movie_degree;
    public String movie_duration;
    public String movie_horizontal_pic;
    public int movie_id;
    public String movie_image_url;
    public String movie_index;
    public String movie_name;
    public String movie_name_img;
    public int movie_type;
    public String movie_year;
    public String pic_backgroud_color;
    public String trailer_media_url;
    public String trailler_id;
    public String trailler_movieId;

}
