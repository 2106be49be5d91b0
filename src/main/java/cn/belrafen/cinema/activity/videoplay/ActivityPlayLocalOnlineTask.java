package cn.belrafen.cinema.activity.videoplay;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Posted on HorizontalActivityNewPlayer's mainHandler. It checks the connected device for local playback
 * support, then for online playback support.
 */
class ActivityPlayLocalOnlineTask implements Runnable{
    final ActivityConnectListener host;
    final LelinkServiceInfo info;
    ActivityPlayLocalOnlineTask(ActivityConnectListener host, LelinkServiceInfo info) {
        this.host=host;
        this.info=info;
    }

    @Override
    public void run() {
        host.activity.lelinkHelper.canPlayLocalVideo(info);
        host.activity.lelinkHelper.canPlayOnlineVideo(info);
    }
}
