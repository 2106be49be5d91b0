/*
 * Adapts the AliPlayer SDK to the BaseInternalPlayer contract. It creates and configures one
 * native player, turns most public commands into an AliPlayer call plus a numeric state update and
 * event, and turns AliPlayer callbacks back into player and error events. setDataSource must run
 * first for each media: it clears any existing player, reattaches the listeners, chooses a VidAuth
 * or UrlSource, and calls prepare with autoplay off. Commands that arrive before preparing
 * finishes are kept in mTargetState and startSeekPos, and the prepared listener replays them.
 * Report events are turned into JSON on a thread pool and handed back to the main looper through
 * mHandler.
 */
package com.belrafen.base.player.player

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder

import cn.belrafen.base.util_lib.LogUtil

import com.aliyun.dns.DomainProcessor
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.AliPlayerGlobalSettings
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.google.gson.Gson
import com.belrafen.base.player.config.AppContextAttach
import com.belrafen.base.player.config.PlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.log.PLog

import java.util.concurrent.Executors

/**
 * 基于阿里云集成SDK的实际的mediaPlayer
 */
class AliYunPlayer : BaseInternalPlayer() {

    /**
     * 播放器实例
     */
    var mAliPlayer: AliPlayer? = null
        /**
         * Other code can read the player but only this class replaces it; it is null after destroy
         * until setDataSource creates a new one.
         */
        private set

    private val TAG = "AliYunPlayer"
    private val TAG_INFO = "AliYun_info"

    /**
     * Updated from CurrentPosition info callbacks and set ahead of time by seekTo;
     * getCurrentPosition reads it only in states 2 to 4.
     */
    private var mCurrentPosition: Long = 0 //当前位置
    /**
     * Holds the latest BufferedPosition value; seekTo and reset set it back to 0.
     */
    private var mBufferPosition: Long = 0 //缓冲进度
    /**
     * Wall-clock milliseconds stored by onLoadingBegin and cleared by onLoadingEnd. A begin at
     * 1000 and an end at 1800 send both times, so receivers can compute an 800 ms stall.
     */
    private var bufferStartTime: Long = 0 //缓冲开始时间
    /**
     * Position to seek to once prepared, where 0 means none. It is filled from
     * dataSource.startPos, setStartPosition or start(msc), and the prepared listener clears it
     * after use.
     */
    private var startSeekPos = 0
    /**
     * The state the caller last asked for, using the same codes as updateStatus. Commands set it
     * even when they cannot act yet, so the prepared listener can apply it later.
     */
    private var mTargetState = 0 //目标播放状态
    /**
     * Runs only the JSON serialization of report events. destroy shuts it down, and setDataSource
     * creates a new pool if it is shut down.
     */
    private var executor = Executors.newFixedThreadPool(5)
    companion object {
        // One Gson instance is shared by all instances through the companion object.
        val mGson = Gson()
    }

    /**
     * 其目的是为了在阿里云这里遇到复杂度比较大的方法执行后丢进Handler去执行，防止出现卡顿
     */
    val mHandler = Handler(Looper.getMainLooper(), Handler.Callback {message ->
        val info = message.obj as String
        // The message object is the JSON string sent by the report listener, and the what value is
        // not checked. Because the handler uses the main looper, the event is submitted on the
        // main thread, not on an executor thread.
        val outBundle = BundlePool.obtain()
        outBundle.putString("string_data", info)
        submitPlayerEvent(-99054, outBundle)
        return@Callback true
    })

