/*
 * Maps one short-video record onto the getters of BaseRenewVideoEntity, so code written against
 * that base type can also show short videos. Some getters read the short_video_* fields or
 * desc_button and country. Others pass inherited fields through unchanged, and duration and movie
 * type are fixed at zero. The image getter mixes both sources.
 */
package cn.belrafen.cinema.entity.shortmovie;

import android.text.TextUtils;

import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;

public class SplendidEntity extends BaseRenewVideoEntity {
    public int short_video_id; // 短视频 id :)
    public String short_video_name; // 短视频名称
    public String short_video_size; // 短视频文件大小
    public String short_video_image; // 短视频影片图片
    public String short_video_index; // 短视频序列号
    public int short_video_play_count; // 播放次数
    public String short_video_duration; // 短视频时长

    public String country; // 国家
    public int initial_play_count; // 初始播放次数
    public int movie_type; // 影片类型
    public String desc_button; //底部

    public long playLength;

    public boolean isShow = true;
    public int netTag = 0;

    @Override
    public String getMediaSizeStr() {
        // Appends M to the stored size text, so "12.5" reads "12.5M".
        return short_video_size + "M";
    }

    @Override
    public String getTrailler_id() {
        // The numeric short video id is returned as the trailer id text, e.g. 305 gives "305".
        return String.valueOf(short_video_id);
    }

    @Override
    public long getMovieDuration() {
        // Always 0 for this type; short_video_duration is not consulted here.
        return 0;
    }

    @Override
    public int getMovieType() {
        // Always 0; the movie_type field declared above is not read by this getter.
        return 0;
    }

    @Override
    public String getNeed_seed_desc_str() {
        // The seed description comes from desc_button rather than from an inherited field.
        return desc_button;
    }

    @Override
    public String getNeed_seed_number_str() {
        return need_seed_number_str;
    }

    @Override
    public int getSeed_movie_status_int() {
        return seed_movie_status_int;
    }

    @Override
    public String getMovie_image_url() {
        // Falls back to short_video_image when the inherited movie_image_url is null or empty.
        return TextUtils.isEmpty(movie_image_url) ? short_video_image : movie_image_url;
    }

    @Override
    public int getMovie_status_int() {
        return movie_status_int;
    }

    @Override
    public int getExchange_status_int() {
        return exchange_status_int;
    }

    @Override
    public String getMovie_name() {
        return movie_name;
    }

    @Override
    public String getMovieName() {
        return movie_name;
    }

    @Override
    public String getMovie_category() {
        return movie_category;
    }

    @Override
    public String getMovie_year() {
        return movie_year;
    }

    @Override
    public String getMovie_degree() {
        return movie_degree;
    }

    @Override
    public int getMovie_id() {
        return movie_id;
    }

    @Override
    public String getMovie_desc() {
        // The description getter returns the short video's name.
        return short_video_name;
    }

    @Override
    public String getMovie_country() {
        // Country is read from this class's own country field.
        return country;
    }

    @Override
    public int getMovieId() {
        return movie_id;
    }
}
