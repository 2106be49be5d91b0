/*
 * Signs every outgoing OkHttp request by copying its headers, setting a fixed group of identity,
 * device and timing headers whose values come from abstract subclass hooks, then adding a
 * signature built from those same values. The subclass then gets a chance to add its own headers
 * before the rebuilt request proceeds down the chain. If gathering any value throws, the error is
 * printed and the request still goes out with whatever headers were set before the failure.
 */
package com.welrafen.api.http.interceptor;

import com.welrafen.api.http.config.HttpConfig;
import com.welrafen.api.utils.AppUtils;
import com.welrafen.api.utils.DateUtilInLibrary;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HeadersInterceptor implements Interceptor {

    /**
     * Both fields are read once per interceptor instance; the version code is turned into a string
     * by concatenation.
     */
    protected String appVersion = AppUtils.getAppVersionName();
    protected String appVersionCode = ""+AppUtils.getAppVersionCode();

    /**
     * 添加签名相关的请求头参数
     *
     * @param request 当前请求
     */
    private Headers.Builder addSomeHeaders(Request request, Headers.Builder builder) {
        try {
            String requestMethod = request.method();
            String url = request.url().toString();
            String action = getAction(url);

            String user_id = getUserIdInBelrafen();
            String device_id = getDevicesId();
            String signature_nonce = getRandom();

            String timestamp = String.valueOf(DateUtilInLibrary.getServerVerifyTimeMillis());
            String api_version = getApiVersion();
            String session_id = getUserSession();
            String cid = getCid();
            String refer = getRefer();
            String format = "JSON";
            // Headers.Builder.set replaces any existing header of the same name, so the original
            // request's values for these keys are overwritten.
            builder.set("refer", refer);
            builder.set("channel", getChannel());
            builder.set("format", format);
            builder.set("user_id", user_id);
            builder.set("app_version",appVersion);
            builder.set("platform", getPlatform());
            builder.set("platform_name", getPlatformName());
            builder.set("signature_nonce", signature_nonce);
            builder.set("device_id",device_id);
            builder.set("device_info", getDevicesInfo());
            builder.set("cid", cid);
            builder.set("timestamp", timestamp);
            builder.set("api_version", api_version);
            builder.set("session_id", session_id);
            // Computed after the other values so it signs the method, path and exactly the header
            // values just set.
            String signature_secret = getSecretKey(requestMethod, action, format, user_id, device_id, signature_nonce, timestamp, api_version, session_id, cid);
            builder.set("signature_secret", signature_secret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //添加请求头参数
        Headers.Builder headerBuilder = request.headers().newBuilder();
        // The return value is ignored because the builder is modified in place.
        addSomeHeaders(request, headerBuilder);
        //由子类添加额外的请求头
        addYourSpecialHeaders(headerBuilder);

        Headers headers = headerBuilder.build();
        Request.Builder builder = request.newBuilder().headers(headers);
        Request realRequest = builder.build();
        return chain.proceed(realRequest);
    }

    protected abstract void addYourSpecialHeaders(Headers.Builder builder);

    protected abstract String getUserIdInBelrafen() throws Exception;

    protected abstract String getUserSession() throws Exception;

    protected abstract String getDevicesId() throws Exception;

    protected abstract String getDevicesInfo() throws Exception;

    protected abstract String getPlatform() throws Exception;

    protected abstract String getPlatformName() throws Exception;

    protected abstract String getApiVersion() throws Exception;

    protected abstract String getCid() throws Exception;

    protected abstract String getChannel() throws Exception;

    protected abstract String getRandom() throws Exception;

    protected abstract String getRefer() throws Exception;

    protected abstract String getSecretKey(String requestMethod, String action,String format, String user_id, String device_id, String signature_nonce, String timestamp, String api_version, String session_id, String cid) throws Exception;


    private static String getAction(String url) {
        // The base URL is applied as a regex split pattern. If it does not occur in the URL, index
        // 1 throws and no signature headers are added.
        return "/" + url.split(HttpConfig.getBaseUrl())[1].split("\\?")[0];
    }
}
