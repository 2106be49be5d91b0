/*
 * Receives the result of starting the cloud push channel and only logs it: the error code and
 * message on failure, or the device id and UT device id read from the push service on success.
 */
package cn.belrafen.cinema.application;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.belrafen.vcinemalibrary.utils.PkLog;

class CloudPushInitCallback implements CommonCallback {
    CloudPushInitCallback(PumpkinApplication app, CloudPushService pushService) {
        this.app = app;
        this.pushService = pushService;
    }

    final PumpkinApplication app;
    final CloudPushService pushService;

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        PkLog.d("ali_push_tag", "init cloudchannel failed -- errorcode:" + errorCode +
                " -- errorMessage:" + errorMessage);
    }

    @Override
    public void onSuccess(String responseCode) {
        // The ids are read here, after the push service has reported that its channel is up.
        PkLog.d("ali_push_tag", "init cloudchannel success device_id = " + pushService.getDeviceId() + "  utDeviceId = " + pushService.getUTDeviceId());
    }
}
