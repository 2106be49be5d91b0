/*
 * Handles the network login result. Every path ends in doJump with the held context. Failures and
 * a null result pass null; otherwise the content is passed, after any user data in it has been
 * cached.
 */
package cn.belrafen.cinema.utils.singleton;

import android.content.Context;

import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 *  网络登录回调
 */
 class UserLoginCallback extends ObserverCallback<UserResult> {
    final PumpkinAppGlobal appGlobal;
    final  Context context;

     UserLoginCallback(PumpkinAppGlobal global, Context context) {
        this.appGlobal = global;
        this.context = context;
    }

    @Override
    public void onFailed(String message) {
        appGlobal.doJump(context, null);
    }

    @Override
    public void onSuccess(UserResult userResult) {
        if (userResult == null) {
            appGlobal.doJump(context, null);
            return;
        }

        // The VIP state goes to the PumpkinGlobal singleton, and user_type_int to SP under
        // USER_TYPE_INT. Then come LoginUserManager and UserInfoGlobal, all before doJump reads
        // them.
        if (userResult.content  != null) {
            PumpkinGlobal.getInstance().vipStatus = userResult.content.user_vip_state;
            SPUtils.getInstance().saveInt("USER_TYPE_INT", userResult.content.user_type_int);
            LoginUserManager.getInstance().setUserInfo(userResult.content);
            //更新缓存
            UserInfoGlobal.getInstance().setUserId(userResult.content.user_id);
            UserInfoGlobal.getInstance().setPhone(userResult.content.user_phone);
            UserInfoGlobal.getInstance().setPumpkinSeedNum(userResult.content.getUser_seed_int());
        }
        // content can be null here and is passed on unchanged.
        appGlobal.doJump(context, userResult.content);
    }
}
