/*
 * A ConstraintLayout acting as nested-scrolling parent, sliding its scroll-layout child and title
 * bar together by setting the same translationY on both. onNestedPreScroll collapses the content
 * on upward drags and reports what it consumed, while onNestedScroll applies the child's leftover
 * distance, damped outside the range from the collapsed position to zero, and vibrates once when
 * pulled past the threshold. updateTranslation is where every move ends up: it writes both
 * translations, sets the control bar alpha and sends a status code to the title bar. When a touch
 * scroll stops, an ObjectAnimator drives afterTransY back into range, and its setter routes each
 * frame through updateTranslation again; starting a new nested scroll cancels that animation.
 */
package cn.belrafen.cinema.view.personal_center.behavior

import android.animation.ObjectAnimator
import android.content.Context
import android.media.AudioManager
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.screen.getDp
import kotlin.math.abs

/**
 * 个人中心
 *          - > 功能通过 NestedScrollingParent-NestedScrollingChild 处理 各种下拉的距离逻辑
 */
class PersonalCenterBehaviorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), NestedScrollingParent2 {
    val TAG = "PersonalCenterBehaviorLayout"
    val TAG_AFTER = "PersonalCenterBehaviorLayout_AFTER"
    private var scrollLayout: View? = null

    private var titleBar: View? = null

    private var controlBar: View? = null

    /**
     * One fifth of the screen height, e.g. 400px on a 2000px screen; pulling further down than
     * this counts as pulled enough.
     */
    private val threshold = (ScreenUtilsLibrary.getScreenHeight() / 5f).toInt()

    private val interpolator = LinearInterpolator()

    /**
     * Kept so onStartNestedScroll can cancel a running snap-back when a new drag begins.
     */
    private var animator: ObjectAnimator? = null

    // 由 ObjectAnimator 通过属性名 "afterTransY" 反射调用
    @Keep
    var afterTransY = 0
        set(value) {
            field = value
            scrollLayout?.let {
                updateTranslation(it, afterTransY, 1)
            }
        }

    private var vibrator: Vibrator? = null

    private var audioManager: AudioManager? = null

    /**
     * Damping for moves outside the normal range, e.g. a 40px drag moves the content only 20px
     * while it is pulled down.
     */
    private val scrollFactor = .5f

    /**
     * Makes the vibration fire once per pull; updateTranslation clears it when the translation
     * drops back below threshold.
     */
    private var noticed = false

    var pullNoticeListener:PullNoticeListener? = null

    init {
        initServices(context, attrs)
    }

    private fun initServices(context: Context, attrs: AttributeSet?) {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    /**
     * Children are recognised by interface or id as they are added; a later matching child
     * replaces an earlier one.
     */
    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
        child?.let {
            if (it is BehaviorTitleBar) {
                titleBar = it
            }
            if (it is BehaviorControlBar) {
                controlBar = it
            }
            if (it.id == R.id.fragment_personal_center_scroll_layout) {
                scrollLayout = it
            }
        }
        // Re-raised after every add so the control bar stays above views added after it.
        controlBar?.bringToFront()
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        LogUtil.d(TAG, "Fling,target:$target,velocityX:$velocityX,velocityY:$velocityY,consumed:$consumed")
        // Reports the fling as consumed only when velocityY is negative.
        return velocityY < 0
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        LogUtil.d(TAG, "onNestedPreFling,target:$target,velocityX:$velocityX,velocityY:$velocityY")
        return false
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        //开始嵌套滑动 停止动画
        animator?.cancel()
        // Every nested scroll is accepted, whatever its axes or type.
        return true
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
    }

    /**
     * Gives the content view this layout's full height so no gap shows below it once it slides up;
     * the request is posted because this runs during layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val contentView = scrollLayout ?: return
        val view = titleBar
        if (view !is ViewGroup) {
            return
        }

        val layoutParams = contentView.layoutParams

        val measuredHeight = measuredHeight
        if (layoutParams.height != measuredHeight) {
            layoutParams.height = measuredHeight
            contentView.post { contentView.requestLayout() }
        }
    }

    /**
     * 主要用来移动 展开标题模块 和 下方模块
     */
    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Only upward finger movement (positive dy) is taken before the child; downward drags
        // reach onNestedScroll as unconsumed distance.
        if (dy <= 0) {
            return
        }
        val contentView = scrollLayout ?: return
        val transY = contentView.translationY.toInt()

