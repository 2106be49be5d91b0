package cn.belrafen.cinema.activity.videoplay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.utils.PumpkinStaticManager;
import cn.welrafen.utils.SharedUtils;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.view.ScreenShotChooseView;
import cn.welrafen.view.ShareRemindView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BasePlayerActivity;
import cn.belrafen.cinema.activity.recommend.RecommendActivity;
import cn.belrafen.cinema.activity.renew.view.GetPumpkinSeedTypeDialog;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.application.AppStateTrackerMessageNotification;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.WxPayParams;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.videodetail.DemandMovieType;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.entity.videodetail.RecommendMovieList;
import cn.belrafen.cinema.entity.vod.ExchangeOrderRequestBody;
import cn.belrafen.cinema.listener.Clickable;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.player.cover.HdrCover;
import cn.belrafen.cinema.player.cover.HorizontalStateCover;
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover;
import cn.belrafen.cinema.player.cover.SmallVideoCover;
import cn.belrafen.cinema.projectscreen.AccountProjectScreenView;
import cn.belrafen.cinema.projectscreen.ProjectScreenView;
import cn.belrafen.cinema.projectscreen.entity.ProjectScreenParams;
import cn.belrafen.cinema.projectscreen.lebo.IUIUpdateListener;
import cn.belrafen.cinema.projectscreen.lebo.LelinkHelper;
import cn.belrafen.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;
import cn.belrafen.cinema.pumpkinplayer.entity.CopyrightPayVodTipMessage;
import cn.belrafen.cinema.pumpkinplayer.entity.CopyrightTipMessage;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.UserActionLog;
import cn.belrafen.cinema.pumpkinplayer.service.VideoInfoManagerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.view.BuyTypeDialog;
import cn.belrafen.cinema.pumpkinplayer.view.CopyrightPayVodTipDialog;
import cn.belrafen.cinema.pumpkinplayer.view.CopyrightPayVodUpdateVersionTipDialog;
import cn.belrafen.cinema.pumpkinplayer.view.CopyrightTipDialog;
import cn.belrafen.cinema.pumpkinplayer.view.CopyrightVodTipLayout;
import cn.belrafen.cinema.receiver.HeadsetPlugReceiver;
import cn.belrafen.cinema.request.WxPayHelper;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.PlayUrlUtils;
import cn.belrafen.cinema.utils.PlayerEpisodeUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.dialog.HdrPermissionWindow;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.PlayerEpisodeUtilsPopupWindow;
import cn.belrafen.cinema.view.customdialog.RecommendDialog;
import cn.belrafen.cinema.view.popup_window.PlaySpeedPopupWindow;
import cn.belrafen.cinema.view.popup_window.SubtitlePopupWindow;
import cn.belrafen.cinema.view.popup_window.UnlockPlaySpeedPopWindow;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.belrafen.base.player.subtitles.SubtitlesSignView;
import com.belrafen.client.tv.utils.teenagers_utils.TeenagersLooperManager;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SDCardHelper;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import cn.belrafen.cinema.activity.filmexperience.page.FilmExperienceCloseFriendListener;
import cn.belrafen.cinema.entity.search.LoverFriendsPostJoinEntity;
import cn.belrafen.cinema.entity.NearByPeopleRefuseEntity;
import cn.belrafen.cinema.entity.NearByPeopleWatchTogegherEntity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.player.PlayerLogCreater;
import cn.belrafen.cinema.player.cover.CloseFriendCover;
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.view.nearby_people.WatchTogetherDialogView;
import com.belrafen.vcinemalibrary.entity.ReceiveOpenLoverFriendsHall;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.welrafen.api.http.callback.parse.GsonInstance;
import java.util.HashMap;
import retrofit2.Call;
import retrofit2.Response;
import cn.welrafen.entity.MovieSeasonList;
import cn.belrafen.cinema.entity.renew.PumpkinSeedGetMovieRequestBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Observer to hear foreground and background changes from
 * AppStateTrackerMessageNotification. Implements SubTitleCallBack to get subtitle results from
 * DataManager. The casting-view and speed-popup interfaces receive their back, exit and pay
 * callbacks.
 */
