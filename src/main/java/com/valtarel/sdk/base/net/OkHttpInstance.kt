/*
 * Builds, once, the OkHttp client that Retrofit services use by default. Every request passes
 * through HeaderInterceptor. If InfoManager.isNetInterception is set, TLS uses a custom SSL
 * context that wraps the platform's default trust manager. Otherwise every connection bypasses any
 * proxy. If InfoManager.isOpenLog is set, full bodies are logged under Http_Log_Detail. Both flags
 * are read only once, when the object initializes.
 */
package com.valtarel.sdk.base.net

import android.util.Log
import com.valtarel.sdk.InfoManager
import com.valtarel.sdk.base.net.interceptor.HeaderInterceptor
import com.belrafen.base.library.http.interceptor.HttpLoggingInterceptor
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

object OkHttpInstance {
    // Validates against the platform default trust store; only installed when net interception is enabled.
    private val trustManager = object : X509TrustManager {
        private val delegate: X509TrustManager?

        init {
            val factory: TrustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )

            // A null KeyStore makes the factory load the system's default CA certificates.
            factory.init(null as KeyStore?)
            // Stays null if no X509 manager exists. Checks then throw CertificateException during
            // the handshake rather than failing here.
            delegate = findX509TrustManager(factory.trustManagers)
        }

        private fun findX509TrustManager(trustManagers: Array<TrustManager>): X509TrustManager? {
            for (trustManager in trustManagers) {
                if (trustManager is X509TrustManager) {
                    return trustManager
                }
            }
            return null
        }


        private fun requireDelegate(): X509TrustManager {
            return delegate ?: throw CertificateException("No X509TrustManager available")
        }

        override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
            requireDelegate().checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
            requireDelegate().checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            // Gives an empty array instead of throwing when no delegate exists.
            return delegate?.acceptedIssuers ?: arrayOf()
        }
    }

    /**
     * Retrofit instances read this field when they are built, so reassigning it affects only
     * instances created afterwards.
     */
    var mOkHttpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
        if (InfoManager.isNetInterception) {
            // OkHttp needs the trust manager that backs the socket factory passed alongside it.
            builder.sslSocketFactory(createSslContext(trustManager).socketFactory, trustManager)
        } else {
            // NO_PROXY for every URI forces direct connections and ignores system proxy settings.
            builder.proxySelector(object : ProxySelector() {
                override fun select(uri: URI): List<Proxy> {
                    return listOf(Proxy.NO_PROXY)
                }

                override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {
                }
            })
        }
        if (InfoManager.isOpenLog) {
            val logging: HttpLoggingInterceptor =
                HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { i, s -> logDetail(i, s) })
            logging.level = HttpLoggingInterceptor.Level.BODY
            // As a network interceptor it logs each network attempt, including headers added by
            // HeaderInterceptor. BODY level buffers whole bodies.
            builder.addNetworkInterceptor(logging)
        }
        mOkHttpClient = builder.build()
    }

    private fun logDetail(i: Int, s: String) {
        Log.d("Http_Log_Detail", "$i:--> $s")
    }

    private fun createSslContext(x509TrustManager: X509TrustManager): SSLContext {
        val tm = arrayOf<TrustManager>(x509TrustManager)
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, tm, SecureRandom())
        return sslContext
    }


}
