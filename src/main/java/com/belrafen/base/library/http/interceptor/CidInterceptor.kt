/*
 * Makes sure a cid exists before a request goes out. Excluded URLs pass straight through, and a
 * cached flag or a local check lets the request proceed. Otherwise the cid is fetched
 * synchronously from the OAuth service first.
 */
package com.belrafen.base.library.http.interceptor

import com.belrafen.base.library.getOAuthApiServiceInstance
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.cid.CidManagerFactory
import com.welrafen.api.http.callback.converter.ApiException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 检查cid的更新
 */
class CidInterceptor : Interceptor {

    /**
     * Only a successful checkCid sets this, so a cid fetched from the service leaves it false and
     * the next request checks again.
     */
    private var hasIdLocal = false

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val path = request.url().toString()
        if (path.contains("soft/getNewApp/") || path.contains(NetLibrary.logBaseUrl)
                || path.contains("apply_api_token") || path.contains("device/device_info")) {
            // 更新、日志、token 和设备信息接口不检查 cid
            return chain.proceed(request)
        } else if (hasIdLocal) {
            return chain.proceed(request)
        } else if (CidManagerFactory.checkCid()) {
            hasIdLocal = true
            return chain.proceed(request)
        } else {
            // This is a blocking execute on the interceptor's thread; a failed response or an
            // empty body ends the call with ApiException.
            val devicesIdService = getOAuthApiServiceInstance().getDevicesId(NetLibrary.deviceId).execute()
            val data = devicesIdService.body()
            if (devicesIdService.isSuccessful && data != null) {
                CidManagerFactory.getInstance().onGetIdSuccessFromService(data.cid)
                return chain.proceed(request)
            } else {
                throw ApiException("999999999999", "cid get failure")
            }
        }
    }
}
