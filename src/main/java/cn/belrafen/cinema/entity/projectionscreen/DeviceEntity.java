/*
 * Serializable record of a device and what it is playing: the film, season and episode ids and
 * indexes, the play length and the user id.
 */
package cn.belrafen.cinema.entity.projectionscreen;

import java.io.Serializable;

/**
 *
 *      远程接口数据中的字段
 *
 */
public class DeviceEntity implements Serializable {


    public String device_id;
    public String device_name;
    /**
     * The boxed Integer and Long fields can stay null, unlike user_id, which is a primitive and
     * reads 0 when unset.
     */
    public Integer movie_id;
    public String phone_device_id;
    public Integer movie_season_id;
    public Integer movie_season_series_id;

    /**
     * 当前已确定显示观看的集数序号
     */
    public Integer movie_season_series_index;
    public Integer movie_season_index;
    public Long play_length;
    public int user_id;
}
