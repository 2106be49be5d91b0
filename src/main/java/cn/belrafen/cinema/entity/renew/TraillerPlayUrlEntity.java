/*
 * Wraps a list of TraillerPlayUrl records in a public content field.
 */
package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 新的预告片播放地址
 */
public class TraillerPlayUrlEntity extends BaseEntity
{
	public List<TraillerPlayUrl> content;

}
