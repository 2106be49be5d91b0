/*
 * Generic response envelope with a numeric status code, typed payload and message.
 */
package com.valtarel.sdk.entity

import java.io.Serializable

class BaseEntity<T> : Serializable {
    var code = 0                    // 响应结果状态码
    var data: T? = null             // 响应结果data
    var message: String? = ""       // 响应结果描述
}
