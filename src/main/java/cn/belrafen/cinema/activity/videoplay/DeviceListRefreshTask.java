package cn.belrafen.cinema.activity.videoplay;

class DeviceListRefreshTask implements Runnable{
    final HorizontalActivityNewPlayer player;

    DeviceListRefreshTask(HorizontalActivityNewPlayer player) {
        this.player=player;
    }

    @Override
    public void run() {
        // Does nothing while the device window is not open yet.
        if(HorizontalActivityNewPlayer.projectScreenActionPopupWindow != null){
            HorizontalActivityNewPlayer.projectScreenActionPopupWindow.updateDeviceList();
        }
    }
}
