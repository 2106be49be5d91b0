/*
 * Runs the launch screen. It loads the stored user and checks for an app update. It then gets a
 * client id, fetches OAuth tokens, loads the remote config and shows a splash image or video.
 * After that it hands off to the main screen or to one-key login. Most steps finish in
 * asynchronous callbacks or Rx chains, and three shared flags gate the hand-off:
 * isSplashInfoSuccess, isConfSuccess and isTimerOrVideoOver. Whichever of splash info, config or
 * countdown/video ends last triggers the jump. getErrorCodeUrl() is true when user info exists
 * with a non-zero user_id, and it picks the main-screen path over the one-key-login path.
 */
package cn.belrafen.cinema.activity.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.welrafen.utils.SharedUtils;
import cn.welrafen.vd.PumpkinVideoViewManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.PumpkinLaboratoryActivity;
import cn.belrafen.cinema.activity.alipush.CurrentMsgQueue;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.login.presenter.OneKeyLoginPresenter;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.moviecache.CacheMoviesActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.download.DownloadAppService;
import cn.belrafen.cinema.entity.AppInfoEntity;
import cn.belrafen.cinema.entity.SplashEntity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.network.oauth.OAuthErrorHandler;
import cn.belrafen.cinema.network.oauth.OAuthManager;
import cn.belrafen.cinema.network.oauth.PkTokenManager;
import cn.belrafen.cinema.notice.activity.NewMessageActivity;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager;
import cn.belrafen.cinema.utils.EmulatorManager;
import cn.belrafen.cinema.utils.HttpHeadersSaver;
import cn.belrafen.cinema.utils.HttpLogCollectInterceptor;
import cn.belrafen.cinema.utils.LoginDialogUtils;
import cn.belrafen.cinema.utils.OneKeyLoginUtil;
import cn.belrafen.cinema.utils.TimerUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.VolumeChangeObserver;
import cn.belrafen.cinema.utils.permission.PermissionUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.utils.thumbnail.GlideApp;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.SplashVideoView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.welrafen.api.http.callback.converter.ApiException;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.PkDeviceInfo;
import com.belrafen.vcinemalibrary.entity.PkSession;
import com.belrafen.vcinemalibrary.entity.PkToken;
import com.belrafen.vcinemalibrary.entity.authentication.SessionBean;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.request.OkHttpRequestClient;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import retrofit2.Call;

/**
 * 欢迎界面
 */

public class SplashActivity extends PumpkinBaseActivity implements View.OnClickListener {
    public static final String TAG = "nihao";

    TextView skipButton;
    SplashVideoView splashVideoView;

    private RelativeLayout videoContainer;
    private TextView moreButton;

    //用于判断是否能跳转
    private boolean canJumpToLink = true;

    /**
     * These are final fields with literal initializers, which makes them compile-time constants.
     * That is what lets jumpToThirdParty use them directly as switch case labels, so they must
     * stay final and constant.
     */
    private final String linkTypeNone = "NONE";
    private final String linkTypeMovie = "MOVIE";
    private final String linkTypeSubject = "SUBJECT";
    private final String linkTypeUrl = "URL";
    private final String linkTypeMall = "MALL";
    private final String linkTypeLab = "LAB";
    private final String linkTypeSystemNotice = "SYSTEM_NOTICE";
    private final String linkTypeRenewal = "RENEWAL_PAGE";
    private final String linkTypeMyPoint = "MY_POINT";
    private final String linkTypeActivePage = "ACTIVE_PAGE";

    //是否第一次启动，第一次启动为true
    boolean isFirstStartApp;

    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度

    /**
     * Static, so the value written from the server's show_time in onSplashInfoLoaded stays in
     * place for later instances in the same process, not just this one.
     */
    public static int MAX_COUNT = 5;//默认倒计时5秒
    private int waitTime = 0;//从接口获得的倒计时秒数
    private boolean useFixedLayout = false;//使用取出来的固定宽高像素

    /**
     * Copied from the server's open_status. While false, showJumpInfo returns at once and no skip
     * or detail buttons are shown.
     */
    private boolean splashOpenStatus = false;//闪屏的展示状态

    String jumpType = linkTypeNone;//跳转类型默认为空
    private String linkUrl = "";//跳转链接
    String linkId = "";//电影id

    private String splashType = "IMG";

    private ImageView splashImage;
    private Bitmap splashBitmap;

    boolean isSplashInfoSuccess = false;//闪屏信息是否获取成功
    boolean isSplashAdReady = false;//Splash图片加载成功标志
    boolean isConfSuccess = false;//conf更新信息的标志位
    /**
     * Starts true so that when no countdown or video runs, only the splash-info and config flags
     * gate jumpWhenReady. It is set false only when a countdown or video playback begins.
     */
    boolean isTimerOrVideoOver = true;//闪屏倒计时或播放结束的标志位

    private OneKeyLoginPresenter oneKeyLoginPresenter;

    DownloadAppService downloadAppService;

    private boolean notificationIsOn = true;//推送通知是否开启

    private String viewSource = "";//scheme中的viewsource参数


