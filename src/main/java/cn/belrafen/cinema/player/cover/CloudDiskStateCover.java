/*
 * Drives the touch controls layered over a cloud-disk video. It shows the top and bottom control
 * bars, the play/pause button, the screen lock, the loading screen, the mobile-data warning and
 * two status bars, and turns taps, drags and swipes into seek, pause, resume and speed requests to
 * the shared player. The playlist is fetched page by page, from the cloud-disk API or from the
 * friend-share manager, into playList. Each page is scanned for playId, and the next page is
 * requested through the file-list popup until the file is found, which fixes currentIndex for the
 * next and episode buttons. Player events, receiver events, timer ticks, network changes and
 * system broadcasts all update the same views, while the progressUpdateEnabled, screenLocked and
 * fileStartPositions fields carry state between those callbacks. setActivity must be called before
 * any popup, receiver or network check that needs the activity, and onDestroy undoes its receiver
 * registration.
 */
package cn.belrafen.cinema.player.cover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welrafen.entity.PlayStatusMessage;
import cn.welrafen.utils.SharedUtils;
import cn.welrafen.vd.PumpkinVideoViewUtils;
import cn.welrafen.view.BottomControlLinearLayout;
import cn.welrafen.view.CustomMobilePlayToast;
import cn.welrafen.view.LockScreenAnimLinearLayout;
import cn.welrafen.view.MobileWarningLayoutNewPlayer;
import cn.welrafen.view.PlayPauseAnimView;
import cn.welrafen.view.TopControlRelativeLayout;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity;
import cn.belrafen.cinema.activity.clouddisk.util.FriendSharePlayerManager;
import cn.belrafen.cinema.activity.pds.data.PdsRepository;
import cn.belrafen.cinema.activity.videoplay.CloudDiskPlayer;
import cn.belrafen.cinema.entity.clouddisk.CloudDiskFriendSharePlayListEntity;
import cn.belrafen.cinema.entity.clouddisk.CloudDiskPlayList;
import cn.belrafen.cinema.entity.pip.PipCloudPlayerParams;
import cn.belrafen.cinema.entity.player.CloudPlayRateBaseEntity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.pip.BelrafenPipWindow;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.NetSpeedLoadingView;
import cn.belrafen.cinema.player.PlayerLogCreater;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.player.UsualPlayer;
import cn.belrafen.cinema.pumpkin_log.CastScreenLogManager;
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.VolumeBrightnessView;
import cn.belrafen.cinema.view.player.tip.formal.SkipTitleTipView;
import cn.belrafen.cinema.view.popup_window.FileListPopupWindowForCloudDisk;
import cn.belrafen.cinema.view.popup_window.PlaySpeedPopupWindowForCloudDisk;
import cn.belrafen.cinema.view.popup_window.RateListPopupWindowForCloudDisk;
import cn.belrafen.cinema.view.statusbar_view.PlayerStatusBarView;
import cn.belrafen.cinema.view.video_control.drag_progress.FullDragProgressView;
import cn.belrafen.cinema.view.video_control.preview.BelrafenPreviewVideoSeekView;
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewSeekViewChangeListener;

import com.aliyun.player.bean.InfoCode;
import com.belrafen.base.player.log.PLog;
import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.base.player.receiver.PlayerStateGetter;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.netspeed.SystemInternetSpeedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Besides being a control cover, the class receives timer ticks for the progress bar, click events
 * for every button wired in initView, and network callbacks once onReceiverBind adds it to the
 * shared network observer.
 */
