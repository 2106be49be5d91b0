/*
 * A process-wide singleton that holds the app's shared settings, storage paths and user flags, and
 * wires up the environment, storage monitors and network callbacks at startup. init(Context) must
 * run before anything that reads mContext: it picks the release or development environment and
 * request host, moves rows from older raw tables into LitePal through asynchronous delete
 * callbacks, chooses internal and removable storage paths, and registers this object as a network
 * observer. Network callbacks are passed on to an optional NetChangeListener and reconnect the
 * MQTT client once the first callback has armed reconnectOnNet. It also binds push accounts,
 * builds the common and startup log records, checks membership due dates and downloads splash
 * media.
 */
package cn.belrafen.cinema.utils.singleton;

import com.belrafen.base.library.http.interceptor.SessionManager;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import cn.belrafen.cinema.entity.oversea.OverSeaStatusEntity;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import cn.belrafen.cinema.database.operator.FavoriteMovieOperator;
import cn.belrafen.cinema.database.operator.HistoryMovieOperator;
import cn.belrafen.cinema.database.operator.VideoDownloadOperator;
import cn.belrafen.cinema.entity.AppInfo;
import cn.belrafen.cinema.entity.searchhistory.SearchHistory;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.network.RequestManagerUtil;
import cn.belrafen.cinema.projectscreen.lebo.LelinkHelper;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.NetworkMonitorUtil;
import cn.belrafen.cinema.utils.SDCardMonitorUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.vclog.logCollect.CommonLogCollect;
import cn.belrafen.cinema.vclog.logCollect.DownloadLogCollect;
import cn.belrafen.cinema.vclog.logCollect.StartUpLogCollect;
import cn.belrafen.terminal.RunMode;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.request.OkHttpRequestClient;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.EnvChangeUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.S;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.belrafen.vcmessage.lib_message.manager.PumpkinMessagesManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.litepal.LitePal;

/**
 * Acts as the network observer and the session-id listener for the whole process, so the callbacks
 * below arrive on this single shared instance.
 */
public class PumpkinGlobal implements NetObserver, SessionIdManager.OnSessionIdChangedListener {

    /**
     * Tag used for most log lines in this class, not only the MQTT ones.
     */
    private static final String logTag = "MqttClient";
    /**
     * Created when the class loads, so the constructor's session-listener registration happens on
     * first use of PumpkinGlobal, before any init call.
     */
    private static PumpkinGlobal instance = new PumpkinGlobal();

    /**
     * Only setStartUpLog reads the kind. BACKGROUND and PUSH get their own codes there; every
     * other constant falls to the default.
     */
    public enum STARTUP_KIND {
        UNKNOWN,
        MAIN,
        BACKGROUND,
        PUSH,
        WE_XIN
    }

    ;

    /**
     * Static and shared. The network callbacks check it for null before reconnecting, so they stay
     * harmless until a client has been stored here.
     */
    public static MQTTClient mMQTT;
    public static boolean isUserCancelMuteModel = false; // 用户是否取消过静音模式
    public static int tmpVipStatus = 0;

    /**
     * Last start-kind code chosen by setStartUpLog, kept as a string.
     */
    public String startKinds;

    public Context mContext = null;

    public Context mActivity = null;

    /**
     * Filled only when Constants.PUBLISH_VERSION is false. In publish builds getDebugText returns
     * "" and the builder stays empty.
     */
    StringBuilder debugText = new StringBuilder();

    /**
     * False until the first network callback. That callback only sets it, and each later Wi-Fi or
     * mobile callback reconnects MQTT.
     */
    private boolean reconnectOnNet = false;

    /**
     * The value 3 is what isMemberExpired and isVipDute test for.
     */
    public int vipStatus = 0; // 3会员过期

    public boolean mReleaseMode = false; // 是否是发布版本，要区分测试环境和正式环境

    public boolean mIsAutoLighting = true;  // 屏幕亮度是否自动调整

    public boolean mIsMobileNetDownload = false;  // 是否允许用移动网络下载影片

    public String movieSavePath = "";  // 影片保存路径

    public String cacheSavePath = ""; // 缓存保存路径


    public String movieSDSavePath = "";  // SDCard影片保存路径

    public String cacheSDSavePath = ""; // SDCard缓存保存路径

    public String packageNames = ""; // 手机的应用安装列表

    /**
     * Null until init runs. init sets it to PRODUCTION or DEVELOPMENT from the release flag and
     * Network.URL_ENVIRONMENT.
     */
    public RunMode mRunMode; // 运行模式

    public boolean isOverseas = false; // 国内是false 国外是true

    public boolean isFromInternationalRenewPager = false; //是否是international的续费

    /**
     * Built in init before queryDownloadInfos runs, because that query decodes two columns through
     * this operator.
     */
    public VideoDownloadOperator mloadOperator;
    public HistoryMovieOperator mHistoryMovieOperator = new HistoryMovieOperator();
    public FavoriteMovieOperator mFavoriteMovieOperator = new FavoriteMovieOperator();

    RxPermissions rxPermissions;

    // 添加一个私有构造函数
    private PumpkinGlobal() {
        // Registering here means session changes reach sessionChanged even if init has not run
        // yet.
        SessionIdManager.setOnSessionIdChangedListener(this);
    }

    /**
     * add数据记录
     */
    public DownloadLogCollect downloadLogCollect = null;

    /**
     * wifi状态下加入待下载
     */
    public boolean wifiDownloadTag = false;

