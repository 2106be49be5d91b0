/*
 * Public entry point that an app calls to start the SDK, pick its server environment, fetch DRM
 * play URLs and report player events. init must run first because it stores the Application and
 * the key pair in InfoManager. Every request or report method checks isInitialized and returns
 * silently otherwise. The three state-change methods translate their own state types into
 * PlayLogType codes for PlayerLogEventManager, while prepare and time events pass their arguments
 * through unchanged.
 */
package com.valtarel.sdk

import android.app.Application
import android.text.TextUtils

import com.valtarel.sdk.api.EnvEnum
import com.valtarel.sdk.base.logger.ValtarelLoggerGlobal
import com.valtarel.sdk.func.drm.DrmManager
import com.valtarel.sdk.func.log.LogConstants.PlayLogType
import com.valtarel.sdk.func.log.PlayerLogEventManager
import com.valtarel.sdk.params.callback.OnPlayUrlCallback
import com.valtarel.sdk.params.type.PlayLogActionType
import com.valtarel.sdk.params.type.PlayLogLoadStateType
import com.valtarel.sdk.params.type.PlayLogPlayStateType
import com.valtarel.sdk.util.AppUtil
import com.valtarel.sdk.util.PubLogUtil

/**
 * SDK 入口类
 */
object ValtarelAgent {

    /**
     * 获取 SDK 版本号
     */
    val sdkVersion: String
        get() {
            // The version string is fixed in code and is logged on every read.
            PubLogUtil.d("agent >> gsv >> 1.0.1_20240401")
            return "1.0.1_20240401"
        }

    /**
     * 初始化 SDK
     *
     * @param application
     * @param appKeyId      应用唯一标识To C
     * @param appKeySecret  应用唯一标识To C
     */
    fun init(
        application: Application?,
        appKeyId: String?,
        appKeySecret: String?,
    ) {
        // A null application or an empty key leaves InfoManager untouched, so every later call
        // stays blocked by isInitialized, and only a debug log marks the failure.
        if (application == null) {
            PubLogUtil.d("acis >> Sample SDK uninitialized！！")
            return
        }

        if (appKeyId.isNullOrEmpty() || appKeySecret.isNullOrEmpty()) {
            PubLogUtil.d("acis >> Sample SDK uninitialized！！")
            return
        }

        // 设置上下文
        InfoManager.setApplication(application = application)

        // 初始化 网络请求相关
        InfoManager.setSdkParamsManager(appKeyId, appKeySecret)

        PubLogUtil.d("sdk init >> app_name: ${AppUtil.getAppName()} >> package_name: ${AppUtil.getPackageName()}")

        // The logger starts only after both keys are stored, so it runs on a successful init
        // alone.
        ValtarelLoggerGlobal.initLogger(1, 1000)

    }

    /**
     * 设置环境，适用于开发前调试使用
     * 默认为线上环境，debug 默认为测试环境
     *
     * @param isDebug         true：切换为测试环境并开启日志
     * @param isNetInterception 设置网络拦截，日志输出，默认false
     */
    fun setEnvironment(isDebug: Boolean, isNetInterception: Boolean = false) {
        // The interception flag is overwritten on every call, even when isDebug is false. A false
        // isDebug leaves ENVIRONMENT and isOpenLog as they were, so calling setEnvironment(true)
        // and then setEnvironment(false) keeps the test environment with logging on.
        InfoManager.isNetInterception = isNetInterception
        if (isDebug) {
            InfoManager.ENVIRONMENT = EnvEnum.TEST_ENVIRONMENT
            InfoManager.isOpenLog = true
        }
    }

    /**
     * DRM 获取播放 URL
     *
     * @param userId   用户 ID
     * @param movieId  视频 ID
     * @param originMovieUrl 视频播放 URL
     * @param callback 获取 DRM 回调
     */
    fun getUrl(userId: String?, movieId: String?, originMovieUrl: String?, callback: OnPlayUrlCallback) {
        // When the SDK is not initialized, the callback is never invoked.
        if (!isInitialized()) return
        PubLogUtil.d("agent >> gu >> id: $movieId , url: $originMovieUrl")
        DrmManager.getPlayDrmUrl(userId, movieId, originMovieUrl, callback)
    }

