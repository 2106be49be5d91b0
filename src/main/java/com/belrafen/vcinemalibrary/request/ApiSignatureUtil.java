/*
 * Builds the request signature for API calls. apiSignature gathers the client id, device id and
 * session id from their global holders and packs them with the caller's request fields into a
 * PumpkinAPISignature parameter object. It then signs that object with apiSignatureV3, using the
 * current token from PumpkinManager. The static block sets the app type on Version once, when the
 * class loads, before any signature is made.
 */
package com.belrafen.vcinemalibrary.request;

import cn.belrafen.terminal.Version;
import cn.belrafen.terminal.security.PumpkinAPISignature;

import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class ApiSignatureUtil {

    static {
        Version.setAppType("APH");
    }

    public static String apiSignature(String httpMethod, String action, String format,
                                      String userId, String nonceStr, String appver, String times,
                                      Map<String, String> data) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        // The API version is fixed here rather than passed in, so every signature carries the same
        // value.
        String ApiVersion = "5.1.9";
        //clientId
        String clientId = AphClientIdManager.getInstance().getClientId();
        //deviceId
        String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
        //sessionId
        String sessionId = SessionIdManager.getSessionId();
        PumpkinAPISignature.ApiSignatureParam param = new PumpkinAPISignature.ApiSignatureParam();
        param.setAction(action)
                .setApiVersion(ApiVersion)
                .setCid(clientId)
                .setDeviceId(deviceId)
                .setFormat(format)
                .setSessionId(sessionId)
                .setUserId(userId)
                .setSignatureNonce(nonceStr)
                .setTimestamp(String.valueOf(times))
                .setAppVersion(appver);
        String TOKEN = PumpkinManager.getInstance().getTokenInterface().getToken();
        // appver goes into the parameter object and is also passed as a separate argument to
        // apiSignatureV3. The result is logged together with the inputs.
        String sing = PumpkinAPISignature.apiSignatureV3(httpMethod, param, appver, TOKEN);
        PkLog.d("API_SIGN", "method = " + httpMethod +" ," +
                "action  =" + action + " , " +
                "format = JSON, " +
                "userId =" + userId + ", " +
                "nonceStr = " + nonceStr + ", " +
                "appver = " + appver + ", " +
                "times = " + times + " , " +
                "签名 = " + sing);
        return sing;
    }
}
