/*
 * Fires when the splash wait times out and marks the ad stage as ready, which makes later
 * splash-info responses return early. It ends the splash unless the info has already arrived or a
 * countdown is running.
 */
package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.utils.TimerUtil;

class SplashTimeoutListener implements TimerUtil.IRxNext {
    final SplashActivity activity;

    SplashTimeoutListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doNext(long number) {
        activity.isSplashAdReady = true;
        // 超时后若开机页数据仍未返回且未在倒计时，直接结束开机页
        if (!activity.isSplashInfoSuccess && !activity.isCountingDown) {
            activity.isSplashInfoSuccess = true;
            activity.onSplashComplete("time out second");
        }
    }
}
