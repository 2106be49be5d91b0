package com.welrafen.api.utils

import cn.belrafen.base.util_lib.ServerDateUtils

object DateUtilInLibrary {

    /**
     * 按服务端校准后的当前时间（毫秒）
     */
    @JvmStatic
    fun getServerVerifyTimeMillis(): Long = ServerDateUtils.getServerTime()
}
