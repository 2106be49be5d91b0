package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

/**
 * 意图要显示还是隐藏
 */
data class CoverControlShowHideIntent(val isShow: Boolean) : ICoverIntent
