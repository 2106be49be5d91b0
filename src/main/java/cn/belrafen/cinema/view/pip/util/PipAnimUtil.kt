package cn.belrafen.cinema.view.pip.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * The small window grows in and fades in when shown, and the reverse when it goes.
 */
object PipAnimUtil {

    private const val DURATION = 250L

    fun getDefaultAnimators(view: View?, isShow: Boolean): List<Animator?>? {
        view ?: return null
        val from = if (isShow) 0.6f else 1f
        val to = if (isShow) 1f else 0.6f
        return listOf(
            ObjectAnimator.ofFloat(view, View.ALPHA, if (isShow) 0f else 1f, if (isShow) 1f else 0f),
            ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to)
        ).onEach { it.duration = DURATION }
    }
}
