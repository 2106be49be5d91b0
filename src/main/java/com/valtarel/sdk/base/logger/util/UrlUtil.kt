/*
 * Resolves a URL's host to an IP address string.
 */
package com.valtarel.sdk.base.logger.util

import android.text.TextUtils
import java.net.InetAddress
import java.net.URL

object UrlUtil {

    fun getHost(url: String?): String {
        if (TextUtils.isEmpty(url)) return ""
        // URLs starting with "file:" map to "localhost". Malformed URLs and failed DNS lookups
        // give "". The lookup can block on the network.
        if (url!!.startsWith("file:")) return "localhost"

        return try {
            InetAddress.getByName(URL(url).host).hostAddress ?: ""
        } catch (ex: Exception) {
            ""
        }
    }
}
