package cn.belrafen.cinema.activity.setting;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.AppInfo;
import cn.belrafen.cinema.entity.AppInfoEntity;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the version check. A version above the installed one shows the new-version mark, and
 * after a tap on "check update" (isClick) also the update dialog; otherwise the mark is hidden and
 * a tap is answered with a toast.
 */
class CheckUpdateCallback implements Callback<AppInfoEntity> {
    final SettingActivity activity;
    final boolean isClick;

    CheckUpdateCallback(SettingActivity activity, boolean isClick) {
        this.activity = activity;
        this.isClick = isClick;
    }

    @Override
    public void onResponse(Call<AppInfoEntity> call, Response<AppInfoEntity> response) {
        activity.dismissProgressDialog();
        AppInfoEntity entity = response.isSuccessful() ? response.body() : null;
        AppInfo appInfo = entity == null ? null : entity.content;
        if (appInfo != null && appInfo.species != null && appInfo.path != null
                && Integer.parseInt(appInfo.species) > AppUtil.getVersionCode(activity)) {
            activity.handler.sendEmptyMessage(SettingActivity.MSG_SHOW_VERSION_ICON);
            if (isClick) {
                activity.handler.obtainMessage(SettingActivity.MSG_SHOW_UPDATE_DIALOG, appInfo).sendToTarget();
            }
        } else {
            activity.handler.sendEmptyMessage(SettingActivity.MSG_HIDE_VERSION_ICON);
            if (isClick) {
                ToastUtil.showToast(R.string.check_update_latest_version, 2000);
            }
        }
    }

    @Override
    public void onFailure(Call<AppInfoEntity> call, Throwable t) {
        activity.dismissProgressDialog();
    }
}
