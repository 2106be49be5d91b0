/*
 * A skip-forward or skip-back button for video controls. A tap on the icon, or a call to
 * startFastAction, tilts the icon and springs it back, while a label slides out showing the
 * seconds added so far. After the label fades and resets, the listener gets the total in
 * milliseconds. A tap during a running animation cancels the animators; the cancel sets
 * mIsContinuityClickPattern and clickCount keeps adding, so several quick taps add up into one
 * total. clickCount, isCancelled, mIsContinuityClickPattern and isFromUser are shared by the
 * animator callbacks, and clickCount and mIsContinuityClickPattern are cleared only when the final
 * reset animation ends.
 */
package cn.belrafen.cinema.view.video_control.fastview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R

/**
 * desc : VideoFastProgressView // 视频控制快进动效View
 */
class VideoFastProgressView : RelativeLayout, View.OnClickListener {

    private var listener: OnClickListener? = null
    private var imgIcon: ImageView? = null
    private var tvText: TextView? = null
    private var rlLayout: RelativeLayout? = null
    /**
     * The sign of this angle gives the rotation direction; applyDirection negates it for
     * skip-back, so the icon tilts counter-clockwise.
     */
    private var defaultRotateAngle = 35f
    private var rotateForwardAnim: ObjectAnimator? = null
    var mImgReBack: ObjectAnimator? = null
    private var textAnimSet: AnimatorSet? = null
    /**
     * Seconds added per tap. The label shows clickCount * stepTime, and the callback gets that
     * number times 1000.
     */
    private var stepTime = 10L
    private val originalText = "10"
    private var stepText = "+$stepTime"
    /**
     * Horizontal slide of the label in pixels; applyDirection negates it for skip-back, so the
     * label slides left.
     */
    private var translateDistance = 200f
    /**
     * Counts the text animations started since the last reset, which is one per finished tilt; it
     * is cleared only after the listener's onAnimEnd.
     */
    private var clickCount = 0
    /**
     * Set by any cancel callback. While true, playTextAnim holds the label at its slid position
     * instead of sliding and fading it in again.
     */
    var mIsContinuityClickPattern = false
    private var iconRes = R.drawable.icon_player_move_forward
    private var iconResWhite = R.drawable.icon_player_move_forward_white
    private val scaleFactor = 1.5f
    private val animDuration = 600L

    /**
     * 记录当前快进快退的状态
     */
    var mDirection = TYPE_RIGHT
    /**
     * Cleared when a text set starts and set by cancels; while true, an ending text set does not
     * start the hide sequence.
     */
    private var isCancelled = false

    /**
     * 设置是否响应点击事件
     */
    @get:JvmName("getIsAllowClick")
    @set:JvmName("setIsAllowClick")
    var isAllowClick: Boolean = true
        set(enable) {
            field = enable
            // The control is dimmed to 0.6 alpha while clicks are ignored.
            rlLayout?.alpha = if (enable) 1f else 0.6F
        }

