/*
 * Handles the update dialog's buttons using the activity held by the parent version callback:
 * continue starts the app download, wait resumes startup, and the back key does nothing.
 */
package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.download.DownloadAppService;
import cn.belrafen.cinema.entity.AppInfo;
import cn.belrafen.cinema.view.customdialog.CheckVersionDialog;

class UpdateDialogClickListener implements CheckVersionDialog.ClickListenerInterface {
    final NewAppVersionCallback parent;
    final AppInfo appInfo;

    UpdateDialogClickListener(NewAppVersionCallback parent, AppInfo appInfo) {
        this.parent = parent;
        this.appInfo = appInfo;
    }

    @Override
    public void onContinue() {
        // The download service is created lazily, then kept on the activity for reuse.
        if (null == parent.activity.downloadAppService) {
            parent.activity.downloadAppService = new DownloadAppService();
        }
        // Both branches start the same download, but only the optional update also calls
        // checkStoragePermissionAndInitCid, so a forced update does not resume startup from here.
        if (appInfo.isForceUpdate == 1) {
            parent.activity.downloadAppService.startDownLoadAppService(parent.activity, appInfo, true);
        } else {
            parent.activity.downloadAppService.startDownLoadAppService(parent.activity, appInfo, true);
            parent.activity.checkStoragePermissionAndInitCid();
        }
    }

    @Override
    public void onWait() {
        parent.activity.checkStoragePermissionAndInitCid();
    }

    @Override
    public void onBackKey() {

    }
}
