package com.belrafen.basic.view.list

import android.view.ViewGroup

/**
 * 通知缩放视图更新缩放效果
 */
object ScaleImageUtil {
    /**
     * Tells every AbsScaleImageView inside the group (at any depth) that the list moved, with the
     * group's width and the scale value.
     */
    fun notifyAllScaleImageView(group: ViewGroup, groupWidth: Int, scaleValue: Float) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is AbsScaleImageView) {
                child.notifyMoved(groupWidth, scaleValue)
            } else if (child is ViewGroup) {
                notifyAllScaleImageView(child, groupWidth, scaleValue)
            }
        }
    }
}