    /**
     * 测试线上 cdn ip
     */
    public HashMap<String, String> cdnIpsMap = new HashMap<>();

    public int wxOrderType;
    public String clientIp;
    /**
     * 播放
     */
    public boolean isEnterPlay = false;
    /**
     * 点击收藏
     */
    public boolean isClickCollect = false;
    /**
     * 点击华丽收藏
     */
    public boolean isClickSplendidCollect = false;
    /**
     * 点击删除华丽收藏
     */
    public boolean isDeleteSplendidCollect = false;
    /**
     * 删除收藏
     */
    public boolean isDeleteCollect = false;


    public boolean isDeletePlay = false;

    private NetChangeListener netChangeListener;

    //弹框升级弹
    private boolean showNewAppVersionDialog = false;
    private LelinkHelper lelinkHelper;

    public long mCallbackCurrentTime = 0;  // 回调的时间

    public long mCallbackLastTime = 0;

    /**
     * Pixel size of 1 dp. It stays 2 until init measures the device.
     */
    public int dpbpx = 2;

    /** getNetWorkStatus() on Wi-Fi; NET_MOBILE otherwise. */
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 0;

    /** The login screens' view of user/get_ip_status: the reply, and 1 for an IP outside the mainland, 0 inside. */
    public final MutableLiveData<OverSeaStatusEntity> ipEntityObserve = new MutableLiveData<>();
    public final MutableLiveData<Integer> userIpObserve = new MutableLiveData<>();

    /** Set when the app was opened from a launcher shortcut scheme. */
    private boolean fromLauncher = false;

    public void setFromLauncher(boolean fromLauncher) {
        this.fromLauncher = fromLauncher;
    }

    /**
     * Needs mContext from init. Whenever NetworkUtil.isWifi is false the result is NET_MOBILE, so
     * callers cannot tell "no network" apart from mobile data.
     */
    public int getNetWorkStatus() {
        return NetworkUtil.isWifi(mContext) ? NET_WIFI : NET_MOBILE;
    }

    /**
     * Binds this device's push channel to the signed-in user's id and phone, unless the user
     * turned notifications off.
     */
    public void initAliPush() {
        // A missing preference counts as on, so binding is skipped only when the user explicitly
        // switched notifications off.
        if (!SPUtils.getInstance().getBoolean("NOTIFICATION_IS_ON", true)) {
            return;
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        String phone = UserInfoGlobal.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            pushService.bindPhoneNumber(phone, new PushLogCallback("bindPhoneNumber"));
        }
        int userId = UserInfoGlobal.getInstance().getUserId();
        // A user id of 0 is treated as signed out and no account is bound. A phone number can
        // still be bound on its own.
        if (userId != 0) {
            pushService.bindAccount(String.valueOf(userId), new PushLogCallback("bindAccount"));
        }
    }

