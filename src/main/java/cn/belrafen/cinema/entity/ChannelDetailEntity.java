package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply of a live channel's detail.
 */
public class ChannelDetailEntity extends BaseEntity {
}
