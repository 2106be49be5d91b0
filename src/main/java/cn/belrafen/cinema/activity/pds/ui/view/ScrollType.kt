/*
 * Names the states a scroll can be in, including idle and fling.
 */
package cn.belrafen.cinema.activity.pds.ui.view

enum class ScrollType {
    START,
    IDLE,
    //手指滑动
    TOUCH_SCROLL,
    FLING
}