    init {
        // The player is created as soon as the instance is built. The config below applies only to
        // this player, while the AliPlayerGlobalSettings calls change settings for the whole
        // process.
        mAliPlayer = AliPlayerFactory.createAliPlayer(AppContextAttach.getApplicationContext())

        //开启硬解
        LogUtil.d("dev_debug_player", "enableHardwareDecoder player   ：  false")
        // Hardware decoding starts enabled; option 87780 can switch it later.
        mAliPlayer?.enableHardwareDecoder(true)

        //设置播放器参数
        val config = mAliPlayer!!.config
        //停止时清空画面
        config.mClearFrameWhenStop = true

        //禁用重试机制
        config.mNetworkRetryCount = 0

        //TV上开启VideoTunnel渲染
        if (PlayerLibrary.IS_TV) {
            // Only the TV build turns on tunnel rendering at creation; option 87779 can change it
            // for this player.
            config.mEnableVideoTunnelRender = true
        }
        // The changed config is written back through the setter, the same get, modify and set
        // pattern that option uses.
        mAliPlayer!!.config = config
        // These global network and DNS settings are applied before any prepare call, as the
        // comment below requires.
        AliPlayerGlobalSettings.setUseHttp2(false)

        //在播放之前设置这个
        AliPlayerGlobalSettings.setDNSResolve("dns.alidns.com:443", "223.5.5.5")
        AliPlayerGlobalSettings.enableHttpDns(true)

        // Every new instance registers the domains again on the shared DomainProcessor singleton.
        initDnsPreResolveDomain()
    }

    /**
     * 判断是否可用
     */
    private fun available() = mAliPlayer != null

    /**
     * 异常处理
     */
    private fun handleException(e: Exception?) {
        // The stack trace is printed and the player is reset. reset sets mTargetState to 0, but
        // pause, resume and start set their own target after the catch, so that value replaces the
        // 0.
        e?.printStackTrace()
        // After a failure the player is left in state 0 and needs a new setDataSource before it
        // can play.
        reset()
    }

    /**
     * 预解析的域名
     */
    private fun initDnsPreResolveDomain(){
        // Fixed host names, each added to the DomainProcessor pre-resolve set by the loop below.
        val list: MutableList<String?> = ArrayList()

        list.add("host01.example")
        list.add("host02.example")
        list.add("host03.example")
        list.add("host04.example")
        list.add("host05.example")
        list.add("host06.example")
        list.add("host07.example")
        list.add("host08.example")
        list.add("host09.example")
        list.add("host10.example")
        list.add("host11.example")
        list.add("host12.example")
        list.add("host13.example")
        list.add("host14.example")
        list.add("host15.example")
        list.add("host16.example")
        list.add("host17.example")
        list.add("host18.example")
        list.add("host19.example")
        list.add("host20.example")
        list.add("host21.example")
        list.add("host22.example")
        list.add("host23.example")
        list.add("host24.example")
        list.add("host25.example")
        list.add("host26.example")

        for (domain in list) {
            DomainProcessor.getInstance().addPreResolveDomain(domain)
        }
    }


    /**
     * 重置监听
     */
    private fun resetListener() {
        // Detaches all eleven listeners that setDataSource attaches, so callbacks stop reaching
        // this object until they are set again.
        if (!available()) {
            return
        }
        mAliPlayer!!.setOnPreparedListener(null)
        mAliPlayer!!.setOnVideoSizeChangedListener(null)
        mAliPlayer!!.setOnCompletionListener(null)
        mAliPlayer!!.setOnErrorListener(null)
        mAliPlayer!!.setOnInfoListener(null)
        mAliPlayer!!.setOnSeekCompleteListener(null)
        mAliPlayer!!.setOnRenderingStartListener(null)
        mAliPlayer!!.setOnLoadingStatusListener(null)
        mAliPlayer!!.setOnSnapShotListener(null)
        mAliPlayer!!.setOnReportEventListener(null)
        mAliPlayer!!.setOnTrackChangedListener(null)
    }

