/*
 * When the network switches to Wi-Fi, reloads the live channel by re-applying channelId, but only
 * while the live view's remind text is visible. Switches to mobile data are ignored.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.view.PumpkinLiveView;

class NetChangeWifiListener implements PumpkinLiveView.NetChangeListener {
    final LiveActivity activity;

    NetChangeWifiListener(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override
    public void nowNetIsWifi() {
        if (activity.liveView.getTv_remind_live_is_visible()) {
            activity.applyChannelId(activity.channelId);
        }
    }

    @Override
    public void nowNetIsMobile() {

    }
}
