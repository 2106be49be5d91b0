/*
 * Unchecked carrier for an IOException; getExceptionSelf returns that same instance.
 */
package com.belrafen.base.library.http.exception

import java.io.IOException

/**
 * 作用：包装 token 错误时的原始 IOException
 */
class TokenException(private var exception: IOException) : RuntimeException() {
    fun getExceptionSelf() = exception
}