    /**
     * 设置准备完成监听
     */
    private val mPrepareListener = IPlayer.OnPreparedListener {
        // State 2 is set first, because the seekTo and start calls below only accept state 2 or
        // higher.
        PLog.d(TAG, "onPrepared..." + mAliPlayer!!.duration)
        updateStatus(2)
        if (mAliPlayer == null) {
            return@OnPreparedListener
        }
        val width = mAliPlayer!!.videoWidth
        val height = mAliPlayer!!.videoHeight
        val outBundle = BundlePool.obtain()
        // The video width goes in int_arg1 and the height in int_arg2, the same keys the
        // size-changed listener uses.
        outBundle.putInt("int_arg1", width)
        outBundle.putInt("int_arg2", height)
        LogUtil.d("AD_PLAYER_LOG", "a li yun player prepare")
        val trackInfos: List<TrackInfo> = mAliPlayer?.mediaInfo?.trackInfos ?: emptyList()
        // The track listing and current-track lookups only write logs.
        trackInfos.forEach { trackInfo: TrackInfo ->
            val defintion: String = trackInfo.vodDefinition
            LogUtil.d(TAG,"播放器准备好了，含有一个码率：$defintion")
        }
        if (mAliPlayer?.currentTrack(TrackInfo.Type.TYPE_VOD) != null) {
            LogUtil.d(TAG,"播放器准备好了，当前在播放的码率：" + mAliPlayer?.currentTrack(TrackInfo.Type.TYPE_VOD)?.vodDefinition)
        } else {
            LogUtil.d(TAG,"播放器准备好了，当前在播放的码率为null")
        }
        submitPlayerEvent(-99018, outBundle)
        // The seek target is pulled back to no later than one second before the end. For example,
        // duration 60000 and startSeekPos 59800 gives 59000. seekTo is called with notifyOutside
        // false, so it sends the internal seek event code.
        if (startSeekPos != 0) {
            if (startSeekPos > getDuration() - 1000) {
                startSeekPos = getDuration() - 1000 //防止从最后位置开始播放
            }
            seekTo(startSeekPos, false)
            startSeekPos = 0
        }
        //如过在缓冲前就调用了start ,开始播放要在prepare后
        PLog.d(TAG,"mTargetState = $mTargetState")
        // Replays the command that arrived while preparing: 4 pauses, 3 starts and 5 resets. Any
        // other value leaves the player prepared but not playing, since autoplay is off.
        when (mTargetState) {
            4 -> pause()
            3 -> start()
            5 -> reset() //准备过程中调用了stop
            else -> {
            }
        }
    }

    /**
     * 设置视频尺寸变化监听
     */
    private val mSizeChangedListener = IPlayer.OnVideoSizeChangedListener { width, height ->
        val outBundle = BundlePool.obtain()
        // Sends the new size with the same int_arg1 and int_arg2 keys as the prepared event.
        outBundle.putInt("int_arg1", width)
        outBundle.putInt("int_arg2",height)
        submitPlayerEvent(-99017, outBundle)
    }

    /**
     * 设置播放完成结束时的监听
     */
    private val mCompletionListener = IPlayer.OnCompletionListener {
        PLog.d(TAG,"PLAYER_EVENT_ON_PLAY_COMPLETE")
        // The state and the target are both set to 6. resume and seekTo accept state 6, but
        // start(), which needs 2 or 4, does not.
        updateStatus(6)
        mTargetState = 6
        submitPlayerEvent(-99016, null)
    }

    /**
     * 播放过程中遇到的错误监听
     */
    private val mErrorListener = IPlayer.OnErrorListener { errorInfo: ErrorInfo? ->
        if (errorInfo == null) {
            // A null ErrorInfo is ignored, and the state does not change.
            return@OnErrorListener
        }
        PLog.d(TAG,"Error: ${errorInfo.code},${errorInfo.msg},${errorInfo.extra}")
        // The state and the target become -1. The error code value goes in int_arg1 and the
        // message in string_data.
        updateStatus(-1)
        mTargetState = -1
        val outBundle = BundlePool.obtain()
        outBundle.putInt("int_arg1",errorInfo.code.value)
        outBundle.putString("string_data", errorInfo.msg)
        submitErrorEvent(-88011, outBundle)
    }

    /**
     * 播放中的提示监听
     */
    private val mInfoListener =
        IPlayer.OnInfoListener { infoBean: InfoBean? ->
            if (infoBean == null) {
                return@OnInfoListener
            }
            // Only three info codes change local state. Every non-null info, including these
            // three, is also sent as a general event with its code, extra value and extra message.
            when (infoBean.code) {
                InfoCode.CurrentPosition -> setMCurrentPosition(infoBean.extraValue)
                InfoCode.BufferedPosition -> {
                    mBufferPosition = infoBean.extraValue
                    // The buffered position is narrowed to Int before it is passed on.
                    submitBufferingUpdate(mBufferPosition.toInt(), null)
                }
                //网络重试时重新加载
                InfoCode.NetworkRetry -> {
                    // On NetworkRetry info the player reloads the current source.
                    mAliPlayer?.reload() //刷新
                }
                else -> {
                }
            }
            val outBundle = BundlePool.obtain()
            outBundle.putInt("int_data", infoBean.code.value)
            outBundle.putLong("long_data", infoBean.extraValue)
            outBundle.putString("string_data", infoBean.extraMsg)
            submitPlayerEvent(-99055, outBundle)
        }

