/*
 * Handles the answer to the app-info request: it stores the returned info in PumpkinGlobal,
 * decides whether to show a CheckVersionDialog, and otherwise moves on with
 * CacheMoviesActivity.requestToken. Each path that shows no dialog calls requestToken itself. When
 * a dialog is shown, AppUpdateDialogListener decides when the flow continues. State is kept
 * between launches in the SPUtils keys "APP_UPDATE_TIMES" (the reminder counter) and
 * "APP_UPDADE_VERSION" (the last update version seen). The PumpkinGlobal flags record whether the
 * info arrived and whether the optional dialog was already shown.
 */
package cn.belrafen.cinema.activity.moviecache;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.entity.AppInfo;
import cn.belrafen.cinema.entity.AppInfoEntity;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.customdialog.CheckVersionDialog;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AppInfoResponseCallback implements Callback<AppInfoEntity> {
    final CacheMoviesActivity activity;

    AppInfoResponseCallback(CacheMoviesActivity activity) { this.activity = activity; }

    @Override
    public void onFailure(@NonNull Call<AppInfoEntity> call, Throwable t) {
        PkLog.d("nihao", "---getNewAppFail---");
        // A failed request resets the reminder counter so the next successful check starts
        // counting from zero.
        SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
        CacheMoviesActivity.requestToken(activity);
    }

    @Override
    public void onResponse(Call<AppInfoEntity> call, Response<AppInfoEntity> response) {
        if (response.isSuccessful()) {
            AppInfoEntity playListEntity = response.body();
            if (playListEntity != null) {
                PumpkinGlobal.getInstance().setAppInfo(playListEntity.content);
            }
            // The success flag is set even when the body is null, because the request itself
            // succeeded.
            PumpkinGlobal.getInstance().setGetAppInfoSuccess(true);
            if (playListEntity != null && playListEntity.content != null && playListEntity.content.species != null && playListEntity.content.path != null) {
                PkLog.d("nihao", "---getNewApp SuccessFul---");
                AppInfo appInfoEntity = playListEntity.content;
                int times = SPUtils.getInstance().getInt("APP_UPDATE_TIMES", 0);
                int appVersion = SPUtils.getInstance().getInt("APP_UPDADE_VERSION");
                // When the server offers a version newer than the last one recorded, any apk left
                // from an earlier download is deleted and the counter restarts for the new
                // version. For example, a stored 120 and species "125" delete the file and reset
                // the count.
                if (Integer.valueOf(appInfoEntity.species) > appVersion) {
                    try {
                        // The name keeps its leading slash: for a path ending in "/app.apk" it is
                        // "/app.apk", which File still resolves inside getFilesDir(). A path with
                        // no slash makes substring(-1) throw, and the catch below collects it.
                        String apkName = appInfoEntity.path.substring(appInfoEntity.path.lastIndexOf("/"));
                        File localFile = new File(activity.getFilesDir(), apkName);
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                        SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                    } catch (Exception e) {
                        ExceptionErrorCollectManager.getInstance().collectError(e);
                    }
                }
                if (Integer.valueOf(appInfoEntity.species) > AppUtil.getVersionCode(activity)) {
                    // Recording the version makes the check above fire only once per new version.
                    SPUtils.getInstance().saveInt("APP_UPDADE_VERSION", Integer.valueOf(appInfoEntity.species));
                    int remindTimes = SPUtils.getInstance().getInt("APP_UPDATE_TIMES", 0);
                    PkLog.d("appupdate", "---splash remind_times--->" + remindTimes);
                    CheckVersionDialog checkVersionDialog = new CheckVersionDialog(activity, appInfoEntity);
                    checkVersionDialog.setClicklistener(new AppUpdateDialogListener(this, appInfoEntity));
                    // A forced update shows the dialog every time, ignoring the counter and the
                    // global flag; requestToken is left to the dialog listener.
                    if (appInfoEntity.isForceUpdate == 1) {
                        checkVersionDialog.show();
                    } else {
                        if (!PumpkinGlobal.getInstance().isShowNewAppVersionDialog()) {
                            // The optional prompt is shown while the stored count is 0 to 4. A
                            // stored 4 becomes 5 and shows the dialog; on the next launch 5 skips
                            // it and continues.
                            if (remindTimes < 5) {
                                SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", remindTimes + 1);
                                checkVersionDialog.show();
                                PumpkinGlobal.getInstance().setShowNewAppVersionDialog(true);
                            } else {
                                CacheMoviesActivity.requestToken(activity);
                            }
                        } else {
                            CacheMoviesActivity.requestToken(activity);
                        }
                    }
                } else {//已经为最新版本
                    SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                    CacheMoviesActivity.requestToken(activity);
                }
            } else {
                PkLog.d("nihao", "---getNewApp SuccessFul data is null---");
                SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                CacheMoviesActivity.requestToken(activity);
            }
        } else {
            PkLog.d("nihao", "---getNewApp No SuccessFul---");
            SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
            CacheMoviesActivity.requestToken(activity);
        }
    }
}
