package com.belrafen.base.library

import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.http.OAuthApiService

/**
 * 认证服务的接口实例，首次使用时按 NetLibrary 的 OAuth 域名创建
 */
@get:JvmName("oAuthApiService")
val oAuthApiServiceInstance: OAuthApiService by lazy {
    HttpManager.getRetrofitInstance(OAuthApiService::class.java, NetLibrary.getOauthBaseUrl())
}

fun getOAuthApiServiceInstance(): OAuthApiService = oAuthApiServiceInstance
