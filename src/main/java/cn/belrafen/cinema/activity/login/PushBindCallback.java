/*
 * Push-account bind callback for LoginActivity whose success and failure handlers are both empty,
 * so bind results are ignored.
 */
package cn.belrafen.cinema.activity.login;

import com.alibaba.sdk.android.push.CommonCallback;

class PushBindCallback implements CommonCallback {
    final LoginActivity activity;

    PushBindCallback(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onSuccess(String s) {
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
    }
}
