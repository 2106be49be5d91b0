/*
 * Drives DLNA screen casting: it creates a player once the DLNA service connects, forwards device,
 * connection and control events to the HelperCallback listeners, and sends playback commands to
 * the connected device. Call initDLAN first, because the player is created only when that service
 * reports it is connected. Before then, every command is a silent no-op through null-safe calls.
 * After a successful start, a TimeLooper tick polls position and then transport state. Polling
 * ends when the looping flag is cleared, when the hosting activity is destroyed, when playback
 * nears its end or when the device reports STOPPED.
 */
package com.belrafen.projectionscreen

import android.content.Context
import android.text.TextUtils
import android.util.Base64

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.belrafen.projectionscreen.bean.DeviceInfo
import com.belrafen.projectionscreen.bean.MediaInfo
import com.belrafen.projectionscreen.listener.DLNAControlCallback
import com.belrafen.projectionscreen.listener.DLNADeviceConnectListener
import com.belrafen.projectionscreen.listener.DLNARegistryListener
import com.belrafen.projectionscreen.listener.DLNAStateCallback
import com.belrafen.projectionscreen.listener.HelperCallback
import com.belrafen.projectionscreen.util.TimeLooper

import org.fourthline.cling.model.ModelUtil
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportInfo
import org.fourthline.cling.support.model.TransportState

/**
 * DLNA 辅助类
 */
class DLNAHelper {

    private val tag = DLNAHelper::class.java.simpleName

    // 播放地址
    var mPlayUrl = ""

    // 正在播放的影片名称
    var mPlayMovieName = ""

    /**
     * Stays null until initDLAN's onConnected runs, so device and playback calls made earlier do
     * nothing.
     */
    internal var player: DLNAPlayer? = null
    /**
     * Recorded only when a connect callback reports status 100000.
     */
    private var connectedDevice: DeviceInfo? = null
    /**
     * Each TimeLooper tick reads this flag, so clearing it stops polling at the next tick rather
     * than at once.
     */
    private var looping = false         // 是否进度轮询获取中
    /**
     * Reset by startPlay and set once by the position check or a seek, so onDevicePlayComplete
     * fires at most once per started media.
     */
    internal var playCompleted = false  // 是否播放完成

    // 设备连接回调
    private val deviceConnectListener: DLNADeviceConnectListener = object : DLNADeviceConnectListener {
        override fun onConnect(deviceInfo: DeviceInfo?, status: Int) {
            // Every status is still forwarded below; only status 100000 updates the stored device.
            if (status == 100000) {
                connectedDevice = deviceInfo
            }
            connectionListener?.onDeviceConnect(deviceInfo, status)
        }

        override fun onDisconnect(deviceInfo: DeviceInfo?, reason: Int, status: Int) {
            connectionListener?.onDeviceDisconnect(deviceInfo, reason, status)
        }
    }

    private var connectionListener: HelperCallback.ConnectionInterface? = null
    private var deviceListListener: HelperCallback.DeviceListInterface? = null
    internal var controlDeviceListener: HelperCallback.ControlDeviceInterface? = null


    /**
     * 注册监听器
     */
    private val registryListener: DLNARegistryListener = object : DLNARegistryListener {
        override fun onDeviceChanged(deviceList: List<DeviceInfo>?) {
            // A null list is replaced by an empty one, so the list listener never receives null.
            deviceListListener?.onDeviceChanged(deviceList ?: ArrayList())
        }
    }

    /**
     * 控制设备回调
     */
    private val controlCallback: DLNAControlCallback = object : DLNAControlCallback {
        override fun onFailure(action: ActionInvocation<out Service<*, *>>?, errorCode: Int, errorMsg: String?) {
            controlDeviceListener?.onDeviceStart(errorCode, errorMsg ?: "投屏失败")
        }

        override fun onReceived(action: ActionInvocation<out Service<*, *>>?, vararg result: Any?) {

        }

        override fun onSuccess(action: ActionInvocation<out Service<*, *>>?) {
            // Polling starts only after a start command succeeds; a failure reports the error code
            // and never begins polling.
            controlDeviceListener?.onDeviceStart(0, "投屏成功")
            startLooper()
        }
    }


