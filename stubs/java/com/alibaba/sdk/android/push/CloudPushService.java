// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): the push service. The push channel cannot be had here,
// so the device never registers: it has no device id and every call reports onFailed.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    int DEVICE_TARGET = 1;

    String getDeviceId();

    String getUTDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void bindPhoneNumber(String phoneNumber, CommonCallback callback);

    void unbindPhoneNumber(CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);

    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);

    void listTags(int target, CommonCallback callback);

    void turnOffPushChannel(CommonCallback callback);

    void setBadgeNum(Context context, int num);

    /** Opens the push channel; the result goes to the callback. */
    void register(Context context, CommonCallback callback);
}
