/*
 * Decorates outgoing requests with shared headers and a signature before they proceed. intercept
 * copies the request's headers, and addSomeHeaders appends device, app, session and cid values. It
 * then builds signature params through getAction and getParamsEntity and adds the result from
 * PumpkinAPISignature. When the privacy policy is agreed, it also adds a wToken computed over the
 * body read by loadRequestBodyContent. All values come from process-wide state in NetLibrary,
 * TokenManager, SessionManager and CidManagerFactory, and TokenManager.verifyInfo must already be
 * set or the request fails.
 */
package com.belrafen.base.library.http.interceptor

import android.os.Build

import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.terminal.basic.Base64
import cn.belrafen.terminal.security.PumpkinAPISignature

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.cid.CidManagerFactory
import com.belrafen.base.library.http.security.AliWebSecurityManager
import com.belrafen.base.library.http.security.HttpHeadersSaver
import com.belrafen.base.library.util.AppUtil
import com.belrafen.base.library.util.device.DeviceInfoGetter

import java.io.IOException
import java.nio.charset.Charset
import java.util.UUID

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

/**
 * 用于添加公有头或者修改公有头
 */
class HeaderInterceptor : Interceptor {
    private val TAG = "belrafenInterceptor"
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        //添加公有参数header
        val headersBuilder = request.headers().newBuilder()

        // Headers are rebuilt on a copy; apiRequest keeps the original URL, method and body.
        val newHeader = addSomeHeaders(request, headersBuilder)

        val apiRequest = request.newBuilder()
                .headers(newHeader.build())
                .build()