        var minTranslateY = getMinTransY(contentView)
        // Already fully collapsed, so the child gets the whole dy.
        if (transY <= minTranslateY) {
            return
        }
        // While pulled down the move is halved, e.g. transY 100 and dy 40 give 80.
        val tmpTransY = if (transY > 0) {
            transY - (dy * scrollFactor).toInt()
        } else {
            //展开状态，不需要缩放
            transY - dy
        }
        val afterTransY: Int
        val consumedY: Int
        // Clamped at the collapsed position, e.g. min -300, transY -280, dy 40 gives tmp -320, so
        // after is -300 and only 20 is consumed.
        if (tmpTransY < minTranslateY) {
            afterTransY = minTranslateY
            consumedY = transY - minTranslateY
        } else {
            afterTransY = tmpTransY
            consumedY = dy
        }
        if (consumedY == 0) {
            return
        }
        // Tells the child how much of dy was used so it scrolls only the rest.
        consumed[1] = consumedY
        updateTranslation(contentView, afterTransY, dy)
    }

    /**
     * 处理未消耗的滚动距离 移动内容 下拉足够时震动提示
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        val contentView = scrollLayout ?: return
        val transY = contentView.translationY.toInt()
        //只有当内容布局收缩后才走这个方法
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            //惯性滚动时 向上未消耗的距离不处理
            if (dyUnconsumed > 0) {
                return
            }
            if (transY >= 0) {
                return
            }
        }

        if (dyUnconsumed == 0) {
            return
        }
        val minTranslateY = getMinTransY(contentView)
        var afterTransY: Int
        // Halved beyond either bound, e.g. at transY 0 a -60 leftover gives 60, and a further -60
        // then gives 90.
        afterTransY = if (transY < minTranslateY || transY > 0) {
            transY - (dyUnconsumed * scrollFactor).toInt()
        } else {
            transY - dyUnconsumed
        }
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // A fling may reopen the content but never pull it below zero offset.
            afterTransY = afterTransY.coerceAtMost(0)
        }
        // Fires once per pull; noticed is set even when no listener allows it, and the vibration
        // also needs both services and a non-silent ringer.
        if (afterTransY > threshold && (!noticed)) {
            noticed = true
            if (pullNoticeListener?.canNotice() == true) {
                if (vibrator != null && audioManager != null && audioManager?.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    vibrator?.vibrate(150)
                }
            }
        }
        updateTranslation(contentView, afterTransY, dyUnconsumed)
    }

    private fun updateTranslation(moveView: View, afterTransY: Int, dy: Int) {
        // Dropping back below threshold re-arms the vibration for the next pull.
        if (afterTransY < threshold) {
            noticed = false
        }
        val view = titleBar ?: return
        //下拉内容已经隐藏
        if (afterTransY < getMinTransY(view) - getDp(100)) {
            return
        }
        val changedTransY = afterTransY.toFloat()

        moveView.translationY = changedTransY


        view.translationY = changedTransY

        controlBar?.let {
            // Fraction of the way from rest toward the collapsed position less the bar height,
            // e.g. min -300 and bar height 100 give divisor -200, so translation -100 gives 0.5.
            val percent = abs(changedTransY / (getMinTransY(moveView) + it.height))
            (it as BehaviorControlBar).alphaChange(percent)
        }

        // 0 is idle, any negative value is scrolled up, 1 to threshold is pulled down, and above
        // threshold is pulled enough.
        var status = SCROLL_IDEA

        if (afterTransY != 0) {
            if (afterTransY < 0) {
                status = SCROLL_SCROLL_TOP
            } else if (1 <= afterTransY && afterTransY <= threshold) {
                status = SCROLL_SCROLL_BOTTOM
            } else if (afterTransY > threshold) {
                status = SCROLL_SCROLL_BOTTOM_ENOUGH
            }
        }
        dispatchScrollStatus(status, view)

    }

    private fun dispatchScrollStatus(status: Int, child: View) {
        if (child !is BehaviorTitleBar) return
        child.receiverScrollStatus(status)
    }

    @Keep
    override fun onStopNestedScroll(target: View, type: Int) {
        // Only the end of a touch scroll snaps back; fling ends leave the content where it
        // stopped.
        if (type != ViewCompat.TYPE_TOUCH) return
        scrollLayout?.run {
            val view = this
            val translationY = view.translationY
            val minTransY = getMinTransY(view)

            // Out of range means pulled down or pushed past collapse; it animates for 300ms
            // linearly to whichever bound it crossed.
            if (translationY > 0f || translationY < minTransY) {
                animator = ObjectAnimator.ofInt(
                    this@PersonalCenterBehaviorLayout, "afterTransY",
                    translationY.toInt(),
                    if (translationY < minTransY) minTransY else 0
                ).apply {
                    duration = 300
                    interpolator = this@PersonalCenterBehaviorLayout.interpolator
                    start()
                }
                // Uses the translation at release time, so the callback runs even though the
                // snap-back has just started.
                if (translationY > threshold) {
                    pullNoticeListener?.onPullEnoughRelease()
                }
            }
        }
    }

    /**
     * The content may rise by the title bar's bottom, e.g. bottom 300 gives -300; target.top is
     * used when there is no title bar.
     */
    private fun getMinTransY(target: View): Int {
        return -(titleBar?.bottom ?: target.top)
    }

    /**
     * canNotice gates the vibration, and onPullEnoughRelease runs when a touch ends beyond
     * threshold.
     */
    interface PullNoticeListener {
        fun canNotice():Boolean
        fun onPullEnoughRelease()
    }

}
