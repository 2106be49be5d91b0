/*
 * Declares the callback through which a title bar receives scroll status codes, plus the four
 * codes the layout sends.
 */
@file:JvmName("BehaviorTitleBarKt")

package cn.belrafen.cinema.view.personal_center.behavior

interface BehaviorTitleBar {
    fun receiverScrollStatus(status: Int)
}

/**
 * Only the sign and size of the shared translation decide which of these codes is sent.
 */
const val SCROLL_IDEA = 0 //待机
const val SCROLL_SCROLL_TOP = 1 //向上滚动
const val SCROLL_SCROLL_BOTTOM = 2 //向下滚动 没滚动够
const val SCROLL_SCROLL_BOTTOM_ENOUGH = 3 //向下滚动 滚动够了
