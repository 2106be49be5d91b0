package cn.belrafen.cinema.activity.videoplay;

/**
 * Refreshes the device list, but only while a HorizontalActivityNewPlayer instance is registered.
 */
class DeviceListUpdater implements Runnable {
    private final HorizontalActivityNewPlayer activity;

    DeviceListUpdater(HorizontalActivityNewPlayer horizontalActivity) {
        this.activity = horizontalActivity;
    }

    @Override
    public void run() {
        if (HorizontalActivityNewPlayer.projectScreenActionPopupWindow != null) {
            HorizontalActivityNewPlayer.projectScreenActionPopupWindow.updateDeviceList();
        }
    }
}
