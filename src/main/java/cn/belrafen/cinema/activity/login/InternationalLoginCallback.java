/*
 * Handles the international login response for LoginActivity. It copies the international start
 * and end dates onto the domestic VIP fields and derives the type and VIP state from a type
 * string. It then publishes the state globally and hands the user to the activity's shared login
 * handling.
 */
package cn.belrafen.cinema.activity.login;

import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Maps the international fields onto the domestic ones so handleLoginResultUserInfo gets the
 * same shape. Null content does nothing.
 */
class InternationalLoginCallback extends ObserverCallback<UserResult> {
    final LoginActivity activity;

    InternationalLoginCallback(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onSuccess(UserResult result) {
        //getInternationalUserDataSuccess
        UserInfo user = result.content;
        if (user != null) {
            user.user_vip_end_date = user.international_user_end_date;
            user.user_vip_start_date = user.international_user_start_date;
            // NEW_USER maps to type 0 and state 3, and VIP maps to type 1 and state 2. PAST_DUE
            // sets state 3 and keeps the received type, and any other string keeps both values
            // from the response.
            if ("NEW_USER".equals(user.international_user_type)) {
                //新用户
                user.user_type_int = 0;
                user.user_vip_state = 3;
            } else if ("VIP".equals(user.international_user_type)) {
                //vip 区分正式用户
                user.user_type_int = 1;
                user.user_vip_state = 2;
            } else if ("PAST_DUE".equals(user.international_user_type)) {
                //过期
                user.user_vip_state = 3;
            }
            // The global vipStatus is set before handleLoginResultUserInfo runs.
            PumpkinGlobal.getInstance().vipStatus = user.user_vip_state;
            PkLog.d("DataBaseTag", "getInternationalUserDataSuccess  ---  user信息保存到数据库" + "\n" +
                    "---user_id--->" + user.user_id + "\n" +
                    "---user_vip_state--->" + user.user_vip_state + "\n" +
                    "---user_vip_end_date--->" + user.user_vip_end_date);
            activity.handleLoginResultUserInfo(user);
        }
    }

    /**
     * Both error paths are empty, so the activity gets no call on failure or network error.
     */
    @Override
    public void onFailed(String info) {

    }

    @Override
    public void onNetError(String netErrorInfo) {

    }
}
