/*
 * Drives a show/hide transition for a container: it slides the container with translationY,
 * changes the clip percentage of the bottom ClipFrameLayout, and animates matching horizontal
 * margins on the top and bottom views. attachView must run first, because it records the top
 * view's laid-out size and left margin, which are used as the expanded geometry. startShowAnimator
 * stores the collapsed geometry and startHideAnimator reuses it. Both post one shared Runnable,
 * which cancels any running set and then builds four new ValueAnimators for the direction held in
 * isShow. Only the top animator carries the show/hide listeners that report to the callback.
 */
package cn.belrafen.cinema.activity.filmexperience.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import cn.belrafen.cinema.activity.filmexperience.page.ui.ClipFrameLayout
import cn.belrafen.cinema.theme.setMargins

/**
 * 影片页面的显示/隐藏动画工具类
 */
class FilmAnimationHelper {
    private lateinit var containerView: View
    private lateinit var bottomView: ClipFrameLayout
    private lateinit var bgView: View
    private lateinit var topView: View
    /**
     * Latest animator set for each direction, kept so animatorRunning and the cancel paths can
     * reach it; each new run replaces the set for its direction.
     */
    private var showAnimatorData: AnimatorData? = null
    private var hideAnimatorData: AnimatorData? = null
    /**
     * Read only when showRunnable runs, so if several calls come before that, the last call sets
     * the direction.
     */
    private var isShow = false

    /**
     * Resting translationY when collapsed: show starts from it and hide ends at it. endTop is the
     * expanded translationY.
     */
    private var translationTop = 0
    /**
     * Collapsed width target; the collapsed side margin is (originInfo.width - translationWidth) /
     * 2, so a width of 1080 and 600 gives 240 on each side.
     */
    private var translationWidth: Int = 0
    private var translationHeight: Int = 0
    private var endTop = 0

    private lateinit var originInfo: PlayViewOriginInfo
    private var animatorProcessCallback: AnimatorProcessCallback? = null


