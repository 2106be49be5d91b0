/*
 * Handles the international user-info response for the splash flow and ends by running onDone
 * whether the request succeeds, fails or hits a network error. The caller's next step therefore
 * never depends on the outcome.
 */
package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Loads the international profile and maps it onto the regular vip fields before saving. When
 * content is null it runs onDone without saving.
 */
class InternationalUserCallback extends ObserverCallback<UserResult> {
    final SplashActivity activity;
    /**
     * Continuation supplied by the caller; each callback path runs it exactly once.
     */
    final Runnable onDone;

    InternationalUserCallback(SplashActivity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(UserResult userResult) {
        PkLog.d("nihao", "loadUserInfo  international success");
        UserInfo userInfo = userResult.content;
        if (null == userInfo) {
            onDone.run();
            return;
        }
        userInfo.user_vip_start_date = userInfo.international_user_start_date;
        userInfo.user_vip_end_date = userInfo.international_user_end_date;
        // Type strings map onto the regular fields. NEW_USER gives type 0 and vip state 3, VIP
        // gives type 1 and state 2, and PAST_DUE sets state 3 and keeps the existing type. Any
        // other value leaves both fields as received.
        if ("NEW_USER".equals(userInfo.international_user_type)) {
            userInfo.user_type_int = 0;
            userInfo.user_vip_state = 3;
        } else if ("VIP".equals(userInfo.international_user_type)) {
            userInfo.user_type_int = 1;
            userInfo.user_vip_state = 2;
        } else if ("PAST_DUE".equals(userInfo.international_user_type)) {
            userInfo.user_vip_state = 3;
        }

        // The global vip status is taken from the mapped state before saving, so it reflects the
        // translation above.
        PumpkinGlobal.getInstance().vipStatus = userInfo.user_vip_state;
        PkLog.d("DataBaseTag", "getInternationalUserDataSuccess  ---  user信息保存到数据库"
                + "\n---user_id--->" + userInfo.user_id
                + "\n---user_vip_state--->" + userInfo.user_vip_state
                + "\n---user_vip_end_date--->" + userInfo.user_vip_end_date);
        activity.saveUserInfo(userInfo);
        onDone.run();
    }

    @Override
    public void onFailed(String error) {
        PkLog.d("nihao", "loadUserInfo  international  onFailed");
        onDone.run();
    }

    @Override
    public void onNetError(String msg) {
        PkLog.d("nihao", "loadUserInfo  international  onNetError");
        onDone.run();
    }
}
