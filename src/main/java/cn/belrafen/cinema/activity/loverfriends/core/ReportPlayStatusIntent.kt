package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

/***
 * 将type（播放暂停）上报
 */
data class ReportPlayStatusIntent(val type: Int) : ICoverIntent