    /**
     * Entry point for the launch sequence. It runs only after the user record has been loaded
     * through PumpkinGlobal. On first start it shows the login-reminder dialog instead of the
     * update check; otherwise it goes straight to checkNewAppVersion. Push binding happens after
     * that choice in both cases, so it sees whatever user id and phone are then available.
     */
    final void init() {

        PumpkinGlobal.getInstance().createUserInfoByDB(() -> {
            if (isFirstStartApp) {
                LoginDialogUtils.getInstance().setLoginDialogClickListener(new LoginRemindDialogListener(this)).showLoginRemindDiaolog(SplashActivity.this);
            } else {
                checkNewAppVersion();
            }
            bindPushService();
        });
    }

    /**
     * 用于从接口中获取更新信息
     */
    final void checkNewAppVersion() {

        // SDK setup runs only in the process named cn.belrafen.cinema, so any other process of the
        // app skips it. One-key-login SDK init is needed only when no user is logged in.
        String processName = PumpkinApplication.getInstance().getProcessName(this);
        if (!TextUtils.isEmpty(processName) && processName.equals("cn.belrafen.cinema")) {
            PumpkinApplication.getInstance().initSdk();

            if (!getErrorCodeUrl()) {
                OneKeyLoginUtil.INSTANCE.sdkInit(SplashActivity.this);
            }

        }

        if (NetworkUtil.isNetworkAvailable(this)) {

            String channels = LoginUserManager.getInstance().channel;
            PkLog.d(TAG, "channels = " + channels);

            int version = AppUtil.getVersionCode(this);

            int platform = PumpkinParameters.platform;

            String phone = SPUtils.getInstance().getString("USER_PHONE");
            PkLog.d(TAG, "---checkNewAppVersion phone--->" + phone);
            Call<AppInfoEntity> call;
            // Exactly 11 characters selects the per-user update query; an empty or differently
            // sized stored phone falls back to the generic query with the same channel, version
            // and platform.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {//有手机号时按用户查询更新
                PkLog.d(TAG, "---checkNewAppVersion getNewAppForUser--->");
                call = RequestManager.getRequest(Network.getAppBaseUrl()).getNewAppForUser(channels, version, platform, phone);
            } else {
                PkLog.d(TAG, "---checkNewAppVersion getNewApp--->");
                call = RequestManager.getRequest(Network.getAppBaseUrl()).getNewApp(channels, version, platform);
            }

            call.enqueue(new NewAppVersionCallback(this));
        } else {

            // Offline there is no update to fetch, so the flow skips ahead to the storage
            // permission step that leads to initClientId.
            checkStoragePermissionAndInitCid();

        }

    }


    /**
     * Set true when the image countdown or the splash video starts, and reset to false by
     * requestSplashInfo before each new splash request.
     */
    boolean isCountingDown = false;


    /**
     * 进入主页
     */
    private void jumpToMainAfterAuth() {
        PkLog.d(TAG, "---authOkJumpMainActivity---");
        PumpkinGlobal.getInstance().setLoginGetNewApp(getErrorCodeUrl());
        // Reuses the launching intent rather than a new one, so its extras and data travel to
        // MainActivity. Its extraMap string is queued in CurrentMsgQueue first, when present.
        Intent intent = getIntent();
        PkLog.d("nihao_zmq", "---getIntent is null--->" + (intent == null));
        String extraMap = intent.getStringExtra("extraMap");
        if (!TextUtils.isEmpty(extraMap)) {
            CurrentMsgQueue.getInstance().setMsg(extraMap);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PkLog.d(TAG, "authOkJumpMainActivity MainActivity");
        intent.setClass(this, MainActivity.class);

        // Only records the intent; the actual start waits in jumpWhenReady until splash info,
        // config and countdown/video are all done.
        jumpWhenReady(intent);

    }


    /**
     * this method is used to check storage permission to init cid.
     */
    final void checkStoragePermissionAndInitCid() {
        // Clears the config flag so no jump can happen until loadAppConfig has run again for this
        // pass.
        isConfSuccess = false;
        PkLog.d(TAG, "---getCid---");
        boolean isRefusedPermission = SPUtils.getInstance().getBoolean("IS_REFUSED_WRITE_READ_PERMISSION", false);
        // A refusal saved earlier in preferences skips the prompt entirely. The client id is then
        // fetched without the permission.
        if (isRefusedPermission) {
            PkLog.d(TAG, "---拒绝过权限---");
            initClientId();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                PkLog.d(TAG, "---权限允许---");
                initClientId();
            } else {
                // Runtime permission requests exist only from API 23; below that the manifest
                // grant applies, so the code goes straight on. Request code 999 must match the
                // check in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 999);
                } else {
                    initClientId();
                }
            }
        }
    }

    /**
     * 获取cid
     */
    @SuppressLint("CheckResult")
    private void initClientId() {
        AphClientIdManager.getInstance().init(new ClientIdCallback(this));
    }

    /**
     * 初始化OkHttpClient
     */
    private void initOkHttpClient() {
        // Device identifiers are set on the client before the OkHttp instance is built, so the
        // built client is created after they are in place.
        OkHttpRequestClient.setParams(HttpHeadersSaver.oaId(), HttpHeadersSaver.getIMEI(), HttpHeadersSaver.getAndroidId());
        OkHttpRequestClient.initOkhttp(new HttpLogCollectInterceptor(), "getCidBehind");
    }


    /**
     * 加载app的配置
     */
    private void loadAppConfig() {
        PkLog.d(TAG, "---get conf--->");

        // Offline, the config request is skipped: splash info is still requested, the config step
        // counts as done and the logged-out one-key-login check gets a chance to run.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            requestSplashInfo();
            isConfSuccess = true;
            navigateToMainIfReady("conf");
            return;

        } else {
            // viewSource comes from the scheme URI in handleSchemeIntent and may be null when the
            // link had no viewsource parameter.
            PumpkinAppGlobal.getInstance().getConfig(viewSource, new AppConfigCallback(this));
        }

    }

    /**
     * Held so cancelTimer can stop the splash countdown; cancelTimer does nothing while this is
     * null or already disposed.
     */
    Disposable timerDisposable;

    public void cancelTimer() {
        PkLog.d(TAG, "cancel timer");
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            PkLog.d(TAG, "cancel timer successs");
            timerDisposable.dispose();
        }
    }

    /**
     * 请求闪屏信息
     */
    final void requestSplashInfo() {
        // All three flags are reset so that a repeated request cannot reuse an earlier result or
        // countdown state.
        isSplashInfoSuccess = false;
        isSplashAdReady = false;
        isCountingDown = false;

        if (NetworkUtil.isNetworkAvailable(this)) {
            // A 2000 ms timer with SplashTimeoutListener starts only when the network is up.
            // Offline no timer is started, though the splash request below is still sent.
            TimerUtil.timer(2000L, new SplashTimeoutListener(this));
        }

        RequestManager.get_splash_info(this, new SplashInfoCallback(this));

    }

    /**
     * 绑定云推送服务
     */
    CloudPushService cloudPushService;

    private void bindPushService() {
        // Follows the NOTIFICATION_IS_ON preference read in onCreate (default true); when off, no
        // phone or account is bound and OneKeyLoginUtil gets no push service.
        if (!notificationIsOn) {
            return;
        }
        cloudPushService = PushServiceFactory.getCloudPushService();

        String phone = UserInfoGlobal.getInstance().getPhone();//得到电话
        if (!TextUtils.isEmpty(phone)) {
            cloudPushService.bindPhoneNumber(String.valueOf(phone), new BindPhoneCallback(this));
        }

        String userId = String.valueOf(UserInfoGlobal.getInstance().getUserId());//得到用户id
        // A user id of 0 marks no logged-in user, so account binding is skipped for it as well as
        // for an empty value.
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            cloudPushService.bindAccount(String.valueOf(userId), new BindAccountCallback(this));
        }

        OneKeyLoginUtil.INSTANCE.setMPushService(cloudPushService);
    }

    private VolumeChangeObserver volumeObserver;

    /**
     * 按网络类型加载已下载的视频信息
     */
    private void preloadDownloadsByNetwork() {
        // Wi-Fi takes priority; when neither Wi-Fi nor mobile-only data is reported, nothing is
        // queried.
        if (NetworkUtil.isWifiDataEnable(SplashActivity.this)) {//如果是wifi环境
            queryDownloadInfos();
        } else if (NetworkUtil.isOnlyMobileType(SplashActivity.this)) {//是移动网络环境
            LitePal.findAllAsync(VideoDownloadInfo.class).listen(new MobileDownloadQueryCallback(this));
        }
    }

    /**
     * 进行一键登录
     */
    private void handleOneKeyLogin() {
        Intent extraIntent = getIntent();
        if (extraIntent != null) {
            CurrentMsgQueue.getInstance().setMsg(extraIntent.getStringExtra("extraMap"));
        }

        OneKeyLoginUtil.INSTANCE.oneKeyLogin(SplashActivity.this);
    }

    /**
     * 查询出所有的预下载信息
     */
    private void queryDownloadInfos() {
        // Both branches load every VideoDownloadInfo row asynchronously; only the listener
        // differs, chosen by whether DownloadManager reports a download in progress.
        if (!DownloadManager.getInstance().isDownloading) {
            LitePal.findAllAsync(VideoDownloadInfo.class).listen(new DownloadQueryCallback(this));
        } else {
            LitePal.findAllAsync(VideoDownloadInfo.class).listen(new DownloadingQueryCallback(this));
        }
    }

    /**
     * 显示跳过和查看详情按钮
     */
    private void showJumpInfo(String from) {
        PkLog.d(TAG, "---showJumpInfo--->" + from + "---type--->" + splashType + "---jumpType--->" + jumpType + "---splashOpenStatus--->" + splashOpenStatus);
        // With the splash switched off on the server, no buttons are touched at all.
        if (!splashOpenStatus) {
            return;
        }

        if (splashType.equals("IMG")) {
            // The detail button is hidden when there is no link, no logged-in user, teenager mode
            // is on, or the link lacks its id or URL. Example: a logged-out user with waitTime 3
            // and a running countdown gets the skip button but no detail button.
            if (jumpType.equals(linkTypeNone)
                    || !getErrorCodeUrl()
                    || SharedUtils.getIsTeenagerModel()
                    || !canShowLookDetail) {
                moreButton.setVisibility(View.GONE);
            } else {
                if (waitTime > 0
                        && getErrorCodeUrl()
                        && !isTimerOrVideoOver) {
                    moreButton.setVisibility(View.VISIBLE);
                }
            }
            if (waitTime > 0
                    && !isTimerOrVideoOver) {
                skipButton.setVisibility(View.VISIBLE);
            }
        } else if (splashType.equals("VIDEO")) {
            // For video the buttons live inside SplashVideoView, and nothing is shown once
            // playback has ended or before the view exists.
            if (splashVideoView != null && !isTimerOrVideoOver) {
                splashVideoView.showJump();
                if (jumpType.equals(linkTypeNone)
                        || !getErrorCodeUrl()
                        || SharedUtils.getIsTeenagerModel()
                || !canShowLookDetail) {
                    splashVideoView.hideLookDetail();
                } else {
                    splashVideoView.showLookDetail();
                }
            }
        }
    }

    /**
     * 闪屏信息已经读取
     */
    void onSplashInfoLoaded(SplashEntity result) {

        splashType = result.getContent().getSplash_type();
        jumpType = result.getContent().getLink_type();

        linkUrl = result.getContent().getLink_url();
        linkId = result.getContent().getLink_id();
        splashOpenStatus = result.getContent().getOpen_status();

        // A MOVIE link with an empty id, or a URL or ACTIVE_PAGE link with an empty URL, disables
        // the detail button. canShowLookDetail is never set back to true in this class.
        if (splashOpenStatus) {
            if (
                    (jumpType.equals(linkTypeMovie) && linkId.equals(""))
                            || (jumpType.equals(linkTypeUrl) && linkUrl.equals(""))
                            || (jumpType.equals(linkTypeActivePage) && linkUrl.equals(""))
            ) {
                canShowLookDetail = false;
            }
        }

        // A closed splash counts as loaded splash info, so the flow moves on at once without a
        // countdown.
        if (result.getContent().getOpen_status() == false) {
            isSplashInfoSuccess = true;
            onSplashComplete("open status is false");
            return;
        }
        PkLog.d(TAG, "---getSplashInfoSuccess type--->" + splashType + "---jumpType--->" + jumpType);
        if (splashType.equals("IMG")) {//如果是IMG的情况
            waitTime = result.getContent().getShow_time();//得到需要展示闪屏的时间
            videoContainer.setVisibility(View.GONE);
            splashImage.setVisibility(View.VISIBLE);
            // A show_time of 0 skips the image completely and finishes the splash step right away.
            if (waitTime != 0) {//不为0,直接将图片拿出
                MAX_COUNT = waitTime;
                String oldSplashImg = SPUtils.getInstance().getString("SPLASH_IMAGE_URL");//拿到老图片
                // The image is shown only when its URL matches the one saved last time. Otherwise
                // the new picture is only preloaded through Glide and its URL saved, so it shows
                // on the next launch. Example: saved A, server B → no splash now; next launch
                // saved B, server B → B is shown for show_time seconds.
                if (oldSplashImg.equals(result.getContent().getSplash_pic())) {//如果一致，直接将图片展示
                    PkLog.d(TAG, "show image");
                    splashImage.setVisibility(View.VISIBLE);
                    if (!isDestroyed() ) {
                        GlideApp.with(this).load(oldSplashImg).into(splashImage);
                    }
                    startCountdown(); //start local timer
                    if (!getErrorCodeUrl()) {
                        showJumpInfo("getSplashInfoSuccess not login image");
                    }

                } else { //如果不一致，隐藏图片并保存最新图片地址
                    isSplashInfoSuccess = true;
                    PkLog.d(TAG, "update pic");
                    splashImage.setVisibility(View.GONE);
                    GlideApp.with(this).load(result.getContent().getSplash_pic()).into(splashImage);
                    SPUtils.getInstance().saveString("SPLASH_IMAGE_URL", result.getContent().getSplash_pic());
                    onSplashComplete("getSplashInfoSuccess");
                }
            } else {
                isSplashInfoSuccess = true;
                onSplashComplete("wait time is zero");
            }
        } else if (splashType.equals("VIDEO")) {
            PkLog.d(TAG, "---VIDEO---");
            videoContainer.setVisibility(View.VISIBLE);
            splashImage.setVisibility(View.GONE);

            // An empty play URL, or an API level below 23, turns the video into a deferred
            // download: PumpkinGlobal is flagged and the splash step completes without playback.
            if (TextUtils.isEmpty(result.getContent().getSplash_play_url()) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
                PkLog.d(TAG, "下载地址不一致，下载文件");
                downloadSplashVideo(result.getContent().getSplash_play_url());
            } else {
                isCountingDown = true;
                isTimerOrVideoOver = false;
                // The view is built with the measured screen size and replaces anything already in
                // the container, so a repeated load does not stack players.
                splashVideoView = new SplashVideoView(SplashActivity.this, screenWidth, screenHeight);
                videoContainer.removeAllViews();
                videoContainer.addView(splashVideoView);


                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                splashVideoView.setLayoutParams(layoutParams);
                splashVideoView.setSplashVideoViewListener(new SplashVideoListener(this));
                // Logged-out users get their buttons here; logged-in users get them later through
                // jumpWhenReady's call to showJumpInfo.
                if (!getErrorCodeUrl()) {
                    showJumpInfo("getSplashInfoSuccess not login video");
                }
                splashVideoView.setPath(result.getContent().getSplash_play_url());
            }

        }
    }

    /**
     * 标记需要下载闪屏视频
     *
     * @param splashVideoUrl
     */
    private void downloadSplashVideo(String splashVideoUrl) {
        // Marking splash info as done before onSplashComplete lets the jump gate open without any
        // playback.
        isSplashInfoSuccess = true;

        PumpkinGlobal.getInstance().setDownloadSplashVideo(true);
        PumpkinGlobal.getInstance().setDownloadUrl(splashVideoUrl);
        onSplashComplete("getSplashVideoSuccess");
    }


    /**
     * rxjava的闪屏计时器
     */
    private void startCountdown() {
        PkLog.d("nihao", "timer start");
        isTimerOrVideoOver = false;
        isCountingDown = true;
        skipButton.setVisibility(View.VISIBLE);
        // interval(0, 1s) emits 0,1,2,… starting immediately, and take(MAX_COUNT + 1) keeps
        // MAX_COUNT + 1 ticks. Example: MAX_COUNT 5 gives ticks 0..5, the last one at 5 seconds.
        // Ticks are mapped by CountdownMapper and delivered to CountdownObserver on the main
        // thread.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(MAX_COUNT + 1)
                .map(new CountdownMapper(this))
                .observeOn(AndroidSchedulers.mainThread())//放到主线程中进行更新
                .subscribe(new CountdownObserver(this));
    }


    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    private void noOp() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private Intent pendingJumpIntent = null;

    PermissionUtils permissionUtils;
    String[] requiredPermissions = new String[]{
            Manifest.permission.CALL_PHONE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The scheme URI is read before any network call so viewSource, tc and param1 are set by
        // the time loadAppConfig uses them. onNewIntent repeats this for later links.
        handleSchemeIntent(getIntent());
        ModuleJumpManager.INSTANCE.setStarted(true);
        hideBottomUIMenu();
        PumpkinVideoViewManager.completeAll();
        setContentView(R.layout.activity_splash);

        // The volume observer is created here but registered only in onResume and unregistered in
        // onPause, keeping the two calls paired.
        volumeObserver = new VolumeChangeObserver(this);
        volumeObserver.setVolumeChangeListener(new SplashVolumeChangeListener(this));

        checkIsSupportHdr();

        permissionUtils = new PermissionUtils(this, rxPermissions, this);

        PkLog.d(TAG, "onCreate");
        notificationIsOn = SPUtils.getInstance().getBoolean("NOTIFICATION_IS_ON", true);
        PkLog.d("nihao", "---notificationIsOn value is--->" + notificationIsOn);
        // When this activity is not the task root and was started as a plain launcher MAIN intent,
        // an existing task is already running. It simply closes so that task comes back.
        if (!this.isTaskRoot()) {//判断该Activity是不是任务栈的根Activity

            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null &&
                    action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;//finish()之后仍会继续执行后面的代码，所以return
            }
        }

        canJumpToLink = true;

        new EmulatorManager(this, new SplashEmulatorListener(this));

        splashImage = (ImageView) findViewById(R.id.img_splash);

        skipButton = (TextView) findViewById(R.id.btn_splash);
        videoContainer = (RelativeLayout) findViewById(R.id.rl_video_play_parent);
        moreButton = (TextView) findViewById(R.id.rl_more);
        // The preference defaults to true, so a missing value counts as first start; init() uses
        // it to choose the login-reminder dialog over the update check.
        isFirstStartApp = SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true);

        skipButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);

        // With useFixedLayout false, the splash image is sized to the full measured screen width
        // and height in pixels.
        if (!useFixedLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            splashImage.setLayoutParams(params);
        }

        splashImage.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        PkLog.d(TAG, "----->onDestroy");

        // permissionUtils is created before onCreate's possible early finish(), so it is set
        // whenever onDestroy runs.
        permissionUtils.removePermissionGrantedListener();
        DialogUtils.getInstance(this).dismiss();
    }


    @Override
    public void onGranted(String permission) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "400-000-0000");
        intent.setData(data);
        // 检查权限
        int right = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        // ACTION_CALL needs CALL_PHONE, so the grant is checked again here and the call is
        // silently dropped when it is missing.
        if (right != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleSchemeIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        PkLog.d("nihao", "---onPause--->" + (splashVideoView != null));

        volumeObserver.unregisterReceiver();

        if (splashVideoView != null) {
            PkLog.d("nihao", "---onPause--->" + splashVideoView.getSplash_video_view().isPlaying());
        }

        // Playback is paused only if it is actually running, and onResume resumes only if it is
        // not, so a pause and resume pair keeps one player state.
        if (splashVideoView != null && splashVideoView.getSplash_video_view().isPlaying()) {
            splashVideoView.playPause();

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 999) {
            // An empty grantResults array, as from a cancelled request, is logged as a failure but
            // not saved as a refusal, so the prompt can come back next launch. Both outcomes
            // continue to initClientId.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PkLog.d(TAG, "---申请权限成功---");
            } else {
                PkLog.d(TAG, "---申请权限失败---");
                if (grantResults.length > 0) {
                    SPUtils.getInstance().saveBoolean("IS_REFUSED_WRITE_READ_PERMISSION", true);
                }
            }
            initClientId();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        volumeObserver.registerReceiver();

        PkLog.d("nihao", "---onresume--->" + (splashVideoView != null));

        if (splashVideoView != null) {
            PkLog.d("nihao", "---onresume--->" + splashVideoView.getSplash_video_view().isPlaying());
        }
        if (splashVideoView != null && !splashVideoView.getSplash_video_view().isPlaying()) {
            splashVideoView.continuePlay();
        }


    }


    /**
     * 闪屏流程结束
     *
     * @param from
     */
    final void onSplashComplete(String from) {
        PkLog.d(TAG, "---splashComplete--->" + from);
        // Logged in: the stored pending intent is retried without replacing it. Logged out:
        // control passes to the one-key-login check.
        if (getErrorCodeUrl()) {
            jumpWhenReady(null);
        } else {
            navigateToMainIfReady("splashComplete");
        }
    }

    @SuppressLint("CheckResult")
    private void fetchAuthTokens(boolean firstLaunch) {
        String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            emitter.onNext(firstLaunch);
            emitter.onComplete();
        }).flatMap((Boolean first) -> {
            if (first) {
                return OAuthManager.getDeviceInfo(deviceId)
                        .flatMap((PkDeviceInfo info) -> {
                            String cid = info.content.cid;
                            AphClientIdManager.getInstance().save(cid);
                            String userId = "0";
                            String session = "";
                            if (getErrorCodeUrl()) {
                                userId = "" + UserInfoGlobal.getInstance().getUserId();
                                session = SessionIdManager.getSessionId();
                            }
                            return OAuthManager.getToken(AppUtil.APP_VER, cid, userId, session);
                        });
            } else {
                String uid = "0";
                String sid = "";
                if (getErrorCodeUrl()) {
                    uid = "" + UserInfoGlobal.getInstance().getUserId();
                    sid = SessionIdManager.getSessionId();
                }
                String cid = AphClientIdManager.getInstance().getClientId();
                return OAuthManager.getToken(AppUtil.APP_VER, cid, uid, sid);
            }
        }).flatMap((PkToken token) -> {
            boolean loggedIn = getErrorCodeUrl();
            PkTokenManager.getInstance().saveToken(token.content);
            if (loggedIn) {
                return OAuthManager.refreshSessionId()
                        .flatMap((PkSession session) -> {
                            SessionBean bean = new SessionBean();
                            bean.setSessionId(session.content.session_id);
                            SessionIdManager.saveOrUpdateSessionId(bean);
                            String cid = AphClientIdManager.getInstance().getClientId();
                            return OAuthManager.getToken(
                                    AppUtil.APP_VER, cid, session.content.user_id, session.content.session_id
                            );
                        });
            } else {
                // Completing without an item ends the logged-out chain, so only onComplete runs
                // and config loading starts with the first token already saved.
                return Observable.<PkToken>create(emitter -> {
                    emitter.onComplete();
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((PkToken token) -> {
                    PkTokenManager.getInstance().saveToken(token.content);
                }, throwable -> {
                    // Server errors go to OAuthErrorHandler and a toast. Other failures send a
                    // logged-in user to cached movies (marked as from splash) and a logged-out
                    // user to one-key login; initOkHttpClient and loadAppConfig are not reached on
                    // this path.
                    if (throwable instanceof ApiException) {
                        ApiException e = (ApiException) throwable;
                        new OAuthErrorHandler(e.getErrorCode(), e.getMessage()).process();
                        ToastUtil.showToast(e.getMessage(), 3000);
                    } else if (getErrorCodeUrl()) {
                        Intent intent = new Intent(this, CacheMoviesActivity.class);
                        intent.putExtra("EXTRA_FROM_SPLASH", true);
                        startActivity(intent);
                        finish();
                    } else {
                        handleOneKeyLogin();
                    }
                }, () -> {
                    initOkHttpClient();
                    loadAppConfig();
                });
    }

    // 供同包回调类调用
    static void access$11700(SplashActivity activity, boolean firstLaunch) {
        activity.fetchAuthTokens(firstLaunch);
    }

    static void access$12200(SplashActivity activity, UserInfo info) {
        activity.saveUserInfo(info);
    }

    /**
     * True only when LoginUserManager holds user info with a non-zero user_id; the class uses this
     * as its logged-in test throughout.
     */
    private boolean getErrorCodeUrl() {
        return LoginUserManager.getInstance().getUserInfo() != null
                && LoginUserManager.getInstance().getUserInfo().user_id != 0;
    }

    static void access$12500(SplashActivity activity, SplashEntity entity) {
        activity.onSplashInfoLoaded(entity);
    }

    final void navigateToMainIfReady(String from) {
        PkLog.d(TAG,
                from + "---toMainActivity---userIsLogin()--->"+ getErrorCodeUrl()+ "---isConfSuccess--->" + isConfSuccess + "---isSplashInfoSuccess--->" + isSplashInfoSuccess);

        if (getErrorCodeUrl()) {//已经登录
            // Logged in, only the config callback advances the flow: user info is refreshed and
            // then the main-screen intent is built. Calls from other places just log.
            if (from.equals("conf")) {//conf接口结束回来的
                PkLog.d("nihao", "refresh_user_session_id");
                loadUserInfo(() -> jumpToMainAfterAuth());
            }
        } else {//没有登录
            //如果闪屏和conf更新成功，就进行一键登录
            if (isConfSuccess && isSplashInfoSuccess) {
                handleOneKeyLogin();
            }
        }
    }


    /**
     * 是否可以显示查看详情
     */
    private boolean canShowLookDetail = true;

    /**
     * 条件都满足后进行跳转
     */
    private void jumpWhenReady(Intent by) {
        // An intent passed in replaces the stored one; null keeps whatever was stored before. The
        // jump happens only when all three flags are set and an intent exists. Example: config
        // ends during a 5-second countdown → the intent is stored but not started; when the
        // countdown ends, onSplashComplete calls this with null and the stored intent starts.
        PkLog.d(TAG, "---是否登录--->" + (LoginUserManager.getInstance().getUserInfo() != null && LoginUserManager.getInstance().getUserInfo().user_id != 0));
        showJumpInfo("startActivityFinally");
        if (by != null) {
            PkLog.d(TAG, "赋值");
            pendingJumpIntent = by;
        } else {
            PkLog.d(TAG, "不赋值");
        }
        if (isSplashInfoSuccess && isConfSuccess && isTimerOrVideoOver) {
            if (pendingJumpIntent != null) {
                PkLog.d(TAG, "跳");
                startActivity(pendingJumpIntent);
                finish();
            }
        } else {
            PkLog.d(TAG, "不往首页跳---isSplashInfoSuccess--->" + isSplashInfoSuccess + "---isConfSuccess--->" + isConfSuccess + "---isTimerOrViedeoOver--->" + isTimerOrVideoOver);
        }
    }

    /**
     * 页面点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help:
                VCLogGlobal.getInstance().setActionLog("DL4");
                aboutMe(false);
                break;
            case R.id.btn_splash:
                //跳过
                VCLogGlobal.getInstance().setActionLog("SP1");
                // Skipping forces both splash flags to done before completing, so only the config
                // flag can still hold the jump back. The timer is then stopped.
                isSplashInfoSuccess = true;
                isTimerOrVideoOver = true;
                onSplashComplete("click jump splash");
                cancelTimer();

                break;
            case R.id.rl_more:
                // For movie links the id is added to the action log so the tapped title is
                // recorded.
                if (jumpType.equals("MOVIE")) {
                    VCLogGlobal.getInstance().setActionLog("SP2|" + jumpType + "|" + linkId);
                } else {
                    VCLogGlobal.getInstance().setActionLog("SP2|" + jumpType);
                }
                jumpToThirdParty();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检查实际的Configuration中的方向
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PkLog.d(TAG, "devuser onConfigurationChanged 当前为横屏");
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            PkLog.d(TAG, "devuser onConfigurationChanged 当前为竖屏");
        }
    }

    /**
     * 跳转到闪屏链接对应的页面
     */
    final void jumpToThirdParty() {
        // The flag allows only one link jump per activity instance, so repeated taps during the
        // splash cannot build a second intent.
        if (canJumpToLink) {
            canJumpToLink = false;
            Intent intent = new Intent();

            // Most types set a target class and SPLASH_JUMP_TYPE 0. MALL and MY_POINT set no class
            // and only carry SPLASH_JUMP_TYPE 3 and 2. Unknown types produce an empty intent.
            switch (jumpType) {
                case linkTypeMovie:
                    if (!linkId.equals("")) {
                        intent.setClass(this, MovieDetailAndCommentActivity.class);
                        intent.putExtra("MOVIE_ID", Integer.valueOf(linkId));
                        intent.putExtra("SPLASH_JUMP_TYPE", 0);
                    }
                    break;
                case linkTypeUrl:
                    if (!linkUrl.equals("")) {
                        intent.setClass(this, WebViewActivity.class);
                        intent.putExtra("WEB_H5", linkUrl);
                        intent.putExtra("SPLASH_JUMP_TYPE", 0);
                    }
                case linkTypeActivePage:
                    if (!linkUrl.equals("")) {
                        intent.setClass(this, WebViewActivity.class);
                        intent.putExtra("WEB_H5", linkUrl);
                        intent.putExtra("SPLASH_JUMP_TYPE", 0);
                    }
                    break;
                case linkTypeLab:
                    intent.setClass(this, PumpkinLaboratoryActivity.class);
                    intent.putExtra("SPLASH_JUMP_TYPE", 0);
                    break;
                case linkTypeSystemNotice:
                    intent.setClass(this, NewMessageActivity.class);
                    intent.putExtra("SPLASH_JUMP_TYPE", 0);
                    break;
                case linkTypeRenewal:
                    intent.setClass(this, PayWebActivity.class);
                    intent.putExtra("PAY_H5_URL", SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"));
                    intent.putExtra("SPLASH_JUMP_TYPE", 0);
                    break;
                case linkTypeMall:
                    intent.putExtra("SPLASH_JUMP_TYPE", 3);
                    break;
                case linkTypeMyPoint:
                    intent.putExtra("SPLASH_JUMP_TYPE", 2);
                    break;
                default:
                    break;
            }
            // The link intent is not started here; it is left in PumpkinGlobal, and the splash
            // then finishes normally as if skipped.
            PumpkinGlobal.getInstance().setMainIntent(intent);

            isSplashInfoSuccess = true;
            isTimerOrVideoOver = true;
            cancelTimer();
            onSplashComplete("video click look detail");
        }
    }

    protected void hideBottomUIMenu() {
        // From API 21 the window draws an opaque status bar and a translucent navigation bar;
        // older versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void handleSchemeIntent(Intent intent) {
        if (intent != null) {

            Uri uri = intent.getData();
            if (uri != null) {
                uri.toString();
                PkLog.e(TAG, "url: " + uri);
                PkLog.e(TAG, "scheme: " + uri.getScheme());
                PkLog.e(TAG, "host: " + uri.getHost());
                PkLog.e(TAG, "host: " + uri.getPort());
                PkLog.e(TAG, "path: " + uri.getPath());
                uri.getPathSegments();

                PkLog.e(TAG, "query: " + uri.getQuery());
                // Uri.getQueryParameter returns null for a missing parameter, so an absent tc or
                // param1 is stored in PumpkinAppGlobal as null.
                String tc = uri.getQueryParameter("tc");

                PkLog.e(TAG, "tc: " + tc);

                PumpkinAppGlobal.getInstance().setSchemeCode(tc);
                String param1 = uri.getQueryParameter("param1");
                PkLog.e(TAG, "param1: " + param1);
                PumpkinAppGlobal.getInstance().setSchemeId(param1);

                viewSource = uri.getQueryParameter("viewsource");
                PkLog.e(TAG, "viewsource: " + viewSource);
            }
        }
    }

    /**
     * 显示提示对话框，可选择退出应用或联系客服
     */
    final void showExitDialog(String message, boolean showContactService) {
        // No dialog is shown for an activity that is already closing.
        if (isFinishing()) {
            return;
        }
        // The contact variant offers exit and contact-service buttons with
        // ExitOrContactDialogListener; the other has one exit button with an empty left label and
        // ExitDialogListener.
        if (showContactService) {
            DialogUtils.getInstance(this).init(0).setValues("#f42c2c", true).setOnclickListener(new ExitOrContactDialogListener(this))
                    .show("提示", message, "退出应用", "联系客服");
        } else {
            DialogUtils.getInstance(this).init(2).setValues("#f42c2c", true).setOnclickListener(new ExitDialogListener(this))
                    .show("提示", message, "", "退出应用");
        }
    }

    /**
     * 加载用户信息，完成后执行runnable
     */
    private void loadUserInfo(Runnable runnable) {
        PkLog.d(TAG, "loadUserInfo");
        // Offline, the runnable runs at once with whatever user data is already loaded, so the
        // main-screen jump is not blocked on the network.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            runnable.run();
            return;
        }
        // Overseas users are served by a separate endpoint. Both callbacks receive the same
        // runnable to continue the flow.
        if (PumpkinGlobal.getInstance().isOverseas) {
            RequestManager.get_international_user(new InternationalUserCallback(this, runnable));
        } else {
            RequestManager.user(new UserInfoCallback(this, runnable));
        }
    }

    /**
     * 保存用户信息
     */
    void saveUserInfo(UserInfo info) {
        // LitePal's saveOrUpdate updates the row whose user_id matches, or inserts a new one when
        // none does. The rest then brings preferences and the in-memory singletons in line with
        // this user, so getErrorCodeUrl sees the new id.
        info.saveOrUpdate("user_id = ?", String.valueOf(info.user_id));
        SPUtils.getInstance().saveInt("USER_TYPE_INT", info.user_type_int);
        SPUtils.getInstance().saveString("PUMPKIN_SHOP_URL", info.getIntegral_url());
        LoginUserManager loginUserManager = LoginUserManager.getInstance();
        loginUserManager.setUserInfo(info);
        loginUserManager.setUserIdDependLogin(info.user_id);
        UserInfoGlobal.getInstance().setUserId(info.user_id);
        UserInfoGlobal.getInstance().setPhone(info.user_phone);
        UserInfoGlobal.getInstance().setPumpkinSeedNum(info.getUser_seed_int());
    }


}
