package com.belrafen.vcinemalibrary.utils;

import android.text.TextUtils;

import com.belrafen.vcinemalibrary.entity.authentication.Constants;

/**
 * The signed-in user's fields (user id 0 when nobody is signed in) and this device's id, kept in
 * SharedPreferences through SPUtils, so they outlive the process.
 */
public class UserInfoGlobal {

    private static final String KEY_USER_ID = "user_info_user_id";
    private static final String KEY_PHONE = "user_info_phone";
    private static final String KEY_SEED_NUM = "user_info_pumpkin_seed_num";

    public static final UserInfoGlobal instance = new UserInfoGlobal();

    /** Set while a WeChat sign-in or share started from this app is under way. */
    private boolean wechatStart = false;

    private UserInfoGlobal() {
    }

    public static UserInfoGlobal getInstance() {
        return instance;
    }

    public int getUserId() {
        return SPUtils.getInstance().getInt(KEY_USER_ID);
    }

    public void setUserId(int userId) {
        SPUtils.getInstance().saveInt(KEY_USER_ID, userId);
    }

    public String getPhone() {
        return SPUtils.getInstance().getString(KEY_PHONE);
    }

    public void setPhone(String phone) {
        SPUtils.getInstance().saveString(KEY_PHONE, phone == null ? "" : phone);
    }

    public int getPumpkinSeedNum() {
        return SPUtils.getInstance().getInt(KEY_SEED_NUM);
    }

    public void setPumpkinSeedNum(int num) {
        SPUtils.getInstance().saveInt(KEY_SEED_NUM, num);
    }

    public boolean isWechatStart() {
        return wechatStart;
    }

    public void setWechatStart(boolean wechatStart) {
        this.wechatStart = wechatStart;
    }

    /**
     * This installation's device id: made once at random and kept from then on.
     */
    public synchronized String getmDeviceId() {
        String deviceId = SPUtils.getInstance().getString(Constants.SP_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.genRandomStr();
            SPUtils.getInstance().saveString(Constants.SP_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /** True when the given user id is the signed-in user's. */
    public boolean isSelf(int otherUserId) {
        return getUserId() == otherUserId;
    }
}
