@file:JvmName("DoubleTapTopViewKt")

package cn.belrafen.cinema.view

import com.belrafen.basic.view.screen.getDp

// 动画效果持续的时间
internal const val lifetime: Long = 500
// 缩放动画持续周期
internal const val scaleDuration = lifetime / 5
// 缩放结束后保持原大小的时间
internal const val fadeDelay: Long = 50
internal val riseDistance = getDp(100)
/**
 * 500 - 100 - 50 = 350ms, so the scale, hold and float phases together last exactly lifetime.
 */
internal const val floatDuration = lifetime - scaleDuration - fadeDelay
internal const val peakScale = 1.5f
internal const val settleScale = 1.3f

// 正负角度
internal const val maxRotateAngle = 30f
internal const val minRotateAngle = -30f
