/*
 * Handles the response of the user info request started by getBeautifulSnowUser. On success it
 * stores the returned user in LoginUserManager, then, if a web view is present, calls the page's
 * updateDataCallBack with that user as a JSON string.
 */
package cn.belrafen.cinema.js;

import android.os.Build;

import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.google.gson.Gson;
import com.belrafen.vcinemalibrary.utils.PkLog;

class UserInfoCallback extends ObserverCallback<UserResult> {
    final PumpkinWebCallback webCallback;
    private final Gson mGson;

    UserInfoCallback(final PumpkinWebCallback webCallback, final Gson gson) {
        this.webCallback = webCallback;
        this.mGson = gson;
    }

    @Override
    public void onNetError(String messgae) {
        // Network errors get only the base class handling; nothing reaches the page.
        super.onNetError(messgae);
    }

    /**
     * Failed responses are ignored, so the page keeps the cached data it already received.
     */
    @Override
    public void onFailed(String error) {

    }

    @Override
    public void onSuccess(UserResult instance) {
        if (instance != null && instance.content != null) {
            // The cache is updated before the web view check, so fresh data is kept even when
            // there is no page to notify.
            LoginUserManager.getInstance().setUserInfo(instance.content);
            if (webCallback.webView == null) {
                return;
            }
            PkLog.d("BaseJavaScriptInterface_tag", "user_vip_end_date = " + instance.content.user_vip_end_date);
            // evaluateJavascript exists only from API 19 (KITKAT); older devices run the same
            // script through a javascript: URL, which gives no result callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Serialising twice turns the user's JSON into a quoted, escaped JavaScript string
                // literal, for example {"a":1} becomes "{\"a\":1}", so the page receives a string
                // to parse rather than an object.
                webCallback.webView.evaluateJavascript("javascript:updateDataCallBack(" + mGson.toJson(mGson.toJson(instance.content)) + ")", new JsValueCallback(this));
            } else {
                webCallback.webView.loadUrl("javascript:updateDataCallBack(" + mGson.toJson(mGson.toJson(instance.content)) + ")");
            }
        }
    }
}
