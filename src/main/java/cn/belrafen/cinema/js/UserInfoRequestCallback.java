package cn.belrafen.cinema.js;

import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.google.gson.Gson;

/**
 * Stores the refreshed user and hands it to the page through updateDataCallBack, as the page
 * callback's UserInfoCallback does.
 */
class UserInfoRequestCallback extends ObserverCallback<UserResult> {
    final BaseJavaScriptInterface owner;
    private final Gson gson;

    UserInfoRequestCallback(BaseJavaScriptInterface owner, Gson gson) {
        this.owner = owner;
        this.gson = gson;
    }

    @Override
    public void onSuccess(UserResult result) {
        if (result == null || result.content == null) {
            return;
        }
        LoginUserManager.getInstance().setUserInfo(result.content);
        if (owner.webView != null) {
            owner.webView.evaluateJavascript("javascript:updateDataCallBack(" + gson.toJson(gson.toJson(result.content)) + ")", null);
        }
    }

    @Override
    public void onFailed(String error) {
    }
}
