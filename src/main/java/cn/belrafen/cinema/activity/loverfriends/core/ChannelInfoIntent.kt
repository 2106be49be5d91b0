package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

/**
 * 传频道信息用的
 */
open class ChannelInfoIntent(val channel: String?) : ICoverIntent