    /** Unbinds this device's push channel from the account and phone (logout). */
    public void closePush() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindAccount(new PushLogCallback("unbindAccount"));
        pushService.unbindPhoneNumber(new PushLogCallback("unbindPhoneNumber"));
    }

    /**
     * Logs the outcome of one push bind or unbind call under its action label. Failures are only
     * logged and never retried.
     */
    private static class PushLogCallback implements CommonCallback {
        private final String action;

        PushLogCallback(String action) {
            this.action = action;
        }

        @Override
        public void onSuccess(String s) {
            PkLog.d("ali_push_tag", "---ali push " + action + " onSuccess--->" + s);
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            PkLog.d("ali_push_tag", "---ali push " + action + " onFailed--->" + errorCode + " " + errorMessage);
        }
    }


    /**
     * Returns -3 for an empty key, an empty end time or a parse error; -2 if the key already holds
     * today's date or a parsed date is null; -1 when the day count is negative; otherwise the
     * count of days from now to the end date. A non-negative count also saves today under the key,
     * so a second call on the same day returns -2.
     */
    public static int getDueDate(String key, String endTime) {
        if (TextUtils.isEmpty(key)) {
            PkLog.i(logTag, "getDueDate key is null!");
            return -3; //空
        }
        if (TextUtils.isEmpty(endTime)) {
            PkLog.i(logTag, "getDueDate endTime is null!");
            return -3; //空
        }
        // The end time must match the dotted year.month.day pattern. Any other form throws and the
        // method returns -3.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date endDate;
        Date nowDate;
        String nowTime;
        try {
            endDate = dateFormat.parse(endTime);
            // The current day comes from the server-verified clock, not the device clock. nowTime
            // is that day in the same pattern, so it can be compared with the value stored under
            // key.
            nowDate = DateTools.longToDate(DateTools.getServerVerifyTimeMillis(), "yyyy.MM.dd");
            nowTime = DateTools.dateToString(nowDate, "yyyy.MM.dd");
            PkLog.i(logTag + "---getDueDate", "---" + nowTime);
        } catch (Exception e) {
            PkLog.i(logTag, "getDueDate endTime format is error!");
            return -3; //空
        }
        String localVal = SPUtils.getInstance().getString(key);
        PkLog.i(logTag, "localVal   ======>    " + localVal);
        // If the value saved under this key equals today's string, the day was already handled and
        // -2 is returned before any day count is worked out.
        if (!TextUtils.isEmpty(localVal)) {
            if (localVal.equals(nowTime)) {
                return -2; //弹过
            }
        }
        if (null != endDate && null != nowDate) {
            // The count comes from DateTools with now first and the end date second. For example,
            // a count of 0 is not negative, so it is saved and returned as 0.
            int dueDateCount = DateTools.getDataDayDiffCount(nowDate, endDate);
            PkLog.i(logTag, "dueDateCount ====== " + dueDateCount);
            if (dueDateCount < 0) {
                return -1; //到期
            } else {
                SPUtils.getInstance().saveString(key, nowTime);
                return dueDateCount;
            }
        }
        return -2; //弹过
    }

    /**
     * The field is set when the class loads, so this normally returns that instance straight away.
     * The locked double check only builds a new one when the field is null.
     */
    public static PumpkinGlobal getInstance() {
        if (instance == null) {
            synchronized (PumpkinGlobal.class) { // 为了在多线程中没有重复实例化
                if (instance == null) {
                    // 类第一次调用的时候实例化单例类
                    instance = new PumpkinGlobal();
                }
            }
        }
        return instance;
    }

    //创建MQTT对像
    public void createMqtt() {
        // The message library is first given the same client id, session id, user id and phone
        // that the MQTT token request below uses.
        PkLog.d(logTag, "createMqtt");
        // The message library (unread badge, message centre) sends as the signed-in user too.
        PumpkinMessagesManager.getInstance().initData(AppUtil.getChannelNo(mContext), AppUtil.getVersion(mContext),
                UserInfoGlobal.getInstance().getmDeviceId(), DeviceUtils.getDeviceInfo(), UserInfoGlobal.getInstance().getUserId(),
                String.valueOf(PumpkinParameters.platform), "APH", AppUtil.getVersion(mContext), SessionIdManager.getSessionId(),
                AphClientIdManager.getInstance().getClientId(), DeviceUtils.getDeviceModel(), DeviceUtils.getDeviceVersion(mContext),
                UserInfoGlobal.getInstance().getPhone());
        // The token request is asynchronous. Its reply goes to MqttCreateCallback together with
        // this instance, so nothing is connected when this method returns.
        RequestManager.mqtt_token(AphClientIdManager.getInstance().getClientId(), SessionIdManager.getSessionId(), new MqttCreateCallback(this));
    }

    public void createUserInfoByDB(CheckUserInfoListener listener) {
        PkLog.d("DataBaseTag", "数据库查询user信息");
        // Loads every UserInfo row off the calling thread. The rows and the caller's listener are
        // passed to UserInfoQueryCallback.
        LitePal.findAllAsync(UserInfo.class).listen(new UserInfoQueryCallback(this, listener));
    }

    public MQTTClient getMqtt() {
        return mMQTT;
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and returns 32 lowercase hex characters. It
     * returns null for any exception, including a missing file.
     */
    public static String md5sum(File filename) {
        InputStream inputstream = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            inputstream = new FileInputStream(filename);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            while ((len = inputstream.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            inputstream.close();
            return toHexString(digest.digest());
        } catch (Exception e) {
            System.out.println("error");
            return null;
        }
    }

    /**
     * Turns each byte into two lowercase hex digits, high nibble first, so the output is twice as
     * long as the input.
     */
    public static String toHexString(byte[] b) {
        String digital = "0123456789abcdef";
        char[] tmp = new char[2];
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // The masks drop Java's sign extension. The byte -91 (0xA5) gives (0xA0 >>> 4) = 10,
            // which is 'a', and 0x05, which is '5', so it becomes "a5".
            tmp[0] = digital.charAt((b[i] & 0xf0) >>> 4);
            tmp[1] = digital.charAt(b[i] & 0x0f);
            sb.append(tmp);
        }
        return sb.toString();
    }

    public void clearDebugText() {
        // Like the getter and setter below, this does nothing in publish builds.
        if (!Constants.PUBLISH_VERSION) {
            debugText.setLength(0);
        }
    }

    public String getDebugText() {
        if (!Constants.PUBLISH_VERSION) {
            return debugText.toString();
        }
        return "";
    }

    public void setDebugText(String text) {
        if (!Constants.PUBLISH_VERSION) {
            // Each entry gets a "--->" prefix, so setDebugText("a") and then setDebugText("b")
            // yield "--->a--->b".
            debugText.append("--->");
            debugText.append(text);
        }
    }

    public void handleLog(Context context, long serverTimeStamp, String startKinds) {
        String curProcessName = AppUtil.getCurProcessName(context);
        String packageName = context.getPackageName();
        PkLog.i("VCLogGlobal", "processName:" + curProcessName + "packageName:" + packageName);
        // Runs only in the main process, where the current process name equals the package name.
        // Other processes of the app skip log setup entirely.
        if (curProcessName != null && curProcessName.equals(packageName)) {
            //判断需不需要我们进行修改重传配置
            int i = SPUtils.getInstance().getInt("LOG_SEND_NUM");
            int j = SPUtils.getInstance().getInt("LOG_SEND_TIME");
            // If either stored value is 0 (never saved), both fall back together: 30 and 10 * 60 *
            // 1000 = 600000 ms.
            if (i == 0 || j == 0) {
                i = 30;
                j = 10 * 60 * 1000;
            }
            //初始化配置
            VCLogGlobal.getInstance().init(context, i, j, serverTimeStamp);
            //进行公共参数收集
            String phone = "0";
            // Defaults used when nobody is signed in: vip state 4 and phone "0".
            int vipState = 4;
            if (null != LoginUserManager.getInstance().getUserInfo()) {
                vipState = LoginUserManager.getInstance().getUserInfo().user_vip_state;
                phone = LoginUserManager.getInstance().getUserInfo().user_phone_noscreat;
            }
            // The common log comes before the startup log, and VCLogGlobal must already be set up,
            // because setStartUpLog reads its server timestamp.
            setCommonLog(context, vipState, phone);
            //设置启动时间
            setStartUpLog(STARTUP_KIND.MAIN, "", startKinds);
        }
    }

    /**
     * Must run before getInputMethodManager, getNetWorkStatus, the brightness methods and any
     * receiver registration, because they all use mContext.
     */
    public void init(Context context) {
        PkLog.d("nihao", "---PumpkinGlobal init--->" + android.os.Process.myTid());
        this.mContext = context;
        // Stores the pixel value of one dp for use elsewhere.
        dpbpx = AppUtil.dp2px(context, 1);
        try {
            PackageManager packageManager = this.mContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.mContext.getPackageName(), PackageManager.GET_META_DATA);
            int type = 0;
            // The app defaults to release mode. A version name containing "beta" in any case marks
            // it as beta, for example "2.1.0-Beta".
            mReleaseMode = true;
            boolean isBeta = false;
            String version = AppUtil.getVersion(context).toLowerCase();
            if (version.contains("beta")) {
                isBeta = true;
            }

            // A non-empty environment string overrides the version. "release" keeps release mode
            // and leaves the beta flag from the version name as it was. "beta" forces beta. Any
            // other value switches to non-release, non-beta. An empty string keeps the defaults.
            String envPath = EnvChangeUtil.getCurEnv();
            if (!TextUtils.isEmpty(envPath)) {
                if (envPath.trim().toLowerCase().equals("release")) {
                    mReleaseMode = true;
                } else if (envPath.trim().toLowerCase().equals("beta")) {
                    mReleaseMode = true;
                    isBeta = true;
                } else {
                    mReleaseMode = false;
                    isBeta = false;
                }
            }
            // The host type is 1 for beta release, 2 for plain release and 0 otherwise. Outside
            // release mode the run mode depends on Network.URL_ENVIRONMENT: 0 or 1 means
            // DEVELOPMENT, anything else PRODUCTION.
            if (mReleaseMode) {
                mRunMode = RunMode.PRODUCTION;
                if (isBeta) {
                    type = 1;
                } else {
                    type = 2;
                }
            } else {
                if (Network.URL_ENVIRONMENT == 0 || Network.URL_ENVIRONMENT == 1) {
                    mRunMode = RunMode.DEVELOPMENT;
                } else {
                    mRunMode = RunMode.PRODUCTION;
                }
            }
            //设置域名
            OkHttpRequestClient.HOST = type;
            Network.HOST = mReleaseMode ? 1 : 0;

            PkLog.d("nihao", "Release mode is  " + mReleaseMode);
            // Reads the channel from the manifest meta-data. If the application has no meta-data
            // bundle this throws, and the rest of the try block is skipped.
            String channel = applicationInfo.metaData.getString("UMENG_CHANNEL");

            LoginUserManager.getInstance().channel = channel;
            PkLog.d("nihao", " CHANNEL == " + channel);

            mIsAutoLighting = getIsAutoLightingSetting();
            mloadOperator = new VideoDownloadOperator(context);

            S.initValues();

            // Old search history is read by raw SQL, the LitePal table is cleared asynchronously,
            // and the rows read are passed to SearchHistoryUpdateCallback with the database
            // handle.
            SQLiteDatabase database = LitePal.getDatabase();

            //获取搜索历史
            List<SearchHistory> queryCursor = querySearchHistory(database);
            if (queryCursor != null) {
                if (queryCursor.size() != 0) {
                    PkLog.d(logTag, "准备拷贝 搜索历史 " + queryCursor.size() + " 条数据");
                    //清除数据
                    LitePal.deleteAllAsync(SearchHistory.class).listen(new SearchHistoryUpdateCallback(this, queryCursor, database));
                }
            }

            // Download records follow the same pattern. The rows are read first, since the
            // asynchronous delete clears VideoDownloadInfo, and the list is then handed to
            // DownloadInfoDeleteCallback.
            List<VideoDownloadInfo> downloadInfoList = queryDownloadInfos();
            //转移数据库
            if (downloadInfoList != null) {
                if (downloadInfoList.size() != 0) {
                    //清除数据
                    LitePal.deleteAllAsync(VideoDownloadInfo.class).listen(new DownloadInfoDeleteCallback(this, downloadInfoList, database));
                }
            }

            // Restores the saved choice of movie storage. It is reset to 0 below if no removable
            // movie path is found.
            LoginUserManager.getInstance().moviePathType = SPUtils.getInstance().getInt("MOVIE_CACHE_PATH");
            ArrayList<StorageBean> storageData = StorageUtils.getStorageData(getInstance().mContext);
            PkLog.i(logTag, "  storageData:" + storageData.size());
            if (storageData != null && storageData.size() > 0) {
                // The entries are scanned in order and later matches overwrite earlier ones, so
                // the last suitable volume of each kind wins.
                for (StorageBean s : storageData) {
                    // Any path containing "usb" in any letter case is skipped, so USB drives never
                    // become a save path.
                    if (!s.getPath().toLowerCase().contains("usb".toLowerCase())) {
                        if (!s.getPath().contains("Usb")) {
                            // A removable volume with non-zero size always becomes the SD cache
                            // path. It becomes the SD movie path only if it is also mounted.
                            if (s.getRemovable()) {
                                if (StorageUtils.getTotalSize(s.getPath()) > 0) {
                                    if (s.getMounted().equals(Environment.MEDIA_MOUNTED)) {
                                        movieSDSavePath = s.getPath();
                                    }
                                    cacheSDSavePath = s.getPath();
                                    PkLog.i(logTag, "  movieSDSavePath:" + movieSDSavePath);
                                }

                            }
                            // An internal volume counts only when mounted and of non-zero size. It
                            // then sets both the movie and the cache path.
                            if (!s.getRemovable()) {
                                if (s.getMounted().equals(Environment.MEDIA_MOUNTED)) {
                                    if (StorageUtils.getTotalSize(s.getPath()) > 0) {
                                        movieSavePath = s.getPath();
                                        cacheSavePath = s.getPath();
                                        PkLog.i(logTag, "movieSavePath:" + movieSavePath);
                                    }

                                }
                            }
                        }
                    }
                }
            }

            // With no mounted removable volume, moviePathType is forced to 0 even if a saved value
            // said otherwise.
            if (movieSDSavePath == null || "".equals(movieSDSavePath)) {
                LoginUserManager.getInstance().moviePathType = 0; // 设置moviePathType默认为0
            }

            // Only when the stored flag is set: collects installed package names except those
            // containing "com.android" and joins them with "|". The substring drops the trailing
            // bar, so [a.b, c.d] gives "a.b|c.d".
            if (SPUtils.getInstance().getBoolean("LOG_SEND_PACKAGEL_NAMES")) {
                List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
                List<PackageInfo> systemPackageInfo = new ArrayList<>();
                for (PackageInfo info : packageInfoList)
                    if (info.packageName.contains("com.android")) {
                        systemPackageInfo.add(info);
                    }
                if (systemPackageInfo.size() > 0) {
                    packageInfoList.removeAll(systemPackageInfo);
                }
                StringBuilder packageNamesSb = new StringBuilder();
                for (PackageInfo info : packageInfoList) {
                    packageNamesSb.append(info.packageName + "|");
                }
                packageNames = packageNamesSb.toString().substring(0, packageNamesSb.toString().length() - 1);
            }
        } catch (Exception e) {
            // An exception here ends the try block early, but the monitors, network observer and
            // message library below are still set up.
            e.printStackTrace();
        }
        // ===================================== 初始化监听开始
        SDCardMonitorUtil.init();
        // DownloadManager is added as a network listener right after the monitor starts, so
        // download logic sees connectivity changes.
        NetworkMonitorUtil.init();
        NetworkMonitorUtil.addListener(DownloadManager.getInstance());
        // ===================================== 初始化监听结束
        PkLog.d(logTag, "---addNetObserver---");
        // Registering here makes nowNetIsWifi and nowNetIsMobile start arriving on this instance.
        PumpkinNetObserved.getInstance().addNetObserver(this);
        PkLog.d(logTag, "----设置域名----》" + OkHttpRequestClient.getBaseUrl());
        // The message library is initialised with the context before its host is set. The host is
        // the base URL derived from OkHttpRequestClient.HOST set above.
        PumpkinMessagesManager.getInstance().init(mContext);
        PumpkinMessagesManager.getInstance().setHost(OkHttpRequestClient.getBaseUrl());
    }

    /**
     * Left empty. Connectivity handling happens in nowNetIsWifi and nowNetIsMobile.
     */
    @Override
    public void netChange(boolean isChange) {

    }

    @Override
    public void sessionChanged() {
        // The network library takes the session the app's sign-in stored.
        SessionManager.INSTANCE.changeOldSessionLocation();
    }

    @Override
    public void nowNetIsMobile() {
        // The external listener is told first, then the config check runs with MobileConfListener,
        // then MQTT is handled.
        PkLog.d(logTag, "MOBILE --- " + PumpkinAppGlobal.getInstance().confOk);

        if (netChangeListener != null) {
            netChangeListener.nowNetIsMobile();
        }
        RequestManagerUtil.ConfIsOk(new MobileConfListener(this));

        // The first network callback after start only arms reconnectOnNet. Only later callbacks,
        // of either kind, call reConnect, and only when a client exists.
        if (reconnectOnNet) {
            if (mMQTT != null) {
                PkLog.d(logTag, "MOBILE --- mqtt reConnect");
                mMQTT.reConnect();
            }
        } else {
            setReconnectOnNet(true);
            PkLog.d(logTag, "MOBILE --- mqtt not reConnect");
        }
    }

    @Override
    public void nowNetIsWifi() {
        PkLog.d(logTag, "WIFI --- " + PumpkinAppGlobal.getInstance().confOk);

        if (netChangeListener != null) {
            netChangeListener.nowNetIsWifi();
        }
        // Same order as the mobile path, but the config check gets WifiConfListener.
        RequestManagerUtil.ConfIsOk(new WifiConfListener(this));

        if (reconnectOnNet) {
            if (mMQTT != null) {
                PkLog.d(logTag, "WIFI --- mqtt reConnect");
                mMQTT.reConnect();
            }
        } else {
            setReconnectOnNet(true);
            PkLog.d(logTag, "WIFI --- mqtt not reConnect");
        }
    }

    /**
     * Called with true by the first network callback. Pass false to make the next callback skip
     * the MQTT reconnect.
     */
    public void setReconnectOnNet(boolean reconnectOnNet) {
        this.reconnectOnNet = reconnectOnNet;
    }

    public void setAutoLighting(boolean isAutoSetting) {
        try {
            if (isAutoSetting) {
                // Writes the system-wide brightness mode. Any exception, such as a missing
                // settings-write permission, is printed and the setting stays unchanged.
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getIsAutoLightingSetting() {
        boolean isAutoSetting = false;
        try {
            // Returns false if the setting cannot be read. Any mode other than automatic also
            // counts as false.
            int mode = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
                isAutoSetting = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAutoSetting;
    }

    private void checkInitialized() {
        // Throws IllegalArgumentException when init has not run, so callers fail fast instead of
        // hitting a null context.
        if (this.mContext == null) {
            throw new IllegalArgumentException("未初始化PumpkinGlobal类");
        }
    }

    public InputMethodManager getInputMethodManager() {
        // Needs init to have run. The check throws rather than returning null.
        checkInitialized();
        return (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Before init both receiver methods do nothing. They do not throw.
        if (this.mContext != null) {
            this.mContext.unregisterReceiver(receiver);
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (this.mContext != null) {
            this.mContext.registerReceiver(receiver, filter);
        }
    }

    public void release() {
        // Stops PCDN and both monitors that init started. It does not remove this object as a
        // network observer.
        PumpkinPcdnManager.getInstance().exitPcdn();
        SDCardMonitorUtil.release();
        NetworkMonitorUtil.release();
    }

    public void downloadFile(String downloadUrl, String savePath, DownLoadCallBack callBack) {
        // The download is queued asynchronously. SplashDownloadTask receives the target path and
        // the caller's callback.
        RequestManager.getSplashRequest().downloadFile(downloadUrl).enqueue(new SplashDownloadTask(this, savePath, callBack));
    }

    String downloadUrl = "";
    /**
     * 是否别下载
     */
    private boolean downloadSplashVideo = false;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        // Returns "" instead of null.
        return downloadUrl == null ? "" : downloadUrl;
    }

    public void downloadVideo(String downloadUrl, String savePath, int state) {
        // Nothing happens when the stored URL is empty, or when state is 0 and splash download is
        // off. For example, state 1 with a stored URL downloads even while downloadSplashVideo is
        // false.
        if ((!downloadSplashVideo && state == 0) || this.downloadUrl.equals("")) {
            return;
        }
        RequestManager.getSplashRequest().downloadFile(this.downloadUrl).enqueue(new SplashDownloadCallback(this, savePath));
    }


    public interface NetChangeListener {
        void nowNetIsWifi();

        void nowNetIsMobile();
    }

    public void setNetChangeListener(NetChangeListener netChangeListener) {
        this.netChangeListener = netChangeListener;
    }

    public boolean isMemberExpired() {
        // True only for vipStatus 3. The signed-in user's own vip state is not checked, unlike
        // isVipDute.
        if (vipStatus == 3) {
            return true;
        }
        return false;
    }

    private List<SearchHistory> querySearchHistory(SQLiteDatabase db) {
        // Reads every row of search_history_tab. On an exception the rows read so far are kept,
        // and the list is never null.
        List<SearchHistory> queryCursor = new ArrayList<>();
        Cursor crs = null;
        try {
            String QUERY_TABLE = "select * from search_history_tab";
            crs = LitePal.findBySQL(QUERY_TABLE);
            if (crs != null && crs.moveToFirst()) {
                for (; ; ) {
                    SearchHistory history = new SearchHistory();
                    history.searchText = crs.getString(crs.getColumnIndex("search_text"));
                    history.searchType = crs.getString(crs.getColumnIndex("search_type"));
                    queryCursor.add(history);
                    if (!crs.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            PkLog.d(logTag, "查询搜索历史sql " + e);
        } finally {
            if (crs != null)
                crs.close();
        }
        // The rows are reversed, so the last row in the table comes first in the returned list.
        Collections.reverse(queryCursor);
        return queryCursor;
    }

    /**
     * 查询数据库下载数据
     *
     * @return
     */
    private List<VideoDownloadInfo> queryDownloadInfos() {
        // Copies each column of the old downloadinfo table into a VideoDownloadInfo. Any exception
        // stops the scan and returns the rows already copied, never null.
        List<VideoDownloadInfo> list = new ArrayList<>();
        Cursor crs = null;
        try {
            String QUERY_TABLE = "select * from downloadinfo";
            crs = LitePal.findBySQL(QUERY_TABLE);
            if (crs != null && crs.moveToFirst()) {
                String extra_c;
                String extra_k;
                int extra_c_flag;
                int extra_k_flag;
                for (; ; ) {
                    VideoDownloadInfo downloadInfo = new VideoDownloadInfo();
                    downloadInfo._id = crs.getInt(crs.getColumnIndex("_id"));
                    downloadInfo.video_id = crs.getInt(crs.getColumnIndex("video_id"));
                    downloadInfo.name = crs.getString(crs.getColumnIndex("name"));
                    downloadInfo.movieImageUrl = crs.getString(crs.getColumnIndex("movieImageUrl"));
                    downloadInfo.director = crs.getString(crs.getColumnIndex("director"));
                    downloadInfo.actor = crs.getString(crs.getColumnIndex("actor"));
                    downloadInfo.language = crs.getString(crs.getColumnIndex("language"));
                    downloadInfo.area = crs.getString(crs.getColumnIndex("area"));
                    downloadInfo.year = crs.getString(crs.getColumnIndex("year"));
                    downloadInfo.content = crs.getString(crs.getColumnIndex("content"));
                    downloadInfo.terrorismIndex = crs.getString(crs.getColumnIndex("terrorismIndex"));
                    downloadInfo.is_type = crs.getInt(crs.getColumnIndex("is_type"));
                    downloadInfo.season_id = crs.getInt(crs.getColumnIndex("season_id"));
                    downloadInfo.teleplayIndex = crs.getInt(crs.getColumnIndex("teleplayIndex"));
                    downloadInfo.tvsetsnumber = crs.getInt(crs.getColumnIndex("tvsetsnumber"));
                    downloadInfo.updateTvsetsnumber = crs.getInt(crs.getColumnIndex("updateTvsetsnumber"));
                    downloadInfo.isCollect = crs.getInt(crs.getColumnIndex("isCollect")) > 0;
                    downloadInfo.moviePathType = crs.getInt(crs.getColumnIndex("moviePathType"));
                    downloadInfo.vipMovie = crs.getInt(crs.getColumnIndex("vipMovie"));
                    downloadInfo.chipRate = crs.getString(crs.getColumnIndex("chipRate"));

                    downloadInfo.teleplay_episode_id = crs.getInt(crs.getColumnIndex("teleplay_episode_id"));
                    downloadInfo.season_counts = crs.getInt(crs.getColumnIndex("season_counts"));
                    downloadInfo.season_number = crs.getInt(crs.getColumnIndex("season_number"));
                    downloadInfo.teleplay_episode_image_url = crs.getString(crs.getColumnIndex("teleplay_episode_image_url"));
                    downloadInfo.season_name = crs.getString(crs.getColumnIndex("season_name"));

                    downloadInfo.movie_season_is_show = crs.getInt(crs.getColumnIndex("movie_season_is_show"));
                    downloadInfo.movie_start_subtitles_end_position = crs.getLong(crs.getColumnIndex("movie_start_subtitles_end_position"));
                    downloadInfo.movie_end_subtitles_start_position = crs.getLong(crs.getColumnIndex("movie_end_subtitles_start_position"));

                    downloadInfo.movie_download_complete_time = crs.getLong(crs.getColumnIndex("movie_download_complete_time"));

                    extra_c = crs.getString(crs.getColumnIndex("extra_c"));
                    extra_c_flag = crs.getInt(crs.getColumnIndex("extra_c_flag"));
                    // extra_c and extra_k are each decoded through mloadOperator using their
                    // stored flag. This is why init must build the operator before calling this
                    // query.
                    extra_c = mloadOperator.decrpytMessage(extra_c_flag, extra_c);
                    downloadInfo.extra_c = extra_c;

                    extra_k = crs.getString(crs.getColumnIndex("extra_k"));
                    extra_k_flag = crs.getInt(crs.getColumnIndex("extra_k_flag"));
                    extra_k = mloadOperator.decrpytMessage(extra_k_flag, extra_k);
                    downloadInfo.extra_k = extra_k;

                    downloadInfo.playlength = crs.getLong(crs.getColumnIndex("playlength"));
                    downloadInfo.movielength = crs.getLong(crs.getColumnIndex("movielength"));
                    downloadInfo.file_name = crs.getString(crs.getColumnIndex("file_name"));
                    downloadInfo.file_size = crs.getLong(crs.getColumnIndex("file_size"));
                    downloadInfo.setFullDir(crs.getString(crs.getColumnIndex("full_dir")));
                    downloadInfo.block_size = crs.getInt(crs.getColumnIndex("block_size"));
                    downloadInfo.download_size = crs.getLong(crs.getColumnIndex("download_size"));
                    downloadInfo.download_url = crs.getString(crs.getColumnIndex("download_url"));
                    downloadInfo.has_saw = crs.getInt(crs.getColumnIndex("has_saw"));
                    downloadInfo.state = crs.getInt(crs.getColumnIndex("state"));
                    downloadInfo.phone = crs.getString(crs.getColumnIndex("phone"));
                    list.add(downloadInfo);
                    if (!crs.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            PkLog.d(logTag, "查询搜索历史sql " + e);
        } finally {
            if (crs != null)
                crs.close();
        }

        return list;
    }

    /**
     * Replaces any existing file at the path and streams the body into it in 4096-byte reads. It
     * returns true after flushing and false on an IOException.
     */
    final boolean writeResponseToFile(ResponseBody body, String fileAbsolute) {
        try {
            final int SWITCH = 1; // 每读取几次打印一次进度
            InputStream is = null;
            byte[] buf = new byte[4096];
            int len = 0;
            FileOutputStream fos = null;
            try {
                File fileFolder = new File(fileAbsolute); // 完全限定的文件名
                if (fileFolder.exists()) {
                    fileFolder.delete();
                }
                // contentLength can be -1 when the server sends no length, which then only shows
                // in the progress log.
                long total = body.contentLength();
                long sum = 0;
                int k = 0;

                is = body.byteStream();
                fos = new FileOutputStream(fileFolder);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    k++;

                    // With SWITCH set to 1, k resets after every read, so progress is logged on
                    // each 4096-byte chunk.
                    if (k == SWITCH) {
                        k = 0;
                        PkLog.d(logTag, "file download: " + sum + " of " + total);
                    }
                }
                fos.flush();
                // 下载完成
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // Both streams are closed in the finally block. If a close throws, the outer catch
                // returns false, even after a successful write.
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Completion callback for downloadFile: the saved path on success, no details on failure.
     */
    public interface DownLoadCallBack {
        void downloadSuccess(String resultFilePath);

        void downloadFailed();

    }

    public void setDownloadSplashVideo(boolean b) {
        downloadSplashVideo = b;
    }

    public boolean getDoNotRefreshHomeData() {
        // True only when the member is expired and the message screen has been opened.
        return isVipDute() && isOpenMessage;
    }

    public boolean isVipDute() {
        // True if either the cached vipStatus or the signed-in user's vip state is 3.
        if (vipStatus == 3 || (LoginUserManager.getInstance().getUserInfo() != null &&
                LoginUserManager.getInstance().getUserInfo().user_vip_state == 3)) {
            return true;
        }
        return false;
    }

    /**
     * 是否用户打开了Message
     */
    private boolean isOpenMessage = false;

    public void setIsOpenMessage(boolean b) {
        isOpenMessage = b;
    }

    public interface CheckUserInfoListener {
        void checkSuccess();
    }

    public void setVoice(boolean isMute) {
    }

    public void initMqtt() {
        createMqtt();
    }

    private Intent mainIntent;

    public Intent getMainIntent() {
        return mainIntent;
    }

    public void setMainIntent(Intent intent) {
        this.mainIntent = intent;
    }

    private boolean loginGetNewApp = true;

    public boolean isLoginGetNewApp() {
        return loginGetNewApp;
    }

    public void setLoginGetNewApp(boolean loginGetNewApp) {
        this.loginGetNewApp = loginGetNewApp;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        PkLog.d("CheckNewAppVersionActivity", "---getAppInfo isLoginGetNewApp--->" + loginGetNewApp + "---appInfo is null?--->" + (null == appInfo));
        if (loginGetNewApp) {
            return appInfo;
        }
        return null;
    }

    private boolean getAppInfoSuccess = false;

    public void setGetAppInfoSuccess(boolean getAppInfoSuccess) {
        this.getAppInfoSuccess = getAppInfoSuccess;
    }

    public boolean isGetAppInfoSuccess() {
        return getAppInfoSuccess;
    }

    public void setShowNewAppVersionDialog(boolean showNewAppVersionDialog) {
        this.showNewAppVersionDialog = showNewAppVersionDialog;
    }

    public boolean isShowNewAppVersionDialog() {
        return showNewAppVersionDialog;
    }

    @SuppressLint("CheckResult")
    public LelinkHelper getLelinkHelper(AppCompatActivity activity) {
        // The helper is created only after READ_PHONE_STATE is granted. Because the request is
        // asynchronous, the first call returns null and later calls get the helper.
        if (null == lelinkHelper && null != activity) {
            rxPermissions = new RxPermissions(activity);
            rxPermissions.request(android.Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
                if (granted) {
                    initLelink();
                }
            });
        }
        // With a null activity this just returns the current value, which can be null.
        return lelinkHelper;
    }

    public void initLelink() {
        // Builds the helper from the application context stored by init.
        lelinkHelper = LelinkHelper.getInstance(mContext);
    }

    /**
     * 设置commonLog
     */
    public void setCommonLog(Context context, int vipState, String userPhone) {

        PkLog.i(logTag, "setCommonLog userId = " + UserInfoGlobal.getInstance().getUserId());
        PkLog.i(logTag, "setCommonLog userphone = " + userPhone);
        String CLIENT_TYPE = "3";
        // phoneModel holds the app version string, and the channel is read again and written back
        // to LoginUserManager before the record is built.
        String phoneModel = AppUtil.getVersion(mContext);
        String channel = AppUtil.getChannelNo(PumpkinManager.mContext);
        LoginUserManager.getInstance().channel = channel;
        String userPhoneNo = userPhone;
        String userState = String.valueOf(vipState);
        String userDivId = UserInfoGlobal.getInstance().getmDeviceId();
        String userId = "" + UserInfoGlobal.getInstance().getUserId();
        // The user id is turned into a string as it is, so a signed-out user sends whatever
        // getUserId returns, for example "0".
        CommonLogCollect collect = new CommonLogCollect(context, CLIENT_TYPE, LoginUserManager.getInstance().channel, userPhoneNo, userState, phoneModel, userDivId, userId);
        collect.save(true);
    }

    /**
     * 记录启动日志
     *
     * @param startKinds 启动类型
     */
    public void setStartUpLog(PumpkinGlobal.STARTUP_KIND kind, String topic, String startKinds) {
        // A non-empty startKinds argument wins. Otherwise BACKGROUND maps to "1", PUSH to "300",
        // and MAIN, UNKNOWN or WE_XIN to "0".
        if (TextUtils.isEmpty(startKinds)) {
            switch (kind) {
                case BACKGROUND:
                    this.startKinds = String.valueOf(1);
                    break;
                case PUSH:
                    this.startKinds = String.valueOf(300);
                    break;
                default:
                    this.startKinds = String.valueOf(0);
                    break;
            }
        } else {
            this.startKinds = startKinds;
        }
        PkLog.d("nihao_log", "启动类型   startKinds   ：   " + this.startKinds);
        //GPS
        String GPS = SPUtils.getInstance().getString("LOCATION_CITY");
        // 启动类型
        String startKind_a_1 = String.valueOf(this.startKinds);
        // 启动时间
        String startTime_a_2 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        // 推送ID
        String pushId_a_3 = topic;
        // The start time comes from VCLogGlobal's server timestamp, so VCLogGlobal must be
        // initialised first, as handleLog does.
        StartUpLogCollect collect = new StartUpLogCollect();
        collect.startKind_a_1 = startKind_a_1;
        collect.startTime_a_2 = startTime_a_2;
        collect.pushId_a_3 = pushId_a_3;
        collect.gps_a_6 = GPS;
        // The package list is sent empty here, even when init has filled packageNames.
        collect.packageNames_a_10 = "";
        // The record is saved at once. A new StartUpLogCollect is built and saved on every call.
        collect.save();
    }
}
