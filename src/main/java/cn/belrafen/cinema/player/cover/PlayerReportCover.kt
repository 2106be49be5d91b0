/*
 * A report panel cover that slides in from the right and lets the user check one feedback reason
 * and submit it. onCoverViewCreated builds a ReportAdapter, whose selection callback enables or
 * disables the submit button, and one ObjectAnimator that onShow plays forward and dismiss plays
 * in reverse. The dismissing flag tells the shared animator listener which direction is running.
 * Submitting passes the checked item to onReportCoverEvent and logs it, and the host later calls
 * loadingFinish to set whether the button is enabled. setData, onShow and dismiss do nothing until
 * onCoverViewCreated has built the adapter and animator.
 */
package cn.belrafen.cinema.player.cover

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.FeedBackEntity
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.ScreenUtils

class PlayerReportCover(private val mContext: Context?) : BaseCover(mContext) {

    /**
     * onCloseClicked fires only after the slide-out animation ends; onSubmitClicked receives the
     * checked reason.
     */
    interface OnReportCoverEvent {
        fun onCloseClicked()
        fun onSubmitClicked(item: FeedBackEntity)
    }

    private lateinit var tvSubmit: TextView
    var onReportCoverEvent: OnReportCoverEvent? = null
    private var adapter: ReportAdapter? = null
    /**
     * True while the latest animator run is a slide-out. The animator listener reads it to decide
     * whether to show the view at start or hide it at end.
     */
    private var dismissing = false

    override fun onCreateCoverView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.cover_player_report, null)
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onCoverViewCreated() {
        // The adapter reports null when the checked row is unchecked, so a selection change leaves
        // the button enabled only while a reason is checked.
        adapter = ReportAdapter(object : ReportAdapter.OnItemClicked {
            override fun onItemClicked(item: FeedBackEntity?) {
                tvSubmit.isEnabled = item != null
            }
        })
        tvSubmit = view.findViewById<TextView>(R.id.btn_submit).apply {
            setOnClickListener(::onSubmitClick)
        }
        // Tapping the cover's root view closes it just like the close icon.
        view.setOnClickListener(::onCloseClick)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(::onCloseIconClick)
        view.findViewById<RecyclerView>(R.id.rv_report_list).apply {
            adapter = this@PlayerReportCover.adapter
            // Removing the item animator makes a row redraw without a change animation when it is
            // checked or unchecked.
            itemAnimator = null
        }
        // The view starts one screen width to the right. On a 1080-pixel-wide screen, playing
        // forward moves translationX from 1080 to 0, and reverse moves it back to 1080.
        slideAnimator = ObjectAnimator.ofFloat(
            view,
            "translationX",
            ScreenUtils.getScreenWidth(BaseApplication.getContext()) * 1F,
            0F
        )
        slideAnimator?.duration = 300
        slideAnimator?.interpolator = DecelerateInterpolator()
        slideAnimator?.addListener(object : AnimatorListenerAdapter() {
            // Making the view visible when a slide-in starts lets the user see it move in.
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                if (!dismissing) {
                    view.visibility = View.VISIBLE
                }
            }

            // Only a finished slide-out reports close and hides the view; the end of a slide-in
            // does nothing.
            override fun onAnimationEnd(animation: Animator) {
                if (dismissing) {
                    onReportCoverEvent?.onCloseClicked()
                    view.visibility = View.INVISIBLE
                }
            }
        })
    }

    private fun onSubmitClick(view: View) {
        adapter?.let {
            // Submit does nothing while no reason is checked.
            val item = it.currentCheckedItem() ?: return
            onReportCoverEvent?.onSubmitClicked(item)
            ActionLogManager.buriedPlayerReportSubmit(item.report_reason ?: "")
        }

    }

    private var slideAnimator: ObjectAnimator? = null

    private fun onCloseClick(view: View) {
        dismiss()
        ActionLogManager.buriedPlayerReportClose()
    }

    private fun onCloseIconClick(view: View) {
        dismiss()
        ActionLogManager.buriedPlayerReportClose()
    }

    /**
     * Calls made while the animator runs are ignored, so a close during slide-in is dropped
     * instead of reversing midway; onShow follows the same rule.
     */
    fun dismiss() {
        if (slideAnimator?.isRunning == true) {
            return
        }
        dismissing = true
        slideAnimator?.reverse()
    }

    fun onShow() {
        if (slideAnimator?.isRunning == true) {
            return
        }
        dismissing = false
        slideAnimator?.start()
    }

    fun setData(reportItemList: List<FeedBackEntity>) {
        adapter?.setNewData(reportItemList)
    }

    /**
     * 提交接口加载完成后，根据情况是否允许用户继续点击（提交反馈）
     *
     * @param isFinish Boolean
     */
    fun loadingFinish(isFinish: Boolean) {
        //防止activity已经销毁的时候 此处还在操作视图
        if (context != null && context is Activity) {
            if (!(context as Activity).isDestroyed) {
                // isFinish maps directly onto the submit button's enabled state.
                tvSubmit.isEnabled = isFinish
            }
        }
    }
}
