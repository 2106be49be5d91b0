package com.belrafen.base.library.http.entity

/**
 * 缓存判断时读取的接口返回外层，error_code 为 "0" 表示成功
 */
class BaseResponseEntity<T> {
    var error_code: String? = null
    var content: T? = null
}
