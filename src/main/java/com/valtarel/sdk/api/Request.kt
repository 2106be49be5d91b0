/*
 * Retrofit interface with two calls whose results are wrapped in BaseEntity. The GET fetches a DRM
 * token for a movie and a user, with optional device info and device ID query parameters, and the
 * POST sends a log map as the request body. Both paths start with "/", so Retrofit resolves them
 * from the host root.
 */
package com.valtarel.sdk.api

import com.valtarel.sdk.entity.BaseEntity
import com.valtarel.sdk.entity.DrmTokenResult
import cn.belrafen.cinema.vclog.SendLogResult

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface Request {

    /**
     * 获取 Token
     */
    @GET("/v1/getDrmToken")
    fun getDrmToken(
        @Query("movieId") movieId: String,
        @Query("clientUserIdentifier") userId: String,
        @Query("clientDeviceInfo") deviceInfo: String?,
        @Query("clientDeviceIdentifier") deviceId: String?
    ): Call<BaseEntity<DrmTokenResult>>

    /**
     * 上报日志
     */
    @POST("/v1/reportLogs")
    fun reportLogs(
        @Body map: HashMap<String, Any>
    ): Call<BaseEntity<SendLogResult>>

}
