package vip.z4k.android.sdk.wrapper;

import vip.z4k.android.sdk.receiver.SupervisorNetworkReceiver;

/**
 * Passes each network type the receiver reports on to the core.
 */
class NetworkStatusListener implements SupervisorNetworkReceiver.OnNetworkStatusListener {

    private final CoreApi coreApi;

    NetworkStatusListener(CoreApi coreApi) {
        this.coreApi = coreApi;
    }

    @Override
    public void onNetworkStatusChanged(int status) {
        coreApi.setNetWorkWrapper(status);
    }
}
