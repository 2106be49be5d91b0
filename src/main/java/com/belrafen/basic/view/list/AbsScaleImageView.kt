package com.belrafen.basic.view.list

/**
 * 实现缩放效果的接口，这里只做主要的业务支撑
 */
interface AbsScaleImageView {
    /**
     *视图移动通知，让视图知道自己是否需要做缩放效果
     */
    fun notifyMoved(viewGroupWidth: Int, scaleValue: Float)
}
