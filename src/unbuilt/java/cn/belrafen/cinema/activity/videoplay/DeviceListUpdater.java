package cn.belrafen.cinema.activity.videoplay;

/**
 * Refreshes the device list, but only while a HorizontalActivity instance is registered.
 */
class DeviceListUpdater implements Runnable {
    private final HorizontalActivity activity;

    DeviceListUpdater(HorizontalActivity horizontalActivity) {
        this.activity = horizontalActivity;
    }

    @Override
    public void run() {
        if (HorizontalActivity.getInstance() != null) {
            HorizontalActivity.getDeviceListHolder().updateDeviceList();
        }
    }
}