    /**
     * Player 操作日志上报
     *
     * @param stateType 播放器操作类型
     */
    fun onPlayerLogAction(stateType: PlayLogActionType) {
        if (!isInitialized()) return
        PubLogUtil.d("agent >> opla >> state: $stateType")
        // For example, STATE_PAUSE_BACKGROUND reports PLAY_OTHER_STATE and STATE_PLAY_FOREGROUND
        // reports PLAY_PAUSE_START_STATE. Any action type not listed here is dropped without a
        // report.
        when (stateType) {
            PlayLogActionType.STATE_PLAY -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_START_STATE)
            PlayLogActionType.STATE_PAUSE -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_PAUSE_STATE)
            PlayLogActionType.STATE_PAUSE_BACKGROUND -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_OTHER_STATE)
            PlayLogActionType.STATE_PLAY_FOREGROUND -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_PAUSE_START_STATE)
            PlayLogActionType.STATE_SEEKED -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_SEEK_STATE)
            else -> {}
        }
    }

    /**
     * Player 日志 onPrepare
     *
     * @param movieId  视频 ID
     * @param movieUrl 视频播放 URL
     */
    fun onPlayerLogOnPrepareAction(movieId: String?, movieUrl: String?) {
        if (!isInitialized()) return
        PubLogUtil.d("agent >> oplopa >> id:" + movieId + " , url: " + movieUrl)
        // movieId and movieUrl may be null and are passed on as they are.
        PlayerLogEventManager.actionOnPrepare(movieId, movieUrl)
    }

    /**
     * Player 日志 加载状态变化
     *
     * @param stateType 加载状态
     */
    fun onPlayerLogPlayLoadStateChanged(stateType: PlayLogLoadStateType) {
        if (!isInitialized()) return
        PubLogUtil.d("agent >> oplplsc >> state: $stateType")
        when (stateType) {
            PlayLogLoadStateType.STATE_COMPLETION -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_COMPLETE_STATE)
            // Loading start and loading end both report PLAY_BUFFER_STATE, so the code alone
            // cannot tell them apart. Any load state not listed is dropped.
            PlayLogLoadStateType.STATE_LOADING_START -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_BUFFER_STATE)
            PlayLogLoadStateType.STATE_LOADING_END -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_BUFFER_STATE)
            PlayLogLoadStateType.STATE_SEEK_END -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_SEEK_STATE)
            else -> {}
        }
    }

    /**
     * Player 日志 播放状态变化
     *
     * @param stateType 播放状态
     */
    fun onPlayerLogPlayStateChanged(stateType: PlayLogPlayStateType) {
        if (!isInitialized()) return
        PubLogUtil.d("agent >> oplpsc >> state: $stateType")
        // STATE_PLAYING and STATE_PAUSED send the same codes as STATE_PLAY and STATE_PAUSE in
        // onPlayerLogAction, and STATE_STOPPED maps to PLAY_RETURN_STATE.
        when (stateType) {
            PlayLogPlayStateType.STATE_PLAYING -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_START_STATE)
            PlayLogPlayStateType.STATE_PAUSED -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_PAUSE_STATE)
            PlayLogPlayStateType.STATE_STOPPED -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_RETURN_STATE)
            PlayLogPlayStateType.STATE_COMPLETED -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_COMPLETE_STATE)
            PlayLogPlayStateType.STATE_ERROR -> PlayerLogEventManager.actionPlayerType(PlayLogType.PLAY_ERROR_STATE)
            else -> {}
        }
    }

    /**
     * Player 日志 播放进度变化
     *
     * @param currentTime 当前时间
     * @param duration    总时长
     */
    fun onPlayerLogPlayTimeChanged(currentTime: Long, duration: Long) {
        if (!isInitialized()) return
        PubLogUtil.d("agent >> oplptc >> currTime: $currentTime , duration:$duration")
        // Both values are passed unchecked, so currentTime may exceed duration, and their unit is
        // whatever the caller uses.
        PlayerLogEventManager.actionPlayChange(currentTime, duration)
    }

    /**
     * 判断是否初始化
     *
     * @return true：已初始化 ， false：未初始化
     */
    private fun isInitialized(): Boolean {
        // TextUtils.isEmpty treats null as empty, so a missing SdkParamsManager yields false.
        // Because init rejects empty keys, this is true only after a successful init.
        if (!TextUtils.isEmpty(InfoManager.getSdkParamsManager()?.apiKeyID) && !TextUtils.isEmpty(
                InfoManager.getSdkParamsManager()?.apiSecretKey
            )
        ) {
            return true
        }
        PubLogUtil.d("acis >> Sample SDK uninitialized！！")
        return false
    }

}
