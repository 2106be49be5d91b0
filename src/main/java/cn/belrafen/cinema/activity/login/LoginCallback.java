/*
 * Handles the domestic phone-and-code login response for LoginActivity. It logs the returned user
 * fields, sets the global VIP status from the user's state and passes the user to the activity's
 * shared login handling.
 */
package cn.belrafen.cinema.activity.login;

import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

class LoginCallback extends ObserverCallback<UserResult> {
    final LoginActivity activity;

    LoginCallback(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onSuccess(UserResult result) {
        //getUserDataSuccess
        UserInfo userInfo = result.content;
        // The debug log lists the choose-movie status, id, VIP state and end date of the returned
        // user.
        PkLog.d("DataBaseTag", "getUserData  ---  登录user信息请求成功" + "\n" +
                "---user_choose_movie_status_int--->" + userInfo.user_choose_movie_status_int + "\n" +
                "---user_id--->" + userInfo.user_id + "\n" +
                "---user_vip_state--->" + userInfo.user_vip_state + "\n" +
                "---user_vip_end_date--->" + userInfo.user_vip_end_date);
        // The global vipStatus is set before handleLoginResultUserInfo, the same order as the
        // international path.
        PumpkinGlobal.getInstance().vipStatus = userInfo.user_vip_state;
        activity.handleLoginResultUserInfo(userInfo);
    }

    /**
     * Failure and network-error handlers are empty, so LoginActivity is not told about either.
     */
    @Override
    public void onFailed(String info) {
        //getUserDataFailure
    }

    @Override
    public void onNetError(String info) {

    }
}