    /**
     * 设置播放开始渲染监听
     */
    private val mRenderingStartListener = IPlayer.OnRenderingStartListener {
        if (mAliPlayer != null) {
            // Each time rendering starts, track -1 is selected again, the same selection that
            // option 87775 and setDataSource use to return to adaptive bitrate.
            mAliPlayer!!.selectTrack(-1)
        }
        PLog.d(TAG,"onRenderingStart  selectTrack  -1")
        PLog.d(TAG,"MEDIA_INFO_VIDEO_RENDERING_START")
        submitPlayerEvent(-99015, null)
    }

    /**
     * 设置seek完成监听
     */
    private val mOnSeekCompleteListener = IPlayer.OnSeekCompleteListener {
        PLog.d(TAG,"EVENT_CODE_SEEK_COMPLETE")
        // Sends the seek-complete event without a bundle.
        submitPlayerEvent(-99014, null)
    }

    /**
     * 正在缓存的回调,以及进度条
     */
    private val mLoadingStatusListener: IPlayer.OnLoadingStatusListener = object : IPlayer.OnLoadingStatusListener {
        override fun onLoadingBegin() {
            PLog.d(TAG,"MEDIA_INFO_BUFFERING_START")
            // Records when buffering began, to be reported by onLoadingEnd.
            bufferStartTime = System.currentTimeMillis()
            submitPlayerEvent(-99010, null)
        }

        override fun onLoadingEnd() {
            PLog.d(TAG,"MEDIA_INFO_BUFFERING_END")
            val outBundle = BundlePool.obtain()
            outBundle.putLong("long_data", bufferStartTime)
            outBundle.putLong("long_arg1", System.currentTimeMillis())
            submitPlayerEvent(-99011, outBundle)
            // Cleared so that the next begin and end pair starts fresh. An end with no begin would
            // report a start time of 0.
            bufferStartTime = 0
        }

        override fun onLoadingProgress(percent: Int, netSpeed: Float) {
            val outBundle = BundlePool.obtain()
            outBundle.putInt("int_arg1", percent)
            outBundle.putFloat("float_data", netSpeed)
            // Percent goes in int_arg1 and the network speed in float_data.
            submitPlayerEvent(-99901, outBundle)
        }
    }

    /**
     * 设置截图监听（入参是截图的bitmap）
     */
    private val mSnapShotListener =
        IPlayer.OnSnapShotListener { bitmap, width, height ->
            if (bitmap == null) {
                // A null bitmap is dropped, so no event is sent for that snapshot.
                return@OnSnapShotListener
            }
            val outBundle = BundlePool.obtain()
            outBundle.putParcelable("bitmap", bitmap)
            outBundle.putInt("int_arg1", width)
            outBundle.putInt("int_arg2", height)
            submitPlayerEvent(-99053, outBundle)
        }

    private val mOnReportEventListener = object : IPlayer.OnReportEventListener {
        override fun onEventParam(array: MutableMap<String, String>?) {
            // A null map is dropped. Otherwise Gson serializes it on the executor, and the string
            // is posted with what 199 to mHandler, which sends the event on the main looper.
            array ?: return
            executor.submit { ->
                val jsonStr = mGson.toJson(array)
                mHandler.obtainMessage(199, jsonStr).sendToTarget()
            }
        }
    }

    /**
     * 自适应码率切换监听
     */
    private val mOnTrackChangeListener = object : IPlayer.OnTrackChangedListener {
        override fun onChangedSuccess(track: TrackInfo?) {
            // Track changes are only logged, and the state does not change.
            PLog.d(TAG,"自适应码率切换成功：" + (track?.vodDefinition ?: "null"))
        }

        override fun onChangedFail(track: TrackInfo?, error: ErrorInfo?) {
            PLog.d(TAG,"自适应码率切换失败：" + track + "-----原因" + error)
        }
    }

    /****************************************************************************************************/
    /*                                        对外暴露的api                                               */
    /****************************************************************************************************/

