/*
 * Shows a live report panel as a player cover and slides it up 60dp when the cover attaches, or up
 * or down again on receiver event 1999. New reports arrive through onReceiveNewReport, which
 * updates the panel and shows it. The panel's ignore and personal-info actions pass through the
 * private listener to onDetailButtonClicked. Visibility and slide offset are kept apart: hiding
 * sets GONE, while sliding changes only translationY.
 */
package cn.belrafen.cinema.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.LiveReportView

import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.entity.MqttReportReceiveEntity

const val KEY_COVER_REPORT = "cover_report"

class ReportCover(context: Context) : BaseCover(context) {

    private lateinit var liveReportView: LiveReportView

    override fun onCreateCoverView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cover_report, null)
        liveReportView = view.findViewById(R.id.cover_report_layout)
        // With a null context the background colour falls back to 0.
        liveReportView.background = ShapeFactory.newInstance(5.getDp2Float(), context?.resources?.getColor(R.color.color_b3000000) ?: 0)
        liveReportView.setFullScreen(true)
        return view
    }

    val TAG = "ReportCover"

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        animateSlide(true)
    }

    private val slideDistance = 60.getDp2Float()

    private val interpolator = AccelerateInterpolator()

    private fun animateSlide(isShow: Boolean) {
        // Cancelling first lets a new slide start from the current offset instead of running
        // alongside an unfinished one.
        liveReportView.animate().cancel()
        if (isShow) {
            // A negative translation moves the panel up 60dp over 150 ms, and hiding returns it to
            // 0 over 350 ms.
            liveReportView.animate()
                    .translationY(-slideDistance)
                    .setInterpolator(interpolator)
                    .setDuration(150)
                    .start()
        } else {
            liveReportView.animate()
                    .translationY(0F)
                    .setInterpolator(interpolator)
                    .setDuration(350)
                    .start()
        }
    }

    override fun getCoverPriority(): Int {
        return 10
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    fun onReceiveNewReport(channelId: String, reportReceiveEntity: MqttReportReceiveEntity?) {
        liveReportView.channelId = channelId
        // A null entity throws NullPointerException here, before the panel is made visible.
        liveReportView.onReceiveNewReport(reportReceiveEntity!!)
        liveReportView.visibility = View.VISIBLE
    }

    private val listener = object : LiveReportView.EventListener {
        override fun ignoreReport(userId: String) {
            // The panel is hidden even when no callback is set.
            liveReportView.visibility = View.GONE
            onDetailButtonClicked?.onIgnore(userId)
        }

        override fun shouldShowPersonalInfo(userId: String, userName: String) {
            onDetailButtonClicked?.shouldShowPersonalInfo(userId,userName)
        }
    }

    init {
        // liveReportView is already set here: the base constructor creates the cover view
        liveReportView.listener = listener
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        LogUtil.d(TAG, "onReceiverEvent:$eventCode")
        when (eventCode) {
            // A missing bundle leaves the panel where it is, and a missing isShow key reads as
            // false, which slides it back to 0.
            1999 -> {
                if (bundle == null) {
                    return
                }
                val isShow = bundle.getBoolean("isShow")
                animateSlide(isShow)
            }
        }
    }

    fun dealSuccessAndHide(userId: String) {
        // This hides the panel only when isCurrentReport confirms it still holds this user's
        // report; otherwise nothing changes.
        if (liveReportView.isCurrentReport(userId)) {
            liveReportView.visibility = View.GONE
        }
    }


    interface OnButtonClicked {
        fun onIgnore(userId: String)
        fun shouldShowPersonalInfo(userId: String,userName: String)
    }

    var onDetailButtonClicked: OnButtonClicked? = null

}
