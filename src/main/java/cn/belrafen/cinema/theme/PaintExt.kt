package cn.belrafen.cinema.theme

import android.graphics.Paint

/** 根据y获取绘制的坐标 */
fun Paint.calcFontYByY(y: Int) = y - getFontHeightCenter()

/** 让文字的y坐标距离底部 bottom 距离 (如果是从上往下画, 当参数是 parent.bottom 时, 表示距离父控件底部) */
fun Paint.calcYCloseToBottom(bottom: Int) = bottom - fontMetrics.descent

/**
 * Midpoint of top and bottom relative to the baseline; subtracting it from a centre y gives the
 * baseline.
 */
fun Paint.getFontHeightCenter() = (fontMetrics.bottom + fontMetrics.top) * .5f
