/*
 * Animates a bottom margin over 250 ms like the fixed-position animator, but anchors it at
 * originMargin: show runs from getDp(originMargin) up to getDp(75) plus that value, and hide runs
 * the same path back down. Each intermediate integer goes to the caller's listener.
 */
package cn.belrafen.cinema.utils.anim

import android.animation.ValueAnimator

/**
 * 这个 Animator 的起始点不是固定位置，而是可定制的
 */
class PlayerBottomShowAndHideCustomBottomAnimator(var originMargin: Int = 5, val marginAnimListener: (margin: Int) -> Unit) {

    private var fromMargin = 0
    private var toMargin = 0

    private fun animateMargin() {
        ValueAnimator.ofInt(fromMargin, toMargin).apply {
            addUpdateListener {
                val margin = it.animatedValue as Int
                marginAnimListener(margin)
            }
            duration = 250

            start()
        }
    }

    fun hide() {
        // With the default originMargin of 5, hide runs from getDp(75) + getDp(5) down to
        // getDp(5); originMargin is a var, so a change moves both ends of the next animation, not
        // one already running.
        fromMargin = com.belrafen.basic.view.screen.getDp(75) + com.belrafen.basic.view.screen.getDp(originMargin)
        toMargin = com.belrafen.basic.view.screen.getDp(originMargin)
        animateMargin()
    }

    fun show() {
        fromMargin = com.belrafen.basic.view.screen.getDp(originMargin)
        toMargin = com.belrafen.basic.view.screen.getDp(75) + com.belrafen.basic.view.screen.getDp(originMargin)
        animateMargin()
    }

    fun startAnim(isShow: Boolean) {
        if (isShow) {
            show()
        } else {
            hide()
        }
    }

}
