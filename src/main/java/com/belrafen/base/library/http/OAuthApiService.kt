package com.belrafen.base.library.http

import com.belrafen.base.library.http.converter.SmartParse
import com.belrafen.base.library.http.entity.BaseEntity
import com.belrafen.base.library.http.entity.DeviceIdEntity
import com.belrafen.base.library.http.entity.OAuthTokenEntity
import com.belrafen.base.library.http.entity.SessionBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 认证服务（OAuth 域名）的接口：设备 cid、接口 token、会话、MQTT token
 */
interface OAuthApiService {

    /**
     * 设备的 cid
     */
    @SmartParse
    @GET("device/device_info")
    fun getDevicesId(@Header("device_id") deviceId: String): Call<DeviceIdEntity>

    /**
     * 接口 token（随请求头里的会话发放）
     */
    @GET("apply_api_token")
    fun getToken(): Call<BaseEntity<OAuthTokenEntity>>

    /**
     * 登录后用一次性的 random_code 换会话
     */
    @SmartParse
    @GET("session/apply_session_v2")
    fun getUserSessionId(@Query("random_code") randomCode: String): Call<SessionBean>

    /**
     * AR 设备：用手机提供的 cid 与会话换会话
     */
    @SmartParse
    @GET("session/apply_session_by_ar")
    fun getUserSessionIdForAr(@Query("cid") phoneCid: String, @Query("session_id") phoneSession: String): Call<SessionBean>

    /**
     * 刷新当前会话（请求头里的 session_id）
     */
    @SmartParse
    @GET("session/refresh_session")
    fun refreshSessionId(): Call<SessionBean>

    /**
     * 启动器（TV）设备刷新会话
     */
    @SmartParse
    @GET("session/apply_device_session")
    fun refreshSessionIdWithTvLauncher(): Call<SessionBean>

    /**
     * 注销当前会话
     */
    @SmartParse
    @POST("session/delete_session")
    fun deleteSession(): Call<SessionBean>

    /**
     * MQTT 连接用的 token
     */
    @GET("mqtt_token/apply")
    fun getMqttToken(@Query("client_type") clientType: String, @Header("user_id") userId: String): Call<BaseEntity<OAuthTokenEntity>>
}
