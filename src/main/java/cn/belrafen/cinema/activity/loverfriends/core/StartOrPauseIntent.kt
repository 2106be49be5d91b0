package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

/***
 * 暂停或继续播放
 */
data class StartOrPauseIntent(
    val isPause: Boolean,
    val isReport: Boolean = false,
    val type: Int = -1,
) : ICoverIntent
