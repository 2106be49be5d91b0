/*
 * Keeps one shared instance holding the channel settings last fetched from the server, and answers
 * whether the audio and pip switches are shown and switched on. Until requestGetChannelSettingData
 * succeeds and stores mSettingContent, every switch and item query returns false.
 * settingItemSwitch changes one switch locally first, then sends both switch values in one update
 * request. It writes the saved values back if the server reports no update or the request fails.
 * Callers get results only through the two listener interfaces.
 */
package cn.belrafen.cinema.activity.privtecinema.function

import android.text.TextUtils

import cn.belrafen.cinema.entity.privatelive.GetChannelSettingEntity
import cn.belrafen.cinema.entity.privatelive.GetChannelSettingEntity.GetChannelSettingContent
import cn.belrafen.cinema.entity.privatelive.UpdateChannelSettingEntity
import cn.belrafen.cinema.entity.privatelive.UpdateChannelSettingRequestBody
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.view.pip.util.WindowPermissionCheck

import com.belrafen.vcinemalibrary.base.BaseApplication

/**
 * 类描述：私人影院设置状态管理函数
 */
class PrivateLiveSettingStateFunction {

    companion object {
        const val KEY_STATUS_AUDIO = 1000
        const val KEY_STATUS_PIP = 1001

        /**
         * The companion helpers read this single synchronized lazy instance, so settings stored
         * through INSTANCE are what isOpenAudio, isOpenPip and isShowItemPip see.
         */
        val INSTANCE: PrivateLiveSettingStateFunction by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PrivateLiveSettingStateFunction() }

