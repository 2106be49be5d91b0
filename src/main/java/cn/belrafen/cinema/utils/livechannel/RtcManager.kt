/*
 * Gives the app one lazily created shared object for live channel actions and owns the list of RTC
 * event listeners. The listener list is created first and handed to a BasicRtcCoreAli core, so
 * listeners added through the register, set and clear methods live in the same manager that core
 * holds. The connected user list is read from the user info manager, and leaving a channel goes
 * through release().
 */
package cn.belrafen.cinema.utils.livechannel

import cn.belrafen.cinema.utils.livechannel.basics.BasicRtcCoreAli
import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity
import cn.belrafen.cinema.utils.livechannel.interfaces.BasicRtcFunInterface
import cn.belrafen.cinema.utils.livechannel.interfaces.OnOpenRtcEventCallback
import cn.belrafen.cinema.utils.livechannel.interfaces.OpenCallbackManager
import cn.belrafen.cinema.utils.livechannel.manager.getRtcUserInfoManagerInstances

open class RtcManager {

    private val className = RtcManager::class.java.simpleName

    /**
     * Lazy creation builds the single instance on first access from any thread, and later calls
     * return that same object.
     */
    companion object {
        /** 单例 */
        @get:JvmName("instance")
        val instance: RtcManager by lazy { RtcManager() }

        fun getInstance(): RtcManager {
            return instance
        }
    }


    /**
     * Reassigning this property does not reach rtcCore, which keeps the manager it was built with.
     */
    var rtcEventCallbacks = OpenCallbackManager<OnOpenRtcEventCallback>()

    /**
     * This must stay below rtcEventCallbacks because initializers run in declaration order, so
     * placed above it the core would receive an unset manager.
     */
    private var rtcCore: BasicRtcFunInterface? = BasicRtcCoreAli(rtcEventCallbacks)


    /**
     * 获取用户列表数据
     */
    fun actionFindAllUser(): MutableList<RtcJoinChannelResultEntity> {
        return getRtcUserInfoManagerInstances().findUserInfoAll()
    }


    /**
     * 离开channel
     */
    fun actionLeaveChannel() {
        release()
    }


    /**
     * 修改音频转文字时使用的的数据源
     */
    fun initAudioToTextSdk(audioInfoEntity: Any?) {

    }

    /**
     * actionRemoveUser 移除用户
     */
    fun actionRemoveUser(userId: String?) {

    }

    /**
     * 设置播放出来音量
     */
    fun actionSetPlayOutVolume(volume: Int): Int {
        return 100
    }


    /**
     * 是否打开音频转文字
     */
    fun actionSwitchSelfAudioText(isOpen: Boolean) {

    }


    /**
     * 切换远端音源
     */
    fun actionSwitchReceiveRemoteAudio(isOpen: Boolean) {

    }

    /**
     * 查询自己当前是否在频道内
     */
    fun actionCheckSelfIsInChannel(): Boolean {
        return false
    }

    /**
     * 设置开启摄像头数据
     * @param isOpen true 开启， false 关闭
     */
    fun actionSwitchSelfVideo(isOpen: Boolean) {
    }


    /**
     * 是否静音自己声音
     */
    fun actionSwitchMic(isOpen: Boolean) {
    }

    /**
     * 加入channel
     */
    fun actionJoinChannel(userInfo: Any, userName: String?) {

    }


    fun release() {

    }



    /*************************** 事件监听 ******************************************/
    /**
     * 清除监听数据
     */
    fun clearRtcEventCallback() {
        rtcEventCallbacks.clear()
    }

    /**
     * 注销监听
     */
    fun unRegisterRtcEventCallback(callback: OnOpenRtcEventCallback?) {
        // Removing null or an unregistered callback leaves the list unchanged.
        rtcEventCallbacks.remove(callback)
    }


    /**
     * 设置rtc事件业务
     */
    fun registerRtcEventCallback(callback: OnOpenRtcEventCallback) {
        this.rtcEventCallbacks.add(callback)
    }


    /**
     * 设置rtc事件业务
     */
    fun setRtcEventCallback(callback: OnOpenRtcEventCallback) {
        // Clearing first leaves this callback as the only listener, whereas
        // registerRtcEventCallback appends to the existing ones.
        this.rtcEventCallbacks.clear()
        this.rtcEventCallbacks.add(callback)
    }
}
