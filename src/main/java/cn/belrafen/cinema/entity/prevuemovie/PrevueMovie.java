/*
 * Holds one film in the upcoming-trailer list, together with its reservation fields. Every field
 * is public and there are no accessors, so any code holding the object reads and writes the fields
 * directly.
 */
package cn.belrafen.cinema.entity.prevuemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 精彩预告中的具体电影数据（包含了预约信息）
 */

public class PrevueMovie extends BaseEntity {

    /**
     * 豆瓣评分
     */
    public String movie_score;
    public String movie_name;
    public String movie_desc;
    public String movie_cover_image_url;
    public int movie_duration;
    public int movie_id;
    public String movie_title;
    /**
     * The reservation state is a raw int, and this class defines no named values for it.
     */
    public int movie_reservation_status;

    //预告片的ID
    public String prevue_id;

    //期数
    public String movie_index;

    //该影片预告月份
    public String movie_reservation_date;

    //已经预约的人数
    public String movie_reservation_num;

    //预约介绍
    public String movie_reservation_desc;

    //不同规格的预告片图片
    public String prevue_pic_str;

    public int movie_type;

    //item 的类型（根据不同的类型展示不同的ui处理）
    public int item_type;

    //上次观看时间
    public long watchHistory;

    //上次观看到第几集
    public int watchPosition;
}
