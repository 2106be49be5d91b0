/*
 * Builds the OkHttp client and Retrofit instance used for the OAuth endpoints. The client caches
 * responses on disk and logs full bodies. It also signs each request whose path contains a session
 * create, refresh or delete path, adding device, app, session and signature headers. Device and
 * app values are captured once when the client is built. User id, session id, client id, verify
 * info, nonce and timestamp are read anew for each request.
 */
package cn.belrafen.cinema.network.oauth;

import android.text.TextUtils;

import com.welrafen.api.http.callback.converter.GsonConverterFactory;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.base.library.http.interceptor.NetCacheInterceptor;
import com.belrafen.vcinemalibrary.request.contcact.GetTokenInterface;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class OAuthRetrofitGetter {

    private static final String TAG = "OAuthRetrofitGetter";

    private Retrofit retrofit;

    private OkHttpClient mClient;

    public OAuthRetrofitGetter() {
        // Must run before the Retrofit builder, because mClient is passed to client() and would
        // otherwise still be null.
        initOkHttpClient();
        // Gson converts response bodies, and the RxJava2 adapter lets OAuthRequest methods return
        // Observable alongside plain Call.
        retrofit = new Retrofit.Builder()
                .client(mClient)
                .baseUrl(Network.getOAuthUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private void initOkHttpClient() {
        if (mClient == null) {
            PkLog.d("VCLogGlobal", "initOkhttpLog sslSocketFactory is not null");
            //设置200Mb的缓存空间和NetCacheInterceptor结合使用
            File cacheDir = new File(PumpkinManager.mContext.getCacheDir().getAbsolutePath(), "chache");
            // 200 * 1024 * 1024 = 209,715,200 bytes of disk cache in a "chache" folder under the
            // app cache directory. OkHttp evicts entries beyond that size.
            Cache cache = new Cache(cacheDir,  200 * 1024 * 1024);
            NetCacheInterceptor netLog = new NetCacheInterceptor();
            //日志打印
            HttpLoggingInterceptor newMylog = new HttpLoggingInterceptor(msg -> PkLog.d(TAG, msg));
            // BODY level prints request and response lines, headers and bodies through PkLog.
            newMylog.setLevel(HttpLoggingInterceptor.Level.BODY);

            // These values are read once here and reused for every request made by this client. A
            // later change of device id or app version is not seen until a new client is built.
            String channel = AppUtil.getChannelNo(PumpkinManager.mContext);
            String appVersion = AppUtil.getVersion(PumpkinManager.mContext);
            String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
            String deviceInfo = DeviceUtils.getDeviceInfo();
            String deviceType = DeviceUtils.getDeviceModel();
            String osVersion = DeviceUtils.getDeviceVersion(PumpkinManager.mContext);
            int appVersionCode = AppUtil.getVersionCode(PumpkinManager.mContext);
            // Network interceptors run in the order added: NetCacheInterceptor, then signing, then
            // logging, so the log shows the signed headers. None of them run for responses served
            // from the cache.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .cache(cache)
                    .addNetworkInterceptor(netLog)
                    //1、 请求头参数生成算法
                    .addNetworkInterceptor(chain -> {
                        Request request = chain.request();
                        // The encoded path, not the host, is what gets matched and signed.
                        String host = request.url().encodedPath();
                        if (shouldProcessApiSignature(host)) {
                            int userId = UserInfoGlobal.getInstance().getUserId();
                            //请求头信息
                            GetTokenInterface tokenInterface = PumpkinManager.getInstance().getTokenInterface();
                            String verifyInfo = "";
                            // Falls back to an empty verify_info header when PumpkinManager holds
                            // no token interface.
                            if (tokenInterface != null) verifyInfo = tokenInterface.getVerifyInfo();
                            // header() replaces any header of the same name already declared in
                            // OAuthRequest, so the values set here win over those passed by the
                            // caller.
                            Request.Builder requestBuilder = request.newBuilder()
                                    //渠道号
                                    .header("channel", channel)
                                    //服务器返回格式
                                    .header("format", "JSON")
                                    //应用版本号
                                    .header("app_version", appVersion)
                                    //平台编号
                                    .header("platform", String.valueOf(PumpkinParameters.platform))
                                    //sessionId
                                    .header("session_id", SessionIdManager.getSessionId())
                                    //设备ID
                                    .header("device_id", deviceId)
                                    //设备信息
                                    .header("device_info", deviceInfo)
                                    //设备型号
                                    .header("device_type", deviceType)
                                    //数据类型
                                    .header("Content-Encoding", "application/json")
                                    //服务器接口版本
                                    .header("api_version", "5.1.9")
                                    //操作系统版本
                                    .header("os_version", osVersion)
                                    //验证信息
                                    .header("verify_info", verifyInfo)
                                    //应用版本号
                                    .header("app_version_code", String.valueOf(appVersionCode));
                            // Create-session requests keep the user_id supplied by
                            // getUserSessionId. Other signed paths get the global user id,
                            // replacing any value already present.
                            if (!host.contains(OAuthRequest.CREATE_SESSION_URL))
                                requestBuilder.header("user_id", String.valueOf(userId));
                            String cid = AphClientIdManager.getInstance().getClientId();
                            // addHeader appends rather than replaces, so a request that already
                            // declared cid carries the id twice. An empty client id adds nothing.
                            if (!TextUtils.isEmpty(cid))
                                requestBuilder.addHeader("cid", cid);
                            String method = request.method();
                            method = method.toUpperCase();
                            String nonce = StringUtils.genNonceStr();
                            // The nonce and timestamp passed into the signature are the same
                            // values sent in the signature_nonce and timestamp headers.
                            Long milliseconds = DateTools.getServerVerifyTimeMillis();
                            String secret = "";
                            try {
                                // StringUtils.apiSignature receives the upper-cased method,
                                // encoded path, format, user id, nonce, app version, the secret
                                // constant and the timestamp. If either checked exception occurs,
                                // signature_secret is sent empty.
                                secret = StringUtils.apiSignature(method, host, "JSON", userId + "", nonce, appVersion, "YOUR_API_SIGN_SECRET", milliseconds, null);
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (InvalidKeyException e) {
                                e.printStackTrace();
                            }
                            requestBuilder.header("signature_secret", secret)
                                    .header("timestamp", milliseconds + "")
                                    .header("signature_nonce", nonce);
                            return chain.proceed(requestBuilder.build());
                        }
                        // Requests on other paths, such as token and device info, pass through
                        // without added headers.
                        return chain.proceed(request);
                    })
                    .addNetworkInterceptor(newMylog)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS);
            mClient = builder.build();
        }
    }

    private boolean shouldProcessApiSignature(String host) {
        // Receives the encoded path and does a substring match, so any path containing one of the
        // three session paths, even with a prefix, is signed.
        return host.contains(OAuthRequest.DELETE_SESSION_URL)
                || host.contains(OAuthRequest.REFRESH_SESSION_URL)
                || host.contains(OAuthRequest.CREATE_SESSION_URL);
    }

    public Retrofit getRequest() {
        // Returns the Retrofit instance, not a service; OAuthManager.getRequest turns it into an
        // OAuthRequest proxy.
        return retrofit;
    }

}
