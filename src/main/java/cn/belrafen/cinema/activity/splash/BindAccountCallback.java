/*
 * Logs the outcome of binding the push account from the splash screen. Success also logs the
 * device id and UT device id read from the activity's cloudPushService, and failure logs the error
 * code and message.
 */
package cn.belrafen.cinema.activity.splash;

import com.alibaba.sdk.android.push.CommonCallback;
import com.belrafen.vcinemalibrary.utils.PkLog;

class BindAccountCallback implements CommonCallback {
    final SplashActivity activity;

    BindAccountCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        PkLog.d("ali_push_tag", "---splash ali push bind userId success--->" + s + "\n---bindAccount deviceid--->" + activity.cloudPushService.getDeviceId() + "\n---bindAccount ui_deviceid--->" + activity.cloudPushService.getUTDeviceId());
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        PkLog.d("ali_push_tag", "---splash ali push bind userId failed--->" + errorCode + "\n---s1--->" + errorMessage);
    }
}
