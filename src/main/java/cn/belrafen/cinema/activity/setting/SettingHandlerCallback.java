/*
 * Runs the settings screen's handler messages: showing or hiding the version icon, opening the
 * update dialog and starting the app download. The dialog message must carry an AppInfo in obj,
 * which is stored on the activity before the dialog is built. The download message reads that
 * stored AppInfo, so it has to follow a dialog message. The dialog's buttons go to
 * CheckVersionClickListener, which posts MSG_START_DOWNLOAD back to the same handler.
 */
package cn.belrafen.cinema.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.belrafen.cinema.download.DownloadAppService;
import cn.belrafen.cinema.entity.AppInfo;
import cn.belrafen.cinema.view.customdialog.CheckVersionDialog;

class SettingHandlerCallback implements Handler.Callback {
          final SettingActivity activity;

          SettingHandlerCallback(SettingActivity settingActivity) {
                        this.activity = settingActivity;
          }


          @Override
          public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                                      case SettingActivity.MSG_SHOW_VERSION_ICON:
                                                    activity.versionIconView.setVisibility(View.VISIBLE);
                                                    break;
                                      case SettingActivity.MSG_HIDE_VERSION_ICON:
                                                    activity.versionIconView.setVisibility(View.GONE);
                                                    break;
                                      case SettingActivity.MSG_SHOW_UPDATE_DIALOG:
                                                    activity.appInfo = (AppInfo) msg.obj;
                                                    // Each dialog message builds a new dialog, and the
                                                    // activity's checkVersionDialog reference moves to
                                                    // it.
                                                    activity.checkVersionDialog = new CheckVersionDialog(activity, activity.appInfo);
                                                    activity.checkVersionDialog.show();
                                                    // The listener is attached after show(), so the
                                                    // buttons are only answered once it is in place.
                                                    activity.checkVersionDialog.setClicklistener(new CheckVersionClickListener(this));

                                                    break;
                                      case SettingActivity.MSG_START_DOWNLOAD:
                                                    if (activity.downloadAppService == null) {
                                                                  activity.downloadAppService = new DownloadAppService();
                                                    }
                                                    // The stored AppInfo is passed along with true to
                                                    // start the download service.
                                                    activity.downloadAppService.startDownLoadAppService(activity, activity.appInfo, true);
                                                    break;
                        }
                        // Returning false lets Handler's own handleMessage run after this
                        // callback.
                        return false;
          }
}