    /**
     * 销毁资源
     */
    override fun destroy() {
        // Order of steps: state -2, detach listeners, release, clear the reference, stop the
        // executor, send the event. After this, available() is false, so most commands do nothing
        // until setDataSource creates a player again, and that path does not run the init block's
        // configuration.
        if (!available()) {
            return
        }
        updateStatus(-2)
        resetListener()
        mAliPlayer!!.release()
        mAliPlayer = null
        executor.shutdown()
        submitPlayerEvent(-99009, null)
    }

    /**
     * 获取当前位置
     *
     * @return 当前位置
     */
    override fun getCurrentPosition(): Int {
        // Returns 0 in states below 2 and in states 5 and above. For example, after completion
        // (state 6) it returns 0 even though mCurrentPosition still holds the last value.
        return if (getState() < 2 || getState() >= 5) 0 else mCurrentPosition.toInt()
    }

    /**
     * 播放时长
     *
     * @return 播放时长
     */
    override fun getDuration(): Int {
        // The SDK duration is a Long narrowed to Int. It is 0 when there is no player.
        return (if (mAliPlayer != null) mAliPlayer!!.duration else 0).toInt()
    }

    /**
     * 获取目标播放状态
     *
     * @return 目标播放状态
     */
    override fun getTargetState(): Int {
        return mTargetState
    }

    /**
     * 获取视频高度
     *
     * @return 当前的视频高度
     */
    override fun getVideoHeight(): Int {
        return if (available()) {
            mAliPlayer!!.videoHeight
        } else 0
    }

    /**
     * 获取视频宽度
     *
     * @return 当前的视频宽度
     */
    override fun getVideoWidth(): Int {
        return if (available()) {
            mAliPlayer!!.videoWidth
        } else 0
    }

    /**
     * 判断播放器是否正在播放
     *
     * @return 当前是否在播放
     */
    override fun isPlaying(): Boolean {
        // Only state 3 counts as playing; paused (4) and completed (6) do not.
        return getState() == 3
    }

    /**
     * 阿里云是否支持杜比音效
     */
    fun isSupportDolbyAudio(): Boolean {
        // A static feature query on the factory that does not use this instance's player.
        return AliPlayerFactory.isFeatureSupport(AliPlayerFactory.SupportFeatureType.FeatureDolbyAudio)
    }

    /**
     * 其他操作
     *
     * @param code 操作码
     * @param bundle 对应参数
     */
    override fun option(code: Int, bundle: Bundle?) {
        // Each code reads bool_data or string_data from the bundle. If the bundle is missing, the
        // call returns without doing anything. Unknown codes are ignored.
        when (code) {
            //切回自适应码率
            87775 -> {
                if (mAliPlayer == null) {
                    return
                }
                // Goes back to adaptive bitrate by selecting track -1.
                mAliPlayer!!.selectTrack(-1)
            }
            //设置缩放模式
            87776 -> {
                bundle ?: return
                // true chooses aspect fill, which crops to fill the view, and false chooses aspect
                // fit.
                val isFullScreen = bundle.getBoolean("bool_data")

                if (mAliPlayer == null) {
                    return
                }
                if (isFullScreen) {
                    mAliPlayer!!.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL
                } else {
                    mAliPlayer!!.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT
                }
            }
            //设置停止时是否清空画面
            87777 -> {
                bundle ?: return
                val isClear = bundle.getBoolean("bool_data")
                if (mAliPlayer == null) {
                    return
                }

                // Get, change and write back the config so that the new stop behaviour takes
                // effect.
                val aliyunConfig = mAliPlayer!!.config
                aliyunConfig.mClearFrameWhenStop = isClear
                mAliPlayer!!.config = aliyunConfig
            }
            //设置http请求头（443端口）
            87778 -> {
                bundle ?: return
                val ipStr = bundle.getString("string_data")
                val config = mAliPlayer!!.config
                // Builds one header from a fixed host, port 443 and the bundle string. A missing
                // string is inserted as the text "null" by Kotlin's string template.
                val ipValue = "X-Titan-Resolve: host21.example:443:$ipStr"
                LogUtil.d(TAG,"taiwu sdk set httpHeader  ：  $ipValue")
                config.setCustomHeaders(arrayOf(ipValue))
                mAliPlayer!!.config = config
            }

            //设置VideoTunnel渲染
            87779 -> {
                bundle ?: return
                // Turns tunnel rendering on or off for this player, with the same get, modify and
                // set pattern.
                val isOpenVideoTunnelRender = bundle.getBoolean("bool_data")
                val config = mAliPlayer!!.config
                config.mEnableVideoTunnelRender = isOpenVideoTunnelRender
                mAliPlayer!!.config = config
            }

            //开关阿里云硬解
            87780 -> {
                bundle ?: return
                val isOpenHardWareDecode = bundle.getBoolean("bool_data")
                LogUtil.d("dev_debug_player", "enableHardwareDecoder000   ：  ${isOpenHardWareDecode}")
                // Switches hardware decoding on or off directly on the player, without going
                // through the config.
                mAliPlayer!!.enableHardwareDecoder(isOpenHardWareDecode)
            }

            //设置http请求头（80端口）
            87781 -> {
                bundle ?: return
                val ipStr = bundle.getString("string_data")
                val config = mAliPlayer!!.config
                // Same as 87778, but with port 80.
                val ipValue = "X-Titan-Resolve: host21.example:80:$ipStr"
                LogUtil.d(TAG,"taiwu sdk set httpHeader  ：  $ipValue")
                config.setCustomHeaders(arrayOf(ipValue))
                mAliPlayer!!.config = config
            }
            else -> {
            }
        }
    }

