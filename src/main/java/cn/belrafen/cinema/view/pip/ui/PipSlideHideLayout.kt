/*
 * Builds a floating picture-in-picture panel as a row of left arrow tab, black content frame and
 * right arrow tab, and moves it by reporting x positions to windowUpdateParamListener. When a drag
 * ends, onTouchMoveEnd either docks the panel at the nearest screen edge, inset by mEdgeDistance,
 * or slides the content off screen and reveals the opposite arrow tab. It does the latter only
 * when the content is more than half past an edge and outside the docking range. Tapping the
 * revealed tab docks the panel back on that side. mMoveX is the shared position that the checks
 * read, and actionViewToEdge relies on mEdgeRightX, which only onTouchMoveEnd refreshes.
 */
package cn.belrafen.cinema.view.pip.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.pip.base.BasePipTouchLayout
import com.belrafen.basic.view.screen.getDp
import com.belrafen.vcinemalibrary.utils.AppUtil

class PipSlideHideLayout(
    mContext: Context,
    contentViewWidth: Int,
    contentViewHeight: Int
) : BasePipTouchLayout(mContext),
    View.OnClickListener {

    /**
     * Pixel sizes shared by every instance; the arrow width also sets how far each arrow is tucked
     * under the content and how far the window is offset when docked.
     */
    companion object {
        var mArrowViewWidth = getDp(22)
        var mArrowViewHeight = getDp(87)
        var mEdgeDistance = getDp(10)
    }

    /**
     * 显示状态监听
     */
    var pipSlideListener: PipSlideListener? = null
    var mIsOutHalfLeft = false
    var mIsOutHalfRight = false
    /**
     * Right docking x, recomputed only when a drag ends.
     */
    var mEdgeRightX = 0
    var mIsOnScreen = true

    var mArrowLeft: ImageView? = null
    lateinit var mContentView: View
    var mArrowRight: ImageView? = null

    /**
     * 设置小窗内容区域
     */
    init {
        /**
         * 设置面板父布局
         */
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        /**
         * 设置面板左侧箭头
         */
        setArrowLeft()
        /**
         * 设置面板内容区域
         */
        setContent(contentViewWidth, contentViewHeight)
        /**
         * 设置面板右侧箭头
         */
        setArrowRight()

        setBackgroundColor(Color.TRANSPARENT)

        // Draws the content above the arrows, so arrows translated under it stay covered.
        mContentView.bringToFront()

        // 箭头初始收在内容区域后面并隐藏
        mArrowLeft?.translationX = mArrowViewWidth.toFloat()
        mArrowRight?.translationX = -mArrowViewWidth.toFloat()
        mArrowLeft?.visibility = View.INVISIBLE
        mArrowRight?.visibility = View.INVISIBLE
        mArrowLeft?.setOnClickListener(this)
        mArrowRight?.setOnClickListener(this)
    }

    /**
     * 设置面板左侧箭头
     */
    private fun setArrowLeft() {
        mArrowLeft = ImageView(context).apply {
            id = View.generateViewId()
            background = ContextCompat.getDrawable(context, R.drawable.bg_pip_arrow_left)
            layoutParams = RelativeLayout.LayoutParams(mArrowViewWidth, mArrowViewHeight).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.ALIGN_PARENT_START)
            }
            gravity = Gravity.CENTER
            scaleType = ImageView.ScaleType.CENTER
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_pip_arrow_left))
        }
        addView(mArrowLeft)
    }

    /**
     * 设置面板内容区域
     */
    private fun setContent(contentViewWidth: Int, contentViewHeight: Int) {
        mContentView = FrameLayout(context).apply {
            id = View.generateViewId()
            val contentParam = RelativeLayout.LayoutParams(contentViewWidth, contentViewHeight).apply {
                // The left arrow must already exist so its generated id can anchor the content to
                // its right.
                mArrowLeft?.let { addRule(RelativeLayout.RIGHT_OF, it.id) }
            }
            layoutParams = contentParam
            setBackgroundColor(Color.BLACK)
        }
        addView(mContentView)
    }

    /**
     * 设置面板右侧箭头
     */
    private fun setArrowRight() {
        mArrowRight = ImageView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(mArrowViewWidth, mArrowViewHeight).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                // mContentView is lateinit, so this must run after setContent.
                addRule(RelativeLayout.RIGHT_OF, mContentView.id)
            }
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_pip_arrow_right))
            gravity = Gravity.CENTER
            scaleType = ImageView.ScaleType.CENTER
            background = ContextCompat.getDrawable(context, R.drawable.bg_pip_arrow_right)
        }
        addView(mArrowRight)
    }

    override fun onTouchMoving(x: Int, y: Int) {

    }

    /**
     * 计算小窗最终需要移动的距离
     */
    override fun actionViewToEdge() {
        val half = mScreenWidth / 2
        // Docks by the content's centre. With arrow 22, edge 10, content 300 and screen 1080,
        // mMoveX 100 gives 100+22+150=272 < 540, so endX is -22+10 = -12. That puts the left arrow
        // off screen and the content 10 px from the left edge. mMoveX 500 gives 672 and goes to
        // mEdgeRightX.
        val endX = if (mMoveX + mArrowViewWidth + mContentView.width / 2 < half) {
            0 - mArrowViewWidth + mEdgeDistance
        } else {
            mEdgeRightX
        }
        var animator = ValueAnimator.ofInt(mMoveX, endX)
        animator.addUpdateListener { animation ->
            try {
                val x = animation.animatedValue as Int
                // Keeps the stored position in step with each frame, so later checks see the
                // docked x.
                mMoveX = x
                windowUpdateParamListener?.onUpdateLocation(x, mMoveY)
                updateMovePercent()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        animator.start()
    }

    /**
     * 获取右侧临界值
     */
    fun edgeRightX(): Int {
        // Window x that leaves the content mEdgeDistance from the right edge: 1080-10-300-22 =
        // 748, so the content spans 770 to 1070.
        return AppUtil.getScreenWidth(mContext) - mEdgeDistance - mContentView.width - mArrowViewWidth
    }

    /**
     * 隐藏箭头
     */
    fun hideArrowView() {
        // Slides both arrows from fully out back under the content, then hides each one when its
        // 200 ms animation ends.
        val mExitLeftAnimator = ObjectAnimator.ofFloat(
            mArrowLeft,
            View.TRANSLATION_X,
            0f,
            mArrowViewWidth.toFloat()
        )
        mExitLeftAnimator
            .addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    mArrowLeft?.visibility = View.INVISIBLE
                }
            })
        mExitLeftAnimator.duration = 200
        mExitLeftAnimator.start()
        val mExitRightAnimator = ObjectAnimator.ofFloat(
            mArrowRight,
            View.TRANSLATION_X,
            0f,
            -mArrowViewWidth.toFloat()
        )
        mExitRightAnimator
            .addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    mArrowRight?.visibility = View.INVISIBLE
                }
            })
        mExitRightAnimator.duration = 200
        mExitRightAnimator.start()
    }

    /**
     * 隐藏内容区域
     */
    fun hideContentView() {
        // At -22-300 = -322 only the right arrow stays on screen (x 0 to 22); at 1080-22 = 1058
        // only the left arrow does. mMoveX is not written here, so isContentViewShow keeps
        // reporting hidden.
        val endLeftX = -mArrowViewWidth - this.mContentView.width
        val endRightX = mScreenWidth - mArrowViewWidth
        val animator = ValueAnimator.ofInt(mMoveX, if (mIsOutHalfLeft) endLeftX else endRightX)
        animator.addUpdateListener { animation ->
            try {
                val x = animation.animatedValue as Int
                windowUpdateParamListener?.onUpdateLocation(x, mMoveY)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        animator.start()
    }

    /**
     * 获取内容区是否显示
     */
    fun isContentViewShow(): Boolean {
        // True while mMoveX lies between the two docked positions, -12 and 748 in the example
        // numbers.
        return mMoveX >= -mArrowViewWidth + mEdgeDistance && mMoveX <= edgeRightX()
    }

    override fun onClick(v: View?) {
        // Arrows act only while the content is hidden; the left arrow docks the panel right and
        // reports 0, the right arrow docks it left and reports 1.
        if (isContentViewShow()) {
            return
        }
        if (v?.id == mArrowLeft?.id) {
            /**
             * 记录最终移动距离
             */
            mMoveX = edgeRightX()
            pipSlideListener?.onDisplayState(true, 0)
            /**
             * 隐藏两边箭头
             */
            hideArrowView()
            /**
             * 小窗移动到侧边停下
             */
            actionViewToEdge()
        } else if (v?.id == mArrowRight?.id) {
            /**
             * 记录最终移动距离
             */
            mMoveX = -mArrowViewWidth + mEdgeDistance
            pipSlideListener?.onDisplayState(true, 1)
            /**
             * 隐藏两边箭头
             */
            hideArrowView()
            /**
             * 小窗移动到侧边停下
             */
            actionViewToEdge()
        }
    }


    override fun onTouchMoveEnd() {
        // The content's left x, since the left arrow comes before it.
        val halfMoveX = mMoveX + mArrowViewWidth
        mEdgeRightX = mScreenWidth - width + mArrowViewWidth - mEdgeDistance
        mIsOnScreen = mMoveX > -mArrowViewWidth && mMoveX < mEdgeRightX
        // More than half the content is past the left edge: with content 300, mMoveX -200 gives
        // -178 < -150.
        mIsOutHalfLeft = halfMoveX < -mContentView.width / 2
        mIsOutHalfRight = halfMoveX > (mScreenWidth - mContentView.width / 2)
        /**
         * 是否吸附在屏幕边缘
         */
        isEdgeAdsorbent = !((!mIsOnScreen) && (mIsOutHalfLeft || mIsOutHalfRight))
        // The panel hides only when it is outside the docking range and also more than half past
        // an edge; otherwise isEdgeAdsorbent stays true.
        pipSlideListener?.onDisplayState(isEdgeAdsorbent, mDragDirection)
        if (!isEdgeAdsorbent) {
            /**
             * 显示箭头
             */
            showArrowView()
            /**
             * 隐藏内容区域
             */
            hideContentView()
        } else {
            hideArrowView()
        }
    }

    /**
     * 显示箭头
     */
    fun showArrowView() {
        val arrow: View?
        val start: Float
        val end: Float
        // A panel hidden to the left exposes the right arrow, which slides from -22 to 0;
        // otherwise the left arrow slides from 22 to 0.
        if (mIsOutHalfLeft) {
            arrow = mArrowRight
            start = arrow?.translationX ?: 0f
            end = start + mArrowViewWidth
        } else {
            arrow = mArrowLeft
            start = arrow?.translationX ?: 0f
            end = start - mArrowViewWidth
        }
        // A translation of 0 means the arrow is already out, so no animation runs.
        if (start == 0f) {
            return
        }
        val exitAnimator = ObjectAnimator.ofFloat(
            arrow,
            View.TRANSLATION_X,
            start,
            end
        )
        exitAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                // Made visible at the start so the slide itself can be seen.
                arrow?.visibility = View.VISIBLE
            }
        })
        exitAnimator.duration = 200
        exitAnimator.start()
    }

}
