/*
 * Holds a process-wide map from URL fragments to request body strings, which is read when a
 * WebView request is rebuilt for sending.
 */
package com.belrafen.base.library.util

import cn.belrafen.base.util_lib.LogUtil

object PostRequestWebview {
    private const val TAG = "PostRequestWebviewTag"

    var url: String = ""
    var data: String = ""

    // 缓存请求的数据
    var cacheMap: HashMap<String, String> = hashMapOf()

    fun addRequestData(key: String, value: String) {
        LogUtil.d(TAG, "---addRequestData  key--->$key   value--->$value")
        cacheMap[key] = value
    }

    /**
     * Matches any cached key that the URL contains, not only an equal one; if several keys match,
     * the last one met in HashMap order wins, and no match gives an empty string.
     */
    fun getRequestData(url:String): String {
        var resultValue = ""
        for (key in cacheMap.keys) {
            if(url.contains(key)){
                resultValue = cacheMap[key]?: ""
                LogUtil.d(TAG, "---getRequestDta  key--->$key   value--->$resultValue")
            }
        }
        return resultValue
    }

}
