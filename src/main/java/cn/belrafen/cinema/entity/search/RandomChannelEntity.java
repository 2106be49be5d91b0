/*
 * Identifies one channel by its id, its creator's user id and an official flag.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class RandomChannelEntity extends BaseEntity {

    public String channel_id;//房间id
    public String create_user_id;//用户Id
    public int official_status;//1：表示是官方频道    0 表示不是官方频道
}
