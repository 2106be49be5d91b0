/*
 * Registers a broadcast receiver on the given activity for hotspot state and tethering broadcasts,
 * logs what each one reports and refreshes WifiUtil's view of the hotspot. init must run first,
 * because it stores the activity that registration, unregistration and the receiver's onReceive
 * all use. On tethering broadcasts the receiver sets WifiUtil.isCompatCheckApOpen, a flag held on
 * WifiUtil rather than on one instance. After either broadcast it builds a WifiUtil on the stored
 * activity and calls isWifiApEnabled.
 */
package cn.belrafen.cinema.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.welrafen.api.utils.LogUtil

/**
 * @suppress WifiUtilApStateReceiver  广播监听wifi AP的开关状态
 */
class WifiUtilApStateReceiver {

    /**
     * Set only by init; until then registering and unregistering do nothing because both go
     * through this nullable reference.
     */
    private var activity : AppCompatActivity? = null

    private val tag = WifiUtilApStateReceiver::class.java.simpleName

    /**
     * Builds a new receiver on each call and overwrites hotSpotReceiver, so
     * unregisterHotSpotReceiver only reaches the receiver registered most recently.
     */
    private fun registerHotSpotReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")//监听wifi热点开关状态
        intentFilter.addAction("android.net.conn.TETHER_STATE_CHANGED")//监听设备连接热点或者断开连接
        hotSpotReceiver = HotSpotStateReceiver()
        activity?.registerReceiver(hotSpotReceiver, intentFilter)
    }

    internal fun unregisterHotSpotReceiver() {
        activity?.unregisterReceiver(hotSpotReceiver)
    }

    private var hotSpotReceiver : HotSpotStateReceiver? = null

    /**
     * Registers the receiver right away and unregisters it when the activity is destroyed.
     * An ordinary pause or background trip keeps broadcasts arriving.
     */
    fun init(activity: AppCompatActivity) {
        this.activity = activity
        LogUtil.d(tag, "onCreate: 注册广播")
        registerHotSpotReceiver()
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // onDestroy runs once per activity instance, whether it is finishing or being
                // recreated, so this unregister runs once.
                LogUtil.d(tag, "onDestroy: 注销广播")
                unregisterHotSpotReceiver()
            }
        })
    }

    /**
     * 监听WIFI热点是否开和关的广播
     */
    inner class HotSpotStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "android.net.wifi.WIFI_AP_STATE_CHANGED") {
                // A broadcast without this extra yields 0, which matches none of the listed values
                // and is logged by the else branch.
                val wifiApState = intent.getIntExtra("wifi_state", 0)
                when (wifiApState) {
                    //如果热点开启、关闭、开启中、关闭中,获取相应的状态
                    12 -> LogUtil.d(tag, "WIFI_AP_STATE_CHANGED >> wifi_state:  $wifiApState , 正在开启")
                    13 -> LogUtil.d(tag, "WIFI_AP_STATE_CHANGED >> wifi_state:  $wifiApState , 已开启")
                    10 -> LogUtil.d(tag, "WIFI_AP_STATE_CHANGED >> wifi_state:  $wifiApState , 正在关闭")
                    11 -> LogUtil.d(tag, "WIFI_AP_STATE_CHANGED >> wifi_state:  $wifiApState , 已关闭")
                    else -> LogUtil.d(tag, "WIFI_AP_STATE_CHANGED >> wifi_state:  $wifiApState , 其他状态")
                }
            } else if (action == "android.net.conn.TETHER_STATE_CHANGED") {
                val available = intent.getStringArrayListExtra("availableArray")//获取可用的wifi热点列表
                val tethered = intent.getStringArrayListExtra("tetherArray")//获取正在使用的wifi热点列表
                val errored = intent.getStringArrayListExtra("erroredArray")//获取出错的热点列表
                // An absent or empty tethered list sets the flag to false; a list with even one
                // entry, such as a single interface name, sets it to true.
                WifiUtil.isCompatCheckApOpen = !tethered.isNullOrEmpty()
                LogUtil.d(tag, "TETHER_STATE_CHANGED >> available:  $available , active:  $tethered , error:  $errored , isCompatCheckApOpen:  ${WifiUtil.isCompatCheckApOpen}")
            }
            // Runs after either registered action, so every broadcast triggers a fresh
            // isWifiApEnabled check built on the activity stored by init.
            val wifiUtil = WifiUtil(activity!!)
            wifiUtil.isWifiApEnabled()
        }
    }
}
