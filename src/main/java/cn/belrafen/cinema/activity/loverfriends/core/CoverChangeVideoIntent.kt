package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

/**
 * 这样的设计使得CoverChangeVideoIntent类在使用时更加方便，可以直接不传递任何参数，或者根据需要传递tag和type参数
 */
data class CoverChangeVideoIntent(val tag: String = "change_video", val type: Int = DEFAULT_TYPE) : ICoverIntent
