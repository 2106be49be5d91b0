/*
 * Describes one playable media item: name, URL, size, resolution, player type and a default_rate
 * int.
 */
package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 新的预告片播放地址
 */
public class TraillerPlayUrlInfo extends BaseEntity
{
	public String media_name;
	public String media_url;
	public String media_size;
	public int default_rate;
	public String media_resolution;
	public String player_type;
}
