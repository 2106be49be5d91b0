/*
 * Declares the Retrofit endpoints for session create, refresh and delete, token issue and device
 * lookup. Their relative paths are resolved against the OAuth base URL, and identity values travel
 * as HTTP headers. The OkHttp interceptor also matches the three session path constants to decide
 * which requests to sign, so renaming them changes signing as well.
 */
package cn.belrafen.cinema.network.oauth;

import com.belrafen.vcinemalibrary.entity.PkDeviceInfo;
import com.belrafen.vcinemalibrary.entity.PkSession;
import com.belrafen.vcinemalibrary.entity.PkToken;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 创建SessionId(session活动)
 */
public interface OAuthRequest {

    /**
     * Create-session requests are signed, but the interceptor does not add a user_id header to
     * them, so they keep the one declared on getUserSessionId.
     */
    String CREATE_SESSION_URL = "session/apply_session";

    /**
     * Requests to this path get all their identity headers from the signing interceptor, since
     * deleteSession declares none.
     */
    String DELETE_SESSION_URL = "session/delete_session";

    String REFRESH_SESSION_URL = "session/refresh_session";

    /**
     * desc: 创建Session
     */
    @GET(CREATE_SESSION_URL)
    Observable<PkSession> getUserSessionId(@Header("cid") String cid, @Header("user_id") String userId, @Query("random_code") String randomCode);

    /**
     * desc: 获取Token
     */
    @GET("apply_api_token")
    Observable<PkToken> getToken(@Header("platform") String platform, @Header("app_version") String version,
                                 @Header("cid") String mCid, @Header("user_id") String loginUserId, @Header("session_id") String sessionId);

    /**
     * The same request as getToken, returned as a Call so that token refresh can execute it
     * synchronously on a background thread.
     */
    @GET("apply_api_token")
    Call<PkToken> getTokenWithCall(@Header("platform") String platform, @Header("app_version") String version,
                                   @Header("cid") String mCid, @Header("user_id") String loginUserId, @Header("session_id") String sessionId);


    /**
     * 更新 Session 的SessionId
     *
     * @param cid       客户端id
     * @param user_id   用户id
     * @param SessionId 上次请求返回的SessionId
     * @return session 数据
     */
    @GET(REFRESH_SESSION_URL)
    Observable<PkSession> refreshSessionId(@Header("cid") String cid, @Header("user_id") String user_id, @Header("session_id") String SessionId);

    /**
     * 删除SesionId
     *
     * @return session 数据
     */
    @POST(DELETE_SESSION_URL)
    Observable<PkSession> deleteSession();

    /**
     * 获取设备信息
     * @return DeviceInfo实体
     */
    @GET("device/device_info")
    Observable<PkDeviceInfo> getDeviceInfo(@Header("device_id") String deviceId);

}
