// Stand-in for the DLNA (UPnP) control point: there are no renderers to reach here, so the service
// starts, browsing finds no device and every listener is told of an empty list.
package com.belrafen.projectionscreen

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belrafen.projectionscreen.bean.DeviceInfo
import com.belrafen.projectionscreen.listener.DLNARegistryListener
import com.belrafen.projectionscreen.listener.DLNAStateCallback

/**
 * Process-wide casting service: started with init, browses the network for renderers and tells the
 * registered listeners the list of devices found.
 */
class DLNAManager private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<DLNARegistryListener>()

    /**
     * Starts the service; stateCallback hears onConnected once it is ready.
     */
    fun init(context: Context, stateCallback: DLNAStateCallback?) {
        mainHandler.post { stateCallback?.onConnected() }
    }

    fun registerListener(listener: DLNARegistryListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregisterListener(listener: DLNARegistryListener) {
        listeners.remove(listener)
    }

    /**
     * Searches for renderers for the given number of seconds; the listeners get the list found.
     */
    fun startBrowser(seconds: Int) {
        mainHandler.post { notifyDevices() }
    }

    fun stopBrowser() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun destroy() {
        stopBrowser()
        listeners.clear()
    }

    /**
     * No renderer answers here, so the list found is empty.
     */
    private fun notifyDevices() {
        val found: List<DeviceInfo> = emptyList()
        ArrayList(listeners).forEach { it.onDeviceChanged(found) }
    }

    companion object {
        private val manager by lazy { DLNAManager() }

        fun getInstance(): DLNAManager = manager
    }
}
