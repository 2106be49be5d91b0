package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

/**
 * 用户手指拖动进度条相关意图
 * @param actionType 动作类型 开始拖动进度条，拖动进度条，停止拖动
 * @param position 进度条位置
 * @param direction 进度条向前还是向后
 */
data class CoverDragProgressIntent(val actionType: Int,val direction: Int, val position: Long,val type: Int = DEFAULT_TYPE) : ICoverIntent