    /**
     * Each tick first checks looping and stops the timer when it is false. For an
     * AppCompatActivity context, a DESTROYED state clears the flag and skips this tick, so the
     * timer stops on the following tick. A state other than STARTED or RESUMED skips the tick but
     * keeps the timer running. Any other context, or a null player, polls on every tick.
     */
    private fun startPositionPolling() {
        TimeLooper.start(object : TimeLooper.TimeLooperCallBack {

            override fun onRun() {
                logD("是否轮询：$looping")
                if (!looping) {
                    TimeLooper.stop()
                    return
                }

                val isAppCompatActivity = player?.context is AppCompatActivity
                logD("context 是否为空 ： ${player?.context} , 是否是AppCompatActivity: $isAppCompatActivity")

                // 如果是AppCompatActivity，判断其声明周期
                if (isAppCompatActivity) {
                    val context  = player?.context as AppCompatActivity
                    val currentState = context.lifecycle.currentState

                    // 如果Activity被销毁了，就不再轮询
                    if (currentState == Lifecycle.State.DESTROYED) {
                        logD("Activity关闭了： $currentState")
                        stopLooper()
                        return
                    }

                    // 判断是否可以刷新
                    val canRun = currentState == Lifecycle.State.STARTED || currentState == Lifecycle.State.RESUMED
                    logD("Activity状态： $currentState， 是否允许轮询： $canRun")
                    if (!canRun) return
                }

                getPositionInfo()
            }
        })
    }

    /**
     * 连接设备
     */
    fun connectDevice(deviceInfo: DeviceInfo?) {
        // A null device is ignored, so the current connection is left intact.
        if (deviceInfo == null) return

        // The previous playback is stopped and the old device disconnected first. Errors are
        // swallowed so that the new connect is still attempted.
        try {
            stop()
            disconnect()
        } catch (e:Exception) {
            e.printStackTrace()
        }

        player?.connect(deviceInfo)
    }

    /**
     * 销毁
     */
    fun destroy() {
        // Clears the polling flag, then tears down the player, the registry listener and the
        // manager. The player field keeps its reference afterwards.
        stopLooper()
        player?.destroy()
        DLNAManager.getInstance().unregisterListener(registryListener)
        DLNAManager.getInstance().destroy()
    }

    /**
     * 断开连接
     */
    fun disconnect() {
        player?.disconnect()
    }

    /**
     * 调低音量
     */
    fun voulumeDown() {
        adjustVolume(-10)
    }

    /**
     * 调高音量
     */
    fun voulumeUp() {
        adjustVolume(10)
    }

    /**
     * 调节音量
     *
     * @param value 10 - 调高音量 ； -10 - 调低音量
     */
    private fun adjustVolume(value: Int) {
        // Reads the current volume and then sets it shifted by value, clamping only the lower end
        // at 0. For example, 5 with -10 becomes 0, while 95 with +10 is sent as 105.
        player?.getVolume(object : DLNAControlCallback {
            override fun onFailure(action: ActionInvocation<out Service<*, *>>?, errorCode: Int, errorMsg: String?) {
                controlDeviceListener?.onDeviceVoulume(errorCode, errorMsg ?: "获取投屏设备音量失败")
            }

            override fun onReceived(action: ActionInvocation<out Service<*, *>>?, vararg result: Any?) {
                // The device's volume must arrive as an Int in the first result slot; otherwise
                // code -1 is reported and nothing is set.
                if (result.isEmpty() || result[0] !is Int) {
                    controlDeviceListener?.onDeviceVoulume(-1, "获取投屏设备音量失败")
                    return
                }

                val curVolume = result[0] as Int
                logD("当前音量：$curVolume")
                val targetVolume = if (curVolume + value < 0) {
                    0
                } else {
                    curVolume + value
                }

                player?.setVolume(targetVolume, object : DLNAControlCallback{
                    override fun onFailure(action: ActionInvocation<out Service<*, *>>?, errorCode: Int, errorMsg: String?) {
                        controlDeviceListener?.onDeviceVoulume(errorCode, errorMsg ?: "设置投屏设备音量失败")
                    }

                    override fun onReceived(action: ActionInvocation<out Service<*, *>>?, vararg result: Any?) {

                    }

                    override fun onSuccess(action: ActionInvocation<out Service<*, *>>?) {
                        controlDeviceListener?.onDeviceVoulume(0, "设置投屏设备音量成功")
                    }

                })
            }

            // The volume value arrives through onReceived, so success needs no handling here.
            override fun onSuccess(action: ActionInvocation<out Service<*, *>>?) {

            }

        })
    }

