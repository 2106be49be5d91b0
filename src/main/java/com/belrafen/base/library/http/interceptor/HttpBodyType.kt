package com.belrafen.base.library.http.interceptor

import okhttp3.MediaType

/**
 * 是否为可按文本读取的报文（text 类型、json、xml、表单）
 */
fun isText(mediaType: MediaType): Boolean {
    if (mediaType.type() == "text") return true
    val subtype = mediaType.subtype().lowercase()
    return subtype.contains("json") || subtype.contains("xml") || subtype.contains("x-www-form-urlencoded")
}
