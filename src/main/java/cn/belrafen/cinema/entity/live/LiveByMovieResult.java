/*
 * Response wrapper exposing one LiveByMovieData record through its content field.
 */
package cn.belrafen.cinema.entity.live;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 显示加入直播间的数据
 */
public class LiveByMovieResult extends BaseEntity {
    public LiveByMovieData content;
}
