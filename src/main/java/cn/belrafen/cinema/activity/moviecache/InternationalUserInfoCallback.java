/*
 * Receives the international user info response for the cache movies screen and maps it onto the
 * regular VIP fields before saving. It publishes the resulting VIP state globally and saves the
 * user through the activity. The given runnable runs after every outcome (failure, network error
 * or success), so the caller's next step always continues; on success it runs only after the save.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

class InternationalUserInfoCallback extends ObserverCallback<UserResult> {
    InternationalUserInfoCallback(CacheMoviesActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onFailed(String error) {
        PkLog.d("nihao", "loadUserInfo  international  onFailed");
        runnable.run();
    }

    @Override
    public void onNetError(String error) {
        PkLog.d("nihao", "loadUserInfo  international  onNetError");
        runnable.run();
    }

    @Override
    public void onSuccess(UserResult result) {
        PkLog.d("nihao", "loadUserInfo  international success");
        // The result itself is read directly, while its content may be null.
        UserInfo userInfo = result.content;
        // When content is null nothing is saved, but the runnable still runs.
        if (userInfo != null) {
            // The international start and end dates overwrite the regular VIP dates before the
            // type is mapped.
            userInfo.user_vip_start_date = userInfo.international_user_start_date;
            userInfo.user_vip_end_date = userInfo.international_user_end_date;
            // Map the international user type onto the regular VIP fields
            if ("NEW_USER".equals(userInfo.international_user_type)) {
                userInfo.user_type_int = 0;
                userInfo.user_vip_state = 3;
            } else if ("VIP".equals(userInfo.international_user_type)) {
                userInfo.user_type_int = 1;
                userInfo.user_vip_state = 2;
            } else if ("PAST_DUE".equals(userInfo.international_user_type)) {
                userInfo.user_vip_state = 3;
            }
            // The global VIP status is set before the activity saves the user.
            PumpkinGlobal.getInstance().vipStatus = userInfo.user_vip_state;
            PkLog.d("DataBaseTag", "getInternationalUserDataSuccess  ---  user信息保存到数据库\n" + "---user_id--->" + userInfo.user_id + "\n" + "---user_vip_state--->" + userInfo.user_vip_state + "\n" + "---user_vip_end_date--->" + userInfo.user_vip_end_date);
            activity.saveUserInfo(userInfo);

        }
        runnable.run();
    }

    private final CacheMoviesActivity activity;
    private final Runnable runnable;
}
