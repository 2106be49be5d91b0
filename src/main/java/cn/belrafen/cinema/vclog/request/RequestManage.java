package cn.belrafen.cinema.vclog.request;

import com.belrafen.vcinemalibrary.request.Network;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The calls to the log server (at Network.getLogBaseUrl()): the log settings, and the upload of
 * action logs, player logs, player errors and diagnosis reports. Logs travel as they are given
 * (compressed and encrypted bytes, or text).
 */
public class RequestManage {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static RequestLog requestLog;

    public static synchronized RequestLog getRequestLog() {
        if (requestLog == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Network.getLogBaseUrl())
                    .client(new OkHttpClient())
                    .build();
            requestLog = new RequestLog(retrofit.create(LogService.class));
        }
        return requestLog;
    }

    interface LogService {
        @GET("get_log_set_model")
        Call<ResponseBody> getLogSetModel(@Query("token") String token, @Query("device_id") String deviceId);

        @POST("{version}/submit_log")
        Call<ResponseBody> submitLog(@Path("version") String version, @Query("token") String token, @Body RequestBody data);

        @FormUrlEncoded
        @POST("submit_player_log")
        Call<ResponseBody> submitPlayerLog(@Field("token") String token, @Field("log") String log);

        @FormUrlEncoded
        @POST("submit_player_error_log")
        Call<ResponseBody> submitPlayerErrorLog(@FieldMap Map<String, String> params);

        @POST("submit_diagnosis_log")
        Call<ResponseBody> submitDiagnosisLog(@Query("token") String token, @Query("device_id") String deviceId,
                                              @Query("user_id") String userId, @Query("type") String type,
                                              @Body RequestBody data);
    }

    /**
     * The log calls, as the app makes them.
     */
    public static class RequestLog {

        private final LogService service;

        RequestLog(LogService service) {
            this.service = service;
        }

        public Call<ResponseBody> getLogSetModel(String token, String deviceId) {
            return service.getLogSetModel(token, deviceId);
        }

        /**
         * Uploads a frame of action logs (version "v1").
         */
        public Call<ResponseBody> submitLog(String token, byte[] data, String version) {
            return service.submitLog(version, token, RequestBody.create(OCTET_STREAM, data));
        }

        public Call<ResponseBody> submitPlayerLog(String token, String playLog) {
            return service.submitPlayerLog(token, playLog);
        }

        public Call<ResponseBody> submitPlayerErrorLog(Map<String, String> params) {
            return service.submitPlayerErrorLog(params);
        }

        public Call<ResponseBody> submitDiagnosisLog(String token, String deviceId, String userId, String type, byte[] data) {
            return service.submitDiagnosisLog(token, deviceId, userId, type, RequestBody.create(OCTET_STREAM, data));
        }
    }
}
