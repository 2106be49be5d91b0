/*
 * Shows a slide-in drawer over the player with a poster and title for a live item that needs
 * renewal, and reports renew taps and dismissals to an OnEventHandler. updateUI stores the movie
 * id and LiveRenewBean, binds the views on the UI thread and slides the drawer in unless it is
 * already shown. One shared ValueAnimator moves the drawer's translationX both ways, and only hide
 * runs carry the listener that reports onDismiss. Each exit path sets dismissReason before its
 * report.
 */
package cn.belrafen.cinema.player.cover

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.privatelive.LiveRenewBean
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.view.SideLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

const val COVER_LIVE_OVERDUE = "cover_live_overdue"

class LiveOverdueCover(context: Context) : PlayerStatusBaseCover(context) {

    // 关闭原因： 0  点击覆盖层  2  折叠  -1  续费
    private var dismissReason = 0
    private var renewBean: LiveRenewBean? = null
    private var eventHandler: OnEventHandler? = null
    /**
     * True after any show animation frame and false after any hide frame; updateUI checks it so
     * refreshed data does not replay the show animation.
     */
    private var drawerShown = false

    private lateinit var coverView: ImageView
    private lateinit var titleView: TextView
    private lateinit var renewView: TextView
    private lateinit var closeView: ImageView
    private lateinit var sideLayout: SideLayout
    private lateinit var clParent: ConstraintLayout

    private fun getAnimator(): ValueAnimator {
        return animator
    }

    /**
     * Renamed on the JVM because a property named animator would otherwise compile to a getter
     * getAnimator() that clashes with the function above; show, hide and detach all reuse this one
     * 400 ms instance.
     */
    @get:JvmName("animatorByLazy")
    private val animator: ValueAnimator by lazy {
        ValueAnimator().apply {
            duration = 400L
        }
    }

    private fun bindOverdueData(data: LiveRenewBean) {
        titleView.text = data.getTypeAndActor()
        // Center-crops first, then rounds the corners by 8 dp converted to pixels.
        val rOption =
            RequestOptions()
                .transform(
                    CenterCrop(),
                    RoundedCorners(8.dp2px2Int())
                )
        Glide.with(getView())
            .load(data.movie_horizontal_pic ?: "")
            .apply(rOption)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(coverView)
    }

    fun setOnEvenHandlerListener(listener: OnEventHandler) {
        eventHandler = listener
    }

    fun show() {
        sideLayout.post { runShowAnimation() }
    }

    fun hide() {
        sideLayout.post { runHideAnimation() }
    }

    fun updateUI(movieId: String, data: LiveRenewBean) {
        this.movieId = movieId
        this.renewBean = data
        // Queued before the show() post below, so the views are bound before the animation starts.
        sideLayout.post {
            bindOverdueData(data)
        }
        if (!drawerShown) {
            show()
        }
    }

    /**
     * Attached only during hide runs. End and cancel both report onDismiss with the last
     * dismissReason, and nothing is reported while renewBean is null.
     */
    private var animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationCancel(animation: Animator?) {
            renewBean?.let {
                eventHandler?.onDismiss(movieId, it, dismissReason)
            }
        }

        override fun onAnimationStart(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
            renewBean?.let {
                eventHandler?.onDismiss(movieId, it, dismissReason)
            }
        }
    }

    // 显示
    private fun runShowAnimation() {
        val animator: ValueAnimator = getAnimator()
        // With a 1080-wide, 600-high cover and a 400-high drawer, translationX runs from 1080 to
        // 200.
        animator.setFloatValues(
            getView()!!.width.toFloat(),
            (getView()!!.height - sideLayout.height).toFloat()
        )
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation: ValueAnimator -> onShowAnimationUpdate(animation) }
        sideLayout.visibility = View.VISIBLE
        // Removed so that a show run ending or being cancelled does not report onDismiss.
        animator.removeListener(animatorListener)
        animator.start()
    }

    private fun onShowAnimationUpdate(animation: ValueAnimator) {
        val show: Float = animation.animatedValue as Float
        sideLayout.translationX = show
        drawerShown = true
    }

    // 隐藏
    private fun runHideAnimation() {
        val animator: ValueAnimator = getAnimator()
        animator.setFloatValues(
                (getView()!!.height - sideLayout.height).toFloat(),
                getView()!!.width.toFloat(),
        )
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation: ValueAnimator ->
            onHideAnimationUpdate(animation)
        }
        // Removed before adding so that repeated hides never attach it twice.
        animator.removeListener(animatorListener)
        animator.addListener(animatorListener)
        animator.start()
    }

    private fun onHideAnimationUpdate(animation: ValueAnimator) {
        val hide: Float = animation.animatedValue as Float
        sideLayout.translationX = hide
        drawerShown = false
    }

    override fun getCoverLayer(): Int {
        return 64
    }

    override fun getCoverPriority(): Int {
        return 49
    }

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()

        coverView = view.findViewById(R.id.overdue_iv_cover)
        titleView = view.findViewById(R.id.overdue_tv_title)
        renewView = view.findViewById(R.id.dialog_overdue_renew)
        closeView = view.findViewById(R.id.overdue_iv_close)
        sideLayout = view.findViewById(R.id.dialog_live_renew_sl_drawer)
        clParent = view.findViewById(R.id.cl_parent)

        renewView.setOnClickListener { onOverdueRenewClick(it) }
        clParent.setOnClickListener { onClParentClick(it) }
        sideLayout.setOnFoldListener(object : SideLayout.OnFoldListener {
            override fun onFoldListener() {
                // Reports at once, because no hide animation runs on this path.
                dismissReason = 2
                renewBean?.let {
                    eventHandler?.onDismiss(movieId, it, dismissReason)
                }
            }
        })
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // Listeners are cleared before end() and cancel(), so stopping a running hide here sends
        // no onDismiss.
        getAnimator().removeAllListeners()
        getAnimator().removeAllUpdateListeners()
        getAnimator().end()
        getAnimator().cancel()
    }

    override fun onCreateCoverView(context: Context?): View {
        return View.inflate(context, R.layout.cover_live_overdue, null)
    }

    private fun onOverdueRenewClick(view: View) {
        //1.埋点
        dismissReason = -1
        //2.续费
        renewBean?.let {
            // Renewal reports with reason -1 and leaves the drawer where it is.
            eventHandler?.onOverdueClicked(movieId, it, dismissReason)
        }
    }

    private fun onClParentClick(view: View) {
        // The report for reason 0 comes later, from animatorListener, when the hide animation
        // ends.
        dismissReason = 0
        hide()
    }

    interface OnEventHandler {
        // 点击埋点信息
        fun onOverdueClicked(movieId: String, data: LiveRenewBean, type: Int)

        // 隐藏
        fun onDismiss(movieId: String, data: LiveRenewBean, type: Int)
    }
}
