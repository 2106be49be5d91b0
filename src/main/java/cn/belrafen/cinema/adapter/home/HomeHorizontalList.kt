/*
 * Lets callers reach a home list card's cover, score text, extra image and title views without
 * knowing its layout.
 */
package cn.belrafen.cinema.adapter.home

import android.widget.ImageView
import android.widget.TextView

/**
 * 首页横向列表条目的统一接口：封面图、评分文本、片名等视图。
 */
interface HomeHorizontalList {
    fun getImageView(): ImageView
    fun getScoreView(): TextView
    fun getSeedImageView(): ImageView
    fun getMovieNameText(): TextView
}