    /**
     * 暂停
     */
    override fun pause() {
        try {
            // Acts only when the player exists and canPause() allows it. The target is set to 4
            // anyway, so a pause requested while preparing is applied by the prepared listener.
            if (available() && canPause()) {
                mAliPlayer!!.pause()
                updateStatus(4)
                submitPlayerEvent(-99005, null)
            }
        } catch (e: Exception) {
            handleException(e)
        }
        mTargetState = 4
    }

    /**
     * 重置播放器
     */
    override fun reset() {
        if (available()) {
            // Clears the buffer time, buffer position and cached position before the SDK reset, so
            // getters do not report values from the old media.
            bufferStartTime = 0
            mBufferPosition = 0
            setMCurrentPosition(0)
            mAliPlayer!!.reset()
            updateStatus(0)
            submitPlayerEvent(-99008, null)
        }
        // The target becomes 0 even when there is no player.
        mTargetState = 0
    }

    /**
     * 恢复播放
     */
    override fun resume() {
        try {
            // Resumes from state 4 or 6 and sends a different event code from start().
            if (available() && getState() == 4 || getState() == 6) {
                mAliPlayer!!.start()
                updateStatus(3)
                submitPlayerEvent(-99006, null)
            }
        } catch (e: Exception) {
            handleException(e)
        }
        mTargetState = 3
    }

    /**
     *  跳到指定位置
     *
     * @param msc 指定位置
     */
    override fun seekTo(msc: Int) {
        // The public seek always sends the outside seek event; internal callers use notifyOutside
        // false.
        this.seekTo(msc, true)
    }

    private fun seekTo(msc: Int, notifyOutside: Boolean = true) {
        // Allowed only in states 2, 3, 4 and 6. In any other state the seek is dropped without
        // being stored, unlike start(msc). For example, a seek in state 1 is lost, and
        // setStartPosition should be used instead.
        if (available() && (getState() == 2 || getState() == 3 || getState() == 4 || getState() == 6
                    )
        ) {
            PLog.d(TAG,"seek position = $msc")
            val old = mCurrentPosition
            mBufferPosition = 0
            // The cached position is set before the SDK seek, so getCurrentPosition shows the
            // target at once. The event carries the new position in int_data and the old one in
            // int_arg1.
            setMCurrentPosition(msc.toLong())
            // Uses accurate seek mode, not keyframe seeking.
            mAliPlayer!!.seekTo(msc.toLong(), IPlayer.SeekMode.Accurate)
            val outBundle = BundlePool.obtain()
            outBundle.putInt("int_data", msc)
            outBundle.putInt("int_arg1", old.toInt())
            if (notifyOutside) {
                submitPlayerEvent(-99013, outBundle)
            } else {
                submitPlayerEvent(-98001, outBundle)
            }
        }
    }

