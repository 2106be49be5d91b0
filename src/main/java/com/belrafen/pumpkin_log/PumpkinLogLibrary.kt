package com.belrafen.pumpkin_log

import android.app.Application
import android.content.Context
import com.belrafen.base.library.http.HttpManager

/**
 * 日志库：保存日志并发送到日志服务器。应用启动时用 [init] 交给它设备、用户与网络信息
 */
object PumpkinLogLibrary {

    interface DataSetter {
        fun getDeviceId(): String
        fun getChannel(): String
        fun getNetworkType(): String
        fun getLogBaseUrl(): String
        fun getTerminal_category(): String
        fun getUserId(): Int
        fun isLowRamDeviceValue(): String
        fun getIspName(): String
        fun getIp(): String
        fun getUserState(): Int
        fun getTotalMemory(): String
        fun getFreeMemory(): String
        fun getUserPhone(): String
        fun getLogUserIdForXmovie(): String

        /** 给网络库加应用拦截器 */
        fun addYourInterceptor(manager: HttpManager.Companion)

        /** 给网络库加网络拦截器 */
        fun addYourNetInterceptor(manager: HttpManager.Companion)
    }

    private var application: Application? = null

    @JvmStatic
    var dataSetter: DataSetter? = null
        private set

    @JvmStatic
    fun init(application: Application, dataSetter: DataSetter) {
        this.application = application
        this.dataSetter = dataSetter
        dataSetter.addYourInterceptor(HttpManager)
        dataSetter.addYourNetInterceptor(HttpManager)
    }

    /**
     * 应用上下文；未 init 时取进程的 Application
     */
    @JvmStatic
    fun getApplicationContext(): Context {
        application?.let { return it }
        return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
    }
}
