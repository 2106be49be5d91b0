package cn.belrafen.base.util_lib.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import cn.belrafen.base.util_lib.UtilLibrary
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The network state (0 Wi-Fi, 1 mobile, 2 none) read from ConnectivityManager, and listeners
 * told on the main thread when it changes.
 */
object NetworkUtil {

    private const val NET_STATE_WIFI = 0
    private const val NET_STATE_MOBILE = 1
    private const val NET_STATE_NULL = 2

    fun interface OnNetWorkStateChange {
        fun onNetWorkStateChanged(netWorkState: Int)
    }

    private val listeners = CopyOnWriteArrayList<OnNetWorkStateChange>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var lastState = -1
    private var callbackRegistered = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = dispatchIfChanged()
        override fun onLost(network: Network) = dispatchIfChanged()
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = dispatchIfChanged()
    }

    private fun connectivityManager(): ConnectivityManager? =
        UtilLibrary.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    @JvmStatic
    fun getNetState(): Int {
        val manager = connectivityManager() ?: return NET_STATE_NULL
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) return NET_STATE_NULL
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> NET_STATE_WIFI
            ConnectivityManager.TYPE_MOBILE -> NET_STATE_MOBILE
            else -> NET_STATE_WIFI
        }
    }

    @JvmStatic
    fun isNetWorkConnected(): Boolean = getNetState() != NET_STATE_NULL

    @JvmStatic
    fun addNetWorkStateChangeListener(listener: OnNetWorkStateChange) {
        if (!listeners.contains(listener)) listeners.add(listener)
        if (!callbackRegistered) {
            lastState = getNetState()
            connectivityManager()?.registerDefaultNetworkCallback(networkCallback)
            callbackRegistered = true
        }
    }

    @JvmStatic
    fun removeNetWorkStateChangeListener(listener: OnNetWorkStateChange) {
        listeners.remove(listener)
        if (listeners.isEmpty() && callbackRegistered) {
            connectivityManager()?.unregisterNetworkCallback(networkCallback)
            callbackRegistered = false
        }
    }

    private fun dispatchIfChanged() {
        mainHandler.post {
            val state = getNetState()
            if (state != lastState) {
                lastState = state
                listeners.forEach { it.onNetWorkStateChanged(state) }
            }
        }
    }
}