    /**
     * 初始化播放数据，先reset播放资源，以便更换
     *
     * @param dataSource 待初始化的播放数据
     */
    override fun setDataSource(dataSource: DataSource?) {
        // Any exception here, including the missing-source case, ends in state -1 with an error
        // event.
        try {
            PLog.d(TAG,"setDataSource：$dataSource")
            if (mAliPlayer == null) {
                // Runs only after destroy. Only the player and the executor are created again.
                mAliPlayer = AliPlayerFactory.createAliPlayer(AppContextAttach.getApplicationContext())
                if (mAliPlayer == null) {
                    return
                }
                if (executor.isShutdown) {
                    executor = Executors.newFixedThreadPool(5)
                }
            } else {
                // stop either stops the player or resets it. The explicit reset and the listener
                // removal then always leave a clean player.
                stop()
                reset() //清空数据
                resetListener() //清空监听
            }
            // A null dataSource leaves the player reset, with no listeners and no source.
            if (dataSource == null) return
            //重新设置监听
            mAliPlayer!!.setOnPreparedListener(mPrepareListener)
            mAliPlayer!!.setOnVideoSizeChangedListener(mSizeChangedListener)
            mAliPlayer!!.setOnCompletionListener(mCompletionListener)
            mAliPlayer!!.setOnErrorListener(mErrorListener)
            mAliPlayer!!.setOnInfoListener(mInfoListener)
            mAliPlayer!!.setOnSeekCompleteListener(mOnSeekCompleteListener)
            mAliPlayer!!.setOnRenderingStartListener(mRenderingStartListener)
            mAliPlayer!!.setOnLoadingStatusListener(mLoadingStatusListener)
            mAliPlayer!!.setOnSnapShotListener(mSnapShotListener) //截图监听
            mAliPlayer!!.setOnReportEventListener(mOnReportEventListener)
            mAliPlayer!!.setOnTrackChangedListener(mOnTrackChangeListener)
            //切回自适应码率
            mAliPlayer!!.selectTrack(-1)
            PLog.d(TAG,"setDataSource  selectTrack  -1")
            // Stays in state 1 until the prepared listener sets state 2.
            updateStatus(1)
            // Replaces any earlier setStartPosition value. The prepared listener uses this value.
            startSeekPos = dataSource.startPos
            val vidSts = dataSource.playUrlFromP2p
            val authPlayData = dataSource.authPlayData
            // authPlayData wins over playUrlFromP2p. If both are null, the exception below is
            // caught and becomes an error event.
            if (authPlayData != null) {
                val vid_auth = VidAuth()
                vid_auth.setVid(authPlayData.getVid())
                vid_auth.setPlayAuth(authPlayData.getAuth())
                vid_auth.setRegion(authPlayData.getRegion())
                PLog.d(TAG,
                    "authPlayData != null   set data :  " + authPlayData.getVid() + "    \n   instanceCode:" + hashCode()
                )
                mAliPlayer!!.setDataSource(vid_auth)
            } else {
                if (vidSts == null) {
                    throw IllegalStateException("data is null")
                }
                val source = UrlSource()
                source.setUri(vidSts)
                PLog.d(TAG,"playUrl != null   set data :  $vidSts    \n   instanceCode:${hashCode()}")
                mAliPlayer!!.setDataSource(source)
            }
            // With autoplay off, playback starts only through start() or through the prepared
            // listener replaying target 3.
            mAliPlayer!!.setAutoPlay(false)
            mAliPlayer!!.setFastStart(false) //快速启动
            // The result of prepare comes back through the prepared or error listener.
            mAliPlayer!!.prepare()
            val outBundle = BundlePool.obtain()
            outBundle.putSerializable("serializable_data", dataSource)
            submitPlayerEvent(-99001, outBundle)
        } catch (e: Exception) {
            e.printStackTrace()
            // The state and the target become -1, and the error event is sent without a bundle.
            updateStatus(-1)
            mTargetState = -1
            submitErrorEvent(-88000, null)
        }
    }

