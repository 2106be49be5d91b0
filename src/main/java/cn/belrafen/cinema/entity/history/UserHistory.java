/*
 * Describes one watch-progress entry for a user. Unlike History, movie_id and play_length are
 * strings here, so converting between the two types needs parsing.
 */
package cn.belrafen.cinema.entity.history;

import java.io.Serializable;

/**
 * 实体类
 */

public class UserHistory implements Serializable {

    public int user_id;

    public String movie_id;

    public String playlet_key;

    public String parent_playlet_key;

    /**
     * 访问URL  地址
     */
    public String movie_url;


    public int movie_season_index;

    public int movie_season_id;


    public int movie_season_series_id;


    public int movie_season_series_index;

    /**
     * 当前播放时间
     */
    public String play_length;

    public String start_time;
    public int state;


    public long movie_duration;



}