public
class CloudDiskStateCover
        extends BaseControlCover
        implements OnTimerUpdateListener,
                   View.OnClickListener,
                   NetObserver
{

    private static final int DEFAULT_DELAY_MS = 1000;
    /**
     * Stored in scrollStatus during a horizontal swipe; onSeekToForHorizontalScrollEnd checks for
     * the same value 1 before reporting the swipe.
     */
    public static final int MOVE_LEFT_RIGHT_MODE = 1;
    public static final int DRAG_PROGRESS_MODE = 2;
    View contentView;
    /**
     * Written as 2 when the buffering spinner starts, 0 on the resume event and 1 on the pause
     * event; it is public so other classes can read it.
     */
    public int mPlayState;
    public BottomControlLinearLayout layout_bottom;
    public NetSpeedLoadingView centerNetLoadingView;
    /**
     * Position of the playing file in playList, with -1 meaning it has not been located yet.
     * markCurrentFile, updateFileListIndex and the file-list popup's choose callback set it, and
     * playNext and the button visibility logic read it.
     */
    int currentIndex = -1;
    private boolean screenLocked;
    /**
     * Latest gesture value, stored so the end-of-gesture callback can report the final volume
     * level.
     */
    private float volumePercent;
    /**
     * Latest gesture value, stored so the end-of-gesture callback can report the final brightness
     * level.
     */
    private float brightnessPercent;
    private ImageView playOrPauseButton;
    private TextView nextButton;
    private TextView lockButton;
    private TextView dramaButton;
    private TextView subtitleButton;
    private TextView speedText;
    private TextView definitionText;
    private TextView batteryText;
    private TextView titleText;
    private TextView currentPositionText;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private ImageView loadingBackButton;
    private TextView internetSpeedText;
    private ImageView projectScreenButton;
    private View pipButton;
    private ImageView backButton;
    private TextView subtitleFullScreenText;
    private ProgressBar bottomProgressBar;
    private CheckBox soundCheckBox;
    private RelativeLayout parentLayout;
    private VolumeBrightnessView volumeView;
    private VolumeBrightnessView brightnessView;
    private LockScreenAnimLinearLayout lockScreenLayout;
    private RelativeLayout loadingLayout;
    private CustomMobilePlayToast mobilePlayToast;
    private MobileWarningLayoutNewPlayer mobileWarningLayout;
    private TextView playSpeedRemindText;
    private RateListPopupWindowForCloudDisk rateListPopup;
    private FileListPopupWindowForCloudDisk fileListPopup;
    private PlaySpeedPopupWindowForCloudDisk playSpeedPopup;
    private PlayPauseAnimView playPauseAnimView;
    private RelativeLayout centerLayout;
    private PlayerStatusBarView lockStatusBar;
    private PlayerStatusBarView statusBarView;
    private BelrafenPreviewVideoSeekView seekView;
    private FullDragProgressView dragProgressView;
    private TopControlRelativeLayout topControlLayout;
    private View preferencesView;
    private PumpkinBaseActivity activity;
    private JumpSharePreviewFileEntity shareInfo;
    private UserInfo userInfo;
    private CloudDiskStateListener stateListener;
    /**
     * File id of the playing item, set through setId and compared with each list item's file id in
     * markCurrentFile; with the empty default no item matches.
     */
    private String playId = "";
    private String viewSource;
    /**
     * Folder whose files are listed; when it is null or empty, loadFileList asks for the "root"
     * folder instead.
     */
    private String fileParentId = "";
    private String sessionId;
    /**
     * Paging cursor from the most recent list response; an empty value means the server has no
     * further page, which ends the search in findFileOrLoadNext.
     */
    private String nextMarker = "";
    /**
     * Set once the user picks any speed in the speed popup and never cleared here; read through
     * isChangedSpeed.
     */
    private boolean speedChanged = false;
    /**
     * Maps a file id to the playback position saved just before a definition (rate) switch. The
     * prepared event uses it as the start position for the same file, and the seek-complete event
     * removes it.
     */
    private Map<String, Integer> fileStartPositions = new HashMap<>();
    /**
     * Gate for onTimerUpdate: false while the user drags the seek bar or swipes horizontally, so
     * timer ticks do not move the bar under the finger; set true again on touch release, prepared
     * and seek complete.
     */
    private boolean progressUpdateEnabled = true;
    /**
     * Controls whether a long press switches to double speed; updated through isEnableTwiceSpeed
     * from the speed-permission check.
     */
    private boolean twiceSpeedEnabled = true;
    private boolean supportThumb;
    private PlayerLogCallback logCallback;
    /**
     * Key under which the cast-screen cover is added to and removed from the shared player, so
     * both calls must use the same value.
     */
    private String screenTvKey = "SCREEN_TV_KEY";
    private ScreenTvCover screenTvCover;
    /**
     * Set to 1 by both the horizontal swipe and the seek-bar drag overlay; starts at -1 so no
     * swipe report is made before any drag.
     */
    private int scrollStatus = -1;
    /**
     * Time in elapsedRealtime milliseconds of the last accepted button click, used by the
     * one-second debounce in onClick.
     */
    private long lastClickTime = 0;
    /**
     * Set when a network error stopped playback without connectivity, so the warning's continue
     * button rebuilds playback instead of only resuming.
     */
    private boolean networkError = false;
    public final String TAG = "HorizontalStateCover_tag";
    private boolean previewMode = false;
    /**
     * Speed last chosen in the speed popup, passed back to the next popup so it opens with that
     * speed selected.
     */
    private float playSpeed = 1.0F;
    /**
     * Accumulated playlist across pages: the first page replaces its contents and later pages
     * append to it.
     */
    private List<CloudDiskPlayList.ContentBean.ItemsBean> playList = new ArrayList<>();
    private final FriendSharePlayerManager friendSharePlayerManager = new FriendSharePlayerManager();
    /**
     * True when the cover is built for a player reopened from the picture-in-picture window;
     * onReceiverBind then shows a finished video at full progress.
     */
    private boolean isFromPip;

    /**
     * Host callbacks for actions the cover cannot perform itself: switching definition or file,
     * showing the cast cover, finishing after the last file, and leaving the screen.
     */
    public
    interface
    CloudDiskStateListener
    {
        void chooseRate(CloudPlayRateBaseEntity cloudPlayRateBaseEntity);

        void choosePlayFile(CloudDiskPlayList.ContentBean.ItemsBean cloudPlayFilesBaseEntity);

        void addScreenCover();

        void playCompleteFinish();

        void onBack();
    }

    /**
     * Reporting hooks for user actions; each call site in this class checks the callback for null
     * before calling it.
     */
    public
    interface
    PlayerLogCallback
    {
        void reportDoubleClick();

        void reportClickLock(boolean lockState);

        void reportSingleClickSimple();

        void reportClickBackLog();

        void reportClickNext();

        void reportClickEpisodes();

        void reportClickEpisodesItem();

        void reportSpeedBn();

        void reportClickArticulationBn();

        void reportClickPauseAndPlay(boolean b);

        void reportClickProgressBar();

        void reportMoveAndLeft();

        void reportSelectSpeed(float    speedNumber);

        void reportSelectArticulation(String  definitionText);

        void reportMoveLight(float lightValueModify);

        void switchScreen();

        void reportMoveProgressBar(long seekPosition);

        void reportMoveVoice(float volumnModify);
    }

    /**
     * Only stores the picture-in-picture flag; the views are created later by onCreateCoverView.
     */
    public
    CloudDiskStateCover(
            Context context,
            boolean isFromPip
                       )
    {
        super(context);
        this.isFromPip = isFromPip;
        PkLog.d("HorizontalStateCover_tag","addNetObserver");
    }

    /**
     * Looks up every control in the inflated layout and attaches click, seek and switch listeners;
     * every other method that touches these fields depends on it having run first, which
     * onCreateCoverView ensures.
     */
    private
    void initView(View parent)
    
    {
        currentPositionText = parent.findViewById(R.id.player_bottom_current_position);
        layout_bottom = parent.findViewById(R.id.layout_bottom);
        topControlLayout = parent.findViewById(R.id.layout_top);
        centerLayout = parent.findViewById(R.id.cover_new_player_center_layout);
        seekView = parent.findViewById(R.id.bottom_seek_progress);
        playOrPauseButton = parent.findViewById(R.id.cover_main_play_or_pause);
        nextButton = parent.findViewById(R.id.tv_next);
        totalTimeText = parent.findViewById(R.id.total);
        speedText = parent.findViewById(R.id.tv_speed);
        subtitleButton = parent.findViewById(R.id.tv_subtitle);
        soundCheckBox = parent.findViewById(R.id.ic_player_top_sound);
        definitionText = parent.findViewById(R.id.tv_definition);
        bottomProgressBar = parent.findViewById(R.id.bottom_progress);
        backButton = parent.findViewById(R.id.back);
        titleText = parent.findViewById(R.id.title);
        currentTimeText = parent.findViewById(R.id.video_current_time);
        batteryText = parent.findViewById(R.id.battery_text);
        lockButton = parent.findViewById(R.id.tv_lock);
        lockScreenLayout = parent.findViewById(R.id.ll_locak_srceen);
        centerNetLoadingView = parent.findViewById(R.id.cover_main_player_loading);
        mobilePlayToast = parent.findViewById(R.id.tv_mobile_play_toast);
        mobileWarningLayout = parent.findViewById(R.id.mobile_warning_layout);
        playSpeedRemindText = parent.findViewById(R.id.tv_play_speed_remind);
        playPauseAnimView = parent.findViewById(R.id.play_pause_anim_view);
        dramaButton = parent.findViewById(R.id.tv_drama);
        loadingLayout = parent.findViewById(R.id.layout_loading);
        // The back button and speed text belong to the loading layout, so they are looked up
        // inside it rather than in the whole cover.
        loadingBackButton = loadingLayout.findViewById(R.id.loading_rl_left_button);
        internetSpeedText = loadingLayout.findViewById(R.id.loading_internetspeed_tv);
        statusBarView = parent.findViewById(R.id.psbv_status);
        lockStatusBar = parent.findViewById(R.id.psbv_status_lock);
        dragProgressView = parent.findViewById(R.id.fpv_drag_progress);
        brightnessView = parent.findViewById(R.id.movie_brightness_seekbar);
        // The same indicator class serves both gestures; the flag tells one instance to act as the
        // brightness display and the other as the volume display.
        brightnessView.setVolume(false);
        volumeView = parent.findViewById(R.id.movie_volume_seekbar);
        volumeView.setVolume(true);
        preferencesView = parent.findViewById(R.id.ic_player_top_preferences);
        projectScreenButton = parent.findViewById(R.id.iv_project_screen_tv);
        showProjectScreenButton();
        preferencesView.setVisibility(View.GONE);
        subtitleFullScreenText = parent.findViewById(R.id.tv_subtitle_full_screen);
        pipButton = parent.findViewById(R.id.iv_cloud_disk_play_pip);
        pipButton.setOnClickListener(this);
        pipButton.setVisibility(View.VISIBLE);
        titleText.setSingleLine(true);
        backButton.setOnClickListener(this);
        lockScreenLayout.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        dramaButton.setOnClickListener(this);
        loadingBackButton.setOnClickListener(this);
        playOrPauseButton.setOnClickListener(this);
        definitionText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        projectScreenButton.setOnClickListener(this);
        // Pushes the current network type into both status bars right away, because the observer
        // callbacks only fire on later changes.
        updateNetworkState(PumpkinNetObserved.getInstance().getNowNetType());
        // The warning layout is shared by the mobile-data prompt and the network-error prompt, and
        // this listener handles both of its buttons.
        mobileWarningLayout.setMobileListener(new MobileWarningLayoutNewPlayer.MobileListener()
        {
            @Override
            public
            void
            clickBack()
            {
                clickForLog(1,"player_click_back_mobile_net");
                mobileWarningLayout.hide();
                if (null != stateListener)
                {
                    stateListener.onBack();
                }
                if (null != logCallback)
                {
                    logCallback.reportClickBackLog();
                }
            }
            
            @Override
            public
            void
            clickContinuePlay(int pagetype)
            {
                clickForLog(1, "player_click_continue_play");
                PLog.d("HorizontalStateCover_tag", "clickContinuePlay" + pagetype);
                // After this flag is saved, nowNetIsMobile, checkMobileRemind and the -99050 event
                // show only the small toast instead of pausing behind the warning.
                SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true);
                // Page type 2 is the type onErrorEvent gives the no-network prompt; in that case
                // playback was stopped, so it has to be rebuilt rather than resumed.
                if (pagetype == 2 || networkError)
                {
                    networkError = false;
                    mobileWarningLayout.setVisibility(View.GONE);
                    mobilePlayToast.show();
                    restartPlayback();
                }
                else
                {
                    /**
                     * 刷新播放器（4 为暂停状态）
                     */
                    if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4)
                    {
                        requestResume(null);
                    }
                    mobileWarningLayout.setVisibility(View.GONE);
                    mobilePlayToast.show();
                }
            }
        });
        /**
         * 进度条变化监听
         */
        final TextView currTime  = parent.findViewById(R.id.tv_curr_time);
        // Seek bar touches run in this order: touch start freezes timer updates, touch move
        // updates labels and the drag overlay, the user-end callback re-enables updates, and touch
        // end performs the seek.
        seekView.addTouchChangeListener(new BelrafenPreviewSeekViewChangeListener()
        {
            
            private int lastSeekProgress = 0;
            private boolean isClickSeek  = false;
            
            @Override
            public
            void
            onTouchStart(@Nullable
                                 BelrafenPreviewVideoSeekView mSeekView)
            {
                PkLog.d(TAG, "---onTouchStart--->");
                /**
                 * 拖动期间不根据播放进度更新进度条
                 */
                progressUpdateEnabled = false;
                // Records the progress at touch start; touch move overwrites it with each
                // user-driven position.
                lastSeekProgress = mSeekView.getProgress();
                cancelHideUi();
            }
            
            @Override
            public
            void
            onTouchEnd(@NotNull
                               BelrafenPreviewVideoSeekView mSeekView)
            {
                // Converts the bar's 0–100 percentage to milliseconds, for example 40 percent of a
                // 120000 ms video seeks to 48000 ms.
                dismissProgressDialog();
                PkLog.d(TAG, "---onTouchEnd--->");
                // While the mobile-data warning is visible the release does not seek or schedule
                // hiding, so playback stays paused behind the prompt.
                if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                hideUiLater();
                int seekTime = 0;
                if (getPlayerStateGetter() != null) {
                    seekTime = mSeekView.getProgress() * getPlayerStateGetter().getDuration() / 100;
                }
                PkLog.d("nihao_zmq", "time ："+seekTime);
                // Seeks never go below 500 ms; a release at 0 percent therefore seeks to 500 ms.
                if (seekTime < 500) {
                    seekTime = 500;
                }
                if (isClickSeek) {
                    // 点击seek了
                    isClickSeek = false;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("int_data", seekTime);
                requestSeek(bundle);
            }
            
            @Override
            public
            void
            onTouchMove(@NotNull
                                BelrafenPreviewVideoSeekView mSeekView,
                        int currProgress,
                        boolean formUser)
            {
                PkLog.d(TAG, "---onTouchMove--->");
                long duation = 0;
                if (getPlayerStateGetter() != null) {
                    duation = getPlayerStateGetter().getDuration();
                }
                // Uses long arithmetic for the preview time, for example progress 25 of a 200000
                // ms video gives 50000 ms, capped at the duration for display.
                long seekTime = currProgress * duation / 100;
                long showTime = seekTime;
                if (showTime > duation) {
                    showTime = duation;
                }
                String pStr = PumpkinVideoViewUtils.stringForTime(seekTime);
                String dStr = PumpkinVideoViewUtils.stringForTime(duation);
                // Only user-driven moves show the large drag overlay; programmatic progress
                // changes only refresh the time labels below.
                if (formUser) {
                    showProgressDialog(pStr, showTime, dStr, duation);
                    lastSeekProgress = currProgress;
                }
                // 播放完毕（状态 6）且位置为 0 时不更新时间
                if (SinglePlayer.get().getState() != 6 || showTime != 0) {
                    currTime.setText(pStr);
                    currentPositionText.setText(pStr);
                    updateTimeText(showTime, duation);
                }
            }
            
            @Override
            public
            void
            onTouchEndFormUser(@NotNull
                                       BelrafenPreviewVideoSeekView mSeekView,
                               boolean isClickProgress)
            {
                PkLog.d(TAG, "---onTouchEndFormUser--->");
                // Timer ticks may move the bar again from here; isClickSeek becomes true only when
                // the release was not a tap on the bar.
                progressUpdateEnabled = true;
                isClickSeek = !isClickProgress;
            }
            
            @Override
            public
            void
            onTouchStartForLog(@Nullable
                                       BelrafenPreviewVideoSeekView mSeekView)
            {
                // A touch that begins here is treated as a click-seek until onTouchEndFormUser
                // decides otherwise.
                isClickSeek = true;
                if (logCallback != null) {
                    logCallback.reportClickProgressBar();
                }
            }
            
            @Override
            public
            void
            onTouchEndForLog(@NonNull
                                     BelrafenPreviewVideoSeekView mSeekView)
            {
                if (logCallback != null) {
                    int seekTime = 0;
                    if (getPlayerStateGetter() != null) {
                        // Computes the seek target the same way as onTouchEnd, so the reported
                        // position equals the requested one except for the 500 ms minimum.
                        seekTime = mSeekView.getProgress() * getPlayerStateGetter().getDuration() / 100;
                    }
                    logCallback.reportMoveProgressBar(seekTime);
                }
            }
        });
        // The sound switch only forwards its new state; the SoundSwitchListener class reverts it
        // when there is no connection.
        soundCheckBox.setOnCheckedChangeListener(new SoundSwitchListener());
    }
    
    private
    void
    showProjectScreenButton()
    {
        projectScreenButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * Loads a drawable and sizes it to its intrinsic width and height so it can be placed beside
     * button text.
     */
    private
    Drawable
    getDrawableWithBounds(int drawableResource)
    {
        Drawable   backButtonArrowDrawable = getContext().getResources()
                                                         .getDrawable(drawableResource);
        if (backButtonArrowDrawable != null) {
            backButtonArrowDrawable.setBounds(0,
                                              0,
                                              backButtonArrowDrawable.getIntrinsicWidth(),
                                              backButtonArrowDrawable.getIntrinsicHeight());
        }
        return backButtonArrowDrawable;
    }
    
    /**
     * Writes the position and the total, prefixing the total with a slash so the two labels read
     * as position/total.
     */
    private
    void
    updateTimeText(
            long currentTime,
            long totalTime)
    {
        currentPositionText.setText(PumpkinVideoViewUtils.stringForTime(currentTime));
        totalTimeText.setText("/" + PumpkinVideoViewUtils.stringForTime(totalTime));
    }
    
    /**
     * Registered by register and removed by unRegister; it mirrors battery, charging and clock
     * changes to both the normal status bar and the one shown while the screen is locked.
     */
    private BroadcastReceiver systemEventReceiver = new BroadcastReceiver()
    {
        @Override
        public
        void
        onReceive(
                Context context,
                Intent intent)
        {
            String act = intent.getAction();
            if (act == null) {
                return;
            }
            switch (act) {
                case Intent.ACTION_BATTERY_CHANGED:
                    // level and scale come from the battery broadcast, defaulting to 0 and 100; a
                    // nonzero plugged extra also marks both bars as charging.
                    int level = intent.getIntExtra("level", 0);
                    int scale = intent.getIntExtra("scale", 100);
                    statusBarView.setPowerInfo(level, scale);
                    lockStatusBar.setPowerInfo(level, scale);
                    if (intent.getIntExtra("plugged", 0) != 0) {
                        statusBarView.setPowerInfoConnected();
                        lockStatusBar.setPowerInfoConnected();
                    }
                    
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    statusBarView.setPowerInfoConnected();
                    lockStatusBar.setPowerInfoConnected();
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    statusBarView.setPowerInfoDisconnected();
                    lockStatusBar.setPowerInfoDisconnected();
                    break;
                // Minute ticks, time zone changes and manual time changes all just refresh the
                // clocks.
                case Intent.ACTION_TIME_TICK:
                case Intent.ACTION_TIMEZONE_CHANGED:
                case Intent.ACTION_TIME_CHANGED:
                    updateStatusBarClock();
                    break;
            }
        }
    };
    
    private
    void
    updateStatusBarClock()
    {
        statusBarView.setTimeClockUpdate();
        lockStatusBar.setTimeClockUpdate();
    }
    
    /**
     * Reuses an existing popup by resetting and refreshing it; only the first call creates one,
     * using the nextMarker and currentIndex current at that moment. activity must already be set.
     */
    private
    void
    initFileListPopup()
    {
        if (fileListPopup != null) {
            fileListPopup.resetAnim();
            fileListPopup.init(activity);
            fileListPopup.updateData();
            return;
        }
        fileListPopup = new FileListPopupWindowForCloudDisk(activity, nextMarker, currentIndex, false, true);
        fileListPopup.setOnActionListener(new FileListPopupWindowForCloudDisk.OnActionListener()
        {
            
            @Override
            public
            void
            choosePlayFile(CloudDiskPlayList.ContentBean.ItemsBean cloudPlayFilesBaseEntity,
                           int i, boolean isPlayNext)
            {
                // isPlayNext is false for a user's pick from the list, so only user picks are
                // reported as episode-item clicks.
                if(!isPlayNext){
                    if (null != logCallback) {
                        logCallback.reportClickEpisodesItem();
                    }
                    playList.indexOf(cloudPlayFilesBaseEntity);
                }
                
                // Without a working network the choice is dropped with a toast and currentIndex
                // stays unchanged.
                if (!NetworkUtil.isNetworkValidate(activity)) {
                    ToastUtil.showToast(R.string.not_have_net, 2000);
                    return;
                }
                
                // Picking the file that is already playing does nothing.
                if (currentIndex == i) {
                    return;
                }
    
                PlayerLogCreater.stopPlayLogNumber4();
                // currentIndex is updated before the host switches files, so playNext and the
                // button visibility already see the new position.
                currentIndex = i;
    
                if (stateListener != null) {
                    stateListener.choosePlayFile(cloudPlayFilesBaseEntity);
                }
            }
    
            @Override
            public
            void
            requestNextPagedata(String nextMarker)
            {
                // The popup asks for another page with the last cursor; loadFileList then appends
                // that page to playList.
                loadFileList(nextMarker);
            }
    
            @Override
            public
            void
            postShow()
            {
    
            }
    
            @Override
            public
            void
            dismiss()
            {
    
            }
        });
        fileListPopup.resetAnim();
    }
    
    /**
     * For example, with 5 files and currentIndex 4 the next button hides; with one file the
     * episode button hides. When opened from a collection both are always hidden.
     */
    private
    void
    updateNextAndDramaVisibility()
    {
        int size = playList.size();
        if (playList != null && currentIndex == size - 1) {
            nextButton.setVisibility(View.GONE);
        }
        else {
            nextButton.setVisibility(View.VISIBLE);
        }
        if (!fromCollection) {
            if (size == 1) {
                dramaButton.setVisibility(View.GONE);
            }
            else {
                dramaButton.setVisibility(View.VISIBLE);
            }
        }
        else {
            nextButton.setVisibility(View.GONE);
            dramaButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * A new popup is built on every open; choosing a speed updates the label, remembers it in
     * playSpeed and applies it to the player.
     */
    private
    void
    showPlaySpeedPopup()
    {
        playSpeedPopup = new PlaySpeedPopupWindowForCloudDisk(activity, false, true);
        playSpeedPopup.setOnActionListener(new PlaySpeedPopupWindowForCloudDisk.OnActionListener()
        {
            @Override
            public
            void
            choosePlaySpeed(float speedNumber)
            {
                if (null != logCallback) {
                    logCallback.reportSelectSpeed(speedNumber);
                }
                playSpeed = speedNumber;
                // Normal speed shows the plain speed label instead of a number; any other speed
                // shows its value, for example 1.5 becomes "1.5".
                if (speedNumber == 1.0f) {
                    setPlaySpeedText("倍速");
                }
                else {
                    setPlaySpeedText(speedNumber + "");
                }
                speedChanged = true;
                SinglePlayer.get().setSpeed(speedNumber);
            }
            
            @Override
            public
            void
            postShow()
            {
    
            }
    
            @Override
            public
            void
            dismiss()
            {
    
            }
        });
        playSpeedPopup.setNumer(playSpeed);
        playSpeedPopup.show(parentLayout);
    }
    
    /**
     * 网络状态发生变化的回调
     *
     * @param isConnect true 表示通了
     */
    @Override
    public
    void
    netChange(boolean isConnect)
    {
        // Refreshes the status bar icons for any change; connect and disconnect need no other
        // handling here because the mobile and Wi-Fi callbacks handle the prompts.
        PkLog.d(TAG, "netChange     available:" + isConnect);
        updateNetworkState(PumpkinNetObserved.getInstance().getNowNetType());
        if (!isConnect) {
            dismissNetTip();
        }
    }
    
    /**
     * 切换到移动网络
     */
    @Override
    public
    void
    nowNetIsMobile()
    {
        // The mobile network type is written as "0" and Wi-Fi as "1"; the same codes are compared
        // in checkMobileRemind and onReceiverBind.
        PkLog.d(TAG, "nowNetIsMobile");
        updateNetworkState("0");
        
        // Once the user has accepted mobile playback only the toast appears; otherwise the warning
        // shows the current file size and playback pauses if the player is in state 3.
        if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
            mobilePlayToast.show();
        }
        else {
            PlayStatusMessage msg = new PlayStatusMessage();
            msg.setBtnText("继续播放");
            msg.setVideoSize(getClaritySize());
            mobileWarningLayout.show(msg);
            // 3 为播放状态
            if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 3) {
                requestPause(null);
            }
        }
        dismissNetTip();
    }
    
    @Override
    public
    void
    nowNetIsWifi()
    {
        // On Wi-Fi a player paused in state 4 resumes, and any mobile warning still on screen is
        // hidden.
        updateNetworkState("1");
        getView();
        if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4) {
            requestResume(null);
        }
        if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
            mobileWarningLayout.hide();
        }
        showProjectScreenButton();
    }
    
    private
    void
    updateNetworkState(String nowNetType)
    {
        statusBarView.setNetworkStateUpdate(nowNetType);
        lockStatusBar.setNetworkStateUpdate(nowNetType);
    }
    
    /**
     * 获取当前清晰度的 size
     */
    private
    String
    getClaritySize()
    {
        // Returns an empty string when the player manager has no play info or no current entry, so
        // the warning can still be built without a size.
        if (PlayerManager.Companion.get().getPlayInfo() == null) {
            return "";
        }
        if (PlayerManager.Companion.get().getPlayInfo().getCurrentPlayInfo() == null) {
            return "";
        }
        return PlayerManager.Companion.get().getPlayInfo().getCurrentPlayInfo().getMedia_size();
    }
    
    public
    void
    showSubtitle(String text)
    {
        subtitleFullScreenText.setVisibility(View.VISIBLE);
        subtitleFullScreenText.setText(text);
    }
    
    public
    void
    hideSubtitle()
    {
        subtitleFullScreenText.setVisibility(View.GONE);
    }
    
    private
    void
    hideBottomProgress(boolean isShow)
    {
        bottomProgressBar.setVisibility(View.GONE);
    }
    
    /**
     * The icon shows the action a tap would take: the stop icon while playing, the play icon while
     * paused.
     */
    private
    void
    updatePlayPauseIcon(boolean isPlaying)
    {
        if (isPlaying) {
            playOrPauseButton.setImageResource(R.drawable.icon_player_stop);
        }
        else {
            playOrPauseButton.setImageResource(R.drawable.icon_player_play);
        }
    }
    
    /**
     * Hides the control bars, shows the full loading layer and starts the network speed sampler
     * whose readings fill the speed text; the prepared event ends the sampler.
     */
    public
    void
    showLoadingView()
    {
        dismissControlerView();
        contentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        SystemInternetSpeedUtils.getInstance().start(getContext(), new SystemInternetSpeedUtils.InternetSpeedCallBack()
        {
            @Override
            public
            void
            returnSpeedValue(long speedValue)
            {
                PkLog.d("nihao", "网速：" + AppUtil.FormetFileSize(speedValue));
                internetSpeedText.setText(AppUtil.FormetFileSize(speedValue));
            }
        });
    }
    
    /**
     * In portrait the icons sit above the button text and in landscape to the left of it; the cast
     * cover is also told about the orientation change.
     */
    public
    void
    updateBottomIcon(boolean isLandscape)
    {
        if (!isLandscape) {
            nextButton.setCompoundDrawablesWithIntrinsicBounds(null,
                                                               getDrawableWithBounds(R.drawable.icon_player_next),
                                                               null,
                                                               null);
            dramaButton.setCompoundDrawablesWithIntrinsicBounds(null,
                                                                getDrawableWithBounds(R.drawable.icon_player_drama),
                                                                null,
                                                                null);
            lockButton.setCompoundDrawablesWithIntrinsicBounds(null,
                                                               getDrawableWithBounds(R.drawable.icon_player_unlocking),
                                                               null,
                                                               null);
            subtitleButton.setCompoundDrawablesWithIntrinsicBounds(null,
                                                                   getDrawableWithBounds(R.drawable.icon_player_subtitle),
                                                                   null,
                                                                   null);
            speedText.setCompoundDrawablesWithIntrinsicBounds(null,
                                                              getDrawableWithBounds(R.drawable.icon_player_speed),
                                                              null,
                                                              null);
            definitionText.setCompoundDrawablesWithIntrinsicBounds(null,
                                                                   getDrawableWithBounds(R.drawable.icon_player_definition),
                                                                   null,
                                                                   null);
        }
        else {
            nextButton.setCompoundDrawablesWithIntrinsicBounds(getDrawableWithBounds(R.drawable.icon_player_next),
                                                               null,
                                                               null,
                                                               null);
            dramaButton.setCompoundDrawablesWithIntrinsicBounds(getDrawableWithBounds(R.drawable.icon_player_drama),
                                                                null,
                                                                null,
                                                                null);
            lockButton.setCompoundDrawablesWithIntrinsicBounds(getDrawableWithBounds(R.drawable.icon_player_unlocking),
                                                               null,
                                                               null,
                                                               null);
            subtitleButton.setCompoundDrawablesWithIntrinsicBounds(getDrawableWithBounds(R.drawable.icon_player_subtitle),
                                                                   null,
                                                                   null,
                                                                   null);
            speedText.setCompoundDrawablesWithIntrinsicBounds(getDrawableWithBounds(R.drawable.icon_player_speed),
                                                              null,
                                                              null,
                                                              null);
            definitionText.setCompoundDrawablesWithIntrinsicBounds(getDrawableWithBounds(R.drawable.icon_player_definition),
                                                                   null,
                                                                   null,
                                                                   null);
        }
        if (screenTvCover != null) {
            screenTvCover.changeOrientation();
        }
    }
    
    /**
     * Closes the speed and file-list popups if either is on screen; the rate popup is not touched
     * here.
     */
    public
    void
    hidePopupWindow()
    {
        if (playSpeedPopup != null && playSpeedPopup.isShowing()) {
            playSpeedPopup.dismiss();
        }
        if (fileListPopup != null && fileListPopup.isShowing()) {
            fileListPopup.dismiss();
        }
    }
    
    /**
     * While loading, the spinner replaces the center button and mPlayState becomes 2. When loading
     * ends, the button comes back only if the top bar is showing, which keeps it in step with the
     * other controls.
     */
    public
    void
    controlLoadingAndPlayUI(boolean isShowLoading)
    {
        if (isShowLoading) {
            mPlayState = 2;
            centerNetLoadingView.startLoading();
            playOrPauseButton.setVisibility(View.INVISIBLE);
        }
        else {
            centerNetLoadingView.stopLoading();
            if (topControlLayout.isShowing()) {
                playOrPauseButton.setVisibility(View.VISIBLE);
            }
            else {
                playOrPauseButton.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    public
    void
    setPlaySpeedText(String text)
    {
        speedText.setText(text);
    }
    
    public
    void
    setPlaySpeedRemindIsShow(boolean isShow)
    {
        playSpeedRemindText.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    
    /**
     * The rate popup is rebuilt each time, so its list always comes from the current data source.
     */
    private
    void
    showRatePopup()
    {
        initRatePopup();
        rateListPopup.show(parentLayout);
    }
    
    /**
     * Shows the bars and center button only when the screen is not locked, then always removes the
     * lock layer and schedules auto-hide.
     */
    private
    void
    unlockAndShowUi()
    {
        if (!screenLocked) {
            topControlLayout.show();
            layout_bottom.show();
            playOrPauseButton.setVisibility(View.VISIBLE);
            hideBottomProgress(false);
        }
        controlLockUI(false);
        hideUiLater();
    }
    
    /**
     * Locking hides the center button and shows the lock status bar and unlock layer; unlocking
     * hides both lock elements but does not show the bars.
     */
    private
    void
    controlLockUI(boolean isLock)
    {
        if (isLock) {
            playOrPauseButton.setVisibility(View.INVISIBLE);
            lockStatusBar.setVisibility(View.VISIBLE);
            lockScreenLayout.show();
        }
        else {
            lockStatusBar.setVisibility(View.GONE);
            lockScreenLayout.hide();
        }
    }
    
    /**
     * Builds a fresh rate popup from the current data source's rate list; it runs on every
     * prepared event and before every rate popup is shown.
     */
    private
    void
    initRatePopup()
    {
        rateListPopup = new RateListPopupWindowForCloudDisk(activity, false, true);
        rateListPopup.setOnActionListener(new RateListPopupWindowForCloudDisk.OnActionListener()
        {
            @Override
            public
            void
            chooseRate(CloudPlayRateBaseEntity cloudPlayRateBaseEntity)
            {
                if (!NetworkUtil.isNetworkValidate(activity)) {
                    ToastUtil.showToast(R.string.not_have_net, 2000);
                }
                else {
                    // The selection is reported only when an entry was actually passed in.
                    if (cloudPlayRateBaseEntity != null) {
                        if (null != logCallback) {
                            logCallback.reportSelectArticulation(cloudPlayRateBaseEntity.getResolution());
                        }
                    }
                    // When the host listener exists, the current position is saved under the
                    // current file id before the host switches the stream. When the new stream
                    // prepares with the same file id, that position becomes its start position.
                    if (stateListener != null) {
                        /**
                         * 保存切换前的开始播放位置，之后有用
                         */
                        if (SinglePlayer.get()
                                        .getMDataSource() != null) {
                            fileStartPositions.put(SinglePlayer.get()
                                                               .getMDataSource()
                                                               .getFileId(),
                                                   SinglePlayer.get()
                                                               .getCurrentPosition());
                        }
                        SinglePlayer.get()
                                    .addChangeRateLookTime();
                        stateListener.chooseRate(cloudPlayRateBaseEntity);
                    }
                }
            }
    
            @Override
            public
            void
            postShow()
            {
            
            }
    
            @Override
            public
            void
            dismiss()
            {
            
            }
        });
        rateListPopup.setData(SinglePlayer.get()
                                          .getMDataSource()
                                          .getCloudPlayRateList());
    }
    
    private
    void
    dismissNetTip()
    {
    }
    
    /**
     * Runs after each prepared event. On mobile data it shows either the toast or a type-1 warning
     * and pauses; on Wi-Fi it makes sure the cast button is visible.
     */
    public
    void
    checkMobileRemind()
    {
        if (PumpkinNetObserved.getInstance()
                              .getNowNetType()
                              .equals("0")) {
            dismissNetTip();
            if (SPUtils.getInstance()
                       .getBoolean("IS_SHOW_MOBILE_REMIND",
                                   false))
            {
                mobilePlayToast.show();
            }
            else {
                PlayStatusMessage msg = new PlayStatusMessage();
                msg.setBtnText("继续播放");
                msg.setType(1);
                msg.setVideoSize(getClaritySize());
                mobileWarningLayout.show(msg);
                requestPause(null);
            }
        }
        else if (PumpkinNetObserved.getInstance()
                                   .getNowNetType()
                                   .equals("1")) {
            showProjectScreenButton();
        }
    }
    
    /**
     * 更新顶部，底部，中间的控件的隐藏和显示
     */
    public
    void
    clickScreen()
    {
        // Taps are ignored while the loading layer or the mobile warning covers the screen.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        playOrPauseButton.setVisibility(centerNetLoadingView.isLoading() ? View.INVISIBLE : View.VISIBLE);
        boolean isPumpkinVod = false;
        if (PlayerManager.Companion.get().getPlayInfo() != null) {
            isPumpkinVod = PlayerManager.Companion.get().getPlayInfo().isPumpkinVod();
        }
        // If the bars are visible this tap hides them; the lock layer is cleared only after the
        // bottom bar's hide animation has finished.
        if (topControlLayout.isShowing()) {
            topControlLayout.hide();
            playOrPauseButton.setVisibility(View.GONE);
            layout_bottom.hide(new BottomControlLinearLayout.OnAnimationEndListener()
            {
                @Override
                public
                void
                animationEnd()
                {
                    controlLockUI(false);
                    hideBottomProgress(true);
                }
            });
        }
        else {
            // While locked, a tap toggles only the unlock layer and never brings back the bars.
            if (screenLocked) {
                playOrPauseButton.setVisibility(View.INVISIBLE);
                hideBottomProgress(true);
                if (lockScreenLayout != null) {
                    controlLockUI(!lockScreenLayout.isShowing());
                }
            }
            else {
                topControlLayout.show();
                layout_bottom.show();
                playOrPauseButton.setVisibility(View.VISIBLE);
                hideBottomProgress(false);
                controlLockUI(false);
            }
            // For the play type flagged by the player manager, definition, speed, episode,
            // subtitle and sound controls are hidden; otherwise the speed button follows the
            // user's speed permission.
            if (isPumpkinVod) {
                definitionText.setVisibility(View.GONE);
                speedText.setVisibility(View.GONE);
                dramaButton.setVisibility(View.GONE);
                subtitleButton.setVisibility(View.GONE);
                soundCheckBox.setVisibility(View.GONE);
            }
            else {
                setPlaySpeedStatus(false);
            }
        }
    }
    
    /**
     * Reuses onHideUiActionRun, which calls clickScreen only when something is showing, so the
     * call hides the controls and never shows them.
     */
    public
    void
    dismissControlerView()
    {
        onHideUiActionRun();
    }
    
    public
    View
    getContentView()
    {
        return contentView;
    }
    
    /**
     * Does nothing when there is no state getter; state 4 leads to resume and any other state
     * leads to pause.
     */
    private
    void
    togglePlayPause()
    {
        PlayerStateGetter state = getPlayerStateGetter();
        if (state == null) {
            return;
        }
        playOrPause(state.getState() == 4);
    }
    
    private
    void
    playOrPause(boolean isStart)
    {
        if (isStart) {
            requestResume(null);
        }
        else {
            requestPause(null);
        }
    }
    
    /**
     * hasNextEpisode and hasEpisodeList both return true, so both buttons appear here unless the
     * player was opened from a collection.
     */
    private
    void
    updateBottomButtonVisibility()
    {
        if (!fromCollection) {
            boolean hasNextVideo   = hasNextEpisode();
            boolean isHasDramaList = hasEpisodeList();
            nextButton.setVisibility(hasNextVideo
                                     ? View.VISIBLE
                                     : View.GONE);
            dramaButton.setVisibility(isHasDramaList
                                      ? View.VISIBLE
                                      : View.GONE);
        }
        else {
            nextButton.setVisibility(View.GONE);
            dramaButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * Registers the system receiver on the activity, so setActivity must run before it; unRegister
     * removes it in onDestroy.
     */
    private
    void
    register()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        activity.registerReceiver(systemEventReceiver,
                                  filter);
    }
    
    
    /**
     * Stores the host activity used by popups, network checks and the receiver, then registers for
     * battery and clock broadcasts.
     */
    public
    void
    setActivity(PumpkinBaseActivity activity)
    {
        this.activity = activity;
        register();
    }
    
    public
    void
    setCloudDiskStateListener(CloudDiskStateListener cloudDiskStateListener)
    {
        stateListener = cloudDiskStateListener;
    }
    
    public
    void
    setLayout_parent(RelativeLayout layout_parent)
    {
        parentLayout = layout_parent;
    }
    
    /**
     * A null shareInfo makes loadFileList use the cloud-disk API, and a non-null one the
     * friend-share request; from a collection no list is loaded and both list buttons are hidden.
     */
    public
    void
    getFilePlayList(JumpSharePreviewFileEntity shareInfo, String file_parent_id)
    {
        /**
         * 查看分享进入的会给 shareInfo 赋值
         */
        this.shareInfo = shareInfo;
        if (fromCollection) {
            dramaButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
        else {
            dramaButton.setVisibility(View.VISIBLE);
            // An empty marker requests the first page, which replaces any earlier list contents.
            loadFileList("");
        }
    }
    
    /**
     * Returns 1 for a visible view and 0 for a hidden or null one.
     */
    public
    int
    viewIsShow(View targetView)
    {
        if (targetView == null) {
            return 0;
        }
        if (targetView.getVisibility() == View.VISIBLE) {
            return 1;
        }
        else {
            return 0;
        }
    }
    
    private
    void
    removeScreenTvReceiver()
    {
        SinglePlayer.get()
                    .removeReceiver(screenTvKey, false);
    }
    
    /**
     * Creates the popup first so the fetched page can be handed to it, then fetches one page of up
     * to 200 items from the folder or from the share.
     */
    private
    void
    loadFileList(final String nextMarker)
    {
        PkLog.d("nihao_zmq", "---getFileListData   marker--->" + nextMarker);
        initFileListPopup();
        if (shareInfo == null) {
            String loadMarker = "root";
            if (fileParentId != null && !fileParentId.equals("")) {
                loadMarker = fileParentId;
            }
            /**
             * 云盘
             */
            HttpUtilForRetrofitKt.getApiServiceInstance()
                                          .getCloudPlayList(PdsRepository.INSTANCE.getDriverId(),
                                                                     loadMarker,
                                                                     "200",
                                                                     nextMarker)
                                          .enqueue(new BaseRetrofitCallBack<CloudDiskPlayList>()
                                          {
                                              @Override
                                              public
                                              void
                                              onSuccess(@NotNull
                                                                Call<CloudDiskPlayList> call, @NotNull
                                                                Response<CloudDiskPlayList> response, CloudDiskPlayList body)
                                              {
                                                  CloudDiskPlayList.ContentBean data = body.getContent();
                                                  // An empty page returns early without changing
                                                  // nextMarker, so the search for the current file
                                                  // stops there.
                                                  if (null == data.getItems() || data.getItems()
                                                                                     .size() == 0) {
                                                      return;
                                                  }
                                                  String getNextMarker = data.getNext_marker();
                                                  CloudDiskStateCover.this.nextMarker = getNextMarker;
                                                  // This nextMarker is the request's parameter, not
                                                  // the field updated just above, so an empty value
                                                  // here means the first page was requested and the
                                                  // list is replaced rather than appended.
                                                  if (nextMarker == null || nextMarker.length() == 0) {
                                                      playList.clear();
                                                      playList.addAll(data.getItems());
                                                      if (fileListPopup != null) {
                                                          fileListPopup.setNextMarker(getNextMarker);
                                                          fileListPopup.setData(playList);
                                                      }
                                                  }
                                                  else {
                                                      playList.addAll(data.getItems());
                                                      if (fileListPopup != null) {
                                                          fileListPopup.setNextMarker(getNextMarker);
                                                          fileListPopup.setData(playList);
                                                      }
                                                  }
                                                  if (fileListPopup != null) {
                                                      // More pages are offered in the popup only when the
                                                      // response carried a non-empty cursor.
                                                      fileListPopup.setLoadMoreDataStatus(!getNextMarker.equals(""));
                                                  }
                                                  // Continues the search for the playing file with the
                                                  // newly stored cursor, which may trigger another
                                                  // page request.
                                                  findFileOrLoadNext(CloudDiskStateCover.this.nextMarker);
                                              }
                                          });
        }
        else {
            /**
             * 分享
             */
            friendSharePlayerManager.requestSharePlayerList(activity,
                                                            true,
                                                            nextMarker,
                                                            shareInfo,
                                                            new Function1<CloudDiskFriendSharePlayListEntity, Unit>()
                                                            {
                                                                @Override
                                                                public
                                                                Unit
                                                                invoke(CloudDiskFriendSharePlayListEntity bean)
                                                                {
                                                                    if (null == bean.getContent()
                                                                                    .getItems() || bean.getContent()
                                                                                                       .getItems()
                                                                                                       .size() == 0)
                                                                    {
                                                                        return null;
                                                                    }
                                                                    String getNextMarker = bean.getContent()
                                                                                               .getNext_marker();
                                                                    CloudDiskStateCover.this.nextMarker = getNextMarker;
                                                                    // As in the cloud path, this tests the requested
                                                                    // marker parameter rather than the stored field.
                                                                    if (nextMarker == null || nextMarker.length() == 0) {
                                            
                                                                        PkLog.d("nihao_zmq", "---获取第一页的数据   nextMarker--->" + getNextMarker);
                                                                        playList.clear();
                                                                        playList.addAll(bean.getContent()
                                                                                            .getItems());
                                                                        if (fileListPopup != null) {
                                                                            fileListPopup.setNextMarker(getNextMarker);
                                                                            fileListPopup.setData(playList);
                                                                        }
                                                                    }
                                                                    else {
                                                                        PkLog.d("nihao_zmq", "---添加第二页   nextMarker--->" + getNextMarker);
                                                                        playList.addAll(bean.getContent()
                                                                                            .getItems());
                                                                        if (fileListPopup != null) {
                                                                            fileListPopup.setNextMarker(getNextMarker);
                                                                            fileListPopup.setData(playList);
                                                                        }
                                                                    }
                                                                    if (fileListPopup != null) {
                                                                        fileListPopup.setLoadMoreDataStatus(!getNextMarker.equals(""));
                                                                    }
                                                                    findFileOrLoadNext(CloudDiskStateCover.this.nextMarker);
                                                                    return null;
                                                                }
                                                            },
                                                            new Function0<Unit>()
                                                            {
                                                                @Override
                                                                public
                                                                Unit
                                                                invoke()
                                                                {
                                                                    return null;
                                                                }
                                                            },
                                                            (name, value) -> switchContentLayout(name, value));
        }
    }
    
    /**
     * 判断播放列表里对应的本集
     */
    private boolean currentFileFound = false;
    
    /**
     * Scans playList in order, clearing the select flag until the playing file is reached. For
     * example, with playId at index 2 of 5, items 0 and 1 are cleared, item 2 is selected and
     * becomes currentIndex, and items 3 and 4 are left as they were.
     */
    private
    void
    markCurrentFile()
    {
        if (currentFileFound) {
            /**
             * 找到，直接结束
             */
            return;
        }
        for (int i = 0;i < playList.size();i++) {
            final CloudDiskPlayList.ContentBean.ItemsBean itemsBean = playList.get(i);
            if (itemsBean.getFile_id()
                         .equals(playId)) {
                itemsBean.setSelect(true);
            }
            else {
                itemsBean.setSelect(false);
            }
            if (itemsBean.getFile_id()
                         .equals(playId)) {
                currentFileFound = true;
                currentIndex = i;
                if (fileListPopup != null) {
                    fileListPopup.setCurrentPostion(i);
                }
                break;
            }
        }
    }
    
    /**
     * If the playing file is still missing and the cursor is not empty, the popup is asked for the
     * next page, which calls back into loadFileList. This repeats until the file is found or the
     * pages run out.
     */
    private
    void
    findFileOrLoadNext(String nextMarker)
    {
        markCurrentFile();
        updateNextAndDramaVisibility();
        if (!currentFileFound) {
            PkLog.d(TAG, "---没有找到对应的集，直接加载下一页数据--->");
            if (!nextMarker.equals("")) {
                PkLog.d(TAG, "---下一页有数据--->");
                /**
                 * 下一页有数据
                 */
                if (fileListPopup != null) {
                    fileListPopup.requestNextMarker();
                }
            }
            else {
                PkLog.d(TAG, "---下一页没有数据--->");
            }
        }
        else {
            PkLog.d(TAG, "---找到对应的集，流程结束--->");
        }
    }
    
    /**
     * Set through setFromCollectionToPlayer; when true the list is never loaded and both the next
     * and episode buttons stay hidden.
     */
    private
    boolean fromCollection = false;
    
    private
    boolean hasNextEpisode()
    {
        return true;
    }
    
    private
    boolean hasEpisodeList()
    {
        return true;
    }
    
    private
    void
    unRegister()
    {
        try {
            activity.unregisterReceiver(systemEventReceiver);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Matches the data source's file id against playList and sets currentIndex to the first match;
     * with no match or no data source currentIndex is left unchanged.
     */
    public
    void
    updateFileListIndex()
    {
        if (SinglePlayer.get()
                        .getMDataSource() == null || SinglePlayer.get()
                                                                 .getMDataSource() == null)
        {
            return;
        }
        int index = 0;
        for (CloudDiskPlayList.ContentBean.ItemsBean itemsBean : playList) {
            if (itemsBean.getFile_id()
                         .equals(SinglePlayer.get()
                                             .getMDataSource()
                                             .getFileId()))
            {
                currentIndex = index;
                return;
            }
            index++;
        }
    }
    
    /**
     * Long press is offered only when the speed reminder could be shown, that is while playing,
     * unlocked, not loading, not dragging and with speed permission.
     */
    @Override
    protected
    boolean
    enableLongPress()
    {
        return isShowPlaySpeedRemind();
    }
    
    /**
     * Double tap is refused while the buffering spinner is visible.
     */
    @Override
    protected
    boolean
    enableDoubleTap()
    {
        if (centerNetLoadingView.getVisibility() == View.VISIBLE) {
            return false;
        }
        return super.enableDoubleTap();
    }
    
    /**
     * Gestures are blocked while the mobile warning is visible or the screen is locked.
     */
    @Override
    protected
    boolean
    enableGesture()
    {
        if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (screenLocked) {
            return false;
        }
        return true;
    }
    
    /**
     * The layout is made visible while initView and the button setup run, then returned hidden;
     * onReceiverBind and the receiver events decide when it shows.
     */
    @Override
    protected
    View
    onCreateCoverView(Context context)
    {
        userInfo = LoginUserManager.getInstance()
                                   .getUserInfo();
        contentView = LayoutInflater.from(context)
                                    .inflate(R.layout.cloud_disk_play_cover_layout,
                                             null);
        contentView.setVisibility(View.VISIBLE);
        initView(contentView);
        updateBottomButtonVisibility();
        contentView.setVisibility(View.GONE);
        return contentView;
    }
    
    /**
     * Registers for network changes (undone in onReceiverUnBind), resets both progress bars, sets
     * the play icon from the player state and replays the current network type, which may pause
     * behind the mobile warning or resume on Wi-Fi.
     */
    @Override
    public
    void
    onReceiverBind()
    {
        super.onReceiverBind();
        PumpkinNetObserved.getInstance()
                          .addNetObserver(this);
        /**
         * 进度条归零
         */
        if (seekView != null) {
            seekView.setProgress(0);
        }
        if (bottomProgressBar != null) {
            bottomProgressBar.setProgress(0);
        }
        updateStatusBarClock();
        loadingLayout.setVisibility(View.GONE);
        // 3 为播放，4 为暂停，6 为播放完毕
        if (SinglePlayer.get()
                        .getState() == 3) {
            updatePlayPauseIcon(true);
        }
        else if (SinglePlayer.get()
                             .getState() == 4) {
            updatePlayPauseIcon(false);
        }
        centerNetLoadingView.stopLoading();
        if (isFromPip && SinglePlayer.get()
                                     .getState() == 6)
        {
            seekView.setProgress(100);
        }
        // For a player reopened from picture-in-picture after it finished (state 6), the bar is
        // full and both labels show the duration, for example 90000 ms as both position and total.
        if (isFromPip && SinglePlayer.get()
                                     .getState() == 6)
        {
            seekView.setProgress(100);
            updatePlayPauseIcon(false);
            updateTimeText(SinglePlayer.get()
                                       .getDuration(),
                           SinglePlayer.get()
                                       .getDuration());
        }
        if ("0".equals(PumpkinNetObserved.getInstance()
                                         .getNowNetType())) {
            nowNetIsMobile();
        }
        else if ("1".equals(PumpkinNetObserved.getInstance()
                                              .getNowNetType())) {
            nowNetIsWifi();
        }
        updateNextAndDramaVisibility();
        // Both the cast and picture-in-picture buttons are enabled on bind; receiver event 1200
        // disables them.
        setEnablePipAndProjectScreenFunction(true);
    
    }
    
    @Override
    public
    void
    onReceiverUnBind()
    {
        PumpkinNetObserved.getInstance()
                          .removeNetObserver(this);
    }
    
    @Override
    public
    void
    onPlayerEvent(
            int eventCode,
            @Nullable
                    Bundle bundle)
    {
        super.onPlayerEvent(eventCode,
                            bundle);
        switch (eventCode) {
            // Handles the prepared event: restores the start position, stops the loading layer,
            // rechecks the mobile-data prompt and rebuilds the rate popup for the new stream.
            case -99018:
                /**
                 * 准备好了
                 */
                controlLoadingAndPlayUI(false);
                progressUpdateEnabled = true;
                PkLog.d("HorizontalStateCover_tag", "PLAYER_EVENT_ON_PREPARED");
                DataSourcePhone dataSource = SinglePlayer.get()
                                                         .getMDataSource();
                if (dataSource != null) {
                    sessionId = dataSource.getSid();
                    int seekPosition    = dataSource.getStartPos();
                    int time            = (int) SinglePlayer.get()
                                                            .getDuration();
                    PkLog.d("HorizontalStateCover_tag",
                            "PLAYER_EVENT_ON_PREPARED    seekPosition  :   " + seekPosition + "    duration:  " + time);
                    // A positive position saved by a rate switch wins. Otherwise a start within
                    // 2000 ms of the end restarts from 0, for example duration 600000 and start
                    // 599000 leave 1000 ms, so playback starts from 0.
                    Integer lastStartPosition = fileStartPositions.get(dataSource.getFileId());
                    if (lastStartPosition != null && lastStartPosition > 0) {
                        /**
                         * 因为切换码率需要从上次的位置重新播放
                         */
                        SinglePlayer.get()
                                    .setStartPosition(lastStartPosition);
                    }
                    else {
                        /**
                         * 开始位置离结尾不足 2 秒时从头播放
                         */
                        if (time - seekPosition < 2000) {
                            SinglePlayer.get()
                                        .setStartPosition(0);
                        }
                    }
                }
                // Stops the speed sampler that showLoadingView started, now that the stream is
                // ready.
                SystemInternetSpeedUtils.getInstance().end();
                updatePlayPauseIcon(true);
                loadingLayout.setVisibility(View.GONE);
                if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
                    mobileWarningLayout.setVisibility(View.GONE);
                }
                checkMobileRemind();
                // Rebuilds the rate popup so its list and current definition match the stream that
                // just prepared.
                initRatePopup();
                updateNextAndDramaVisibility();
                definitionText.setText(dataSource.getNowRate());
                break;
            // After a seek completes the saved rate-switch position is dropped, so a later prepare
            // of the same file falls back to its own start position.
            case -99014:
                PkLog.d("HorizontalStateCover_tag", "PLAYER_EVENT_ON_SEEK_COMPLETE");
                progressUpdateEnabled = true;
                if (SinglePlayer.get()
                                .getMDataSource() != null) {
                    fileStartPositions.remove(SinglePlayer.get()
                                                          .getMDataSource()
                                                          .getFileId());
                }
                break;
            case -99015:
                PkLog.d("HorizontalStateCover_tag", "PLAYER_EVENT_ON_VIDEO_RENDER_START");
                break;
            case -99010:
                /**
                 * 缓存
                 */
                PkLog.d("HorizontalStateCover_tag", "PLAYER_EVENT_ON_BUFFERING_START");
                // Buffering start and end only toggle the spinner and center button through
                // controlLoadingAndPlayUI.
                controlLoadingAndPlayUI(true);
                break;
            case -99011:
                /**
                 * 缓存
                 */
                PkLog.d("HorizontalStateCover_tag", "PLAYER_EVENT_ON_BUFFERING_END");
                controlLoadingAndPlayUI(false);
                break;
            case -99006:
                /**
                 * 播放
                 */
                PkLog.d("HorizontalStateCover_tag", "PLAYER_EVENT_ON_RESUME");
                mPlayState = 0;
                updatePlayPauseIcon(true);
                break;
            case -99005:
                /**
                 * 暂停
                 */
                PkLog.d("HorizontalStateCover_tag", "PLAYER_EVENT_ON_PAUSE");
                mPlayState = 1;
                updatePlayPauseIcon(false);
                break;
            case -99055:
                // When the info code is the buffered position, long_data holds the buffered
                // milliseconds, drawn as the seek bar's secondary progress against the duration.
                if (bundle != null && bundle.getInt("int_data") == InfoCode.BufferedPosition.getValue()) {
                    long secondBuffer = bundle.getLong("long_data");
                    seekView.setSecondProgress((int) secondBuffer,
                                               getPlayerStateGetter().getDuration());
                }
                // Any info event also refreshes the definition label from the current data source.
                DataSourcePhone oldDataSource = SinglePlayer.get()
                                                            .getMDataSource();
                if (oldDataSource != null) {
                    definitionText.setText(oldDataSource.getNowRate());
                }
                break;
            case -99051:
                // This code only shows the loading spinner.
                controlLoadingAndPlayUI(true);
                break;
            case -99050:
                // On mobile data with the remind flag already saved, this event shows the toast
                // again.
                if (PumpkinNetObserved.getInstance()
                                      .getNowNetType()
                                      .equals("0"))
                {
                    if (SPUtils.getInstance()
                               .getBoolean("IS_SHOW_MOBILE_REMIND",
                                           false))
                    {
                        mobilePlayToast.show();
                    }
                }
                break;
        }
    }
    
    /**
     * Handles events from other receivers. 1200 shows or hides the whole cover from the isPlaying
     * flag, clears the lock when not playing and disables the cast and picture-in-picture buttons.
     * 1000 hides the controls, 1001 toggles the center area and 1201 dismisses both mobile
     * prompts.
     */
    @Override
    public
    void
    onReceiverEvent(
            int eventCode,
            @Nullable
                    Bundle bundle)
    {
        PkLog.d(TAG, "接收到的code: " + eventCode);
        
        switch (eventCode) {
            case 1200:
                boolean playFlag = false;
                if (bundle != null) {
                    playFlag = bundle.getBoolean("isPlaying", false);
                }
                if (getView() != null) {
                    getView().setVisibility(playFlag ? View.VISIBLE : View.INVISIBLE);
                }
                /**
                 * 如果不是播放状态的话 取消锁屏
                 */
                if (!playFlag) {
                    screenLocked = false;
                    controlLockUI(false);
                }
                setEnablePipAndProjectScreenFunction(false);
                break;
            case 1000:
                PkLog.d(TAG, "隐藏控制器");
                dismissControlerView();
                break;
            case 1002:
                if (bundle != null) {
                    bundle.getString("comment_count_text");
                }
                break;
            case 1001:
                PkLog.d(TAG, "隐藏播放暂停");
                boolean isShowCenter = true;
                if (bundle != null) {
                    // Without a bundle or key the center area stays visible.
                    isShowCenter = bundle.getBoolean("isShowCenter",
                                                     true);
                }
                centerLayout.setVisibility(isShowCenter
                                           ? View.VISIBLE
                                           : View.INVISIBLE);
                break;
            case 1201:
                if (mobileWarningLayout != null) {
                    mobileWarningLayout.hide();
                }
                if (mobilePlayToast != null) {
                    mobilePlayToast.dismiss();
                }
                break;
        }
    }
    
    public
    void
    setSupportThumb(boolean isSupportThumb)
    {
        supportThumb = isSupportThumb;
    }
    
    /**
     * Converts the position to a 0–100 percentage, using 1 as the divisor when duration is 0; for
     * example 30000 ms of 120000 ms gives 25. Nothing updates while a drag holds
     * progressUpdateEnabled false, after the player finishes, or for a negative result.
     */
    @Override
    public
    void
    onTimerUpdate(int currentPosition,
                  int duration,
                  int bufferPercentage)
    {
        if (progressUpdateEnabled) {
            int percent = currentPosition * 100 / (duration == 0
                                                   ? 1
                                                   : duration);
            // 播放完毕（状态 6）时不再更新进度
            if (SinglePlayer.get()
                            .getState() == 6)
            {
                return;
            }
            if (percent < 0) {
                return;
            }
            if (percent >= 0) {
                seekView.setProgress(percent);
            }
            if (bottomProgressBar != null) {
                bottomProgressBar.setProgress(percent);
            }
            updateTimeText(currentPosition,
                           duration);
        }
    }
    
    /**
     * Every error first stops the player; only the two network error codes show anything. Without
     * connectivity a type-2 retry prompt appears and networkError is set; with connectivity a
     * playback-failure toast is shown.
     */
    @Override
    public
    void
    onErrorEvent(
            int eventCode,
            @Nullable
                    Bundle bundle)
    {
        PkLog.d("ali_debug_play","cover  onerror："+eventCode);
        SinglePlayer player = SinglePlayer.get();
        player.setAliClearFrameConfig(false);
        
        
        player.stop("HorizontalStateCover_tag_onErrorEvent");
        if (eventCode == -88018 || eventCode == -88011) {
            /**
             * 网络错误
             */
            if (!NetworkUtil.isConnectNetwork(getContext())) {
                PlayStatusMessage msg = new PlayStatusMessage();
                msg.setTipText("网络未连接，请检查您的网络~");
                msg.setBtnText("点击重试");
                msg.setType(2);
                mobileWarningLayout.show(msg);
                networkError = true;
                updatePlayPauseIcon(false);
            }
            else {
                loadingLayout.setVisibility(View.GONE);
                mobilePlayToast.setMessage(R.string.playback_fail);
                mobilePlayToast.show();
                mobilePlayToast.postDelayed(() -> onRetryTimeout(), 3000L);
            }
        }
    }
    
    
    /**
     * Called by the auto-hide timer and by dismissControlerView; since clickScreen toggles, it is
     * called only when the bars or the lock layer are showing, so it can only hide them.
     */
    @Override
    public
    void
    onHideUiActionRun()
    {
        if (topControlLayout.isShowing() || lockScreenLayout.isShowing()) {
            clickScreen();
        }
    }
    
    @Override
    public
    void
    onSingleTapConfirm(
            @NonNull
                    MotionEvent event)
    {
        clickForLog(1,"player_click_screen");
        if (null != logCallback) {
            logCallback.reportSingleClickSimple();
        }
        clickScreen();
    }
    
    /**
     * A horizontal swipe previews the new position on the seek bar and drag overlay only; the
     * actual seek is requested elsewhere when the swipe ends.
     */
    @Override
    public
    void
    onProgressChangeForScroll(
            int newPosition,
            int totalProgress)
    {
        PkLog.d(TAG, "---onProgressChangeForScroll--->");
        String pStr = PumpkinVideoViewUtils.stringForTime(newPosition);
        currentPositionText.setText(pStr);
        scrollStatus = MOVE_LEFT_RIGHT_MODE;
        seekView.setProgress(newPosition,
                             totalProgress);
        
        dragProgressView.setProgress(newPosition,
                                     totalProgress);
        dragProgressView.setDragProgressStyle(supportThumb);
        dragProgressView.show();
    }
    
    /**
     * Reports a left/right swipe only when scrollStatus was set to 1 by a preview, then hides the
     * drag overlay.
     */
    @Override
    public
    void
    onSeekToForHorizontalScrollEnd(
            int newPosition,
            boolean isSeekTo)
    {
        PkLog.d(TAG, "---onSeekToForHorizontalScrollEnd--->");
        if (scrollStatus == 1) {
            if (null != logCallback) {
                logCallback.reportMoveAndLeft();
            }
        }
        dragProgressView.hide();
    }
    
    /**
     * Freezing timer updates keeps the bar at the swiped position until the seek-complete or
     * prepared event sets progressUpdateEnabled back to true.
     */
    @Override
    public
    void
    onSeekToForHorizontalScrollStart(
            int newPosition)
    {
        PkLog.d(TAG, "---onSeekToForHorizontalScrollStart--->");
        /**
         * seek前禁止进度条自动更新
         */
        progressUpdateEnabled = false;
        clickForLog(2, "player_scroll_update_progress_screen");
    }
    
    /**
     * The gesture value is a fraction and the indicator takes a percentage, so 0.35 is shown as
     * 35.
     */
    @Override
    public
    void
    onVolumeChangeForScroll(final float newVolumePercent)
    {
        volumeView.setProgress(newVolumePercent * 100);
        volumePercent = newVolumePercent;
    }
    
    @Override
    public
    void
    onVolumeChangeForScrollStart(int volumePercent)
    {
        // The indicator is visible only between the start and end callbacks of a volume swipe.
        volumeView.setVisibility(View.VISIBLE);
        this.volumePercent = volumePercent;
    }
    
    @Override
    public
    void
    onVolumeChangeForScrollEnd()
    {
        volumeView.setVisibility(View.GONE);
        if (null != logCallback) {
            logCallback.reportMoveVoice(volumePercent);
        }
    }
    
    @Override
    public
    void
    onBrightnessChangeForScroll(float newBrightnessPercent)
    {
        // Same scaling as volume: a fraction of 0.6 appears as 60 on the brightness indicator.
        brightnessView.setProgress(newBrightnessPercent * 100);
        brightnessPercent = newBrightnessPercent;
    }
    
    @Override
    public
    void
    onBrightnessChangeForScrollStart(float brightnessPercent)
    {
        brightnessView.setVisibility(View.VISIBLE);
        this.brightnessPercent = brightnessPercent;
    }
    
    @Override
    public
    void
    onBrightnessChangeForScrollEnd()
    {
        brightnessView.setVisibility(View.GONE);
        if (null != logCallback) {
            logCallback.reportMoveLight(brightnessPercent);
        }
    }
    
    /**
     * After any gesture the controls are scheduled to hide and the double-speed reminder is
     * removed.
     */
    @Override
    public
    void
    onEndGesture()
    {
        super.onEndGesture();
        PkLog.d("nihao_debug","onEndGesture");
        hideUiLater();
        setPlaySpeedRemindIsShow(false);
    }
    
    @Override
    public
    void
    onDoubleTap(boolean isLand)
    {
        if (null != logCallback) {
            logCallback.reportDoubleClick();
        }
        togglePlayPause();
    }
    
    /**
     * Holding the screen switches to double speed and shows the reminder; onLongPressEnd restores
     * the player's default speed, so the change is temporary.
     */
    @Override
    public
    void
    onLongPress(boolean isLeft)
    {
        if (twiceSpeedEnabled) {
            clickForLog(5, "player_long_click_screen");
            VCLogGlobal.getInstance().setActionLog("B79");
            SinglePlayer.INSTANCE.setSpeed(2.0F, false);
            setPlaySpeedRemindIsShow(true);
        }
    }
    
    @Override
    public
    void
    onLongPressEnd()
    {
        clickForLog(6, "player_long_click_screen");
        UsualPlayer player = SinglePlayer.INSTANCE;
        player.setSpeed(player.getDefaultSpeed());
        setPlaySpeedRemindIsShow(false);
    }
    
    /**
     * One debounce covers every button: a click within 1000 ms of the last accepted one is
     * ignored, for example clicks at 5000 and 5600 ms accept only the first.
     */
    @Override
    public
    void
    onClick(View view)
    {
        // 防止双击
        long cT = SystemClock.elapsedRealtime();
        if ((cT - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = cT;
        
        int i = view.getId();
        if (i == R.id.back) {
            clickForLog(1,"player_click_back_normal");
            if (null != logCallback) {
                logCallback.reportClickBackLog();
            }
            stateListener.onBack();
        }
        else if (i == R.id.ll_locak_srceen) {
            clickForLog(1,"player_click_unlock_ui");
            screenLocked = false;
            hideBottomProgress(false);
            unlockAndShowUi();
            if (null != logCallback) {
                logCallback.reportClickLock(screenLocked);
            }
        }
        else if (i == R.id.tv_lock) {
            // Locking hides the bars and cancels the pending auto-hide; afterwards taps only
            // toggle the unlock layer.
            clickForLog(1,"player_click_lock_ui");
            screenLocked = true;
            dismissControlerView();     //点击锁屏后隐藏底边栏
            cancelHideUi();
            if (null != logCallback) {
                logCallback.reportClickLock(screenLocked);
            }
        }
        else if (i == R.id.tv_next) {
            if (!NetworkUtil.isNetworkValidate(activity)) {
                ToastUtil.showToast(R.string.not_have_net, 2000);
                return;
            }
            playNext(false);
        }
        else if (i == R.id.cover_main_play_or_pause) {
            boolean clickPauseBn = false;
            // 4 为暂停，3 为播放，6 为播放完毕
            if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4) {
                clickPauseBn = true;
                togglePlayPause();
            }
            else if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 3) {
                togglePlayPause();
            }
            else if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 6) {
                /**
                 * 还需要判断位置
                 */
                int seekTime = 0;
                int progress = seekView.getProgress();
                if (progress < 98) {
                    seekTime = (int) (progress * SinglePlayer.get()
                                                             .getDuration() / 100.0f);
                    SinglePlayer.get()
                                .rePlayToPosition(seekTime);
                }
                else {
                    playNext(true);
                }
            }
            if (null != logCallback) {
                logCallback.reportClickPauseAndPlay(clickPauseBn);
            }
        }
        else if (i == R.id.tv_drama) {
            if (null != logCallback) {
                logCallback.reportClickEpisodes();
            }
            dismissControlerView();
            showFileListDialog();
        }
        else if (i == R.id.tv_speed) {
            dismissControlerView();
            showPlaySpeedPopup();
            if (null != logCallback) {
                logCallback.reportSpeedBn();
            }
        }
        else if (i == R.id.tv_definition) {
            dismissControlerView();
            if (null != logCallback) {
                logCallback.reportClickArticulationBn();
            }
            dismissControlerView();
            showRatePopup();
        }
        else if (i == R.id.loading_rl_left_button) {
            if (stateListener != null) {
                stateListener.onBack();
            }
            if (null != logCallback) {
                logCallback.reportClickBackLog();
            }
        }
        else if (i == R.id.iv_project_screen_tv) {
            // Sends 0 for landscape and 1 for any other orientation to the cast log.
            int isPortrait = getContext().getResources()
                                          .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?0:1;
            CastScreenLogManager.INSTANCE.clickCastScreenButton(SinglePlayer.get().getMDataSource().getFileId(),
                                                                fileParentId,isPortrait+"");
            dismissControlerView();
            if(stateListener!=null) {
                stateListener.addScreenCover();
            }
            if(PumpkinNetObserved.getInstance().getNowNetType()=="-1"){
                ToastUtil.showToast("当前无网络");
            }
            // Playback on the device pauses once the host has been asked to show the cast cover.
            requestPause(null);
        }
        else if (i == R.id.iv_cloud_disk_play_pip) {
            PlayerLogCreater.stopPlayLogNumber4();
            CloudDiskLogManager.INSTANCE.cloudPlayerClickPip(playId, fileParentId);

            // The picture-in-picture window gets the share info, view source and current title so
            // it can continue the same file.
            PipCloudPlayerParams params = new PipCloudPlayerParams();
            params.setMShareInfo(shareInfo);
            params.setViewSource(viewSource);
            if (null != titleText && null != titleText.getText()) {
                params.setMovieName(titleText.getText().toString());
            }


            BelrafenPipWindow.INSTANCE.openPipWindow(getContext(),params);
        }
    }
    
    /**
     * Moves on when the popup reports another file or currentIndex is before the last loaded item.
     * The item at currentIndex + 1 is sent to the host only when it is already loaded; otherwise
     * only the popup's clickNext runs. With no next file it shows a finished toast and tells the
     * host.
     */
    public
    void
    playNext(boolean completePlay)
    {
        if ((fileListPopup != null && fileListPopup.isHaveNext()) || (currentIndex < playList.size() - 1)) {
            if (null != logCallback) {
                logCallback.reportClickNext();
            }
            PlayerActionLoggerNewPlayer.getInstance().addMqttUpload();
            // completePlay is true when called after the video finished, and then the play log is
            // not stopped here.
            if (!completePlay) {
                PlayerLogCreater.stopPlayLogNumber4();
            }
            dismissControlerView();
            if (fileListPopup != null) {
                fileListPopup.clickNext();
            }
            if (stateListener != null) {
                if (currentIndex >= 0) {
                    if ((currentIndex + 1) < playList.size()) {
                        // For example, with 3 loaded files and currentIndex 1 the item at index 2
                        // is sent to the host.
                        CloudDiskPlayList.ContentBean.ItemsBean itemsBean = playList.get(currentIndex + 1);
                        stateListener.choosePlayFile(itemsBean);
                    }
                }
            }
        }
        else {
            ToastUtil.showToast("播放完毕", 2000);
            stateListener.playCompleteFinish();
        }
    }
    
    private
    void
    clearPendingState()
    {
    
    }
    
    /**
     * Must be called when the host is destroyed so the system broadcast receiver is removed; a
     * failure to unregister is only printed.
     */
    public
    void
    onDestroy()
    {
        unRegister();
    }
    
    /**
     * Cast and picture-in-picture are turned on and off together; INVISIBLE keeps their space in
     * the bar.
     */
    public
    void
    setEnablePipAndProjectScreenFunction(boolean isEnable)
    {
        if (isEnable) {
            projectScreenButton.setVisibility(View.VISIBLE);
            pipButton.setVisibility(View.VISIBLE);
        }
        else {
            projectScreenButton.setVisibility(View.INVISIBLE);
            pipButton.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Shows the speed button and double-speed long press when the user has speed permission, or,
     * without permission, when teenager mode is off. With no logged-in user, or when isHide is
     * true, both are off.
     */
    public
    void
    setPlaySpeedStatus(boolean isHide)
    {
        if (isHide) {
            updateSpeedButton(false);
            return;
        }
        /**
         * 判断下 该用户权限
         */
        if (LoginUserManager.getInstance()
                            .getUserInfo() != null)
        {
            if (LoginUserManager.getInstance()
                                .getUserInfo().playback_speed_status) {
                updateSpeedButton(true);
            }
            else {
                if (SharedUtils.getIsTeenagerModel()) {
                    updateSpeedButton(false);
                }
                else {
                    updateSpeedButton(true);
                }
            }
        }
        else {
            updateSpeedButton(false);
        }
    }
    
    private
    void
    updateSpeedButton(boolean isEnable)
    {
        // The long-press double speed follows the same permission as the speed button.
        isEnableTwiceSpeed(isEnable);
        if (isEnable) {
            speedText.setVisibility(View.VISIBLE);
        }
        else {
            speedText.setVisibility(View.GONE);
        }
    }
    
    /**
     *
     * 设置长按快进
     *
     * @param isEnable 是否启动倍速
     */
    public
    void
    isEnableTwiceSpeed(final boolean isEnable)
    {
        this.twiceSpeedEnabled = isEnable;
    }
    
    public
    void
    showFileListDialog()
    {
        // The popup is created or refreshed before showing, so it opens with the latest loaded
        // list.
        initFileListPopup();
        fileListPopup.show(parentLayout);
    }
    
    public
    void
    setViewSource(String viewSource)
    {
        this.viewSource = viewSource;
    }
    
    /**
     * Rebuilds playback only when the player is in the error state -1 or has no state getter; a
     * new data source copies the old URL, movie id and rate, and nothing happens if there was no
     * previous source.
     */
    private
    void
    restartPlayback()
    {
        PLog.d("HorizontalStateCover_tag", "restartPlayback");
        // 只在出错状态（-1）下重新播放
        if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() != -1)
            return;
        DataSourcePhone oldDataSource = SinglePlayer.INSTANCE.getMDataSource();
        DataSourcePhone dataSource    = new DataSourcePhone();
        if (oldDataSource == null) {
            PLog.d("HorizontalStateCover_tag", "restartPlayback,old source null");
            return;
        }
        
        dataSource.setPlayUrlFromService(oldDataSource.getPlayUrlFromService());
        dataSource.setMovieId(oldDataSource.getMovieId());
        dataSource.setRate(oldDataSource.getRate());
        
        
        SinglePlayer.INSTANCE.play(dataSource, 2);
    }
    
    /**
     * 倍速提醒 显示状态
     *
     * @return true 倍速提醒显示了
     */
    public
    boolean
    isShowPlaySpeedRemind()
    {
        if (getPlayerStateGetter() == null) {
            return false;
        }
        boolean isSpeedType = false;
        if (LoginUserManager.getInstance().getUserInfo() != null) {
            isSpeedType = LoginUserManager.getInstance().getUserInfo().playback_speed_status;
        }
        return (getPlayerStateGetter().getState() == 3
                        && loadingLayout.getVisibility() != View.VISIBLE
                        && centerNetLoadingView.getVisibility() != View.VISIBLE
                        && !screenLocked
                        && !dragProgressView.isShow()
                        && isSpeedType);
    }
    
    public
    boolean
    isLockScreen()
    {
        return screenLocked;
    }
    
    /**
     * Reports whether the warning layout, used for both the mobile and network prompts, is on
     * screen.
     */
    public
    boolean
    isShowMobileTip()
    {
        return mobileWarningLayout.getVisibility() == View.VISIBLE;
    }
    
    public
    boolean
    mobileRemindIsShow()
    {
        return mobileWarningLayout.getVisibility() == View.VISIBLE;
    }
    
    /**
     * Shows the drag overlay for a seek-bar drag; the seek bar takes int values, so position and
     * duration are cast from long.
     */
    public
    void
    showProgressDialog(String positionText,
                       long newPositionLong,
                       String totalTime,
                       long totalDuration)
    {
        currentPositionText.setText(positionText);
        scrollStatus = 1;
        seekView.setProgress((int) newPositionLong,
                             (int) totalDuration);
        
        dragProgressView.setProgress(newPositionLong,
                                     totalDuration);
        dragProgressView.setDragProgressStyle(supportThumb);
        dragProgressView.show();
    }
    
    public
    void
    dismissProgressDialog()
    {
        if (dragProgressView != null) {
            dragProgressView.hide();
        }
    }
    
    /**
     * Leaving preview mode makes the cover visible again; entering it only stores the flag.
     */
    public
    void
    setIsPreviewMode(boolean isPreview)
    {
        this.previewMode = isPreview;
        if (!isPreview) {
            if (getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
        }
    }
    
    public
    boolean
    isCastScreenViewVisbile()
    {
        if (screenTvCover != null) {
            return screenTvCover.isCastScreenViewVisbile();
        }
        return false;
    }
    
    public
    void
    setFromCollectionToPlayer(boolean isCollect)
    {
        fromCollection = isCollect;
    }
    
    public
    void
    setPlayerLogCallback(PlayerLogCallback callback)
    {
        logCallback = callback;
    }
    
    public
    void
    setTitle(String title)
    {
        if (null != titleText) {
            titleText.setText(title);
        }
    }
    
    public
    void
    clickForLog(int behaviour,String resource){}
    
    public
    boolean
    isChangedSpeed()
    {
        return speedChanged;
    }
    
    
    /**
     * Sets the file to look for in the playlist and the folder to list; call it before
     * getFilePlayList so the first page is matched against the right id and folder.
     */
    public
    void
    setId(String playId, String fileParentId)
    {
        this.playId = playId;
        this.fileParentId = fileParentId;
    }
    
    /**
     * Creates the cast cover once and reuses it, then attaches it to the player under screenTvKey.
     * Its quit callback detaches it again and resumes local playback.
     */
    private
    void
    addScreenTvReceiver()
    {
        if (screenTvCover == null) {
            screenTvCover = new ScreenTvCover(getContext());
            screenTvCover.setScreenTvCoverListener(new ScreenTvCover.ScreenTvCoverListener()
            {
                @Override
                public
                void
                changOrientation()
                {
                    if (logCallback != null) {
                        logCallback.switchScreen();
                    }
                }
                
                @Override
                public
                void
                onCannotFindDevices()
                {
                }
                
                @Override
                public
                void
                finishActivity()
                {
                    stateListener.onBack();
                }
                
                /**
                 * 点击退出投屏
                 */
                @Override
                public
                void
                quit()
                {
                    removeScreenTvReceiver();
                    /**
                     * 退出的时候开始重新播放
                     */
                    requestResume(null);
                }
            });
        }
        SinglePlayer.get()
                    .addReceiver(screenTvKey,
                                 screenTvCover);
    }
    
    private
    static
    void
    onRetryTimeout()
    {
    }
    
    /**
     * 跳转来的位置
     *
     * @param seekPosition
     */
    public
    void
    jumpToPosition(int seekPosition)
    {
        if (seekPosition < 500) {
            seekPosition = 500;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", seekPosition);
        requestSeek(bundle);
    }
    
    /**
     * Handles the skip-title prompt: accepting seeks to the given position through jumpToPosition,
     * and declining only logs the choice.
     */
    public
    class
    SkipTitleOnClickEvent
            implements SkipTitleTipView.OnClickEvent
    {
        
        
        @Override
        public
        void
        onClickSkipTitle(long position)
        {
            try {
                clickForLog(1,"player_click_title_skip");
                jumpToPosition((int) position);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        @Override
        public
        void
        onClickSkipTitleNo()
        {
            clickForLog(1,"player_click_title_skip_no");
        }
    }
    
    /**
     * Starts the base class's delayed hide of the controls.
     */
    private
    void
    hideUiLater()
    {
        hideUiDelay();
    }
    
    /**
     * With no connection the switch is flipped back and nothing is sent; otherwise its new state
     * goes to other receivers as event 2001 with the isOpen flag.
     */
    private class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if(!NetworkUtil.isConnectNetwork(activity))
            {
                ToastUtil.showToast("网络未连接，请检查您的网络~");
                soundCheckBox.setChecked(!isChecked);
                return;
            }
            PkLog.d(TAG, "音效开关：" + isChecked );
            Bundle bundle = new Bundle();
            bundle.putBoolean("isOpen", isChecked);
            notifyReceiverEvent(2001, bundle);
        }
    }
    
    /**
     * Forwards the share manager's layout-change request to the host only when the host is a
     * CloudDiskPlayer; it returns null because the Kotlin callback expects a Unit result.
     */
    private Unit
    switchContentLayout(String name,
                        String value)
    {
        try {
            if (activity instanceof CloudDiskPlayer) {
                ((CloudDiskPlayer) activity).actionSwitchContentLayoutMode(name, value);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