    /**
     * 是否由用户手动触发响应的的快进快退事件
     */
    private var isFromUser = false

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_fast_progress, this)
        imgIcon = view.findViewById(R.id.iv_img)
        tvText = view.findViewById(R.id.tv_text)
        rlLayout = view.findViewById(R.id.rl_layout)
        // Only the icon is clickable, not the whole layout.
        imgIcon?.setOnClickListener(this)

        val attributes = context?.obtainStyledAttributes(
            attrs,
            R.styleable.VideoFastProgressView
        )
        if (attributes != null) {
            // Index 0 of the VideoFastProgressView styleable gives the direction, defaulting to
            // forward. applyDirection runs only here, so the icon, angle and slide follow this
            // value; the label sign and callback sign read mDirection each time.
            mDirection = attributes.getInt(0, TYPE_RIGHT)
            attributes.recycle()
        }
        //控制动画状态 改变icon图片和按钮背景等信息的实现
        applyDirection()
    }

    /**
     * 方法描述  回弹动画
     */
    private fun startRotateBack(rotateAngle: Float) {
        // Built once on first use with that call's angle; later calls reuse the same animator.
        if (mImgReBack == null) {
            mImgReBack =
                ObjectAnimator.ofFloat(imgIcon, View.ROTATION, rotateAngle, 0f)
            mImgReBack?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    isCancelled = true
                    //动画还未结束触发下一次点击时 设置标志位 隐藏动画控制
                    mIsContinuityClickPattern = true
                }
            })
        }
        // Interpolator, repeat and duration are set again before each start of the reused
        // animator.
        mImgReBack?.let {
            it.interpolator = OvershootInterpolator()
            it.repeatCount = 0
            it.duration = animDuration
            it.start()
        }
    }

    /**
     * 方法描述 顺时针转动一定角度
     */
    private fun startRotateAnim(rotateAngle: Float = defaultRotateAngle) {
        // The white icon shows while the icon tilts; the end callback restores iconRes.
        context?.let { ct ->
            imgIcon?.let { img ->
                img.setImageDrawable(ContextCompat.getDrawable(ct, iconResWhite))
            }
        }
        // Created once and keeps the angle of its first call, so the angle given to later calls is
        // not used.
        if (rotateForwardAnim == null) {
            rotateForwardAnim =
                ObjectAnimator.ofFloat(imgIcon, View.ROTATION, 0f, rotateAngle).also {
                    it.interpolator = OvershootInterpolator()
                    it.duration = 350L
                    it.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            //回弹
                            startRotateBack(rotateAngle)
                            playTextAnim()
                            context?.let { ct ->
                                imgIcon?.let { img ->
                                    img.setImageDrawable(
                                        ContextCompat.getDrawable(ct, iconRes)
                                    )
                                }
                            }
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                            super.onAnimationCancel(animation)
                            isCancelled = true
                            //动画还未结束触发下一次点击时 设置标志位 隐藏动画控制
                            mIsContinuityClickPattern = true
                        }

                    })
                }
        }
        rotateForwardAnim?.start()
    }

    /**
     * 方法描述 文本展示动画(文本移动 淡入 放大 灰度化等)
     */
    private fun playTextAnim() {
        // Each finished tilt adds one step to the running total.
        clickCount++
        textAnimSet = if (mIsContinuityClickPattern) mAnimTextSecond else mAnimTextFirst
        mAnimTextEnlarge.start()
        tvText?.let {
            // Example: skip-back after two taps shows "- 20"; skip-forward after three shows "+
            // 30".
            it.text = "${if (mDirection == TYPE_LEFT) "- " else "+ "}${(clickCount * stepTime)}"
        }
        textAnimSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                isCancelled = false
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The hide, reset and callback chain runs only when this set ends without a cancel
                // after its start.
                if (!isCancelled) {
                    mAnimTextOutsideHide.start()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
                isCancelled = true
                //动画还未结束触发下一次点击时 设置标志位 隐藏动画控制
                mIsContinuityClickPattern = true
            }
        })

        textAnimSet?.start()
    }

    /**
     * 方法描述 取消动画
     */
    private fun cancelAnims() {
        rotateForwardAnim?.cancel()
        mImgReBack?.cancel()
        // The text set is cancelled only once a second step has been counted, so the first label
        // slide is left running.
        if (clickCount > 1) {
            textAnimSet?.cancel()
        }
    }

    /**
     * 应用方向，更新控件内容及背景视觉信号
     * 执行时机：构造函数中，根据传入的行为更新初始样式
     * 注意方向角度：设置的参数是按照角度制累加旋转的，角度可为负，正负表示方向
     *
     */
    private fun applyDirection() {
        // Any value other than TYPE_RIGHT is treated as skip-back: the angle and slide are flipped
        // and the back icons are used.
        if (mDirection != TYPE_RIGHT) {//左快退：默认角度取反，平移（文字）取反，显示文字以减号显示
            defaultRotateAngle = -defaultRotateAngle
            translateDistance = -translateDistance
            stepText = "-$stepTime"
            iconRes = R.drawable.icon_player_move_back
            iconResWhite = R.drawable.icon_player_move_back_white
        }
        rlLayout?.alpha = 1f
        context?.let { ct ->
            imgIcon?.let { img ->
                img.setImageDrawable(
                    ContextCompat.getDrawable(ct, iconRes)
                )
            }
        }
    }

    /**
     * Slides the label from its start to translateDistance while fading it in, over 600 ms.
     */
    private val mAnimTextFirst: AnimatorSet
        get() {
            val animSet = AnimatorSet()
            val animTrans = ObjectAnimator.ofFloat(tvText, View.TRANSLATION_X, 0f, translateDistance)
            val animAlpha = ObjectAnimator.ofFloat(tvText, View.ALPHA, 0f, 1f)
            animSet.interpolator = OvershootInterpolator()
            animSet.duration = animDuration
            animSet.playTogether(animTrans, animAlpha)
            return animSet
        }

    /**
     * Start and end are both translateDistance, so on repeated taps the label stays where the
     * first slide left it for the 600 ms.
     */
    private val mAnimTextSecond: AnimatorSet
        get() {
            val animSet = AnimatorSet()
            val animTrans =
                ObjectAnimator.ofFloat(tvText, View.TRANSLATION_X, translateDistance, translateDistance)
            animSet.interpolator = OvershootInterpolator()
            animSet.duration = animDuration
            animSet.playTogether(animTrans)
            return animSet
        }


    /**
     * Enlarges the label from 1 to 1.5 in 300 ms; mAnimTextOutsideHide later shrinks it back.
     */
    private val mAnimTextEnlarge: AnimatorSet
        get() {
            val animSet = AnimatorSet()
            val animScaleX = ObjectAnimator.ofFloat(tvText, View.SCALE_X, 1f, scaleFactor)
            val animScaleY = ObjectAnimator.ofFloat(tvText, View.SCALE_Y, 1f, scaleFactor)
            animSet.interpolator = OvershootInterpolator()
            animSet.duration = 300L
            animSet.playTogether(animScaleX, animScaleY)
            return animSet
        }

    /**
     * hide text
     *
     * @return AnimatorSet
     */
    private val mAnimTextOutsideHide: AnimatorSet
        get() {
            val animSet = AnimatorSet()
            val animAlpha = ObjectAnimator.ofFloat(tvText, View.ALPHA, 1f, 0f)
            val animScaleX = ObjectAnimator.ofFloat(tvText, View.SCALE_X, scaleFactor, 1f)
            val animScaleY = ObjectAnimator.ofFloat(tvText, View.SCALE_Y, scaleFactor, 1f)
            animSet.interpolator = OvershootInterpolator()
            animSet.duration = 350L
            animSet.playTogether(animAlpha, animScaleX, animScaleY)
            // After a 200 ms pause the label fades out and shrinks back to normal size.
            animSet.startDelay = 200L
            animSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // Once hidden, the label goes back to its start position and the original
                    // text, then fades in again through mAnimTextReset.
                    tvText?.translationX = 0f
                    tvText?.text = originalText
                    mAnimTextReset.start()
                }
            })
            return animSet
        }

    private val mAnimTextReset: ObjectAnimator
        get() {
            //hide done.restore
            val restoreAnimAlpha = ObjectAnimator.ofFloat(tvText, View.ALPHA, 0f, 1f)
            restoreAnimAlpha.interpolator = OvershootInterpolator()
            restoreAnimAlpha.duration = 100L
            restoreAnimAlpha.repeatCount = 0
            restoreAnimAlpha.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // Example: three taps give 3 * 10 * 1000 = 30000 ms; for skip-back this
                    // becomes -30000.
                    var time = clickCount * stepTime * 1000//转化毫秒
                    if (mDirection == TYPE_LEFT) {
                        time = -time
                    }
                    listener?.onAnimEnd(
                        this@VideoFastProgressView,
                        time,
                        isFromUser
                    )
                    // Cleared after the callback, so the next tap starts a new total and slides
                    // the label in again.
                    clickCount = 0
                    //点击快进动效消失后复位。
                    mIsContinuityClickPattern = false
                }
            })
            return restoreAnimAlpha
        }


    interface OnClickListener {
        /**
         * 旋转动画开始前
         */
        fun onClick(view: View, isFormUser: Boolean)

        /**
         * 收尾动画播放结束
         *
         * @param fastTime 当前累计快进或快退的毫秒数，为正则为快进，为负则为快退
         */
        fun onAnimEnd(view: VideoFastProgressView, fastTime: Long, isFormUser: Boolean)
    }

    /**
     * Icon taps are marked as user actions before the shared start path runs.
     */
    override fun onClick(v: View?) {
        isFromUser = true
        startAnim()
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.listener = onClickListener
    }

    /**
     * 开始快进（或快退）的动画
     * 应用本方法前，应设置 [isAllowClick]或 [mDirection] 等字段的值
     */
    fun startAnim() {
        // While disabled, nothing runs and the listener's onClick is not called.
        if (!isAllowClick) {
            return
        }
        // The listener hears of the tap before running animations are cancelled and the tilt
        // restarts.
        listener?.onClick(
            this,
            isFromUser
        )
        //先取消所有的动画任务
        cancelAnims()
        startRotateAnim(defaultRotateAngle)
    }

    /**
     * 启动快进功能（非用户点击触发）
     */
    fun startFastAction() {
        // Programmatic starts pass false as isFormUser to both listener methods.
        isFromUser = false
        startAnim()
    }


    companion object {
        const val TYPE_LEFT = 0//快退
        const val TYPE_RIGHT = 1//快进
    }
}
