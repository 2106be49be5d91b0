/*
 * Holds the SDK's process-wide settings in one object: the selected server environment, the log
 * and network-interception switches, the Application and the API key pair. ValtarelAgent.init
 * stores the Application and the key pair here, and setEnvironment changes the environment and the
 * flags. Readers such as ValtarelAgent.isInitialized and apiBaseUrl then read these values back
 * whenever they need them.
 */
package com.valtarel.sdk

import android.app.Application

import com.valtarel.sdk.api.EnvEnum
import com.belrafen.vcinemalibrary.request.BackendHost
import com.valtarel.sdk.util.PubLogUtil

internal object InfoManager {

    /**
     * Server 环境
     */
    var ENVIRONMENT = EnvEnum.ON_LINE_ENVIRONMENT

    /**
     * API URL
     */
    val apiBaseUrl: String
        get() {
            // Each read logs the current environment name and passes its url to BackendHost.of, so
            // a later ENVIRONMENT change takes effect on the next read.
            PubLogUtil.d("false - Api Env : ${ENVIRONMENT.name}")
            return BackendHost.of(ENVIRONMENT.url)
        }

    /**
     * 网络拦截，日志输出，默认 false
     */
    var isNetInterception = false

    /**
     * SDK logger，默认 false
     */
    var isOpenLog = false


    /**
     * app 上下文
     */
    private var application: Application? = null

    fun setApplication(application: Application) {
        InfoManager.application = application
    }

    /**
     * 获取 application
     */
    val applicationContext: Application?
        get() = application


    internal class SdkParamsManager(val apiKeyID: String, val apiSecretKey: String)

    private var sdkParamsManager: SdkParamsManager? = null

    /**
     * 获取网络请求参数
     */
    fun getSdkParamsManager(): SdkParamsManager? {
        return sdkParamsManager
    }

    /**
     * 设置网络请求参数
     *
     * @param apiKeyID
     * @param apiSecretKey
     */
    fun setSdkParamsManager(apiKeyID: String, apiSecretKey: String) {
        // Each call replaces the previous pair, and only the key ID is logged, never the secret.
        sdkParamsManager = SdkParamsManager(apiKeyID, apiSecretKey)
        PubLogUtil.d("setSdkParamsManager >> ApiKeyID: $apiKeyID")
    }

}
