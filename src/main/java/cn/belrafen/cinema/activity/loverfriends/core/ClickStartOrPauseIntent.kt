package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

/**
 * 数据类，用于表示点击开始或暂停事件的意图。
 * @property tag 表示点击事件的标签，默认为空字符串。
 */
data class ClickStartOrPauseIntent(val tag: String = "") : ICoverIntent
