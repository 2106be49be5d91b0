/*
 * Receives the regular user info response for the cache movies screen. On success it publishes the
 * user's VIP state globally and saves the user through the activity, then runs the given
 * follow-up. On failure or network error it only logs and runs the same follow-up, so the caller
 * continues in every case.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

class UserInfoCallback extends ObserverCallback<UserResult> {
    UserInfoCallback(CacheMoviesActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onFailed(String error) {
        PkLog.d("nihao", "loadUserInfo onFailed");
        runnable.run();
    }

    @Override
    public void onNetError(String error) {
        PkLog.d("nihao", "loadUserInfo onNetError");
        runnable.run();
    }

    @Override
    public void onSuccess(UserResult result) {
        PkLog.d("nihao", "loadUserInfo success");
        UserInfo userInfo = result.content;
        PkLog.d("DataBaseTag", "getUserData  ---  user信息保存到数据库\n" + "---user_id--->" + userInfo.user_id + "\n" + "---user_vip_state--->" + userInfo.user_vip_state + "\n" + "---user_vip_end_date--->" + userInfo.user_vip_end_date);
        // The global VIP status is updated before the save, and the runnable runs last.
        PumpkinGlobal.getInstance().vipStatus = userInfo.user_vip_state;
        activity.saveUserInfo(userInfo);
        runnable.run();
    }

    private final CacheMoviesActivity activity;
    private final Runnable runnable;
}
