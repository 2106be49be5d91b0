/*
 * Handles the regular user-info response for the splash flow. On success it copies the vip state
 * into the global and saves the user record through the activity. On every outcome it runs onDone
 * exactly once, so the caller continues either way.
 */
package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

class UserInfoCallback extends ObserverCallback<UserResult> {
    final SplashActivity activity;
    /**
     * Continuation from the caller, run after saving or after any failure.
     */
    final Runnable onDone;

    UserInfoCallback(SplashActivity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(UserResult userResult) {
        PkLog.d("nihao", "loadUserInfo success");
        UserInfo userInfo = userResult.content;
        PkLog.d("DataBaseTag", "getUserData  ---  user信息保存到数据库"
                + "\n---user_id--->" + userInfo.user_id
                + "\n---user_vip_state--->" + userInfo.user_vip_state
                + "\n---user_vip_end_date--->" + userInfo.user_vip_end_date);

        // Set before saving so the global vip status matches the stored record.
        PumpkinGlobal.getInstance().vipStatus = userInfo.user_vip_state;
        activity.saveUserInfo(userInfo);
        onDone.run();
    }

    @Override
    public void onFailed(String error) {
        PkLog.d("nihao", "loadUserInfo onFailed");
        onDone.run();
    }

    @Override
    public void onNetError(String msg) {
        PkLog.d("nihao", "loadUserInfo onNetError");
        onDone.run();
    }
}
