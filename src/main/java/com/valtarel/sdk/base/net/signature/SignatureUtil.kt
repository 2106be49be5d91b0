/*
 * Builds the request signature as an HMAC-SHA256 over a concatenation of the request parts, keyed
 * with the SDK's API secret and Base64-encoded.
 */
package com.valtarel.sdk.base.net.signature

import com.valtarel.sdk.InfoManager
import cn.belrafen.terminal.basic.Base64
import com.welrafen.api.utils.LogUtil
import com.valtarel.sdk.util.Md5
import com.valtarel.sdk.util.encrypt.HmacSHA256Util
import java.util.Locale

object SignatureUtil {

    private val tag = SignatureUtil::class.java.simpleName

    @Throws(Exception::class)
    fun generateSignature(
        uri: String?,
        method: String,
        contentType: String,
        body: String?,
        params: String,
        timeStamp: Long
    ): String {

        // The body is hashed to lowercase MD5 hex, and a null body is hashed as an empty string.
        val contentMd5 = Md5.stringToMD5(body ?: "").lowercase(Locale.ROOT)

        LogUtil.d(tag, "===================签名原始参数========================")
        LogUtil.d(tag, "uri:${uri}")
        LogUtil.d(tag, "method:${method.lowercase(Locale.ROOT)}")
        LogUtil.d(tag, "contentType:${contentType}")
        LogUtil.d(tag, "body:${body}")
        LogUtil.d(tag, "contentMd5:${contentMd5}")
        LogUtil.d(tag, "params:${params}")

        LogUtil.d(tag, "===================签名拼接========================")
        // The parts are joined with no separators in this fixed order: lowercase method, body MD5,
        // content type, timestamp, uri, query. Reordering them changes every signature.
        val message = "${method.lowercase(Locale.ROOT)}${contentMd5}${contentType}${timeStamp}${uri}${params}"
        LogUtil.d(tag, "签名拼接明文：${message}")

        LogUtil.d(tag, "===================签名加密 && Base64========================")
        // The key is the secret's UTF-8 bytes, and a missing params manager leaves the key null.
        val secretKey = InfoManager.getSdkParamsManager()?.apiSecretKey?.toByteArray()
        val signature = Base64.encode(
            HmacSHA256Util.hmacSHA256(
                secretKey, message.toByteArray()
            )
        )
        LogUtil.d(tag, "签名拼接加密并Base64后：${signature}")

        return signature
    }
}
