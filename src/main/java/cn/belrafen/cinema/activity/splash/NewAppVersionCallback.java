/*
 * Processes the app-version check at splash. It stores the returned app info globally, clears an
 * older cached install package when a newer version is announced, and decides whether to show the
 * update dialog. Every path either shows the dialog, leaving continuation to its click listener,
 * or calls checkStoragePermissionAndInitCid directly. APP_UPDATE_TIMES counts optional prompts and
 * is reset to 0 on every failure, empty response or up-to-date result.
 */
package cn.belrafen.cinema.activity.splash;

import android.text.TextUtils;

import androidx.annotation.NonNull;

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

class NewAppVersionCallback implements Callback<AppInfoEntity> {
    final SplashActivity activity;

    NewAppVersionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AppInfoEntity> call, Response<AppInfoEntity> response) {
        if (response.isSuccessful()) {
            AppInfoEntity mAppInfo = response.body();
            if (mAppInfo != null) {
                // The app info is stored and the success flag set whenever the body is non-null,
                // even if content is null.
                PumpkinGlobal.getInstance().setAppInfo(mAppInfo.content);
                PumpkinGlobal.getInstance().setGetAppInfoSuccess(true);
            }
            if (mAppInfo != null && mAppInfo.content != null) {
                PkLog.d("nihao", "---getNewApp response.isSuccessful()--->" + mAppInfo.content.toString());
            }
            // An update is considered only when both the version number and the download path are
            // present.
            if (null != mAppInfo
                    && null != mAppInfo.content
                    && !TextUtils.isEmpty(mAppInfo.content.species)
                    && !TextUtils.isEmpty(mAppInfo.content.path)) {
                PkLog.d("nihao", "---getNewApp SuccessFul---");


                SPUtils.getInstance().getInt("APP_UPDATE_TIMES", 0);
                int mVersion = SPUtils.getInstance().getInt("APP_UPDADE_VERSION");
                //如果本地已缓存未安装的APP，如果需要更新版本，需要将本地的删除
                if (Integer.valueOf(mAppInfo.content.species) > mVersion) {
                    try {
                        SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                        // Keeps the leading slash, so a path ending in /app.apk yields /app.apk
                        // under the files directory. A path with no slash makes substring(-1)
                        // throw, which the catch below collects.
                        String fileName = mAppInfo.content.path.substring(mAppInfo.content.path.lastIndexOf("/"));
                        final File apkFile = new File(activity.getFilesDir(), fileName);
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                    } catch (Exception e) {
                        ExceptionErrorCollectManager.getInstance().collectError(e);
                    }
                }
                if (Integer.valueOf(mAppInfo.content.species) > AppUtil.getVersionCode(activity)) {
                    SPUtils.getInstance().saveInt("APP_UPDADE_VERSION", Integer.valueOf(mAppInfo.content.species));
                    int mTimes = SPUtils.getInstance().getInt("APP_UPDATE_TIMES", 0);
                    PkLog.d("zmq", "---splash remind_times--->" + mTimes);

                    CheckVersionDialog mCheckVersionDialog = new CheckVersionDialog(activity, mAppInfo.content);
                    mCheckVersionDialog.setClicklistener(new UpdateDialogClickListener(this, mAppInfo.content));
                    // A forced update shows the dialog every time, with no count limit.
                    if (mAppInfo.content.isForceUpdate == 1) {
                        mCheckVersionDialog.show();
                    } else if (!PumpkinGlobal.getInstance().isShowNewAppVersionDialog() && mTimes < 5) {
                        SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", mTimes + 1);
                        mCheckVersionDialog.show();
                        PumpkinGlobal.getInstance().setShowNewAppVersionDialog(true);
                    } else {
                        activity.checkStoragePermissionAndInitCid();
                    }
                } else {
                    SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                    activity.checkStoragePermissionAndInitCid();
                }
            } else {
                PkLog.d("nihao", "---getNewApp SuccessFul data is null---");
                SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                activity.checkStoragePermissionAndInitCid();
            }
        } else {
            PkLog.d("nihao", "---getNewApp No SuccessFul---");
            SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
            activity.checkStoragePermissionAndInitCid();
        }
    }

    @Override
    public void onFailure(@NonNull Call<AppInfoEntity> call, Throwable t) {
        PkLog.d("nihao", "---getNewAppFail--->" + t.toString());
        SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
        activity.checkStoragePermissionAndInitCid();
    }
}
