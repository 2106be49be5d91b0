/*
 * Provides a full-screen overlay base class that slides an inflated panel in from one screen edge
 * while fading in a dimming background, and slides it back out on dismiss. The constructor builds
 * a transparent FrameLayout root, inflates the subclass layout into it, sets its gravity by
 * direction, runs the subclass hooks and creates the enter and exit animators once. show() makes
 * the view visible and plays the enter pair. dismiss() plays the exit pair and, when it ends,
 * hides the view, then calls onDestroy and the stored callback. Visibility serves as the showing
 * state, and isClosing blocks overlapping exits.
 */
package cn.belrafen.cinema.view.comments.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.belrafen.cinema.R

import com.belrafen.basic.view.util.getColor
import com.belrafen.vcinemalibrary.utils.AppUtil

/**
 * Subclasses supply the layout, view setup and data hooks, which are called from the init block,
 * so they run before any property initializers of the subclass itself.
 */
abstract class BaseFullAnimPopupLayout(
    var mContext: Context,
    var attrs: AttributeSet? = null
) : RelativeLayout(mContext, attrs) {

    /**
     * Set when an exit animation starts and cleared in its end listener; while true, backdrop taps
     * and repeated dismiss calls start nothing new.
     */
    private var isClosing = false

    private var mIsBeingDragged: Boolean = false
    private var mLastX: Int = 0
    private var mLastY: Int = 0
    private var mTouchSlop: Int = 5

    /**
     * Read once in init; values other than the four constants below fall back to the right-edge
     * behaviour in gravity and both animations.
     */
    private var mDirectionType = DIRECTION_RIGHT

    /**
     * Root
     */
    protected var mRootView: FrameLayout

    protected var mContentView: View

    private var mAnimIn: Animator? = null
    private var mAnimOut: Animator? = null

    abstract fun initLayoutId(): Int

    abstract fun View.initView()

    abstract fun initData()

    /**
     * 动画入场方向
     */
    open fun initDirectionType(): Int {
        return DIRECTION_RIGHT
    }

    /**
     * 背景透明度
     */
    open fun initTransparency(): Float {
        return 0.5f
    }

    /**
     * 背景Drawable
     */
    open fun initBackgroundDrawable(): Drawable? {
        return null
    }

    /**
     * 背景被点击
     */
    open fun onSpaceClicked() {
    }

    /**
     * 取消View后回调
     */
    open fun onDestroy() {
    }

    init {
        mDirectionType = initDirectionType()

        // Starts hidden because isShowing() is based on visibility, and show() returns early
        // unless the view is not yet visible.
        setVisibility(View.GONE)
        setLayoutParams(
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )

        mRootView = FrameLayout(mContext)
        val rootParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        mRootView.layoutParams = rootParams
        mRootView.setBackgroundColor(mRootView.getColor(R.color.transparency))
        addView(mRootView)

        // Inflating with mRootView as the parent but not attaching it yields
        // FrameLayout.LayoutParams, which setContentViewGravity needs in order to apply gravity.
        mContentView = LayoutInflater.from(mContext)
            .inflate(initLayoutId(), mRootView, false)
        mRootView.addView(mContentView)

        val mContentViewParams = mContentView.layoutParams
        setContentViewGravity(mContentViewParams)

        // When no drawable is supplied, a black colour is used; in either case actionAnim fades
        // this background's alpha to dim the screen.
        if (initBackgroundDrawable() != null) {
            setBackgroundDrawable(initBackgroundDrawable())
        } else {
            setBackgroundColor(Color.BLACK)
        }

        mRootView.initView()
        initData()

        // Screen size is read only here, so each slide moves the root by a full screen width or
        // height.
        val width = AppUtil.getScreenWidth(mContext).toFloat()
        val height = AppUtil.getScreenHeight(mContext).toFloat()
        mAnimIn = initAnimIn(mRootView, width, height)
        mAnimOut = initAnimOut(mRootView, width, height)

        // Taps on the root outside the panel dismiss first and then notify onSpaceClicked; they
        // are ignored while an exit is running.
        mRootView.setOnClickListener {
            if (isClosing) return@setOnClickListener
            dismiss()
            onSpaceClicked()
        }

        // The empty listener still consumes the click, so taps inside the panel do not reach the
        // root's dismiss handler.
        mContentView.setOnClickListener {
            // 不会触发 onSpaceClicked
        }
    }

    /**
     * 创建入场动画
     */
    open fun initAnimIn(contentView: View, width: Float, height: Float): Animator? {
        // Each case starts one screen length off the entry edge and ends at 0; for example, a
        // right entry on a 1080-pixel-wide screen moves translationX from 1080 to 0.
        return when (initDirectionType()) {
            DIRECTION_LEFT ->
                ObjectAnimator.ofFloat(contentView, TRANSLATION_X, -width, 0f)

            DIRECTION_RIGHT ->
                ObjectAnimator.ofFloat(contentView, TRANSLATION_X, width, 0f)

            DIRECTION_TOP ->
                ObjectAnimator.ofFloat(contentView, TRANSLATION_Y, -height, 0f)

            DIRECTION_BOTTOM ->
                ObjectAnimator.ofFloat(contentView, TRANSLATION_Y, height, 0f)

            else -> ObjectAnimator.ofFloat(contentView, TRANSLATION_X, width, 0f)
        }
    }

    /**
     * 创建退场动画
     */
    open fun initAnimOut(contentView: View, width: Float, height: Float): Animator? {
        return when (mDirectionType) {
            DIRECTION_LEFT ->
                ObjectAnimator.ofFloat(contentView, TRANSLATION_X, 0f, -width)

            DIRECTION_RIGHT ->
                ObjectAnimator.ofFloat(contentView, TRANSLATION_X, 0f, width)

            DIRECTION_TOP ->
                ObjectAnimator.ofFloat(contentView, TRANSLATION_Y, 0f, -height)

            DIRECTION_BOTTOM ->
                ObjectAnimator.ofFloat(contentView, TRANSLATION_Y, 0f, height)

            else -> ObjectAnimator.ofFloat(contentView, TRANSLATION_X, 0f, width)
        }
    }


    /**
     * 动画方向为横向
     */
    private fun isHransverse(): Boolean {
        return mDirectionType == DIRECTION_LEFT || mDirectionType == DIRECTION_RIGHT
    }

    /**
     * 设置pop入场位置
     *
     * @param contentViewParams
     */
    private fun setContentViewGravity(contentViewParams: ViewGroup.LayoutParams?) {
        if (contentViewParams == null || contentViewParams !is FrameLayout.LayoutParams) {
            return
        }
        val contentViewParam = contentViewParams
        when (mDirectionType) {
            DIRECTION_LEFT -> contentViewParam.gravity = Gravity.START
            DIRECTION_RIGHT -> contentViewParam.gravity = Gravity.END
            DIRECTION_TOP -> contentViewParam.gravity = Gravity.TOP
            DIRECTION_BOTTOM -> contentViewParam.gravity = Gravity.BOTTOM
            else -> contentViewParam.gravity = Gravity.END
        }
    }

    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * Also returns early while an exit animation runs, because visibility only becomes GONE in
     * that animation's end listener.
     */
    open fun show() {
        try {
            if (isShowing()) {
                return
            }

            visibility = View.VISIBLE
            val animatorSet = actionAnim(true)
            animatorSet.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var dismissCallback: (() -> Unit)? = null

    open fun dismiss() {
        dismiss(null)
    }

    /**
     * If the view is already hidden, the callback runs at once. Otherwise the callback is stored
     * before the isClosing check, so a call made during an exit replaces the pending callback, and
     * only the latest one runs.
     */
    open fun dismiss(dismissCallback: (() -> Unit)? = null) {
        if (!isShowing()){
            dismissCallback?.invoke()
            return
        }
        this.dismissCallback = dismissCallback
        if (isClosing) {
            return
        }
        isClosing = true
        val animatorSet = actionAnim(false)
        animatorSet.start()
    }

    /**
     * popup打开&关闭动画
     *
     * @param isShowPopup 打开：true，关闭：false
     */
    private fun actionAnim(isShowPopup: Boolean): AnimatorSet {
        val animatorSet = AnimatorSet()
        // The set's duration is applied to every child, so the slide and the fade each take 350
        // ms, whatever durations initAnimIn or initAnimOut set.
        animatorSet.setDuration(350)

        //背景透明时间动画
        val animAlpha: ValueAnimator
        // With the default transparency of 0.5 the target is 0.5, so the background alpha runs
        // between 0 and 127 (0.5 × 255, truncated).
        val transparency = 1 - initTransparency()
        if (isShowPopup) {
            animAlpha = ValueAnimator.ofFloat(0f, transparency)
        } else {
            animAlpha = ValueAnimator.ofFloat(transparency, 0f)
        }
        animAlpha.setRepeatCount(0)
        animAlpha.addUpdateListener { animation ->
            val value = animation.getAnimatedValue() as Float
            getBackground()?.alpha = (value * 255).toInt()
        }

        if (isShowPopup) {
            // The same enter and exit animators, built once in init, are reused on every show and
            // dismiss.
            animatorSet.playTogether(animAlpha, mAnimIn)
        } else {
            animatorSet.playTogether(animAlpha, mAnimOut)
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    mContentView.setTranslationX(0F)
                    mContentView.setTranslationY(0F)
                    // The view is hidden and isClosing cleared before onDestroy and the callback
                    // run, so either of them can call show() again.
                    setVisibility(View.GONE)
                    isClosing = false
                    this@BaseFullAnimPopupLayout.onDestroy()
                    this@BaseFullAnimPopupLayout.dismissCallback?.invoke()
                    dismissCallback=null
                }
            })
        }
        return animatorSet
    }

    companion object {
        private const val DIRECTION_LEFT = 1000
        private const val DIRECTION_TOP = 1001
        private const val DIRECTION_RIGHT = 1002
        private const val DIRECTION_BOTTOM = 1003
    }

}
