package cn.belrafen.cinema.projectscreen.lebo

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belrafen.projectionscreen.DLNAHelper
import com.belrafen.projectionscreen.bean.DeviceInfo
import com.belrafen.projectionscreen.listener.HelperCallback
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.bean.MediaAssetBean
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * Casting to a TV, through the Lebo (Lelink) receivers and through DLNA devices (by [DLNAHelper]).
 * What happens is told to the [IUIUpdateListener] (see its states) and, for Lelink connections,
 * to the activity's [IConnectListener].
 *
 * The Lebo SDK is not served here, so a Lelink search finds no receiver, and connecting to one
 * fails; DLNA devices are searched, connected and controlled through [DLNAHelper].
 */
class LelinkHelper private constructor(context: Context) {

    private val handler = Handler(Looper.getMainLooper())
    private var uiListener: IUIUpdateListener? = null
    private var connectListener: IConnectListener? = null
    private val lelinkInfos = ArrayList<LelinkServiceInfo>()
    private val lelinkConnected = ArrayList<LelinkServiceInfo>()
    private val dlnaInfos = ArrayList<DeviceInfo>()
    private var dlnaDevice: DeviceInfo? = null
    private val dlnaHelper = DLNAHelper()
    private var url: String? = null
    private var startPosition = 0
    private var pendingDlnaSeek = 0
    private var totalSeconds = 0L

    /**
     * The cloud disk file being cast ("" when none).
     */
    var fileId: String = ""

    init {
        dlnaHelper.setConnectionListener(object : HelperCallback.ConnectionInterface {
            override fun onInitStatus(success: Boolean) {}

            override fun onDeviceConnect(deviceInfo: DeviceInfo?, status: Int) {
                if (status == DLNA_CONNECTED && deviceInfo != null) {
                    dlnaDevice = deviceInfo
                    post { uiListener?.onDeviceChange(deviceInfo) }
                    notifyState(STATE_CONNECT_SUCCESS, deviceInfo)
                } else {
                    notifyState(STATE_CONNECT_FAILURE, deviceInfo)
                }
            }

            override fun onDeviceDisconnect(deviceInfo: DeviceInfo?, reason: Int, status: Int) {
                dlnaDevice = null
                notifyState(STATE_DISCONNECT, deviceInfo)
            }
        })
        dlnaHelper.setDeviceListListener(object : HelperCallback.DeviceListInterface {
            override fun onDeviceChanged(deviceList: List<DeviceInfo>) {
                dlnaInfos.clear()
                dlnaInfos.addAll(deviceList)
                notifyState(if (deviceList.isEmpty()) STATE_SEARCH_NO_RESULT else STATE_SEARCH_SUCCESS, null)
            }
        })
        dlnaHelper.setControlDeviceListener(object : HelperCallback.ControlDeviceInterface {
            override fun onDeviceStart(code: Int, msg: String) {
                notifyState(if (code == 0) STATE_PLAY else STATE_PLAY_ERROR, msg)
            }

            override fun onDeviceVoulume(code: Int, msg: String) {
                post { uiListener?.onUpdateText(msg) }
            }

            override fun onDeviceSeekTo(percent: Float, currentTime: Long, totalTime: Long, code: Int, msg: String) {
                if (code != 0) return
                totalSeconds = totalTime
                notifyState(STATE_POSITION_UPDATE, longArrayOf(totalTime, currentTime))
                // A cast that should start further on seeks there once the length is known.
                if (pendingDlnaSeek > 0 && totalTime > 0) {
                    val seconds = pendingDlnaSeek
                    pendingDlnaSeek = 0
                    dlnaHelper.seekTo(seconds.toFloat() / totalTime)
                }
            }

            override fun onDevicePlayComplete() {
                notifyState(STATE_COMPLETION, null)
            }

            override fun onDevicePlayStatus(isPlaying: Boolean) {
                notifyState(if (isPlaying) STATE_PLAY else STATE_PAUSE, null)
            }

            override fun onDeviceStop(code: Int, msg: String) {
                notifyState(STATE_STOP, msg)
            }
        })
        dlnaHelper.initDLAN(context.applicationContext)
    }

    private fun post(action: () -> Unit) {
        handler.post(action)
    }

    private fun notifyState(state: Int, extra: Any?) {
        post { uiListener?.onUpdateState(state, extra) }
    }

    fun setUIUpdateListener(listener: IUIUpdateListener?) {
        uiListener = listener
    }

    fun setActivityConenctListener(listener: IConnectListener?) {
        connectListener = listener
    }

    // ---- Lelink receivers ----

    /**
     * Searches the Lelink receivers; the result comes as state 1 (found) or 3 (none).
     */
    fun browse(type: Int) {
        lelinkInfos.clear()
        notifyState(STATE_SEARCH_NO_RESULT, null)
    }

    fun getInfos(): List<LelinkServiceInfo> = ArrayList(lelinkInfos)

    fun getConnectInfos(): List<LelinkServiceInfo> = ArrayList(lelinkConnected)

