/*
 * Reacts to the update dialog's buttons. "Continue" starts the app download through the activity's
 * DownloadAppService, creating that service on first use. A forced update stops there, while an
 * optional one also continues with requestToken. "Wait" continues with requestToken, and the back
 * key does nothing.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.download.DownloadAppService;
import cn.belrafen.cinema.entity.AppInfo;
import cn.belrafen.cinema.view.customdialog.CheckVersionDialog;

class AppUpdateDialogListener implements CheckVersionDialog.ClickListenerInterface {
    final AppInfoResponseCallback parent;
    final AppInfo appInfo;

    AppUpdateDialogListener(AppInfoResponseCallback parent, AppInfo appInfo) {
        this.parent = parent;
        this.appInfo = appInfo;
    }

    @Override
    public void onBackKey() {
    }

    @Override
    public void onContinue() {
        if (parent.activity.downloadAppService == null) {
            // The service is kept on the activity, so later taps reuse the same instance.
            parent.activity.downloadAppService = new DownloadAppService();
        }
        // The forced path never calls requestToken, so the app does not proceed past the update.
        if (appInfo.isForceUpdate == 1) {
            parent.activity.downloadAppService.startDownLoadAppService(parent.activity, appInfo, true);
        } else {
            parent.activity.downloadAppService.startDownLoadAppService(parent.activity, appInfo, true);
            CacheMoviesActivity.requestToken(parent.activity);
        }
    }

    @Override
    public void onWait() {
        CacheMoviesActivity.requestToken(parent.activity);
    }
}
