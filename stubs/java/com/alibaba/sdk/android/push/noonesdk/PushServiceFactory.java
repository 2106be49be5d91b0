// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): gives the push service, which is not registered here:
// no device id, and every call answers onFailed.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    static final String NOT_REGISTERED = "NOT_REGISTERED";

    private static final CloudPushService SERVICE = new CloudPushService() {
        private void fail(CommonCallback callback) {
            if (callback != null) {
                callback.onFailed(NOT_REGISTERED, "push channel is not available");
            }
        }

        @Override
        public String getDeviceId() {
            return null;
        }

        @Override
        public String getUTDeviceId() {
            return null;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void bindPhoneNumber(String phoneNumber, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void unbindPhoneNumber(CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void listTags(int target, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void setBadgeNum(Context context, int num) {
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            fail(callback);
        }
    };

    /** Prepares the SDK for this app; nothing to prepare here. */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