    /**
     * Connects to a Lelink receiver; one that was not found by a search cannot be reached.
     */
    fun connect(info: LelinkServiceInfo) {
        if (!lelinkInfos.contains(info)) {
            post { connectListener?.onDisconnect(info, CONNECT_FAILURE, 0) }
            notifyState(STATE_CONNECT_FAILURE, info.name)
        }
    }

    fun disConnect(info: LelinkServiceInfo) {
        if (lelinkConnected.remove(info)) {
            post { connectListener?.onDisconnect(info, DISCONNECT_BY_USER, 0) }
            notifyState(STATE_DISCONNECT, info.name)
        }
    }

    fun canPlayLocalVideo(info: LelinkServiceInfo): Boolean = lelinkConnected.contains(info)

    fun canPlayOnlineVideo(info: LelinkServiceInfo): Boolean = lelinkConnected.contains(info)

    /**
     * Sets what [start] casts: the URL, the media type and the start (seconds).
     */
    fun setUrl(url: String?, mediaType: Int, startPosition: Int) {
        this.url = url
        this.startPosition = startPosition
    }

    /**
     * Casts the URL set by [setUrl] to the connected receiver; without one the play fails (26).
     */
    fun start() {
        if (dlnaDevice != null) {
            playOnDlna(null, url, startPosition)
        } else if (lelinkConnected.isEmpty()) {
            notifyState(STATE_PLAY_ERROR, null)
        }
    }

    fun playLocalMedia(url: String?, mediaType: Int, screenCode: String?, startPosition: Int) {
        setUrl(url, mediaType, startPosition)
        start()
    }

    fun playNetMediaAndPassthMediaAsset(url: String?, mediaType: Int, startPosition: Int, mediaAsset: MediaAssetBean?) {
        setUrl(url, mediaType, startPosition)
        start()
    }

    // ---- DLNA devices ----

    /**
     * Searches the DLNA devices; the list comes as state 1 (found) or 3 (none).
     */
    fun browseDlna() {
        dlnaHelper.startRefreshDeviceList()
    }

    fun getmDlnaInfos(): List<DeviceInfo> = ArrayList(dlnaInfos)

    fun connect(device: DeviceInfo?) {
        dlnaHelper.connectDevice(device)
    }

    /**
     * Drops the DLNA device.
     */
    fun disConnect() {
        dlnaHelper.disconnect()
        dlnaDevice = null
    }

    /**
     * Casts url (named name) to the DLNA device, from startPosition seconds on.
     */
    fun playNetMediaAndPassthMediaAsset(url: String?, mediaType: Int, startPosition: Int, name: String?) {
        playOnDlna(name, url, startPosition)
    }

    private fun playOnDlna(name: String?, url: String?, startPosition: Int) {
        pendingDlnaSeek = startPosition
        dlnaHelper.setPlaySourceUrl(name, url ?: "")
        dlnaHelper.startPlay()
    }

    // ---- control of what is cast ----

    fun pause() {
        if (dlnaDevice != null) dlnaHelper.pause()
    }

    fun resume() {
        if (dlnaDevice != null) dlnaHelper.resume()
    }

    fun stop() {
        if (dlnaDevice != null) dlnaHelper.stop()
    }

    /**
     * Seeks to position seconds.
     */
    fun seekTo(position: Int) {
        if (dlnaDevice != null && totalSeconds > 0) dlnaHelper.seekTo(position.toFloat() / totalSeconds)
    }

    /**
     * Seeks to a share (0 to 1) of the length.
     */
    fun seekTo(percent: Float) {
        if (dlnaDevice != null) dlnaHelper.seekTo(percent)
    }

    fun voulumeUp() {
        if (dlnaDevice != null) dlnaHelper.voulumeUp()
    }

    fun voulumeDown() {
        if (dlnaDevice != null) dlnaHelper.voulumeDown()
    }

    /**
     * Stops asking the DLNA device for its progress.
     */
    fun stopLooper() {
        dlnaHelper.stopLooper()
    }

    companion object {
        private const val STATE_SEARCH_SUCCESS = 1
        private const val STATE_SEARCH_NO_RESULT = 3
        private const val STATE_CONNECT_SUCCESS = 10
        private const val STATE_DISCONNECT = 11
        private const val STATE_CONNECT_FAILURE = 12
        private const val STATE_PLAY = 20
        private const val STATE_PAUSE = 21
        private const val STATE_COMPLETION = 22
        private const val STATE_STOP = 23
        private const val STATE_POSITION_UPDATE = 25
        private const val STATE_PLAY_ERROR = 26

        /** The status DLNAHelper gives a device that connected. */
        private const val DLNA_CONNECTED = 100000

        /** Reasons given to IConnectListener.onDisconnect. */
        private const val CONNECT_FAILURE = 212000
        private const val DISCONNECT_BY_USER = 212001

        @Volatile
        private var instance: LelinkHelper? = null

        @JvmStatic
        fun getInstance(context: Context): LelinkHelper =
            instance ?: synchronized(this) { instance ?: LelinkHelper(context).also { instance = it } }
    }
}
