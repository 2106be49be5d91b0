package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.base.player.render.AspectRatio
import com.belrafen.vcinemalibrary.cover.ICoverIntent

/**
 * 设置播放器的宽高比意图类，继承自ICoverIntent接口。
 *
 * @property aspectRatio 新的宽高比。
 */
data class CoverSetAspectRatioIntent(val aspectRatio: AspectRatio) : ICoverIntent
