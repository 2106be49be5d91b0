/*
 * Groups the list of trailer play addresses for one film id and trailer id, along with the film
 * duration.
 */
package cn.belrafen.cinema.entity.prevuemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 预告片的播放地址列表
 */

public class PrevuePlayUrl extends BaseEntity {

    public int movie_id;
    public int movie_duration;
    public String prevue_id;
    public List<PrevuePlayUrlBean> prevue_play_url;
}