        return chain.proceed(apiRequest)
    }

    private fun addSomeHeaders(request: Request, headersBuilder: Headers.Builder): Headers.Builder {
        val path = request.url().toString()

        // The update check URL goes out with only its original headers, unsigned.
        if (path.contains("software/rest/soft/getNewApp/")) {
            return headersBuilder
        }

        // Any exception is printed and rethrown as an IOException, so the call fails instead of
        // going out with only the headers added before the failure.
        try {
            val isAgreePolicy = NetLibrary.isAgreePolicy
            val userId = NetLibrary.userId

            val adId: String
            val oaID: String
            val imei: String
            //androidId、oaid、imei 只在平台 1、2 且同意隐私政策时添加
            if ((NetLibrary.platform() == 1 || NetLibrary.platform() == 2) && isAgreePolicy) {
                // initOaid runs on each call, before oaId() is read.
                HttpHeadersSaver.initOaid(NetLibrary.applicationContext)
                adId = HttpHeadersSaver.getAndroidId()
                oaID = HttpHeadersSaver.oaId()
                imei = HttpHeadersSaver.getIMEI()
                headersBuilder.add("androidId", adId)
                headersBuilder.add("oaid", oaID)
                headersBuilder.add("imei", imei)
            }

            val method = request.method()

            //公共参数
            val url = request.url()
            val action = getAction(url)
            val appVersion = AppUtil.version
            // timestamp and signatureNonce are sent as headers and also go into the signature
            // params, so the signed values match what is sent; the nonce is new for every request.
            val timestamp = ServerDateUtils.getServerTime().toString()
            val signatureNonce = UUID.randomUUID().toString()
            val deviceOsVersion = Build.VERSION.RELEASE
            val osVersion = Build.VERSION.SDK_INT
            val format = "JSON"
            val channel = NetLibrary.channel
            val platformName = NetLibrary.channelName
            val sessionId = SessionManager.getSessionId()
            val apiVersion = "5.1.9"
            val deviceType = DeviceInfoGetter.getDeviceType()
            val deviceId = NetLibrary.deviceId
            val deviceBrand = DeviceInfoGetter.getDeviceBrand()
            val deviceInfo = DeviceInfoGetter.getDeviceInfo()
            val cid = CidManagerFactory.getCid()
            // add appends rather than replaces, so a header the request already carries ends up
            // twice; a null value makes OkHttp throw, which the catch below turns into an
            // IOException.
            headersBuilder.add("channel", channel)
            headersBuilder.add("format", format)
            headersBuilder.add("app_version", appVersion)
            headersBuilder.add("app_version_code", AppUtil.appVersionCode.toString())
            headersBuilder.add("platform", NetLibrary.platform().toString())
            headersBuilder.add("platform_name", platformName)
            headersBuilder.add("signature_nonce", signatureNonce)
            headersBuilder.add("device_id", deviceId)
            headersBuilder.add("cid", cid)
            headersBuilder.add("timestamp", timestamp)
            headersBuilder.add("os_version", osVersion.toString())
            // device_os_version 采用 Base64 编码
            headersBuilder.add("device_os_version", Base64.encode(deviceOsVersion.toByteArray()))
            headersBuilder.add("device_type", deviceType)
            headersBuilder.add("device_info", deviceInfo)
            headersBuilder.add("device_brand", deviceBrand)
            headersBuilder.add("api_version", apiVersion)
            headersBuilder.add("session_id", sessionId)
            // set replaces any existing verify_info. If verifyInfo is null, `!!` throws into the
            // catch below, and the request fails.
            headersBuilder.set("verify_info", TokenManager.verifyInfo!!)


            // The signature covers these fields plus the HTTP method and TokenManager.token;
            // headers such as channel, device_type or os_version are not part of it.
            val params = getParamsEntity(
                    action = action,
                    format = format,
                    userId = userId.toString(),
                    deviceId = deviceId,
                    signatureNonce = signatureNonce,
                    timestamp = timestamp,
                    apiVersion = apiVersion,
                    sessionId = sessionId,
                    cid = cid,
                    appVersion = appVersion)

            val signatureSecret = PumpkinAPISignature.apiSignatureV3(method, params, appVersion, TokenManager.token)

            // A null signature leaves out signature_secret instead of failing the request.
            if (signatureSecret != null) {
                headersBuilder.add("signature_secret", signatureSecret)
            }

            // 使用阿里云wtoken
            if (isAgreePolicy) {
                // initWebSecurity is called again on every signed request, before avmpSign.
                AliWebSecurityManager.getInstance().initWebSecurity(NetLibrary.applicationContext, NetLibrary.userId)
                val postContent = loadRequestBodyContent(request.body())
                // A request with no body gets "" from loadRequestBodyContent, and a body without a
                // content type gives null; both skip wToken, as does a null or empty avmpSign
                // result.
                if (postContent != null && postContent.isNotEmpty()) {
                    val avmpSign = AliWebSecurityManager.getInstance().avmpSign(postContent)
                    var token = avmpSign ?: ""
                    if (token.length > 0) {
                        headersBuilder.add("wToken", token)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw IOException(e)
        }
        return headersBuilder
    }

    private fun getAction(url: HttpUrl): String {
        val string = url.toString()
        var action = ""
        if (string.contains(NetLibrary.apiBaseUrl)) {
            action = oldAction(string)
        } else {
            action = url.encodedPath()
        }
        return action
    }

    // 取 apiBaseUrl 之后、"?" 之前的路径，例如 action="/api/question/more/260387/18"
    fun oldAction(url: String): String {
        var action = ""
        try {
            // If the URL ends right at apiBaseUrl, s is "" and action becomes "/"; any exception
            // leaves action as "".
            val s = url.split(NetLibrary.apiBaseUrl)[1]
            action = ("/$s").split("?")[0]
        } catch (e: Exception) {
        }
        return action
    }

    /**
     * 获取签名参数实体
     *
     * @return [PumpkinAPISignature.ApiSignatureParam]
     */
    private fun getParamsEntity(action: String,
                                format: String,
                                userId: String,
                                deviceId: String,
                                signatureNonce: String,
                                timestamp: String,
                                apiVersion: String,
                                sessionId: String,
                                cid: String,
                                appVersion: String): PumpkinAPISignature.ApiSignatureParam {
        // setAppVersion is applied via apply, so the object returned is the one from setCid
        // whatever setAppVersion returns.
        return PumpkinAPISignature.ApiSignatureParam()
                .setAction(action)
                .setFormat(format)
                .setUserId(userId)
                .setDeviceId(deviceId)
                .setSignatureNonce(signatureNonce)
                .setTimestamp(timestamp)
                .setApiVersion(apiVersion)
                .setSessionId(sessionId)
                .setCid(cid)
                .apply { setAppVersion(appVersion) }
    }

    /**
     * 将请求参数转为字符串
     *
     * @param requestBody 请求体
     * @return String 以字符串返回请求的json(普通参数数据)数据
     */
    @Throws(IOException::class)
    private fun loadRequestBodyContent(requestBody: RequestBody?): String? {

        // 无请求体时返回空字符串
        if (requestBody == null) {
            return ""
        }
        // writeTo copies the whole body into an in-memory buffer to produce the string that
        // avmpSign signs.
        val buffer = Buffer()
        requestBody.writeTo(buffer)

        val charset: Charset = Charset.forName("UTF-8")
        val contentType = requestBody.contentType()
        return if (contentType != null) {
            // charset(charset) gives the content type's declared charset, falling back to UTF-8
            // when none is declared.
            contentType.charset(charset)?.let { buffer.readString(it) }
        } else null
    }
}
