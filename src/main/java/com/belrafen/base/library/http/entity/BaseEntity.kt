package com.belrafen.base.library.http.entity

/**
 * 接口返回的外层。error_code 为 "0" 表示成功，数据在 content
 */
class BaseEntity<T> {
    var error_code: String? = null
    var message: String? = null
    var timestamp: String? = null
    var content: T? = null

    /**
     * 错误码（即 error_code）
     */
    val code: String?
        get() = error_code
}
