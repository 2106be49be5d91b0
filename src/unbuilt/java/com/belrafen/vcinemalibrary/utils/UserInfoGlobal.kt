package com.belrafen.vcinemalibrary.utils

import com.belrafen.vcinemalibrary.entity.authentication.Constants

/**
 * The signed-in user's fields (user id 0 when nobody is signed in) and this device's id, kept in
 * SharedPreferences through SPUtils, so they outlive the process.
 */
class UserInfoGlobal private constructor() {

    var userId: Int
        get() = SPUtils.getInstance().getInt(KEY_USER_ID)
        set(value) = SPUtils.getInstance().saveInt(KEY_USER_ID, value)

    var phone: String?
        get() = SPUtils.getInstance().getString(KEY_PHONE)
        set(value) = SPUtils.getInstance().saveString(KEY_PHONE, value ?: "")

    var pumpkinSeedNum: Int
        get() = SPUtils.getInstance().getInt(KEY_SEED_NUM)
        set(value) = SPUtils.getInstance().saveInt(KEY_SEED_NUM, value)

    /** Set while a WeChat sign-in or share started from this app is under way. */
    var isWechatStart: Boolean = false

    /**
     * This installation's device id: made once at random and kept from then on.
     */
    @Synchronized
    fun getmDeviceId(): String {
        var deviceId = SPUtils.getInstance().getString(Constants.SP_DEVICE_ID)
        if (deviceId.isNullOrEmpty()) {
            deviceId = DeviceUtils.genRandomStr()
            SPUtils.getInstance().saveString(Constants.SP_DEVICE_ID, deviceId)
        }
        return deviceId
    }

    /** True when the given user id is the signed-in user's. */
    fun isSelf(otherUserId: Int): Boolean = userId == otherUserId

    companion object {
        private const val KEY_USER_ID = "user_info_user_id"
        private const val KEY_PHONE = "user_info_phone"
        private const val KEY_SEED_NUM = "user_info_pumpkin_seed_num"

        @JvmField
        val instance: UserInfoGlobal = UserInfoGlobal()

        @JvmStatic
        fun getInstance(): UserInfoGlobal = instance
    }
}
