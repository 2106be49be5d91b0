/*
 * Holds one process-wide set of client, device and session values from which request header
 * entities are built. initData fills most header fields in one call, while VIP state, nickname,
 * error code, nonce, timestamp and beautifulSnowUser each have their own setter.
 * getRequestHeadEntity copies the current values into a new entity along with a secret passed per
 * call, so initData, setSignatureNonce and setTimestamp need to run first or the matching header
 * fields come out null.
 */
package com.belrafen.vcbase.lib_base;

import com.belrafen.vcbase.lib_base.basewebview.entity.RequesrHeadEntity;

/**
 * 公共请求头参数
 */

public class PumpkinBaseManager {

    /**
     * Created lazily by getInstance and stays null until its first call.
     */
    private static PumpkinBaseManager mInstance;

    /**
     * 渠道号
     */
    private String mAppChannel;

    /**
     * 用户ID
     */
    private int mUserId;

    /**
     * 付费状态
     */
    private int mVipState;

    /**
     * app版本
     */
    private String mAppVersion;

    /**
     * 手机设备ID
     */
    private String mDeviceId;

    /**
     * 设备信息
     */
    private String mDeviceInfo;

    /**
     * 手机类型
     */
    private String mDeviceType;

    /**
     * 平台号
     */
    private String mPlatform;

    /**
     * 平台名称
     */
    private String mPlatformName;

    /**
     * cid
     */
    private String mClientId;

    private String cid;

    /**
     * 会话ID
     */
    private String mSessionId;

    /**
     * api版本
     */
    private String mApiVersion;

    /**
     * 登录用户的昵称
     */
    private String mNickName;

    private String mOAId;

    /**
     * 手机imei码
     */
    private String mImei;

    /**
     * android系统版本
     */
    private String mOsVersion;

    /**
     * 安卓id
     */
    private String mAndroidID;

    /**
     * 用户手机号
     */
    private String mUserPhone;

    /**
     * 错误码
     * */
    private String errorCode;

    /**
     * initData does not set this, so it stays null in the header until setSignatureNonce is
     * called.
     */
    private String signature_Nonce;//随机数

    /**
     * Also outside initData; stays null in the header until setTimestamp runs.
     */
    private String mTimestamp;//时间戳

    private String beautifulSnowUser;//联盟用户名

    /**
     * Private so instances come only from getInstance.
     */
    private PumpkinBaseManager() {
    }

    public static PumpkinBaseManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (PumpkinBaseManager.class) {
                if (mInstance == null) {
                    mInstance = new PumpkinBaseManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Overwrites every header value it receives on each call, but leaves VIP state, nickname,
     * error code, nonce, timestamp and beautifulSnowUser as they were.
     */
    public void initData(String channel,
                         String app_version,
                         String device_id,
                         String device_info,
                         int user_id,
                         String platFromType,
                         String platformName,
                         String api_version,
                         String session_id,
                         String cid,
                         String deviceType,
                         String osVersion,
                         String phone) {
        this.mAppChannel = channel;
        this.mAppVersion = app_version;
        this.mDeviceId = device_id;
        this.mDeviceInfo = device_info;
        this.mDeviceType = deviceType;
        this.mUserId = user_id;
        this.mPlatform = platFromType;
        this.mPlatformName = platformName;
        this.mApiVersion = api_version;
        this.mSessionId = session_id;
        // The cid argument is stored in mClientId, which both getCid and the header's cid field
        // read.
        this.mClientId = cid;
        this.mUserPhone = phone;
        this.mOsVersion = osVersion;
    }

    public String getChannel() {
        return this.mAppChannel;
    }

    public String getAppVersion() {
        return this.mAppVersion;
    }

    public String getDeviceUUID() {
        return this.mDeviceId;
    }

    public String getDeviceInfo() {
        return this.mDeviceInfo;
    }

    public String getDeviceType() {
        return this.mDeviceType;
    }

    public int getUserId() {
        return this.mUserId;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getPlatformName() {
        return this.mPlatformName;
    }

    /**
     * Returns the session id passed to initData.
     */
    public String getMarking() {
        return this.mSessionId;
    }

    public String getCid() {
        return this.mClientId;
    }

    public String getNickName() {
        return this.mNickName;
    }

    public String getOsVersion() {
        return this.mOsVersion;
    }

    //get set VIP状态
    public void setVipState(int state) {
        mVipState = state;
    }

    public int getVipState() {
        return mVipState;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    //设置昵称
    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }


    //组装请求头参数
    public RequesrHeadEntity getRequestHeadEntity(String secret) {
        // A fresh entity is built on every call from the values current at that moment, so later
        // setter calls do not change an entity already returned.
        RequesrHeadEntity entity = new RequesrHeadEntity();
        entity.channel = mAppChannel;
        // The int becomes text by concatenation: user id 1024 gives "1024", and before initData
        // runs it gives "0".
        entity.user_id = mUserId + "";
        entity.app_version = mAppVersion;
        entity.platform = mPlatform;
        entity.platform_name = mPlatformName;
        entity.device_id = mDeviceId;
        entity.device_info = mDeviceInfo;
        entity.device_type = mDeviceType;
        entity.api_version = mApiVersion;
        entity.session_id = mSessionId;
        entity.cid = mClientId;
        // The secret comes from the caller rather than stored state, so each call can pass a
        // different one.
        entity.signature_secret = secret;
        entity.signature_nonce = signature_Nonce;
        entity.timestamp = mTimestamp;

        return entity;
    }

    //随机数
    public void setSignatureNonce(String signature_nonce){
        this.signature_Nonce = signature_nonce;
    }

    public String getSignature_Nonce() {
        return signature_Nonce;
    }

    //时间戳
    public void setTimestamp(String timestamp){
        this.mTimestamp = timestamp;
    }

    public String getTimestamp(){
        return mTimestamp;
    }

    public String getBeautifulSnowUser(){
        return beautifulSnowUser;
    }

    public void setBeautifulSnowUser(String user){
        this.beautifulSnowUser = user;
    }
}
