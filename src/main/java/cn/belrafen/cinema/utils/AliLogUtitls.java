/*
 * Sends app logs to two SLS producer clients, a main logstore and a backtrack logstore, and sets
 * up the SLS crash reporter. All of them share one set of endpoint, project, logstore and
 * credential fields. initSdk runs once: it loads stored credentials with applyToken(null), then
 * builds the main producer, the backtrack client and the crash reporter, in that order, from those
 * fields. Fresh credentials come from requestSlsToken. A complete server response is saved to
 * SPUtils; otherwise the stored values are reused. Either way, updateSdkParams pushes the values
 * into both producer configs and the crash adapter. A network, unauthorized or server error
 * reported by either client triggers another token request.
 */
package cn.belrafen.cinema.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.belrafen.cinema.action.AliLogTokenEntity;
import cn.belrafen.cinema.action.UserActionBean;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkin_log.backtrack.BacktrackAliLogUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;

import com.aliyun.sls.android.SLSAdapter;
import com.aliyun.sls.android.SLSConfig;
import com.aliyun.sls.android.plugin.crashreporter.SLSCrashReporterPlugin;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.aliyun.sls.android.scheme.Scheme;
import com.welrafen.api.http.callback.parse.GsonInstance;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AliLogUtitls {

    /**
     * Created lazily by getInstance.
     */
    private static AliLogUtitls instance;
    /**
     * producerClient and producerConfig write to logstore; backtrackClient and backtrackConfig
     * write to logstoreV2.
     */
    LogProducerClient producerClient;
    LogProducerClient backtrackClient;
    LogProducerConfig producerConfig;
    LogProducerConfig backtrackConfig;
    private Context context;

    /**
     * Filled by applyToken and read by every init method, so applyToken must run before any config
     * is built.
     */
    String endpoint = "";
    String project = "";
    String logstore = "";
    String logstoreV2 = "";
    /**
     * After applyToken these hold null rather than an empty string, so the SDK receives no
     * credential instead of a blank one.
     */
    String accessKeyId = null;
    String accessKeySecret = null;
    String securityToken = null;

    String pluginAppId = "YOUR_PLUGIN_APP_ID";
    public static String TAG = "ali_pumpkin_log_tag";

    /**
     * Preference keys shared by saveToken and buildTokenFromPrefs; both must use the same key for
     * a value to survive a restart.
     */
    private final String keyEndpoint = "endpoint";
    private final String keyProject = "project";
    private final String keyLogstore = "logstore";
    private final String keyLogstoreV2 = "logstore_v2";
    private final String keyAccessKeyId = "accesskeyid";
    private final String keyAccessKeySecret = "accesskeysecret";
    private final String keySecurityToken = "securityToken";
    private final String keyPluginAppId = "plugin_app_id";

    /**
     * initialized makes initSdk one-shot. requestingToken is cleared from network callbacks on
     * another thread, so it is volatile.
     */
    private boolean initialized = false;
    private volatile boolean requestingToken = false;

    /**
     * Double-checked creation that locks on PumpkinAppGlobal.class.
     */
    public static AliLogUtitls getInstance() {
        if (instance == null) {
            synchronized (PumpkinAppGlobal.class) {
                if (instance == null) {
                    instance = new AliLogUtitls();
                }
            }
        }
        return instance;
    }

    // 日志中不输出密钥明文
    private static String maskSecret(String value) {
        // Any non-null value, even an empty one, prints as "***" and null stays null, so a log
        // line still shows whether a credential is set.
        return value == null ? null : "***";
    }

    /**
     * Reads every field from preferences and always returns a non-null entity with a non-null
     * operate result, so callers can dereference it directly.
     */
    private AliLogTokenEntity buildTokenFromPrefs() {
        AliLogTokenEntity entity = new AliLogTokenEntity();
        AliLogTokenEntity.OperateResultBean bean = new AliLogTokenEntity.OperateResultBean();
        bean.setEnd_point(SPUtils.getInstance().getString(keyEndpoint));
        bean.setSls_project(SPUtils.getInstance().getString(keyProject));
        bean.setSls_logstore(SPUtils.getInstance().getString(keyLogstore));
        bean.setSls_logstore_v2(SPUtils.getInstance().getString(keyLogstoreV2));
        bean.setAccess_key_id(SPUtils.getInstance().getString(keyAccessKeyId));
        bean.setAccess_key_secret(SPUtils.getInstance().getString(keyAccessKeySecret));
        bean.setSecurity_token(SPUtils.getInstance().getString(keySecurityToken));
        entity.setOperate_result(bean);
        return entity;
    }

    /**
     * The flag makes a call return at once while a request is in flight, and both callbacks clear
     * it. isResetToken is only logged.
     */
    private synchronized void requestSlsToken(boolean isResetToken) {
        PkLog.d(TAG, "getSlsToken     isResetToken   :   " + isResetToken + "   isRequestNet   :   " + requestingToken);
        if (requestingToken) {//正在请求token
            PkLog.d(TAG, "getSlsToken  return");
            return;
        }
        requestingToken = true;
        RequestManager.getAliLog().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                PkLog.d(TAG, "请求成功   ：   " + android.os.Process.myTid());
                // Cleared before parsing, so a new request can start as soon as this response
                // arrives.
                requestingToken = false;
                AliLogTokenEntity entity= null;
                try {
                    // For a non-2xx response Retrofit gives a null body. The resulting exception
                    // is caught and entity stays null, which sends the finally block down the
                    // fallback path.
                    String json = response.body().string();
                    PkLog.d(TAG, "请求成功   ：   " + json.length());
                    entity = GsonInstance.getGson().fromJson(json, AliLogTokenEntity.class);
                } catch (Exception e) {
                    PkLog.d(TAG, "解析异常   ：   " + e);
                } finally {
                    // All six required fields must be non-empty, and logstore_v2 is not checked.
                    // If, say, security_token is empty, nothing is saved and the stored values are
                    // used, so a partial response never overwrites saved credentials.
                    if (entity == null || entity.getOperate_result() == null
                            || entity.getOperate_result() != null && TextUtils.isEmpty(entity.getOperate_result().getEnd_point())
                            || entity.getOperate_result() != null && TextUtils.isEmpty(entity.getOperate_result().getSls_project())
                            || entity.getOperate_result() != null && TextUtils.isEmpty(entity.getOperate_result().getSls_logstore())
                            || entity.getOperate_result() != null && TextUtils.isEmpty(entity.getOperate_result().getAccess_key_id())
                            || entity.getOperate_result() != null && TextUtils.isEmpty(entity.getOperate_result().getAccess_key_secret())
                            || entity.getOperate_result() != null && TextUtils.isEmpty(entity.getOperate_result().getSecurity_token())) {
                        PkLog.d(TAG, "finally   entity is null");
                        entity = buildTokenFromPrefs();
                    } else {
                        saveToken(entity);
                    }
                    // Runs in both branches, so the SDK is refreshed even when the server data was
                    // rejected.
                    updateSdkParams(entity);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                PkLog.d(TAG, "请求失败   ：   " + t);
                // On network failure the stored credentials are re-applied. Here the flag is
                // cleared only after that work.
                AliLogTokenEntity entity = buildTokenFromPrefs();
                updateSdkParams(entity);
                requestingToken = false;
            }
        });
    }

    /**
     * Builds the crash SDK config from the current fields. If it throws, slsConfig keeps its
     * previous value, which may still be null.
     */
    private void initCrashConfig() {
        try {
            PkLog.d(TAG,"initCrashConfig   endpoint   ：   " + endpoint + "\n accesskeyid   :   " + accessKeyId +
                    "\n  accesskeysecret :   " + maskSecret(accessKeySecret) + "  \n  pluginAppId   :  " + pluginAppId+ " \n  project  :   " + project);
            slsConfig = new SLSConfig(context);
            slsConfig.endpoint = endpoint;
            slsConfig.accessKeyId = accessKeyId;
            slsConfig.accessKeySecret = accessKeySecret;
            slsConfig.pluginLogproject = project;
            slsConfig.securityToken = securityToken;
            slsConfig.pluginAppId = pluginAppId;
            // Debug output is enabled on every build where PUBLISH_VERSION is false.
            slsConfig.debuggable = !Constants.PUBLISH_VERSION;
            slsConfig.userId = String.valueOf(UserInfoGlobal.getInstance().getUserId());
            slsConfig.channel = AppUtil.getChannelNo(PumpkinManager.mContext);
            slsConfig.addCustom("build_code", String.valueOf(AppUtil.getVersionCode(PumpkinManager.mContext)));
        } catch (Exception e) {
            PkLog.d(TAG, "initCrashConfig    Exception   ：  " + e);
        }
    }

    private void initCrashReporter() {
        try {
            PkLog.d(TAG, "crash崩溃上报初始化");
            // Must come first because init below reads slsConfig. If slsConfig is still null, the
            // userId log throws, and the outer catch logs the failure.
            initCrashConfig();
            PkLog.d(TAG, "userId   :    " + slsConfig.userId);
            PkLog.d(TAG,"configCrash   endpoint   ：   " + endpoint + "\n accesskeyid   :   " + accessKeyId +
                    "\n  accesskeysecret :   " + maskSecret(accessKeySecret) + "  \n  pluginAppId   :  " + pluginAppId+ " \n  project  :   " + project);
            slsAdapter = SLSAdapter.getInstance();
            slsAdapter.addPlugin(new SLSCrashReporterPlugin());
            slsAdapter.init(slsConfig);
        } catch (Exception e) {
            PkLog.d(TAG, "crash崩溃上报初始化异常： " + e);
        } finally {
            PkLog.d(TAG, "crash崩溃上报初始化完成");
        }
    }

    /**
     * Both stay null until initCrashReporter or updateSdkParams creates them.
     */
    SLSAdapter slsAdapter;
    SLSConfig slsConfig;

    /**
     * If construction throws, producerConfig keeps its previous value. updateSdkParams rebuilds it
     * when it is null.
     */
    private void initSlsConfig() {
        try {
            PkLog.d(TAG, "initSlsConfig   endpoint   ：   " + endpoint + "\n accesskeyid   :   " + accessKeyId +
                    "\n  accesskeysecret :   " + maskSecret(accessKeySecret) + "  \n  pluginAppId   :  " + pluginAppId+ " \n  project  :   " + project);
            producerConfig = new LogProducerConfig(endpoint, project, logstore, accessKeyId, accessKeySecret, securityToken);
            // producer中每个log group的topic
            producerConfig.setTopic("aph");
            //设置本地持久化存储参数
            //打开本地持久化，日志写入成功后，会首先写入本地文件，然后上传，上传结束后会更新checkpoint，标记这部分日志上传成功，当日志上传失败后，日志不被删除
            producerConfig.setPersistent(1);
            //设置日志文件路径
            String path = context.getFilesDir() + "/log.dat";
            // The file lives in the app's internal files directory. The limits set next are 10
            // files of 10 * 1024 * 1024 = 10485760 bytes each and 65536 logs.
            PkLog.d(TAG, "path    ：   " + path);
            producerConfig.setPersistentFilePath(path);
            //设置日志文件最大个数为10个
            producerConfig.setPersistentMaxFileCount(10);
            //设置日志文件大小为10M
            producerConfig.setPersistentMaxFileSize(10 * 1024 * 1024);
            //设置日志文件最多可容纳日志条数65536条
            producerConfig.setPersistentMaxLogCount(65536);
            /**
             * 是否丢弃迟于一天返回的服务器数据包 默认 0 不丢弃 ; 1 丢弃
             * 本地持久化时生效
             */
            producerConfig.setDropDelayLog(0);
            /**
             * 是否丢弃没有授权时发送成功的日志 默认 0 不丢弃 ; 1 丢弃
             * 本地持久化时生效
             */
            producerConfig.setDropUnauthorizedLog(0);
        } catch (Exception e) {
            PkLog.d(TAG, "initSlsConfig    Exception   ：  " + e);
        }
    }

    /**
     * Stored in the field, not only returned, so updateSdkParams can later reset it in place.
     */
    private LogProducerConfig initBacktrackConfig() {
        backtrackConfig = BacktrackAliLogUtil.INSTANCE.initConfig(
                context, endpoint, project, logstoreV2, accessKeyId, accessKeySecret, securityToken, pluginAppId);
        return backtrackConfig;
    }

    /**
     * initSlsConfig runs first because the client is built from producerConfig. If construction
     * throws, producerClient stays null and the error is only logged.
     */
    private void initProducer() {
        try {
            initSlsConfig();
            //创建Producer对象
            producerClient = new LogProducerClient(producerConfig, new LogProducerCallback() {
                @Override
                public void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes) {
                    PkLog.d(TAG, "log  onCall   resultCode   ：   " + resultCode + "\n reqId   :   " + reqId +
                            "\n  errorMessage :   " + errorMessage + "  \n  logBytes   :  " + logBytes + " \n  compressedBytes  :   " + compressedBytes);
                    // Only these three result codes ask for new credentials; other send results
                    // are just logged.
                    if (LogProducerResult.fromInt(resultCode) == LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR ||
                            LogProducerResult.fromInt(resultCode) == LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED ||
                            LogProducerResult.fromInt(resultCode) == LogProducerResult.LOG_PRODUCER_SEND_SERVER_ERROR) {
                        // While a request is already in flight, repeated failures are dropped by
                        // the requestingToken check.
                        requestSlsToken(true);
                    }
                }
            });
            /**
             * 动态添加默认标签。添加后：
             * 所有日志都会携带指定的公共标签。
             */
            // 在写入 Log 之前注入默认 scheme
            producerClient.setAddLogInterceptor(this::addDefaultContent);
        } catch (LogProducerException e) {
            PkLog.d(TAG, "初始化异常  LogProducerException   ：   " + e);
            e.printStackTrace();
        } catch (Exception e) {
            PkLog.d(TAG, "初始化异常   Exception ：   " + e);
        }
    }

    private void initBacktrackClient() {
        // Must precede initClient, which receives backtrackConfig.
        initBacktrackConfig();
        backtrackClient = BacktrackAliLogUtil.INSTANCE.initClient(
                context,
                backtrackConfig,
                this::onBacktrackSendResult
        );
    }

    private void addDefaultContent(Log log) {
        // A fresh default scheme is built for every log, so its values reflect the device state at
        // write time.
        Map<String, String> schemeMap = Scheme.createDefaultScheme(context).toMap();
        for (Map.Entry<String, String> entry : schemeMap.entrySet()) {
            log.putContent(entry.getKey(), entry.getValue());
        }
    }

    /**
     * The backtrack client's send callback; it applies the same three-code refresh rule as the
     * main producer.
     */
    private void onBacktrackSendResult(
            int resultCode,
            String reqId,
            String errorMessage,
            int logBytes,
            int compressedBytes
    ) {
        if (LogProducerResult.fromInt(resultCode) == LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR
                || LogProducerResult.fromInt(resultCode) == LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED
                || LogProducerResult.fromInt(resultCode) == LogProducerResult.LOG_PRODUCER_SEND_SERVER_ERROR) {
            requestSlsToken(true);
        }
    }

    private void saveToken(AliLogTokenEntity aliLogTokenEntity) {
        if (aliLogTokenEntity != null) {
            SPUtils.getInstance().saveString(keyEndpoint, aliLogTokenEntity.getOperate_result().getEnd_point());
            SPUtils.getInstance().saveString(keyProject, aliLogTokenEntity.getOperate_result().getSls_project());
            SPUtils.getInstance().saveString(keyLogstore, aliLogTokenEntity.getOperate_result().getSls_logstore());
            SPUtils.getInstance().saveString(keyLogstoreV2, aliLogTokenEntity.getOperate_result().getSls_logstore_v2());
            SPUtils.getInstance().saveString(keyAccessKeyId, aliLogTokenEntity.getOperate_result().getAccess_key_id());
            SPUtils.getInstance().saveString(keyAccessKeySecret, aliLogTokenEntity.getOperate_result().getAccess_key_secret());
            SPUtils.getInstance().saveString(keySecurityToken, aliLogTokenEntity.getOperate_result().getSecurity_token());
        }
    }

    /**
     * Needs producerConfig and slsAdapter to exist; otherwise the resulting exception is logged
     * and the SDK keeps its old credentials.
     */
    private void resetSdk(AliLogTokenEntity aliLogTokenEntity) {
        try {
            applyToken(aliLogTokenEntity);
            PkLog.d(TAG, "resetSdk    初始化参数   endpoint   ：   " + endpoint + "\n project   :   " + project +
                    "\n  logstore :   " + logstore + "  \n  accesskeyid   :  " + accessKeyId +
                    " \n  accesskeysecret  :   " + maskSecret(accessKeySecret) + "\n    securityToken   :   " + maskSecret(securityToken));
            // 重置 token 
            producerConfig.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
            slsAdapter.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
        } catch (Exception e) {
            PkLog.d(TAG, "resetSdk    异常   :   " + e);
        }
    }

    /**
     * A null argument falls back to stored preferences. Only the three credentials are normalized
     * from empty to null; endpoint, project and both logstores are copied as they are.
     */
    private void applyToken(AliLogTokenEntity aliLogTokenEntity) {
        if (aliLogTokenEntity == null) {
            aliLogTokenEntity = buildTokenFromPrefs();
        }
        if (aliLogTokenEntity != null) {
            endpoint = aliLogTokenEntity.getOperate_result().getEnd_point();
            project = aliLogTokenEntity.getOperate_result().getSls_project();
            logstore = aliLogTokenEntity.getOperate_result().getSls_logstore();
            logstoreV2 = aliLogTokenEntity.getOperate_result().getSls_logstore_v2();
            accessKeyId = aliLogTokenEntity.getOperate_result().getAccess_key_id();
            accessKeySecret = aliLogTokenEntity.getOperate_result().getAccess_key_secret();
            securityToken = aliLogTokenEntity.getOperate_result().getSecurity_token();
            accessKeyId = TextUtils.isEmpty(accessKeyId) ? null : accessKeyId;
            accessKeySecret = TextUtils.isEmpty(accessKeySecret) ? null : accessKeySecret;
            securityToken = TextUtils.isEmpty(securityToken) ? null : securityToken;
        }
    }

    /**
     * Order matters: fields first, then any config whose earlier build failed is rebuilt, then
     * values are pushed. The main config gets logstore, the backtrack config gets logstoreV2.
     */
    private void updateSdkParams(AliLogTokenEntity aliLogTokenEntity) {
        applyToken(aliLogTokenEntity);
        PkLog.d(TAG, "updateSdkParams    初始化参数   endpoint   ：   " + endpoint + "\n project   :   " + project +
                "\n  logstore :   " + logstore + "\n  logstoreV2 :   " + logstoreV2 + "  \n  accesskeyid   :  " + accessKeyId +
                " \n  accesskeysecret  :   " + maskSecret(accessKeySecret) + "\n    securityToken   :   " + maskSecret(securityToken));
        if (producerConfig == null) {
            initSlsConfig();
        }
        if (backtrackConfig == null) {
            initBacktrackConfig();
        }
        if (producerConfig != null) {
            // 重置 token
            producerConfig.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
            // 重置 endpoint
            producerConfig.setEndpoint(endpoint);
            producerConfig.setProject(project);
            producerConfig.setLogstore(logstore);
        }
        if (backtrackConfig != null) {
            backtrackConfig.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
            backtrackConfig.setEndpoint(endpoint);
            backtrackConfig.setProject(project);
            backtrackConfig.setLogstore(logstoreV2);
        }
        // Creates and starts the crash adapter here if initCrashReporter has not done so yet.
        if (slsAdapter == null) {
            slsAdapter = SLSAdapter.getInstance();
            slsAdapter.addPlugin(new SLSCrashReporterPlugin());
            if (slsConfig == null) {
                initCrashConfig();
            }
            slsAdapter.init(slsConfig);
        }
        // The crash adapter is pointed at the main logstore, not logstoreV2.
        slsAdapter.resetProject(endpoint, project, logstore);
        slsAdapter.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
    }

    public void getTokenFromServer() {
        PkLog.d(TAG, "请求   :   " + android.os.Process.myTid());
        // The false flag only affects logging.
        requestSlsToken(false);
    }

    /**
     * One-shot: the flag is set before any work, so a failed init is not retried. The context is
     * kept for every later config build, and the stored credentials are applied before the three
     * components start.
     */
    public void  initSdk(Context context, String flag) {
        if (initialized) {
            PkLog.d(TAG, flag + "    initSdk    初始化参数返回 ");
            return;
        }
        initialized = true;
        this.context = context;
        PkLog.d(TAG, flag + "    initSdk    初始化参数   endpoint   ：   " + endpoint + "\n project   :   " + project +
                "\n  logstore :   " + logstore + "  \n  accesskeyid   :  " + accessKeyId +
                " \n  accesskeysecret  :   " + maskSecret(accessKeySecret) + "\n    securityToken   :   " + maskSecret(securityToken));
        applyToken(null);
        initProducer();
        initBacktrackClient();
        initCrashReporter();
    }

    public void send(String user_action_content, UserActionBean bean) {
    }

    /**
     * 发送回溯日志。
     */
    public void sendBacktrackLog(String action, Map<String, Object> content) {
        // Common identity, device and build fields are added first, then action and a JSON copy of
        // content.
        Log log = new Log();
        log.putContent("user_id", String.valueOf(UserInfoGlobal.getInstance().getUserId()));
        log.putContent("channel_id",
                LoginUserManager.getInstance().channel);
        log.putContent("device_id",
                UserInfoGlobal.getInstance().getmDeviceId());
        log.putContent("device_info", DeviceUtils.getDeviceInfo());
        log.putContent("platform", String.valueOf(PumpkinParameters.platform));
        log.putContent("platform_name", "APH");
        log.putContent("session_id", SessionIdManager.getSessionId());
        log.putContent("build_code", String.valueOf(AppUtil.getVersionCode(PumpkinManager.mContext)));
        log.putContent("action", action);
        // Serializes the whole map into one string field with Gson.
        log.putContent("content",
                GsonInstance.getGson().toJson(content));
        log.putContent("cid", AphClientIdManager.getInstance().getClientId());

        // Without a backtrack client the log is dropped and only an error line is logged.
        if (backtrackClient == null) {
            PkLog.d(TAG, "Send Error!!");
            return;
        }

        PkLog.d(TAG, "BacktrackSlsInterceptor日志内容: " + log.getContent());
        // The result is only logged; the caller is not told whether the add succeeded.
        LogProducerResult result = backtrackClient.addLog(log, 0);
        PkLog.d(TAG, String.format("%s %s", result, result.isLogProducerResultOk()));
    }

    /**
     * Only changes the crash reporter's user id, and does nothing until both slsAdapter and
     * slsConfig exist.
     */
    public void updateUserId(String user_id) {
        PkLog.d(TAG, "updateUserId   :  " + user_id);
        try {
            if (slsAdapter != null && slsConfig != null) {
                PkLog.d(TAG, "updateUserId   continue   :  " + user_id);
                slsConfig.userId = user_id;
                slsAdapter.updateConfig(slsConfig);
            }
        } catch (Exception e) {
            PkLog.d(TAG, "updateUserId  Exception  :  " + e);
        }
    }

}
