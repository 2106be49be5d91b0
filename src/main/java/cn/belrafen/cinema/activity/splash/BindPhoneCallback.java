/*
 * Logs the outcome of binding the phone number to push from the splash screen. Success adds the
 * device id and UT device id from cloudPushService, and failure adds the error code and message;
 * neither path changes any state.
 */
package cn.belrafen.cinema.activity.splash;

import com.alibaba.sdk.android.push.CommonCallback;
import com.belrafen.vcinemalibrary.utils.PkLog;

class BindPhoneCallback implements CommonCallback {
    final SplashActivity activity;

    BindPhoneCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        PkLog.d("ali_push_tag", "---splash ali push bind phone success--->"
                + s + "\n---bindPhoneNumber deviceid--->" + activity.cloudPushService.getDeviceId()
                + "\n---bindPhoneNumber ui_deviceid--->" + activity.cloudPushService.getUTDeviceId());
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        PkLog.d("ali_push_tag", "---splash ali push bind phone failed--->" + errorCode + "\n---s1--->" + errorMessage);
    }
}
