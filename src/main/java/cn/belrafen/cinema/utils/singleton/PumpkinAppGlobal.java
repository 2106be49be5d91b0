/*
 * Holds app-wide state in one lazily created instance: static switches, values taken from server
 * config, and pay fields that doJump turns into the pay-success page URL and then resets.
 * handleConfig copies a ConfigResult into SPUtils keys and into fields such as
 * renew_play_vod_tip_time and mMQTTSendTime. requestLogSetCollocation asks for log settings and
 * lets LogSetCallback fill pushIntervalNumber, pushIntervalTime, sendPackages and serverTime. init
 * has to run before getConfig or the log request, because context is set only there and both pass
 * it on. User data flows out to UserInfoGlobal, PumpkinGlobal, LitePal and MQTT through small
 * callback classes.
 */
package cn.belrafen.cinema.utils.singleton;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import com.welrafen.api.http.callback.parse.GsonInstance;
import java.util.HashMap;
import org.litepal.LitePal;

import cn.welrafen.constants.Constants;
import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.entity.config.ConfigEntity;
import cn.belrafen.cinema.entity.config.ConfigResult;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.history.UserHistory;
import cn.belrafen.cinema.entity.history.UserHistoryEntity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserSeedIntEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.vclog.request.RequestManage;
import cn.belrafen.cinema.vclog.utils.Token;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.cache.Play;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.request.OkHttpRequestClient;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PumpkinAppGlobal {

    Context context;
    static final String TAG = PumpkinAppGlobal.class.getName() + " " + OkHttpRequestClient.class.getSimpleName();
    private static PumpkinAppGlobal instance;
    /**
     * Static switches all start at 0; within this class only setP2pEnable writes one of them,
     * P2P_ENABLED.
     */
    public static int P2P_ENABLED = 0;
    public static int P2P_DOWNLOAD_ENABLED = 0;
    public static int TENCENT_P2P_ENABLED = 0;
    public static int TENCENT_P2P_DOWNLOAD_ENABLED = 0;

    public static int XUNLEI_P2P_ENABLED = 0;
    public static int TAIWU_P2P_ENABLED = 0;
    public static int XUNLEI_P2P_DOWNLOAD_ENABLED = 0;
    public static boolean IS_SHOW_CATON_TIP = true;

    public static String TIMESTAMP = "";
    /**
     * Set in handleConfig from the config's cdn_test_tool.
     */
    public static String DNS_DIAG = "";

    private PumpkinAppGlobal() {

    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists. The inner
     * test, under the class lock, keeps two threads that both saw null from making two instances.
     */
    public static PumpkinAppGlobal getInstance() {
        if (instance == null) {
            synchronized (PumpkinAppGlobal.class) {
                if (instance == null) {
                    instance = new PumpkinAppGlobal();
                }
            }
        }
        return instance;
    }

    /**
     * An overseas user whose membership has run out (vipStatus 3): the pages that carry ads show
     * them to this user.
     */
    public boolean isOverSeaRenew() {
        PumpkinGlobal global = PumpkinGlobal.getInstance();
        return global.isOverseas && global.vipStatus == 3;
    }

    /**
     * Asks the server for the user's seed count and keeps it in UserInfoGlobal.
     */
    public void refreshPumpkinSeedNum() {
        // The seed count changes only on success with a non-null entity; a failure or a null
        // entity leaves the old value in UserInfoGlobal.
        RequestManager.get_user_seed(new ObserverCallback<UserSeedIntEntity>() {
            @Override
            public void onSuccess(UserSeedIntEntity entity) {
                if (entity != null) {
                    UserInfoGlobal.getInstance().setPumpkinSeedNum(entity.getContent());
                }
            }

            @Override
            public void onFailed(String message) {
            }
        });
    }

    /**
     * Stamps the url with the server-verified time through Play.getPlayUrl, with all three flags
     * true. Any exception yields null, so callers have to check for it.
     */
    public static Map getPlayUrlByCDN(String url, long videoId) {
        long t = DateTools.getServerVerifyTimeMillis();

        try {
            Map playUrl = Play.getPlayUrl(url, t, true, true, true);

            return playUrl;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isHaveHdr = false;


    public String pushId;
    public boolean isStartupByPush;

    public boolean support_HDR_icon;
    /**
     * Pay fields read by doJump and reset at its end. A payWebMovieId of "0" means no movie, so no
     * movie_id parameter is sent.
     */
    public String payWebMovieId = "0";
    public String payWebMovieImageUrl;
    /**
     * Both go into the pay-success URL: movie_reservation_status always, movie_type only when it
     * is non-zero.
     */
    public int movie_type;
    public int movie_reservation_status;

    /**
     * Starts at 8000; handleConfig replaces it with the config's trailer_disppear_time_long unless
     * that value is 0.
     */
    public long renew_play_vod_tip_time = 8000;

    public String total_fee;
    /**
     * Chooses which end date doJump sends, and whether it stores FOUR_K as the default chip rate.
     */
    public String productDescription;

    /**
     * Posts FINISH_PLAYER_ACTIVITY on EventBus, builds the pay-success URL from the stored base
     * and the pay fields, and opens it in WebViewActivity with the pay-complete extras. The event
     * is posted and the pay fields are reset whether or not a URL was stored.
     */
    public void doJump(Context context, UserInfo userInfo) {
        MessageEvent messageEvent = new MessageEvent("FINISH_PLAYER_ACTIVITY");
        EventBus.getDefault().post(messageEvent);

        // handleConfig saves this only when the config's pay_success_url is non-empty, so an older
        // value stays until a new one comes.
        String payH5Url = SPUtils.getInstance().getString("PAY_SUCCESS_URL");
        // Every parameter below starts with '&', so the base URL gets a '?' first. For example, a
        // base ending in "pay" becomes "pay?&movie_id=12". An empty stored URL is left empty, so
        // no page is opened.
        if (!TextUtils.isEmpty(payH5Url) && !payH5Url.endsWith("?")) {
            payH5Url = payH5Url + "?";
        }

        if (!TextUtils.isEmpty(payH5Url)) {
            if (!payWebMovieId.equals("0")) {
                payH5Url = payH5Url + "&movie_id=" + payWebMovieId;
            }

            if (!TextUtils.isEmpty(payWebMovieImageUrl)) {
                payH5Url = payH5Url + "&movie_url=" + payWebMovieImageUrl;
            }

            // Only an 11-character phone is added; a null userInfo gives an empty phone and so no
            // phone parameter.
            String phone = userInfo == null ? "" : userInfo.user_phone;
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                payH5Url = payH5Url + "&phone=" + phone;
            }

            // A description containing the tested character sends the deluxe end date and stores
            // FOUR_K under default_chip_rate. Any other non-empty description sends the VIP end
            // date, and an empty one sends an empty end_time.
            String endTime = "";
            if (!TextUtils.isEmpty(productDescription)) {
                if (productDescription.contains("\u6781")) {
                    endTime = userInfo == null ? "" : userInfo.user_deluxe_end_date_desc;
                    SPUtils.getInstance().saveString("default_chip_rate", Constants.FOUR_K);
                } else {
                    endTime = userInfo == null ? "" : userInfo.user_vip_end_date_desc;
                }
            }

            // Both parameters are always added: with total_fee "30" and an end date D, this
            // appends "&price=30&end_time=D".
            payH5Url = payH5Url + "&price=" + total_fee + "&end_time=" + endTime;

            // A movie_type of 5 adds the user id ahead of the type, e.g.
            // "&user_id=7&movie_type=5"; a movie_type of 0 adds neither.
            if (movie_type != 0) {
                if (movie_type == 5) {
                    payH5Url = payH5Url + "&user_id=" + UserInfoGlobal.getInstance().getUserId();
                }
                payH5Url = payH5Url + "&movie_type=" + movie_type;
            }

            payH5Url = payH5Url + "&movie_reservation_status=" + movie_reservation_status;

            // An empty description is only reported to the error collector; the page still opens,
            // with an empty end_time.
            if (TextUtils.isEmpty(productDescription)) {
                ExceptionErrorCollectManager.getInstance().collectError(new Exception("js productDescription is empty.."));
            }

            // The two boolean extras mark this page as opened after a successful payment.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("WEB_H5", payH5Url);
            intent.putExtra("IS_FROM_PAY_SUCCESS", true);
            intent.putExtra("PAY_COMPLETE", true);
            context.startActivity(intent);
        }
        // Reset after every call so the next payment starts without this movie, image or fee.
        // movie_type, movie_reservation_status and productDescription keep their values.
        payWebMovieId = "0";
        payWebMovieImageUrl = null;
        total_fee = "";
    }

    /**
     * Filled by LogSetCallback from the log-settings reply. serverTime stays 0 until a time
     * arrives, and that callback treats 0 as no time and falls back to DateTools.
     */
    int pushIntervalNumber = 0, pushIntervalTime = 0;
    long serverTime = 0;
    public boolean sendPackages = false;
    private static final int REQUEST_CODE_FIRST = 90000;
    private static final int REQUEST_CODE_SECOND = 90001;

    private static final int REQUEST_CODE_THIRD = 90002;

    /**
     * Needs init to have set context. The reply goes to ConfigRequestCallback, along with this
     * instance, the device id and the caller's GetConfCallback.
     */
    public void getConfig(String deviceId, GetConfCallback callback) {
        PkLog.d("zmq", "------>getConfig");
        RequestManager.conf(context, new ConfigRequestCallback(this, "conf", deviceId, callback));
    }


    /**
     * Stores "0" as the teenager-mode setting, then fetches the user profile again;
     * UserLoginCallback handles the reply.
     */
    public void startActivityPaySuccessWeb(Context context) {

        SharedUtils.setTeenagerModel("0");

        requestUserInfo(context);
    }

    /**
     * After a payment made from a web page: the same refresh, then that page is told the payment
     * went through.
     */
    public void startActivityPaySuccessWeb(Context context, WebView webView) {
        startActivityPaySuccessWeb(context);
        Map<String, String> result = new HashMap<>();
        result.put("payResult", "payResultStatusSuccess");
        // The page's script receives {"payResult":"payResultStatusSuccess"} as its argument.
        callPayResultStatus(webView, GsonInstance.getGson().toJson(result));
    }

    /** Hands a payment's result (JSON) to the pay page's payResultStatus script. */
    public void callPayResultStatus(WebView webView, String json) {
        if (webView == null) {
            return;
        }
        // For that JSON the page runs
        // javascript:payResultStatus('{"payResult":"payResultStatusSuccess"}').
        webView.loadUrl("javascript:payResultStatus('" + json + "')");
    }

    /** The kind of the last short-drama payment the pay page reported (SINGLE, SVIP). */
    public String coolDramaPayType;

    /** Set once the mobile-data notice has been shown on the narration list. */
    public boolean isHaveShowMobie = false;

    /** The cover link of the review being shared. */
    public static String shareCoverH5Url;

    /** The P2P switch from the user's CDN dispatch status (1 on). */
    public static void setP2pEnable(int status) {
        P2P_ENABLED = status;
    }

    public boolean isMemberExpired() {
        // Delegates to PumpkinGlobal, so both classes answer from one member state.
        return PumpkinGlobal.getInstance().isMemberExpired();
    }

    public boolean isInitAdSdk() {
        return PumpkinApplication.getInstance().isAdSdkInited();
    }

    /** The member state the splash read (PumpkinGlobal.vipStatus: 2 member, 3 expired). */
    public int getUserVipStatusForSplash() {
        return PumpkinGlobal.getInstance().vipStatus;
    }

    /** Sets that member state; from names the page that changed it (the renew page sets 3). */
    public void setUserVipStatusForSplash(int status, String from) {
        PumpkinGlobal.getInstance().vipStatus = status;
    }

    /** Replaces the user kept in the database with this one (none for null, on logout). */
    public void deleUserInfoInDataBase(UserInfo userInfo) {
        // Every UserInfo row is deleted first, so after the call the table holds at most the one
        // user passed in.
        LitePal.deleteAll(UserInfo.class);
        if (userInfo != null) {
            userInfo.save();
        }
    }

    /**
     * Passed to getConfig, which hands it on to ConfigRequestCallback.
     */
    public interface GetConfCallback {
        void getConfSuccess();

        void getConfFail(boolean isNet, String tip);

    }


    public ConfigEntity configEntity;

    public List<ConfigEntity.GetPumpkinSeedTypeBgContent> getPumpkinSeedTypeBgContentList;

    public boolean confOk = false;

    /**
     * Never returns null. While no config is held, callers get a new empty ConfigEntity each time,
     * so changes made to it are not kept.
     */
    public ConfigEntity getConfigEntity() {
        return configEntity == null ? new ConfigEntity() : configEntity;
    }

    /**
     * Both start empty; the getters turn a null set back into "", so callers can compare without
     * null checks.
     */
    private String schemeCode = "";
    private String schemeId = "";

    public String getSchemeCode() {
        return schemeCode == null ? "" : schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeId() {
        return schemeId == null ? "" : schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    /**
     * Stores the context that later requests use. Online, it seeds VIP_SURPLUS_MSG from the app's
     * string resource, which handleConfig replaces with the config's user_vip_renew_str_vip;
     * offline it only logs.
     */
    public void init(Context context) {
        this.context = context;
        if (NetworkUtil.isNetworkAvailable(this.context)) {
            PkLog.i(TAG, "getConfig");
            SPUtils.getInstance().saveString("VIP_SURPLUS_MSG", context.getResources().getString(R.string.vip_surplus_rightmsg));
        } else {
            PkLog.i(TAG, "How TO DO!!!");
        }
    }

    public boolean verifyServerTimeComplete;

    // Package-level entry points to the private handlers below.
    static void startLogSetCollocation(PumpkinAppGlobal global, String from) {
        global.requestLogSetCollocation(from);
    }

    static void applyConfigResult(PumpkinAppGlobal global, ConfigResult result) {
        global.handleConfig(result);
    }

    /**
     * Reads the device id and token, then queues the log-settings request. LogSetCallback gets
     * this instance to fill in, and carries from as the log source for handleLog.
     */
    void requestLogSetCollocation(String from) {
        PkLog.i("VCLogGlobal", "getLogSetCollocation");
        String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
        String token = Token.getToken();
        RequestManage.getRequestLog().getLogSetModel(token, deviceId.toString()).enqueue(new LogSetCallback(this, from));
    }

    /**
     * configTimeResult must not be null, as its content is read right after the log line; a null
     * content skips everything. Keys saved behind a non-empty test keep their earlier value when
     * the config sends none. The others are overwritten even with empty values.
     */
    void handleConfig(ConfigResult configTimeResult) {

        PkLog.d("ConfLog", "handleConfig " + String.valueOf(configTimeResult == null));
        ConfigEntity configEntity = configTimeResult.content;

        if (configEntity != null) {
            if (!TextUtils.isEmpty(configEntity.first_login_desc)) {
                SPUtils.getInstance().saveString("USER_REGISTER_TIP", configEntity.first_login_desc);
            }

            SPUtils.getInstance().saveInt("SEARCH_TYPE_STATUS", configEntity.search_type_status);

            SPUtils.getInstance().saveInt("PLAY_DESC_OPEN", configEntity.play_desc_statuts);
            SPUtils.getInstance().saveInt("PLAY_DESC_TIME", configEntity.play_desc_show_time);
            SPUtils.getInstance().saveString("PRIVACY_URL", configEntity.privacy_url);
            SPUtils.getInstance().saveString("TERM_OF_SERVICE_URL", configEntity.term_of_service_url);

            SPUtils.getInstance().saveInt("PLAY_DESC_OPEN", configEntity.play_desc_statuts);
            SPUtils.getInstance().saveInt("PLAY_DESC_TIME", configEntity.play_desc_show_time);
            SPUtils.getInstance().saveString("PRIVACY_URL", configEntity.privacy_url);
            SPUtils.getInstance().saveString("TERM_OF_SERVICE_URL", configEntity.term_of_service_url);
            SPUtils.getInstance().saveString("VIP_SURPLUS_MSG", configEntity.user_vip_renew_str_vip);
            SPUtils.getInstance().saveString("SCREEN_PROJECTION_STR", configEntity.screen_projection_str);
            SPUtils.getInstance().saveString("SCREEN_PROJECTION_STR_LEBO", configEntity.lebo_screen_projection_str);
            SPUtils.getInstance().saveString("VIP_SURPLUS_MSGLEFT", configEntity.user_vip_renew_str);

            SPUtils.getInstance().saveString("ERROR_CODE_URL", configEntity.error_code_url);

            SPUtils.getInstance().saveInt("USER_VIP_RENEW_DAYS", configEntity.user_vip_renew_days);

            SPUtils.getInstance().saveInt("LIMIT_DEVICE", configEntity.getLimit_device());
            SPUtils.getInstance().saveString("WRITTEN_OFF_USER_URL", configEntity.getWritten_off_user_url());

            SPUtils.getInstance().saveString("pumpkin://wx_common_app_id", configEntity.wx_app_id);


            // Set to the config's exchange_background as received, null included.
            getPumpkinSeedTypeBgContentList = configEntity.exchange_background;

            if (configEntity.trailer_disppear_time_long != 0) {
                renew_play_vod_tip_time = configEntity.trailer_disppear_time_long;
            }

            DNS_DIAG = configEntity.cdn_test_tool;

            if (!TextUtils.isEmpty(configEntity.pumpkin_seed_rule_url)) {
                SPUtils.getInstance().saveString("PUMPKIN_RULE_URL", configEntity.pumpkin_seed_rule_url);
            }


            if (!TextUtils.isEmpty(configEntity.pay_success_url)) {
                SPUtils.getInstance().saveString("PAY_SUCCESS_URL", configEntity.pay_success_url);
            }

            if (configEntity.weibo != null && !"".equals(configEntity.weibo)) {
                SPUtils.getInstance().saveString("SINA_URL_KEY", configEntity.weibo);
            }
            if (configEntity.share_movie_url != null && !"".equals(configEntity.share_movie_url)) {
                SPUtils.getInstance().saveString("DETAIL_MOVIE_URL_KEY", configEntity.share_movie_url);
            }
            if (configEntity.share_short_video_url != null && !"".equals(configEntity.share_short_video_url)) {
                SPUtils.getInstance().saveString("SHORT_MOVIE_URL_KEY", configEntity.share_short_video_url);
            }
            if (configEntity.share_comment_url_str != null && !"".equals(configEntity.share_comment_url_str)) {
                SPUtils.getInstance().saveString("SHARE_COMMENT_URL_STR_KEY", configEntity.share_comment_url_str);
            }
            PkLog.e("ConfLog", "pay_url_str-------->" + configEntity.pay_url_str);
            if (configEntity.pay_url_str != null && !"".equals(configEntity.pay_url_str)) {
                SPUtils.getInstance().saveString("INTERNATION_PAY_TIP_URL", configEntity.pay_url_str);
            }

            PkLog.e("ConfLog", "user_order_record_url-------->" + configEntity.user_order_record_url);

            if (configEntity.user_order_record_url != null && !"".equals(configEntity.user_order_record_url)) {
                SPUtils.getInstance().saveString("USER_ORDER_RECORD_URL", configEntity.user_order_record_url);
            }

            PkLog.e("ConfLog", "INTERNATION_PAY_URL-------->" + configEntity.pay_url_desc_page + "\n---\u8fdb\u7a0bid--->" + android.os.Process.myPid());
            if (configEntity.pay_url_desc_page != null && !"".equals(configEntity.pay_url_desc_page)) {
                SPUtils.getInstance().saveString("INTERNATION_PAY_URL", configEntity.pay_url_desc_page);
            }


            PkLog.d("ConfLog", "configEntity.android_new_pay_url = " + configEntity.android_new_pay_url);
            if (configEntity.android_new_pay_url != null && !"".equals(configEntity.android_new_pay_url)) {
                SPUtils.getInstance().saveString("H5_ANDROID_NEW_PAY_URL", configEntity.android_new_pay_url);
            }
            if (configEntity.pay_for_svip != null && !"".equals(configEntity.pay_for_svip)) {
                SPUtils.getInstance().saveString("PAY_H5_URL_ADD_HDR", configEntity.pay_for_svip);
            }

            if (configEntity.like_movie_url != null && !"".equals(configEntity.like_movie_url)) {
                SPUtils.getInstance().saveString("CHOICE_LIKE_MOVIES", configEntity.like_movie_url);
            }
            if (configEntity.login_background_image_url != null && !"".equals(configEntity.login_background_image_url)) {
                SPUtils.getInstance().saveString("PRE_LOGIN_BACKGROUND_IAMGE_URL", configEntity.login_background_image_url);
            }
            if (configEntity.user_vip_background_image_url != null && !"".equals(configEntity.user_vip_background_image_url)) {
                SPUtils.getInstance().saveString("RENEW_BACKGROUND_IMAGE_URL", configEntity.user_vip_background_image_url);
            }


            PkLog.e("ConfLog", "configEntity.splash_wait_time:" + configEntity.splash_wait_time);
            SPUtils.getInstance().saveInt("SPLASH_WAIT_TIME", configEntity.splash_wait_time);
            if (configEntity.pause_background != null && !"".equals(configEntity.pause_background)) {
                SPUtils.getInstance().saveString("PAUSE_BACKGROUND_URL", configEntity.pause_background);
            }

            // The status is stored as text, then parsed and handed to the error collector. A value
            // that is not an integer is itself reported as an error, and the collector setting
            // stays as it was.
            if (!TextUtils.isEmpty(configEntity.collect_error_status)) {
                SPUtils.getInstance().saveString("collect_error_status", configEntity.collect_error_status);
                try {
                    int collect_error_status = Integer.parseInt(configEntity.collect_error_status);
                    ExceptionErrorCollectManager.getInstance().setCollect(collect_error_status);
                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                }
            }

            // A zero interval means the default: 0 gives 30000, while a config value of 15000 sets
            // 15000.
            long play_mqtt_send_interval = configEntity.play_mqtt_send_interval;
            if (play_mqtt_send_interval == 0) {
                mMQTTSendTime = 30000L;
            } else {
                mMQTTSendTime = play_mqtt_send_interval;
            }


            // Teen-mode times and limits are stored as received, with no empty check.
            SPUtils.getInstance().saveString("teenagers_start_time", configEntity.getTeen_mode_begin_time());
            SPUtils.getInstance().saveString("teenagers_end_time", configEntity.getTeen_mode_end_time());
            SPUtils.getInstance().saveInt("teen_mode_limit_time", configEntity.getTeen_mode_limit_time());

            SPUtils.getInstance().saveInt("teenagers_often_tip", configEntity.getTeenager_appear_time());

            SPUtils.getInstance().saveString("REVIEW_RULES_URL", configEntity.review_rules_url);

        }
    }


    /**
     * MQTT send interval, set by handleConfig; it stays 30000 until config arrives, or when config
     * sends 0.
     */
    public long mMQTTSendTime = 30000L;

    private void requestUserInfo(Context context) {
        // UserLoginCallback gets this instance and the context to handle the profile reply.
        RequestManager.user(new UserLoginCallback(this, context));
    }

    /**
     * Sends the play record of the given history entry over MQTT.
     */
    public void sendNeedSubmitHistoryMovie(History finalHistory) {
        // Any exception while building or sending is printed and dropped, so that entry's record
        // is simply not sent.
        try {
            UserHistoryEntity entity = new UserHistoryEntity();
            UserHistory userHistory = new UserHistory();
            userHistory.movie_id = String.valueOf(finalHistory.movie_id);

            // Season and episode fields are copied only for movie_type 2; for other types they
            // keep UserHistory's defaults.
            if (finalHistory.movie_type == 2) {
                userHistory.movie_season_id = finalHistory.movie_season_id;
                userHistory.movie_season_index = finalHistory.movie_season_index;
                userHistory.movie_season_series_id = finalHistory.movie_season_series_id;
                userHistory.movie_season_series_index = finalHistory.movie_season_series_index;

            }
            // The user id comes from UserInfoGlobal rather than from the history entry, and state
            // is fixed at 1.
            userHistory.user_id = UserInfoGlobal.getInstance().getUserId();
            userHistory.state = 1;
            userHistory.play_length = finalHistory.play_length + "";
            userHistory.start_time = finalHistory.play_time + "";
            PkLog.i("IIII", "userHistory.movie_season_index:" + userHistory.movie_season_index);
            entity.content = userHistory;
            entity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            entity.msg_type = "play_record";


            PkLog.d("history_mqtt_tag", "---PumpkinAppGLobal userHistory.start_time-->" +
                    userHistory.start_time + "\n-----now time------>" + DateTools.getServerVerifyTimeMillis());

            long currentMiller = DateTools.getServerVerifyTimeMillis();
            // Whole seconds since Constants.MOVIE_START_TIME: 25400 ms gives "25". A span under
            // one second gives "0", which is raised to "1".
            String playFragment = (currentMiller - cn.belrafen.cinema.utils.Constants.MOVIE_START_TIME) / 1000 + "";
            if (playFragment.equals("0")) {
                playFragment = "1";
            }

            // Each field goes in as text through String.valueOf, followed by the app version.
            String playMovieRecordMessage = MqttMessageFormat.playMovieRecord(String.valueOf(userHistory.user_id),
                    String.valueOf(entity.device_id), String.valueOf(userHistory.movie_id),
                    String.valueOf(userHistory.movie_season_id),
                    String.valueOf(userHistory.movie_season_index),
                    String.valueOf(userHistory.movie_season_series_id),
                    String.valueOf(userHistory.movie_season_series_index),
                    String.valueOf(userHistory.movie_url),
                    String.valueOf(userHistory.start_time),
                    String.valueOf(userHistory.play_length),
                    playFragment,
                    String.valueOf(userHistory.state),
                    AppUtil.getVersion(PumpkinManager.mContext));

            // Sent as an OPERATE message on the shared PumpkinGlobal.mMQTT; MqttTopicReceiver gets
            // this instance for the reply.
            PumpkinGlobal.mMQTT.sendMqttMessage(playMovieRecordMessage, MQTT.message_type.OPERATE, new MqttTopicReceiver(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
