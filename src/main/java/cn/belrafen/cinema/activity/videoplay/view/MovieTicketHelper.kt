/*
 * Holds the state for an animated ticket view inside a parent ViewGroup: a vertical position as a
 * fraction of window height, a 27dp horizontal offset, the view, its ObjectAnimator and a click
 * listener. runnableMovieTicket plays the animator in reverse and does nothing while no animator
 * is set.
 */
package cn.belrafen.cinema.activity.videoplay.view

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup

import cn.belrafen.cinema.utils.dp2px

class MovieTicketHelper(val context: Context, val handler: Handler) {

    // 弹幕显示点距离窗口顶部的比例
    var offsetYRatio = 0.6342593f

    // 弹幕显示点距离窗口右边距离(开始出现位置):X27
    private val offsetX = dp2px(27)

    private var viewMovieTicket: View? = null

    // 执行动画
    private var objectAnimator: ObjectAnimator? = null

    // 是否需要反转
    private var isRevers = false

    // 定时任务回调 延时显示时间
    private val autoDismissTime: Long = 3000

    // 定时任务回调
    private val runnableMovieTicket = Runnable {
        objectAnimator?.reverse()
    }


    // 控件点击回调
    var onViewClickedListener: OnViewClickedListener? = null

    open interface OnViewClickedListener {
        fun onViewClickedListener()
    }


    fun showMovieTicket(text: String, parentView: ViewGroup) {
    }

}
