/*
 * Handles the user-info response for PayWebActivity by copying the returned user into the database
 * row, LoginUserManager, UserInfoGlobal and the VIP status in PumpkinGlobal. A failed request
 * leaves all of these unchanged.
 */
package cn.belrafen.cinema.activity.web;

import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 获取用户信息回调类
 */
class UserInfoCallback extends ObserverCallback<UserResult> {

    final PayWebActivity activity;

    UserInfoCallback(PayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserResult result) {
        UserInfo userInfo = result.content;

        // The write is matched on user_id, so the existing row for that user is updated.
        userInfo.saveOrUpdate("user_id = ?", String.valueOf(userInfo.user_id));

        LoginUserManager.getInstance().setUserInfo(userInfo);
        UserInfoGlobal.getInstance().setUserId(userInfo.user_id);
        UserInfoGlobal.getInstance().setPhone(userInfo.user_phone);
        UserInfoGlobal.getInstance().setPumpkinSeedNum(userInfo.getUser_seed_int());

        // Overwrites whatever vipStatus held before, including the 2 that ResetVipStatusRunnable
        // assigns.
        PumpkinGlobal.getInstance().vipStatus = userInfo.user_vip_state;
    }

    @Override
    public void onFailed(String message) {
    }

}
