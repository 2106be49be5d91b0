/*
 * Builds Retrofit instances for the message library's backend calls and for log reporting, each
 * backed by an OkHttpClient that is created on first use and then shared across the process.
 * getAppBaseUrl, getH5BaseUrl and getLogBaseUrl pick an address from parallel arrays by HOST and
 * pass it to BackendHost.of. getRetrofit and getRetrofitLog first make sure their client exists,
 * then wrap it with a Gson converter and an RxJava2 call adapter. Both clients read the context
 * and the header values from PumpkinMessagesManager, so that manager needs its context before the
 * first Retrofit is requested.
 */
package com.belrafen.vcmessage.lib_message.request;

import android.content.Context;

import com.belrafen.vcmessage.lib_message.R;
import com.belrafen.vcmessage.lib_message.manager.PumpkinMessagesManager;
import com.belrafen.vcinemalibrary.request.BackendHost;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求网络
 */
public class Network {

    /**
     * Index into APPIPS, LOGIPS and H5IPS, which each hold two entries, so only 0 and 1 work and
     * any other value makes the getters throw ArrayIndexOutOfBoundsException. It is read on every
     * getter call, so changing it affects later lookups, while Retrofit instances already built
     * keep the base URL they were given.
     */
    public static int HOST = 0;


    /**
     * Entry i of each address array goes with entry i of the others, since all three are selected
     * by the same HOST value.
     */
    private static final String[] APPIPS = {"http://dev.api.example:8720/software/rest/",
            "https://a.update.api.example:8722/software/rest/"};
    private static final String[] LOGIPS = {"http://dev.log.example:8888/", "https://log.example"};

    private static final String[] H5IPS = {"http://192.168.16.184:8281/", "https://pay.example/"};


    /**
     * 获取接口地址
     */
    public static String getAppBaseUrl() {
        // Unlike the H5 and log getters, this passes no second key to BackendHost.of.
        return BackendHost.of(APPIPS[HOST]);
    }

    public static String getH5BaseUrl() {
        return BackendHost.of(H5IPS[HOST], "h5");
    }

    public static String getLogBaseUrl() {
        return BackendHost.of(LOGIPS[HOST], "log");
    }

    /**
     * OKHttpClient
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * Separate client for log reporting, with its own cache directory and the socket factory built
     * from the bundled certificate; only initOkhttpLog assigns it.
     */
    private static OkHttpClient mOkHttpClientLog;

    /**
     * Gson 转化工厂
     */
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();

    /**
     * These shared factories are used only by getRetrofitLog, while getRetrofit creates new
     * factories on each call.
     */
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();


