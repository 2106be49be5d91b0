/*
 * Animates a bottom margin over 250 ms between the values of getDp(5) and getDp(80), in either
 * direction, and passes each intermediate integer to the caller's listener; startAnim picks the
 * direction from a boolean.
 */
package cn.belrafen.cinema.utils.anim

import android.animation.ValueAnimator

class PlayerBottomShowAndHideAnimator(val marginAnimListener: (margin: Int) -> Unit) {

    private var fromMargin = 0
    private var toMargin = 0

    /**
     * Reads fromMargin and toMargin when called, so hide and show set both fields first, and each
     * call starts its own ValueAnimator.
     */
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
        fromMargin = com.belrafen.basic.view.screen.getDp(80)
        toMargin = com.belrafen.basic.view.screen.getDp(5)
        animateMargin()
    }

    fun show() {
        fromMargin = com.belrafen.basic.view.screen.getDp(5)
        toMargin = com.belrafen.basic.view.screen.getDp(80)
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