public class HorizontalActivityNewPlayer extends BasePlayerActivity implements
        View.OnClickListener,
        ProjectScreenView.OnExitProjectScreenListener,
        ProjectScreenView.OnBackListener,
        AccountProjectScreenView.OnAccountProjectScreenBackClick,
        Observer, UnlockPlaySpeedPopWindow.OnSpeedPopWindowAction, DataManager.SubTitleCallBack {

    private static final String TAG = "HorizontalActivity_test";
    private static final int MSG_CODE_1013 = 1013;
    private static final int MSG_CODE_1014 = 1014;
    private static final int FLAG_ONE = 1;
    /**
     * Passed as the second argument of player.play for the main film, both on first play and on
     * reloadPlayUrl; the local clip is played with 0 instead.
     */
    private static final int FLAG_TWO = 2;
    /**
     * Posted 8 seconds ahead by scheduleTipHide. It is removed when the local clip completes or
     * the activity finishes in onPause, so a stale hide never reaches a later screen.
     */
    private static final int MSG_CODE_1015 = 1015;
    /** The headset was unplugged: HorizontalPlayerHandler pauses the film. */
    static final int MSG_CODE_1016 = 1016;

    /**
     * Anchor for the speed, unlock and subtitle popups and host for watchTogetherView.
     */
    RelativeLayout parentLayout;
    TextView cartonTipView;
    /**
     * Countdown behind the on-demand tip text. cancelPlayTipTimer cancels it and sets it back to
     * null before a new one is made, so at most one runs.
     */
    private CountDownTimer playTipTimer;
    /**
     * The process-wide SinglePlayer.INSTANCE. initView attaches it to videoViewLayout, so it must
     * not be used before initView runs.
     */
    SinglePlayer player;
    /**
     * Receiver for main-film playback, registered under movieTypeReceiverKey by switchReceiver(1).
     */
    HorizontalStateCover stateCover;
    private SmallVideoCover smallVideoCover;
    private HdrCover hdrCover;
    /**
     * Source for the main film. handleInitResult fills it, reloadPlayUrl replaces it, and onPause
     * stores the current position in it while playType is mainFilmTypeValue.
     */
    DataSourcePhone currentDataSource;
    /**
     * Source for the local clip, whose path comes from the LOCAL_VIDEO_PATH_NEW preference in
     * initPlayback.
     */
    DataSourcePhone localDataSource;
    /**
     * Receives the current position in onPause while playType is payTypeValue.
     */
    DataSourcePhone historyDataSource;
    /**
     * Read from the intent bundle only while null in initPlayback. onExitProjectScreen replaces it
     * with the parameters the casting view hands back.
     */
    InitParams initParams;
    AccountProjectScreenView accountProjectScreenView;
    ProjectScreenView projectScreenView;
    RelativeLayout videoViewLayout;
    TextView orderLoadingView;
    RelativeLayout mbLayout;
    CopyrightTipDialog copyrightTipDialog;
    BuyTypeDialog buyTypeDialog;
    TextView smallVideoTipView;
    CopyrightPayVodTipDialog payVodTipDialog;
    PumpkinDataSource dataSource;
    LelinkHelper lelinkHelper;
    /**
     * Static, so it stays set for the process after this screen closes. onCreate sets it when the
     * bundle's IS_FROM_CACHE equals "1", and onPlayComplete then goes straight to the next episode
     * without the choice popup.
     */
    public static boolean isFromCache = false;
    HdrPermissionWindow hdrPermissionWindow;
    CopyrightVodTipLayout copyrightVodTipLayout;
    GetPumpkinSeedTypeDialog seedTypeDialog;
    CopyrightPayVodUpdateVersionTipDialog payVodUpdateDialog;
    /**
     * Set by showVodTipText and cleared by onOrderSuccess once the title has been bought.
     */
    public static boolean isPumpkinPlay = false;
    public static boolean IS_PUMPKIN_VOD = false;
    /**
     * Sum of milliseconds spent in the background since this screen opened. update() grows it and
     * onDestroy resets it.
     */
    private long backgroundTotalTime = 0L;
    /**
     * Moment of the last move to the background. update() uses it to measure the gap on return.
     */
    private long backgroundStartTime = 0L;
    RecommendDialog recommendDialog;
    TextView videoWarningView;
    /**
     * Start position chosen in handleInitResult: the shake play length, or the saved progress of
     * the film or the episode.
     */
    long savedPosition;
    long createdTimeMillis;
    /**
     * Each receiver key names one cover slot. switchReceiver keeps only one of the three slots
     * attached at a time.
     */
    private String movieTypeReceiverKey = "movie_type";
    private String localTypeReceiverKey = "local_type";
    private String hdrTypeReceiverKey = "hdr_type";
    /**
     * Player state captured just before showUnsupportedDeviceDialog pauses playback.
     */
    int playerState = 0;
    private Bundle playerBundle;
    private boolean fromSplash;
    private boolean fromHotSearch;
    private boolean fromCountryAllSearch;

    String fromPageCode;
    private String viewSourceId = "";

    private boolean initSearchResult;

    private String categoryId;

    /**
     * True at creation, so the first onResume after onCreate skips the resume logic while playback
     * is still being set up; onResume clears it at its end.
     */
    private boolean skipResume = true;
    /**
     * Reapplied by onExitProjectScreen so local playback keeps the speed chosen before casting.
     */
    float playSpeedValue = 1.0f;

    boolean autoPlayNext = false;
    /**
     * Makes the local-clip branch of onPlayComplete run once per clip. initPlayback resets it each
     * time it starts the local clip.
     */
    boolean localTipRemoved = false;
    boolean shakeResult;
    String playDesc;

    /**
     * True while the film is cast. While it is set, onResume does not touch local playback, and
     * isScreen reports it.
     */
    boolean projectScreenActive = false;
    /**
     * Must be true before volume keys are forwarded to the casting view in onKeyDown.
     */
    boolean projectScreenOpen;

    private PlaySpeedPopupWindow playSpeedPopup;
    private UnlockPlaySpeedPopWindow unlockSpeedPopup;
    SubtitlePopupWindow subtitlePopup;

    /**
     * Set while the unlock-speed popup is on screen and cleared by its dismiss listener. onResume
     * does not resume playback while it is set.
     */
    private boolean speedPopupShowing = false;

    private List<MovieUrlResult.SubtitleUrlListDTO> subtitleUrlList;
    /**
     * Comes from the user info in initPlayback, from the GET_PLAY_SPEED_RESULT event, or from
     * onPaySuccess.
     */
    boolean playSpeedUnlocked = false;

    boolean subtitleLoaded = false;

    private int lastPlayType = 0;
    DialogUtils.OnClickListener dialogClickListener = new PlayerExitListener(this);

    /**
     * Holds one of the three type values below. It decides which cover is attached, which source
     * gets the position in onPause, and which branch onPlayComplete takes.
     */
    int playType = 0;
    //小视频
    private final int smallVideoTypeValue = 0;
    //电影
    private final int mainFilmTypeValue = 1;
    //HDR播放
    private final int payTypeValue = 2;
    boolean smallVideoPlaying = false;
    boolean localVideoFlag = false;
    String sharpnessName = "";

    /**
     * Main-looper handler that gets MSG_CODE_1015 and MSG_CODE_1016.
     */
    Handler mainHandler = new HorizontalPlayerHandler(this, Looper.getMainLooper());
    /**
     * Field initialisers run in the order written, so mainHandler must stay declared above this
     * line; otherwise the receiver would be built with a null handler. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    private final HeadsetPlugReceiver headsetPlugReceiver = new HeadsetPlugReceiver(mainHandler, MSG_CODE_1016);

    Handler uiHandler = new OrderLoadingHandler(this, Looper.getMainLooper());

    private UMShareListener shareListener = new PlayerShareListener(this);

    /**
     * Set when onPause has already released the covers and the player pointer, so onDestroy does
     * not release them a second time.
     */
    private boolean releasedInPause = false;

    /**
     * Listens for the two local broadcast actions added in registerCommentReceiver.
     */
    private BroadcastReceiver commentReceiver = new PlayerActionReceiver(this);

    /**
     * Prompts the user to top up seeds when the balance cannot cover the film. The price starts
     * from need_seed_number_str and is replaced by the "S" type's seed price when that type
     * exists. For example, "30" with an S type priced 25 puts 25, in red, in the title. The dialog
     * is built once and reused.
     */
    private void showSeedPayDialog() {
        MovieDetailEntity movieDetail = DataTransferStation.getInstance().getMovieDetail();
        if (movieDetail == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        if (seedTypeDialog == null){
            seedTypeDialog = new GetPumpkinSeedTypeDialog(HorizontalActivityNewPlayer.this, R.style.pumpkin_vod_dialog_style);
        }

        // The dialog cannot be cancelled by touch or back, so it closes only through its own
        // buttons.
        seedTypeDialog.setCancelable(false);
        //设置影片价格
        try {
            // If need_seed_number_str is null or not a number, parseInt throws and the catch below
            // returns without showing the dialog.
            int movieSeedPrice = Integer.parseInt(movieDetail.need_seed_number_str);
            DemandMovieType  type = DataManager.Util.getType(movieDetail.demand_movie_type_list, "S");
            if(type != null){
                movieSeedPrice = type.getSeed_price();
            }

            String chargeTip1 = getResources().getString(R.string.pumpkin_seed_count_little);
            String chargeTip2 = getResources().getString(R.string.the_move_need);
            String chargeTip3 = getResources().getString(R.string.pumpkin_seed) + getResources().getString(R.string.vod);
            String htmlStr = chargeTip1 + chargeTip2 + "<font color=\"#F42C2C\">" + movieSeedPrice + "</font>" + chargeTip3;
            seedTypeDialog.setTitleText(Html.fromHtml(htmlStr));
        } catch (Exception e) {
            return;
        }

        //设置文案信息
        String html = null;
        // The description under the title is the "R" type's price text, or null when the film has
        // no R type.
        DemandMovieType type = DataManager.Util.getType(DataTransferStation.getInstance().getMovieDetail().demand_movie_type_list, "R");
        if(type != null){
            html = type.getProduct_price_desc();
        }
        seedTypeDialog.setData(PumpkinAppGlobal.getInstance().getPumpkinSeedTypeBgContentList, html);

        seedTypeDialog.show();

        // The listener is set after show(), on every call, so it always refers to the current
        // activity.
        seedTypeDialog.setOnclickListener(new NewPlayerSeedDialogListener(this));

    }

    /**
     * Saves the player state before pausing so the pay listener can act on what was playing. If
     * the activity is already finishing it returns after the pause, without a dialog.
     */
    private void showUnsupportedDeviceDialog() {
        playerState = player.getState();
        player.pause();
        if (isFinishing()) {
            return;
        }
        // Red confirm colour and a 280 dp wide dialog; -2 is the value of
        // ViewGroup.LayoutParams.WRAP_CONTENT, so the height wraps its content.
        DialogUtils.getInstance(this).init(0).setValues("#f42c2c", true).setOnclickListener(new PayDialogListener(this))
                .show("",
                "\u6d4b\u5230\u60a8\u7684\u8bbe\u5907\u4e0d\u652f\u6301\u6781\u4eab\u89c6\u542c\n\u662f\u5426\u7ee7\u7eed",
                "\u4e0d\u4e86", "\u7ee7\u7eed\u652f\u4ed8", AppUtil.dp2px(this, 280.0F), -2);
    }

    private void showPayVodTipDialog() {

        MovieDetailEntity movieDetail = DataTransferStation.getInstance().getMovieDetail();
        if (movieDetail == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        if (!DataManager.Util.support(movieDetail.demand_movie_type_list)) {
            //显示版权不足弹窗
            showCopyrightUpdateDialog();
            return;
        }

        if (payVodTipDialog == null) {
            payVodTipDialog = new CopyrightPayVodTipDialog(HorizontalActivityNewPlayer.this, R.style.pumpkin_vod_dialog_style);
        }
        // Not cancellable, so the user leaves only through the dialog's own buttons.
        payVodTipDialog.setCancelable(false);

        CopyrightPayVodTipDialog.MovieCopyrightTipMessage message = new CopyrightPayVodTipDialog.MovieCopyrightTipMessage();
        DemandMovieType type = DataManager.Util.getType(movieDetail.demand_movie_type_list, "R");
        if (type != null) {
            message.setMoney(type.getProduct_price());
            message.setMoneyDesc(type.getProduct_price_desc());
        }
        //电影名称
        message.setMovieName(DataTransferStation.getInstance().getMovieDetail().movie_name);
        //有效期
        message.setCanPlayTime(DataTransferStation.getInstance().getMovieDetail().effect_time_desc);

        payVodTipDialog.show(message);

        // NewPlayerCopyrightPayListener is attached after each show, so every display gets a fresh
        // listener bound to this activity.
        payVodTipDialog.setOnclickListener(new NewPlayerCopyrightPayListener(this));
    }

    /**
     * 显示充值Pumpkin或支持点播的版权确认要求充值的弹窗
     */
    final void showCopyrightTipDialog() {
        MovieDetailEntity movieDetail = DataTransferStation.getInstance().getMovieDetail();
        if (movieDetail == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }

        if (!DataManager.Util.support(movieDetail.demand_movie_type_list)) {
            //显示版权不足弹窗
            showCopyrightUpdateDialog();
            return;
        }

        if (copyrightTipDialog == null) {
            copyrightTipDialog = new CopyrightTipDialog(HorizontalActivityNewPlayer.this, R.style.pumpkin_vod_dialog_style);
        }
        int seedCount = 0;
        copyrightTipDialog.setCancelable(false);


        DemandMovieType movieTypePayVod = DataManager.Util.getType(movieDetail.demand_movie_type_list, "R");
        CopyrightTipDialog.MovieCopyrightTipMessage message = new CopyrightTipDialog.MovieCopyrightTipMessage();

        // The user's seed balance is shown next to the seeds the film needs, so the dialog can
        // compare them.
        int currentPumpkinCount = UserInfoGlobal.getInstance().getPumpkinSeedNum();
        //Pumpkin个数
        message.setPumpkinCount(currentPumpkinCount);

        DemandMovieType movieTypePumpkin = DataManager.Util.getType(DataTransferStation.getInstance().getMovieDetail().demand_movie_type_list, "S");
        if (movieTypePumpkin != null) {
            seedCount = movieTypePumpkin.getSeed_price();
            message.setPumpkinNeedCount(seedCount);
        }
        if (movieTypePayVod != null) {
            DecimalFormat df = new DecimalFormat("0.00");
            String money = movieTypePayVod.getProduct_price_desc();
            //支持点播的文案
            message.setPayText(String.valueOf(money + "点播"));
        }
        //电影名称
        message.setMovieName(DataTransferStation.getInstance().getMovieDetail().movie_name);

        message.setCanPlayTime(DataTransferStation.getInstance().getMovieDetail().effect_time_desc);

        copyrightTipDialog.show(message);

        // The seed count travels with the listener, so a seed choice spends the price shown in the
        // dialog.
        copyrightTipDialog.setOnclickListener(new CopyrightDialogListener(this, seedCount));
    }

    /**
     * 显示解锁倍速的支付弹窗
     */
    @SuppressLint("RtlHardcoded")
    final void showUnlockSpeedPopup() {
        if (null == unlockSpeedPopup) {
            unlockSpeedPopup = new UnlockPlaySpeedPopWindow(this, this);
            unlockSpeedPopup.setOnDismissListener(() -> speedPopupShowing = false);
        }
        unlockSpeedPopup.loadPayType();
        // Gravity.RIGHT, hence the RTL lint suppression.
        unlockSpeedPopup.showAtLocation(parentLayout, Gravity.RIGHT, 0, 0);
        // Set after showAtLocation so onResume sees the popup as open and leaves playback paused.
        speedPopupShowing = true;
    }

    /**
     * Posts DeviceListRefreshTask to the main thread, so it can be called from any thread.
     */
    final void refreshPlayerUi() {
        HorizontalActivityNewPlayer.this.runOnUiThread(new DeviceListRefreshTask(this));
    }

    /**
     * 初始化控件
     */
    private void initView() {
        parentLayout = (RelativeLayout) findViewById(R.id.layout_parent);
        mbLayout = (RelativeLayout) findViewById(R.id.layout_mb);
        cartonTipView = (TextView) findViewById(R.id.tv_tip_carton);
        videoWarningView = (TextView) findViewById(R.id.tv_video_warning);
        smallVideoTipView = findViewById(R.id.tv_tip_small_video);
        copyrightVodTipLayout = findViewById(R.id.copyright_layout);
        orderLoadingView = (TextView) findViewById(R.id.tv_order_loading);
        videoViewLayout = (RelativeLayout) findViewById(R.id.rl_video_view);
        player = SinglePlayer.INSTANCE;
        //设置播放窗口布局
        player.attachContainer(videoViewLayout);
        stateCover = new HorizontalStateCover(this);
        smallVideoCover = new SmallVideoCover(this);
        hdrCover = new HdrCover(this);
        //获取屏幕宽高
        hdrCover.setFullScreenValue(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        //设置context
        hdrCover.setActivity(this);


        stateCover.setActivity(this);
        //获取屏幕宽高
        stateCover.setFullScreenValue(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        stateCover.setPlayerAction(PlayerActionLoggerNewPlayer.getInstance());
        // Every action the state cover logs is tagged with page code X27.
        stateCover.addActionLog(new UserActionLog().setPageCode("X27"));

        //1、初始化投屏view
        initProjectScreenViews();
        //2、绑定view事件
        bindPlayerListeners();

    }

    /**
     * Built once, and its listener is attached only on that first creation; later calls just show
     * it again.
     */
    private void showCopyrightUpdateDialog() {
        if (payVodUpdateDialog == null) {
            payVodUpdateDialog = new CopyrightPayVodUpdateVersionTipDialog(this, R.style.pumpkin_vod_dialog_style);

            payVodUpdateDialog.setOnclickListener(new NewPlayerVersionTipListener(this));
        }
        payVodUpdateDialog.show();
    }

    /**
     * The season click listener lets the casting view change season through this activity. Exit
     * and back are handled by onExitProjectScreen and onProjectScreenBack.
     */
    private void initProjectScreenViews() {
        projectScreenView = new ProjectScreenView(this);
        projectScreenView.setOnExitProjectScreenListener(this);
        projectScreenView.setOnBackListener(this);
        projectScreenView.setOnClickSeasonListener(new SeasonClickListener(this));


        accountProjectScreenView = new AccountProjectScreenView(this);
        accountProjectScreenView.setOnAccountProjectScreenBackClick(this);
    }


    /**
     * 停止提示文案的倒计时
     */
    private void cancelPlayTipTimer() {
        if (null != playTipTimer) {
            playTipTimer.cancel();
            playTipTimer = null;
        }
    }

    /**
     * 刷新影片播放URL
     */
    private void reloadPlayUrl() {
        stateCover.showLoading();
        PkLog.d(TAG, "getPlayUrlByResume   initParams movie_id：" + initParams.getMovieId() + "     seasonId:" + initParams.getMovieSeasonId() + "     series:" + initParams.getMovieSeriesId());
        // Logs the series id when it is non-zero, otherwise the movie id, otherwise 0.
        PkLog.d(TAG, "getPlayUrlByResume   movieId：" + (initParams.getMovieSeriesId() != 0 ? initParams.getMovieSeriesId() : initParams.getMovieId() != 0 ? initParams.getMovieId() : 0));

        //播放数据处理
        DataSourcePhone playSource = new DataSourcePhone();
        playSource.setMovieId(currentDataSource.getMovieId());
        playSource.setRate(currentDataSource.getRate());
        playSource.setStartPos(currentDataSource.getStartPos());

        // The new source replaces the field, so later position saves in onPause go to it.
        currentDataSource = playSource;
        //在loading消失时显示正在播放的Log
        stateCover.setIntercetStartLog(true);
        //播放内容
        player.play(currentDataSource, FLAG_TWO);
    }

    /**
     * 电影影片回调播放结束处理
     */
    private void onMoviePlayFinished() {
        ToastUtil.showToast(getResources().getString(R.string.video_detail_movie_play_finished), 2000);

        RecommendMovieList recommendMovieList = DataTransferStation.getInstance().getRecommendMovieList();

        if (recommendMovieList != null) {
            List<?> movieDetailEntityList = recommendMovieList.content;
            if (movieDetailEntityList != null && movieDetailEntityList.size() > 0) {
                Intent intent = new Intent(HorizontalActivityNewPlayer.this, RecommendActivity.class);
                intent.putExtra("RECOMMEND_MOVIE_DETAIL", DataTransferStation.getInstance().getRecommendMovieList());
                startActivity(intent);
            }
        }

        if (recommendDialog != null) {
            recommendDialog.dismiss();
        }

        cancelPlayTipTimer();

        if (projectScreenView != null) {
            projectScreenView.reset();
        }
        VideoInfoManagerNewPlayer.getInstance().release();
        finish();
    }

    /**
     * 绑定乐播相关操作
     */
    private void bindLelinkCallbacks() {
        if (lelinkHelper == null) {
            lelinkHelper = PumpkinGlobal.getInstance().getLelinkHelper(this);
        }

        if (lelinkHelper == null) {
            return;
        }
        lelinkHelper.setActivityConenctListener(connectListener);
        lelinkHelper.setUIUpdateListener(uiUpdateListener);

    }

    /**
     * 初始化电影播放器
     */
    private void initPlayerAsync() {
        //显示loading，并设置播放类型为正片
        stateCover.showLoadingView();
        playType = mainFilmTypeValue;
        DataManager.getInstance().asyncInit(initParams, this, new HorizontalPlaySourceCallback2(this));
    }

    /**
     * 初始化播放器的监听
     */
    private void bindPlayerListeners() {
        player.addEventListener(new PlayerEventListener(this));

        smallVideoCover.setSmallVideoCoverListener(new CoverFinishListener(this));

        stateCover.setOnStateCoverListener(new StateCoverListener(this));

        //设置点击
        hdrCover.setHdrCoverListener(new HdrCoverCallback(this));

        smallVideoTipView.setOnClickListener(this);
    }

    /**
     * 请求影片的季信息
     */
    private void requestMovieSeasonInfo(int demand_id, boolean island) {
        RequestManager.get_movie_season_info(demand_id, new MovieSeriesCallback(this, demand_id, island));
    }

    /**
     * Loads the episodes of the season at index in the season menu. resetSelection is true when the
     * player moves on to that season (playNextSeason) and false when it is only browsed (clickSeason).
     */
    void preLoadTeleplay(int index, boolean resetSelection) {
        // Shake results use their own season list. index must be within that list, or get throws
        // IndexOutOfBoundsException before any request is made.
        List<MovieSeasonList> seasons = shakeResult
                ? DataTransferStation.getInstance().getShakeMovieSeasonListForMenu()
                : DataTransferStation.getInstance().getMovieSeasonListForMenu();
        RequestManager.get_movie_season_info(seasons.get(index).getSeasonId(), new MovieSeriesCallback(this, index, resetSelection));
    }

    /**
     * Pays for the film with money: the pay types are loaded, then the buy dialog offers them.
     */
    void onPayClick(String goodsKey) {
        loadPayTypeList(goodsKey);
    }

    /**
     * Exchanges the film for pumpkin seeds: the exchange terms are fetched first
     * (onCardExchangeProductCodeSuccess then places the seed order).
     */
    final void createExchangeOrder(String goodsKey) {
        showExchangeMessage(initParams.getMovieId(), goodsKey, null, 0, 0, 0, 0);
    }

    /**
     * Called once the exchange terms arrive. It turns the returned price and product code into a
     * "SEED" order.
     */
    void onCardExchangeProductCodeSuccess(String productPrice, String productCode, String goodsKey) {
        createSeedExchangeOrder(productPrice, productCode, goodsKey);
    }

    /**
     * Spends seedCount pumpkin seeds on the film (or the given season and episode) and plays it.
     */
    void requestMovieUrl(int movieId, String goodsKey, String movieName, int movieType, int seasonId, int seriesId, int seedCount) {
        showProgressDialog(this);
        PumpkinSeedGetMovieRequestBody body = new PumpkinSeedGetMovieRequestBody();
        body.setUser_id(UserInfoGlobal.getInstance().getUserId());
        body.setMovie_id(movieId);
        body.setMovie_name(movieName);
        body.setMovie_type(movieType);
        body.setMovie_season_id(seasonId);
        body.setMovie_serious_id(seriesId);
        body.setCost_seed_num(seedCount);
        RequestManager.add_user_exchange(body, new SeedExchangeCallback(this));
    }

    /**
     * Each call starts a new thread running NewPlayerAlipayPayRunnable with the given URL, off the
     * main thread.
     */
    void startBackgroundTask(String url) {
        NewPlayerAlipayPayRunnable backgroundTask = new NewPlayerAlipayPayRunnable(this, url);
        Thread thread = new Thread(backgroundTask);
        thread.start();

    }

    /**
     * 注册评论成功与微信点播成功的本地广播
     */
    private void registerCommentReceiver() {
        IntentFilter commentFilter = new IntentFilter();
        commentFilter.addAction("issue_comment_success");
        commentFilter.addAction("vod_success_by_wx");
        LocalBroadcastManager.getInstance(this).registerReceiver(commentReceiver, commentFilter);
    }

    /**
     * Called from onPause when finishing, or from onDestroy when onPause did not already do it.
     * Each part is null-checked because setup may have stopped partway.
     */
    private void releasePlayerResources() {
        if (null != stateCover) {
            stateCover.onDestroy();
        }
        if (null != hdrCover) {
            hdrCover.onDestroy();
        }
        if (null != player) {
            player.releasePointer();
        }
    }

    /**
     * Delivered on the main thread. FINISH_PLAYER_ACTIVITY closes the player and finishes.
     * GET_PLAY_SPEED_RESULT expects a non-null Boolean payload; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        switch (message.getMessage()) {

            case "FINISH_PLAYER_ACTIVITY":
                closePlayerAndRelease();
                finish();
                break;
            case "GET_PLAY_SPEED_RESULT":
                playSpeedUnlocked = (Boolean) message.getObject();
                break;
        }
    }

    /**
     * Pairs with showCheckAppVersionProgressDialog, which also shows this screen's own progress
     * dialog; both are dismissed together.
     */
    @Override
    protected void dismissCheckAppVersionProgressDialog() {
        super.dismissCheckAppVersionProgressDialog();
        dismissProgressDialog();
    }

    /**
     * Every touch, of any action, clears the episode record keyed by the action code, then goes on
     * to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PlayerEpisodeUtils.getInstance().clearRecord("" + ev.getAction());
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 账号投屏页面回退时调用
     */
    @Override
    public void onAccountProjectScreenBackClick() {
        finish();
    }

    /**
     * Forwards results to the share SDK so share callbacks such as shareListener are called after
     * returning from the target app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the small-video tip is handled. Without data or supported types it returns early;
     * otherwise the branch depends on the tip's current text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tip_small_video:
                MovieDetailEntity movieDetail = DataTransferStation.getInstance().getMovieDetail();
                if (movieDetail == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                if (!DataManager.Util.support(movieDetail.demand_movie_type_list)) {
                    //显示版权不足弹窗
                    player.pause();
                    showCopyrightUpdateDialog();
                    return;
                }

                //判断当前Pumpkin或者支持点播状态
                if (smallVideoTipView.getText().toString().equals(getResources().getString(R.string.pay_movie))) {
                    VCLogGlobal.getInstance().setActionLog("B51|" + movieDetail.trailler_id);
                    player.pause();
                    showPayVodTipDialog();
                } else if (smallVideoTipView.getText().toString().contains(getResources().getString(R.string.pay_movie))) {
                    VCLogGlobal.getInstance().setActionLog("B50|" + movieDetail.trailler_id);
                    player.pause();
                    showPayVodTipDialog();
                } else if (smallVideoTipView.getText().toString().equals(getResources().getString(R.string.pumpkin_dot_vod))) {
                    VCLogGlobal.getInstance().setActionLog("B36|" + movieDetail.trailler_id);
                    player.pause();
                    int vipStatus = PumpkinGlobal.getInstance().vipStatus;
                    if (vipStatus == 2) {
                        showCopyrightTipDialog();
                    } else if (vipStatus == 3) {
                        int seedPrice = 0;
                        int currentPumpkinCount = UserInfoGlobal.getInstance().getPumpkinSeedNum();
                        try {
                            seedPrice = Integer.parseInt(DataTransferStation.getInstance().getMovieDetail().need_seed_number_str);
                            DemandMovieType movieType = DataManager.Util.getType(movieDetail.demand_movie_type_list, "S");
                            if (movieType != null) {
                                seedPrice = movieType.getSeed_price();
                            }
                        } catch (Exception e) {

                        }
                        if (currentPumpkinCount < seedPrice || currentPumpkinCount <= 0 || seedPrice <= 0) {
                            //会员已过期或者余额不足，需要充值。显示充值的弹窗
                            showSeedPayDialog();
                            return;
                        }
                        showCopyrightTipDialog();
                    }
                } else {
                    VCLogGlobal.getInstance().setActionLog("B35|" + movieDetail.trailler_id);
                    player.pause();
                    int vipStatus = PumpkinGlobal.getInstance().vipStatus;
                    if (vipStatus == 2) {
                        showCopyrightTipDialog();
                    } else if (vipStatus == 3) {
                        int seedPrice = 0;
                        int currentPumpkinCount = UserInfoGlobal.getInstance().getPumpkinSeedNum();
                        try {
                            seedPrice = Integer.parseInt(DataTransferStation.getInstance().getMovieDetail().need_seed_number_str);
                            DemandMovieType movieType = DataManager.Util.getType(movieDetail.demand_movie_type_list, "S");
                            if (movieType != null) {
                                seedPrice = movieType.getSeed_price();
                            }
                        } catch (Exception e) {

                        }
                        if (currentPumpkinCount < seedPrice || currentPumpkinCount <= 0 || seedPrice <= 0) {
                            //会员已过期或者余额不足，需要充值。显示充值的弹窗
                            showSeedPayDialog();
                            return;
                        }
                        showCopyrightTipDialog();
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * True only for vipStatus 2; updateCategoryForVip uses it to choose the category.
     */
    private boolean isPumpkinVipStatus() {
        if (PumpkinGlobal.getInstance().vipStatus == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only logs the new orientation; the layout is not rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PkLog.d(TAG, "player_dev onConfigurationChanged 当前为横屏");
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            PkLog.d(TAG, "player_dev onConfigurationChanged 当前为竖屏");
        }
    }

    /**
     * The order matters. Window flags and orientation are set before setContentView, and initView
     * must run before the bundle is read because initPlayback uses the player and covers. The
     * three data sources must exist before initPlayback, which writes localDataSource. The intent
     * must carry PLAYER_BUNDLE_PARAMS or the reads below throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //字幕加载回调
        DataManager.getInstance().setSubTitleCallBack(this);

        // 打印主线程ID
        PkLog.d("HorizontalActivity_test","主线程id："+android.os.Process.myTid());

        // Guarded, so registering again for an instance that is already registered cannot throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //前后台状态监听
        AppStateTrackerMessageNotification.getInstance().addObserver(this);
        //设置已经推荐开关
        DataTransferStation.getInstance().setRecommended(false);
        //服务器验证时间
        Constants.MOVIE_START_TIME = DateTools.getServerVerifyTimeMillis();
        ShareRemindView.NUM = 0;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideNavigationBar();
        setContentView(R.layout.activity_horizontal_new_player);
        //设置屏幕亮度
        getWindow().getAttributes().screenBrightness = PlayerStatusBaseCover.brightness;
        //注册本地广播
        registerCommentReceiver();
        registerReceiver(headsetPlugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        //初始化控件
        initView();
        //解析传递的播放电影信息
        playerBundle = getIntent().getBundleExtra("PLAYER_BUNDLE_PARAMS");

        // 播放数据初始化
        currentDataSource = new DataSourcePhone();
        localDataSource = new DataSourcePhone();
        historyDataSource = new DataSourcePhone();

        isFromCache = playerBundle.getString("IS_FROM_CACHE", "").equals("1");
        PkLog.d(TAG, "is from cache:" + isFromCache);
        if (isFromCache) {
            stateCover.setCache(true);
        }

        handleViewSource(playerBundle.getString("CATEGORY_ID"));
        //初始化项目播放方法（小视频）
        this.initPlayback(!ProjectScreenManager.getInstance().isProjectScreenDoing());

        //青少年模式监听
        if (SPUtils.getInstance().getBoolean("TEENAGER_IS_ON", true) &&
                SharedUtils.getIsTeenagerModel()) {
            TeenagersLooperManager.Companion.setListener(new NewPlayerTeenagersListener(this));
        }
    }

    /**
     * 默认加载一条字幕
     *
     * @param subtitleUrlList           字幕url列表
     * @param subTitleDefaultStatueType 默认字幕语言类型
     */
    @Override
    public void onDefaultSubTitleLoadSuccess(int subTitleDefaultStatueType, List<MovieUrlResult.SubtitleUrlListDTO> subtitleUrlList) {
        HorizontalActivityNewPlayer.this.runOnUiThread(() -> {
            if (DataManager.getInstance().isShowSubtitle()) {
                stateCover.setSubTitleShowState(View.VISIBLE);
            } else {
                stateCover.setSubTitleShowState(View.GONE);
            }

            subtitleIndex = subTitleDefaultStatueType;
            applySubtitleList(subtitleUrlList);


        });
    }

    /**
     * Releases here unless onPause already did so while finishing. It then cancels downloads and
     * tells other screens to refresh history. It undoes every registration from onCreate and
     * resets the play-record and background counters. The state observer is removed last.
     */
    @Override
    protected void onDestroy() {
        PkLog.i(TAG, " test ------> onDestroy");
        super.onDestroy();
        if(!releasedInPause){
            releasePlayerResources();
        }
        DataManager.getInstance().cancelDownload();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("update_movie_history"));
        PkLog.d(TAG, "close front " + DataTransferStation.getInstance().getMovieDetail());
        // The portrait request undoes the forced landscape for whatever screen comes next.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(commentReceiver);
        unregisterReceiver(headsetPlugReceiver);
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("onDestroy");//离开页面就清零
        PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(0L);
        PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        backgroundStartTime = 0;
        backgroundTotalTime = 0;

        //关闭Player播放器
        closePlayerAndRelease();
        PkLog.d(TAG, "dev_log onDestroy end..." + (System.currentTimeMillis() - createdTimeMillis));
        AppStateTrackerMessageNotification.getInstance().deleteObserver(this);
    }

    /**
     * Returns from casting to local playback with the parameters the casting view hands back.
     * initPlayback(false) skips the local clip and initialises the main film directly, and the
     * speed from before casting is reapplied.
     */
    @Override
    public void onExitProjectScreen(int projectScreenType, InitParams initParams) {

        projectScreenActive = false;

        projectScreenView.reset();
        stateCover.removeFrontView();
        this.initParams = initParams;
        ProjectScreenManager.getInstance().release();
        this.initPlayback(false);
        applyPlaySpeed(playSpeedValue, "onExitProjectScreen");

    }

    /**
     * If the IS_SUPPORT_HDR_FROM_SERVER preference is false, the user is warned first. Otherwise
     * the movie id and type go into PumpkinAppGlobal for PayWebActivity to read.
     */
    @Override
    public void onJumpToWebPay() {
        if (!SPUtils.getInstance().getBoolean("IS_SUPPORT_HDR_FROM_SERVER")) {
            showUnsupportedDeviceDialog();
        } else {
            PumpkinAppGlobal appGlobal = PumpkinAppGlobal.getInstance();
            appGlobal.payWebMovieId = "" + initParams.getMovieId();
            appGlobal.movie_type = initParams.getMovieType();
            startActivity(new Intent(this, PayWebActivity.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BaseProjectScreenActivity.projectScreenActionPopupWindow != null
                    && BaseProjectScreenActivity.projectScreenActionPopupWindow.isShowing()) {
                BaseProjectScreenActivity.projectScreenActionPopupWindow.dismiss();
                return true;
            }
            if (copyrightTipDialog != null && copyrightTipDialog.isShowing()) {
                copyrightTipDialog.dismiss();
                return true;
            }

            if (payVodTipDialog != null && payVodTipDialog.isShowing()) {
                payVodTipDialog.dismiss();
                return true;
            }
            if (buyTypeDialog != null && buyTypeDialog.isShowing()) {
                buyTypeDialog.dismiss();
                return true;
            }
        } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                ) {
            if (projectScreenOpen
                    && projectScreenView.isShowing()
                    && ProjectScreenManager.getInstance().isProjectScreenDoing()
                    && projectScreenView != null) {
                VCLogGlobal.getInstance().setActionLog("B9");
                projectScreenView.setVolumeAction(1);
                return true;
            }
            PkLog.d(TAG, "KeyEvent.KEYCODE_VOLUME_UP ELSE ... ");
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (projectScreenOpen
                    && projectScreenView.isShowing()
                    && ProjectScreenManager.getInstance().isProjectScreenDoing()
                    && projectScreenView != null) {
                VCLogGlobal.getInstance().setActionLog("B10");
                projectScreenView.setVolumeAction(-1);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On back release, a bound HDR cover handles back first. The back action is always logged, and
     * playback back-logging happens only when the loading view is hidden. An open screenshot view
     * takes the back next. Otherwise the player is closed and the activity finishes.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //hdr返回
            if (hdrCover != null && hdrCover.isHdrBind()) {
                hdrCover.onBack();
                return true;
            }

            if (stateCover.getActionLog() != null) {
                stateCover.getActionLog().clickPhoneBack(fromPageCode);
            }
            //关闭、返回时log
            if (!stateCover.isLoadingViewShowing()) {
                PkLog.d(TAG, "HorizontalActivity  onKeyUp");
                PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, player.getCurrentPosition(), player.getDuration());
            }

            if (stateCover.getScreenShotView().getVisibility() == View.VISIBLE) {
                stateCover.getScreenShotView().onBackPress();
                return true;
            }

            closePlayerAndRelease();
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * When finishing, play records stop, resources are released, and the pending tip-hide message
     * is dropped. Otherwise the position is saved into the source that belongs to playType and the
     * player pauses. The local clip's position is not kept. The orientation goes back to portrait
     * either way.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PkLog.d("zmq_debug_test", "--onPause-->" + isFinishing());
        if (BaseProjectScreenActivity.projectScreenActionPopupWindow != null
                && BaseProjectScreenActivity.projectScreenActionPopupWindow.isShowing()) {
            BaseProjectScreenActivity.projectScreenActionPopupWindow.dismiss();
        }
        if (isFinishing()) {
            PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
            //销毁播放器
            releasePlayerResources();
            releasedInPause = true;
            PkLog.d("HorizontalActivity_test", "倒计时移除");
            mainHandler.removeMessages(MSG_CODE_1015);
        } else {
            PlayerActionLoggerNewPlayer.isInBackGround = true;
            if (player != null) {
                //记录当前播放位置
                if (playType == mainFilmTypeValue) {
                    currentDataSource.setStartPos(player.getCurrentPosition());
                } else if (playType == payTypeValue) {
                    historyDataSource.setStartPos(player.getCurrentPosition());
                }
                player.pause();
            }
        }
        //设置方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PkLog.i(TAG, " test ------> onPause");
    }

    /**
     * Unlocks speed at once and refreshes the user info from the server, so later reads of
     * playback_speed_status agree.
     */
    @Override
    public void onPaySuccess() {
        playSpeedUnlocked = true;
        LoginUserManager.getInstance().updateUserInfoFromServer();
    }

    @Override
    public void onProjectScreenBack() {
        finish();
    }


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();

        PlayerActionLoggerNewPlayer.isInBackGround = false;

        PkLog.d("nihao_debug_test", "   onResume   PumpkinStaticManager.isProjectScreenDoing :" + PumpkinStaticManager.isProjectScreenDoing);
        if (projectScreenActive || skipResume) {
        } else {
            if (copyrightVodTipLayout != null && !copyrightVodTipLayout.isShowing()) {
                if (!PlayerEpisodeUtilsPopupWindow.getInstance().dialogIsShow()) {
                    if (stateCover.mobileRemindIsShow() || player == null || PumpkinStaticManager.isProjectScreenDoing || speedPopupShowing) {
                    } else {
                        if (hdrCover != null && hdrCover.isHdrBind()) {
                            PkLog.d("nihao_debug_test", " hdr  onResume");
                            hdrCover.onResume();
                        } else {
                            if (stateCover.isHdrOr4K()) {
                                PkLog.d("nihao_debug_test", "movie 4K   onResume");
                                reloadPlayUrl();
                            } else {
                                PkLog.d("nihao_debug_test", "movie movie   onResume");
                                player.resume();
                            }
                        }
                    }
                }
            }
        }
        // Cleared after the checks, so every resume after the first one runs them.
        skipResume = false;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Portrait is requested here as well as in onPause so the window is portrait before the
     * previous screen shows.
     */
    @Override
    protected void onStop() {
        super.onStop();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PkLog.i(TAG, " test ------> onStop");
    }

    /**
     * applySubtitle switches the path only when the subtitle file has already been downloaded.
     */
    @Override
    public void onSubTitleLoadSuccess(MovieUrlResult.SubtitleUrlListDTO subtitle) {
        applySubtitle(subtitle);
    }

    @Override
    protected void showCheckAppVersionProgressDialog() {
        super.showCheckAppVersionProgressDialog();
        showProgressDialog(this);
    }

    /**
     * arg is the foreground flag; a null arg is ignored. On return, the background gap is added to
     * the total: leaving at 1000 ms and coming back at 4000 ms adds 3000. Play-record listening
     * stops in the background and restarts in the foreground.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (null == arg) {
            return;
        }
        inForeground = (Boolean) arg;
        if (inForeground) {
            long endTime = System.currentTimeMillis();
            backgroundTotalTime += endTime - backgroundStartTime;
            PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(backgroundTotalTime);
            PlayRecordManagerNewPlayer.getInstance().startListenPlayRecord(player);
        } else {
            backgroundStartTime = System.currentTimeMillis();

            // The end-of-play log needs a real position, so it is skipped while the loading view
            // is shown.
            if (!stateCover.isLoadingViewShowing()) {
                PlayerActionLoggerNewPlayer.getInstance().countDownMqttEnd(player.getCurrentPosition(), player.getDuration());
            }
            PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
        }
    }

    /**
     * Resumes only when the player reports state 4 and leaves every other state alone.
     */
    final void resumeIfPaused() {
        if (player.getState() == 4) {
            player.resume();
        }
    }

    //Pumpkin的跳转规则、充值
    final void onVipRuleClick() {
        if (PumpkinGlobal.getInstance().vipStatus == 2) {
            //跳转Pumpkin的充值 规则
            startActivity(new Intent(HorizontalActivityNewPlayer.this, WebViewActivity.class).putExtra("WEB_H5", SPUtils.getInstance().getString("PUMPKIN_RULE_URL")).putExtra("fromActivity", HorizontalActivityNewPlayer.class.getSimpleName()));
        } else if (PumpkinGlobal.getInstance().vipStatus == 3) {
            //支持Pumpkin的充值弹窗
            player.pause();
            showSeedPayDialog();
        }
    }

    /**
     * Built once; HorizontalSpeedListener gets the chosen speed.
     */
    final void showPlaySpeedPopup() {
        if (null == playSpeedPopup) {
            playSpeedPopup = new PlaySpeedPopupWindow(this);
            playSpeedPopup.setOnActionListener(new HorizontalSpeedListener(this));

        }
        playSpeedPopup.show(parentLayout);
    }

    /**
     * Built once with the list and index known at that time. Later subtitle results change the
     * fields but not an existing popup.
     */
    final void showSubtitlePopup() {
        if (null == subtitlePopup) {
            subtitlePopup = new SubtitlePopupWindow(this, subtitleUrlList, subtitleIndex);
            subtitlePopup.setOnActionListener(new HorizontalSubtitleListener(this));
        }
        subtitlePopup.show(parentLayout);
    }

    /**
     * Dismisses the recommend dialog, stops the tip timer, resets casting and releases the info
     * and action managers. It does not finish the activity, so callers call finish themselves;
     * onDestroy calls it again.
     */
    final void closePlayerAndRelease() {
        PkLog.d(TAG, "close ...");

        if (recommendDialog != null) {
            recommendDialog.dismiss();
        }

        cancelPlayTipTimer();
        if (projectScreenView != null) {
            projectScreenView.reset();
        }
        VideoInfoManagerNewPlayer.getInstance().release();
        PlayerActionLoggerNewPlayer.getInstance().release();
    }

    /**
     * Colours the sharpness name red, from character 6 to 6 plus the name length. Example: a
     * 5-character name colours 6 to 11. The length check only guarantees 8 characters, so a longer
     * name needs a tip long enough to hold it. The tip stays for 2 seconds.
     */
    final void showSharpnessSwitchTip() {
        String tip = getString(R.string.video_detail_sharpness_switchover_finish, sharpnessName);
        SpannableString ss = new SpannableString(tip);
        ColorStateList redColor = ColorStateList.valueOf(0xFFF42C2C);
        if (!TextUtils.isEmpty(ss) && ss.length() >= 8) {
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, Typeface.NORMAL, redColor, null);
            ss.setSpan(textAppearanceSpan, 6, 6 + sharpnessName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cartonTipView.setText(ss);
            showCartonTip(2000);
        }
    }

    /**
     * Only stores the category. initPlayback later reads CATEGORY_ID from the bundle again and
     * overwrites it.
     */
    void handleViewSource(String category) {
        PkLog.d(TAG, "---handleViewSource--->" + category);
        categoryId = category;
    }

    /**
     * A malformed JSON order raises JsonSyntaxException, which ends in a toast and no payment.
     */
    final void payWithWx(String wxPayParamsJson) {
        try {
            WxPayParams wxPayParams = new Gson().fromJson(wxPayParamsJson, WxPayParams.class);
            new WxPayHelper(BaseApplication.getContext(), wxPayParams).pay();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtil.showToast("下单失败，请重试~", 3000);
        }
    }

    /**
     * A shake result shows its description from the bundle and does no asynchronous init now; the
     * main film is initialised when the local clip ends. Otherwise the main film prepares in the
     * background while the clip plays.
     */
    private void initPlayerSource(boolean isShakeResult) {
        if (isShakeResult) {
            playDesc = playerBundle.getString("PLAYER_DESC", "");
            showPlayDesc(playDesc, false);
        } else {
            DataManager.getInstance().asyncInit(initParams, this, new PlaySourceSuccessCallback(this));
        }
    }

    private boolean isSeedVipStatus() {
        if (PumpkinGlobal.getInstance().vipStatus == 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 播放本地小视频，或直接初始化正片播放
     */
    void initPlayback(boolean needInitLocalFile) {
        bindLelinkCallbacks();
        PumpkinGlobal.getInstance().isEnterPlay = true;
        // 初始化播放器参数
        Bundle bundle = getIntent().getBundleExtra("PLAYER_BUNDLE_PARAMS");
        fromPageCode = bundle.getString("FROM_PAGE_CODE");
        fromSplash = bundle.getBoolean("IS_FROM_SPLASH", false);
        fromHotSearch = bundle.getBoolean("IS_FROM_HOT_SEARCH", false);
        fromCountryAllSearch = bundle.getBoolean("IS_FROM_COUNTRY_ALL_SEARCH", false);
        initSearchResult = bundle.getBoolean("IS_INIT_SEARCH_RESULT", false);
        shakeResult = bundle.getBoolean("IS_SHAKE_RESULT", false);
        categoryId = bundle.getString("CATEGORY_ID");

        updateViewSource();

        if (initParams == null) {
            initParams = (InitParams) bundle.get("PLAYER_PARAMS");
            PlayUrlUtils.MOVIE_ID = String.valueOf(initParams.getMovieId());
            PlayUrlUtils.SEASON_ID = String.valueOf(initParams.getMovieSeasonId());
            PlayUrlUtils.SERIES_ID = String.valueOf(initParams.getMovieSeriesId());
        }

        // The shake flag goes to both the parameters and the cover so start position and UI agree.
        initParams.setShakeMovie(shakeResult);
        stateCover.setShakeMovie(shakeResult);

        if (needInitLocalFile) {
            initPlayerSource(shakeResult);

            //需要播放小视频
            playType = 0;

            String path = SPUtils.getInstance().getString("LOCAL_VIDEO_PATH_NEW");
            PkLog.d("zmq_debug", "本地视频url：" + path);

            localDataSource.setData(path);
            player.play(localDataSource, 0);

            localTipRemoved = false;

            switchReceiver(0);
            scheduleTipHide();
        } else {
            initPlayerAsync();
        }

        DataManager.getInstance().setOnProgressServiceListener(new ProgressRecommendListener(this));

        VideoInfoManagerNewPlayer.getInstance().setOnPlayInfoListener(new PlayInfoListener2(this));
        // Hides the speed control when speed is locked and no main activity exists. If user info
        // is missing, the unlock state from before is kept.
        if (LoginUserManager.getInstance().getUserInfo() != null) {
            playSpeedUnlocked = LoginUserManager.getInstance().getUserInfo().playback_speed_status;

            boolean isShow = PumpkinApplication.getInstance().hasMainActivity();
            if (!playSpeedUnlocked && !isShow) {
                stateCover.setPlaySpeedIsShow(false);
            }
        }
    }

    /**
     * The parameter, not the field, chooses the cover. Example: 1 adds stateCover and removes the
     * local and HDR covers. Values other than 0, 1 and 2 change nothing, and the playType field is
     * never updated here.
     */
    void switchReceiver(int playType) {
        PkLog.d(TAG, "setReceiver:   " + playType);
        if (playType == smallVideoTypeValue) {
            player.addReceiver(localTypeReceiverKey, smallVideoCover);
            player.removeReceiver(movieTypeReceiverKey, false);
            player.removeReceiver(hdrTypeReceiverKey, false);
        } else if (playType == mainFilmTypeValue) {
            player.addReceiver(movieTypeReceiverKey, stateCover);
            player.removeReceiver(localTypeReceiverKey, false);
            player.removeReceiver(hdrTypeReceiverKey, false);
        } else if (playType == payTypeValue) {
            player.addReceiver(hdrTypeReceiverKey, hdrCover);
            player.removeReceiver(localTypeReceiverKey, false);
            player.removeReceiver(movieTypeReceiverKey, false);
        }
    }

    /**
     * Builds a new view-source id from the entry flags and category and binds it to the action
     * logger.
     */
    private void updateViewSource() {
        viewSourceId = PlayerActionLoggerNewPlayer.getInstance().createViewSources(false, fromSplash, fromHotSearch, fromCountryAllSearch, categoryId, initSearchResult, false);
        PlayerActionLoggerNewPlayer.getInstance().bindViewSource(viewSourceId);
    }

    /**
     * For vipStatus 2, a small video gets category -42 with log type 5, and a small video with a
     * film gets -43. For vipStatus 3, a small video gets -37 with log type 5, and anything else
     * gets -40. Other statuses keep the category. The view source is rebuilt every time.
     */
    private void updateCategoryForVip(boolean isSmallVideo, boolean hasMovie) {
        if (isPumpkinVipStatus()) {
            if (isSmallVideo) {
                PlayerActionLoggerNewPlayer.getInstance().log_type = "5";
                categoryId = "-42";

            } else if (hasMovie) {
                categoryId = "-43";

            }
        } else if (isSeedVipStatus()) {
            if (isSmallVideo) {
                PlayerActionLoggerNewPlayer.getInstance().log_type = "5";
                categoryId = "-37";

            } else {
                categoryId = "-40";

            }
        }

        updateViewSource();
    }

    /**
     * Shows the warning with no hide timer, and only for non-local playback with text.
     */
    final void showPlayDesc(String playDesc, boolean isLocalAction) {
        PkLog.d(TAG, "checkPlayDesc " + playDesc);
        if (!isLocalAction) {
            if (!TextUtils.isEmpty(playDesc)) {
                videoWarningView.setVisibility(View.VISIBLE);
                videoWarningView.setText(playDesc);
            }
        }
    }

    /**
     * PayTypeCallback receives the goods key so the buy dialog can be opened for it once the types
     * arrive.
     */
    private void loadPayTypeList(String video_id) {
        showProgressDialog(this);
        RequestManager.get_pay_type_list(new PayTypeCallback(this, video_id));
    }

    /**
     * Keeps the speed popup's number in step with the player; type only labels the log line.
     */
    void applyPlaySpeed(float value, String type) {
        PkLog.d(TAG, type + "---setPumpkinViewSpeed--->" + value);

        player.setSpeed(value);

        if (playSpeedPopup != null) {
            playSpeedPopup.setNumer(value);
        }
    }

    /**
     * Prepares and starts the main film from the init result. The start position comes from the
     * shake play length, or from saved progress by movie id for films or by series id for
     * episodes. Any failure while the source is set up or played goes to the error collector, and
     * the rest of the method still runs.
     */
    void handleInitResult(PumpkinDataInterface result) {
        //进行媒体库播放
        PlayRecordManagerNewPlayer.getInstance().startListenPlayRecord(player);
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("handleInitResult");
        int seriesNumber = 0;
        PlayRecordManagerNewPlayer.getInstance().setLive(false);

        boolean isSmallVideo = result.isSmallVideoData();
        boolean isSeries = result.isSeries();

        PkLog.d(TAG, "isSeries: " + isSeries);

        currentDataSource.setSeries(isSeries);
        //获取播放起始位置
        if (initParams.isShakeMovie()) {
            savedPosition = initParams.getPlay_length();
        } else if (!isSeries) {
            savedPosition = PlayRecordManagerNewPlayer.getInstance().getSavedProgress(initParams.getMovieId());
        } else {
            savedPosition = PlayRecordManagerNewPlayer.getInstance().getSavedProgress(initParams.getMovieSeriesId());
        }

        stateCover.setStartPosition(savedPosition);

        dataSource = result.getPumpkinDataSource();
        stateCover.setDataSource(dataSource);

        try {
            String url = (String) result.getPumpkinDataSource().getCurrentUrl();
            PkLog.d("zmq_test", "---播放地址-->" + url);
            // A URL inside the app's external data folder is treated as cached playback.
            if (!TextUtils.isEmpty(url) && url.contains("Android/data/cn.belrafen.cinema")) {
                stateCover.setCache(true);
            } else {
                stateCover.setCache(false);
            }
            // Attaches the main-film cover; playType itself was already set by initPlayerAsync.
            switchReceiver(1);

            stateCover.setTitle(dataSource.title);
            stateCover.setMovieId(String.valueOf(dataSource.idFlag));
            stateCover.setTrailerId(String.valueOf(dataSource.trailerId));

            currentDataSource.setMovieId(dataSource.idFlag);
            //码率
            currentDataSource.setRate(DataTransferStation.getInstance().getResolutionByName(SPUtils.getInstance().getString("default_chip_rate")));
            currentDataSource.setStartPos((int) savedPosition);
            currentDataSource.setData(url);
            //相关设置
            currentDataSource.setDefaultPlayUrl(url);
            currentDataSource.updateAliParams(url);

            player.play(currentDataSource, FLAG_TWO);

        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }
        DataTransferStation.getInstance().setSmallVideoData(isSmallVideo);
        PkLog.d(TAG, "asyncInit isSmallVideo = " + isSmallVideo);

        updateCategoryForVip(isSmallVideo, result.isSmallVideoDataAndHasMovie());

        mbLayout.setVisibility(View.GONE);

        //剧集的情况
        if (isSeries) {
            // For a series, other screens are asked to reload detail data for the playing episode
            // and season. The episode list is then loaded with the current episode number, which
            // stays 0 when either is missing.
            PumpkinSeries pumpkinSeries = DataTransferStation.getInstance().getNowPlaySeries();

            if (pumpkinSeries != null && DataTransferStation.getInstance().getNowPlaySeason() != null) {
                seriesNumber = DataTransferStation.getInstance().getNowPlaySeries().getsNo();
                sendBroadcast(new Intent("reload_movie_detail_data")
                        .putExtra("castSeriesId", pumpkinSeries.getsId())
                        .putExtra("castSeasonId", DataTransferStation.getInstance().getNowPlaySeason().getsEid()));
            }
            DataManager.getInstance().instancePumpkinSeriesList(new NewPlayerSeriesCallback(this, seriesNumber));

            MovieDetailEntity.MovieSeasonEntity movieSeasonEntity = DataTransferStation.getInstance().getNowServicePlaySeason();
            if (movieSeasonEntity != null) {
                if (ProjectScreenManager.getInstance().isProjectScreenDoing()) {
                    showPlayDescTip(movieSeasonEntity.play_desc, result.getPumpkinDataSource().isCacheFilm);
                }
            }
        } else {
            if (DataTransferStation.getInstance().getMovieDetail() != null
                    && ProjectScreenManager.getInstance().isProjectScreenDoing()) {
                showPlayDescTip(DataTransferStation.getInstance().getMovieDetail().play_desc, result.getPumpkinDataSource().isCacheFilm);
            }
        }
    }

    /**
     * Shows the play description only when the PLAY_DESC_OPEN preference is 1, and hides it
     * otherwise. The time comes from PLAY_DESC_TIME, with 0 treated as 3 seconds: a value of 5
     * gives a 5000 ms timer ticking each second.
     */
    private void showPlayDescTip(String playDesc, boolean isLocalAction) {
        PkLog.d(TAG, "checkPlayDesc " + playDesc);
        if (!isLocalAction) {
            if (!TextUtils.isEmpty(playDesc)) {
                if (SPUtils.getInstance().getInt("PLAY_DESC_OPEN") == 1) {
                    videoWarningView.setVisibility(View.VISIBLE);
                    videoWarningView.setText(playDesc);
                    //播放提示的时间
                    int playTipTimeInterval = SPUtils.getInstance().getInt("PLAY_DESC_TIME");
                    playTipTimeInterval = (playTipTimeInterval == 0) ? (3) : playTipTimeInterval;
                    new NewPlayerHideTimer(this, playTipTimeInterval * 1000, 1000L).start();
                } else {
                    videoWarningView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only codes 2 and 4 show a toast; other codes pass silently.
     */
    void showPlayError(int error) {
        switch (error) {
            case 2:
                ToastUtil.showToast(getResources().getString(R.string.net_error_check_net), 2000);
                break;

            case 4:
                ToastUtil.showToast(getResources().getString(R.string.get_movie_url_error), 2000);
                break;

            default:
                break;
        }
    }

    /**
     * Colours vodEndTime red after leftTime. Example: a 4-character leftTime and a 5-character
     * vodEndTime colour characters 4 to 9. Any earlier timer is cancelled first, and
     * NewPlayerTextTimer runs for renew_play_vod_tip_time with one-second ticks.
     */
    void showVodTipText(String leftTime, String vodEndTime) {
        isPumpkinPlay = true;
        cancelPlayTipTimer();
        //小视频倒计时
        String leftTimeValue = leftTime + vodEndTime;

        ColorStateList redColor = ColorStateList.valueOf(0xFFF42C2C);

        SpannableString vodTipValue = new SpannableString(leftTimeValue);

        TextAppearanceSpan endTimeSpan = new TextAppearanceSpan(null, Typeface.NORMAL, Typeface.NORMAL, redColor, null);

        vodTipValue.setSpan(endTimeSpan, leftTime.length(), leftTime.length() + vodEndTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        smallVideoTipView.setText(vodTipValue);

        playTipTimer = new NewPlayerTextTimer(this, PumpkinAppGlobal.getInstance().renew_play_vod_tip_time, 1000L, vodEndTime).start();

    }

    /**
     * Each call posts its own hide runnable after delayedTime. Two quick calls hide the tip at the
     * first delay.
     */
    void showCartonTip(long delayedTime) {
        cartonTipView.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new NewPlayerHideRunnable(this), delayedTime);
    }

    /**
     * Makes characters 9 to 13 of the repair tip clickable, but only when the text is at least 13
     * characters long.
     */
    final SpannableString buildCatonRepairTip() {
        PlayRepairClickListener clickListener = new PlayRepairClickListener(this);

        String tip = getResources().getString(R.string.pla_video_caton_repair_tip);
        SpannableString ss = new SpannableString(tip);
        if (!"".equals(ss) && ss.length() >= 13) {
            ss.setSpan(new Clickable(clickListener), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 8s后隐藏播放提示文案
     */
    final void scheduleTipHide() {
        mainHandler.sendEmptyMessageDelayed(MSG_CODE_1015, 8000L);
    }

    /**
     * 下单成功后重新初始化正片播放
     */
    final void onOrderSuccess() {
        isPumpkinPlay = false;
        if (buyTypeDialog != null) {
            buyTypeDialog.dismiss();
        }
        if (copyrightVodTipLayout != null) {
            copyrightVodTipLayout.setVisibility(View.GONE);
        }
        stateCover.showLoadingView();
        PlayerActionLoggerNewPlayer.getInstance().log_type = "1";
        EventBus.getDefault().post(new MessageEvent("ACTION_REFRESH_TEXT"));
        PkLog.d(TAG, "HorizontalActivity  orderSuccess");
        PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, player.getCurrentPosition(), player.getDuration());
        initPlayback(false);
    }

    /**
     * 播放结束处理：小视频续播正片、版权提示或播放下一集
     */
    final void onPlayComplete() {
        PkLog.d(TAG, "playComplete    playType  :" + playType);
        PkLog.d("frameEvent_play", "LOCAL onComplete  \uff1a" + (playType == 0 ? "\u5c0f\u89c6\u9891" : "\u6b63\u7247"));
        int currentPlayType = playType;
        if (currentPlayType != payTypeValue) {
            if (currentPlayType == smallVideoTypeValue) {
                if (!localTipRemoved) {
                    PkLog.d(TAG, "\u672c\u5730\u5c0f\u89c6\u9891\u6587\u4ef6\u64ad\u653e\u5b8c\u6210   \u5012\u8ba1\u65f6\u79fb\u9664");
                    mainHandler.removeMessages(MSG_CODE_1015);
                    localTipRemoved = true;
                    videoWarningView.setVisibility(View.GONE);
                    // True when the asynchronous init already filled currentDataSource during the
                    // clip, so it plays at once with the main cover.
                    if (currentDataSource.isDataSourceComplete()) {
                        PkLog.d("frameEvent_play", "\u7535\u89c6\u5267\u7eed\u64ad ");
                        playType = mainFilmTypeValue;
                        switchReceiver(1);
                        player.play(currentDataSource, FLAG_TWO);
                    } else {
                        PkLog.d("frameEvent_play", "\u6b63\u7247\u7535\u5f71\u7eed\u64ad ");
                        initPlayerAsync();
                    }
                }
            } else if (currentPlayType == mainFilmTypeValue) {
                PkLog.d("zmq_test", "onComplete() \u64ad\u653e\u5b8c\u6210... isSmallVideo  :" + smallVideoPlaying);
                if (smallVideoPlaying) {
                    MovieDetailEntity movieDetail = DataTransferStation.getInstance().getMovieDetail();
                    if (movieDetail == null) {
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        return;
                    }
                    if (!DataManager.Util.hasTypeData(movieDetail.demand_movie_type_list)) {
                        closePlayerAndRelease();
                        finish();
                        return;
                    }
                    if (!DataManager.Util.support(movieDetail.demand_movie_type_list)) {
                        showCopyrightUpdateDialog();
                        return;
                    }
                    boolean onlySupportPayVod = DataManager.Util.isOnlySupportPayVod(movieDetail.demand_movie_type_list);
                    if (onlySupportPayVod) {
                        CopyrightPayVodTipMessage message = new CopyrightPayVodTipMessage();
                        DemandMovieType type = DataManager.Util.getType(movieDetail.demand_movie_type_list, "R");
                        if (type != null) {
                            message.setMoney(type.getProduct_price());
                            message.setMoneyDesc(type.getProduct_price_desc());
                            copyrightVodTipLayout.show(message);
                        }
                    } else {
                        CopyrightTipMessage message = new CopyrightTipMessage();
                        try {
                            DemandMovieType type = DataManager.Util.getType(movieDetail.demand_movie_type_list, "R");
                            if (type != null) {
                                new DecimalFormat("0.00");
                                message.setSupportPay(String.valueOf(type.getProduct_price_desc()));
                            }
                            DemandMovieType seedType = DataManager.Util.getType(movieDetail.demand_movie_type_list, "S");
                            if (seedType != null) {
                                message.setPumpkinNeedCount(seedType.getSeed_price());
                            }
                            message.setPumpkinCount(UserInfoGlobal.getInstance().getPumpkinSeedNum());
                            copyrightVodTipLayout.show(message);
                        } catch (Exception e) {
                            PkLog.d(TAG, String.valueOf(e));
                        }
                    }
                    // The layout's buttons are wired after showing so they act on this activity
                    // and this detail.
                    copyrightVodTipLayout.getCancelOrBackView().setOnClickListener(new NewPlayerExitClickListener(this));
                    copyrightVodTipLayout.getGoOnPlayView().setOnClickListener(new HorizontalTrailerClickListener(this, onlySupportPayVod, movieDetail));
                    copyrightVodTipLayout.getTv_pay().setOnClickListener(new NewPlayerTrailerClickListener(this, movieDetail));
                    copyrightVodTipLayout.getBtn_re_play().setOnClickListener(new NewPlayerNetworkClickListener(this));
                } else if (DataTransferStation.getInstance().isMovie()) {
                    onMoviePlayFinished();
                } else if (stateCover.getChangeSeriesWindowNew().getSeriesGridView().isLastSeries()) {
                    onMoviePlayFinished();
                } else {
                    PkLog.d("frameEvent_play", "---next episode---isFromCache--->" + isFromCache);
                    // The choice popup appears unless auto-next is already set or the film came
                    // from cache.
                    if (!PlayerEpisodeUtils.getInstance().getIsPlayNextEpisode() && !isFromCache) {
                        PlayerEpisodeUtilsPopupWindow.getInstance().choiceItem(this, new EpisodePopupListener(this));
                    } else {
                        autoPlayNext = false;
                        PlayerEpisodeUtils.getInstance().addRecordTimes();
                        stateCover.playNextSeries(true);
                    }
                }
            }
        }
    }

    /**
     * 购买方式弹窗（微信、支付宝）
     */
    void showBuyTypeDialog(String money, boolean supportWxPay, boolean supportAliPay) {
        if (buyTypeDialog == null) {
            buyTypeDialog = new BuyTypeDialog(this, R.style.pumpkin_vod_dialog_style);
        }
        buyTypeDialog.setCancelable(false);
        BuyTypeDialog.PayTypeTipMessage message = new BuyTypeDialog.PayTypeTipMessage();
        message.setMovieName(DataTransferStation.getInstance().getMovieDetail().movie_name);
        DemandMovieType type = DataManager.Util.getType(DataTransferStation.getInstance().getMovieDetail().demand_movie_type_list, "R");
        if (type == null) {
            return;
        }
        new DecimalFormat("0.00");
        message.setPrice(String.valueOf("\u00a5" + type.getProduct_price_desc()));
        buyTypeDialog.setSupportAliPay(supportAliPay).setSupportWxPay(supportWxPay).show(message);
        buyTypeDialog.setOnclickListener(new NewPlayerBuyTypeListener(this, type, money));
    }

    /**
     * Only goodsId and payType are sent; the cover's loading view stays until
     * ExchangeResultCallback answers.
     */
    private void showExchangeMessage(int goodsId, String payType, String money, int wechatSelectType, int wechatDialogType, int playerId, int sourcePlayType) {
        stateCover.loading.show();
        RequestManager.get_exchange_msg(goodsId, payType, new ExchangeResultCallback(this, this, payType));
    }

    private void createSeedExchangeOrder(String productPrice, String productCode, String goodsKey) {
        createExchangeOrder(productPrice, productCode, goodsKey, "SEED");
    }

    /**
     * orderLoadingView covers the screen while ExchangeOrderCallback waits; the user id is sent as
     * a string.
     */
    final void createExchangeOrder(String productPrice, String productCode, String goodsKey, String payType) {
        orderLoadingView.setVisibility(View.VISIBLE);
        ExchangeOrderRequestBody body = new ExchangeOrderRequestBody();
        body.setGoods_key(goodsKey);
        body.setPay_type(payType);
        body.setProduct_code(productCode);
        body.setProduct_price(productPrice);
        body.setUser_id(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
        RequestManager.create_exchange_order(body, new ExchangeOrderCallback(this, payType));
    }

    /**
     * 分享播放截图
     */
    final void shareScreenShot(Activity activity, SHARE_MEDIA media, String title, String content, String url, String shareText, String thumbUrl, String extraInfo) {
        String path = ScreenShotChooseView.WX_SHARE_PATH;
        File file = new File(path);
        if (!file.exists()) {
            stateCover.hideScreenShotChooseView();
            ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.share_fail), 2000);
            return;
        }
        UMImage image = new UMImage(activity, file);
        image.setThumb(new UMImage(activity, file));
        new ShareAction(activity).withMedia(image).withText(shareText).setPlatform(media).setCallback(shareListener).share();
    }

    /**
     * Builds cast parameters with the current time as a string and the film's saved progress, cast
     * to int, as the start point.
     */
    void startProjectScreen(int movieId, boolean actionByProjectScreen, String projectUrl, boolean isCacheFilm, String movieName, long duration, LelinkServiceInfo info) {
        PkLog.d("project_screen_tag",
                "---movieId--->" + movieId + "\n---actionByProjectScreen--->" + actionByProjectScreen + "\n---projectUrl--->" + projectUrl
                + "\n---isCacheFilm--->" + isCacheFilm + "\n---movieName--->" + movieName + "\n---duration--->" + duration);
        ProjectScreenParams params = new ProjectScreenParams(initParams, String.valueOf(System.currentTimeMillis()), movieName, projectUrl,
                String.valueOf(duration), info, (int) PlayRecordManagerNewPlayer.getInstance().getSavedProgress(movieId));
        projectScreenView.setData(params, this, false, isCacheFilm);
    }

    @Override
    protected boolean isPassiveModeCheck() {
        return true;
    }

    /**
     * Field initialisers run at construction, before onCreate, so bindLelinkCallbacks always finds
     * these listeners set.
     */
    private IUIUpdateListener uiUpdateListener = new NewPlayerProjectScreenListener(this);

    private IConnectListener connectListener = new PlayerConnectListener(this);

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Kept current by update() from the app-state observer.
     */
    boolean inForeground = true;

    /**
     * Starts at 1 and is replaced by the default language type from onDefaultSubTitleLoadSuccess.
     */
    int subtitleIndex = 1;


    /**
     * For each entry marked default, the local file name is the last URL segment before any query.
     * Example: ".../sub/zh.srt?sig=1" becomes dirPath plus "zh.srt". If several entries are
     * default, the last one wins. Style is 18 sp text with 23 dp top and bottom padding.
     */
    private void applySubtitleList(List<MovieUrlResult.SubtitleUrlListDTO> subtitleUrlList) {
        this.subtitleUrlList = subtitleUrlList;

        String dirPath = getExternalFilesDir(null) + File.separator;

        for (MovieUrlResult.SubtitleUrlListDTO subtitleUrlListDTO : subtitleUrlList) {
            if (subtitleUrlListDTO.getDefaultStatus() == 1) {
                String subtitleUrl[] = subtitleUrlListDTO.getSubtitleUrl().split("/");
                player.setSrtFilePath(dirPath + subtitleUrl[subtitleUrl.length - 1].split("\\?")[0]);
                SubtitlesSignView.StyleSetter styleSetter = new SubtitlesSignView.StyleSetter();
                styleSetter.setTextSize(AppUtil.sp2px(this, 18));
                styleSetter.setTextColor(getResources().getColor(R.color.color_efefef));
                styleSetter.setTopPadding(AppUtil.dp2px(this, 23));
                styleSetter.setBottomPadding(AppUtil.dp2px(this, 23));
                player.setSubtitlesStyle(styleSetter);
                subtitleLoaded = true;
            }
        }
    }

    /**
     * Points the player at the downloaded file, named the same way as in applySubtitleList, only
     * when it exists.
     */
    private void applySubtitle(MovieUrlResult.SubtitleUrlListDTO subtitle) {
        String dirPath = getExternalFilesDir(null) + File.separator;
        String subtitleUrl[] = subtitle.getSubtitleUrl().split("/");
        if (SDCardHelper.isFileExist(dirPath + subtitleUrl[subtitleUrl.length - 1].split("\\?")[0])) {
            player.setSrtFilePath(dirPath + subtitleUrl[subtitleUrl.length - 1].split("\\?")[0]);
        }

    }

    /**
     * Shown over the video when someone nearby asks to watch this movie together (MQTT 231).
     */
    WatchTogetherDialogView watchTogetherView;

    /**
     * MQTT 231: someone asks to watch the playing movie together. The ask is shown over the video.
     */
    public void dealMqtt231(String content) {
        try {
            NearByPeopleWatchTogegherEntity entity = GsonInstance.getGson().fromJson(content, NearByPeopleWatchTogegherEntity.class);
            if (watchTogetherView == null) {
                watchTogetherView = new WatchTogetherDialogView(this, null);
                parentLayout.addView(watchTogetherView);
            }
            watchTogetherView.setVisibility(View.VISIBLE);
            watchTogetherView.setData(entity, "P0116", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MQTT 232: the answer to this device's request to join a lover hall. On agreement the play log is
     * closed and the hall is joined; a refusal is shown as a toast.
     */
    public void dealMqtt232(String content) {
        try {
            NearByPeopleRefuseEntity refuseEntity = GsonInstance.getGson().fromJson(content, NearByPeopleRefuseEntity.class);
            if (!AphClientIdManager.getInstance().getClientId().equals(refuseEntity.getDevice_id())) {
                return;
            }
            EventBus.getDefault().post(new MessageEvent("JOIN_LOVER_HALL_SUCCESS"));
            final NearByPeopleRefuseEntity.ContentBean answer = refuseEntity.getContent();
            if (!"1".equals(answer.getAgree())) {
                ToastUtil.showToast("\u5f88\u9057\u61be\uff0cTA\u62d2\u7edd\u4e86\u4f60\u7684\u52a0\u5165");
                return;
            }
            if (TextUtils.isEmpty(answer.getChannel_id())) {
                return;
            }
            PlayerLogCreater.stopPlayLogNumber4();
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", UserInfoGlobal.getInstance().getUserId() + "");
            params.put("channel_id", answer.getChannel_id());
            params.put("friend_user_id", answer.getMaster_id());
            HttpUtilForRetrofitKt.getApiServiceInstance().join_lover_channel(params).enqueue(new BaseRetrofitCallBack<LoverFriendsPostJoinEntity>() {
                @Override
                public void onSuccess(Call<LoverFriendsPostJoinEntity> call, Response<LoverFriendsPostJoinEntity> response, LoverFriendsPostJoinEntity entity) {
                    VCLogGlobal.getInstance().setActionLog("LF1|" + UserInfoGlobal.getInstance().getUserId() + "|", answer.getMaster_id() + "|" + answer.getChannel_id());
                    IntentUtil.INSTANCE.jumpToLoverFriendActivity(HorizontalActivityNewPlayer.this, answer.getChannel_id(), "-154");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MQTT 233: the asker withdrew the invitation, so the ask over the video goes away.
     */
    public void dealMqtt233() {
        if (watchTogetherView != null) {
            watchTogetherView.hideView();
        }
    }

    /**
     * Shows the close-friend notice before the player leaves for the lover hall (MQTT 217).
     */
    public void addFriendCover(ReceiveOpenLoverFriendsHall entity, CloseFriendCover.OnNotificationFinish onNotificationFinish) {
        player.removeReceiver("close_friend", false);
        LoverLogManager.INSTANCE.reportNewPlayerJumpToLoverFriends();
        CloseFriendCover closeFriendCover = new CloseFriendCover(this);
        player.addReceiver("close_friend", closeFriendCover);
        closeFriendCover.setOnNotificationFinish(new FilmExperienceCloseFriendListener(onNotificationFinish));
        closeFriendCover.setData(entity);
    }

    /**
     * This player holds no activity (campaign) view.
     */
    public boolean activityIsShow() {
        return false;
    }

    /**
     * True while the movie is cast to another screen.
     */
    public boolean isScreen() {
        return projectScreenActive;
    }

    /**
     * True only when the state cover and its screenshot view exist and that view is visible.
     */
    public boolean screenChooseViewIsShow() {
        return stateCover != null && stateCover.getScreenShotView() != null
                && stateCover.getScreenShotView().getVisibility() == View.VISIBLE;
    }

    /**
     * False when the state cover has not been built yet.
     */
    public boolean mobileRemindIsShow() {
        return stateCover != null && stateCover.mobileRemindIsShow();
    }

    /**
     * This player holds no other-app-jump try-play view.
     */
    public boolean otherJumpTryPlayViewIsShow() {
        return false;
    }

    /**
     * Log type "1" identifies this player in the base class's logging.
     */
    @Override
    protected String getLogType() {
        return "1";
    }


    @Override
    protected boolean isNeedListenerQuickClick() {
        return true;
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override
    protected boolean openListener() {
        return true;
    }
}
