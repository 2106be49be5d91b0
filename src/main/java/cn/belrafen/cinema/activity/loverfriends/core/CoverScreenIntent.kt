package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

/**
 * 横竖屏配置
 */
data class CoverScreenIntent(val isFullScreen: Boolean) : ICoverIntent
