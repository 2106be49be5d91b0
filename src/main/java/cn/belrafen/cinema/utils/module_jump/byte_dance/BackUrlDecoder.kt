/*
 * Maps the scheme of a back URL handed over by another app to a fixed return-button label, then
 * passes the label and the parsed Uri to the listener given at construction. Only the six listed
 * schemes produce a label. A null or empty URL, a URL without a scheme, or an unknown scheme ends
 * without any callback.
 */
package cn.belrafen.cinema.utils.module_jump.byte_dance

import android.net.Uri

import cn.belrafen.base.util_lib.LogUtil

/**
 * 用于解析字节跳动返回url的解析类
 */
class BackUrlDecoder(var listener: ParserResultListener) {
    
    interface ParserResultListener {
        fun onSetBackText(text: String, schemeStr: Uri)
    }
    
    val TAG = "ModuleJump_Function"
    
    val byteCode1 = "snssdk143"
    val byteCode2 = "snssdk35"
    val byteCode3 = "snssdk32"
    val byteCode4 = "snssdk1128"
    val byteCode5 = "snssdk2329"
    val byteCode6 = "snssdk1112"
    
    fun parserBackUrl(backUrl: String?) {
        if (backUrl.isNullOrEmpty()) return
        val backUri = Uri.parse(backUrl)
        val scheme = backUri.scheme ?: return
        LogUtil.d(TAG, "parserBackUrl scheme:" + scheme)
        val text =
            when (scheme) {
                byteCode1 -> {
                    "返回今日头条"
                }
                byteCode2 -> {
                    "返回今日头条lite"
                }
                byteCode3 -> {
                    "返回西瓜视频"
                }
                byteCode4 -> {
                    "返回抖音"
                }
                byteCode5 -> {
                    "返回lite"
                }
                byteCode6 -> {
                    "返回火山小视频"
                }
                else -> ""
            }
        // An unmatched scheme falls through to the empty string, so this check is what keeps the
        // listener from being called for unknown schemes.
        if (text.isNotEmpty()) {
            listener.onSetBackText(text, backUri)
        }
    }
}
