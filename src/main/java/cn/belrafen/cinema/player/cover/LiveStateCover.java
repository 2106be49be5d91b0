/*
 * Draws the overlay of the live player (loading spinner, top and bottom controls, lock button,
 * stage photo, error and completion tips, clock and battery) and changes it in response to player
 * events, touch gestures and clicks. Most branches depend on the shared liveMode value and on the
 * flags buffering, seekRequested, seekForward and playbackCompleted, which player events and
 * gestures set and clear for each other. Pause, resume and seek requests go to the player through
 * the base cover's request methods, and each one is also reported to the host through
 * LiveStateCoverListener.updatePlayControlAction. setActivity must run before the battery receiver
 * exists, and onDestroy unregisters it.
 */
package cn.belrafen.cinema.player.cover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.welrafen.vd.PumpkinVideoViewUtils;
import cn.welrafen.view.BottomControlLinearLayout;
import cn.welrafen.view.LoadingCircleProgressBar;
import cn.welrafen.view.LockScreenAnimView;
import cn.welrafen.view.PumpkinLiveViewBottomLayout;
import cn.welrafen.view.TopControlRelativeLayout;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.NetworkUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.FadeAnimImageView;

import com.bumptech.glide.Glide;
import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.base.player.receiver.PlayerStateGetter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveStateCover extends PlayerStatusBaseCover implements OnTimerUpdateListener, View.OnClickListener {
    /**
     * Action codes passed as the type argument of sendPlayControlAction and on to the listener;
     * FORWARD and BACK are chosen from seekForward after a seek finishes.
     */
    public static final int ACTION_TYPE_PAUSE = 1;
    public static final int ACTION_TYPE_PLAY = 2;
    public static final int ACTION_TYPE_FORWARD = 3;
    public static final int ACTION_TYPE_BACK = 4;
    /**
     * Starting value of liveMode, so a cover whose mode is never set follows every liveMode == 1
     * branch.
     */
    private final int initialMode = 1;

    View coverView;
    private LoadingCircleProgressBar loadingProgressBar;
    public TopControlRelativeLayout topContainer;
    public BottomControlLinearLayout bottomContainer;
    private Activity activity;
    private TextView titleText;
    private TextView smallTitleText;
    private TextView playLengthText;
    private ImageView durationTipImage;
    private RelativeLayout smallBackLayout;
    private TextView commonTipText;
    private TextView remindLiveText;
    private TextView contentText;
    private TextView changeMovieButton;
    private LinearLayout movieNullTipLayout;
    private LinearLayout centerTimeLayout;
    private TextView centerCurrentText;
    private TextView durationText;
    public FadeAnimImageView imgPlay;
    private RelativeLayout backLayout;
    private View fullScreenButton;

    private RelativeLayout loadingLayout;
    private RelativeLayout smallBottomControlLayout, topFullScreenLayout,topFullScreenAltLayout;
    private ImageView stagePhotoView;
    LockScreenAnimView lockScreenView;

    private PumpkinLiveViewBottomLayout liveBottomControlLayout;
    private RelativeLayout smallScreenLayout;
    /**
     * seekForward and seekRequested are set by onEndGesture and read by the -99014 event;
     * buffering is true from event -99013 until -99014 or -99016; playbackCompleted blocks seek
     * scrolling and limits what a tap shows.
     */
    private boolean seekForward, seekRequested, buffering,playbackCompleted;
    /**
     * Target of the last gesture seek; while buffering, onScroll measures from here rather than
     * from the player's position, because that position may not have reached the target yet.
     */
    private long lastSeekPosition;
    int liveMode = initialMode;
    private TextView channelNameText;
    LiveStateCoverListener listener;
    TextView batteryText;
    ImageView batteryLevelView;
    private TextView clockText;
    /**
     * Registered in setActivity and unregistered in onDestroy.
     */
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    //记录电量
    public static int LAST_GET_BATTERYLEVEL_PERCENT = 70;

    /**
     * Formats the device time as 24-hour "HH:mm", so 9:05 pm shows as "21:05"; it is called only
     * just before the top controls are shown.
     */
    private void updateClock() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Date curDate = new Date();
        clockText.setText(df.format(curDate));
    }

    /**
     * Listens for battery level changes as well as for the charger being connected and
     * disconnected.
     */
    private void registerBatteryReceiver() {
        IntentFilter batteryIntentFilter = new IntentFilter();
        batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);// 接收电量变化、充电/非充电广播
        batteryIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        activity.registerReceiver(batteryReceiver, batteryIntentFilter);
    }

    /**
     * Any exception from unregistering, such as the receiver never having been registered, is
     * caught and printed so that teardown goes on.
     */
    private void unregisterBatteryReceiver() {
        try {
            activity.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The battery receiver is registered here because it needs the Activity; a cover that is never
     * given an Activity never registers it.
     */
    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
        registerBatteryReceiver();
    }

    public LiveStateCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        // The layout is inflated with no parent, and the cover starts with only the loading
        // spinner showing.
        coverView = LayoutInflater.from(context).inflate(R.layout.pumpkin_live_view_new_player_layout, null);
        initView(coverView);
        showOnlyLoadingDialog();
        return coverView;
    }

    @Override
    public int getCoverPriority() {
        return 0;
    }

    /**
     * Looks up every view once and caches it in a field; the other methods use these fields
     * without null checks, except channelNameText and remindLiveText.
     */
    private void initView(View coverView) {
        topContainer = (TopControlRelativeLayout) coverView.findViewById(R.id.layout_top);
        bottomContainer = (BottomControlLinearLayout) coverView.findViewById(R.id.layout_bottom);
        loadingProgressBar = (LoadingCircleProgressBar) coverView.findViewById(R.id.loading);
        liveBottomControlLayout = (PumpkinLiveViewBottomLayout) coverView.findViewById(R.id.live_bottom_control_layout);
        topFullScreenLayout = (RelativeLayout) coverView.findViewById(R.id.rl_top_full_screen);
        topFullScreenAltLayout = (RelativeLayout) coverView.findViewById(R.id.rl_top_full_screen1);
        backLayout = (RelativeLayout) coverView.findViewById(R.id.rl_back);
        titleText = (TextView) coverView.findViewById(R.id.title);
        channelNameText = (TextView) coverView.findViewById(R.id.tv_channel_name);
        clockText = (TextView) coverView.findViewById(R.id.video_current_time);
        batteryText = (TextView) coverView.findViewById(R.id.battery_text);
        batteryLevelView = (ImageView) coverView.findViewById(R.id.battery_level);
        smallBottomControlLayout = (RelativeLayout) coverView.findViewById(R.id.rl_live_small_bottom_control_layout);
        playLengthText = (TextView) coverView.findViewById(R.id.tv_play_lenth);
        fullScreenButton = coverView.findViewById(R.id.iv_small_full_screen);
        //直播小屏
        //返回按钮
        smallBackLayout = (RelativeLayout) coverView.findViewById(R.id.rl_top_small_back);
        smallTitleText = (TextView) coverView.findViewById(R.id.tv_top_small_title);
        smallScreenLayout = (RelativeLayout) coverView.findViewById(R.id.rl_top_small_screen);
        remindLiveText = (TextView) coverView.findViewById(R.id.tv_remind_live);


        movieNullTipLayout = (LinearLayout) coverView.findViewById(R.id.live_player_ll_movie_null_tip);
        contentText = (TextView) coverView.findViewById(R.id.live_player_pvt_tv_content);
        commonTipText = (TextView) coverView.findViewById(R.id.live_view_tv_common_tip);
        changeMovieButton = (TextView) coverView.findViewById(R.id.live_player_pvt_btn_change);

        //中间的时间布局
        centerTimeLayout = (LinearLayout) coverView.findViewById(R.id.live_view_ll_center_time);
        centerCurrentText = (TextView) centerTimeLayout.findViewById(R.id.tv_current);
        durationText = (TextView) centerTimeLayout.findViewById(R.id.tv_duration);
        durationTipImage = (ImageView) centerTimeLayout.findViewById(R.id.duration_image_tip);
        imgPlay = (FadeAnimImageView) coverView.findViewById(R.id.iv_live_small_play_or_stop);
        loadingLayout = (RelativeLayout) coverView.findViewById(R.id.live_view_ll_loading);

        //直播封面图
        stagePhotoView = (ImageView) coverView.findViewById(R.id.live_player_img_stage_photo);
        //全屏播放下：切换是否锁屏按钮
        lockScreenView = (LockScreenAnimView) coverView.findViewById(R.id.img_lock_screen);
        // Runs each time the lock button changes state: it logs the action and then hides or
        // restores the control bars.
        lockScreenView.setOnScreenLockChangedListener(isLock -> {
            //锁屏
            isLockScreen = isLock;
            // Only in mode 2 does locking also hide the centre play button, and unlocking bring it
            // back.
            if (liveMode == 2){
                if(isLockScreen){
                    imgPlay.hide();
                }else {
                    imgPlay.show();
                }
            }
            if (isLockScreen) {
                //锁住屏幕
                VCLogGlobal.getInstance().setActionLog("FYT4");
            }else{
                VCLogGlobal.getInstance().setActionLog("FYT5");
            }

            // Locking hides the lock button and both bars. Unlocking shows the alternate top
            // layout and both bars again and restarts the 8-second hide timer.
            if (isLockScreen) {
                //锁住屏幕
                lockScreenView.hide();
                bottomContainer.hide();
                topContainer.hide();
            } else {
                //ture为锁屏，false为开锁
                topFullScreenAltLayout.setVisibility(View.VISIBLE);
                bottomContainer.show();
                topContainer.show();
                startDismissControlViewTimer();
            }
        });

        imgPlay.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        smallBackLayout.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        changeMovieButton.setOnClickListener(this);
        // The bottom layout's send-message events are routed through LiveBottomLayoutListener,
        // which holds this cover.
        liveBottomControlLayout.setSendMessageListener(new LiveBottomLayoutListener(this));
    }


    @Override
    public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
        // Events not listed here are ignored, apart from what the base class does with them in
        // super.onPlayerEvent.
        switch (eventCode) {
            // Clears completion and seek state. Only mode 1 hides the spinner here, and a 3-second
            // toast warns when Wi-Fi is not connected.
            case -99018:
                if (liveMode == 1){
                    hideLoading();
                }
                mSeekTimePosition = 0;
                playbackCompleted = false;

                if (!PumpkinVideoViewUtils.isWifiConnected(getContext())) {
                    ToastUtil.showToast(R.string.play_net_not_wifi, 3000);
                }
                break;
            // Resets all seek and buffering state, so a seek that was still pending is dropped and
            // never reported.
            case -99016:
                playbackCompleted = true;
                bottomContainer.hide();
                buffering = false;
                lastSeekPosition = 0;
                mSeekTimePosition = 0;
                seekRequested = false;
                hideLoading();
                break;
            // Returns early, skipping everything below, while the stage photo is shown. Otherwise
            // it ends buffering and, in mode 3, shows the pause tip if the player state is 4.
            case -99014: {
                if (stagePhotoView.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (buffering) {
                    buffering = false;
                    lastSeekPosition = 0;
                }
                hideLoading();
                if (liveMode == 3) {
                    PlayerStateGetter getter = getPlayerStateGetter();
                    if (getter != null && getter.getState() == 4) {
                        showOrHidePauseView(true);
                    }
                }
                // Completes a gesture seek: onEndGesture set seekRequested, and this event reports
                // FORWARD or BACK with the target position and then clears the flag, so each seek
                // is reported once.
                if (seekRequested) {
                    sendPlayControlAction(seekForward ? ACTION_TYPE_FORWARD : ACTION_TYPE_BACK, mSeekTimePosition);
                    seekRequested = false;
                }
                break;
            }
            // Sets buffering, which freezes the time text in onTimerUpdate and makes onScroll
            // measure from lastSeekPosition; only mode 2 shows the spinner.
            case -99013:
                if (stagePhotoView.getVisibility() == View.VISIBLE) {
                    return;
                }
                buffering = true;
                if (liveMode == 2) {
                    showOnlyLoadingDialog();
                }
                break;
            // In mode 2 these two events switch the centre button to its play icon.
            case -99007:
            case -99005:
                if (liveMode == 2) {
                    imgPlay.setImageResource(R.drawable.ic_pvt_live_play);
                }
                break;
            // In mode 2 these events hide loading and errors, set the pause icon and break early.
            // Other modes instead clear the pause tip, the errors and the loading.
            case -99006:
            case -99004:
                if (stagePhotoView.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (liveMode == 2) {
                    hideLoading();
                    hideErrorStatus();
                    imgPlay.setImageResource(R.drawable.ic_pvt_live_pause);
                    break;
                }
                showOrHidePauseView(false);
                hideErrorStatus();
                hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimerUpdate(int position, int duration, int bufferPercentage) {
        // While buffering the text is left alone, so it keeps the last value written by onScroll
        // or by this method.
        if (buffering) return;
        String play = PumpkinVideoViewUtils.stringForTime(position);
        String total = PumpkinVideoViewUtils.stringForTime(duration);
        /**
         * 底部显示的播放时间/总时间
         */
        playLengthText.setText(play + " / " + total);

    }

    @Override
    public void startDismissControlViewTimer() {
        // The value is set to 8000 ms before the base method runs, so any use of it there sees 8
        // seconds.
        dismissViewTime = 8 * 1000;
        super.startDismissControlViewTimer();

    }

    @Override
    protected void dismissControlerView() {
        super.dismissControlerView();
        // After the base dismissal, message 1 goes to dismissHandler, which HideControlsHandler
        // handles on the main looper.
        dismissHandler.sendEmptyMessage(1);
    }


    /**
     * Uses the main looper so its messages are handled on the UI thread, whichever thread sends
     * them.
     */
    private final Handler dismissHandler = new HideControlsHandler(this, Looper.getMainLooper());

    @Override
    public void onClick(View view) {
        // The same listener serves the five clickable views registered in initView.
        switch (view.getId()) {
            case R.id.iv_live_small_play_or_stop:
                PlayerStateGetter getter = getPlayerStateGetter();
                // Ignored while the screen is locked or when there is no player state getter.
                if (getter == null || isLockScreen) return;
                int state = getter.getState();

                // State 3 pauses and state 4 resumes; any other state does nothing. Each branch
                // logs, changes the player and reports the action with the current position.
                if (state == 3) {
                    //用户操作暂停
                    VCLogGlobal.getInstance().setActionLog("FY24");

                    startDismissControlViewTimer();
                    requestPause(null);
                    sendPlayControlAction(ACTION_TYPE_PAUSE, getter.getCurrentPosition());
                } else if (state == 4) {
                    //用户操作开始
                    VCLogGlobal.getInstance().setActionLog("FY23");
                    hideStagePhoto();
                    //每次点击播放键逻辑会有一条隐藏组件逻辑
                    dismissHandler.sendEmptyMessageDelayed(1, 220);
                    requestResume(null);
                    sendPlayControlAction(ACTION_TYPE_PLAY, getter.getCurrentPosition());
                }

                break;
            case R.id.rl_top_small_back:
                if (listener != null) {
                    listener.finishActicity();
                }
                break;
            case R.id.rl_back:
                if (listener != null) {
                    // The listener handles the window change and setFullScreen swaps the layouts;
                    // neither happens without a listener.
                    listener.exitFullScreen();
                    setFullScreen(false);
                }
                break;
            case R.id.iv_small_full_screen:
                if (listener != null) {
                    listener.showFullScreen();
                    setFullScreen(true);
                }
                break;
            case R.id.live_player_pvt_btn_change:
                if (listener != null) listener.changeMovieClicked();
                break;
            default:
                break;
        }
    }


    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public PumpkinLiveViewBottomLayout getLive_bottom_control_layout() {
        return liveBottomControlLayout;
    }


    /**
     * Sets the same title on the full-screen and the small-screen title views.
     */
    public void setLiveName(String string) {
        titleText.setText(string);
        smallTitleText.setText(string);


    }

    public void setChannelName(String string) {
        if (channelNameText != null)
            channelNameText.setText(string);
    }

    public TopControlRelativeLayout getTopContainer() {
        return topContainer;
    }


    public boolean getTv_remind_live_is_visible() {
        return remindLiveText != null && remindLiveText.getVisibility() == View.VISIBLE;
    }


    /**
     * The pause tip reuses the loading layout's tip text; hiding it also hides the movie-null tip.
     */
    public void showOrHidePauseView(boolean show) {
        if (show) {
            commonTipText.setVisibility(View.VISIBLE);
            commonTipText.setText(R.string.act_private_live_channel_owner_pause_text);
            loadingLayout.setVisibility(View.VISIBLE);


        } else {

            commonTipText.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            movieNullTipLayout.setVisibility(View.GONE);
            //什么都不显示

        }
    }





    /**
     * Mode 1 leaves the small back button and title as they are. Any other mode hides both, and
     * shows the play button unless the mode is 3.
     */
    public void setLiveMode(int mode) {
        this.liveMode = mode;
        //小屏下是否显示返回键和角标
        if (liveMode != 1) {
            smallBackLayout.setVisibility(View.GONE);
            smallTitleText.setVisibility(View.GONE);
            imgPlay.setVisibility(liveMode != 3 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Clears errors and both bars. The image URL is built for the cover's current width and
     * height, and Glide shows pic_big_default if the load fails.
     */
    public void showDefaultStagePhoto(String imgUrl) {
        hideErrorStatus();
        topContainer.hide();
        bottomContainer.hide();
        if (liveMode == 2) {
            commonTipText.setVisibility(View.GONE);
        }

        // While this photo is visible, events -99014, -99013, -99006 and -99004 return early
        // without touching the overlay.
        View liveView = getView();
        int width = liveView.getWidth();
        int height = liveView.getHeight();

        stagePhotoView.setVisibility(View.VISIBLE);

        String formatUrl = GlideUtils.getHandleWHUrl(imgUrl, width, height);
        Glide.with(getContext()).load(formatUrl).error(R.drawable.pic_big_default).into(stagePhotoView);
    }


    /**
     * Also hides the loading spinner, so resuming from the stage photo leaves no spinner behind.
     */
    public void hideStagePhoto() {
        stagePhotoView.setVisibility(View.GONE);

        hideLoading();

    }

    public void hideLoading() {
        loadingProgressBar.hide();
        loadingLayout.setVisibility(View.GONE);
    }

    public void hideErrorStatus() {
        remindLiveText.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
        changeMovieButton.setVisibility(View.GONE);

        movieNullTipLayout.setVisibility(View.GONE);
    }

    /**
     * Mode 1 shows the remind text, mode 2 shows the owner view with the change-movie text, and
     * any other mode shows the viewer view and calls the listener. In every mode the bars, play
     * button and loading are then hidden.
     */
    public void setErrorStatus() {
        if (liveMode == 1) {
            remindLiveText.setVisibility(View.VISIBLE);
        } else if (liveMode == 2) {
            showOwnerCompletedView(true);
        } else {
            showOrHidePauseView(false);
            showViewerCompletedView();
            listener.showViewerCompletedView();
        }
        topContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        imgPlay.setVisibility(View.GONE);

        hideLoading();
    }

    /**
     * Stores the level in the static field shared by all instances, so later refreshes on tap use
     * the latest reading.
     */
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
        batteryLevelView.setImageResource(R.drawable.battery_charging);
    }

    /**
     * Maps the stored percentage to an icon by upper bound: 35 gives battery_50 and the default 70
     * gives battery_80. A value above 100 leaves the icon unchanged.
     */
    public void setBatteryLevel() {
        int level = LAST_GET_BATTERYLEVEL_PERCENT;
        if (level <= 10) {
            batteryLevelView.setImageResource(R.drawable.battery_10);
        } else if (level <= 20) {
            batteryLevelView.setImageResource(R.drawable.battery_20);
        } else if (level <= 50) {
            batteryLevelView.setImageResource(R.drawable.battery_50);
        } else if (level <= 80) {
            batteryLevelView.setImageResource(R.drawable.battery_80);
        } else if (level <= 100) {
            batteryLevelView.setImageResource(R.drawable.battery_100);
        }

    }

    /**
     * Hides the play button and tip text so that only the spinner shows inside the loading layout.
     */
    public void showOnlyLoadingDialog() {
        imgPlay.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        commonTipText.setVisibility(View.GONE);
        loadingProgressBar.show();
    }


    /**
     * Reuses the loading layout's tip text to show the seek time beside the spinner.
     */
    public void showSeekTipView(String currentSeekTime) {
        loadingLayout.setVisibility(View.VISIBLE);
        commonTipText.setText(currentSeekTime);
        commonTipText.setVisibility(View.VISIBLE);
        loadingProgressBar.show();
    }

    /**
     * A positive deltaX shows the forward icon; zero or negative shows the back icon.
     */
    public void showProgressDialog(float deltaX, String seekTime, String totalTime) {
        centerTimeLayout.setVisibility(View.VISIBLE);
        centerCurrentText.setText(seekTime);
        durationText.setText(" / " + totalTime);

        if (deltaX > 0) {
            durationTipImage.setBackgroundResource(R.drawable.icon_state_front);
        } else {
            durationTipImage.setBackgroundResource(R.drawable.icon_state_back);
        }
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        super.onScroll(e1, e2, distanceX, distanceY);
        //仅在 liveMode 为 2 且未播放完成时，滑动改变播放进度才生效
        if (liveMode == 2 && !playbackCompleted) {
            PlayerStateGetter getter = getPlayerStateGetter();
            if (mChangePosition) {
                long duration = getter.getDuration();
                mSeekTimePosition = (int) ((buffering ? (int) lastSeekPosition : getter.getCurrentPosition()) + deltaX * duration / fullScreenWidth);

                // The target is clamped to the duration. A negative target becomes 500 ms instead
                // of 0.
                if (mSeekTimePosition > duration) {
                    mSeekTimePosition = duration;
                }
                if (mSeekTimePosition < 0) {
                    //小于0时从500毫秒开始
                    mSeekTimePosition = 500;
                }
                PkLog.d("PlayerStatusBaseCover_tag", "mSeekTimePosition " + mSeekTimePosition);
                String mSeekTimePositionStr = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition);
                String duration1 = PumpkinVideoViewUtils.stringForTime(duration);
                showProgressDialog(deltaX,mSeekTimePositionStr, duration1);
                // Writes the target into the bottom time text too; onTimerUpdate overwrites it on
                // its next tick unless buffering.
                playLengthText.setText(mSeekTimePositionStr + " / " + duration1);
                isShowPlaySpeedFlag = true;
            }
        }
    }

    /**
     * Fires the seek for the scrolled target. The result is reported only when the next -99014
     * event sees seekRequested.
     */
    @Override
    public void onEndGesture() {
        super.onEndGesture();
        //滑动结束后跳转到对应位置
        if (liveMode == 2) {
            if (mChangePosition) {
                long position = getPlayerStateGetter().getCurrentPosition();
                // The direction comes from comparing the target with the position when the finger
                // lifts, and decides FORWARD or BACK later.
                seekForward = position < mSeekTimePosition;
                if (seekForward) {
                    VCLogGlobal.getInstance().setActionLog("FY28");
                } else {
                    VCLogGlobal.getInstance().setActionLog("FY29");
                }
                seekRequested = true;
                Bundle bundle = new Bundle();
                bundle.putInt("int_data", (int) mSeekTimePosition);
                // Saved so that scrolls made while this seek is buffering start from the target.
                lastSeekPosition = mSeekTimePosition;
                requestSeek(bundle);
            }
            // The centre time box is hidden in mode 2 even when no position change took place.
            centerTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {
        PkLog.d("nihao","---onErrorEvent---");
    }

    @Override
    public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {
        PkLog.d("nihao","---onReceiverEvent---");
    }

    /**
     * In full screen while locked, a tap only toggles the lock button with the top bar. The
     * alternate top layout is hidden so it does not appear with them.
     */
    @Override
    public void onSingleTapConfirm(MotionEvent e) {
        super.onSingleTapConfirm(e);

        if (isFullScreen && this.isLockScreen) {
            if (lockScreenView.isShowing()) {
                lockScreenView.hide();
                topContainer.hide();
            } else {
                updateClock();
                setBatteryLevel();
                topFullScreenAltLayout.setVisibility(View.GONE);
                topContainer.show();
                lockScreenView.show();

            }
        } else {
            // If any control is visible, a tap hides all of them; otherwise it refreshes the clock
            // and battery and shows controls.
            if (topContainer.isShowing() || bottomContainer.isShowing() || imgPlay.isShow() || lockScreenView.isShowing()) {
                topContainer.hide();
                bottomContainer.hide();
                imgPlay.hide();
                lockScreenView.hide();
            } else {
                updateClock();
                setBatteryLevel();
                boolean orientation;

                if (liveMode == 1) {
                    orientation = false;
                } else {
                    orientation = true;
                }

                startDismissControlViewTimer();
                // After playback completes, modes other than 1 show only the top bar.
                if (playbackCompleted && orientation) {
                    topContainer.show();

                    return;
                } else {
                    if(isFullScreen)
                    lockScreenView.show();
                    topContainer.show();
                    bottomContainer.show();
                    //判断是否仍在加载
                    boolean isVisible = loadingProgressBar.isShow();

                    // In mode 2 the play button appears only when the spinner is not showing.
                    if (liveMode == 2 && !isVisible)
                        imgPlay.show();
                }

            }
        }
    }


    /**
     * Only mode 2 reacts. While locked, a double tap toggles the lock button like a single tap.
     * Otherwise it resumes from state 4 or pauses from state 3, as the play button does, but
     * without logging; pausing also does not restart the hide timer.
     */
    @Override
    public void onDoubleTap(MotionEvent e) {
        super.onDoubleTap(e);
        if (liveMode == 2 && this.isLockScreen) {
            if (lockScreenView.isShowing()) {
                lockScreenView.hide();
                topContainer.hide();

            } else {
                updateClock();
                setBatteryLevel();
                topFullScreenAltLayout.setVisibility(View.GONE);
                topContainer.show();
                lockScreenView.show();

            }
        } else if (liveMode == 2 && !this.isLockScreen) {

            int state = getPlayerStateGetter().getState();
            if (state == 4) {
                hideStagePhoto();
                requestResume(null);
                //每次点击播放键逻辑会有一条隐藏组件逻辑
                dismissHandler.sendEmptyMessageDelayed(1, 220);
                sendPlayControlAction(ACTION_TYPE_PLAY, getPlayerStateGetter().getCurrentPosition());
            } else if (state == 3) {
                requestPause(null);
                sendPlayControlAction(ACTION_TYPE_PAUSE, getPlayerStateGetter().getCurrentPosition());
            }
        }
    }

    /**
     * The message depends on whether the network is usable; the change-movie button stays hidden
     * for viewers.
     */
    public void showViewerCompletedView() {
        hideLoading();
        this.movieNullTipLayout.setVisibility(View.VISIBLE);
        changeMovieButton.setVisibility(View.GONE);
        contentText.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkValidate(getContext())) {
            contentText.setText(R.string.act_private_live_channel_movie_null_text);
        } else {
            contentText.setText(R.string.text_no_network);
        }
    }

    /**
     * Acts only in mode 2. With no connection it shows the no-network text and returns before
     * anything else.
     */
    public void showOwnerCompletedView(boolean needChangePlayback) {

        if (liveMode == 2) {
            if(!NetworkUtils.isNetworkConnected(getContext())){
                this.contentText.setText(R.string.text_no_network);
                this.changeMovieButton.setVisibility(View.GONE);
                this.contentText.setVisibility(View.VISIBLE);
                this.movieNullTipLayout.setVisibility(View.VISIBLE);
                return;
            }

            // Unlocks the screen, resets the lock icon and shows the bars again, so the owner can
            // reach the change button.
            if (isLockScreen){
                isLockScreen = false;
                lockScreenView.setImageResource(R.drawable.orientation_lock_close);
                topFullScreenAltLayout.setVisibility(View.VISIBLE);
                bottomContainer.show();
                topContainer.show();
                startDismissControlViewTimer();
            }

            this.stagePhotoView.setVisibility(View.VISIBLE);
            this.contentText.setVisibility(View.VISIBLE);
            this.changeMovieButton.setVisibility(View.VISIBLE);

            // The flag only picks the button's text; a click on it still goes to
            // changeMovieClicked.
            if (needChangePlayback) {
                this.changeMovieButton.setText(R.string.act_private_live_channel_change_movie_owner_text);

            } else {
                this.changeMovieButton.setText(R.string.act_private_live_channel_season_owner_text);
            }
            this.contentText.setText(R.string.act_private_live_channel_movie_null_owner_text);
            this.movieNullTipLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Callbacks the host must implement. This cover calls finishActicity, showFullScreen,
     * exitFullScreen, changeMovieClicked, showViewerCompletedView and updatePlayControlAction.
     */
    public interface LiveStateCoverListener {
        void finishActicity();

        void sendMessage(String message);

        void showChannelList();

        void showSeekPositionDialog(long position);

        void showViewerCompletedView();

        void changeMovieClicked();

        void messageViewIsShow(boolean isShow);

        void showSendMessageView();

        void showFullScreen();

        void exitFullScreen();

        void showSendImgMessageView();

        /**
         * 发送播放控制信息，暂停，恢复，快进或快退
         *
         * @param type
         * @param currentPosition
         */
        void updatePlayControlAction(int type, long currentPosition);
    }


    public void setLiveStateCoverListener(LiveStateCoverListener liveStateCoverListener) {
        listener = liveStateCoverListener;
    }

    /**
     * Switches between the full-screen and small-screen layouts. The lock button is visible only
     * in full screen, and isFullScreen also decides how single taps behave.
     */
    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;

        if (this.isFullScreen) {
            liveBottomControlLayout.setVisibility(View.VISIBLE);
            topFullScreenLayout.setVisibility(View.VISIBLE);

            topFullScreenAltLayout.setVisibility(View.VISIBLE);

            smallBottomControlLayout.setVisibility(View.GONE);
            smallScreenLayout.setVisibility(View.GONE);
            lockScreenView.setVisibility(View.VISIBLE);
        } else {
            liveBottomControlLayout.setVisibility(View.GONE);
            smallBottomControlLayout.setVisibility(View.VISIBLE);
            topFullScreenLayout.setVisibility(View.GONE);
            topFullScreenAltLayout.setVisibility(View.GONE);
            smallScreenLayout.setVisibility(View.VISIBLE);
            lockScreenView.setVisibility(View.GONE);
        }
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Only unregisters the battery receiver; it does not call the base onDestroy.
     */
    @Override
    public void onDestroy() {
        unregisterBatteryReceiver();
    }


    /**
     * The position is in milliseconds. For the log it is divided by 1000, so 125000 is formatted
     * from 125 seconds. Nothing is reported when no listener is set.
     */
    final void sendPlayControlAction(int actionType, long currentPosition) {
        PkLog.d("PlayerStatusBaseCover_tag", " type = " + actionType + "  >>>> time = " + currentPosition + "  >>> after format = " + TimeUtil.formatTimeToHour(currentPosition / 1000));
        if (listener != null) {
            listener.updatePlayControlAction(actionType, currentPosition);
        }
    }
}
