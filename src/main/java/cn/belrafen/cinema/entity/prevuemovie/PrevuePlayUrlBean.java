/*
 * Describes one variant of a trailer stream: its name, address, size text, resolution, player
 * string and an int flag marking the default rate.
 */
package cn.belrafen.cinema.entity.prevuemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 预告片的多规格地址封装
 */

public class PrevuePlayUrlBean extends BaseEntity {

    public String media_name;//media名称
    public String media_url;//media播放地址
    public String media_size;//由多个字段拼接而来的媒体信息
    public String media_resolution;//分辨率
    public int default_rate;//是否是默认的解码速率
    public String player_type;//播放内核
}
