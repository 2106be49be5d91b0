/*
 * When run, shows the network error toast for 2000 ms only if the activity has not allowed mobile
 * downloads and the network check fails. A true mobileDownloadAllowed, as set by
 * MobileNetCheckTask, suppresses the toast even without a valid network.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class NetworkErrorToastTask implements Runnable {
    NetworkErrorToastTask(CacheMoviesActivity.CacheHandler handler, CacheMoviesActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    public void run() {
        if (!activity.mobileDownloadAllowed && !NetworkUtil.isNetworkValidate(activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    private final CacheMoviesActivity activity;
    private final CacheMoviesActivity.CacheHandler handler;
}
