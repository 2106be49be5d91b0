package com.belrafen.projectionscreen.listener

import com.belrafen.projectionscreen.bean.DeviceInfo

/**
 * What DLNAHelper reports to the app.
 */
interface HelperCallback {

    /**
     * Casting service start and renderer connection.
     */
    interface ConnectionInterface {

        fun onInitStatus(success: Boolean)

        fun onDeviceConnect(deviceInfo: DeviceInfo?, status: Int)

        fun onDeviceDisconnect(deviceInfo: DeviceInfo?, reason: Int, status: Int)
    }

    /**
     * Renderers found on the network.
     */
    interface DeviceListInterface {

        fun onDeviceChanged(deviceList: List<DeviceInfo>)
    }

    /**
     * Results of controlling the renderer; code 0 means success, with a text to show.
     */
    interface ControlDeviceInterface {

        fun onDeviceStart(code: Int, msg: String)

        fun onDeviceStop(code: Int, msg: String)

        fun onDeviceVoulume(code: Int, msg: String)

        /**
         * Playback position: percent as DLNAHelper passes it, times in seconds.
         */
        fun onDeviceSeekTo(percent: Float, currentTime: Long, totalTime: Long, code: Int, msg: String)

        fun onDevicePlayStatus(playing: Boolean)

        fun onDevicePlayComplete()
    }
}
