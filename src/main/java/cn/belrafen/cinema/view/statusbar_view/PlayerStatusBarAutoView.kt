/*
 * Shows a player header bar with a clock, a network label, a battery percentage and a battery
 * icon, and refreshes the clock and battery by itself from system broadcasts. Construction
 * inflates the layout and caches the child views. When the context is a LifecycleOwner, it also
 * adds an observer that registers the receiver on ON_START and unregisters it on ON_STOP. The
 * receiver sends battery and time intents into the same public setters that outside callers can
 * use, and lastPowerPercent is shared among them as the fallback percentage. The network label is
 * never filled automatically; it changes only through setNetworkStateUpdate.
 */
package cn.belrafen.cinema.view.statusbar_view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 说明：播放器header状态栏，采用自动的广播接收者操作系统数据
 */
class PlayerStatusBarAutoView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val tag = PlayerStatusBarAutoView::class.java.simpleName

    private var timeView: TextView? = null// 时间
    private var netStateView: TextView? = null// 网络状态
    private var powerPercentView: TextView? = null// 电量百分比
    private var batteryLevelView: ImageView? = null// 电池图像
    /**
     * Fallback percentage that powerPercent returns when current or max is negative; it is 70
     * before any reading and is overwritten by every setPowerInfo call.
     */
    private var lastPowerPercent = 70 // 存储上次的电量百分比

    /**
     * 监听电池状态
     */
    private val batteryReceiver =  object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An intent without an action is ignored.
            when (intent.action ?: return) {
                // 更新电量
                Intent.ACTION_BATTERY_CHANGED -> {
                    // A missing level defaults to 0 and a missing scale to 100, so an intent
                    // without these extras shows 0%.
                    val current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    val max = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    setPowerInfo(current, max)
                    // Any non-zero plug type counts as charging; this runs after setPowerInfo, so
                    // the charging icon replaces the level icon while the text keeps the new
                    // percentage.
                    if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
                        setPowerInfoConnected()
                    }
                }
                // 充电中
                Intent.ACTION_POWER_CONNECTED -> setPowerInfoConnected()
                // 未充电
                Intent.ACTION_POWER_DISCONNECTED -> {
                    // Swaps the charging icon back for the level icon of the last known
                    // percentage.
                    setPowerInfoDisconnected()
                }
                //更新时间
                Intent.ACTION_TIME_TICK, Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED -> {
                    // ACTION_TIME_TICK is sent every minute and the other two when the time or
                    // zone is changed, so the clock follows the current minute.
                    setTimeClockUpdate()
                }
            }
        }
    }

    init {
        initView()
    }

    /**
     * 监听ON_STOP和ON_START
     * 此处将监听添加与移除广播的操作分别放在ON_START和ON_STOP中
     */

    private fun observeLifecycle() {
        // If the context is not a LifecycleOwner, no receiver is ever registered, and the view
        // shows only the construction-time clock until callers use the setters.
        if (context is LifecycleOwner ) {
            (context as LifecycleOwner).lifecycle.addObserver(LifecycleEventObserver { source, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        LogUtil.d(tag, "==> onStart")
                        val intentFilter = IntentFilter()
                        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
                        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
                        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
                        intentFilter.addAction(Intent.ACTION_TIME_TICK)
                        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
                        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
                        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current
                        // battery state at once, and percentage and icon fill in on each start
                        // without waiting for a change.
                        context.registerReceiver(batteryReceiver, intentFilter)
                    }
                    Lifecycle.Event.ON_STOP -> {
                        try {
                            LogUtil.d(tag, "==> onStop")
                            // Unregistering a receiver that is not registered throws; the catch
                            // only prints the trace so that the stop does not crash.
                            context.unregisterReceiver(batteryReceiver)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                    }
                }
            })
        }
    }

    private fun initView() {
        val view = inflate(context, R.layout.ic_player_state, this@PlayerStatusBarAutoView)
        timeView = view.findViewById(R.id.video_current_time)
        netStateView = view.findViewById(R.id.tv_net_state)
        powerPercentView = view.findViewById(R.id.battery_text)
        batteryLevelView = view.findViewById(R.id.battery_level)
        // A new lifecycle observer is brought up to the owner's current state, so a view created
        // after the owner started still gets ON_START and registers.
        observeLifecycle()
        // Set current time
        setTimeClockUpdate()
    }

    fun getPowerPercentText(): String {
        return powerPercentView?.text?.toString() ?: "0%"
    }

    fun getSystemTimeText(): String {
        return timeView?.text?.toString() ?: "0:0"
    }

    fun powerPercent(current: Int, max: Int): Int {
        // Integer math: current 45, max 60 gives 4500 / 60 = 75; (-1, -1) returns lastPowerPercent
        // unchanged.
        return if (current >= 0 && max >= 0) current * 100 / max else lastPowerPercent
    }

    /**
     * 更新无线网络状态
     *
     * @param netState
     */
    fun setNetworkStateUpdate(netState: String) {
        // Codes that networkStateUpdate does not know give an empty label and clear the text.
        netStateView?.text = networkStateUpdate(netState)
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
        // For example, 75 maps to battery_80.
        setPowerInfoImg(powerLevel(lastPowerPercent))
    }

    /**
     * 充电中
     */
    fun setPowerInfoConnected() {
        setPowerInfoImg(R.drawable.battery_charging)
    }

    /**
     * 未充电
     */
    fun setPowerInfoDisconnected() {
        // The -1 values force the fallback, so the text is rewritten with the same percentage and
        // only the icon goes back from charging to a level image.
        setPowerInfo(-1, -1)
    }


    /**
     * 更新电池的图像
     * @params imaDrawable
     */
    fun setPowerInfoImg(@DrawableRes imaDrawable: Int) {
        batteryLevelView?.setImageDrawable(ContextCompat.getDrawable(context, imaDrawable))
    }

    /**
     * 更新显示的时间
     */
    fun setTimeClockUpdate() {
        // 24-hour hours and minutes of the device's current time, e.g. 09:05.
        val dataFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
        val date = Date()
        val timeClock = dataFormat.format(date)
        timeView?.text = timeClock
    }

    fun networkStateUpdate(mNetWorkState: String): String {
        var netState = ""
        when (mNetWorkState) {
            "0" -> netState ="4G"
            "1" -> netState = "WIFI"
            "-1" -> netState = "无网络"
        }
        return netState
    }

    fun setPowerInfo(currPowerPercent: Int) {
        // Takes an already computed percentage without a range check and stores it as the new
        // fallback.
        lastPowerPercent = currPowerPercent
        powerPercentView?.text = "$lastPowerPercent%"
        setPowerInfoImg(powerLevel(lastPowerPercent))
    }

    fun powerLevel(percentage: Int): Int {
        // Ranges are tried in order; anything above 79, including values over 100 or negative
        // ones, shows battery_100.
        return when(percentage) {
            in 0..9 -> R.drawable.battery_10
            in 10..19 -> R.drawable.battery_20
            in 20..49 -> R.drawable.battery_50
            in 50..79 -> R.drawable.battery_80
            else -> R.drawable.battery_100
        }
    }

}