    /**
     * 初始化 Retrofit
     */
    public static Retrofit getRetrofit(String baseUrl) {
        // The client is built once and reused, so every Retrofit returned here shares one cache
        // and interceptor chain, but a new Retrofit object is built on each call.
        initNewOkhttp();
        return new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()) // 解析方法
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 支持 RxJava2
                .build();
    }


    /**
     * 初始化 Retrofit
     */
    public static Retrofit getRetrofitLog(String baseUrl) {
        // Same pattern as getRetrofit but backed by the log client, so requests get its
        // certificate trust setup and lighter header set.
        initOkhttpLog();
        return new Retrofit.Builder()
                .client(mOkHttpClientLog)
                .baseUrl(baseUrl)
                .addConverterFactory(gsonConverterFactory) // 解析方法
                .addCallAdapterFactory(rxJavaCallAdapterFactory) // 支持 RxJava2
                .build();
    }

    /**
     * 设置CA证书
     */
    private static SSLSocketFactory getSSLSocketFactory_Certificate(
            Context context, String type, int certRawResId)
            throws CertificateException, KeyStoreException, IOException,
            NoSuchAlgorithmException, KeyManagementException {
        // Loads one X.509 certificate from the raw resource, stores it as the only entry of an
        // empty in-memory KeyStore, and builds a TLS context whose trust managers come from that
        // store, so server chains are validated against that certificate as the trust anchor.
        final CertificateFactory cf = CertificateFactory.getInstance("X.509");
        final InputStream is = context.getResources().openRawResource(certRawResId);
        final Certificate ca = cf.generateCertificate(is);
        is.close();

        // A null or empty type falls back to the platform default keystore type; initOkhttpLog
        // passes "BKS".
        String keyStoreType = type == null || type.length() == 0
                ? KeyStore.getDefaultType() : type;
        final KeyStore ks = KeyStore.getInstance(keyStoreType);
        // Loading with a null stream creates an empty store, and this must happen before
        // setCertificateEntry, which throws KeyStoreException on an uninitialized store.
        ks.load(null, null);
        ks.setCertificateEntry("ca", ca);

        final TrustManagerFactory tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);

        final TrustManager[] trustManagers = tmf.getTrustManagers();
        final TrustManager[] wrappedTrustManagers = getWrappedTrustManagers(trustManagers);

        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom uses
        // the default source.
        sslContext.init(null, wrappedTrustManagers, null);
        final SSLSocketFactory sslSocketFactory = sslContext
                .getSocketFactory();

        return sslSocketFactory;
    }

    private static TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers) {
        // The first manager from the factory is cast to X509TrustManager, and a different type
        // would throw ClassCastException; the wrapper forwards every check and the issuer list to
        // it unchanged.
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain,
                                                   String authType) throws CertificateException {
                        originalTrustManager.checkClientTrusted(chain, authType);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain,
                                                   String authType) throws CertificateException {
                        originalTrustManager.checkServerTrusted(chain, authType);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }
                }
        };
    }


    /**
     * 初始化 OkHttpClient
     */
    private static void initNewOkhttp() {
        try {


            // Double-checked locking: the outer test skips the lock once the client exists, and
            // the inner test stops a thread that waited on the lock from building a second client.
            if (mOkHttpClient == null) {
                synchronized (Network.class) {
                    if (mOkHttpClient == null) {

                        File sdcache = new File(PumpkinMessagesManager.getInstance().mContext.getCacheDir().getAbsolutePath(), "chache");   // 缓存文件夹
                        // 200 * 1024 * 1024 = 209,715,200 bytes, which fits in an int.
                        int cacheSize = 200 * 1024 * 1024;  // 缓存文件大小 200 MiB

                        Cache cache = new Cache(sdcache, cacheSize);
                        //网络拦截器
                        NetworkInterceptor networkInterceptor = new NetworkInterceptor();

                        //获取请求头信息参数
                        String channel = PumpkinMessagesManager.getInstance().getAppChannel();
                        String app_version = PumpkinMessagesManager.getInstance().getAppVersion();
                        // Channel, app_version and phone are read once here and captured by the
                        // interceptor, so this client never sees later changes to them, while
                        // platform and device type below are read again on every request.
                        final String phone = PumpkinMessagesManager.getInstance().getUserPhone();

                        // 定制 OkHttp
                        mOkHttpClient = new OkHttpClient.Builder()
                                .cache(cache)
                                .addInterceptor(new Interceptor() {
                                    @Override
                                    public okhttp3.Response intercept(Chain chain) throws IOException {
                                        // Runs for every call through this client before the
                                        // network interceptor, and rebuilds the URL with the same
                                        // scheme and host plus a phone query parameter; for
                                        // example, list?page=1 becomes list?page=1&phone=<value>.
                                        okhttp3.Request request = chain.request();

                                        //添加公共的headers 信息 和公共的参数拼接  ----此处调用方法传参
                                        HttpUrl.Builder authorizedUrlBuilder = request.url().newBuilder()
                                                .scheme(request.url().scheme())
                                                .host(request.url().host())
                                                .addQueryParameter("phone", phone);

                                        // addHeader appends rather than replaces, so a header the
                                        // caller already set stays next to these values; the
                                        // method and body are carried over unchanged.
                                        okhttp3.Request.Builder requestBuilder = request.newBuilder()
                                                .method(request.method(), request.body())
                                                .url(authorizedUrlBuilder.build())
                                                .addHeader("Content-Encoding", "gzip")
                                                .addHeader("channel", channel)
                                                .addHeader("format", "JSON")
                                                .addHeader("user_id", "252")
                                                .addHeader("app_version", app_version)
                                                .addHeader("platform", PumpkinMessagesManager.getInstance().getPlatform())
                                                .addHeader("platform_name", "APH")
                                                .addHeader("device_type", PumpkinMessagesManager.getInstance().getDeviceType())
                                                .addHeader("Content-Encoding", "application/json")
                                                .addHeader("Accept-Encoding", "identity");
                                        okhttp3.Request build = requestBuilder.build();
                                        return chain.proceed(build);
                                    }
                                })
                                .addNetworkInterceptor(networkInterceptor)
                                .retryOnConnectionFailure(true)//  OkHttp 会自动重试未能成功的请求 默认应该是true 手动设置一次 表示开启重试
                                .connectTimeout(15L, TimeUnit.SECONDS)
                                .build();
                    }
                }
            }
        } catch (Exception ex) {
            // Failures are printed and rethrown. mOkHttpClient stays null, so the next call tries to build
            // it again.
            ex.printStackTrace();
            throw new IllegalStateException(ex);
        }
    }

    /**
     * 初始化 OkHttpClient 日志上报
     */
    private static void initOkhttpLog() {
        try {
            // This runs on each call, ahead of the null check, so a failure to load the
            // certificate throws IllegalStateException even when the log client already exists.
            SSLSocketFactory certificateSslSocketFactory = getSSLSocketFactory_Certificate(PumpkinMessagesManager.getInstance().mContext, "BKS", R.raw.certificate);

            if (mOkHttpClientLog == null) {
                synchronized (Network.class) {
                    if (mOkHttpClientLog == null) {

                        // The log client gets its own cache directory, so its Cache does not share
                        // a directory with the main client's.
                        File sdcache = new File(PumpkinMessagesManager.getInstance().mContext.getCacheDir().getAbsolutePath(), "chache_log");   // 缓存文件夹
                        int cacheSize = 200 * 1024 * 1024;  // 缓存文件大小 200 MiB

                        Cache cache = new Cache(sdcache, cacheSize);
                        //网络拦截器
                        NetworkInterceptor networkInterceptor = new NetworkInterceptor();


                        // 定制 OkHttp
                        mOkHttpClientLog = new OkHttpClient.Builder()
                                .cache(cache)
                                .retryOnConnectionFailure(true)
                                .sslSocketFactory(certificateSslSocketFactory)   //设置CA证书
                                .addInterceptor(new Interceptor() {
                                    @Override
                                    public okhttp3.Response intercept(Chain chain) throws IOException {
                                        // Unlike the main client, this adds no query parameter and
                                        // only the encoding headers; the rebuilt URL keeps the
                                        // same scheme and host, so it is unchanged.
                                        okhttp3.Request request = chain.request();

                                        //添加公共的headers 信息 和公共的参数拼接  ----此处调用方法传参
                                        HttpUrl.Builder authorizedUrlBuilder = request.url().newBuilder()
                                                .scheme(request.url().scheme())
                                                .host(request.url().host());

                                        okhttp3.Request.Builder requestBuilder = request.newBuilder()
                                                .method(request.method(), request.body())
                                                .url(authorizedUrlBuilder.build())
                                                .addHeader("Content-Encoding", "gzip")
                                                .addHeader("Content-Encoding", "application/json")
                                                .addHeader("Accept-Encoding", "identity");
                                        okhttp3.Request build = requestBuilder.build();
                                        return chain.proceed(build);
                                    }
                                })
                                .addNetworkInterceptor(networkInterceptor)

                                .connectTimeout(15L, TimeUnit.SECONDS)
                                .build();
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure here, including certificate loading, is wrapped in
            // IllegalStateException, and mOkHttpClientLog stays null so the next call tries again.
            ex.printStackTrace();
            throw new IllegalStateException(ex);
        }
    }

}
