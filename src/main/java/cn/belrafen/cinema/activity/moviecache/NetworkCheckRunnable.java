/*
 * A check built with the downloading screen's handler and activity. Unless the activity is in
 * mobile-only mode, it shows a network error toast when NetworkUtil reports no valid network.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class NetworkCheckRunnable implements Runnable {
    private final DownloadingMoviesActivity.DownloadHandler owner;
    private final DownloadingMoviesActivity activity;

    NetworkCheckRunnable(DownloadingMoviesActivity.DownloadHandler owner, DownloadingMoviesActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {

        // In mobile-only mode the check is skipped entirely, so no toast can appear even without a
        // network.
        if (!activity.isOnlyMobile) {
            if (!NetworkUtil.isNetworkValidate(activity)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
            }
        }
    }
}
