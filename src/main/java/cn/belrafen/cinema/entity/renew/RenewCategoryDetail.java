package cn.belrafen.cinema.entity.renew;

import cn.welrafen.entity.BasePumpkinData;

/**
 * vip列表的专辑详情
 */

public class RenewCategoryDetail extends BasePumpkinData {


    /**
     * item_type : 2010
     * clip_comment_count : 254
     * movie_status_int : 2
     * movie_country : 大陆
     * movie_year : 2016
     * movie_degree : 电影
     * categoryId : 139
     * movie_index : 52
     * trailler_id : 0
     * clip_share_count : 254
     * movie_id : 4855105
     * pic_backgroud_color : #474655
     * movie_category : []
     * movie_score : 8.2
     * clip_watch_count : 254
     * movie_duration : 7000
     * movie_title : 19集大剧
     * user_seed_number : 0
     * need_seed_desc_str : 南瓜子
     * seed_movie_status_int : 0
     * exchange_status_int : 1
     * icon_color : #e54a52
     * need_seed_number_str : 50
     */

    public int item_type;
    /**
     * These counts are Strings even though the sample shows numbers such as 254; parse them before
     * any arithmetic.
     */
    public String clip_comment_count; //短视频评论数
    public String movie_desc; //影片或者短视频简介
    public String movie_actor; //演员列表
    public int movie_status_int; //电影是否上架
    public String movie_country; //地区
    public String movie_year; //年份
    public String movie_degree; //分级
    public String movie_horizontal_pic_str;
    public String categoryId; //当前类型的categoryId
    public String movie_index;
    /**
     * Held as a String, so the no-trailer case is the text "0".
     */
    public String trailler_id; //预告片id ,为0表示无预告片
    public String clip_share_count; //短视频分享数
    public String movie_name; //影片名字

    public int movie_id;
    public String pic_backgroud_color;
    public String movie_director; //导演
    public String movie_category;
    public String prevue_title_pic_str;
    public String movie_introduce_str; //影片或者短视频的推荐语
    public String movie_score; //影片评分
    public String clip_watch_count; //短视频播放量
    public String movie_cover_image_url;
    public int movie_duration;
    public String movie_title; //影片名称




    public String movie_introduce_pic_str;

    /**
     * An int flag that reads 0 when absent.
     */
    public int is_user_favorite; //是否收藏
    public int movie_type; //影片类型
    public boolean hasWatch = false ; //表示是否已经观看过了
    //添加上观看进度（这里只是方便查找操作）
    public long watchHistory;//播放位置

    //上次观看到第几集
    public int watchPosition;

    /**
     * Widens the int duration to long for BasePumpkinData; the sample's 7000 stays 7000.
     */
    @Override
    public long getMovieDuration() {
        return movie_duration;
    }

    @Override
    public int getMovieId() {
        return movie_id;
    }

    @Override
    public String getMovieName() {
        return movie_name;
    }

    @Override
    public int getMovieType() {
        return movie_type;
    }
}