    /**
     * 设置输出的渲染
     *
     * @param surfaceHolder SurfaceHolder
     */
    override fun setDisplay(surfaceHolder: SurfaceHolder?) {
        try {
            if (available()) {
                // The display event is sent only when a player exists and the call does not throw.
                mAliPlayer!!.setDisplay(surfaceHolder)
                submitPlayerEvent(-99002, null)
            }
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * 设置循环播放
     *
     * @param looping 是否循环
     */
    override fun setLooping(looping: Boolean) {
        if (available()) {
            // Sets the SDK loop flag; with no player the call does nothing.
            mAliPlayer!!.isLoop = looping
        }
    }

    private fun setMCurrentPosition(value: Long) {
        mCurrentPosition = value
    }

    /**
     * 设置播放倍速
     *
     * @param speed 当前的播放倍速
     */
    override fun setSpeed(speed: Float): Boolean {
        // Returns false when rightState() rejects the current state or the SDK call throws. It
        // returns true only after the speed is set and the event is sent.
        if (!rightState()) {
            return false
        }
        try {
            mAliPlayer!!.speed = speed
            var outBundle = BundlePool.obtain()
            outBundle.putFloat("float_data", speed)
            submitPlayerEvent(-99056, outBundle)
            return true
        } catch (e: java.lang.Exception) {
            handleException(e)
        }
        return false
    }

    override fun setStartPosition(msc: Int) {
        // setDataSource replaces this value with dataSource.startPos, so it lasts only if called
        // after setDataSource and before preparing finishes.
        startSeekPos = msc
    }

    /**
     * 设置输出的渲染器
     *
     * @param surface Surface
     */
    override fun setSurface(surface: Surface?) {
        try {
            if (available()) {
                mAliPlayer!!.setSurface(surface)
                submitPlayerEvent(-99003, null)
            }
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * 设置音量大小
     *
     * @param left  左声道
     * @param right 右声道
     */
    override fun setVolume(left: Float, right: Float) {
        // Gated by rightState(). Only the left value is passed to the SDK's single volume setter.
        if (!rightState()) {
            return
        }

        if (available()) {
            mAliPlayer!!.setVolume(left)
        }
    }

    /**
     * 获取截图
     */
    override fun snapShot(): Boolean {
        if (available()) {
            // true means only that the request was made. The bitmap arrives later through the
            // snapshot listener.
            mAliPlayer!!.snapshot()
            return true
        }
        return false
    }

    /**
     * 开始播放
     */
    override fun start() {
        try {
            // Starts only from state 2 or 4. The target is set to 3 in every case, so a start
            // before preparing finishes is replayed by the prepared listener.
            if (available() && (getState() == 2 || getState() == 4)) {
                mAliPlayer!!.start()
                updateStatus(3)
                submitPlayerEvent(-99004, null)
            }
        } catch (e: Exception) {
            handleException(e)
        }
        mTargetState = 3
    }

    /**
     * 开始播放
     */
    override fun start(msc: Int) {
        // With no player this does nothing, and the target is left unchanged.
        if (available()) {
            // A non-positive msc keeps any earlier start position. Before preparing ends, the
            // stored value is applied by the prepared listener.
            if (msc > 0) {
                if (getState() == 2 || getState() == 4) {
                    seekTo(msc, false)
                } else {
                    this.startSeekPos = msc
                }
            }
            this.start()
        }
    }

    /**
     * 停止播放
     */
    override fun stop() {
        // Stops and sends the stop event.
        this.stop(true)
    }

    /**
     * 停止播放
     *
     * @param addLog 是否添加日志
     */
    override fun stop(addLog: Boolean) {
        try {
            // Stops only from states 2, 3, 4 or 6. In other states it resets instead, which sends
            // the reset event when a player exists.
            if (available() && (getState() == 2 || getState() == 3 || getState() == 4 || getState() == 6
                        )
            ) {
                mAliPlayer!!.stop()
                updateStatus(5)
                if (addLog) {
                    submitPlayerEvent(-99007, null)
                }
            } else {
                reset()
            }
        } catch (e: Exception) {
            // Exceptions here are only printed, without the reset that handleException would do.
            e.printStackTrace()
        }
        // The target ends as 5, replacing the 0 set by reset, so a stop during preparing makes the
        // prepared listener reset.
        mTargetState = 5
    }

    override fun getAudioSessionId(): Int {
        // Always returns 0.
        return 0
    }
}
