/*
 * Builds a horizontal, rounded dark button from a 14dp DownloadStateView icon followed by a text
 * label, and keeps the two in step. Callers can pass a raw callback code to setStateForOutSize,
 * which turns it into a DownloadStateView state constant. They can also pass that constant
 * straight to setStateInternal. Both paths end by forwarding the state to the icon and choosing
 * the label's text and colour. Progress skips the label and goes only to the icon.
 */
package cn.belrafen.cinema.view.download

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.dp

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.basic.view.util.getColor

/**
 * 下载按钮
 */
class DownloadButton : LinearLayout {

    private lateinit var downloadIcon: DownloadStateView

    private lateinit var downloadDescriptionView: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        background = ShapeFactory.newInstance(2.dp2Float, getColor(R.color.color_222222))

        downloadIcon = DownloadStateView(context)
        // Moves the icon off the default page type so an icon shows even in the default state.
        // DownloadStateView re-applies its current state when the type changes, so the new icon
        // appears at once.
        downloadIcon.setPageType(DownloadStateView.PAGE_TYPE_DOWNLOAD_ICON_SIGN)
        addView(downloadIcon, LayoutParams(14.dp, 14.dp).also {
            it.gravity = Gravity.CENTER_VERTICAL
        })

        downloadDescriptionView = TextView(context)
        downloadDescriptionView.textSize = 14f
        downloadDescriptionView.setTextColor(downloadDescriptionView.getColor(R.color.white_color))
        addView(downloadDescriptionView, LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER_VERTICAL
            it.leftMargin = 12.dp
        })

        // Runs after both children exist, because setStateInternal touches both lateinit fields.
        // Without it the label would start empty.
        setStateInternal(DownloadStateView.STATE_DEFAULT)
    }

    /**
     * 设置下载进度：0.00~1.00
     */
    fun setProgress(progress: Float) {
        // Shown only while the icon is in STATE_DOWNLOADING. In other states the value is stored
        // but the progress ring is hidden.
        downloadIcon.setProgress(progress)
    }

    /**
     * 设置下载状态，回调传出来的状态用这个
     */
    fun setStateForOutSize(state: Int) {
        // Unlisted codes, including 6, fall back to STATE_DEFAULT. For example, 8 becomes
        // STATE_PAUSE, and 3 becomes STATE_DEFAULT with the label "下载". STATE_CAN_NOT_DOWNLOAD is
        // never produced here.
        val stateInternal = when (state) {
            -2 -> DownloadStateView.STATE_COMPLETE_NOT_FULL
            0 -> DownloadStateView.STATE_WAITING
            2, 8 -> DownloadStateView.STATE_PAUSE
            1 -> DownloadStateView.STATE_DOWNLOADING
            4 -> DownloadStateView.STATE_COMPLETE
            else -> DownloadStateView.STATE_DEFAULT
        }

        setStateInternal(stateInternal)
    }

    /**
     * 设置下载状态
     * @param state 状态，参考 [DownloadStateView] 的常量
     */
    fun setStateInternal(state: Int) {
        downloadIcon.setStateInternal(state)
        // A value outside the listed constants matches no branch, so the previous label stays
        // while the icon still records the new value.
        when (state) {
            DownloadStateView.STATE_DEFAULT -> {
                downloadDescriptionView.setTextColor(getColor(R.color.white_color))
                downloadDescriptionView.text = "下载"
            }
            DownloadStateView.STATE_WAITING -> {
                downloadDescriptionView.setTextColor(getColor(R.color.white_color))
                downloadDescriptionView.text = "下载等待"
            }
            DownloadStateView.STATE_DOWNLOADING -> {
                downloadDescriptionView.setTextColor(getColor(R.color.white_color))
                downloadDescriptionView.text = "下载中"
            }
            DownloadStateView.STATE_PAUSE -> {
                downloadDescriptionView.setTextColor(getColor(R.color.white_color))
                downloadDescriptionView.text = "已暂停"
            }
            DownloadStateView.STATE_COMPLETE -> {
                downloadDescriptionView.setTextColor(getColor(R.color.white_color))
                downloadDescriptionView.text = "已下载"
            }
            DownloadStateView.STATE_COMPLETE_NOT_FULL -> {
                downloadDescriptionView.setTextColor(getColor(R.color.white_color))
                downloadDescriptionView.text = "已下载部分内容"
            }
            DownloadStateView.STATE_CAN_NOT_DOWNLOAD -> {
                // Half-transparent white; this is the only state whose label is dimmed.
                downloadDescriptionView.setTextColor(Color.parseColor("#80ffffff"))
                downloadDescriptionView.text = "版权受限不可缓存"
            }
        }
    }
}
