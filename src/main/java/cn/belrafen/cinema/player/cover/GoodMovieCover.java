/*
 * Full-screen playback control overlay for the film-experience screen. It inflates the control
 * layout and turns clicks, seek-bar drags and gestures into player requests, and it mirrors player
 * events (buffering, pause, resume, prepare, errors) into the loading, play/pause and progress
 * views. Season and episode data from the shared FilmCommonExperienceVM is converted into the
 * series picker, and episode choices are written back through the VM's cover state. A network
 * observer drives the mobile-data warning; it is added on receiver bind and removed on unbind. A
 * broadcast receiver feeds battery and clock data into both status bars; it is registered by
 * setBaseActivity and removed by onDestroy.
 */
package cn.belrafen.cinema.player.cover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.welrafen.entity.MovieSeasonList;
import cn.welrafen.entity.PlayStatusMessage;
import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.service.ChipRateManager;
import cn.welrafen.utils.ChooseSeriesMenuDataUtils;
import cn.welrafen.vd.PumpkinVideoViewUtils;
import cn.welrafen.view.BottomControlLinearLayout;
import cn.welrafen.view.ChangeSeriesWindowNewGoodMovie;
import cn.welrafen.view.CustomMobilePlayToast;
import cn.welrafen.view.LockScreenAnimLinearLayout;
import cn.welrafen.view.MobileWarningLayoutNewPlayer;
import cn.welrafen.view.PlayPauseAnimView;
import cn.welrafen.view.TopControlRelativeLayout;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.filmexperience.model.FilmCommonExperienceVM;
import cn.belrafen.cinema.activity.filmexperience.page.FilmExperienceActivity;
import cn.belrafen.cinema.activity.filmexperience.state.FilmCoverState;
import cn.belrafen.cinema.advertise.playerAdvertise.AdPlayerCover;
import cn.belrafen.cinema.entity.ShareQrCodeEntity;
import cn.belrafen.cinema.entity.ShareStatusEntity;
import cn.belrafen.cinema.entity.filmexperience.MovieSeasonItem;
import cn.belrafen.cinema.entity.filmexperience.MovieSeriesItem;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity;
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.mode.ModeManager;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.NetSpeedLoadingView;
import cn.belrafen.cinema.player.PlayerLogCreater;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.pumpkin_log.index.FilmExperienceLogManager;
import cn.belrafen.cinema.pumpkinplayer.chiprate.GoodMovieSelectChipRateWindow;
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerGoodMovie;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager;
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManagerGoodsMovie;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.RenewHideLooper;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.anim.PlayerBottomShowAndHideCustomBottomAnimator;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.RoundImageView;
import cn.belrafen.cinema.view.VolumeBrightnessView;
import cn.belrafen.cinema.view.player.tip.formal.SkipTailTipView;
import cn.belrafen.cinema.view.popup_window.PlaySpeedPopupWindowForCloudDisk;
import cn.belrafen.cinema.view.popup_window.SubtitlePopupWindow;
import cn.belrafen.cinema.view.statusbar_view.PlayerStatusBarView;
import cn.belrafen.cinema.view.video_control.drag_progress.FullDragProgressView;
import cn.belrafen.cinema.view.video_control.preview.BelrafenPreviewVideoSeekView;
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewSeekViewChangeListener;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.bean.InfoCode;
import com.belrafen.base.player.log.PLog;
import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.base.player.receiver.IReceiver;
import com.belrafen.base.player.receiver.PlayerStateGetter;
import com.belrafen.basic.view.drawable.ShapeFactory;
import com.belrafen.basic.view.screen.ScreenUtilsLibraryKt;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.netspeed.SystemInternetSpeedUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives progress ticks through onTimerUpdate, every button press through the single onClick
 * switch, and connectivity changes through the NetObserver callbacks. Gesture callbacks come from
 * BaseControlCover.
 */
