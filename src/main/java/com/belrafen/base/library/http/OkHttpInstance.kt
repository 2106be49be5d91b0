/*
 * Builds the shared OkHttp client once, when the object is first accessed. Its init reads
 * NetLibrary for the cache directory, whether to add the built-in interceptors, and the proxy and
 * logging switches, so NetLibrary.init must already have run. It also takes whatever interceptors
 * HttpManager holds at that moment. TLS goes through a custom X509TrustManager that wraps the
 * platform default, hostnames resolve through PDnsImpl, and proxy settings are ignored unless
 * NetLibrary allows Charles.
 */
package com.belrafen.base.library.http

import android.util.Log
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.logE
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.interceptor.CacheInterceptor
import com.belrafen.base.library.http.interceptor.CidInterceptor
import com.belrafen.base.library.http.interceptor.HeaderInterceptor
import com.belrafen.base.library.http.interceptor.HttpLoggingInterceptor
import com.belrafen.base.library.http.interceptor.NetCacheInterceptor
import com.belrafen.base.library.http.interceptor.PDnsImpl
import com.belrafen.base.library.http.interceptor.PdnsManager
import com.belrafen.base.library.http.interceptor.RefreshStatusInterceptor
import com.belrafen.base.library.http.interceptor.SessionInterceptor
import com.belrafen.base.library.http.interceptor.TokenInterceptor
import com.belrafen.base.library.http.interceptor.UserInterceptor
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateNotYetValidException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.OkHttpClient

object OkHttpInstance {
    /**
     * Assigned only in init. cancelRequest reads it to find the calls to cancel.
     */
    var mOkHttpClient: OkHttpClient
    // The app's cache directory; the HTTP cache lives in its "net" folder.
    private val belrafenCacheDirPath: String
        get() = NetLibrary.applicationContext.cacheDir.absolutePath
    private val myX509TrustManager = object : X509TrustManager {
        private val defaultTrustManager: X509TrustManager?

        init {
            // The default algorithm, initialized with a null KeyStore, uses the platform's system
            // trust store. chooseTrustManager keeps the first X509TrustManager, or null if there
            // is none.
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as? KeyStore)
            val trustManagers = factory.trustManagers
            defaultTrustManager = chooseTrustManager(trustManagers)
        }

        private fun chooseTrustManager(trustManagers: Array<TrustManager>): X509TrustManager? {
            for (trustManager in trustManagers) {
                if (trustManager is X509TrustManager) {
                    return trustManager
                }
            }
            return null
        }

        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            // do nothing
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
            if (NetLibrary.canUseCharles()) return
            // A null or empty chain is rejected before the default trust manager is consulted.
            if (chain == null) {
                throw IllegalArgumentException("checkServerTrusted:x509Certificate array isnull".toString())
            }
            if (chain.isEmpty()) {
                throw IllegalArgumentException("checkServerTrusted: X509Certificate is empty".toString())
            }
            try {
                defaultTrustManager?.checkServerTrusted(chain, authType)
            } catch (e: Exception) {
                var throwable: Throwable? = e
                while (throwable != null) {
                    if (throwable is CertificateNotYetValidException || throwable is CertificateExpiredException || throwable is javax.security.cert.CertificateNotYetValidException || throwable is javax.security.cert.CertificateExpiredException) {
                        logE("证书验证出错,时间校验失败")
                        return
                    }
                    throwable = throwable.cause
                }
                e.printStackTrace()
                throw Exception(e)
            }
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }
    }

    init {
        val builder = OkHttpClient.Builder()
        LogUtil.d(PdnsManager.TAG,"okhttp init")
        builder.dns(PDnsImpl.INSTANCE)
        // 20 * 1000L ms is 20 seconds, used for both connecting and reading.
        builder.connectTimeout(20 * 1000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(20 * 1000L, TimeUnit.MILLISECONDS)
        val cacheDir = belrafenCacheDirPath + "/net"
        if (cacheDir.isNotEmpty()) {
            val baseCacheDir = File(cacheDir)
            // 10 * 1024 * 1024 bytes is 10,485,760, the most the cache may hold before OkHttp
            // evicts entries.
            val cacheSize = 10 * 1024 * 1024L//10M
            builder.cache(Cache(baseCacheDir, cacheSize))
        }
        // OkHttp is given the same trust manager that the SSLContext was built with, so both check
        // servers the same way.
        builder.sslSocketFactory(getSslContext(myX509TrustManager).socketFactory, myX509TrustManager)
        // Application interceptors run in the order added, from Session through RefreshStatus,
        // once per call. The network interceptors Token, Header and NetCache run around each
        // network request and are skipped when the cache answers.
        if (NetLibrary.addBelrafenInterceptor()) {
            /*Session*/
            builder.addInterceptor(SessionInterceptor())
            /*Cid*/
            builder.addInterceptor(CidInterceptor())
            /*UserInfo*/
            builder.addInterceptor(UserInterceptor())
            /*CacheInterceptor*/
            builder.addInterceptor(CacheInterceptor())
            /*RefreshStatus*/
            builder.addInterceptor(RefreshStatusInterceptor())
            /*Token*/
            builder.addNetworkInterceptor(TokenInterceptor())
            /*Header*/
            builder.addNetworkInterceptor(HeaderInterceptor())
            /*NetCacheInterceptor*/
            builder.addNetworkInterceptor(NetCacheInterceptor())
        }

        // App-supplied interceptors from HttpManager come after the built-in ones in each chain.
        // The lists are copied into the builder only here.
        HttpManager.mInterceptors?.forEach {
            builder.addInterceptor(it)
        }
        HttpManager.mNetWorkInterceptors?.forEach {
            builder.addNetworkInterceptor(it)
        }
        // Unless Charles is allowed, every URI gets Proxy.NO_PROXY, so connections go direct even
        // when the device has a proxy set. With no other proxy to try, connectFailed does nothing.
        if (!NetLibrary.canUseCharles()) {
            LogUtil.d("zhangsan", "skip proxy")
            builder.proxySelector(object : ProxySelector() {
                override fun select(uri: URI): List<Proxy?> {
                    return listOf(Proxy.NO_PROXY)
                }

                override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {

                }
            })
        }
        // Added as the last network interceptor, the logger sees each request after earlier
        // network interceptors such as Token and Header have changed it. With level set to BODY,
        // each message goes to Log.d under the HttpLogDetail tag.
        if (NetLibrary.openHttpLog()) {
            val loggingInterceptor = HttpLoggingInterceptor { i, message ->
                Log.d("HttpLogDetail", "$i:--> $message")
            }
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addNetworkInterceptor(loggingInterceptor)
        }
        mOkHttpClient = builder.build()
    }

    /**
     * Builds a TLS context whose only trust manager is the one passed in, with null key managers
     * so the provider default is used, and a fresh SecureRandom.
     */
    private fun getSslContext(x509TrustManager: X509TrustManager): SSLContext {
        val trustManagers: Array<TrustManager> = arrayOf(x509TrustManager)
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, trustManagers, SecureRandom())
        return sslContext
    }
}
