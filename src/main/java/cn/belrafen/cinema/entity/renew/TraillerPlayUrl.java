/*
 * Describes play addresses for one movie: its ids, a duration and two lists of TraillerPlayUrlInfo
 * entries.
 */
package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 新的预告片播放地址
 */
public class TraillerPlayUrl extends BaseEntity
{
	public String trailler_id;
	public int movie_id;
	public int movie_duration;
	public List<TraillerPlayUrlInfo> trailer_play_url; //预告片
	public List<TraillerPlayUrlInfo> trailler_play_url; //正片


}