public class GoodMovieCover extends BaseControlCover implements OnTimerUpdateListener,
        View.OnClickListener, NetObserver {
    /**
     * Root view inflated in onCreateCoverView. It anchors the speed and subtitle popups, and
     * mobileShow posts its work to it.
     */
    View coverView;
    /**
     * Log tag shared by most messages here; onReceiverEvent logs with the same literal string.
     */
    public final String TAG = "HorizontalStateCover_tag";
    private static final int HIDE_DELAY_MS = 1000;
    private ImageView playPauseButton;
    /**
     * Built in initView. loadSeasonAndSeriesData, updateNextButton and playNextSeries dereference
     * it without a null check, so they must only run after the cover view has been created.
     */
    protected ChangeSeriesWindowNewGoodMovie changeSeriesWindowNew;
    private PlayPauseAnimView playPauseAnimView;
    private RelativeLayout centerLayout;
    private TextView definitionText, titleText;
    private ImageView backButton;
    private View topPreferencesIcon;
    private LockScreenAnimLinearLayout lockScreenLayout;
    private BelrafenPreviewVideoSeekView seekView;
    private ProgressBar bottomProgressBar;
    private PlayerStatusBarView statusBarView;
    private TopControlRelativeLayout topControlLayout;
    private BottomControlLinearLayout bottomControlLayout;
    protected OnStateCoverListener onStateCoverListener;
    private PumpkinBaseActivity baseActivity;
    /**
     * Created lazily by initClarityPopWindow, which setTitle calls. The definition click uses it
     * directly, so a title must have been set before that button is pressed.
     */
    public GoodMovieSelectChipRateWindow clarityPopWindow;
    private UserInfo userInfo;
    /**
     * Gate checked by showRenewButton; setCanShowRenew is the only place that changes it. It
     * starts true, so the pay button may show before any caller decides.
     */
    private boolean isRenewEnabled = true;
    public static int LAST_GET_BATTERYLEVEL_PERCENT = 70;
    private TextView videoTimeText, batteryText, lockButton, netStateText, currentPositionText,
            totalTimeText, goPayText, speedText, speedRemindText, seriesButton, subtitleButton;
    private LinearLayout shareLayout;
    private TextView shareText;
    private LottieAnimationView shareIconAnim;
    private RoundImageView previewImageView;
    private PlayerStatusBarView lockStatusBarView;
    public  NetSpeedLoadingView centerNetLoadingView;
    private CustomMobilePlayToast mobilePlayToast;
    private TextView netSpeedText;
    private ImageView loadingBackButton;
    private VolumeBrightnessView brightnessView;
    private VolumeBrightnessView volumeView;
    /**
     * isProgressUpdating is false while the user drags the seek bar or scrolls to seek, so timer
     * ticks don't overwrite the dragged position. It turns true again on touch end, prepare and
     * seek complete. isTwiceSpeedEnabled gates the long-press 2x speed, and isScreenLocked
     * switches taps to the lock bar.
     */
    private boolean isProgressUpdating = true, isTwiceSpeedEnabled = true, isScreenLocked;
    private RelativeLayout loadingLayout;
    /**
     * Written here only as 2 when loading is shown, 1 on the pause event and 0 on the resume
     * event.
     */
    public int mPlayState;
    private MobileWarningLayoutNewPlayer mobileWarningLayout;
    /**
     * Set to true whenever applyPlayState sends a pause; nothing in this class resets it.
     */
    public boolean isPauseByUser;
    /**
     * True while the warning layout shows the no-network retry message. clickContinuePlay then
     * restarts playback instead of resuming, and clears the flag.
     */
    private boolean isNetworkErrorShown;
    private FullDragProgressView dragProgressView;
    private boolean isThumbSupported;
    /**
     * Mirrors the attach callbacks. saveTransY and mobileShow skip their group-value writes while
     * it is false.
     */
    private boolean m_hasAttached;
    /**
     * Position captured at buffering start or on a no-network error. restartPlayback starts the
     * new source from it, and buffering end resets it to 0.
     */
    private int savedPosition;
    private TextView nextButton;
    private String sTitle;
    private PlaySpeedPopupWindowForCloudDisk playSpeedPopWindow;
    private SubtitlePopupWindow subtitlePopWindow;
    private FilmCommonExperienceVM experienceVm;
    /**
     * Taken from the VM once in the constructor. It receives the mobile-data consent flag and each
     * episode selection as a Triple.
     */
    private FilmCoverState coverState;

    /**
     * The VM is dereferenced immediately, so it must not be null. The network observer is added
     * later, in onReceiverBind, not here.
     */
    public GoodMovieCover(Context context, FilmCommonExperienceVM experienceVm) {
        super(context);
        PkLog.d(TAG, "addNetObserver");
        this.experienceVm = experienceVm;
        coverState = experienceVm.getCoverState();
    }

    /**
     * Only stores the flag; onLongPress reads it before forcing 2x speed.
     */
    public void isEnableTwiceSpeed(final boolean isEnable) {
        isTwiceSpeedEnabled = isEnable;
    }

    /**
     * Delegates to onHideUiActionRun, so it does something only when the top bar or the lock bar
     * is currently showing.
     */
    public void dismissControlerView() {
        onHideUiActionRun();
    }

    /**
     * Hides the next button when the picker's current selection is the last series in its grid,
     * and shows it otherwise.
     */
    private void updateNextButton(){
            if (changeSeriesWindowNew.getSeriesGridView().isLastSeries()) {
                nextButton.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }
    }

    /**
     * For a movie, both series buttons are hidden. Otherwise every season becomes a
     * MovieSeasonList carrying its list index and series count, and each episode of the current
     * season becomes a PumpkinSeries. They are pushed to the picker with the current season id and
     * the current episode number as the selection.
     */
    private void loadSeasonAndSeriesData() {
        if (experienceVm.curIsMovie()) {
            nextButton.setVisibility(View.GONE);
            seriesButton.setVisibility(View.GONE);
        } else {
            List<MovieSeasonList> seasonLists = new ArrayList<>();
            List<MovieSeasonItem> seasons = experienceVm.getSeasonList();
            if (seasons != null && seasons.size() > 0) {
                for (int i = 0; i < seasons.size(); i++) {
                    MovieSeasonItem movieSeasonItem = seasons.get(i);
                    MovieSeasonList seasonList = new MovieSeasonList();
                    // Season ids arrive as strings and are parsed with Integer.valueOf, so a
                    // non-numeric id throws NumberFormatException and aborts the whole load.
                    seasonList.setSeasonId(Integer.valueOf(movieSeasonItem.getSeasonId()));
                    seasonList.setSeriesCount(movieSeasonItem.getSeriesList().size());
                    seasonList.setSeasonName(movieSeasonItem.getSeasonText());
                    seasonList.setsEno(movieSeasonItem.getMovie_season_now_number());
                    // The list index stored here is what onSelected later reads back as the first
                    // element of the Triple sent to coverState.
                    seasonList.setIndexFromList(i);
                    seasonLists.add(seasonList);
                }
            }
            // The current season item is dereferenced with no null check, so the VM must already
            // have a current season for a series.
            int currentPlayingSeasonId = Integer.valueOf(experienceVm.getCurrentSeasonItem().getSeasonId());
            List<PumpkinSeries> pumpkinSeriesList = new ArrayList<>();
            List<MovieSeriesItem> movieSeriesEntities = experienceVm.getCurrentSeasonItem().getMovie_series_list();
            if (movieSeriesEntities != null && movieSeriesEntities.size() > 0) {
                for (int i = 0; i < movieSeriesEntities.size(); i++) {
                    MovieSeriesItem movieSeriesEntity = movieSeriesEntities.get(i);
                    PumpkinSeries pumpkinSeries = new PumpkinSeries();
                    pumpkinSeries.setName(movieSeriesEntity.getSeriesText());
                    pumpkinSeries.setsId(Integer.valueOf(movieSeriesEntity.getSeriesId()));
                    pumpkinSeries.setsNo(movieSeriesEntity.getMovie_number());
                    pumpkinSeries.setVipLimit(movieSeriesEntity.hasVipTag());
                    pumpkinSeriesList.add(pumpkinSeries);
                }
            }
            // The selection is the episode's movie number, not its position in pumpkinSeriesList.
            // For example, episode number 3 is passed as 3 even if the list holds only episodes 3
            // to 5.
            int selectPosition = Integer.valueOf(experienceVm.getCurrentUiSeriesItem().getMovie_number());
            // The picker is updated only with at least one season and a nonzero current season id.
            // Otherwise it keeps its earlier data, yet the buttons below are still shown.
            if (changeSeriesWindowNew != null && seasonLists.size() > 0 && currentPlayingSeasonId != 0) {
                changeSeriesWindowNew.setSeasonData(seasonLists, currentPlayingSeasonId,
                        pumpkinSeriesList, selectPosition);
            }
            seriesButton.setVisibility(View.VISIBLE);
            updateNextButton();
            // When offline and the next episode isn't cached, next is hidden. This matches the
            // branch in playNextSeries that refuses to advance in the same case.
            if (!PumpkinNetObserved.getInstance().netWorkIsAvailable() && !changeSeriesWindowNew.getSeriesGridView().nextIsCache()) {
                nextButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The user info is snapshotted once here. Inflating with a null parent means the root's XML
     * layout params are not applied; the base class decides how the view is attached.
     */
    @Override
    protected View onCreateCoverView(Context context) {
        userInfo = LoginUserManager.getInstance().getUserInfo();
        coverView = LayoutInflater.from(context).inflate(R.layout.good_movie_cover_layout, null);
        initView(coverView);
        return coverView;
    }

    /**
     * Only the broadcast receiver is released here; the network observer is removed separately in
     * onReceiverUnBind.
     */
    public void onDestroy() {
        unRegister();
    }

    /**
     * The popup is built once, from baseActivity, so setBaseActivity must have been called first.
     * Each show re-syncs its selected value to the player's current default speed.
     */
    private void showPlaySpeedPopup() {
        if (playSpeedPopWindow == null) {
            playSpeedPopWindow = new PlaySpeedPopupWindowForCloudDisk(baseActivity, false, true);
            playSpeedPopWindow.setOnActionListener(new PlaySpeedPopupWindowForCloudDisk.OnActionListener() {
                @Override
                public void choosePlaySpeed(float speedNumber) {
                    FilmExperienceLogManager.INSTANCE.reportDialogSelectSpeed(String.valueOf(speedNumber),
                            PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id());
                    // Normal speed shows the fixed label, and any other speed shows the float as
                    // text. For example, 1.5f becomes "1.5" and 2.0f becomes "2.0".
                    if (speedNumber == 1.0f) {
                        setPlaySpeedText("倍速");
                    } else {
                        setPlaySpeedText("" + speedNumber);
                    }
                    SinglePlayer.get().setSpeed(speedNumber);
                }

                @Override
                public void dismiss() {

                }

                @Override
                public void postShow() {

                }
            });
        }
        playSpeedPopWindow.setNumer(SinglePlayer.get().getDefaultSpeed());
        playSpeedPopWindow.show(coverView);
    }

    /**
     * The subtitle list and the switch value are read only when the window is built.
     * onReceiverUnBind nulls the window, so the next open after a rebind rebuilds it with fresh
     * data.
     */
    private void showSubtitlePopup() {
        if (subtitlePopWindow == null) {
            subtitlePopWindow = new SubtitlePopupWindow((PumpkinBaseActivity) getContext(),
                    PlayerManagerGoodsMovie.Companion.get().getCacheSubtitleList(),
                    PlayerManagerGoodsMovie.Companion.get().getSwitch_subtitle());
            subtitlePopWindow.setOnActionListener(new SubtitlePopupWindow.OnActionListener() {
                @Override
                public void chooseSubTitle(MovieUrlResult.SubtitleUrlListDTO subtitleUrlListDTO) {
                    // The entry whose name equals the fixed close label turns subtitles off and is
                    // reported as CLOSE. Any other entry shows a waiting toast and asks the
                    // manager to switch to that entry's subtitle type for the current play id.
                    if (subtitleUrlListDTO.getSubtitleName().equals("关闭字幕")) {
                        FilmExperienceLogManager.INSTANCE.reportChooseSubtitle(
                                PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id(), "CLOSE");
                        SinglePlayer.get().setSubtitlesOpenStatus(false);
                    } else {
                        ToastUtil.showToast("字幕切换中，请稍等...");
                        FilmExperienceLogManager.INSTANCE.reportChooseSubtitle(
                                PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id(),
                                subtitleUrlListDTO.getSubtitleType());
                        if (PlayerManager.Companion.get().isMovie()) {
                            PlayerManagerGoodsMovie.Companion.get().chooseSubTitle(experienceVm.getCurrentPlayId(),
                                    subtitleUrlListDTO.getSubtitleType());
                        } else {
                            PlayerManagerGoodsMovie.Companion.get().chooseSubTitle(experienceVm.getCurrentPlayId(),
                            subtitleUrlListDTO.getSubtitleType());
                        }
                    }
                }

                @Override
                public void dismiss() {

                }

                @Override
                public void postShow() {

                }
            });
        }
        subtitlePopWindow.show(coverView);
    }

    private void hideBottomProgress(boolean isScreenUnLocked) {
        bottomProgressBar.setVisibility(View.GONE);
    }

    /**
     * Thin wrapper over the base class's delayed hide, used after seeks, gestures and unlocking.
     */
    private void scheduleHideUi() {
        hideUiDelay();
    }

    /**
     * If the pay button is gone it is shown again, subject to isRenewEnabled. Stopping the looper
     * before starting it cancels any earlier countdown, so each call restarts a countdown of 10 in
     * RenewHideLooper's units, after which the button is hidden.
     */
    private void startHideRenewLooper() {
        if(goPayText.getVisibility() == View.GONE){
            showRenewButton();
        }
        RenewHideLooper.INSTANCE.stop();
        RenewHideLooper.INSTANCE.start(10, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Exceptions from hiding the button are printed and swallowed. Returning null
                // satisfies the Function0<Unit> signature.
                try {
                    goPayText.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * The top bar and the play button hide at once. The lock bar and the bottom progress are
     * hidden only in the bottom bar's animation-end callback, and the pay button's margin animates
     * back down.
     */
    private void hideControls() {
        topControlLayout.hide();
        playPauseButton.setVisibility(View.GONE);
        bottomControlLayout.hide(new BottomControlLinearLayout.OnAnimationEndListener() {
            @Override
            public void animationEnd() {
                controlLockUI(false);
                hideBottomProgress(true);
            }
        });
        animateBottomBar(false);
    }

    private long lastTickTime;

    /**
     * Both status bars, the normal one and the one shown in lock mode, get the same clock update
     * so they stay in step.
     */
    private void refreshTimeClock() {
        statusBarView.setTimeClockUpdate();
        lockStatusBarView.setTimeClockUpdate();
    }

    public ChangeSeriesWindowNewGoodMovie getChangeSeriesWindowNew() {
        return changeSeriesWindowNew;
    }

    /**
     * Looks up every view, wires this class as the click listener for the buttons, and installs
     * the mobile-warning, seek-bar and series-picker listeners. The renew countdown starts here,
     * so the pay button's first hide is timed from view creation.
     */
    private void initView(View coverView) {
        currentPositionText = coverView.findViewById(R.id.player_bottom_current_position);
        bottomControlLayout = coverView.findViewById(R.id.layout_bottom);
        topControlLayout = coverView.findViewById(R.id.layout_top);
        centerLayout = coverView.findViewById(R.id.cover_new_player_center_layout);
        seekView = (BelrafenPreviewVideoSeekView) coverView.findViewById(R.id.bottom_seek_progress);
        playPauseButton = coverView.findViewById(R.id.cover_main_play_or_pause);
        nextButton = coverView.findViewById(R.id.tv_next);
        totalTimeText = coverView.findViewById(R.id.total);
        speedText = coverView.findViewById(R.id.tv_speed);
        definitionText = coverView.findViewById(R.id.tv_definition);
        bottomProgressBar = (ProgressBar) coverView.findViewById(R.id.bottom_progress);
        backButton = coverView.findViewById(R.id.back);
        titleText = coverView.findViewById(R.id.title);
        videoTimeText = coverView.findViewById(R.id.video_current_time);
        batteryText = coverView.findViewById(R.id.battery_text);
        lockButton = coverView.findViewById(R.id.tv_lock);
        lockScreenLayout = (LockScreenAnimLinearLayout) coverView.findViewById(R.id.ll_locak_srceen);
        centerNetLoadingView = (NetSpeedLoadingView) coverView.findViewById(R.id.cover_main_player_loading);
        mobilePlayToast = (CustomMobilePlayToast) coverView.findViewById(R.id.tv_mobile_play_toast);
        mobileWarningLayout = (MobileWarningLayoutNewPlayer) coverView.findViewById(R.id.mobile_warning_layout);
        speedRemindText = coverView.findViewById(R.id.tv_play_speed_remind);
        playPauseAnimView = coverView.findViewById(R.id.play_pause_anim_view);
        seriesButton = coverView.findViewById(R.id.tv_drama);
        loadingLayout = (RelativeLayout) coverView.findViewById(R.id.layout_loading);
        // The back button and the speed text of the loading screen are looked up inside
        // loadingLayout, not inside the whole cover.
        loadingBackButton = loadingLayout.findViewById(R.id.loading_rl_left_button);
        netSpeedText = loadingLayout.findViewById(R.id.loading_internetspeed_tv);
        netStateText = coverView.findViewById(R.id.tv_net_state);
        statusBarView = (PlayerStatusBarView) coverView.findViewById(R.id.psbv_status);
        lockStatusBarView = (PlayerStatusBarView) coverView.findViewById(R.id.psbv_status_lock);
        dragProgressView = (FullDragProgressView) coverView.findViewById(R.id.fpv_drag_progress);
        goPayText = coverView.findViewById(R.id.tv_go_pay);
        shareLayout = coverView.findViewById(R.id.ll_player_share);
        shareText = coverView.findViewById(R.id.tv_share_text);
        shareIconAnim = coverView.findViewById(R.id.iv_player_share_icon);
        // Initial visibility follows membership expiry; startHideRenewLooper on the next line then
        // applies its own show-and-countdown rule.
        goPayText.setVisibility(PumpkinAppGlobal.getInstance().isMemberExpired() ? View.VISIBLE :
                View.GONE);
        startHideRenewLooper();
        brightnessView = (VolumeBrightnessView) coverView.findViewById(R.id.movie_brightness_seekbar);
        brightnessView.setVolume(false);
        volumeView = (VolumeBrightnessView) coverView.findViewById(R.id.movie_volume_seekbar);
        volumeView.setVolume(true);
        subtitleButton = coverView.findViewById(R.id.tv_subtitle);
        subtitleButton.setOnClickListener(this);
        topPreferencesIcon = coverView.findViewById(R.id.ic_player_top_preferences);
        // The preferences icon is hidden and gets no click listener.
        topPreferencesIcon.setVisibility(View.GONE);
        shareLayout.setOnClickListener(this);
        lockScreenLayout.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);
        loadingBackButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        definitionText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        goPayText.setOnClickListener(this);
        // Seeds both status bars with the current network type before any NetObserver callback
        // arrives.
        updateNetworkState(PumpkinNetObserved.getInstance().getNowNetType());
        mobileWarningLayout.setMobileListener(new MobileWarningLayoutNewPlayer.MobileListener() {
            @Override
            public void clickBack() {
                // Leaving from the warning finishes with code 0, the same code the normal back
                // button uses. The MQTT upload and the play-log stop run even when no listener is
                // set.
                if (onStateCoverListener != null) {
                    onStateCoverListener.finish(0);
                }
                PlayerActionLoggerNewPlayer.getInstance().addMqttUpload();
                PlayerLogCreater.INSTANCE.stopPlayLogNumber4();
            }

            @Override
            public void clickContinuePlay(int type) {
                PLog.d(TAG, "clickContinuePlay" + type);
                // Consent is persisted first. checkMobileRemind, nowNetIsMobile and the -99050
                // event read this same key and skip the blocking warning once it is true.
                SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true);
                mobileShow(false);
                coverState.setAgreeMobile(true);
                // Type 2 is the retry message that onErrorEvent shows when offline, so that path
                // rebuilds playback from savedPosition. Other types only resume, and only if the
                // player is paused (state 4).
                if (type == 2 || isNetworkErrorShown) {
                    isNetworkErrorShown = false;
                    mobileWarningLayout.setVisibility(View.GONE);
                    mobilePlayToast.show();
                    restartPlayback();
                } else {
                    // 4: paused
                    if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4) {
                        requestResume(null);
                    }
                    mobileWarningLayout.setVisibility(View.GONE);
                    mobilePlayToast.show();
                }
            }
        });
        previewImageView = coverView.findViewById(R.id.iv_preview_img);
        TextView textView = coverView.findViewById(R.id.tv_curr_time);
        // The preview image and the floating time label are attached to the seek view as its first
        // and second companion views.
        seekView.addViewDataFirst(previewImageView);
        seekView.addViewDataSecond(textView);
        seekView.addTouchChangeListener(new BelrafenPreviewSeekViewChangeListener() {
            @Override
            public void onTouchStartForLog(@Nullable BelrafenPreviewVideoSeekView mSeekView) {

            }

            @Override
            public void onTouchStart(@Nullable BelrafenPreviewVideoSeekView mSeekView) {
                // Stops timer-driven progress and cancels the pending auto-hide, so the controls
                // stay up for the whole drag.
                isProgressUpdating = false;
                cancelHideUi();
            }

            @Override
            public void onTouchMove(@NotNull BelrafenPreviewVideoSeekView mSeekView, int progress, boolean fromUser) {
                // Progress is a 0–100 percentage. With progress 25 and a duration of 3,600,000,
                // currTime is 900,000. The long arithmetic avoids int overflow in the product, and
                // shownTime clamps the time labels to the duration.
                long totalTime = 0;
                if (getPlayerStateGetter() != null) {
                    totalTime = getPlayerStateGetter().getDuration();
                }
                long currTime = progress * totalTime / 100;
                long shownTime = currTime > totalTime ? totalTime : currTime;
                String time = PumpkinVideoViewUtils.stringForTime(currTime);
                textView.setText(time);
                currentPositionText.setText(time);
                updateTimeText(shownTime, totalTime);
            }

            @Override
            public void onTouchEndFormUser(@NotNull BelrafenPreviewVideoSeekView mSeekView, boolean needContinue) {
                // Timer updates resume as soon as the user lifts a finger, even before the seek
                // has completed.
                isProgressUpdating = true;
            }

            @Override
            public void onTouchEnd(@NotNull BelrafenPreviewVideoSeekView mSeekView) {
                // Drags are ignored while the mobile warning is up, so no seek starts behind the
                // consent prompt.
                if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                scheduleHideUi();
                int totalTime = 0;
                if (getPlayerStateGetter() != null) {
                    // Int arithmetic turns the percentage into a position. For example, a duration
                    // of 600,000 at progress 50 gives 300,000; progress 0 gives 0, which is then
                    // raised to the 500 floor.
                    totalTime = getPlayerStateGetter().getDuration() * mSeekView.getProgress() / 100;
                }
                PkLog.d("nihao_zmq", "total time ：" + totalTime + "current time   :   " + SinglePlayer.get().getCurrentPosition());
                if (totalTime < 500) {
                    totalTime = 500;
                }
                // The direction flag is true when the target lies ahead of the player's current
                // position.
                FilmExperienceLogManager.INSTANCE.reportMoveSeekBar(experienceVm.getCurrentPlayId(),
                        true, totalTime > SinglePlayer.get().getCurrentPosition()? true : false);
                Bundle bundle = new Bundle();
                // The seek target travels under the "int_data" key, the same key jumpToPosition
                // uses.
                bundle.putInt("int_data", totalTime);
                requestSeek(bundle);
            }

            @Override
            public void onTouchEndForLog(@NonNull BelrafenPreviewVideoSeekView mSeekView) {

            }
        });
        // The picker is built from getContext() cast to Activity, so this cover must be created
        // with an Activity context.
        changeSeriesWindowNew = new ChangeSeriesWindowNewGoodMovie((Activity) getContext(), false,false);
        changeSeriesWindowNew.setOnClickSeasonListener(new ChangeSeriesWindowNewGoodMovie.OnClickSeasonListener() {
            @Override
            public void onDataError(PumpkinSeries currentPlaySeries, PumpkinSeason
                    currentPlaySeason) {
                if (onStateCoverListener != null) {
                    onStateCoverListener.onSeriesDataError();
                }
            }

            @Override
            public void onSelected(PumpkinSeries selectedSeries, PumpkinSeason selectedSeason,
                                   boolean fromNext) {
                if (!fromNext) {
                    // Only picks the user made in the grid are reported as selections; advances
                    // made through the next path skip this log.
                    FilmExperienceLogManager.INSTANCE.reportSelectSeries(true, selectedSeries.getsId()+"");
                }
                PlayerLogCreater.INSTANCE.stopPlayLogNumber4();
                PlayRecordManagerGoodMovie.getInstance().updateHistory();
                // The cover doesn't start playback itself. It flushes the play log and the
                // history, then publishes the season's list index, its sEid and the series id as
                // strings through coverState for the VM's observers to act on.
                Triple<Integer, String, String> changeSeriesResult = new
                        Triple<>(selectedSeason.getIndexFromList(),
                        String.valueOf(selectedSeason.getsEid()),
                        String.valueOf(selectedSeries.getsId()));
                coverState.setCurrentPlaySeasonAndSeries(changeSeriesResult);
           }

            @Override
            public void onItemClick(PumpkinSeries pumpkinSeries, PumpkinSeason pumpkinSeason) {

            }

            @Override
            public void onClickSeason(int season_id) {
                // Tapping a season tab fetches its episode list without selecting an episode,
                // because isNext is false.
                loadSeasonInfo(season_id, false);
            }

            @Override
            public void onClickSeasonForLog(int seasonId) {
                FilmExperienceLogManager.INSTANCE.reportClickSeason(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id(),
                        true, seasonId+"");
            }

            @Override
            public void onSelectNoCacheNoNetwork(PumpkinSeries currentPlaySeries, PumpkinSeason
                    currentPlaySeason) {
                if (onStateCoverListener != null) {
                    onStateCoverListener.onSeriesChangedNoCacheNoNetwork();
                }
            }
        });
        updateTwiceSpeedUi(true);
    }

    /**
     * Keeps the long-press flag and the speed button's visibility in step; initView passes true.
     */
    private void updateTwiceSpeedUi(boolean isPhone) {
        isEnableTwiceSpeed(isPhone);
        if (isPhone) {
            speedText.setVisibility(View.VISIBLE);
        } else {
            speedText.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same label rule as the speed popup: 1.0 shows the fixed label and other values show
     * the number. It also pushes the value into the popup, if one has been built, so both agree
     * after a rebind.
     */
    private void refreshSpeedText() {
        float defaultSpeed = SinglePlayer.get().getDefaultSpeed();
        if (defaultSpeed == 1.0f) {
            setPlaySpeedText("倍速");
        } else {
            setPlaySpeedText("" + defaultSpeed);
        }
        if (playSpeedPopWindow != null) {
            playSpeedPopWindow.setNumer(defaultSpeed);
        }
    }

    /**
     * Hides the controls, forces the cover and the loading layout visible, and starts sampling
     * network speed. Each sample is formatted by AppUtil.FormetFileSize into the loading screen's
     * speed text.
     */
    public void showLoadingView() {
        dismissControlerView();
        coverView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        SystemInternetSpeedUtils.getInstance().start(getContext(),
            new SystemInternetSpeedUtils.InternetSpeedCallBack() {
                @Override
                public void returnSpeedValue(long speed) {
                    PkLog.d("nihao", "网速：" + AppUtil.FormetFileSize(speed));
                    netSpeedText.setText(AppUtil.FormetFileSize(speed));
                }
            });
    }

    /**
     * A movie shows only the title. A series with more than one season appends the season string
     * and the episode string, and a single-season series appends only the episode string.
     * getSeasonList must not be null for a series.
     */
    private void refreshTitle() {
        if (experienceVm.curIsMovie()) {
            setTitle(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getTitle());
        } else {
            if (experienceVm.getSeasonList().size() > 1) {
                setTitle(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getTitle()
                        + experienceVm.getCurrentSeasonItem().getMovie_season_now_number_str()
                        + experienceVm.getCurrentUiSeriesItem().getMovie_number_str());
            } else {
                setTitle(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getTitle()
                    + experienceVm.getCurrentUiSeriesItem().getMovie_number_str());
            }
        }
    }

    /**
     * Every title change also rebuilds the clarity popup's data from the current play info, which
     * keeps the quality list in step with the playing item. The seek preview image is hidden too.
     */
    public void setTitle(String title) {
        initClarityPopWindow();
        if (titleText != null) {
            this.titleText.setText(title);
        }
        previewImageView.setVisibility(View.GONE);
    }

    /**
     * The window instance is reused. Its data and its listener are replaced on every call, so only
     * the newest listener is active.
     */
    private void initClarityPopWindow() {
        PlayInfo playInfo = PlayerManagerGoodsMovie.Companion.get().getPlayInfo();
        if (clarityPopWindow == null) {
            clarityPopWindow = new GoodMovieSelectChipRateWindow((Activity) getContext(), false, false);
        }
        clarityPopWindow.setData(playInfo);
        clarityPopWindow.setOnChangeChipRateSelectListener(new GoodMovieSelectChipRateWindow.OnChangeChipRateSelectListener() {
            @Override
            public void onChanged(int index, PlayInfo.CurrentPlayInfo currentPlayInfo) {
                // A null selection is ignored. The known resolutions each log their own action
                // code before the switch is attempted.
                if (currentPlayInfo == null) {
                    return;
                }
                String mediaResolution = currentPlayInfo.getMedia_resolution();
                String mediaName = currentPlayInfo.getMedia_name();
                if (mediaResolution.equals(Constants.HDR)) {
                    VCLogGlobal.getInstance().setActionLog("B112");
                } else if (mediaResolution.equals(Constants.PURE_4K)) {
                    VCLogGlobal.getInstance().setActionLog("B111");
                } else if (mediaResolution.equals(Constants.MULTI_BIT)) {
                    VCLogGlobal.getInstance().setActionLog("B147");
                }
                // A source counts as HDR-class when its resolution is one of three constants or
                // its media name is one of the listed HDR variants.
                boolean isHdrSource = mediaResolution.equals(Constants.HDR)
                        || mediaResolution.equals(Constants.PURE_4K)
                        || mediaResolution.equals(Constants.HDR4K)
                        || mediaName.equals("HDR-偏色")
                        || mediaName.equals("HDR-超分")
                        || mediaName.equals("HDR-黑白")
                        || mediaName.equals("HDR-超分-黑白")
                        || mediaName.equals("HDR-超分-偏色");
                // Non-HDR sources always switch. HDR-class sources switch only when the server
                // flag cached in SPUtils says HDR is supported; otherwise the player pauses and a
                // dialog is shown instead.
                if (!isHdrSource || SPUtils.getInstance().getBoolean("IS_SUPPORT_HDR_FROM_SERVER")) {
                    // The chosen name and resolution are stored as the defaults through
                    // ChipRateManager before playback changes.
                    ChipRateManager chipRateManager = new ChipRateManager();
                    chipRateManager.updateDefaultChipRate(mediaName);
                    chipRateManager.updataDefaultResolution(mediaResolution);
                    PlayerLogCreater.INSTANCE.changeDefinitionLogNumber11();
                    currentPlayInfo.getMedia_url();
                    // The actual switch happens only when a listener is set. The selected entry's
                    // fields are copied into a new CurrentPlayInfo, which replaces the manager's
                    // current play info. The player's existing data source is then reused with the
                    // new rate and the current position as its start.
                    if (onStateCoverListener != null) {
                        PlayInfo.CurrentPlayInfo newPlayInfo = new PlayInfo.CurrentPlayInfo();
                        newPlayInfo.setContent_id(currentPlayInfo.getContent_id());
                        newPlayInfo.setDrm_status(currentPlayInfo.getDrm_status());
                        newPlayInfo.setAliyun_secret_video_id(currentPlayInfo.getAliyun_secret_video_id());
                        newPlayInfo.setRegion(currentPlayInfo.getRegion());
                        newPlayInfo.setDefault_icon(currentPlayInfo.getDefault_icon());
                        newPlayInfo.setSelected_icon(currentPlayInfo.getSelected_icon());
                        newPlayInfo.setPlay_auth_key(currentPlayInfo.getPlay_auth_key());
                        newPlayInfo.setMedia_name(currentPlayInfo.getMedia_name());
                        newPlayInfo.setMedia_resolution(currentPlayInfo.getMedia_resolution());
                        newPlayInfo.setMedia_size(currentPlayInfo.getMedia_size());
                        newPlayInfo.setMovie_id(currentPlayInfo.getMovie_id());
                        newPlayInfo.setTrailer_id(currentPlayInfo.getTrailer_id());
                        newPlayInfo.setMedia_url(currentPlayInfo.getMedia_url());
                        newPlayInfo.setMulti_bit_status(currentPlayInfo.getMulti_bit_status());
                        PlayerManagerGoodsMovie.Companion.get().getPlayInfo().setCurrentPlayInfo(newPlayInfo);
                        clarityPopWindow.setCurrentUrlIndex(index);
                        SinglePlayer.get().addChangeRateLookTime();
                        PlayRecordManagerGoodMovie.getInstance().addChangeRateLookTime();
                        DataSourcePhone dataSource = SinglePlayer.get().getMDataSource();
                        dataSource.setRate(newPlayInfo.getMedia_resolution());
                        dataSource.setStartPos(SinglePlayer.get().getCurrentPosition());
                        // Both stored URLs are emptied before play, so the restarted source does
                        // not reuse the previous quality's addresses.
                        dataSource.setPlayUrlFromP2p("");
                        dataSource.setPlayUrlFromService("");
                        SinglePlayer.get().play(dataSource, 5, false);
                    }
                    // Whether or not a listener is set, the loading state is shown, the label and
                    // its resolution tag are updated, the popup closes, and any ad cover is
                    // hidden.
                    controlLoadingAndPlayUI(true);
                    definitionText.setText(mediaName);
                    definitionText.setTag(mediaResolution);
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                    IReceiver receiver = SinglePlayer.get().findReceiverById("COVER_AD_PLAYER");
                    if (receiver instanceof AdPlayerCover) {
                        ((AdPlayerCover) receiver).hideAd();
                    }
                    return;
                }
                // HDR source on a device without HDR support
                requestPause(null);
                // The unsupported-HDR dialog resumes playback from either button, undoing the
                // pause above. It is 280 dp wide and wraps its content height.
                DialogUtils.getInstance(baseActivity).init(2).setValues("#f42c2c", true)
                        .setOnclickListener(new DialogUtils.OnClickListener() {
                            @Override
                            public void cancel() {
                                requestResume(null);
                                DialogUtils.getInstance(baseActivity).dismiss();
                            }

                            @Override
                            public void enter() {
                                requestResume(null);
                                DialogUtils.getInstance(baseActivity).dismiss();
                            }
                        }).show("", "您的设备暂不支持极享视听哦~", "", "确认",
                        AppUtil.dp2px(baseActivity, 280.0F), -2);
            }

            @Override
            public void onClickNotSupportHdr() {
                VCLogGlobal.getInstance().setActionLog("JX3");
            }
        });
    }

    /**
     * Read by onProgressChangeForScroll to pick the drag overlay's style.
     */
    public void setSupportThumb(boolean isSupportThumb) {
        this.isThumbSupported = isSupportThumb;
    }

    @Override
    protected boolean enableGesture() {
        if (mobileWarningLayout.getVisibility() == View.VISIBLE)
            return false;
        else {
            return !isScreenLocked;
        }
    }

    @Override
    protected boolean enableDoubleTap() {
        boolean enable = true;
        if (centerNetLoadingView.getVisibility() == View.VISIBLE) {
            enable = false;
        }
        if (enable) {
            enable = super.enableDoubleTap();
        }
        return enable;
    }

    @Override
    protected boolean enableLongPress() {
        return isShowPlaySpeedRemind();
    }

    public View getContentView() {
        return coverView;
    }

    /**
     * Both values go through stringForTime, and the total gets a leading slash, so the two labels
     * read as a position and a total side by side.
     */
    private void updateTimeText(long curr, long total) {
        currentPositionText.setText(PumpkinVideoViewUtils.stringForTime(curr));
        totalTimeText.setText("/" + PumpkinVideoViewUtils.stringForTime(total));
    }

    @Override
    public void onTimerUpdate(int current, int total, int bufferPercentage) {
        // Skipped while a drag or a scroll seek owns the progress. A total of 0 is replaced by 1
        // to avoid division by zero. For example, 30,000 of 120,000 gives 25. A negative result is
        // kept off the seek view but still reaches the bottom bar.
        if (isProgressUpdating) {
            int totalTime = total == 0 ? 1 : total;
            int percent = current * 100 / totalTime;
            if (percent >= 0) {
                seekView.setProgress(percent);
            }
            if (bottomProgressBar != null) {
                bottomProgressBar.setProgress(percent);
            }
            updateTimeText(current, total);
        }
    }

    /**
     * Writes the go-pay offset into the shared group value only while attached. Any exception from
     * the group is swallowed.
     */
    private void saveTransY(int value) {
        try {
            if (!m_hasAttached) {
                return;
            }
            getGroupValue().putInt("horizontal_cover_trans_y", value);
        } catch (Exception e1) {
        }
    }

    /**
     * Unlike saveTransY, this writes whether or not the cover is attached, so detach is recorded
     * too.
     */
    private void saveAttachState(boolean hasAttached) {
        try {
            getGroupValue().putBoolean("horizontal_cover_has_attach", hasAttached);
        } catch (Exception e1) {
        }
    }

    @Override
    protected void onCoverAttachedToWindow() {
        // The group value is written before m_hasAttached flips, so other receivers see the new
        // attach state first.
        super.onCoverAttachedToWindow();
        saveAttachState(true);
        m_hasAttached = true;
    }

    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        saveAttachState(false);
        m_hasAttached = false;
    }

    private boolean isRenewAlertShow;

    @Override
    public void onSeekToForHorizontalScrollEnd(int position, boolean fastForward) {
        dragProgressView.hide();
        FilmExperienceLogManager.INSTANCE.reportMoveSeekBar(experienceVm.getCurrentPlayId(), true, fastForward);
    }

    @Override
    public void onProgressChangeForScroll(int seekPosition, int duration) {
        String positionText = PumpkinVideoViewUtils.stringForTime(seekPosition);
        currentPositionText.setText(positionText);
        seekView.setProgress(seekPosition, duration);
        dragProgressView.setProgress(seekPosition, duration);
        dragProgressView.setDragProgressStyle(isThumbSupported);
        dragProgressView.show();
    }

    @Override
    public void onSeekToForHorizontalScrollStart(int position) {
        isProgressUpdating = false;
    }

    /**
     * Fetches one season's episode list through Retrofit and converts each item to a
     * PumpkinSeries, in the same way loadSeasonAndSeriesData does. With isNext true, the first
     * episode of the new grid is also selected. A response with an empty or null list produces an
     * empty list, which setSeriesData ignores.
     */
    private void loadSeasonInfo(int nowSeasonId,final boolean isNext) {
        Call<MovieSeasonItem> entityCall = HttpUtilForRetrofitKt.getApiServiceInstance()
                .getSeasonInfo(String.valueOf(nowSeasonId));
        entityCall.enqueue(new BaseRetrofitCallBack<MovieSeasonItem>() {
            @Override
            public void onSuccess(@NotNull Call<MovieSeasonItem> call, @NotNull Response<MovieSeasonItem> response, MovieSeasonItem movieSeriesListEntity) {
                List<PumpkinSeries> pumpkinSeriesList = new ArrayList<>();
                if(movieSeriesListEntity != null && movieSeriesListEntity.getMovie_series_list() != null
                        && movieSeriesListEntity.getMovie_series_list().size() > 0) {
                    for (int i = 0; i < movieSeriesListEntity.getMovie_series_list().size(); i++) {
                        MovieSeriesItem movieSeriesEntity = movieSeriesListEntity.getMovie_series_list().get(i);
                        PumpkinSeries pumpkinSeries = new PumpkinSeries();
                        pumpkinSeries.setsId(Integer.valueOf(movieSeriesEntity.getSeriesId()));
                        pumpkinSeries.setName(movieSeriesEntity.getSeriesText());
                        pumpkinSeries.setsNo(movieSeriesEntity.getMovie_number());
                        pumpkinSeries.setVipLimit(movieSeriesEntity.hasVipTag());
                        pumpkinSeriesList.add(pumpkinSeries);

                    }
                }
                setSeriesData(nowSeasonId, pumpkinSeriesList);
                if (isNext) {
                    changeSeriesWindowNew.getSeriesGridView().setSelectInside(0,true);
                }
            }
        });
        RequestManager.get_movie_season_info(nowSeasonId, new ObserverCallback<MovieSeriesListEntity>() {
            @Override
            public void onSuccess(MovieSeriesListEntity movieSeriesListEntity) {

            }
            @Override
            public void onFailed(String reason) {

            }
        });
    }

    /**
     * The grid is replaced only when the list has items and the season id is nonzero; empty data
     * leaves the current grid as it is.
     */
    public void setSeriesData(int currentSeasonId, List<PumpkinSeries> pp) {
        if (changeSeriesWindowNew != null && pp.size() > 0 && currentSeasonId != 0) {
            changeSeriesWindowNew.setGridViewForData(currentSeasonId, pp, -1 , false);
        }
    }

    /**
     * Code -1 marks an error exit; the back buttons use 0.
     */
    private void finishWithError() {
        if (onStateCoverListener != null) {
            onStateCoverListener.finish(-1);
        }
    }

    /**
     * Positions under 500 are raised to 500, so a request for 200 seeks to 500. It uses the same
     * "int_data" bundle key as the seek-bar release.
     */
    public void jumpToPosition(int time) {
        if (time < 500) {
            time = 500;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", time);
        requestSeek(bundle);
    }

    @Override
    public void onHideUiActionRun() {
        if (!topControlLayout.isShowing() && !lockScreenLayout.isShowing())
            return;
        clickScreen();
    }

    @Override
    public void onReceiverBind() {
        PumpkinNetObserved.getInstance().addNetObserver(this);
        super.onReceiverBind();
        if (seekView != null) {
            seekView.setProgress(0);
        }
        if (bottomProgressBar != null) {
            bottomProgressBar.setProgress(0);
        }
        refreshTimeClock();
        setDefinition();
        // 4: paused
        if(SinglePlayer.get().getState() == 4){
            setPlayIcon(false);
        } else {
            setPlayIcon(true);
        }
        loadSeasonAndSeriesData();
        refreshTitle();
        refreshSpeedText();
        checkMobileRemind();
        updateNetworkState(PumpkinNetObserved.getInstance().getNowNetType());
        // The hide is posted, so it runs on a later pass of the main looper, after the refresh
        // steps above and the pending layout work.
        definitionText.post(new Runnable() {
            @Override
            public void run() {
                hideControls();
            }
        });
        if (PlayerManagerGoodsMovie.Companion.get().getShowSubtitle()) {
            subtitleButton.setVisibility(View.VISIBLE);
        } else {
            subtitleButton.setVisibility(View.GONE);
        }
    }

    /**
     * The label and its resolution tag are left unchanged when there is no play info or no current
     * play info.
     */
    public void setDefinition() {
        if (PlayerManagerGoodsMovie.Companion.get().getPlayInfo() != null
                && PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getCurrentPlayInfo() != null) {
            definitionText.setText(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getCurrentPlayInfo().getMedia_name());
            definitionText.setTag(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getCurrentPlayInfo().getMedia_resolution());
        }
    }

    private void updateNetworkState(String type) {
        statusBarView.setNetworkStateUpdate(type);
        lockStatusBarView.setNetworkStateUpdate(type);
    }

    @Override
    public void onReceiverEvent(int event, @Nullable Bundle bundle) {
        PkLog.d("HorizontalStateCover_tag", "接收到的code: " + event);
        switch (event) {
            case 1000:
                PkLog.d(TAG, "隐藏控制器");
                dismissControlerView();
                break;
            case 1001:
                PkLog.d(TAG, "隐藏播放暂停");
                boolean isShowCenter = bundle != null ? bundle.getBoolean("isShowCenter", true) : true;
                centerLayout.setVisibility(isShowCenter ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDoubleTap(boolean isLeft) {
        // 4: paused, 3: playing
        if(getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4){
            VCLogGlobal.getInstance().setActionLog("B146");
        } else if(getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 3){
            VCLogGlobal.getInstance().setActionLog("B145");
        }
        togglePlayPause();
    }

    @Override
    public void onLongPress(boolean isLeft) {
        // Forces 2x speed through the two-argument setSpeed and shows the reminder, if twice speed
        // is enabled.
        if (isTwiceSpeedEnabled) {
            VCLogGlobal.getInstance().setActionLog("B79");
            SinglePlayer.get().setSpeed(2.0f,false);
            setPlaySpeedRemindIsShow(true);
        }
    }

    @Override
    public void onLongPressEnd() {
        SinglePlayer.get().setSpeed(SinglePlayer.get().getDefaultSpeed());
        setPlaySpeedRemindIsShow(false);
    }

    @Override
    public void onSingleTapConfirm(@NonNull MotionEvent motionEvent) {
        clickScreen();
    }

    /**
     * Taps do nothing while the loading screen or the mobile warning is up. If the top bar is
     * showing, all controls hide. When unlocked, the full controls show. When locked, only the
     * lock bar toggles and the play button stays invisible.
     */
    public void clickScreen() {
        if (loadingLayout.getVisibility() == View.VISIBLE || mobileWarningLayout.getVisibility() == View.VISIBLE)
            return;
        playPauseButton.setVisibility(centerNetLoadingView.isLoading() ? View.INVISIBLE : View.VISIBLE);
        if (topControlLayout.isShowing()) {
            hideControls();
        } else {
            if (!isScreenLocked) {
                topControlLayout.show();
                bottomControlLayout.show();
                playPauseButton.setVisibility(View.VISIBLE);
                hideBottomProgress(false);
                controlLockUI(false);
            } else {
                playPauseButton.setVisibility(View.INVISIBLE);
                hideBottomProgress(true);
                if (null != lockScreenLayout) {
                    controlLockUI(!lockScreenLayout.isShowing());
                }
            }
            animateBottomBar(true);
        }
    }

    @Override
    public void onEndGesture() {
        super.onEndGesture();
        PkLog.d("nihao_debug", "onEndGesture");
        scheduleHideUi();
        setPlaySpeedRemindIsShow(false);
        startHideRenewLooper();
    }

    /**
     * Records the offset from the 22 dp default as the trans-y value, then applies the margin. For
     * example, a margin equal to 22 dp stores 0.
     */
    private Unit applyBottomMargin(int defaultBottomPx, ConstraintLayout.LayoutParams layoutParams, Integer margin) {
        saveTransY(margin - defaultBottomPx);
        layoutParams.bottomMargin = margin;
        goPayText.setLayoutParams(layoutParams);
        return null;
    }

    /**
     * Animates the pay button's bottom margin up when the controls show and back when they hide,
     * so the button moves with the bottom bar.
     */
    private void animateBottomBar(boolean isShow) {
        ConstraintLayout.LayoutParams goPayLayoutParams = (ConstraintLayout.LayoutParams) goPayText.getLayoutParams();
        int defaultBottomPx = ScreenUtilsLibraryKt.getDp(22);

        PlayerBottomShowAndHideCustomBottomAnimator animator =
                new PlayerBottomShowAndHideCustomBottomAnimator(22,
                        margin -> applyBottomMargin(defaultBottomPx, goPayLayoutParams, margin));

        animator.startAnim(isShow);
    }

    /**
     * True shows the lock bar and its status bar and hides the play button. False hides both but
     * leaves the play button as it is.
     */
    private void controlLockUI(boolean isNew) {
        if (isNew) {
            playPauseButton.setVisibility(View.INVISIBLE);
            lockStatusBarView.setVisibility(View.VISIBLE);
            lockScreenLayout.show();
        } else {
            lockStatusBarView.setVisibility(View.GONE);
            lockScreenLayout.hide();
        }
    }

    /**
     * Showing the loading view records state 2 and hides the play button. Hiding it brings the
     * button back only if the top controls are up.
     */
    public void controlLoadingAndPlayUI(boolean isShow) {
        if (isShow) {
            mPlayState = 2;
            centerNetLoadingView.startLoading();
            playPauseButton.setVisibility(View.INVISIBLE);
        } else {
            centerNetLoadingView.stopLoading();
            if (topControlLayout.isShowing()) {
                playPauseButton.setVisibility(View.VISIBLE);
            } else {
                playPauseButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The reminder requires a player, state 3 (playing), no loading view, no lock, no drag
     * overlay, and the logged-in user's playback-speed flag. With no logged-in user the flag stays
     * false.
     */
    public boolean isShowPlaySpeedRemind() {
        if (getPlayerStateGetter() == null) {
            return false;
        }
        boolean showRemind = false;

        if (LoginUserManager.getInstance().getUserInfo() != null) {
            showRemind = LoginUserManager.getInstance().getUserInfo().playback_speed_status;
        }

        // 3: playing
        return getPlayerStateGetter().getState() == 3 && loadingLayout.getVisibility() != View.VISIBLE &&
                centerNetLoadingView.getVisibility() != View.VISIBLE && !isScreenLocked
                && !dragProgressView.isShow() && showRemind;
    }

    public void setPlaySpeedRemindIsShow(boolean isShow) {
        speedRemindText.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setPlaySpeedText(String text) {
        speedText.setText(text);
    }

    @Override
    public void onErrorEvent(int code, @Nullable Bundle bundle) {
        String errorMsg = bundle != null ? bundle.getString("string_data", "") : "";
        if(errorMsg.equals("No such file or directory")) {
            return;
        }
        PkLog.d("ali_debug_play", "cover  onerror：" + code);
        SinglePlayer player = SinglePlayer.get();
        player.setAliClearFrameConfig(false);
        player.stop("HorizontalStateCover_tag_onErrorEvent");
        if (code == -88018 || code == -88011) {
            if (!NetworkUtil.isConnectNetwork(getContext())) {
                controlLoadingAndPlayUI(false);
                PlayStatusMessage message = new PlayStatusMessage();
                message.setTipText("网络未连接，请检查您的网络~");
                message.setBtnText("点击重试");
                message.setType(2);
                mobileWarningLayout.show(message);
                mobileShow(true);
                isNetworkErrorShown = true;
                setPlayIcon(false);
                if (getPlayerStateGetter() != null) {
                    savedPosition = getPlayerStateGetter().getCurrentPosition();
                }
            } else {
                loadingLayout.setVisibility(View.GONE);
                controlLoadingAndPlayUI(false);
                mobilePlayToast.setMessage(R.string.playback_fail);
                mobilePlayToast.show();
                mobilePlayToast.postDelayed(() -> finishWithError(), 3000L);
            }
        }
    }

    /**
     * True sets the stop icon, shown while playing; false sets the play icon, shown while paused
     * or failed.
     */
    private void setPlayIcon(boolean isStart) {
        if (isStart) {
            playPauseButton.setImageResource(R.drawable.icon_player_stop);
        } else {
            playPauseButton.setImageResource(R.drawable.icon_player_play);
        }
    }

    @Override
    public void onPlayerEvent(int event, @Nullable Bundle bundle) {
        super.onPlayerEvent(event, bundle);
        switch (event) {
            case -99050:
                controlLoadingAndPlayUI(true);
                // Network type "0" is the mobile type (nowNetIsMobile passes it). With consent
                // already stored, only the toast is shown and playback isn't blocked.
                if (PumpkinNetObserved.getInstance().getNowNetType().equals("0") &&
                        SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
                    mobilePlayToast.show();
                }
                setPlaySpeedRemindIsShow(false);
                break;
            case -99015:
                PkLog.d(TAG, "PLAYER_EVENT_ON_VIDEO_RENDER_START");
                hideCenterLoading();
                break;
            case -99018:
                isProgressUpdating = true;
                PkLog.d(TAG, "PLAYER_EVENT_ON_PREPARED");
                refreshTitle();
                loadingLayout.setVisibility(View.GONE);
                if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
                    mobileWarningLayout.setVisibility(View.GONE);
                }
                checkMobileRemind();
                loadSeasonAndSeriesData();
                break;
            case -99014:
                PkLog.d(TAG, "PLAYER_EVENT_ON_SEEK_COMPLETE");
                isProgressUpdating = true;
                break;
            case -99010:
                PkLog.d(TAG,"PLAYER_EVENT_ON_BUFFERING_START");
                controlLoadingAndPlayUI(true);
                if(getPlayerStateGetter() != null) {
                    savedPosition = getPlayerStateGetter().getCurrentPosition();
                }
                break;
            case -99055:
                // buffered position update
                if (bundle != null && bundle.getInt("int_data") ==
                        InfoCode.BufferedPosition.getValue()) {
                    long percent = bundle.getLong("long_data");
                    seekView.setSecondProgress((int) percent, getPlayerStateGetter().getDuration());
                }
                break;
            case -99011:
                PkLog.d(TAG, "PLAYER_EVENT_ON_BUFFERING_END");
                controlLoadingAndPlayUI(false);
                // Reset after buffering ends, so a later restart only resumes from a position
                // saved by a newer buffering or error.
                savedPosition = 0;
                break;
            case -99005:
                PkLog.d(TAG, "PLAYER_EVENT_ON_PAUSE");
                mPlayState = 1;
                setPlayIcon(false);
                break;
            case -99006:
                PkLog.d(TAG, "PLAYER_EVENT_ON_RESUME");
                mPlayState = 0;
                hideCenterLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiverUnBind() {
        PumpkinNetObserved.getInstance().removeNetObserver(this);
        animateBottomBar(false);
        if (clarityPopWindow != null) {
            clarityPopWindow.dismiss();
        }
        if (changeSeriesWindowNew != null) {
            changeSeriesWindowNew.dismiss();
        }
        if (playSpeedPopWindow != null) {
            playSpeedPopWindow.dismiss();
        }
        if (subtitlePopWindow != null) {
            subtitlePopWindow.dismiss();
            subtitlePopWindow = null;
        }
        hideControls();
    }

    /**
     * The write is posted to the cover view and checked against the attach state when it runs, not
     * when it is requested.
     */
    private void mobileShow(final boolean show) {
        coverView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!m_hasAttached) {
                        return;
                    }
                    getGroupValue().putBoolean("on_mobile_show", show);
                } catch (Exception e1) {
                }
            }
        });
    }

    /**
     * Returns an empty string when play info or the current entry is missing, so the warning can
     * still be shown.
     */
    private String getClaritySize() {
        if (PlayerManagerGoodsMovie.Companion.get().getPlayInfo() == null) {
            return "";
        }
        if (PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getCurrentPlayInfo() == null) {
            return "";
        }
        return PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getCurrentPlayInfo().getMedia_size();
    }

    /**
     * On mobile data with stored consent, the warning hides and a toast shows. Without consent,
     * the warning with the media size appears and playback pauses. On any other network, the
     * warning is removed.
     */
    public void checkMobileRemind() {
        if (PumpkinNetObserved.getInstance().getNowNetType().equals("0")) {
            if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
                mobileWarningLayout.hide();
                mobileShow(false);
                mobilePlayToast.show();
            } else {
                PlayStatusMessage message = new PlayStatusMessage();
                message.setBtnText("继续播放");
                message.setType(1);
                message.setVideoSize(getClaritySize());
                mobileWarningLayout.show(message);
                mobileShow(true);
                requestPause(null);
            }
        } else {
            mobileWarningLayout.hide();
            mobileShow(false);
        }
    }

    public boolean mobileRemindIsShow() {
        return mobileWarningLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void netChange(boolean isConnection) {
        PkLog.d(TAG, "netChange     available:" + isConnection);
        updateNetworkState(PumpkinNetObserved.getInstance().getNowNetType());
    }

    @Override
    public void nowNetIsMobile() {
        PkLog.d(TAG, "nowNetIsMobile");
        updateNetworkState("0");
        if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
            mobilePlayToast.show();
        } else {
            PlayStatusMessage message = new PlayStatusMessage();
            message.setBtnText("继续播放");
            message.setVideoSize(getClaritySize());
            mobileWarningLayout.show(message);
            mobileShow(true);
            if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 3) {
                requestPause(null);
            }
        }
    }

    @Override
    public void nowNetIsWifi() {
        PkLog.d(TAG, "nowNetIsWifi" + "  player_state：" + getPlayerStateGetter().getState());
        updateNetworkState("1");
        getView();
        if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4) {
            if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
                mobileWarningLayout.hide();
                mobileShow(false);
            }
            requestResume(null);
        }
    }

    /**
     * One timestamp is shared by all buttons, so the debounce also applies across different
     * buttons.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        // Clicks less than 1000 ms after the last accepted one are dropped. For example, clicks at
        // 5,000 and 6,000 are accepted, and one at 5,800 is not.
        long curClickTime = SystemClock.elapsedRealtime();
        //防止快速点击
        if (curClickTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = curClickTime;
        switch (view.getId()) {
            case R.id.back:
            case R.id.loading_rl_left_button:
                FilmExperienceActivity.Companion.setPayActivityFinishMoment(false);
                FilmExperienceLogManager.INSTANCE.reportHBack(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id());
                if (onStateCoverListener != null) {
                    onStateCoverListener.finish(0);
                }
                break;
            case R.id.cover_main_play_or_pause:
                // Only paused (4) and playing (3) toggle. In other states, such as loading or
                // error, the click has no effect apart from resetting the debounce.
                if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4) {
                    togglePlayPause();
                    FilmExperienceLogManager.INSTANCE.reportClickPlayAndPause(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id(),
                            true, true);
                } else if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 3) {
                    togglePlayPause();
                    FilmExperienceLogManager.INSTANCE.reportClickPlayAndPause(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id(),
                            true, false);
                }
                break;
            case R.id.tv_go_pay:
                FilmExperienceLogManager.INSTANCE.reportClickPay(false, PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id(),
                        true);
                IntentUtil.INSTANCE.jumpToPayWebActivity(baseActivity);
                break;
            case R.id.ll_player_share:
                // Offline, sharing stops with a toast before the listener or the hide runs.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    ToastUtil.showToast(R.string.net_error);
                    return;
                }
                if (onStateCoverListener != null) {
                    onStateCoverListener.shareViewClick();
                }
                onHideUiActionRun();
                break;
            case R.id.tv_next:
                FilmExperienceLogManager.INSTANCE.reportClickNextSeries(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id(),
                        true);
                PlayerActionLoggerNewPlayer.getInstance().addMqttUpload();
                PlayerLogCreater.INSTANCE.stopPlayLogNumber4();
                playNextSeries(false);
                onHideUiActionRun();
                break;
            case R.id.tv_definition:
                FilmExperienceLogManager.INSTANCE.reportClickClearify(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id());
                onHideUiActionRun();
                // clarityPopWindow must already exist here, so setTitle must have run. The HDR
                // remind flag and the background image are refreshed on every open.
                String hdrUrl = SPUtils.getInstance().getString("NOT_SUPPORT_HDR_PIC_CACHE");
                clarityPopWindow.setShowHdrNotSupportRemind(PumpkinAppGlobal.getInstance().support_HDR_icon);
                clarityPopWindow.setNotSupportRemindBgUrl(hdrUrl);
                clarityPopWindow.show(view);
                onHideUiActionRun();
                break;
            case R.id.tv_drama:
                FilmExperienceLogManager.INSTANCE.reportSelectSeries(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id());
                changeSeriesWindowNew.show(view);
                onHideUiActionRun();
                break;
            case R.id.tv_lock:
                // The flag is set before hiding, so the next tap goes to the locked branch of
                // clickScreen and only toggles the lock bar. The auto-hide is cancelled as well.
                isScreenLocked = true;
                onHideUiActionRun();
                cancelHideUi();
                FilmExperienceLogManager.INSTANCE.reportDetailLock(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id(),
                        true, true);
                break;
            case R.id.ll_locak_srceen:
                // Clearing the flag first makes unlockScreenUi bring back the full controls and
                // schedule their hide.
                isScreenLocked = false;
                hideBottomProgress(false);
                unlockScreenUi();
                FilmExperienceLogManager.INSTANCE.reportDetailLock(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id(),
                        true, false);
                break;
            case R.id.tv_speed:
                FilmExperienceLogManager.INSTANCE.reportClickSpeed(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id());
                showPlaySpeedPopup();
                onHideUiActionRun();
                break;
            case R.id.tv_subtitle:
                FilmExperienceLogManager.INSTANCE.reportClickSubtitle(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id());
                clickSubtitle();
                onHideUiActionRun();
                break;
            default:
                break;
       }
    }

    @Override
    public void onVolumeChangeForScrollStart(int startVolume) {
        volumeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVolumeChangeForScroll(float movePercent) {
        // The fraction from the gesture is scaled to percent; for example, 0.42 becomes 42.
        volumeView.setProgress(movePercent * 100.f);
    }

    @Override
    public void onVolumeChangeForScrollEnd() {
        volumeView.setVisibility(View.GONE);
    }

    @Override
    public void onBrightnessChangeForScrollStart(float startValue) {
        brightnessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBrightnessChangeForScroll(float movePercent) {
        // Same scaling as volume: a 0.75 fraction shows as 75.
        brightnessView.setProgress(movePercent * 100.f);
    }

    @Override
    public void onBrightnessChangeForScrollEnd() {
        brightnessView.setVisibility(View.GONE);
    }

    /**
     * With the flag cleared, the full controls come back. The lock bar is hidden in every case,
     * followed by a delayed hide.
     */
    private void unlockScreenUi() {
        if (!isScreenLocked) {
            topControlLayout.show();
            bottomControlLayout.show();
            playPauseButton.setVisibility(View.VISIBLE);
            hideBottomProgress(false);
        }
        controlLockUI(false);
        scheduleHideUi();
    }

    /**
     * Paused (4) resumes; any other state, including buffering, requests a pause. Without a state
     * getter, nothing happens.
     */
    private void togglePlayPause() {
        PlayerStateGetter playerStateGetter = getPlayerStateGetter();
        if (playerStateGetter == null) {
            return;
        }
        int currentState = playerStateGetter.getState();
        // resume when paused (4), otherwise pause
        applyPlayState(currentState == 4);
    }

    /**
     * Only pauses are marked as user-initiated; resuming leaves isPauseByUser as it is.
     */
    private void applyPlayState(boolean shouldPlay) {
        if (shouldPlay) {
            requestResume(null);
        } else {
            requestPause(null);
            isPauseByUser = true;
        }
    }

    /**
     * Also registers the broadcast receiver, so this must be called once, before onDestroy, for
     * the popups and the status bars to work.
     */
    public void setBaseActivity(PumpkinBaseActivity activity) {
        this.baseActivity = activity;
        register();
    }

    public void setOnStateCoverListener(OnStateCoverListener onStateCoverListener) {
        this.onStateCoverListener = onStateCoverListener;
    }

    public void clickSubtitle(){
        showSubtitlePopup();
    }

    public PumpkinBaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * Listens for battery level, charger plug and unplug, and the minute tick plus time and
     * timezone changes.
     */
    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(android.content.Intent.ACTION_TIME_TICK);
        filter.addAction(android.content.Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(android.content.Intent.ACTION_TIME_CHANGED);
        baseActivity.registerReceiver(batteryReceiver, filter);
    }

    /**
     * Callbacks to the host screen. Here, finish carries 0 for a user exit and -1 for an error,
     * and the next-episode path calls playNextSeriesOk before the grid advances.
     */
    public interface OnStateCoverListener {
        void pauseVideo();

        void resumeVideo();

        void clickSeason(int seasonId);

        void playNextSeriesOk(boolean isAutoPlay);

        void playNextSeason(int nextSeasonId);

        void shareViewClick();

        void finish(int error);

        void playSpeed();

        void chipRateStart(String imgUrl, PlayInfo.CurrentPlayInfo currentPlayInfo);

        void onSeriesChanged(PumpkinSeries selectedSeries, PumpkinSeason currentSeason);

        void onSeriesChangedNoCacheNoNetwork();

        void onSeriesDataError();
    }

    /**
     * Runs only from the error state (-1), or when there is no state getter. A fresh source copies
     * the service URL, movie id and rate from the old source and starts at savedPosition.
     */
    private void restartPlayback() {
        PLog.d(TAG, "restartPlayback");
        // only restart from the error state (-1)
        if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() != -1) {return;}
        DataSourcePhone dataSource = SinglePlayer.INSTANCE.getMDataSource();
        DataSourcePhone newDataSource = new DataSourcePhone();
        if (dataSource == null) {
            PLog.d(TAG, "restartPlayback,old source null");
            return;
        }
        newDataSource.setPlayUrlFromService(dataSource.getPlayUrlFromService());
        newDataSource.setMovieId(dataSource.getMovieId());
        newDataSource.setRate(dataSource.getRate());
        newDataSource.setStartPos(savedPosition);
        SinglePlayer.INSTANCE.play(newDataSource, 2);
        controlLoadingAndPlayUI(true);
    }

    /**
     * Level and scale default to 0 and 100 when the extras are missing. A nonzero plugged extra
     * also marks both bars as charging, in addition to the explicit connect action.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    int level = intent.getIntExtra("level", 0);
                    int scale = intent.getIntExtra("scale", 100);
                    statusBarView.setPowerInfo(level, scale);
                    lockStatusBarView.setPowerInfo(level, scale);
                    if (intent.getIntExtra("plugged", 0) != 0) {
                        statusBarView.setPowerInfoConnected();
                        lockStatusBarView.setPowerInfoConnected();
                    }
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    statusBarView.setPowerInfoConnected();
                    lockStatusBarView.setPowerInfoConnected();
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    statusBarView.setPowerInfoDisconnected();
                    lockStatusBarView.setPowerInfoDisconnected();
                    break;
                case Intent.ACTION_TIMEZONE_CHANGED:
                case Intent.ACTION_TIME_CHANGED:
                case Intent.ACTION_TIME_TICK:
                    refreshTimeClock();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver isn't registered; any
     * such exception is printed and ignored.
     */
    private void unRegister() {
        try {
            baseActivity.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An active share campaign plays the share.json animation on a rounded dark background. Its
     * description is used as the label, or a default label when the description is empty.
     * Otherwise the static icon is shown without text or background.
     */
    public void setShareStatus(ShareStatusEntity shareStatusEntity) {
        if (shareStatusEntity != null && Boolean.TRUE.equals(shareStatusEntity.getShare_activity_status())) {
            this.shareText.setVisibility(View.VISIBLE);
            this.shareIconAnim.setAnimation("share.json");
            this.shareIconAnim.playAnimation();
            if (TextUtils.isEmpty(shareStatusEntity.getShare_activity_desc())) {
                this.shareText.setText("分享");
            } else {
                this.shareText.setText(shareStatusEntity.getShare_activity_desc());
            }
            this.shareLayout.setBackground(ShapeFactory.newInstance(AppUtil.dip2px(getContext(), 20F),
                    Color.parseColor("#333333")));
        } else {
            this.shareIconAnim.setImageResource(R.drawable.icon_video_detail_share);
            this.shareText.setVisibility(View.GONE);
            this.shareLayout.setBackground(null);
        }
    }

    /**
     * Returns 1 only for a visible view; a null, invisible or gone view gives 0.
     */
    public int viewIsShow(View view) {
        if (view == null) {
            return 0;
        } else {
            return view.getVisibility() == View.VISIBLE ? 1:0;
        }
    }

    /**
     * Shows the loading state only once the loading view has been looked up.
     */
    public void showLoading() {
        if(centerNetLoadingView != null) {
            controlLoadingAndPlayUI(true);
        }
    }

    /**
     * The play icon switches to its playing form, and the loader is hidden by visibility alone,
     * without stopLoading.
     */
    private void hideCenterLoading() {
        setPlayIcon(true);
        centerNetLoadingView.setVisibility(View.GONE);
    }

    /**
     * The share entry shows only in stand mode, with an active campaign and a non-empty
     * description, and then gets a 12 dp end margin. In every other case it is gone.
     */
    public void shareActivityStatus(ShareStatusEntity shareStatusEntity) {
        if (ModeManager.Companion.getInstance().isStandMode()) {
            if (shareStatusEntity != null && Boolean.TRUE.equals(shareStatusEntity.getShare_activity_status())
                    && !TextUtils.isEmpty(shareStatusEntity.getShare_activity_desc())) {
                this.shareLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = this.shareLayout.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginsLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                    marginsLayoutParams.setMarginEnd(AppUtil.dip2px(getContext(), 12));
                }
                this.shareLayout.setLayoutParams(lp);
                setShareStatus(shareStatusEntity);
                return;
            }
            this.shareLayout.setVisibility(View.GONE);
        } else {
            this.shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts the speed sampling into the loading screen's text and shows the loading layout.
     */
    public void removeFrontView() {
        SystemInternetSpeedUtils.getInstance().start(getContext(),
                new SystemInternetSpeedUtils.InternetSpeedCallBack() {
            @Override
            public void returnSpeedValue(long speed) {
                netSpeedText.setText(AppUtil.FormetFileSize(speed));
            }
        });
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless both the content and its share info exist. The share flags and the
     * player's movie id are forwarded to other receivers as event 4002.
     */
    public void shareWechat(ShareQrCodeEntity shareQrCodeEntity) {
        if (shareQrCodeEntity.getContent() != null && shareQrCodeEntity.getContent().getMovie_share_info() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("share", shareQrCodeEntity);
            bundle.putString("movieId",
                    SinglePlayer.get().getMDataSource().getMovieId() + "");
            bundle.putBoolean("share_wechat_status",
                    shareQrCodeEntity.getContent().getMovie_share_info().isShare_wechat_status());
            bundle.putBoolean("share_circle_of_friends_status",
                    shareQrCodeEntity.getContent().getMovie_share_info().isShare_circle_of_friends_status());
            bundle.putBoolean("share_weibo_status",
                    shareQrCodeEntity.getContent().getMovie_share_info().isShare_weibo_status());
            bundle.putBoolean("share_collection_status",
                    shareQrCodeEntity.getContent().getMovie_share_info().isShare_collection_status());
            notifyReceiverEvent(4002, bundle);
        }
    }

    /**
     * Disabling hides the pay button at once, and enabling shows it at once. Later gesture-driven
     * shows still go through the same gate.
     */
    public void setCanShowRenew(boolean isRenewEnabled) {
        this.isRenewEnabled = isRenewEnabled;
        if(isRenewEnabled){
            showRenewButton();
        }else{
            goPayText.setVisibility(View.GONE);
        }
    }

    private void showRenewButton(){
        if (!isRenewEnabled) {
            return;
        }
        goPayText.setVisibility(View.VISIBLE);
    }

    public boolean isLockScreen() {
        return isScreenLocked;
    }

    /**
     * Skip-tail handler. Only a manual tap is logged, and both automatic and manual taps advance
     * with isAutoPlay true.
     */
    public class SkipTailOnClickEvent implements SkipTailTipView.OnClickEvent {
        @Override
        public void nextSeries(boolean isAutoNext) {
            if(!isAutoNext){
                VCLogGlobal.getInstance().setActionLog("BFQ1|" + sTitle);
            }
            playNextSeries(true);
        }
    }

    /**
     * Offline with an uncached next episode, the host is told and nothing advances. Otherwise the
     * host is notified, and the grid's next() result decides the rest: 0 means the move stayed in
     * the current season, and 2 means the next season is looked up and, when its id is positive
     * and a listener exists, announced and loaded with its first episode selected. Any other
     * result reports a data error.
     */
    public void playNextSeries(boolean isAutoPlay) {
        if (!PumpkinNetObserved.getInstance().netWorkIsAvailable() && !changeSeriesWindowNew.getSeriesGridView().nextIsCache()) {
            if (onStateCoverListener != null) {
                onStateCoverListener.onSeriesChangedNoCacheNoNetwork();
            }
        }else {
            if (onStateCoverListener != null) {
                onStateCoverListener.playNextSeriesOk(isAutoPlay);
            }
            int nextOk = changeSeriesWindowNew.getSeriesGridView().next();
            PkLog.d(TAG, "nextOk = " + nextOk);
            // 0: moved within the current season, 2: the next season has to be loaded
            if (nextOk == 0) {
                updateNextButton();
            } else if (nextOk == 2) {
                int nextSeasonId = changeSeriesWindowNew.getSeriesGridView().getSeasonId();
                int nextSeasonId_ = ChooseSeriesMenuDataUtils.getInstance().getIsHaveNextSeason(nextSeasonId);
                if (nextSeasonId_ > 0) {
                    if (onStateCoverListener != null) {
                        onStateCoverListener.playNextSeason(nextSeasonId_);
                        loadSeasonInfo(nextSeasonId_, true);
                    }
                }
            } else {
                if (onStateCoverListener != null) {
                    onStateCoverListener.onSeriesDataError();
                }
            }
        }
    }
}
