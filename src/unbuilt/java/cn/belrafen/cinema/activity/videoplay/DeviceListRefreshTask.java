package cn.belrafen.cinema.activity.videoplay;

class DeviceListRefreshTask implements Runnable{
    final HorizontalActivityNewPlayer player;

    DeviceListRefreshTask(HorizontalActivityNewPlayer player) {
        this.player=player;
    }

    @Override
    public void run() {
        // Does nothing while projectScreenWindow is null.
        if(HorizontalActivityNewPlayer.projectScreenWindow!=null){
            HorizontalActivityNewPlayer.deviceListWindow.updateDeviceList();
        }
    }
}
