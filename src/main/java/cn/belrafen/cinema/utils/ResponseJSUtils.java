/*
 * Supplies values for a web page's JavaScript bridge: the logged-in user as JSON, an error code
 * string, and a random nonce for signing.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.js.WebViewJavascriptInterface;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.google.gson.Gson;
import com.belrafen.vcinemalibrary.utils.StringUtils;

public class ResponseJSUtils {

    private static final String TAG = "ResponseJSUtils";

    /**
     * 获取当前登录用户
     */
    public static String setBeautifulSnowUser() {
        Gson gson = new Gson();

        // The overseas flag picks which user endpoint refreshes the cached user info, and a failed
        // request leaves that cache unchanged.
        if (PumpkinGlobal.getInstance().isOverseas) {
            RequestManager.get_international_user(new ObserverCallback<UserResult>("InternationalPayTipActivity") {
                @Override
                public void onSuccess(UserResult result) {
                    if (result != null && result.content != null) {
                        LoginUserManager.getInstance().setUserInfo(result.content);
                    }

                }

                @Override
                public void onFailed(String message) {

                }
            });
        } else {
            RequestManager.user(new ObserverCallback<UserResult>() {
                @Override
                public void onSuccess(UserResult result) {
                    if (result != null && result.content != null) {
                        LoginUserManager.getInstance().setUserInfo(result.content);
                    }
                }

                @Override
                public void onFailed(String message) {

                }
            });
        }


        // Serializes whatever user info LoginUserManager holds when this line runs; the request
        // above updates that info only from its success callback.
        String userSign = gson.toJson(LoginUserManager.getInstance().getUserInfo());
        return userSign;
    }

    /**
     * 获取错误码信息
     *
     * @return
     */
    public static String setErrorCode() {

        // Returns the error code string held as a static field on the bridge class.
        return WebViewJavascriptInterface.ERRCODE;


    }

    /**
     * 获取签名所需的随机字符串
     *
     * @return
     */
    public static String setSignatureNonce() {
        // Each call produces a new nonce from StringUtils.
        String nonce = StringUtils.genNonceStr();
        return nonce;
    }


}
