package vip.z4k.android.sdk.wrapper;

import android.content.Context;

import java.util.TimerTask;

import vip.z4k.android.sdk.util.NetworkUtil;

/**
 * Run on the monitor timer: tells the core the current network type, so it stays right even when
 * a change broadcast was missed.
 */
class NetworkMonitorTask extends TimerTask {

    private final CoreApi coreApi;
    private final Context context;

    NetworkMonitorTask(CoreApi coreApi, Context context) {
        this.coreApi = coreApi;
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        coreApi.setNetWorkWrapper(NetworkUtil.getNetWorkType(context));
    }
}
