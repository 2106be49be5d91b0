/*
 * Abstract drag layer for a floating picture-in-picture view. It takes over a gesture once the
 * finger strays more than 20 px, turns raw screen coordinates into a top-left window position and
 * hands each position to windowUpdateParamListener, which moves the real window. Positions are
 * also kept as fractions of the free travel, so onConfigurationChanged can place the window again
 * after the screen size changes. On release it notifies the subclass and, when isEdgeAdsorbent is
 * set, animates X to the nearer side edge.
 */
package cn.belrafen.cinema.view.pip.base

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import kotlin.math.abs

/**
 *
 * @description: 基础的画中画View，编写View的时候可以继承该View
 *
 */
abstract class BasePipTouchLayout(var mContext:Context) : RelativeLayout(mContext) {
    /** 拖拽的方向 */
    protected var mDragDirection = -1
    /**
     * Position as a share of the free travel (screen size minus view size), written by
     * updateMovePercent and read by onConfigurationChanged.
     */
    protected var mMovePercentX = 0f
    protected var mMovePercentY = 0f
    protected var mIsDragEnable = true
    /**
     * Finger offset inside the view, caught on the first MOVE of a drag; subtracting it from raw
     * coordinates keeps the window from jumping so that its corner sits under the finger.
     */
    protected var mFirstTouchX = 0f
    protected var mFirstTouchY = 0f
    protected var mIsFirstTouch = true
    var isEdgeAdsorbent = true
    var windowUpdateParamListener: WindowUpdateParamListener? = null
    protected var mDownX = 0f
    protected var mDownY = 0f
    /**
     * Current window top-left in screen pixels, as last sent to the listener.
     */
    protected var mMoveX = 0
    protected var mMoveY = 0
    /**
     * Screen size cached on ACTION_DOWN in onInterceptTouchEvent; the Y limits in onTouchEvent use
     * these cached values.
     */
    protected var mScreenWidth = 0
    protected var mScreenHeight = 0
    private var statusBarHeight = 0
    private var navigationBarHeight = 0
    abstract fun onTouchMoveEnd()
    abstract fun onTouchMoving(x: Int, y: Int)
    protected fun updateMovePercent() {
        val maxMoveX: Int = ScreenUtils.getScreenWidth(context) - width
        val maxMoveY: Int = ScreenUtils.getScreenHeight(context) - height
        // Example: a screen 1080 wide, a view 360 wide and mMoveX 360 give 360 / 720 = 0.5. The X
        // share is kept within 0..1 below.
        mMovePercentX = mMoveX.toFloat() / maxMoveX
        mMovePercentY = mMoveY.toFloat() / maxMoveY
        if ( mMovePercentX < 0) {
            mMovePercentX = 0f
        }
        if ( mMovePercentX > 1) {
            mMovePercentX = 1f
        }
    }
    /** 吸附到边缘 */
    open fun actionViewToEdge() {
        val screenWidth: Int = ScreenUtils.getScreenWidth( mContext)
        val start: Int = mMoveX
        val end: Int
        // Snaps by comparing the view's centre with the screen centre: with a 1080 screen and a
        // 360 view, mMoveX 300 gives 480 < 540 and goes to 0, while mMoveX 400 gives 580 and goes
        // to 720.
        end = if (mMoveX + width / 2 < screenWidth / 2) {
            0
        } else {
            ScreenUtils.getScreenWidth( mContext) - width
        }
        val animator = ValueAnimator.ofInt(start, end)
        // Each frame writes the animated X back into mMoveX, moves the window with Y unchanged and
        // refreshes the stored shares.
        animator.addUpdateListener { animation ->
            try {
                val startX = animation.animatedValue as Int
                this@BasePipTouchLayout.mMoveX = startX
                windowUpdateParamListener?.onUpdateLocation(startX, this@BasePipTouchLayout.mMoveY)
                updateMovePercent()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        animator.start()
    }
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val screenHeight: Int = ScreenUtils.getScreenHeight( mContext)
        val screenWidth: Int = ScreenUtils.getScreenWidth( mContext)
        // Skips placing the window again when the screen size comes back as zero.
        if (screenHeight == 0 || screenWidth == 0) {
            return
        }
        //按移动比例更新位置
        val x: Float = (ScreenUtils.getScreenWidth(context) - width) * mMovePercentX
        val y: Float = (ScreenUtils.getScreenHeight(context) - height) * mMovePercentY
        windowUpdateParamListener?.onUpdateLocation(x.toInt(), y.toInt())
    }
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (mIsDragEnable && ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    mDownX = ev.rawX
                    mDownY = ev.rawY
                    statusBarHeight = ScreenUtils.getStatusBarHeight(mContext)
                    navigationBarHeight = ScreenUtils.getNavigationBarHeight(mContext)
                    mScreenWidth = ScreenUtils.getScreenWidth(mContext)
                    mScreenHeight = ScreenUtils.getScreenHeight(mContext)
                }
                // Takes over the gesture once the finger moves more than 20 px on either axis;
                // smaller moves and taps stay with the children.
                MotionEvent.ACTION_MOVE -> if (!(abs(ev.rawX - mDownX) <= 20) || !(abs(ev.rawY - mDownY) <= 20)) {
                    return true
                }
            }
        }
        return false
    }
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (mIsDragEnable && event != null) {
            val x: Float = event.rawX
            val y: Float = event.rawY
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    //第一次不能第一滑动，否则会导致移动窗口会直接跳到对应的位置
                    if (mIsFirstTouch) {
                        // event.x and event.y are measured from the view's own corner, unlike rawX
                        // and rawY.
                        mFirstTouchX = event.x
                        mFirstTouchY = event.y
                        mIsFirstTouch = false
                    }
                    mMoveX = (x - mFirstTouchX).toInt()
                    mMoveY = (y - mFirstTouchY).toInt()
                    // Y is kept between the status bar height and screenHeight - height +
                    // statusBarHeight; with 60, 1920 and 300 that is 60..1680. X is not limited
                    // here.
                    if (mMoveY <= statusBarHeight) {
                        mMoveY = statusBarHeight
                    }
                    if (mMoveY >= mScreenHeight - height + statusBarHeight) {
                        mMoveY = mScreenHeight - height + statusBarHeight
                    }
                    windowUpdateParamListener?.onUpdateLocation(mMoveX, mMoveY)
                    onTouchMoving(mMoveX, mMoveY)
                    updateMovePercent()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Left is chosen only when the window's left edge ended past the left side of
                    // the screen.
                    mDragDirection = if (mMoveX < 0) {
                        DRAG_DIRECTION_LEFT
                    } else {
                        DRAG_DIRECTION_RIGHT
                    }
                    // Reset so the next drag captures a fresh finger offset.
                    mIsFirstTouch = true
                    onTouchMoveEnd()
                    updateMovePercent()
                    if (isEdgeAdsorbent) {
                        actionViewToEdge()
                    }
                }
            }
        }
        return false
    }
    companion object {
        const val DRAG_DIRECTION_LEFT = 0
        const val DRAG_DIRECTION_RIGHT = 1
    }
}
