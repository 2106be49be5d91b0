// Stand-in for casting to a DLNA renderer: no renderer can be reached here, so connecting fails
// and every control action fails with "no device connected".
package com.belrafen.projectionscreen

import android.content.Context
import com.belrafen.projectionscreen.bean.DeviceInfo
import com.belrafen.projectionscreen.bean.MediaInfo
import com.belrafen.projectionscreen.listener.DLNAControlCallback
import com.belrafen.projectionscreen.listener.DLNADeviceConnectListener

/**
 * Plays media on one connected renderer: connect, setDataSource then start; pause/play/stop/seekTo,
 * volume, and the position and transport queries. currentState is 1 while playing (never here).
 */
class DLNAPlayer(val context: Context) {

    val currentState: Int = 0

    private var connectListener: DLNADeviceConnectListener? = null
    private var mediaInfo: MediaInfo? = null

    fun setConnectListener(listener: DLNADeviceConnectListener?) {
        connectListener = listener
    }

    /**
     * The renderer cannot be reached: reported with a status other than 100000 (connected).
     */
    fun connect(deviceInfo: DeviceInfo) {
        connectListener?.onConnect(deviceInfo, CONNECT_FAILURE)
    }

    /**
     * No renderer is connected, so there is nothing to disconnect.
     */
    fun disconnect() {
    }

    fun setDataSource(mediaInfo: MediaInfo) {
        this.mediaInfo = mediaInfo
    }

    fun start(callback: DLNAControlCallback?) = fail(callback)

    fun play(callback: DLNAControlCallback?) = fail(callback)

    fun pause(callback: DLNAControlCallback?) = fail(callback)

    fun stop(callback: DLNAControlCallback?) = fail(callback)

    fun seekTo(time: String, callback: DLNAControlCallback?) = fail(callback)

    fun getVolume(callback: DLNAControlCallback?) = fail(callback)

    fun setVolume(volume: Int, callback: DLNAControlCallback?) = fail(callback)

    fun getPositionInfo(callback: DLNAControlCallback?) = fail(callback)

    fun getTransportInfo(callback: DLNAControlCallback?) = fail(callback)

    fun destroy() {
        connectListener = null
        mediaInfo = null
    }

    private fun fail(callback: DLNAControlCallback?) {
        callback?.onFailure(null, ERROR_NO_DEVICE, "未连接投屏设备")
    }

    companion object {
        private const val CONNECT_FAILURE = 100001
        private const val ERROR_NO_DEVICE = -1
    }
}