    /**
     * Runs one polling step. relTime and trackDuration are parsed to seconds; a non-positive
     * duration ends the step without a transport query. When under 3 seconds remain, the step
     * reports completion and stops polling; for example, total 600 and current 598 leave 2.
     * Otherwise it goes on to query transport state, so a tick can issue two requests.
     */
    fun getPositionInfo() {
        player?.getPositionInfo(object : DLNAControlCallback {
            override fun onFailure(action: ActionInvocation<out Service<*, *>>?, errorCode: Int, errorMsg: String?) {
                logD("获取进度失败：${errorMsg}")
            }

            override fun onReceived(action: ActionInvocation<out Service<*, *>>?, vararg result: Any?) {
                try {
                    // The first result must be a PositionInfo, otherwise the step ends silently.
                    val hasPositionInfo = !(result.isEmpty() || result[0] !is PositionInfo)
                    logD("是否有播放位置信息：$hasPositionInfo")
                    if (hasPositionInfo) {
                        val positionInfo = result[0] as PositionInfo
                        val currentTime = ModelUtil.fromTimeString(positionInfo.relTime)
                        val totalTime = ModelUtil.fromTimeString(positionInfo.trackDuration)
                        if (totalTime <= 0) return
                        val percent = positionInfo.elapsedPercent.toFloat()

                        controlDeviceListener?.onDeviceSeekTo(percent, currentTime, totalTime, 0, "进度更新成功")
                        logD("是否播放完成: $playCompleted , 当前播放进度信息， 百分百 , 当前时间秒：$currentTime , 总时间秒：$totalTime")

                        // 剩余不到3秒，就判定为播放完成了
                        if (!playCompleted && totalTime != 0L && totalTime - currentTime < 3) {
                            // 标识播放完成
                            playCompleted = true
                            logD("播放完成")
                            controlDeviceListener?.onDevicePlayComplete()
                            stopLooper()
                        } else {
                            getTransportInfo()
                        }
                    }
                } catch (e:Exception) {
                    // Parse or listener errors are only logged, and the timer keeps running.
                    e.printStackTrace()
                    logD("获取进度异常")
                }
            }

            override fun onSuccess(action: ActionInvocation<out Service<*, *>>?) {

            }
        })
    }

