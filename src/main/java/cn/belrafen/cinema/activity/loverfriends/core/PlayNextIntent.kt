package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

/***
 * 需要播放下一个视频时
 */
data class PlayNextIntent(
    val tag: String = "miyou"
) : ICoverIntent
