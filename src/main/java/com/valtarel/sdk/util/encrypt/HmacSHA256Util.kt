package com.valtarel.sdk.util.encrypt

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object HmacSHA256Util {

    /**
     * HMAC-SHA256 of the data with the key. Signing needs a key: without one this throws.
     */
    @Throws(Exception::class)
    fun hmacSHA256(key: ByteArray?, data: ByteArray): ByteArray {
        if (key == null || key.isEmpty()) {
            throw IllegalStateException("no signing key")
        }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return mac.doFinal(data)
    }
}