    /**
     * Maps the device state to play status: STOPPED also reports a stop and ends polling, PLAYING
     * reports true and every other state reports false. Failures are ignored.
     */
    fun getTransportInfo() {
        player?.getTransportInfo(object : DLNAControlCallback {
            override fun onFailure(action: ActionInvocation<out Service<*, *>>?, errorCode: Int, errorMsg: String?) {

            }

            override fun onReceived(action: ActionInvocation<out Service<*, *>>?, vararg result: Any?) {
                try {
                    val needIntercept = !(result.isEmpty() || result[0] !is TransportInfo)
                    // The cast runs regardless of needIntercept, so an empty or other-typed result
                    // throws and is absorbed by the catch below.
                    val transportInfo = result[0] as TransportInfo
                    logD("轮询播状态：${transportInfo.currentTransportState}， ${transportInfo.currentTransportStatus}")
                    when (transportInfo.currentTransportState) {
                        TransportState.STOPPED -> {
                            controlDeviceListener?.onDevicePlayStatus(false)
                            controlDeviceListener?.onDeviceStop(0, "停止投屏成功")
                            stopLooper()
                        }
                        TransportState.PLAYING -> {
                            controlDeviceListener?.onDevicePlayStatus(true)
                        }
                        else -> {
                            controlDeviceListener?.onDevicePlayStatus(false)
                        }
                    }

                    logD("${needIntercept} 播放状态：${transportInfo.currentTransportState.getValue()}， 是否OOK：${transportInfo.currentTransportStatus.getValue()}")
                } catch (e:Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSuccess(action: ActionInvocation<out Service<*, *>>?) {

            }
        })
    }

    /**
     * 初始化DLAN服务设备
     */
    fun initDLAN(context: Context) {
        // Listeners are read when the callback fires, so setConnectionListener must be called
        // before init completes to receive onInitStatus.
        logD("开始初始化")
        DLNAManager.getInstance().init(context, object : DLNAStateCallback {
            override fun onConnected() {
                player = DLNAPlayer(context)
                logD("连接成功!")
                // The connect listener and the registry listener are attached only here, once the
                // player exists.
                player!!.setConnectListener(deviceConnectListener)
                DLNAManager.getInstance().registerListener(registryListener)

                connectionListener?.onInitStatus(true)
            }

            override fun onDisconnected() {
                logD("连接shibai......!")

                connectionListener?.onInitStatus(false)
            }
        })
    }

    /**
     * 暂停播放
     */
    fun pause() {
        player?.pause(object : DLNAControlCallback {
            override fun onFailure(action: ActionInvocation<out Service<*, *>>?, errorCode: Int, errorMsg: String?) {
                // On failure the play status is re-derived from the player, treating currentState
                // 1 as playing.
                val playing = player?.currentState == 1
                controlDeviceListener?.onDevicePlayStatus(playing)
            }

            override fun onReceived(action: ActionInvocation<out Service<*, *>>?, vararg result: Any?) {

            }

            override fun onSuccess(action: ActionInvocation<out Service<*, *>>?) {
                controlDeviceListener?.onDevicePlayStatus(false)
            }

        })
    }

    /**
     * 继续播放
     */
    fun resume() {
        player?.play(object : DLNAControlCallback {
            override fun onFailure(action: ActionInvocation<out Service<*, *>>?, errorCode: Int, errorMsg: String?) {
                // Same fallback as pause: currentState 1 counts as playing.
                val playing = player?.currentState == 1
                controlDeviceListener?.onDevicePlayStatus(playing)
            }

            override fun onReceived(action: ActionInvocation<out Service<*, *>>?, vararg result: Any?) {

            }

            override fun onSuccess(action: ActionInvocation<out Service<*, *>>?) {
                controlDeviceListener?.onDevicePlayStatus(true)
            }

        })
    }

    /**
     * 滑动到指定进度
     */
    fun seekTo(progressPercent: Float) {
        // Fetches position info only to learn the duration, then seeks to duration multiplied by
        // progressPercent, so the value is a fraction of the track.
        player?.getPositionInfo(object : DLNAControlCallback {
            override fun onFailure(action: ActionInvocation<out Service<*, *>>?, errorCode: Int, errorMsg: String?) {
                logD("进度更新失败，获取进度失败： $errorMsg")
            }

            override fun onReceived(action: ActionInvocation<out Service<*, *>>?, vararg result: Any?) {
                if (result.isEmpty() || result[0] !is PositionInfo) return
                val positionInfo = result[0] as PositionInfo

                val duration = ModelUtil.fromTimeString(positionInfo.trackDuration)
                // toLong truncates; for example, 600 seconds at 0.5 gives 300, which toTimeString
                // turns into 00:05:00.
                var seekToPosition = (duration * progressPercent).toLong()
                // 进度为0时改为1秒
                if (seekToPosition == 0L) seekToPosition = 1
                val endTime = ModelUtil.toTimeString(seekToPosition)
                logD("百分比： $progressPercent" + "拖拽到的进度：${seekToPosition}秒 ， 转换为时间：$endTime")
                player?.seekTo(endTime, object : DLNAControlCallback {
                    override fun onFailure(action: ActionInvocation<out Service<*, *>>?, errorCode: Int, errorMsg: String?) {
                        logD("进度更新失败： $errorMsg")
                        // Failure reports zero times along with the device's error code.
                        controlDeviceListener?.onDeviceSeekTo(progressPercent, 0, 0, errorCode, errorMsg ?: "进度更新失败")
                    }

                    override fun onReceived(action: ActionInvocation<out Service<*, *>>?, vararg result: Any?) {

                    }

                    override fun onSuccess(action: ActionInvocation<out Service<*, *>>?) {
                        controlDeviceListener?.onDeviceSeekTo(progressPercent, seekToPosition, duration, 0, "进度更新成功")
                        logD("seek当前影片是否播放完成：$playCompleted , 总时间：$duration , 当前时间：$seekToPosition， 是否完成: ${(duration != 0L && duration - seekToPosition < 3)}")
                        // 剩余不到3秒，就判定为播放完成了
                        if (!playCompleted) {
                            // Uses the same under-3-seconds rule as polling; for example, 0.999 of
                            // 600 gives 599, which leaves 1 second and marks playback complete.
                            if (duration != 0L && duration - seekToPosition < 3) {
                                // 标识播放完成
                                playCompleted = true
                                controlDeviceListener?.onDevicePlayComplete()
                                stopLooper()
                            }
                        }

                    }
                })
            }

            override fun onSuccess(action: ActionInvocation<out Service<*, *>>?) {

            }
        })
    }

    /**
     * 设置连接监听
     */
    fun setConnectionListener(connectionInterface: HelperCallback.ConnectionInterface) {
        this.connectionListener = connectionInterface
    }

    /**
     * 控制投屏设备监听
     */
    fun setControlDeviceListener(controlDeviceInterface: HelperCallback.ControlDeviceInterface) {
        // The listener is read on each callback, so replacing it redirects all later events.
        this.controlDeviceListener = controlDeviceInterface
    }

    /**
     * 设备列表监听
     */
    fun setDeviceListListener(deviceListInterface: HelperCallback.DeviceListInterface) {
        this.deviceListListener = deviceListInterface
    }

    /**
     * 设置播放地址
     */
    fun setPlaySourceUrl(movieName: String?, sourceUrl : String) {
        mPlayUrl = sourceUrl
        // A null movie name is stored as an empty string.
        mPlayMovieName = movieName ?: ""
    }

    /**
     * 开始轮询
     */
    fun startLooper() {
        // The flag must be set before the timer starts, or the first tick would stop it
        // immediately.
        looping = true
        startPositionPolling()
    }

    /**
     * 投屏播放
     */
    fun startPlay() {

        logD("当前播放地址：$mPlayUrl")
        // An empty URL reports code -1 and leaves playCompleted and the player untouched.
        if (TextUtils.isEmpty(mPlayUrl)) {
            controlDeviceListener?.onDeviceStart(-1, "投屏地址为空")
            return
        }
        // 重置看完标识位
        playCompleted = false

        val mediaInfo = MediaInfo()
        if (!TextUtils.isEmpty(mPlayUrl)) {
            // The media id is the URL's bytes in Base64 without line breaks; the raw URL is also
            // sent as the uri.
            mediaInfo.mediaId = Base64.encodeToString(mPlayUrl.toByteArray(), Base64.NO_WRAP) //原始片源地址需要base64
            mediaInfo.uri = mPlayUrl
            mediaInfo.mediaName = mPlayMovieName
        }
        mediaInfo.mediaType = 2
        player?.setDataSource(mediaInfo)
        // The result arrives in controlCallback, which starts polling on success.
        player?.start(controlCallback)
    }

    /**
     * 开始刷新设备列表
     */
    fun startRefreshDeviceList() {
        // Discovered devices arrive through registryListener and are passed on to the device list
        // listener.
        DLNAManager.getInstance().startBrowser(30)
    }

    /**
     * 停止播放
     */
    fun stop() {
        // No callback is given, so the outcome is not reported, and the polling flag stays
        // unchanged here.
        player?.stop(null)
    }

    /**
     * 停止播放进度轮询
     */
    fun stopLooper() {
        // Only clears the flag; the running TimeLooper stops itself on its next tick.
        looping = false
    }

    /**
     * 停止刷新设备列表
     */
    fun stopRefreshDeviceList() {
        DLNAManager.getInstance().stopBrowser();
    }

    /**
     * 切换播放地址
     */
    fun switchPlaySource(movieName: String?, sourceUrl: String) {
        // Playback restarts with the new source without clearing polling first; startPlay resets
        // the completion flag.
        setPlaySourceUrl(movieName, sourceUrl)
        startPlay()
    }

}
