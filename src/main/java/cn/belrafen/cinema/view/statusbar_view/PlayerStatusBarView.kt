/*
 * Shows the same header bar as the auto variant, but it is passive: it registers no receivers and
 * observes no lifecycle. The clock, network label and battery change only when callers invoke the
 * setters. Construction just inflates the layout and caches the child views, so the clock keeps
 * the layout's text until setTimeClockUpdate is first called. The two read-only properties give
 * back the current texts, and lastPowerPercent links setPowerInfo and powerPercent as the fallback
 * percentage.
 */
package cn.belrafen.cinema.view.statusbar_view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 说明：播放器header状态栏，采用其它组件传过来的数据
 */
class PlayerStatusBarView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var timeView: TextView? = null// 时间
    private var netStateView: TextView? = null// 网络状态
    private var powerPercentView: TextView? = null// 电量百分比
    private var batteryLevelView: ImageView? = null// 电池图像
    /**
     * Starts at 70 and is what powerPercent returns for negative input until a setPowerInfo call
     * replaces it.
     */
    private var lastPowerPercent = 70 // 存储上次的电量百分比
    init {
        initView()
    }


    private fun initView() {
        val view = inflate(context, R.layout.ic_player_state, this@PlayerStatusBarView)
        timeView = view.findViewById(R.id.video_current_time)
        netStateView = view.findViewById(R.id.tv_net_state)
        powerPercentView = view.findViewById(R.id.battery_text)
        batteryLevelView = view.findViewById(R.id.battery_level)
    }

    val powerPercentText: String
        get() = powerPercentView?.text?.toString() ?: "0%"

    val systemTimeText: String
        get() = timeView?.text?.toString() ?: "0:0"

    fun powerPercent(current: Int, max: Int): Int {
        // Integer math: current 9, max 10 gives 900 / 10 = 90; either argument negative returns
        // lastPowerPercent.
        return if (current >= 0 && max >= 0) current * 100 / max else lastPowerPercent
    }

    /**
     * 更新无线网络状态
     *
     * @param netState
     */
    fun setNetworkStateUpdate(netState: String) {
        if (netStateView != null) {
            netStateView!!.text = networkStateUpdate(netState)
        }
    }

    /**
     * 更新电量的内容
     *
     * @param current
     * @param max
     */
    fun setPowerInfo(current: Int, max: Int) {
        val percent = powerPercent(current, max)
        lastPowerPercent = percent
        powerPercentView?.text = "$percent%"
        // For example, 90 maps to battery_100.
        setPowerInfoImg(powerLevel(lastPowerPercent))
    }

    /**
     * 充电中
     */
    fun setPowerInfoConnected() {
        // Only the icon changes; the percentage text keeps its last value.
        setPowerInfoImg(R.drawable.battery_charging)
    }

    /**
     * 未充电
     */
    fun setPowerInfoDisconnected() {
        // The -1 values make powerPercent return lastPowerPercent, so the text stays the same and
        // the icon goes from charging back to the level image.
        setPowerInfo(-1, -1)
    }


    /**
     * 更新电池的图像
     *
     * @params imaDrawable
     */
    fun setPowerInfoImg(@DrawableRes imaDrawable: Int) {
        if (batteryLevelView != null) batteryLevelView!!.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                imaDrawable
            )
        )
    }

    /**
     * 更新显示的时间
     */
    fun setTimeClockUpdate() {
        // 24-hour HH:mm of the current device time.
        val dataFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
        val date = Date()
        val timeClock = dataFormat.format(date)
        if (timeView != null) timeView!!.text = timeClock
    }

    fun networkStateUpdate(mNetWorkState: String): String {
        var netState = ""
        // Codes other than "0", "1" and "-1" give an empty label.
        when (mNetWorkState) {
            "0" -> netState = "4G"
            "1" -> netState = "WIFI"
            // -1为无网络状态
            "-1" -> netState = "无网络"
        }
        return netState
    }

    fun setPowerInfo(currPowerPercent: Int) {
        lastPowerPercent = currPowerPercent
        powerPercentView?.text = "$lastPowerPercent%"
        setPowerInfoImg(powerLevel(lastPowerPercent))
    }

    fun powerLevel(percentage: Int): Int {
        // The first matching range wins; values above 79, over 100 or negative show battery_100.
        return when (percentage) {
            in 0..9 -> {
                R.drawable.battery_10
            }
            in 10..19 -> {
                R.drawable.battery_20
            }
            in 20..49 -> {
                R.drawable.battery_50
            }
            in 50..79 -> {
                R.drawable.battery_80
            }
            else -> {
                R.drawable.battery_100
            }
        }
    }
}
