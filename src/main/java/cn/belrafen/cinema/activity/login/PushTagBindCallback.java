/*
 * When the push SDK call succeeds, binds the given user's id as a tag through AliBindTagManager.
 * On failure it only logs the error code and message under LoginActivity's tag.
 */
package cn.belrafen.cinema.activity.login;

import cn.belrafen.cinema.activity.alipush.AliBindTagManager;
import cn.belrafen.cinema.entity.user.UserInfo;

import com.alibaba.sdk.android.push.CommonCallback;
import com.belrafen.vcinemalibrary.utils.PkLog;

class PushTagBindCallback implements CommonCallback {
    final LoginActivity activity;
    final UserInfo userInfo;

    PushTagBindCallback(LoginActivity loginActivity, UserInfo userInfo) {
        activity = loginActivity;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(String s) {
        // The user captured in the constructor is used, so the tag matches the user the call was
        // made for.
        AliBindTagManager.getInstance().bindTagWithUid(userInfo.user_id);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        PkLog.d(LoginActivity.TAG + "绑定账户  ", errorCode + "  " + errorMessage);
    }
}
