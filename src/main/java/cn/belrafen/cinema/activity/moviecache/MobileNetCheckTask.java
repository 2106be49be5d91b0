/*
 * When run, marks the cache movies activity as allowing mobile downloads if the device is on a
 * mobile network only; otherwise the flag keeps whatever value it already had.
 */
package cn.belrafen.cinema.activity.moviecache;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class MobileNetCheckTask implements Runnable {
    MobileNetCheckTask(CacheMoviesActivity.CacheHandler handler, CacheMoviesActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    public void run() {
        if (NetworkUtil.isOnlyMobileType(activity)) {
            activity.mobileDownloadAllowed = true;
        }
    }

    private final CacheMoviesActivity activity;
    private final CacheMoviesActivity.CacheHandler handler;
}
