/*
 * Receives the splash-screen content request and coordinates with the timeout through
 * isSplashAdReady. Once the timeout has fired, any later response only sets isSplashInfoSuccess
 * and returns, leaving completion to the other flows. Otherwise empty data, failure and network
 * error all end the splash at once, and valid data is handed to onSplashInfoLoaded.
 */
package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.entity.SplashEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

class SplashInfoCallback extends ObserverCallback<SplashEntity> {
    final SplashActivity activity;
    SplashInfoCallback(SplashActivity activity) { this.activity = activity; }
    @Override
    public void onSuccess(SplashEntity data) {
        activity.isSplashInfoSuccess = false;
        if (activity.isSplashAdReady) {
            activity.isSplashInfoSuccess = true;
            return;
        }
        if (data == null || data.getContent() == null) {
            activity.isSplashInfoSuccess = true;
            activity.onSplashComplete("splash data is null");
            return;
        }
        // The flag stays false while the content is handed over, so a timeout that arrives before
        // the countdown starts can still end the splash.
        activity.isSplashInfoSuccess = false;
        activity.onSplashInfoLoaded(data);
    }

    @Override
    public void onFailed(String message) {
        PkLog.d("nihao", "---getSplashInfo  onFailed--->" + message);
        if (activity.isSplashAdReady) {
            PkLog.d("nihao", "---getSplashInfo  onSuccess   two  seconds return---");
            activity.isSplashInfoSuccess = true;
            return;
        }
        activity.isSplashInfoSuccess = true;
        activity.onSplashComplete("splash onFailed");
    }

    @Override
    public void onNetError(String message) {
        PkLog.d("nihao", "---getSplashInfo  onNetError--->" + message);
        if (activity.isSplashAdReady) {
            PkLog.d("nihao", "---getSplashInfo  onSuccess   two  seconds return---");
            activity.isSplashInfoSuccess = true;
            return;
        }
        activity.isSplashInfoSuccess = true;
        activity.onSplashComplete("splash onNetError");
    }
}
