/*
 * Applies a fetched user profile. The UserInfo is saved or updated in LitePal by its user_id and
 * handed to LoginUserManager. Its id, phone and seed count are copied into UserInfoGlobal, and its
 * vip state sets PumpkinGlobal.vipStatus. A failed request changes nothing.
 */
package cn.belrafen.cinema.utils.singleton;

import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

class UserInfoCallback extends ObserverCallback<UserResult> {
    final LoginUserManager loginUserManager;

    UserInfoCallback(LoginUserManager manager) {
        this.loginUserManager = manager;
    }

    @Override
    public void onSuccess(UserResult result) {
        UserInfo content = result.content;
        // Matching on user_id makes a repeat fetch update the same row rather than add another.
        content.saveOrUpdate("user_id = ?", String.valueOf(content.user_id));
        this.loginUserManager.setUserInfo(content);
        UserInfoGlobal.getInstance().setUserId(content.user_id);
        UserInfoGlobal.getInstance().setPhone(content.user_phone);
        UserInfoGlobal.getInstance().setPumpkinSeedNum(content.getUser_seed_int());
        PumpkinGlobal.getInstance().vipStatus = content.user_vip_state;
    }

    @Override
    public void onFailed(String message) {
    }
}
