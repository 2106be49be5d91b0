/*
 * Supplies the per-request values that the base HeadersInterceptor asks for. These are fixed
 * platform labels and an API level, plus the channel, client id, device id, user id and session
 * read from app-wide singletons. It also supplies a nonce and a request signature. getSecretKey
 * packs the signing inputs passed in by the base class into an ApiSignatureParam, hands them with
 * the url to apiSignatureV2 and returns that output unchanged. Each hook reads its source when
 * called, so values reflect shared state at the moment the base class asks.
 */
package cn.belrafen.cinema.application;

import cn.belrafen.terminal.security.PumpkinAPISignature;

import com.welrafen.api.http.interceptor.HeadersInterceptor;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.UnsupportedEncodingException;

import okhttp3.Headers;

public class PhoneHeadersInterceptorImp extends HeadersInterceptor {

    @Override
    protected String getApiVersion() {
        return "5.1.9";
    }

    @Override
    protected String getPlatformName() {
        return "APH";
    }

    @Override
    protected String getChannel() {
        return AppUtil.getChannelNo(PumpkinManager.mContext);
    }

    @Override
    protected String getCid() {
        return AphClientIdManager.getInstance().getClientId();
    }

    @Override
    protected String getRandom() {
        // Calls genNonceStr on each request rather than caching a value.
        return StringUtils.genNonceStr();
    }

    @Override
    protected String getPlatform() {
        return String.valueOf(PumpkinParameters.platform);
    }

    @Override
    protected String getDevicesId() {
        return UserInfoGlobal.getInstance().getmDeviceId();
    }

    @Override
    protected String getRefer() {
        // The referrer is always an empty string.
        return "";
    }

    @Override
    protected String getUserIdInBelrafen() {
        return String.valueOf(UserInfoGlobal.getInstance().getUserId());
    }

    @Override
    protected String getUserSession() {
        return SessionIdManager.getSessionId();
    }

    /**
     * Adds no headers beyond those the base class builds.
     */
    @Override
    protected void addYourSpecialHeaders(Headers.Builder builder) {

    }

    @Override
    protected String getDevicesInfo() throws Exception {
        return readDeviceInfo();
    }

    /**
     * getDevicesInfo declares Exception, so an UnsupportedEncodingException from getDeviceInfo
     * passes straight up to the base class.
     */
    private static String readDeviceInfo() throws UnsupportedEncodingException {
        return DeviceUtils.getDeviceInfo();
    }

    @Override
    protected String getSecretKey(String url, String action, String format, String userId, String deviceId, String signatureNonce, String timestamp, String apiVersion, String sessionId, String cid) throws Exception {

        String res = PumpkinAPISignature.apiSignatureV2(url,
                buildSignatureParam(action, format, userId, deviceId, signatureNonce, timestamp, apiVersion, sessionId, cid));

        return res;
    }

    /**
     * Copies each signing input into the builder-style parameter object, one setter per argument,
     * in the same order as getSecretKey's parameter list. The url is not part of the object; it
     * goes to apiSignatureV2 as a separate argument.
     */
    private PumpkinAPISignature.ApiSignatureParam buildSignatureParam(String action, String format, String userId, String deviceId,
                                                                      String signatureNonce, String timestamp, String apiVersion, String sessionId, String cid) {
        return new PumpkinAPISignature.ApiSignatureParam()
                .setAction(action)
                .setFormat(format)
                .setUserId(userId)
                .setDeviceId(deviceId)
                .setSignatureNonce(signatureNonce)
                .setTimestamp(timestamp)
                .setApiVersion(apiVersion)
                .setSessionId(sessionId)
                .setCid(cid);
    }

}
