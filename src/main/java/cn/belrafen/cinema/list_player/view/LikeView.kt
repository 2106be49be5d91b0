/*
 * A like toggle. A tap flips isLike and plays one of two animations: the Lottie animation when
 * turning on, or a 1→0.8→1 scale pulse on the icon when turning off. It then passes the new state
 * to the registered listener. Each animation disables clicks while it runs and enables them again
 * on end or cancel, so a tap cannot start a second animation partway through. Setting isLike from
 * code only swaps the icon and does not animate.
 */
package cn.belrafen.cinema.list_player.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import com.airbnb.lottie.LottieAnimationView

class LikeView : ConstraintLayout, View.OnClickListener {
    override fun onClick(v: View) {
        likeListener?.invoke(isLike)
    }

    /**
     * Stops both animations when the view leaves the window. Ending the scale animator fires its
     * end listener, which restores clickability and refreshes the icon.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lavAnimation.cancelAnimation()
        lavAnimation.clearAnimation()
        animator.end()
        animator.cancel()
    }

    lateinit var ivStatus: ImageView
    lateinit var lavAnimation: LottieAnimationView
    val TAG = "ListPlayerCoverViewTag"
    /**
     * The setter refreshes the icon at once, so after the flip in handleClick the icon already
     * shows the new state before any animation starts.
     */
    var isLike = false
        set(value) {
            field = value
            refreshIcon()
        }
    val animator by lazy {
        ValueAnimator()
    }
    private var likeListener: ((Boolean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()

    }

    /**
     * Applies the current animated value to both axes, so the icon shrinks and grows evenly.
     */
    private fun updateScale(animator: ValueAnimator) {
        (animator.animatedValue as Float).run {
            ivStatus.scaleX = this
            ivStatus.scaleY = this
        }
    }

    private fun init() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_like_cover_view, this, true)
        ivStatus = findViewById(R.id.iv_status)
        lavAnimation = findViewById(R.id.lav_animation)
        lavAnimation.run {
            repeatMode = ValueAnimator.REVERSE
            // The icon is hidden while Lottie plays and shown again on end or cancel. The Lottie
            // view becomes INVISIBLE rather than GONE, so it keeps its layout space.
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator?) {
                    ivStatus.visibility = View.VISIBLE
                    lavAnimation.visibility = View.INVISIBLE
                    this@LikeView.isClickable = true
                }

                override fun onAnimationEnd(animation: Animator?) {
                    ivStatus.visibility = View.VISIBLE
                    lavAnimation.visibility = View.INVISIBLE
                    refreshIcon()
                    this@LikeView.isClickable = true
                }

                override fun onAnimationStart(animation: Animator?) {
                    ivStatus.visibility = View.INVISIBLE
                    this@LikeView.isClickable = false
                }
            })
        }
        animator.run {
            // Over 300 ms the scale runs 1 → 0.8 → 1, so at 150 ms the icon is at 80% size.
            setFloatValues(1f, 0.8f, 1f)
            duration = 300
            addUpdateListener {
                updateScale(it)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator?) {
                    this@LikeView.isClickable = true
                }

                override fun onAnimationEnd(animation: Animator?) {
                    this@LikeView.isClickable = true
                    refreshIcon()
                }

                override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
                    this@LikeView.isClickable = false
                }
            })
        }
        setOnClickListener {
            handleClick(it)
        }
    }

    /**
     * Flips the state first, then picks the animation by the new value: false → true plays Lottie,
     * and true → false runs the scale pulse. The listener receives the value after the flip.
     */
    private fun handleClick(view: View?) {
        isLike = isLike.not()

        if(isLike){
            lavAnimation.playAnimation()
            lavAnimation.visibility = VISIBLE
        }else{
            animator.start()
        }
        likeListener?.invoke(isLike)
    }


    private fun refreshIcon() = ivStatus.setImageResource(
        if (isLike)
            R.drawable.ic_like
        else
            R.drawable.ic_unlike
    )

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setOnLikeClickedListener(onLikeClickedListener: (isLike: Boolean) -> Unit) {
        likeListener = onLikeClickedListener
    }
}
