/*
 * Shows a full-screen popup whose content slides in from one screen edge, while it dims the window
 * returned by PumpkinVideoViewUtils.getWindow and fades in the popup background; closing reverses
 * all three before the window really closes. The constructor inflates the subclass layout into a
 * transparent FrameLayout root and calls the subclass hooks, then builds enter and exit
 * translation animators sized to the screen. show() runs actionAnim(true), and dismiss() runs
 * actionAnim(false), whose end listener calls the platform dismiss. A touch listener on the
 * content lets the user drag the panel toward its entry edge, closing it past a third of its size
 * or else springing it back.
 */
package cn.belrafen.cinema.view.popup_window

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.TRANSLATION_X
import android.view.View.TRANSLATION_Y
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity

import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.belrafen.cinema.R

import com.belrafen.basic.view.util.getColor
import com.belrafen.vcinemalibrary.utils.AppUtil

import kotlin.math.abs

/**
 * Subclasses supply the layout and setup hooks. mDirectionType picks the entry edge, the content
 * gravity, the drag axis and the drag clamp, and mTransparency is the window alpha reached while
 * shown, e.g. 0.5 halves it.
 */
abstract class BaseFullAnimPopupWindow(
    var mActivity: AppCompatActivity,
    /** 透明度 */
    var mTransparency: Float = 0.5f,
    /** 方向 */
    @PopupWindowDirectionType var mDirectionType: Int = RIGHT_TO_LEFT
) : PopupWindow() {

    /** 内容的根容器:FrameLayout */
    protected var mRootView: FrameLayout

    /** 内容布局 */
    protected var mContentView: View;


    /**
     * Built once in the constructor and reused by every show and dismiss; actionAnim plays them
     * alongside its two alpha animators, and mExitAnimSet keeps the latest exit set so dismiss can
     * tell whether it is still running.
     */
    private var mAnimIn: Animator?// 进入动画
    private var mAnimOut: Animator?// 退出动画
    private var mExitAnimSet: AnimatorSet? = null

    /**
     * Pixel distance a move must exceed before DragTouchListener marks the gesture as dragged.
     */
    private var mTouchSlop = 5
    /**
     * Raw screen coordinates of the previous touch event, truncated to Int; moves are measured
     * from here, so the panel's own translation does not change the delta.
     */
    private var mLastX = 0
    private var mLastY = 0

    //是否正在拖动
    private var mIsBeingDragged = false
    //是否向外走
    private var isClosing = false

    /**
     * initLayoutId, initView and initData are called from this base constructor, so they run
     * before any of the subclass's own property initializers; initView already sees the inflated
     * content attached to the root.
     */
    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // With clipping off the window may extend past the screen bounds; being focusable lets a
        // back press reach the overridden dismiss.
        isClippingEnabled = false
        isOutsideTouchable = true
        isFocusable = true

        mRootView = FrameLayout(mActivity)
        mRootView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The root stays transparent, so the dimming comes only from the window alpha and the
            // popup background.
            mRootView.setBackgroundColor(mRootView.getColor(R.color.transparency))
        contentView = mRootView


        //初始化内容布局
        mContentView = LayoutInflater.from(mActivity)
            .inflate(initLayoutId(), mRootView, false)
        // Inflating with mRootView as parent, without attaching, yields FrameLayout.LayoutParams,
        // which setContentViewGravity needs in order to place the panel.
        mRootView.addView(mContentView)
        setContentViewGravity(mContentView.layoutParams)

        // Only a non-null drawable replaces the background; actionAnim fades whatever background
        // is set and does nothing to it when there is none.
        if (initBackgroundDrawable() != null) {
            setBackgroundDrawable(initBackgroundDrawable())
        }

        mRootView.initView()
        initData()

        // 用屏幕宽高初始化进出动画
        val screenWidth = AppUtil.getScreenWidth(mActivity).toFloat()
        val screenHeight = AppUtil.getScreenHeight(mActivity).toFloat()
        // The constructor passes mRootView, not mContentView, to the animation hooks, so enter and
        // exit move the whole root while drags move only the content.
        mAnimIn = initAnimIn(mRootView, screenWidth, screenHeight)
        mAnimOut = initAnimOut(mRootView, screenWidth, screenHeight)

        //添加点击空白处消失
        mRootView.setOnClickListener { dismiss() }

        //添加滑动事件
        mContentView.setOnTouchListener(DragTouchListener())

    }

    /** 初始化布局id */
    abstract fun initLayoutId(): Int

    /** 初始化组件 */
    abstract fun View.initView()

    /** 初始化数据 */
    abstract fun initData()

    /** 初始化背景 */
    open fun initBackgroundDrawable(): Drawable? {
        return null
    }

    /** 设置进入方向时的动画 */
    open fun initAnimIn(contentView: View, width: Float, height: Float): Animator? {
        // Each case starts one full screen size beyond the entry edge and ends at 0; e.g.
        // RIGHT_TO_LEFT on a 1080-wide screen animates translationX from 1080 to 0. Unknown values
        // fall back to the right edge, which matches the END gravity they get.
        return when (mDirectionType) {
            LEFT_TO_RIGHT -> ObjectAnimator.ofFloat(
                contentView,
                TRANSLATION_X,
                -width, 0f
            )
            TOP_TO_BOTTOM -> ObjectAnimator.ofFloat(
                contentView,
                TRANSLATION_Y,
                -height, 0f
            )
            RIGHT_TO_LEFT -> ObjectAnimator.ofFloat(
                contentView,
                TRANSLATION_X,
                width, 0f
            )
            BOTTOM_TO_TOP -> ObjectAnimator.ofFloat(
                contentView,
                TRANSLATION_Y,
                height, 0f
            )
            else -> ObjectAnimator.ofFloat(
                contentView,
                TRANSLATION_X,
                width, 0f
            )
        }
    }


    /**
     * 设置退出方向时的动画
     *
     * @param contentView 内容布局
     * @param width 内容布局的宽
     * @param height 内容布局的高
     */
    open fun initAnimOut(contentView: View, width: Float, height: Float): Animator? {
        // Mirrors initAnimIn, going from 0 to one screen size past the same edge so the panel
        // leaves the way it came; e.g. TOP_TO_BOTTOM with height 1920 runs from 0 to -1920.
        return when (mDirectionType) {
            LEFT_TO_RIGHT -> ObjectAnimator.ofFloat(
                contentView,
                TRANSLATION_X,
                0f, -width
            )
            TOP_TO_BOTTOM -> ObjectAnimator.ofFloat(
                contentView,
                TRANSLATION_Y,
                0f, -height
            )
            RIGHT_TO_LEFT -> ObjectAnimator.ofFloat(
                contentView,
                TRANSLATION_X,
                0f, width
            )
            BOTTOM_TO_TOP -> ObjectAnimator.ofFloat(
                contentView,
                TRANSLATION_Y,
                0f, height
            )
            else -> ObjectAnimator.ofFloat(
                contentView,
                TRANSLATION_X,
                0f, width
            )
        }
    }


    // 设置动画
    private fun actionAnim(isShowPopup: Boolean): AnimatorSet {
        val animatorSet = AnimatorSet()
        // The set's 500 ms duration overrides the durations of all three children, including any
        // set by a subclass animator.
        animatorSet.duration = 500
        // The same attributes object is changed and reapplied to the window on every frame of the
        // first animator.
        val params = PumpkinVideoViewUtils.getWindow(mActivity).attributes
        //窗口透明度在1f与mTransparency之间变化
        val valueAnimator1: ValueAnimator
        //背景透明度在0与1之间变化
        val valueAnimator2: ValueAnimator
        // Showing dims from 1 down to mTransparency and fades the background in; hiding runs both
        // the other way, so the window returns to full alpha.
        if (isShowPopup) {
            valueAnimator1 = ValueAnimator.ofFloat(1f, mTransparency)
            valueAnimator2 = ValueAnimator.ofFloat(0f, 1f)
        } else {
            valueAnimator1 = ValueAnimator.ofFloat(mTransparency, 1f)
            valueAnimator2 = ValueAnimator.ofFloat(1f, 0f)
        }
        valueAnimator1.repeatCount = 0
        valueAnimator1.addUpdateListener { animation: ValueAnimator ->
            params.alpha = animation.animatedValue as Float
            PumpkinVideoViewUtils.getWindow(mActivity).setAttributes(params)
        }
        valueAnimator2.repeatCount = 0
        valueAnimator2.addUpdateListener { animation: ValueAnimator ->
            val alpha = animation.animatedValue as Float
            // Maps the fraction to the 0..255 drawable alpha, e.g. 0.5 gives 127; nothing happens
            // if no background is set.
            background?.alpha = (alpha * 255).toInt()
        }
        if (isShowPopup) {
            animatorSet.playTogether(valueAnimator1, valueAnimator2, mAnimIn)
        } else {
            animatorSet.playTogether(valueAnimator1, valueAnimator2, mAnimOut)
            // Only the exit set gets this listener. At the end it clears any translation a drag
            // left on the content, then super@ reaches PopupWindow's own dismiss rather than the
            // animated override.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    mContentView.run {
                        translationX = 0f
                        translationY = 0f
                    }
                    super@BaseFullAnimPopupWindow.dismiss()
                }
            })
        }
        return animatorSet
    }


    /**
     * Pins the panel to the edge it enters from, with RIGHT_TO_LEFT and unknown values going to
     * END; layout params of any other type are left unchanged.
     */
    private fun setContentViewGravity(layoutParams: ViewGroup.LayoutParams) {
        if (layoutParams !is FrameLayout.LayoutParams) {
            return
        }
        layoutParams.gravity = when (mDirectionType) {
            LEFT_TO_RIGHT -> {
                Gravity.START
            }
            TOP_TO_BOTTOM -> {
                Gravity.TOP
            }
            BOTTOM_TO_TOP -> {
                Gravity.BOTTOM
            }
            else -> {
                Gravity.END
            }
        }
    }


    /**
     * Does nothing while already showing. The popup is anchored at 0,0 to the decorView of the
     * window from PumpkinVideoViewUtils.getWindow and fills it, being MATCH_PARENT; the enter set
     * starts right after. Exceptions from either step are printed and not rethrown.
     */
    open fun show() {
        try {
            if (isShowing) {
                return
            }
            showAtLocation(
                PumpkinVideoViewUtils.getWindow(mActivity).decorView, Gravity.NO_GRAVITY,
                0, 0
            )
            //进入动画
            actionAnim(true).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back presses, root clicks and swipes all arrive here and run the exit set. The guard ignores
     * calls while hidden or while an exit is already running, so repeated taps do not stack exits.
     */
    override fun dismiss() {
        if (!isShowing || mExitAnimSet?.isRunning == true) {
            return
        }
        mExitAnimSet = actionAnim(false).also { it.start() }
    }


    /**
     * Drags the content along the direction's axis, only toward its exit side, and on release
     * either dismisses it or animates it back to 0.
     */
    private inner class DragTouchListener : View.OnTouchListener {
        private var offsetX = 0f
        private var offsetY = 0f
        private var deltaX = 0f
        private var deltaY = 0f
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.action) {
                // Each new gesture clears both flags and the offsets, so an ACTION_UP with no move
                // sees offset 0 and only springs back.
                MotionEvent.ACTION_DOWN ->{
                    mIsBeingDragged = false
                    isClosing = false
                    offsetX = 0f
                    offsetY = 0f
                    mLastX = event.rawX.toInt()
                    mLastY = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE ->{
                    // Once a gesture is marked as dragged, later moves stop translating the panel,
                    // ask the parent not to intercept and return false.
                    if (mIsBeingDragged) {
                        v?.parent?.requestDisallowInterceptTouchEvent(true)
                        return false
                    }
                    // Offsets are the panel's current translation plus this step's raw delta, e.g.
                    // translationX 100 and a 20 px move right give offsetX 120.
                    deltaX = event.rawX - mLastX
                    deltaY = event.rawY - mLastY
                    offsetX = mContentView.translationX + deltaX
                    offsetY = mContentView.translationY + deltaY
                    // In horizontal directions, a move of more than mTouchSlop vertically that is
                    // also more vertical than horizontal marks the gesture as dragged without
                    // moving the panel, but only before the panel has moved in this gesture. In
                    // vertical directions the test uses the accumulated offsetX against offsetY,
                    // with no isClosing check.
                    if (isHransverse() && abs(deltaY) > mTouchSlop && abs(deltaY) > abs(deltaX) && !isClosing) {
                        mIsBeingDragged = true
                        v?.parent?.requestDisallowInterceptTouchEvent(true)
                        return true
                    } else if (!isHransverse() && abs(offsetX) > mTouchSlop && abs(offsetX) > abs(offsetY)) {
                        mIsBeingDragged = true
                        return true
                    }
                    // The clamp lets the panel move only toward its exit edge; e.g. RIGHT_TO_LEFT
                    // with translationX 0 and a 40 px move left gives -40, which is clamped to 0.
                    when (mDirectionType) {
                        LEFT_TO_RIGHT -> {
                            if (offsetX > 0f) offsetX = 0f
                            mContentView.translationX = offsetX
                        }
                        TOP_TO_BOTTOM -> {
                            if (offsetY > 0f) offsetY = 0f
                            mContentView.translationY = offsetY
                        }
                        RIGHT_TO_LEFT -> {
                            if (offsetX < 0f) offsetX = 0f
                            mContentView.translationX = offsetX
                        }
                        BOTTOM_TO_TOP -> {
                            if (offsetY < 0f) offsetY = 0f
                            mContentView.translationY = offsetY
                        }
                    }
                    mLastX = event.rawX.toInt()
                    mLastY = event.rawY.toInt()
                    // Set after the first move that gets this far, so the horizontal-direction
                    // check above cannot fire again in this gesture.
                    isClosing = true
                }
                MotionEvent.ACTION_UP ->{
                    if (mIsBeingDragged) {
                        // A gesture marked as dragged leaves the panel where it is and returns
                        // false, with neither a dismiss nor a spring-back.
                        return false
                    }
                    deltaX = 0f
                    deltaY = 0f
                    // Release dismisses once the last offset passes a third of the content size;
                    // e.g. width 900 gives 300, so offsetX 350 closes the popup and 200 animates
                    // back over 300 ms.
                    val widthRatio = mContentView.width / 3f
                    val heightRatio = mContentView.height / 3f
                    if (mDirectionType == LEFT_TO_RIGHT || mDirectionType == RIGHT_TO_LEFT) {
                        if (abs(offsetX) > widthRatio) {
                            dismiss()
                        } else {
                            val valueAnimator = ValueAnimator.ofFloat(mContentView.translationX, 0f)
                            valueAnimator.addUpdateListener { applyTranslationX(this@BaseFullAnimPopupWindow, it) }
                            valueAnimator.duration = 300
                            valueAnimator.start()
                        }
                    }
                    if (mDirectionType == TOP_TO_BOTTOM || mDirectionType == BOTTOM_TO_TOP) {
                        if (abs(offsetY) > heightRatio) {
                            dismiss()
                        } else {
                            val valueAnimator = ValueAnimator.ofFloat(mContentView.translationY, 0f)
                            valueAnimator.addUpdateListener { applyTranslationY(this@BaseFullAnimPopupWindow, it) }
                            valueAnimator.duration = 300
                            valueAnimator.start()
                        }
                    }
                }
            }
            // Returning true keeps the gesture on the content view, so the root's dismiss click
            // only comes from touches outside the content.
            return true
        }

        private fun applyTranslationX(window: BaseFullAnimPopupWindow, valueAnimator: ValueAnimator) {
            val x = valueAnimator.animatedValue as Float
            window.mContentView.translationX = x
        }

        private fun applyTranslationY(window: BaseFullAnimPopupWindow, valueAnimator: ValueAnimator) {
            val y = valueAnimator.animatedValue as Float
            window.mContentView.translationY = y
        }
    }

    /**
     * True for the two horizontal directions, and decides which drag test ACTION_MOVE applies.
     */
    private fun isHransverse(): Boolean {
        return mDirectionType == LEFT_TO_RIGHT || mDirectionType == RIGHT_TO_LEFT
    }


}
