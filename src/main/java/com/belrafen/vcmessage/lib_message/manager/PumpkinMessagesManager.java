/*
 * Process-wide store for the app, device, user and session values that message requests need, plus
 * thin wrappers over RequestManage. initData records the values and passes the same set on to
 * PumpkinBaseManager; getRequesrHeadEntity copies most of them into a header object. Each request
 * method takes its ids as arguments rather than from the stored fields. Each one converts the
 * ObserverCallback result into calls on a DisposeDataListener, where onFailed becomes onFailure.
 */
package com.belrafen.vcmessage.lib_message.manager;

import android.content.Context;

import com.belrafen.vcbase.lib_base.PumpkinBaseManager;
import com.belrafen.vcmessage.lib_message.entity.GetNavigationResult;
import com.belrafen.vcmessage.lib_message.entity.GetRemindNavigationListResult;
import com.belrafen.vcmessage.lib_message.entity.NotifyUrlResult;
import com.belrafen.vcbase.lib_base.basewebview.entity.RequesrHeadEntity;
import com.belrafen.vcmessage.lib_message.listener.DisposeDataListener;
import com.belrafen.vcmessage.lib_message.request.ObserverCallback;
import com.belrafen.vcmessage.lib_message.request.RequestManage;

public class PumpkinMessagesManager {
    /**
     * Static, so the context passed to init is shared process-wide and kept until init is called
     * again; nothing here clears it.
     */
    public static Context mContext;
    /**
     * Set only through setHost; initData leaves it untouched.
     */
    private String mHost;
    private String mAppChannel;
    private String mAppVersion;
    private String mUserPhone;
    private String mDeviceId;
    private String mDeviceInfo;
    private String mDeviceType;
    /**
     * Stored as an int, while the request methods take their own long user id.
     */
    private int mUserId;
    private String mPlatform;
    private String mPlatformName;
    private String mApiVersion;
    private String mSessionId;
    private String mClientId;
    /**
     * Stored by initData but read back only in the forward to PumpkinBaseManager; there is no
     * getter for it.
     */
    private String mOsVerison;

    private static PumpkinMessagesManager mInstance;

    /**
     * Private, so the object is only obtained through getInstance.
     */
    private PumpkinMessagesManager() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards. The inner
     * null check stops two threads that both saw null from each creating one.
     */
    public static PumpkinMessagesManager getInstance() {
        if (mInstance == null) {
            synchronized (PumpkinMessagesManager.class) {
                if (mInstance == null) {
                    mInstance = new PumpkinMessagesManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        // Replaces the shared static context, so the last caller's context is the one held.
        mContext = context;
    }

    public void setHost(String host) {
        this.mHost = host;
    }

    public String getHost() {
        return mHost;
    }

    public String getAppChannel() {
        return mAppChannel;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getUserPhone() {
        return mUserPhone;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceInfo() {
        return mDeviceInfo;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getPlatformName() {
        return mPlatformName;
    }

    public String getApiVersion() {
        return mApiVersion;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getClientId() {
        return mClientId;
    }

    /**
     * Overwrites all thirteen stored values at once, so a partial update must resend the unchanged
     * ones too. The same thirteen values are handed to PumpkinBaseManager.initData in the same
     * order, with the user id still as an int.
     */
    public void initData(String appChannel, String appVersion, String deviceId,
                         String deviceInfo, int userId, String platform,
                         String platformName, String apiVersion, String sessionId,
                         String clientId, String deviceType, String osVerison, String userPhone) {
        mAppChannel = appChannel;
        mAppVersion = appVersion;
        mDeviceId = deviceId;
        mDeviceInfo = deviceInfo;
        mDeviceType = deviceType;
        mUserId = userId;
        mPlatform = platform;
        mPlatformName = platformName;
        mApiVersion = apiVersion;
        mSessionId = sessionId;
        mClientId = clientId;
        mOsVerison = osVerison;
        mUserPhone = userPhone;
        PumpkinBaseManager.getInstance().initData(mAppChannel, mAppVersion, mDeviceId, mDeviceInfo, userId,
                platform, platformName, apiVersion, sessionId, clientId, mDeviceType, mOsVerison, mUserPhone);
    }


    /**
     * Wraps the get_navigation request. A null listener is allowed, and the outcome is then
     * dropped.
     */
    public void getNavigationData(String appChannel, long userId, String sessionId,
                                  String clientId, final DisposeDataListener disposeDataListener) {
        RequestManage.get_navigation(appChannel, userId, sessionId, clientId, new ObserverCallback<GetNavigationResult>() {
           @Override
           public void onError(String errorCode, String errorMessage) {
               if (null != disposeDataListener) {
                   disposeDataListener.onError(errorCode, errorMessage);
               }
           }

           @Override
           public void onSuccess(GetNavigationResult result) {
               if (null != disposeDataListener) {
                   disposeDataListener.onSuccess(result);
               }
           }

           // onFailed carries a single string and maps to onFailure; onError keeps its code and
           // message pair.
           @Override
           public void onFailed(String t) {
               if (null != disposeDataListener) {
                   disposeDataListener.onFailure(t);
               }
           }
        });
    }

    /**
     * Builds a fresh header object on each call from the stored values, so it reflects the latest
     * initData. The user id becomes a decimal string, so 42 gives "42"; before initData it is "0"
     * and the string fields are null. Host, device type, OS version and phone are not copied, and
     * cid takes the client id.
     */
    public RequesrHeadEntity getRequesrHeadEntity() {
        RequesrHeadEntity requesrHeadEntity = new RequesrHeadEntity();
        requesrHeadEntity.channel = mAppChannel;
        requesrHeadEntity.user_id = mUserId + "";
        requesrHeadEntity.app_version = mAppVersion;
        requesrHeadEntity.platform = mPlatform;
        requesrHeadEntity.platform_name = mPlatformName;
        requesrHeadEntity.device_id = mDeviceId;
        requesrHeadEntity.device_info = mDeviceInfo;
        requesrHeadEntity.api_version = mApiVersion;
        requesrHeadEntity.session_id = mSessionId;
        requesrHeadEntity.cid = mClientId;
        return requesrHeadEntity;
    }

    /**
     * Same adapter as getNavigationData, here for the notify_url request that SystemMessagesView
     * also issues directly. The result object is passed on as is.
     */
    public void getNotifyUrl(String movieId, String commentId, long userId, String sessionId,
                             String channelId, final DisposeDataListener dataListener) {
        RequestManage.notify_url(movieId, commentId, userId, sessionId, channelId,
                new ObserverCallback<NotifyUrlResult>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (null != dataListener) {
                            dataListener.onError(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(NotifyUrlResult result) {
                        if (null != dataListener) {
                            dataListener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(String t) {
                        if (null != dataListener) {
                            dataListener.onFailure(t);
                        }
                    }
                });
    }

    /**
     * Same adapter pattern for the remind navigation list. A null listener again silently drops
     * the outcome.
     */
    public void getRemindNavigationList(String appChannel, long userId, String sessionId,
                                        String clientId, final DisposeDataListener dataListener) {
        RequestManage.get_remind_navigation_list(appChannel, userId, sessionId, clientId,
                new ObserverCallback<GetRemindNavigationListResult>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (null != dataListener) {
                            dataListener.onError(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(GetRemindNavigationListResult result) {
                        if (null != dataListener) {
                            dataListener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(String t) {
                        if (null != dataListener) {
                            dataListener.onFailure(t);
                        }
                    }
                });
    }
}
