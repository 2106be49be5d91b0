/*
 * Chooses which backend hosts the app talks to. Each checkout method fills the public static URL
 * fields for one environment, then passes them through BackendHost. Other request code reads these
 * fields; for example, OkHttpRequestClient uses HTTP_SERVER and SLS_LOG, so a checkout method must
 * run before any client is built. initEnvironment picks the online set. The ad URLs are not
 * stored; they are computed on each call.
 */
package com.belrafen.vcinemalibrary.request;

import android.text.TextUtils;

import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * Des : 多环境控制
 */
public class ApiControl {

    private static  final String TAG = ApiControl.class.getSimpleName();

    public static final int DEBUG_ENVIRONMENT = 0; /**测试*/
    private static final int BETA_ENVIRONMENT = 1;  /**灰度*/
    private static final int ONLINE_ENVIRONMENT = 2; /**线上*/
    /**
     * The checkout methods leave this unchanged, so getEnvironment reports it independently of
     * which URL set is active.
     */
    public static int ENVIRONMENT = ONLINE_ENVIRONMENT; /**默认线上环境*/


    public static final String API_CONTROL_ENVIRONMENT_SP = "API_CONTROL_ENVIRONMENT_SP";

    /**==============server url============*/
    /**主接口*/
    private static final String BETA_HTTP_SERVER = "https://beta-api.videoapp.example/v5.0/"; /**beta*/
    private static final String ONLINE_HTTP_SERVER = "https://open-secret-api-v2.videoapp.example/v5.0/"; /**online*/

    /**
     * Null until a checkout method runs, as are the other public URL fields.
     */
    public static String HTTP_SERVER;


    private static final String AD_API_BASE_URL = "https://ad-api.adservice.example/";

    private static final String DEV_URL_6013 = "https://dev-environmental.videoapp.example:6013/";
    private static final String DEV_URL_6014 = "https://dev-environmental.videoapp.example:6014/";
    private static final String AD_DATA_UPLOAD_URL = "https://ad-data-upload.adservice.example/";

    /**更新API**/
    private static final String DEV_UPDATE_URL = "https://dev-environmental.videoapp.example:8720/software/rest/";

    private static final String ONLINE_UPDATE_URL = "https://upgrade-api.videoapp.example:2020/software/rest/";

    /**log api*/
    private static final String DEV_POST_LOG_URL = "https://dev-environmental.videoapp.example:8888/";

    private static final String ONLINE_POST_LOG_URL = "https://log.videoapp.example/";

    /**log api*/
    private static final String DEV_SLS_LOG_URL = "https://dev-environmental.videoapp.example:8619/";

    private static final String ONLINE_SLS_LOG_URL = "https://terminal-behavior-log.videoapp.example/";


    /**更新api**/
    public static String HTTP_UPDATE_SERVER;

    /**log api**/
    public static String POST_LOG;

    /**log api**/
    public static String SLS_LOG;


    /**OAuth api*/
    private static final String DEV_OAUTH_URL = "https://dev-environmental.videoapp.example:8077/";

    private static final String BETA_OAUTH_URL = "https://beta-oauth-api.videoapp.example/";

    private static final String ONLINE_OAUTH_URL = "https://oauth-api.videoapp.example/";

    public static String OAUTH_BASE_URL;


    /**MQTT 是否支持在debug模式下启动*/
    public static boolean MQTT_RUN_ON_DEBUG;


    /**
     * Beta swaps only the main API and OAuth hosts. The update, post-log and SLS log hosts stay on
     * the online values, and MQTT is not allowed to run under debug.
     */
    public static void checkoutBeta(){
        HTTP_SERVER = BETA_HTTP_SERVER;
        HTTP_UPDATE_SERVER = ONLINE_UPDATE_URL;
        POST_LOG = ONLINE_POST_LOG_URL;
        OAUTH_BASE_URL = BETA_OAUTH_URL;
        MQTT_RUN_ON_DEBUG = false;
        SLS_LOG = ONLINE_SLS_LOG_URL;
        // Runs last because it reads the fields just set. Calling it before the assignments would
        // rewrite stale values that the assignments then overwrite.
        pointAtBackend();
    }

    /**
     * Debug takes its main API host from setPortUri, so a stored port changes it, and it uses the
     * dev hosts for every other field.
     */
    public static void checkoutDebug(){
        HTTP_SERVER = setPortUri();
        HTTP_UPDATE_SERVER = DEV_UPDATE_URL;
        POST_LOG = DEV_POST_LOG_URL;
        OAUTH_BASE_URL = DEV_OAUTH_URL;
        MQTT_RUN_ON_DEBUG = true;
        SLS_LOG = DEV_SLS_LOG_URL;
        pointAtBackend();
    }

    public static void checkoutOnLine(){
        HTTP_SERVER = ONLINE_HTTP_SERVER;
        HTTP_UPDATE_SERVER = ONLINE_UPDATE_URL;
        POST_LOG = ONLINE_POST_LOG_URL;
        OAUTH_BASE_URL = ONLINE_OAUTH_URL;
        MQTT_RUN_ON_DEBUG = false;
        SLS_LOG = ONLINE_SLS_LOG_URL;
        pointAtBackend();
    }

    /**
     * With the cinema.backend setting, every host above points at that machine instead. The log
     * and OAuth hosts get paths of their own there, since interceptors tell requests apart by them.
     */
    private static void pointAtBackend() {
        HTTP_SERVER = BackendHost.of(HTTP_SERVER);
        HTTP_UPDATE_SERVER = BackendHost.of(HTTP_UPDATE_SERVER);
        POST_LOG = BackendHost.of(POST_LOG, "log");
        OAUTH_BASE_URL = BackendHost.of(OAUTH_BASE_URL, "oauth");
        SLS_LOG = BackendHost.of(SLS_LOG, "sls");
    }

    /**获取当前环境
     * 0：测试
     * 1：灰度
     * 2：线上*/
    public static int getEnvironment() {
        return ENVIRONMENT;
    }

    /**初始化为线上环境*/
    public static void initEnvironment() {
        ApiControl.checkoutOnLine();
    }


    /**
     * Builds the dev API host from the "port" preference. A stored value such as 6015 yields that
     * port with the /v5.0/ path. An empty or missing value, which TextUtils.isEmpty also treats as
     * empty when null, falls back to the fixed default port.
     */
    public static String setPortUri() {
        String port = SPUtils.getInstance().getString("port");
        if(!TextUtils.isEmpty(port)){
            return  "https://dev-environmental.videoapp.example:"+port+"/v5.0/";
        }
        return "https://dev-environmental.videoapp.example:1001/v5.0/";
    }

    /**广告接口域名
     * */
    public static String getAdBaseUrl(){
        // Recomputed through BackendHost on every call, unlike the fields above, which are set
        // once per checkout.
        return BackendHost.of(AD_API_BASE_URL, "ad");

    }

    public static String getAdPlayerLogBaseUrl(){
        return BackendHost.of(AD_DATA_UPLOAD_URL, "ad-data");
    }

}
