/*
 * Builds and drives the landscape player overlay: top and bottom control bars, seek bar, loading
 * screen, mobile-data and error prompts, lock and screenshot buttons, battery display, and the
 * series/clarity pop-up windows. Player callbacks (onPlayerEvent, onErrorEvent, onTimerUpdate)
 * update those views. Touch gestures from the base cover (onDown, onScroll, onEndGesture, taps)
 * drive seeking, pausing and the long-press speed prompt. Network callbacks (NetObserver) pause,
 * warn or restart playback. User intents that reach beyond the overlay go out through
 * OnStateCoverListener. setActivity must run before the controls are hidden or the battery
 * receiver is used, because both go through the stored activity.
 */
package cn.belrafen.cinema.player.cover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.welrafen.entity.MovieSeasonList;
import cn.welrafen.entity.PlayStatusMessage;
import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.service.IActionLog;
import cn.welrafen.utils.ChooseSeriesMenuDataUtils;
import cn.welrafen.utils.SharedUtils;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.vd.PumpkinVideoViewUtils;
import cn.welrafen.view.BottomControlLinearLayout;
import cn.welrafen.view.ChangeSeriesWindowNew;
import cn.welrafen.view.CustomMobilePlayToast;
import cn.welrafen.view.LoadingCircleProgressBar;
import cn.welrafen.view.LockScreenAnimView;
import cn.welrafen.view.MobileWarningLayoutNewPlayer;
import cn.welrafen.view.PlayPauseAnimView;
import cn.welrafen.view.ScreenShotAnimView;
import cn.welrafen.view.ScreenShotChooseView;
import cn.welrafen.view.SelectChipRateWindow;
import cn.welrafen.view.ShareRemindView;
import cn.welrafen.view.TopControlRelativeLayout;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.pumpkinplayer.service.VideoInfoManagerNewPlayer;
import cn.belrafen.cinema.utils.PlayUrlUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.base.player.log.PLog;
import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.Utils;
import com.belrafen.vcinemalibrary.utils.netspeed.SystemInternetSpeedUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class HorizontalStateCover extends PlayerStatusBaseCover implements OnTimerUpdateListener, View.OnClickListener, NetObserver {

    /**
     * Log tag used by most PkLog calls in this class; some gesture and error logs use their own
     * tags.
     */
    public final String TAG = "HorizontalStateCover_tag";
    private ImageView startButton;
    CustomMobilePlayToast mobilePlayToast;
    MobileWarningLayoutNewPlayer mobileWarningLayout;

    View contentView;

    private LinearLayout startLayout;
    private LinearLayout nextLayout;
    /**
     * Gates onTimerUpdate. showProgressDialog clears it while a drag-seek preview is on screen, so
     * timer ticks cannot overwrite the previewed position. The prepared (-99018) and seek-complete
     * (-99014) events set it back to true.
     */
    private boolean canUpdateProgress = true;
    TextView currentTimeText;
    private TextView totalTimeText;
    private TextView playSpeedText;
    private TextView subtitleText;
    TextView clarityText;
    ProgressBar bottomProgressBar;
    private RelativeLayout screenShotLayout;
    private TextView selectSeasonText;
    public LoadingCircleProgressBar loading;

    private SeekBar progressSeekBar;
    BottomControlLinearLayout bottomControlLayout;
    TopControlRelativeLayout topControlLayout;
    private ImageView backButton;
    private TextView titleText;
    private ImageView hdrRemindImage;
    private ImageView projectScreenButton;
    protected IActionLog actionLog;
    Activity activity;
    PumpkinDataSource dataSource;
    /**
     * Not read or written anywhere in this class.
     */
    private long lastUpdateTime;
    private TextView videoCurrentTimeText;
    ImageView batteryLevelImage;
    TextView batteryText;
    /**
     * Shared by the screenshot and project-screen buttons, so a tap on either blocks both for
     * CLICK_INTERVAL_MS.
     */
    private long lastClickTime = 0;
    /**
     * Static, so the last reported battery percentage is shared by every instance and kept across
     * covers. It starts at 70 until setBatteryLevel(int) stores a real value.
     */
    public static int LAST_GET_BATTERYLEVEL_PERCENT = 70;
    LockScreenAnimView lockScreenView;
    ScreenShotAnimView screenShotAnimView;
    ScreenShotChooseView screenShotChooseView;
    ShareRemindView shareRemindView;
    private static final int CLICK_INTERVAL_MS = 1000;

    public SelectChipRateWindow clarityPopWindow;
    protected ChangeSeriesWindowNew changeSeriesWindowNew;
    private boolean shakeMovie;
    /**
     * Set to true only when a network error is shown with the retry prompt; nothing in this class
     * reads or resets it.
     */
    boolean netErrorRetryFlag = false;
    private PlayPauseAnimView playPauseAnimView;
    RelativeLayout loadingLayout;
    private ImageView loadingLeftButton;
    /**
     * Switched by setPlaySpeedIsShow. When false, onDown schedules no speed prompt and
     * onEndGesture skips its speed restore and cleanup.
     */
    private boolean playSpeedEnabled = true;
    /**
     * Remembers the last setSubTitleShowState choice, so clickScreen can restore the subtitle
     * button after it hides controls.
     */
    private boolean subtitleShown;
    private TextView playSpeedRemindText;
    /**
     * Reset to false on every onDown. onEndGesture reads it to decide whether to put the player
     * back to its default speed. It is set outside the methods shown here, presumably by the speed
     * handler.
     */
    boolean speedRestoreNeeded = false;
    /**
     * Receives the delayed MSG_SPEED_REMIND posted by onDown. onEndGesture and onDestroy remove
     * that message when it is still pending.
     */
    Handler speedHandler = new SpeedRemindHandler(this);
    TextView loadingSpeedText;
    private static final int MSG_SPEED_REMIND = 1012;
    /**
     * Registered in setActivity for battery-change and power-connect/disconnect broadcasts;
     * unregistered in onDestroy.
     */
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    /**
     * Player position captured in onDown. onEndGesture compares it with the final seek target to
     * log the seek as forward or backward.
     */
    long seekStartPosition;

    private UserInfo userInfo;
    private boolean supportThumb;
    /**
     * Position to restart from after a failure. It is captured when buffering starts or a
     * no-network error occurs, cleared to 0 when buffering ends, and used by restartPlayback as
     * the start position.
     */
    private int resumePosition;
    /**
     * True when the current video plays from local cache. It suppresses mobile-data prompts,
     * network toasts, restart on Wi-Fi, the clarity and subtitle buttons, and screen projection.
     */
    private boolean isCache = false;

    protected RelativeLayout layout_front;
    protected ImageView mDialogIcon;
    protected ImageView imgSmallThumb;
    protected TextView mDialogSeekTime;
    protected TextView mDialogTotalTime;
    protected ProgressBar mDialogProgressBar;
    protected OnStateCoverListener onStateCoverListener;

    /**
     * The broadcast receiver is registered only in setActivity. Any exception from unregistering,
     * such as a receiver that was never registered, is caught and printed so teardown continues.
     */
    private void unregisterBatteryReceiver() {
        try {
            activity.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks through which the cover asks its host to act: playing next episodes or seasons,
     * closing, sharing, screenshots, HDR, subtitles, projection, and reporting series-data
     * problems.
     */
    public interface OnStateCoverListener {
        void playNextSeriesOk(boolean isClickBtn);

        void playNextSeason(int seasonId);

        /**
         * Called with 0 from the back and loading-screen back buttons, and with -1 three seconds
         * after a playback-failure toast.
         */
        void finish(int time);

        void screenShotBtn();

        void chipRateStart(String seasonId, String occurTime);  //选择码率开始播放

        void writeComment();

        void weChat();

        void weChatCollect();

        void sina();

        void playSpeed();

        void onSeriesChanged(PumpkinSeries series, PumpkinSeason season);

        void onSeriesDataError();

        void bottomIsVisible(boolean showOrHide);

        void onSeriesChangedNoCacheNoNetwork();   //无网无缓存切换时

        void friendsInfo();

        void clickSeason(int defaultSelect);

        void progressShowDialog(ImageView imageView, long seekTimePosition);

        void clickHdr();

        void clickSubtitle();

        void clickProjectScreenBtn();
    }

    /**
     * Only logs; the net observer is actually added in onReceiverBind.
     */
    public HorizontalStateCover(Context context) {
        super(context);
        PkLog.d(TAG, "addNetObserver");
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
        registerBatteryReceiver();
    }

    @Override
    public void onReceiverBind() {
        PumpkinNetObserved.getInstance().addNetObserver(this);
        super.onReceiverBind();
        if (progressSeekBar != null) {
            progressSeekBar.setProgress(0);
        }
        if (bottomProgressBar != null) {
            bottomProgressBar.setProgress(0);
        }
    }

    @Override
    public void onReceiverUnBind() {
        PumpkinNetObserved.getInstance().removeNetObserver(this);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        userInfo = LoginUserManager.getInstance().getUserInfo();
        contentView = LayoutInflater.from(context).inflate(R.layout.pumpkin_video_view_new_player_layout, null);
        initView(contentView);
        contentView.setVisibility(View.GONE);
        return contentView;
    }

    /**
     * Looks up every child view and wires one shared click listener (this.onClick, dispatched by
     * view id). It also attaches the seek-bar, mobile-warning, series, share and screenshot
     * listeners, and creates the series window against the host activity.
     */
    private void initView(View view) {
        bottomControlLayout = view.findViewById(R.id.layout_bottom);
        topControlLayout = view.findViewById(R.id.layout_top);
        progressSeekBar = view.findViewById(R.id.bottom_seek_progress);
        startButton = view.findViewById(R.id.start);
        startLayout = view.findViewById(R.id.ll_start);
        nextLayout = view.findViewById(R.id.next_layout);
        currentTimeText = view.findViewById(R.id.current);
        totalTimeText = view.findViewById(R.id.total);
        playSpeedText = view.findViewById(R.id.play_speed);
        subtitleText = view.findViewById(R.id.play_subtitle);
        clarityText = view.findViewById(R.id.clarity);
        bottomProgressBar = view.findViewById(R.id.bottom_progress);
        backButton = view.findViewById(R.id.back);
        titleText = view.findViewById(R.id.title);
        projectScreenButton = view.findViewById(R.id.project_screen);
        videoCurrentTimeText = view.findViewById(R.id.video_current_time);
        batteryLevelImage = view.findViewById(R.id.battery_level);
        batteryText = view.findViewById(R.id.battery_text);
        lockScreenView = view.findViewById(R.id.img_lock_screen);
        screenShotAnimView = view.findViewById(R.id.img_screen_shot);
        // The lock's word (over the image) shows while the lock does: its show and hide animations set only the lock's visibility.
        View lockWord = view.findViewById(R.id.tv_lock_screen);
        view.getViewTreeObserver().addOnPreDrawListener(() -> { lockWord.setVisibility(lockScreenView.getVisibility()); return true; });
        screenShotLayout = view.findViewById(R.id.rl_screen_shot);
        shareRemindView = view.findViewById(R.id.share_remind_view);
        loading = view.findViewById(R.id.loading);
        screenShotChooseView = view.findViewById(R.id.screen_shot_choose_view);
        mobilePlayToast = view.findViewById(R.id.tv_mobile_play_toast);
        mobileWarningLayout = view.findViewById(R.id.mobile_warning_layout);
        playSpeedRemindText = view.findViewById(R.id.tv_play_speed_remind);
        playPauseAnimView = view.findViewById(R.id.play_pause_anim_view);
        selectSeasonText = view.findViewById(R.id.select_season);
        loadingLayout = view.findViewById(R.id.layout_loading);
        loadingLeftButton = loadingLayout.findViewById(R.id.loading_rl_left_button);
        loadingSpeedText = loadingLayout.findViewById(R.id.loading_internetspeed_tv);
        layout_front = view.findViewById(R.id.layout_front);
        hdrRemindImage = view.findViewById(R.id.hdr_remind);

        screenShotAnimView.setParent(screenShotLayout);

        backButton.setOnClickListener(this);
        lockScreenView.setOnClickListener(this);
        selectSeasonText.setOnClickListener(this);
        loadingLeftButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        screenShotLayout.setOnClickListener(this);
        screenShotAnimView.setOnClickListener(this);
        clarityText.setOnClickListener(this);
        projectScreenButton.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        playSpeedText.setOnClickListener(this);
        hdrRemindImage.setOnClickListener(this);
        subtitleText.setOnClickListener(this);


        mobileWarningLayout.setMobileListener(new MobileWarningListener2(this));


        progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));


        // getContext() is cast to Activity, so this cover must be built with an activity context.
        changeSeriesWindowNew = new ChangeSeriesWindowNew((Activity) getContext());
        changeSeriesWindowNew.setOnClickSeasonListener(new SeriesSelectListener(this));

        shareRemindView.setShareViewListener(new ShareRemindListener(this));
        screenShotChooseView.setScreenShotClick(new ScreenShotListener(this));

        // user_deluxe_state 2 selects the selected HDR icon, and 1 or 3 select the not-selected
        // icon. Any other value, or no logged-in user, leaves the layout's default image.
        if (userInfo != null) {
            int user_deluxe_state = userInfo.user_deluxe_state;
            if (user_deluxe_state == 2) {
                hdrRemindImage.setImageResource(R.drawable.icon_hdr_selcted);
            } else if (user_deluxe_state == 1 || user_deluxe_state == 3) {
                hdrRemindImage.setImageResource(R.drawable.icon_hdr_not_selcted);
            }
        }
    }

    /**
     * With the screen locked, only the lock button appears; otherwise both bars and the screenshot
     * button show too, the thin bottom bar hides, and the listener is told the bottom is visible.
     * The auto-hide timer restarts in both cases.
     */
    private void showControlViews() {
        if (!isLockScreen) {
            topControlLayout.show();
            bottomControlLayout.show();
            bottomProgressBar.setVisibility(View.GONE);
            if (onStateCoverListener != null) {
                onStateCoverListener.bottomIsVisible(true);
            }
            screenShotAnimView.show();
        }
        lockScreenView.show();

        startDismissControlViewTimer();
    }

    @Override
    protected void dismissControlerView() {
        // Posted to the UI thread so it can be called from gesture or timer callbacks. A null
        // activity (setActivity not yet called) would fail here.
        activity.runOnUiThread(new HideControlsRunnable(this));
    }

    /**
     * 添加加载页面显示
     */

    public void addFrontView(View view) {
        // removeFrontView runs first: it clears any earlier front view, restarts speed measurement
        // and shows the loading layout. The last line then hides the loading layout again, so only
        // the new view stays on screen.
        removeFrontView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout_front.addView(view, params);

        view.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void removeFrontView() {
        // Returns before touching the loading layout or starting speed measurement if called
        // before onCreateCoverView.
        if (layout_front == null) return;
        if (layout_front.getChildCount() != 0) {
            layout_front.removeAllViews();
        }
        // Starts network-speed sampling with a callback that feeds the loading screen. The
        // prepared event, onDestroy and showLoadingView's own start are the other calls to this
        // utility.
        SystemInternetSpeedUtils.getInstance().start(getContext(), new InternetSpeedTextCallback(this));
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideSharedRemindView() {
        if (shareRemindView.getVisibility() == View.VISIBLE) {
            shareRemindView.setVisibility(View.GONE);
        }
    }

    public void hideScreenShotChooseView() {
        screenShotChooseView.setVisibility(View.GONE);
    }

    public void showScreenShotView(String url) {
        shareRemindView.showRemindView(url);
    }

    public ScreenShotChooseView getScreenShotView() {
        return screenShotChooseView;
    }

    /**
     * Despite its name, registers nothing: it returns the size label for the selected clarity, or
     * "" when there is no data source or no key matches.
     */
    private String registerTimeReceiver() {
        String sizeText = "";
        if (dataSource == null) {
            return sizeText;
        }
        if (dataSource.urlsMap.size() > 0) {
            // Each urlsMap key is split on "_" and matched on its first part against the clarity
            // label. For example, with key "1080P_1.2G" and label "1080P", the loop returns
            // "1.2G". Keys without a "_" are skipped.
            for (Map.Entry entry : (Set<Map.Entry>) dataSource.urlsMap.entrySet()) {
                String currentText = entry.getKey().toString();
                String[] currentStrings = currentText.split("_");
                if (currentStrings.length > 1 && currentStrings[0].equals(clarityText.getText().toString())) {
                    sizeText = currentStrings[1];
                    break;
                }
            }
        }
        return sizeText;
    }

    @Override
    public void onEndGesture() {
        super.onEndGesture();
        PkLog.d("nihao_debug", "onEndGesture");
        // Commits the seek only if the gesture was a horizontal position change and the screen is
        // unlocked. Other gestures just fall through to the timer and speed cleanup.
        if (mChangePosition && !isLockScreen) {
            dismissProgressDialog();
            //手动快进快退 数据统计
            if (actionLog != null) {
                if (mSeekTimePosition > seekStartPosition) {
                    actionLog.happenSeekGoIn();
                } else {
                    actionLog.happenSeekGoBack();
                }
            }

            PkLog.d("nihao_zmq", "mSeekTimePosition ：" + mSeekTimePosition);
            // onScroll clamps only the upper bound, so a drag past the start can leave a negative
            // value. Anything below 500 ms is raised to 500 before the seek request is sent.
            if (mSeekTimePosition < 500) {
                mSeekTimePosition = 500;
            }

            Bundle bundle = new Bundle();
            // The seek target travels to the player as an int in the bundle's "int_data" key; the
            // long value is truncated by the cast.
            bundle.putInt("int_data", (int) mSeekTimePosition);
            requestSeek(bundle);
        }

        startDismissControlViewTimer();

        setPlaySpeedRemindIsShow(false);

        // When the long press had turned on fast playback, the player is set back to its default
        // speed. Otherwise the still-pending delayed prompt message is removed, so it is not
        // delivered after the finger lifts.
        if (playSpeedEnabled) {
            //恢复倍速播放
            if (speedRestoreNeeded) {
                SinglePlayer.INSTANCE.setSpeed(SinglePlayer.INSTANCE.getDefaultSpeed());
                setPlaySpeedRemindIsShow(false);
            } else {
                speedHandler.removeMessages(MSG_SPEED_REMIND);
            }
        }
    }

    @Override
    public void onDestroy() {
        unregisterBatteryReceiver();
        SystemInternetSpeedUtils.getInstance().end();
        speedHandler.removeMessages(MSG_SPEED_REMIND);

    }

    @Override
    public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
        switch (eventCode) {
            // Logged as PLAYER_EVENT_ON_PREPARED. It re-enables progress updates, then checks the
            // resume point against the duration before clearing the loading UI.
            case -99018:
                canUpdateProgress = true;
                PkLog.d(TAG, "PLAYER_EVENT_ON_PREPARED");
                PkLog.d(TAG, "islast    ：     " + changeSeriesWindowNew.getSeriesGridView().isLastSeries());

                DataSourcePhone dataSource = SinglePlayer.get().getMDataSource();
                if (dataSource != null) {
                    int seekPosition = dataSource.getStartPos();
                    int duration = (int) SinglePlayer.get().getDuration();
                    PkLog.d(TAG, "PLAYER_EVENT_ON_PREPARED    seekPosition  :   " + seekPosition + "    duration:  " + duration);
                    // A saved start position within 10 s of the end is reset to 0. For series this
                    // happens only on the last episode. Example: duration 2,700,000 ms and start
                    // 2,695,000 ms leave 5,000 < 10,000, so playback restarts from 0.
                    if (dataSource.isSeries) {
                        //当是连续剧 是最后一集的时候  seekPosition 会被修改为0
                        if (changeSeriesWindowNew != null && changeSeriesWindowNew.getSeriesGridView().isLastSeries()) {
                            if (duration - seekPosition < 10000) {
                                SinglePlayer.get().setStartPosition(0);
                            }
                        }
                    } else {
                        if (duration - seekPosition < 10000) {
                            SinglePlayer.get().setStartPosition(0);
                        }
                    }
                }

                SystemInternetSpeedUtils.getInstance().end();
                loading.hide();

                startButton.setImageResource(R.drawable.jz_click_pause_selector);
                loadingLayout.setVisibility(View.GONE);
                if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
                    mobileWarningLayout.setVisibility(View.GONE);
                }

                // On net type "0" for a non-cached video, the IS_SHOW_MOBILE_REMIND preference
                // chooses the response. When true, only the toast shows and playback continues.
                // When false, a warning with the video's size appears and the player is paused
                // until the user responds.
                if (PumpkinNetObserved.getInstance().getNowNetType().equals("0") && !isCache) {
                    boolean isShowMobileRemind = SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false);
                    if (isShowMobileRemind) {
                        mobilePlayToast.show();
                    } else {
                        PlayStatusMessage playStatusMessage = new PlayStatusMessage();
                        playStatusMessage.setBtnText("继续播放");
                        playStatusMessage.setType(1);
                        String videoSize = registerTimeReceiver();
                        playStatusMessage.setVideoSize(videoSize);

                        mobileWarningLayout.show(playStatusMessage);

                        requestPause(null);
                    }
                }
                break;
            case -99015:
                PkLog.d(TAG, "PLAYER_EVENT_ON_VIDEO_RENDER_START");
                break;
            // Logged as seek complete; progress updates resume only now, so the seek bar does not
            // jump back to the old position between the seek request and its completion.
            case -99014:
                PkLog.d(TAG, "PLAYER_EVENT_ON_SEEK_COMPLETE");
                canUpdateProgress = true;
                break;
            // Buffering start records the current position in resumePosition, so a later
            // restartPlayback can resume from here. Buffering end (-99011) clears it to 0.
            case -99010:
                PkLog.d(TAG, "PLAYER_EVENT_ON_BUFFERING_START");
                loading.show();
                resumePosition = getPlayerStateGetter().getCurrentPosition();

                break;
            case -99011:
                PkLog.d(TAG, "PLAYER_EVENT_ON_BUFFERING_END");
                loading.hide();
                resumePosition = 0;
                break;
            case -99005:
                PkLog.d(TAG, "PLAYER_EVENT_ON_PAUSE");
                startButton.setImageResource(R.drawable.jz_click_play_selector);
                break;
            case -99006:
                PkLog.d(TAG, "PLAYER_EVENT_ON_RESUME");
                startButton.setImageResource(R.drawable.jz_click_pause_selector);
                break;
            // Shows the spinner and, on net type "0" for non-cached video, the mobile toast, but
            // only when the IS_SHOW_MOBILE_REMIND preference is true. No pause happens on this
            // path.
            case -99050:
                loading.show();
                if (PumpkinNetObserved.getInstance().getNowNetType().equals("0") && !isCache
                        && SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
                    mobilePlayToast.show();
                }
                break;
            // Decides the HDR button's visibility. Teenager mode, small-video data and cached
            // playback always hide it. Otherwise the global isHaveHdr flag decides. The early
            // returns leave the switch at once.
            case -99051:
                if (SharedUtils.getIsTeenagerModel()) {
                    hdrRemindImage.setVisibility(View.GONE);
                    return;
                }

                if (DataTransferStation.getInstance().isSmallVideoData() || isCache) {
                    hdrRemindImage.setVisibility(View.GONE);
                    return;
                }
                if (PumpkinAppGlobal.getInstance().isHaveHdr) {
                    hdrRemindImage.setVisibility(View.VISIBLE);
                } else {
                    hdrRemindImage.setVisibility(View.GONE);
                }

                break;

        }
    }

    @Override
    public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {
        getPlayerStateGetter().getState();
        PkLog.d("ali_debug_play", "cover  onerror：" + eventCode);
        SinglePlayer singlePlayer = SinglePlayer.get();
        singlePlayer.setAliClearFrameConfig(false);
        singlePlayer.stopAliYunPlayer();
        if ((eventCode == -88018) || (eventCode == -88011)) {
            // Without a connection, a retry prompt replaces the spinner and the current position
            // is saved for restartPlayback. With a connection, a failure toast shows and the host
            // is asked to finish(-1) after 3,000 ms.
            if (!NetworkUtil.isConnectNetwork(getContext())) {
                loading.hide();
                PlayStatusMessage playStatusMessage = new PlayStatusMessage();
                playStatusMessage.setTipText("网络未连接，请检查您的网络~");
                playStatusMessage.setBtnText("点击重试");
                playStatusMessage.setType(2);
                mobileWarningLayout.show(playStatusMessage);
                netErrorRetryFlag = true;
                startButton.setImageResource(R.drawable.jz_click_play_selector);
                resumePosition = getPlayerStateGetter().getCurrentPosition();
            } else {
                loadingLayout.setVisibility(View.GONE);
                loading.hide();
                mobilePlayToast.setMessage(R.string.playback_fail);
                mobilePlayToast.show();

                mobilePlayToast.postDelayed(() -> {
                    if (onStateCoverListener != null) {
                        onStateCoverListener.finish(-1);
                    }
                }, 3000);
            }
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {
    }

    @Override
    public void onDown(MotionEvent e) {
        super.onDown(e);
        speedRestoreNeeded = false;
        cancelDismissControlViewTimer();
        //倍速播放
        if (playSpeedEnabled && LoginUserManager.getInstance().getUserInfo() != null
                && LoginUserManager.getInstance().getUserInfo().playback_speed_status) {
            speedHandler.sendEmptyMessageDelayed(MSG_SPEED_REMIND, 1000);
        }
        seekStartPosition = getPlayerStateGetter().getCurrentPosition();
    }

    @Override
    public void onSingleTapConfirm(MotionEvent e) {
        clickScreen();
    }

    /**
     * Toggles the controls on a single tap. Taps are ignored while the loading layout or the
     * mobile warning is visible, so neither can be covered by controls.
     */
    public void clickScreen() {
        PkLog.d("zmq_debug", "---》" + lockScreenView.getVisibility());
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        boolean isSmallVideoData = DataTransferStation.getInstance().isSmallVideoData();
        // If the top bar or the lock button is showing, everything is hidden. Otherwise controls
        // are shown: with the screen locked, only the thin bottom progress bar (plus the lock
        // button for full videos) appears instead of the bars.
        if (topControlLayout.isShowing() || lockScreenView.isShowing()) {
            topControlLayout.hide();
            bottomControlLayout.hide(new BottomVisibilityAnimationListener(this));
            lockScreenView.hide();
            screenShotAnimView.hide();
            bottomProgressBar.setVisibility(View.GONE);
        } else {
            if (!isLockScreen) {
                topControlLayout.show();
                bottomControlLayout.show();
                if (!isSmallVideoData) {
                    screenShotAnimView.show();
                }
                if (onStateCoverListener != null) {
                    onStateCoverListener.bottomIsVisible(true);
                }
            } else {
                bottomProgressBar.setVisibility(View.VISIBLE);
            }
            if (!isSmallVideoData) {
                lockScreenView.show();
            }


            //在大视频下是做隐藏和显示，小视频就不必显示倍速播放等按钮
            if (isSmallVideoData) {
                clarityText.setVisibility(View.GONE);
                playSpeedText.setVisibility(View.GONE);
                selectSeasonText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
            } else {
                if (subtitleShown) {
                    subtitleText.setVisibility(View.VISIBLE);
                } else {
                    subtitleText.setVisibility(View.GONE);
                }
            }

            boolean isSupportPlaySpeed = false; //判断是否需要隐藏倍速
            if (LoginUserManager.getInstance().getUserInfo() != null) {
                isSupportPlaySpeed = LoginUserManager.getInstance().getUserInfo().playback_speed_status;
            }

            // The speed button is forced hidden only when the user lacks playback_speed_status and
            // teenager mode is on. In every other case it keeps whatever visibility it already
            // had.
            if (!isSupportPlaySpeed && SharedUtils.getIsTeenagerModel()) {
                playSpeedText.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDoubleTap(MotionEvent e) {
        PkLog.d("nihao_debug", "---播放器状态---》" + getPlayerStateGetter().getState());
        super.onDoubleTap(e);

        if (isLockScreen) {
            return;
        }
        if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        if (getPlayerStateGetter().getState() == 4) {
            requestResume(null);
            playPauseAnimView.playAnim();
            if (actionLog != null) {
                actionLog.doubleClickPlay();
            }
        } else if (getPlayerStateGetter().getState() == 3) {
            requestPause(null);
            playPauseAnimView.pauseAnim();
            if (actionLog != null) {
                actionLog.doubleClickPause();
            }
        }

    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        super.onScroll(e1, e2, distanceX, distanceY);
        if (mChangePosition && !isLockScreen) {
            long duration = (long) getPlayerStateGetter().getDuration();
            float currentPosition = getPlayerStateGetter().getCurrentPosition();
            // The drag spans half the video per full screen width. Example: duration 600,000 ms,
            // width 1,080, deltaX 540 and position 60,000 give 60,000 + 540×600,000/1,080/2 =
            // 210,000 ms.
            mSeekTimePosition = (int) (currentPosition + deltaX * duration / fullScreenWidth / 2);
            if (mSeekTimePosition > duration) {
                mSeekTimePosition = duration;
            }


            String currentTime = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition);
            String totalTime = PumpkinVideoViewUtils.stringForTime(duration);

            showProgressDialog(deltaX, currentTime, mSeekTimePosition, totalTime, duration);

            // Seek-bar percentage from the preview. In the example above, 210,000 / 600,000 × 100
            // = 35.
            int progress = (int) (mSeekTimePosition / (float) duration * 100);
            progressSeekBar.setProgress(progress);
            currentTimeText.setText(currentTime);
            isShowPlaySpeedFlag = true;
            // showProgressDialog has just hidden the thumbnail and dialog progress bar; they come
            // back here only when thumbnails are supported. The host then gets the thumbnail view
            // and target so it can fill in a frame.
            if (supportThumb) {
                imgSmallThumb.setVisibility(View.VISIBLE);
                mDialogProgressBar.setVisibility(View.VISIBLE);
            } else {
                imgSmallThumb.setVisibility(View.GONE);
                mDialogProgressBar.setVisibility(View.GONE);
            }

            if (onStateCoverListener != null) {
                onStateCoverListener.progressShowDialog(imgSmallThumb, mSeekTimePosition);
            }
        }

    }

    @Override
    public void onTimerUpdate(int currentTime, int duration, int bufferPercentage) {
        if (canUpdateProgress) {
            int progress = currentTime * 100 / (duration == 0 ? 1 : duration);
            // Only the seek bar skips a negative result; the thin bottom bar receives the value as
            // computed.
            if (progress >= 0) {
                progressSeekBar.setProgress(progress);
            }
            if (bottomProgressBar != null) {
                bottomProgressBar.setProgress(progress);
            }
            currentTimeText.setText(PumpkinVideoViewUtils.stringForTime(currentTime));
            totalTimeText.setText(PumpkinVideoViewUtils.stringForTime(duration));
        }
    }

    /**
     * dialog消失
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                if (getPlayerStateGetter().getState() == 4) {
                    if (actionLog != null) {
                        actionLog.doubleClickPlay();
                    }
                    requestResume(null);
                } else if (getPlayerStateGetter().getState() == 3) {
                    if (actionLog != null) {
                        actionLog.doubleClickPause();
                    }
                    requestPause(null);
                }
                break;
            case R.id.back:
            case R.id.loading_rl_left_button:
                if (onStateCoverListener != null) {
                    onStateCoverListener.finish(0);
                }
                break;
            case R.id.rl_screen_shot:
            case R.id.img_screen_shot:
                // Screenshot taps count only while the screenshot button is visible and at least
                // CLICK_INTERVAL_MS after the last screenshot or projection tap.
                if (screenShotAnimView.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (this.onStateCoverListener != null) {
                    this.onStateCoverListener.screenShotBtn();
                }
                break;
            case R.id.select_season:
                changeSeriesWindowNew.show(v);
                dismissControlerView();
                VCLogGlobal.getInstance().setActionLog("B89");
                break;
            case R.id.img_lock_screen:
                if (actionLog != null) {
                    actionLog.clickVideoViewLockScreenBtn(isLockScreen);
                }
                // Toggles the lock. Unlocking hides the thin bottom bar and shows full controls;
                // locking hides the controls so only gestures that check isLockScreen stay
                // inactive. The action log receives the state before the toggle.
                if (isLockScreen) {
                    isLockScreen = false;
                    bottomProgressBar.setVisibility(View.GONE);
                    lockScreenView.setImageResource(R.drawable.orientation_lock_close);
                    showControlViews();
                } else {
                    isLockScreen = true;
                    lockScreenView.setImageResource(R.drawable.orientation_lock_open);
                    dismissControlerView();
                }
                break;
            case R.id.next_layout:
                // Taps within 700 ms of the previous one are dropped. The current position and
                // duration are reported through playerActionNewPlayer before the next episode is
                // requested.
                if (Utils.isFastDoubleClick(700)) {
                    return;
                }
                if (actionLog != null) {
                    actionLog.clickNextSeriesBtn();
                }
                if (playerActionNewPlayer != null) {
                    playerActionNewPlayer.onBack(0, 0,
                            getPlayerStateGetter().getCurrentPosition(), getPlayerStateGetter().getDuration());
                }
                playNextSeries(false);


                break;
            case R.id.play_speed:
                if (onStateCoverListener != null) {
                    onStateCoverListener.playSpeed();
                }
                break;
            case R.id.clarity:
                if (actionLog != null) {
                    actionLog.clickChangeChipRateBtn();
                }

                // A new clarity window is built on each tap, loaded from the current data source,
                // and its selection reported through ChipRateSelectListener. The controls are
                // hidden once it opens.
                clarityPopWindow = new SelectChipRateWindow((Activity) getContext());
                clarityPopWindow.setData(dataSource);
                clarityPopWindow.setOnChangeChipRateSelectListener(new ChipRateSelectListener(this));
                //判断是否支持各种HDR
                if (LoginUserManager.getInstance().getUserInfo().user_deluxe_state == 2) {
                    if (SPUtils.getInstance().getBoolean("SUPPORT_4K_RESULT_FROM_SERVER")) {
                        SPUtils.getInstance().getBoolean("SUPPORT_HDR_RESULT_FROM_SERVER");
                    }
                }

                String hdrSupportBg = SPUtils.getInstance().getString("NOT_SUPPORT_HDR_PIC_CACHE");
                clarityPopWindow.setShowHdrNotSupportRemind(PumpkinAppGlobal.getInstance().support_HDR_icon);
                clarityPopWindow.setNotSupportRemindBgUrl(hdrSupportBg);
                clarityPopWindow.show(v);
                dismissControlerView();

                break;
            case R.id.project_screen:
                // Shares lastClickTime with the screenshot buttons. Playback is paused before the
                // host's projection callback runs.
                if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (this.onStateCoverListener == null) {
                    return;
                }
                //投屏时，要求是暂停
                requestPause(null);
                if (actionLog != null) {
                    actionLog.clickProjectScreenBtn();
                }
                this.onStateCoverListener.clickProjectScreenBtn();
                break;
            case R.id.hdr_remind:
                if (onStateCoverListener != null) {
                    onStateCoverListener.clickHdr();
                }

                dismissControlerView();
                break;
            case R.id.play_subtitle:
                VCLogGlobal.getInstance().setActionLog("ZM01");

                if (onStateCoverListener != null) {
                    onStateCoverListener.clickSubtitle();
                }

                break;

        }
    }


    /**
     * Advances to the next episode or season. When offline and the next episode is not cached, it
     * only tells the host and returns. Otherwise the host is notified through playNextSeriesOk
     * before the grid moves.
     */
    public void playNextSeries(boolean fromUserOperate) {
        boolean netIsOk = PumpkinNetObserved.getInstance().netWorkIsAvailable();

        if (!netIsOk && !changeSeriesWindowNew.getSeriesGridView().nextIsCache()) {
            //应该是需要提示没有网络
            if (onStateCoverListener != null) {
                onStateCoverListener.onSeriesChangedNoCacheNoNetwork();
            }
            return;
        }

        if (onStateCoverListener != null) {
            onStateCoverListener.playNextSeriesOk(fromUserOperate);
        }

        int nextOk = changeSeriesWindowNew.getSeriesGridView().next();  //0为当前季的下一集  2当前季的最后一集，跳到下一季  其他为数据异常
        PkLog.d("nihao", "nextOk = " + nextOk);
        if (nextOk == 0) {
            updateNextButtonVisibility();
        } else if (nextOk == 2) {
            int currentSeasonId = changeSeriesWindowNew.getSeriesGridView().getSeasonId();

            ChooseSeriesMenuDataUtils chooseSeriesMenuDataUtils = ChooseSeriesMenuDataUtils.getInstance();
            int playNextSeasonId = chooseSeriesMenuDataUtils.getIsHaveNextSeason(currentSeasonId);

            if (playNextSeasonId > 0) {
                if (onStateCoverListener != null) {
                    onStateCoverListener.playNextSeason(playNextSeasonId);
                }
            }
        } else {
            //没有数据
            if (onStateCoverListener != null) {
                onStateCoverListener.onSeriesDataError();
            }
        }
    }

    /**
     * Hides the next-episode button on the last episode of the series grid and shows it otherwise.
     */
    final void updateNextButtonVisibility() {
        boolean isLastSeries = changeSeriesWindowNew.getSeriesGridView().isLastSeries();
        if (isLastSeries) {
            nextLayout.setVisibility(View.GONE);

        } else {
            nextLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 在播放出错后重新用原数据源从断点处开始播放
     */
    final void restartPlayback() {
        // Acts only when the player state is -1, so calls during normal playback or buffering
        // return at once.
        PLog.d(TAG, "restartPlayback");
        if (getPlayerStateGetter().getState() != -1) {
            return;
        }
        SinglePlayer player = SinglePlayer.INSTANCE;
        DataSourcePhone oldSource = player.getMDataSource();
        // Only the default URL, movie id and rate are copied into the new source. The start
        // position comes from resumePosition, which is 0 if buffering ended before the failure.
        DataSourcePhone newSource = new DataSourcePhone();
        if (oldSource == null) {
            PLog.d(TAG, "restartPlayback,old source null");
            return;
        }
        newSource.setDefaultPlayUrl(oldSource.getDefaultPlayUrl());
        newSource.setMovieId(oldSource.getMovieId());
        newSource.setRate(oldSource.getRate());
        newSource.setStartPos(resumePosition);
        player.play(newSource, 2);
        loading.show();
    }


    @Override
    public void nowNetIsWifi() {
        PkLog.d(TAG, "nowNetIsWifi");

        if (getView() != null && !getView().hasWindowFocus()) {
            return;
        }

        if (getPlayerStateGetter().getState() == 4) {
            requestResume(null);
        }
        if (!isCache) {
            restartPlayback();
        }
    }

    @Override
    public void nowNetIsMobile() {
        PkLog.d(TAG, "nowNetIsMobile");
        if (isCache) {
            return;
        }

        boolean isShowMobileRemind = SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false);
        if (isShowMobileRemind) {
            mobilePlayToast.show();
        } else {
            PlayStatusMessage playStatusMessage = new PlayStatusMessage();
            playStatusMessage.setBtnText("继续播放");
            String videoSize = registerTimeReceiver();
            playStatusMessage.setVideoSize(videoSize);

            mobileWarningLayout.show(playStatusMessage);
            if (getPlayerStateGetter().getState() == 3) {
                requestPause(null);
            }
        }
        projectScreenButton.setVisibility(View.GONE);
    }

    @Override
    public void netChange(boolean available) {
        PkLog.d(TAG, "netChange     available:" + available);
        if (!isCache && !available) {
            ToastUtil.showToast(R.string.your_net_is_no_good);
        }
    }

    public IActionLog getActionLog() {
        return actionLog;
    }


    @Override
    protected void setBatteryLevel(int level) {
        LAST_GET_BATTERYLEVEL_PERCENT = level;
        setBatteryLevel();
    }

    @Override
    protected void setBatteryText(String batteryTxt) {
        batteryText.setText(batteryTxt);
    }

    @Override
    protected void powerConnected() {
        batteryLevelImage.setImageResource(R.drawable.battery_charging);
    }

    /**
     * Maps the stored percentage to one of five icons by upper bound (10, 20, 50, 80, 100).
     * Example: 65 gives battery_80 and a negative value gives battery_10. Values above 100 leave
     * the icon unchanged.
     */
    public void setBatteryLevel() {
        if (LAST_GET_BATTERYLEVEL_PERCENT <= 10) {
            batteryLevelImage.setImageResource(R.drawable.battery_10);
        } else if (LAST_GET_BATTERYLEVEL_PERCENT <= 20) {
            batteryLevelImage.setImageResource(R.drawable.battery_20);
        } else if (LAST_GET_BATTERYLEVEL_PERCENT <= 50) {
            batteryLevelImage.setImageResource(R.drawable.battery_50);
        } else if (LAST_GET_BATTERYLEVEL_PERCENT <= 80) {
            batteryLevelImage.setImageResource(R.drawable.battery_80);
        } else if (LAST_GET_BATTERYLEVEL_PERCENT <= 100) {
            batteryLevelImage.setImageResource(R.drawable.battery_100);
        }
    }

    public ChangeSeriesWindowNew getChangeSeriesWindowNew() {
        return changeSeriesWindowNew;
    }

    /**
     * The flag is kept even before the screenshot view exists, but it reaches that view only if
     * the view has been created.
     */
    public void setShakeMovie(boolean shakeMovie) {
        if (screenShotAnimView != null) {
            screenShotAnimView.setShakeMovie(shakeMovie);
        }
        this.shakeMovie = shakeMovie;
    }


    public View getContentView() {
        return contentView;
    }

    public void addActionLog(IActionLog log) {
        this.actionLog = log;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void resetSeriesViewPosition() {
        changeSeriesWindowNew.getSeriesGridView().resetSeriesPosition();
    }


    public void setPlaySpeedText(String playSpeedText) {
        this.playSpeedText.setText(playSpeedText);
    }

    /**
     * For series, the season window gets data only when seasonLists is non-empty and nowSeasonId
     * is not 0. The season and next buttons appear only when the episode list is non-empty, and
     * next is then hidden on the last episode.
     */
    public void setSeriesMode(List<MovieSeasonList> seasonLists, int nowSeasonId, boolean isSeries, List<PumpkinSeries> seriesList, int defaultSelect) {
        PkLog.d("nihao", "---pumpkin view setSeriesMode  nowSeasonId--->" + nowSeasonId + "---defaultSelect--->" + defaultSelect);
        if (isSeries) {
            if (changeSeriesWindowNew != null && seasonLists.size() > 0 && nowSeasonId != 0) {
                changeSeriesWindowNew.setSeasonData(seasonLists, nowSeasonId, seriesList, defaultSelect);
            }
            //如果集数为0，隐藏选集和下一集按钮
            if (seriesList != null && seriesList.size() != 0) {
                selectSeasonText.setVisibility(View.VISIBLE);
                updateNextButtonVisibility();
            } else {
                nextLayout.setVisibility(View.GONE);
                selectSeasonText.setVisibility(View.GONE);
            }
        } else {
            nextLayout.setVisibility(View.GONE);
            selectSeasonText.setVisibility(View.GONE);
        }
    }

    public void setSeriesData(int nowSeasonId, List<PumpkinSeries> seriesList) {
        // Refreshes the episode grid for one season with -1 as the default selection; empty lists
        // or a zero season id are ignored.
        if (changeSeriesWindowNew != null && seriesList.size() > 0 && nowSeasonId != 0) {
            changeSeriesWindowNew.setGridViewForData(nowSeasonId, seriesList, -1);
        }
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setDataSource(PumpkinDataSource dataSource) {
        // Derives the clarity label from the current key by dropping the text after the last "_".
        // Example: "1080P_2.1G" has length 10 and last part "2.1G", so 10 − 4 − 1 = 5 characters
        // give "1080P". Keys without "_" fall back to a fixed default label.
        this.dataSource = dataSource;
        String clarityString = dataSource.getCurrentKey().toString();
        String[] strings = clarityString.split("_");
        if (strings.length > 0 && clarityString.indexOf('_') >= 0) {
            clarityString = clarityString.substring(0, clarityString.length() - strings[strings.length - 1].length() - 1);
        } else {
            clarityString = "高清";
        }

        clarityText.setText(clarityString);
        // The label is published to VideoInfoManagerNewPlayer.chipRate and then drives the
        // screenshot HDR state, so the label must be set before updateHdrState runs.
        VideoInfoManagerNewPlayer.chipRate = clarityText.getText().toString();
        updateHdrState();
    }

    public void setOnStateCoverListener(OnStateCoverListener onStateCoverListener) {
        this.onStateCoverListener = onStateCoverListener;
    }


    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        // Stops timer updates until the prepared or seek-complete event. The dialog is inflated
        // only once and reused for every later drag.
        canUpdateProgress = false;
        if (mProgressDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_progress, null);
            mDialogProgressBar = localView.findViewById(R.id.duration_progressbar);
            mDialogSeekTime = localView.findViewById(R.id.tv_current);
            mDialogTotalTime = localView.findViewById(R.id.tv_duration);
            imgSmallThumb = localView.findViewById(R.id.img_thumb);
            mDialogIcon = localView.findViewById(R.id.duration_image_tip);
            mProgressDialog = createDialogWithView(localView);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

        // Thumbnail and dialog progress bar are hidden on every update; onScroll shows them again
        // right after when thumbnails are supported.
        imgSmallThumb.setVisibility(View.GONE);
        mDialogProgressBar.setVisibility(View.GONE);
        mDialogSeekTime.setText(seekTime);
        mDialogTotalTime.setText(" / " + totalTime);

        // A duration of 0 or less gives 0 instead of dividing by zero. Example: 210,000 of 600,000
        // ms gives 35.
        mDialogProgressBar.setProgress(totalTimeDuration <= 0 ? 0 : (int) (seekTimePosition * 100 / totalTimeDuration));

        // Positive deltaX shows the forward icon; zero or negative shows the backward icon.
        if (deltaX > 0) {
            mDialogIcon.setBackgroundResource(R.drawable.icon_state_front);
        } else {
            mDialogIcon.setBackgroundResource(R.drawable.icon_state_back);
        }
    }


    /**
     * Called from setActivity, so the receiver is tied to that activity's lifetime.
     */
    private void registerBatteryReceiver() {
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        activity.registerReceiver(batteryReceiver, batteryFilter);

    }

    public void setSubTitleShowState(int visibility) {
        subtitleShown = visibility == View.VISIBLE ? true : false;
        subtitleText.setVisibility(visibility);
    }

    public void setPlaySpeedRemindIsShow(boolean isShow) {
        playSpeedRemindText.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The speed prompt may show only while the player is in state 3, nothing covers the screen
     * (loading layout, spinner, screenshot chooser or share view), no drag-seek is in progress,
     * the screen is unlocked, and the user either has playback_speed_status or is not in teenager
     * mode.
     */
    public boolean isShowPlaySpeedRemind() {
        if (getPlayerStateGetter() == null) {
            return false;
        }

        boolean isSupportPlaySpeed = false;

        if (LoginUserManager.getInstance().getUserInfo() != null) {
            isSupportPlaySpeed = LoginUserManager.getInstance().getUserInfo().playback_speed_status;
        }


        return getPlayerStateGetter().getState() == 3 &&
                loadingLayout.getVisibility() != View.VISIBLE &&
                loading.getVisibility() != View.VISIBLE &&
                screenShotChooseView.getVisibility() != View.VISIBLE &&
                shareRemindView.getVisibility() != View.VISIBLE && !isShowPlaySpeedFlag && !isLockScreen &&
                (isSupportPlaySpeed || !SharedUtils.getIsTeenagerModel());
    }

    /**
     * 根据当前的码率更新截图按钮的HDR状态
     */
    final void updateHdrState() {
        if (isHdrOr4K()) {
            screenShotAnimView.setHdr(true);
        } else {
            screenShotAnimView.setHdr(false);
        }
    }

    /**
     * Returns false before the views exist; otherwise PlayUrlUtils decides from the current
     * clarity label.
     */
    public boolean isHdrOr4K() {
        if (clarityText == null) return false;
        return PlayUrlUtils.is4KOrHdr(clarityText.getText().toString());
    }

    public void setSupportThumb(boolean supportThumb) {
        this.supportThumb = supportThumb;
    }

    /**
     * Teenager mode hides the speed button whatever the argument is, but playSpeedEnabled still
     * records the argument for the gesture handlers.
     */
    public void setPlaySpeedIsShow(boolean enable) {
        playSpeedEnabled = enable;
        if (SharedUtils.getIsTeenagerModel()) {
            playSpeedText.setVisibility(View.GONE);
        } else {
            playSpeedText.setVisibility(enable ? View.VISIBLE : View.GONE);
        }

    }

    public void setCache(boolean isCache) {
        // isCache is assigned before setSupportProjectScreen runs because that method reads it.
        // The subtitle button is hidden for cache but not shown again when leaving cache.
        this.isCache = isCache;
        setSupportProjectScreen(!isCache);
        if (this.isCache) {
            clarityText.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
        } else {
            clarityText.setVisibility(View.VISIBLE);
        }
    }

    public void setSupportProjectScreen(boolean supportProjectScreen) {
        // Projection is shown only when requested, the video is not cached, the network is
        // available and the observed net type equals "1"; every other combination hides it.
        if (supportProjectScreen && !isCache) {
            boolean netWorkIsAvailable = PumpkinNetObserved.getInstance().netWorkIsAvailable();
            String nowNetType = PumpkinNetObserved.getInstance().getNowNetType();
            String netModel = "1";
            if (netWorkIsAvailable && netModel.equals(nowNetType)) {
                projectScreenButton.setVisibility(View.VISIBLE);
            } else {
                projectScreenButton.setVisibility(View.GONE);
            }
        } else {
            projectScreenButton.setVisibility(View.GONE);
        }
    }

    public boolean isLoadingViewShowing() {
        boolean isLoadingViewShowing = loadingLayout.getVisibility() == View.VISIBLE;
        return isLoadingViewShowing;
    }

    public void showLoading() {
        if (loading != null) {
            loading.show();
        }
    }

    public boolean mobileRemindIsShow() {
        return mobileWarningLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the controls, makes the whole cover visible for the first time and shows the loading
     * layout. It starts speed sampling with a callback that logs the speed instead of updating the
     * loading text.
     */
    public void showLoadingView() {
        dismissControlerView();
        contentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        SystemInternetSpeedUtils.getInstance().start(getContext(), new InternetSpeedLogCallback(this));
    }
}
