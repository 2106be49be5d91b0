/*
 * Runnable posted by PlayerConnectListener. It asks the activity's lelinkHelper whether the
 * connected device can play local video, and then whether it can play online video, in that order.
 */
package cn.belrafen.cinema.activity.videoplay;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

class PlayLocalOnlineVideoTask implements Runnable{
    final PlayerConnectListener listener;
    final LelinkServiceInfo info;
    PlayLocalOnlineVideoTask(PlayerConnectListener listener, LelinkServiceInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        this.listener.player.lelinkHelper.canPlayLocalVideo(this.info);
        this.listener.player.lelinkHelper.canPlayOnlineVideo(this.info);
    }
}
