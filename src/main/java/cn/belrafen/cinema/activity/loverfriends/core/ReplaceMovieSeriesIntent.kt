package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

/***
 * 手动操作剧集
 */
data class ReplaceMovieSeriesIntent(var seriesId: String) : ICoverIntent