    /**
     * Attached only to show sets, and only its start event reports to the callback.
     */
    private val showAnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator?) {

        }

        override fun onAnimationEnd(animator: Animator?) {

        }

        override fun onAnimationStart(animator: Animator?) {
            animatorProcessCallback?.also {
                animatorProcessCallback?.startShow()
            }
        }

        override fun onAnimationCancel(animator: Animator?) {

        }

    }

    private val hideAnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator?) {

        }

        // Android also calls this after a cancel, so a hide cut short by showRunnable still hides
        // the container and calls endHide. A following show then sets VISIBLE again when its set
        // is built.
        override fun onAnimationEnd(animator: Animator?) {
            containerView.visibility = View.INVISIBLE
            animatorProcessCallback?.also {
                it.endHide()
            }
        }

        override fun onAnimationStart(animator: Animator?) {

        }

        override fun onAnimationCancel(animator: Animator?) {

        }
    }

    /**
     * ORs isRunning across all four animators of the latest show and hide sets; returns false if
     * neither set has been built yet.
     */
    fun animatorRunning(): Boolean {
        var isRunning = false
        hideAnimatorData?.also {
            isRunning = isRunning || it.topAnimator.isRunning
            isRunning = isRunning || it.bottomAnimator.isRunning
            isRunning = isRunning || it.widthAnimator.isRunning
            isRunning = isRunning || it.heightAnimator.isRunning
        }
        showAnimatorData?.also {
            isRunning = isRunning || it.topAnimator.isRunning
            isRunning = isRunning || it.bottomAnimator.isRunning
            isRunning = isRunning || it.widthAnimator.isRunning
            isRunning = isRunning || it.heightAnimator.isRunning

        }
        return isRunning


    }


    /**
     * 绑定上下滑动的view，并在布局完成后记录顶部view的原始宽高与左边距
     */
    fun attachView(containerView: View, topView: View, bottomView: ClipFrameLayout, bgView: View) {
        this.containerView = containerView
        this.bottomView = bottomView
        this.bgView = bgView
        this.topView = topView
        // Posting defers the read until the view is laid out, so width and height are real. The
        // margin becomes 0 when the params are not MarginLayoutParams.
        this.topView.post {
            originInfo = PlayViewOriginInfo(
                width = this.topView.width,
                height = this.topView.height,
                marginHorizontal = (this.topView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                    ?: 0
            )
        }
    }

    /**
     * Cancels only the animators still running; animators that have finished are left as they are.
     */
    private fun cancelAnimator(animationData: AnimatorData) {
        animationData.apply {
            if (topAnimator.isRunning) {
                topAnimator.cancel()
            }
            if (bottomAnimator.isRunning) {
                bottomAnimator.cancel()
            }
            if (widthAnimator.isRunning) {
                widthAnimator.cancel()
            }
            if (heightAnimator.isRunning) {
                heightAnimator.cancel()
            }
        }
    }


    /**
     * Removing any pending Runnable before posting merges quick repeated calls into one run on the
     * main thread, using the latest isShow and geometry.
     */
    private fun processAnimator() {
        containerView.removeCallbacks(showRunnable)
        containerView.post(showRunnable)
    }

    private val showRunnable = Runnable {
        showAnimatorData?.also {
            cancelAnimator(it)
        }
        hideAnimatorData?.also {
            cancelAnimator(it)
        }
        startAnimator()
    }

    /**
     * Stops both sets without starting a new one; cancelling a hide set still triggers
     * hideAnimatorListener's end work.
     */
    fun cancelAllAnimator() {
        hideAnimatorData?.also {
            cancelAnimator(it)
        }
        showAnimatorData?.also {
            cancelAnimator(it)
        }


    }

    fun getAnimatorProcessCallback(): AnimatorProcessCallback? {
        return animatorProcessCallback
    }

    fun setAnimatorProcessCallback(animatorProcessCallback: AnimatorProcessCallback?) {

        this.animatorProcessCallback = animatorProcessCallback

    }

    /**
     * Keeps the geometry from the last startShowAnimator call and plays that transition backwards.
     */
    fun startHideAnimator() {
        isShow = false
        processAnimator()

    }

    fun startShowAnimator(
        translationTop: Int,
        endTop: Int,
        translateWidth: Int,
        translationHeight: Int
    ) {
        isShow = true
        this.translationTop = translationTop
        this.endTop = endTop
        this.translationWidth = translateWidth
        this.translationHeight = translationHeight
        processAnimator()
    }

    /**
     * Builds a new set on every run instead of reversing the old one; the cancel in showRunnable
     * has already stopped the previous animators.
     */
    private fun startAnimator() {
        var topAnimator: ValueAnimator
        var bottomAnimator: ValueAnimator
        var widthAnimator: ValueAnimator
        var heightAnimator: ValueAnimator
        var animatorData: AnimatorData

        if (isShow) {
            //显示的情况下
            topAnimator =
                ValueAnimator.ofInt(translationTop, endTop)
                    .setDuration(800)
            bottomAnimator =
                ValueAnimator.ofFloat(0f, 1f)
                    .setDuration(600)


            // Margin goes from the collapsed value to the recorded one; with width 1080,
            // translationWidth 600 and margin 24, it runs from 240 down to 24 and the views widen.
            widthAnimator = ValueAnimator.ofInt(
                (originInfo.width - translationWidth) / 2,
                originInfo.marginHorizontal
            ).setDuration(600)
            heightAnimator = ValueAnimator.ofInt(
                translationHeight,
                originInfo.height
            ).setDuration(600)




            // Set before starting so the slide is visible from its first frame; the background
            // alpha is reset to 1 on every show.
            containerView.visibility = View.VISIBLE
            bgView.alpha = 1f
            animatorData = AnimatorData(
                topAnimator = topAnimator,
                bottomAnimator = bottomAnimator,
                widthAnimator = widthAnimator,
                heightAnimator = heightAnimator
            )
            showAnimatorData = animatorData

            // The top animator runs 800 ms, longer than the other three at 600 ms, so the
            // listener's start and end bracket the whole transition.
            topAnimator.addListener(showAnimatorListener)


            topAnimator.addUpdateListener {
                val top = it.animatedValue as Int
                containerView.translationY = top.toFloat()
            }


        } else {
            // Mirrors the show ranges: slide back to translationTop, clip 1 to 0, margins back to
            // the collapsed value.
            topAnimator =
                ValueAnimator.ofInt(endTop, translationTop)
                    .setDuration(800)
            bottomAnimator =
                ValueAnimator.ofFloat(1f, 0f)
                    .setDuration(600)


            widthAnimator = ValueAnimator.ofInt(
                originInfo.marginHorizontal,
                (originInfo.width - translationWidth) / 2
            ).setDuration(600)
            heightAnimator = ValueAnimator.ofInt(
                originInfo.height,
                translationHeight
            ).setDuration(600)

            topAnimator.addListener(hideAnimatorListener)


            animatorData = AnimatorData(
                topAnimator, bottomAnimator, widthAnimator, heightAnimator
            )

            hideAnimatorData = animatorData


            topAnimator.addUpdateListener {
                val top = it.animatedValue as Int
                containerView.translationY = top.toFloat()

            }

        }


        // Feeds the clip percentage to bottomView, from 0 to 1 on show and from 1 to 0 on hide.
        bottomAnimator.addUpdateListener {
            bottomView.setCurPercent(it.animatedValue as Float)
        }

        topAnimator.interpolator = DecelerateInterpolator()
        bottomAnimator.interpolator = AccelerateInterpolator()

        // The same value goes on the left and right, so both views stay centred. Setting
        // layoutParams again makes the view request a new layout, so the margin change takes
        // effect.
        widthAnimator.addUpdateListener {
            val margin = it.animatedValue as Int
            topView.setMargins(left = margin, right = margin)
            topView.layoutParams = topView.layoutParams


            bottomView.setMargins(left = margin, right = margin)
            bottomView.layoutParams = bottomView.layoutParams
        }

        heightAnimator.addUpdateListener {

        }
        startAnimator(animatorData)
    }

    /**
     * Starts all four animators together; their different durations give the staggered finish.
     */
    private fun startAnimator(animatorData: AnimatorData) {
        animatorData.apply {
            topAnimator.start()
            bottomAnimator.start()
            widthAnimator.start()
            heightAnimator.start()
        }

    }


    /**
     * One direction's four animators, grouped so they can be started, checked and cancelled
     * together.
     */
    class AnimatorData(
        val topAnimator: ValueAnimator,
        val bottomAnimator: ValueAnimator,
        val widthAnimator: ValueAnimator,
        val heightAnimator: ValueAnimator
    )

    class PlayViewOriginInfo(val width: Int, val height: Int, val marginHorizontal: Int)

    /**
     * endHide fires when a hide set's top animator ends; startShow fires when a show set's top
     * animator starts.
     */
    interface AnimatorProcessCallback {
        fun endHide()
        fun startShow()
    }

}
