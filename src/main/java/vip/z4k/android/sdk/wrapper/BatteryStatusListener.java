package vip.z4k.android.sdk.wrapper;

import vip.z4k.android.sdk.receiver.MonitorBatteryReceiver;

/**
 * Passes each battery level the receiver reports on to the core.
 */
class BatteryStatusListener implements MonitorBatteryReceiver.OnBatteryValueListener {

    private final CoreApi coreApi;

    BatteryStatusListener(CoreApi coreApi) {
        this.coreApi = coreApi;
    }

    @Override
    public void onBatteryValueChanged(int level) {
        coreApi.setBatteryWrapper(level);
    }
}