        /***
         * 是否开启音频导播
         * **/
        fun isOpenAudio(): Boolean {
            return INSTANCE.getSwitchStatusFromKey(KEY_STATUS_AUDIO)
        }
        /***
         * 是否开启小窗模式
         * **/
        fun isOpenPip(): Boolean {
            // The window permission is checked first, so without it the stored pip switch is not
            // read at all.
            return WindowPermissionCheck.checkPermission(BaseApplication.getContext()) && INSTANCE.getSwitchStatusFromKey(KEY_STATUS_PIP)
        }
        /**
         * 是否显示小窗item
         * */
        fun isShowItemPip(): Boolean {
            return INSTANCE.mIsShowPip
        }
    }

    /**
     * Defaults to true and is overwritten by every requestGetChannelSettingData call with a
     * non-empty channel id, before the request runs and whether or not it succeeds.
     */
    var mIsShowPip = true
    /***
     * 设置内容模型
     * **/
    var mSettingContent: GetChannelSettingContent? = null
    /***
     * 是否显示相应item
     * @param key 状态key
     * @return 是否显示
     * **/
    fun getItemShow(key: Int): Boolean {
        // The return inside apply leaves the whole function, so the final false is reached only
        // when no content is stored. The pip item's visibility ignores the server content and
        // depends only on mIsShowPip.
        mSettingContent?.apply {
            return when (key) {
                KEY_STATUS_AUDIO -> sys_phonetics == 1
                KEY_STATUS_PIP -> mIsShowPip
                else -> false
            }
        }
        return false
    }
    /***
     * 通过key获取对应开关的状态
     * @param key 状态key
     * @return 状态 默认为false 关闭状态
     * **/
    fun getSwitchStatusFromKey(key: Int): Boolean {
        mSettingContent?.apply {
            when (key) {
                // Audio counts as on only when both the system flag and the user flag are 1;
                // sys_phonetics 1 with phonetics 0 gives false. Keys other than the two fall
                // through to the default false.
                KEY_STATUS_AUDIO -> return sys_phonetics == 1 && phonetics == 1
                KEY_STATUS_PIP -> return mIsShowPip && fenestella == 1
            }
        }
        return false
    }

    /***
     * 获取频道总设置情况
     * **/
    fun requestGetChannelSettingData(
        channelId: String?,
        isShowPip: Boolean,
        settingStatusListener: SettingStatusAllListener?) {
        // A null or empty channel id reports an error without a request and leaves mIsShowPip
        // unchanged.
        if (TextUtils.isEmpty(channelId)) {
            settingStatusListener?.onError("获取状态失败")
            return
        }
        mIsShowPip = isShowPip
        RequestManager.get_channel_setting(
            channelId!!,
            object : ObserverCallback<GetChannelSettingEntity>() {
                override fun onSuccess(getChannelSettingEntity: GetChannelSettingEntity?) {
                    try {
                        if (getChannelSettingEntity?.content == null){
                            settingStatusListener?.onError("获取状态失败")
                        }else {
                            // Content is replaced only on a successful response with content, so a
                            // failed fetch keeps the previous settings.
                            mSettingContent = getChannelSettingEntity.content!!
                            settingStatusListener?.onSuccess(getChannelSettingEntity.content!!)
                        }
                    }catch (e : Exception){
                        e.printStackTrace()
                        settingStatusListener?.onError("获取状态失败")
                    }
                }

                override fun onFailed(message: String?) {
                    // A null failure message reaches the listener as an empty string.
                    settingStatusListener?.onError(message ?: "")
                }
            })
    }

    /***
     * 获取频道设置情况单个更新
     * **/
    fun settingItemSwitch(channelId: String?, userId: String?, key: Int, isOpen: Boolean, settingStatusUpdateListener: SettingStatusUpdateListener?) {
        // The content object and its old values are captured now, so a rollback writes into this
        // same object even if mSettingContent is replaced before the response arrives. When
        // nothing is stored, the old values are null and a rollback changes nothing.
        val content = mSettingContent
        val oldPhonetics = content?.phonetics
        val oldFenestella = content?.fenestella
        when (key) {
            // The local state changes before the request and is restored if the update fails.
            KEY_STATUS_AUDIO -> mSettingContent?.phonetics = if (isOpen) 1 else 0
            KEY_STATUS_PIP -> mSettingContent?.fenestella = if (isOpen) 1 else 0
            else -> return
        }
        val requestBody = UpdateChannelSettingRequestBody()
        requestBody.channel_id = channelId!!
        requestBody.user_id = userId!!
        // Both switch values are always sent, with the changed one already updated. For example,
        // turning audio off with fenestella 1 sends phonetics "0" and fenestella "1".
        requestBody.phonetics = mSettingContent?.phonetics.toString()
        requestBody.fenestella = mSettingContent?.fenestella.toString()
        RequestManager.update_channel_setting(requestBody, object : ObserverCallback<UpdateChannelSettingEntity>() {
                override fun onSuccess(updateChannelSettingEntity: UpdateChannelSettingEntity?) {
                    // The update counts only when update_status is exactly true; a null entity or
                    // content gives false.
                    val isUpdated = updateChannelSettingEntity?.content?.update_status == true && updateChannelSettingEntity != null
                    if (!isUpdated) {
                        restoreSwitches(content, oldPhonetics, oldFenestella)
                    }
                    // A rejected update still arrives as onSuccess(false), after the rollback,
                    // rather than as onError.
                    settingStatusUpdateListener?.onSuccess(isUpdated)
                }

                override fun onFailed(message: String?) {
                    restoreSwitches(content, oldPhonetics, oldFenestella)
                    // When the failure message is null, the switch is rolled back but the listener
                    // is not called.
                    if (message != null){
                        settingStatusUpdateListener?.onError(message)
                    }
                }
            })
    }

    /**
     * Only the non-null old values are written back, and nothing is written when the captured
     * content is null.
     */
    private fun restoreSwitches(content: GetChannelSettingContent?, oldPhonetics: Int?, oldFenestella: Int?) {
        content?.apply {
            oldPhonetics?.let { phonetics = it }
            oldFenestella?.let { fenestella = it }
        }
    }

    /**
     * 总开关回调
     * */
    interface SettingStatusAllListener {
        fun onSuccess(getChannelSettingContent: GetChannelSettingContent)
        fun onError(msg: String)
    }

    /**
     * 开关状态更新到服务器回调
     * */
    interface SettingStatusUpdateListener {
        fun onSuccess(isUpdateSuccess: Boolean)
        fun onError(msg: String)
    }
}
