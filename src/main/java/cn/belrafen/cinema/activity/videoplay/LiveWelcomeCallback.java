/*
 * Callback for the live-room welcome request that only writes a log line for success or failure
 * and shows nothing to the user.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.entity.live.WelcomeResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 直播间欢迎回调。
 */
class LiveWelcomeCallback extends ObserverCallback<WelcomeResult> {
    final LiveActivityNewPlayer player;

    LiveWelcomeCallback(LiveActivityNewPlayer player) {
        this.player = player;
    }

    @Override
    public void onSuccess(WelcomeResult model) {
        PkLog.e("LiveActivity_tag","欢迎光临");
    }

    @Override
    public void onFailed(String errorMsg) {
        PkLog.e("LiveActivity_tag","欢迎失败");
    }
}
