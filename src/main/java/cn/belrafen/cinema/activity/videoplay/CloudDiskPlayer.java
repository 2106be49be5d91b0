/*
 * Plays a cloud-disk video through the shared SinglePlayer and shows the file's details, an AI
 * summary view and an access-limit layout beneath it. onCreate reads the intent, then either takes
 * over a player already running in the picture-in-picture window or resets it. initData then
 * builds a DataSourcePhone and configures the covers, and requestPlayInfo fetches play URLs. Files
 * shared by a friend go through FriendSharePlayerManager, and the user's own files go through the
 * retrofit API. getPlayUrlSuccess picks the default-rate media and starts playback.
 * updatePageStatus switches among three layouts recorded in the static currentModel by swapping
 * which cover is registered on the player, and the lifecycle callbacks pause, resume or release
 * the player, skipping the release while the picture-in-picture window is running.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity;
import cn.belrafen.cinema.activity.clouddisk.util.FriendSharePlayerManager;
import cn.belrafen.cinema.activity.clouddisk.view.friend.IndexSwitchLimitLayout;
import cn.belrafen.cinema.activity.clouddisk.view.friend.manager.OnLimitLayoutEventInterface;
import cn.belrafen.cinema.activity.clouddisk.view.friend.manager.OnLimitLayoutInterface;
import cn.belrafen.cinema.activity.clouddisk.view.summary.CloudDiskMovieDetailAiView;
import cn.belrafen.cinema.activity.clouddisk.view.summary.OnExpandInterface;
import cn.belrafen.cinema.activity.pds.data.PdsRepository;
import cn.belrafen.cinema.application.AppStateTrackerMessageNotification;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.FileDetailEntity;
import cn.belrafen.cinema.entity.clouddisk.CloudDiskPlayList;
import cn.belrafen.cinema.entity.clouddisk.CloudDiskPlayUrlEntity;
import cn.belrafen.cinema.entity.clouddisk.FriendCloudDiskVisitStateEntity;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.pip.PipCloudPlayerParams;
import cn.belrafen.cinema.entity.player.CloudPlayRateBaseEntity;
import cn.belrafen.cinema.entity.player.CloudPlayRateEntity;
import cn.belrafen.cinema.mode.ModeManager;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.pip.BelrafenPipWindow;
import cn.belrafen.cinema.player.CloudDiskDataProvider;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.PlayerLogCreater;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.player.SinglePlayerEventListener;
import cn.belrafen.cinema.player.cover.CloudDiskPlayerDetailCover;
import cn.belrafen.cinema.player.cover.CloudDiskPreviewCover;
import cn.belrafen.cinema.player.cover.CloudDiskStateCover;
import cn.belrafen.cinema.player.cover.LogCover;
import cn.belrafen.cinema.player.cover.ScreenTvCover;
import cn.belrafen.cinema.projectscreen.lebo.LelinkHelper;
import cn.belrafen.cinema.pumpkin_log.index.CloudDetailLogManager;
import cn.belrafen.cinema.pumpkin_log.pds.FriendCloudDiskLimitLogManager;
import cn.belrafen.cinema.pumpkin_log.pds.PdsPlayerLogManager;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.WidgetAvatarCopyView;
import cn.belrafen.cinema.view.popup_window.FeedbackPopupWindowForCloudDisk;

import com.belrafen.base.player.render.AspectRatio;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public class CloudDiskPlayer extends PumpkinBaseActivity implements View.OnClickListener {

    public static final String TAG = "CloudDiskPlayerTag";
    /**
     * Keys under which the covers are registered as player receivers; updatePageStatus swaps the
     * full-screen and detail covers by removing one key and adding the other.
     */
    private final String LOG_COVER_KEY = "LOG_COVER_KEY";
    private final String PLAY_COVER_FULL_KEY = "PLAY_COVER_FULL_KEY";
    private final String PLAY_COVER_DETAIL_KEY = "PLAY_COVER_DETAIL_KEY";
    private final String PLAY_COVER_PREVIEW_KEY = "PLAY_COVER_PREVIEW_KEY";
    /**
     * Marker passed as the source of requestPlayInfo when the preview cover's view-full button is
     * tapped; the share callback compares against it so the content-layout switch also runs while
     * still in preview mode.
     */
    private final String TAG_PLAY_INFO_PREVIEW_VIEWFULL = "clickPreviewViewFull";

    /**
     * Page modes held in currentModel; updatePageStatus, onBackPressed and the preview cover all
     * branch on these three values. currentModel is static, so it outlives a single activity
     * instance, and onCreate only resets it when it does not take over the picture-in-picture
     * player.
     */
    public static final int PAGE_HORIZONTAL_FULL = 0;
    public static final int PAGE_VERTICAL_FULL = 1;
    public static final int PAGE_VERTICAL_DETAIL = 2;

    //当前的播放模式
    public static int currentModel = 2;

    private SinglePlayer singlePlayer;

    /**
     * Screen width read once in onCreate; setPlayerContainerParams derives the detail-mode video
     * height from it.
     */
    private int screenWidthVertical;
    private RelativeLayout rlVideoContainer;
    private DataSourcePhone dataSourcePhone;
    private LogCover logCover;
    private CloudDiskPlayerDetailCover cloudDiskPlayerDetailCover;
    private CloudDiskStateCover cloudDiskStateCover;
    private CloudDiskPreviewCover cloudDiskPreviewCover;
    private RelativeLayout layout_parent;
    /**
     * Stays empty until initData maps the entry flags to a value, unless the picture-in-picture
     * bundle supplies one first; initData only fills it while it is empty.
     */
    private String viewSource = "";
    /**
     * Filled from the intent in checkIntentData; play_id is replaced whenever another episode is
     * chosen from the play list.
     */
    private String play_id = "",  file_parent_id = "", title = "";
    /**
     * Set just before finish() when playback completes; onPause reads it to skip the stop-play log
     * for that exit.
     */
    private boolean isCompleteFinish = false;
    private ImageView icon_cloud_player_right;
    private TextView tv_cloud_player_file_name,tv_cloud_player_choose_file
            , tv_cloud_player_time_and_file_size, tv_cloud_player_user_name,tv_need_feed_back
            ,tv_cloud_player_ai_see_video;
    private WidgetAvatarCopyView icon_cloud_player_user_head;
    private CloudDiskMovieDetailAiView search_result_filter_bottom_ai2;
    /**
     * Reset to false at the start of every requestPlayInfo and set from the share callback; it
     * decides whether updatePageStatus shows the preview cover and whether onResume may resume
     * playback.
     */
    private boolean mIsPreviewMode = true;
    /**
     * Null until updateFileData succeeds; the feedback popup receives it as it stands at the
     * moment of the click.
     */
    private String ownerUserId;
    private ScrollView mScrollView;
    private IndexSwitchLimitLayout mIndexSwitchLimitLayout;

    /**
     * Handles events raised by the full-screen state cover: choosing another file, opening screen
     * casting, changing resolution, going back and playback completion.
     */
    private CloudDiskStateCover.CloudDiskStateListener listener = new CloudDiskStateCover.CloudDiskStateListener() {
        @Override
        public void choosePlayFile(CloudDiskPlayList.ContentBean.ItemsBean itemsBean) {
            // Switching episodes makes the picture-in-picture data stale, so resetPipParams clears
            // the takeover flags and getPlayUrlSuccess will call play again for the new file.
            PlayerActionLoggerNewPlayer.getInstance().addMqttUpload();
            resetPipParams();
            play_id = itemsBean.getFile_id();
            title = itemsBean.getName();
            PkLog.d("nihao_zmq_debug", "---选集更新id--->" + itemsBean.getFile_id());
            dataSourcePhone.setFileId(itemsBean.getFile_id());
            dataSourcePhone.setFileName(itemsBean.getName());
            dataSourcePhone.setDriveId(itemsBean.getDrive_id());
            dataSourcePhone.setSid(itemsBean.getFile_id());
            // Both URLs are cleared so the old file's address cannot be reused; getPlayUrlSuccess
            // fills them again from the new response.
            dataSourcePhone.setPlayUrlFromP2p("");
            dataSourcePhone.setPlayUrlFromService("");
            cloudDiskStateCover.setTitle(itemsBean.getName());
            // Replay on and continue-play off make getPlayUrlSuccess take the start position from
            // the server's play_length rather than the current position.
            dataSourcePhone.setNeedReplay(true);
            dataSourcePhone.setNeedContinuePlay(false);
            requestPlayInfo("choosePlayFile");
            updateFileData();
        }

        @Override
        public void addScreenCover() {//投屏入口
            addScreenCoverForPlayer();
        }

        @Override
        public void chooseRate(CloudPlayRateBaseEntity cloudPlayRateBaseEntity) {
            PlayerLogCreater.INSTANCE.changeDefinitionLogNumber11();
            CloudDiskDataProvider.CLOUD_DISK_RESOLUTION = cloudPlayRateBaseEntity.getResolution();
            dataSourcePhone.setPlayUrlFromP2p("");
            dataSourcePhone.setPlayUrlFromService("");
            dataSourcePhone.setNeedReplay(false);
            // Continue-play keeps the position captured on the next line; getPlayUrlSuccess skips
            // overwriting it with play_length, so the new rate starts where the old one was.
            dataSourcePhone.setNeedContinuePlay(true);
            dataSourcePhone.setStartPos(SinglePlayer.get().getCurrentPosition());
            // Cleared so getPlayUrlSuccess actually calls play with the new URL, even when this
            // activity took over the picture-in-picture player.
            isNeedPipPlayNoLoading = false;
            requestPlayInfo("chooseRate");
        }

        @Override
        public void onBack() {
            if (currentModel == PAGE_HORIZONTAL_FULL) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                onBackPressed();
            }
        }

        @Override
        public void playCompleteFinish() {
            //设置播放完成的标记，这个在onPause里取值进行统计完成播放日志
            isCompleteFinish = true;
            finish();
        }
    };

    /**
     * Forwards the state cover's UI events to PdsPlayerLogManager, tagged with the current
     * play_id, file_parent_id and, for most events, the player position; switchScreen is the only
     * entry that changes the UI instead of logging.
     */
    private final CloudDiskStateCover.PlayerLogCallback playerLogCallback = new CloudDiskStateCover.PlayerLogCallback() {
        @Override
        public void reportClickPauseAndPlay(boolean isPlay) {
            PdsPlayerLogManager.INSTANCE.clickPlayAndPause(play_id, (isPlay ? 1 : 0));
        }

        @Override
        public void reportClickProgressBar() {
            PdsPlayerLogManager.INSTANCE.clickProgressBar(play_id, file_parent_id, singlePlayer.getCurrentPosition());
        }

        @Override
        public void reportMoveProgressBar(long progress) {
            // The long progress is narrowed to int for the log call.
            PdsPlayerLogManager.INSTANCE.moveProgressBar(play_id, file_parent_id, (int) progress);
        }

        @Override
        public void reportSpeedBn() {
            PdsPlayerLogManager.INSTANCE.clickSpeedBn();
        }

        @Override
        public void reportSelectSpeed(float speedRate) {
            PdsPlayerLogManager.INSTANCE.selectSpeed(play_id, speedRate);
        }

        @Override
        public void reportClickArticulationBn() {
            PdsPlayerLogManager.INSTANCE.clickArticulationBn();
        }

        @Override
        public void reportSelectArticulation(String rageName) {
            PdsPlayerLogManager.INSTANCE.selectArticulation(play_id, rageName);
        }

        @Override
        public void reportMoveAndLeft() {
            PdsPlayerLogManager.INSTANCE.playerMoveLeftRight(play_id, file_parent_id, singlePlayer.getCurrentPosition());
        }

        @Override
        public void reportDoubleClick() {
            PdsPlayerLogManager.INSTANCE.playerDoubleClick(play_id, file_parent_id, singlePlayer.getCurrentPosition());
        }

        @Override
        public void reportMoveVoice(float voice) {
            PdsPlayerLogManager.INSTANCE.moveVoice(play_id, voice);
        }

        @Override
        public void reportMoveLight(float light) {
            PdsPlayerLogManager.INSTANCE.moveLight(play_id, light);
        }

        @Override
        public void reportClickLock(boolean isLock) {
            PdsPlayerLogManager.INSTANCE.clickChangeLockStatus(play_id, isLock ? 1 : 0);
        }

        @Override
        public void reportClickBackLog() {
            PdsPlayerLogManager.INSTANCE.playerClickBack(play_id, file_parent_id, singlePlayer.getCurrentPosition());
        }

        @Override
        public void switchScreen() {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        @Override
        public void reportSingleClickSimple() {
            PdsPlayerLogManager.INSTANCE.playerClickSimple(play_id, file_parent_id, singlePlayer.getCurrentPosition());
        }

        @Override
        public void reportClickEpisodes() {
            PdsPlayerLogManager.INSTANCE.playerClickEpisodes();
        }

        @Override
        public void reportClickEpisodesItem() {
            PdsPlayerLogManager.INSTANCE.clickPlayerListItem(play_id, file_parent_id, singlePlayer.getCurrentPosition());
        }

        @Override
        public void reportClickNext() {
            PdsPlayerLogManager.INSTANCE.playerClickNext(play_id, file_parent_id, singlePlayer.getCurrentPosition());
        }
    };

    @Override
    protected boolean isNeedListenerQuickClick() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PkLog.d("nihao_zmq_11111", "---currentModel--->" + currentModel);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        screenWidthVertical = AppUtil.getScreenWidth(this);
        // Registers for foreground/background notifications, which arrive in update() and set
        // mIsAppInBackground.
        AppStateTrackerMessageNotification.getInstance().addObserver(this);
        // Starts in the non-fullscreen detail layout; updatePageStatus sets the flag again for the
        // full-screen modes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cloud_disk_player);
        initView();
        screenAllOn();
        checkIntentData();//获取传参
        singlePlayer = SinglePlayer.INSTANCE;
        boolean isPipRunning = BelrafenPipWindow.INSTANCE.isRunning();
        // When the picture-in-picture window runs and this launch came from it for the same file
        // id, its player is reused: the window is stopped with false, its receivers are cleared
        // and play-record timing restarts here, because getPlayUrlSuccess will not call play. Any
        // other running window is stopped completely.
        if (isPipRunning) {
            if (isFromPip && singlePlayer.getMDataSource() != null && singlePlayer.getMDataSource().getFileId().equals(this.play_id)) {//如果已经起了小窗，并且播放正是小窗播放的id,那么就直接用小窗的数据源
                isNeedPipPlayNoLoading = true;
                BelrafenPipWindow.INSTANCE.stopPipWindowAll(false);
                singlePlayer.clearReceivers();
                openTimerLog();
            } else {
                isNeedPipPlayNoLoading = false;
                BelrafenPipWindow.INSTANCE.stopPipWindowAll();
            }
        } else {
            isNeedPipPlayNoLoading = false;
            // initPlayer runs only when no picture-in-picture window is running.
            initPlayer();
        }
        // Only fresh playback resets the page to the detail layout; a takeover keeps the mode left
        // in the static currentModel and applies it below.
        if (!isNeedPipPlayNoLoading) {
            currentModel = PAGE_VERTICAL_DETAIL;
        }
        initData(isNeedPipPlayNoLoading);
        if (isNeedPipPlayNoLoading) {//如果用的小窗的播放器数据源，手动调整界面大小
            updatePageStatus(currentModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        String msg = messageEvent.getMessage();
        switch (msg) {
            case "FINISH_CLOUD_DISK_PLAYER_ACTIVITY":
                finish();
                break;
        }
    }

    /**
     * Recreated on each call to addScreenCoverForPlayer and left non-null after removal;
     * onBackPressed checks isBind on it.
     */
    private ScreenTvCover screenTvCover;
    private String SCREEN_TV_KEY = "SCREEN_TV_KEY";

    /**
     * Any earlier cast cover is detached before a new one is built, so at most one is registered
     * under SCREEN_TV_KEY.
     */
    private void addScreenCoverForPlayer() {
        if (screenTvCover != null) {
            SinglePlayer.get().removeReceiver(SCREEN_TV_KEY, false);
        }
        screenTvCover = new ScreenTvCover(this);
        screenTvCover.setScreenTvCoverListener(new ScreenTvCover.ScreenTvCoverListener() {
            @Override
            public void changOrientation() {
                // Switches layout from the current orientation: landscape goes to the detail page,
                // and anything else goes to horizontal full screen.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    updatePageStatus(PAGE_VERTICAL_DETAIL);
                } else {
                    updatePageStatus(PAGE_HORIZONTAL_FULL);
                }
            }

            @Override
            public void quit() {
                // Leaving the cast cover resumes local playback, except while the mobile-data tip
                // is showing, where playback waits for the user.
                removeScreenCover();
                //如果在手机上看视频，提示流量可能会暂停，如果在投屏操作之后又点了继续播放，这里要检查下
                if (cloudDiskStateCover.isShowMobileTip()) {
                    //当前处在4G的情况下
                    return;
                }
                SinglePlayer.get().resume();
            }

            @Override
            public void onCannotFindDevices() {
                // Makes the next onResume skip re-initialisation, resuming and the Wi-Fi
                // notification; onResume clears it again at its end.
                isJumpToNoDevicesPage = true;
            }

            @Override
            public void finishActivity() {
                finish();
            }
        });
        SinglePlayer.get().addReceiver(SCREEN_TV_KEY, screenTvCover);
    }

    private void removeScreenCover() {
        SinglePlayer.get().removeReceiver(SCREEN_TV_KEY, false);
    }

    /**
     * Creates each cover on first use and reconfigures it on every call, because initData can run
     * again from onResume. It must run after checkIntentData and after viewSource is resolved,
     * since the ids, source and share info are copied into the covers here.
     */
    private void initCloudDiskCover() {
        //打点控件初始化
        if (logCover == null) {
            logCover = new LogCover(this, viewSource, "12");
        }
        // During a takeover no play call is made, so play logging has to be started here
        // explicitly.
        if (isNeedPipPlayNoLoading) {
            logCover.startPlayLog();
        }
        singlePlayer.addReceiver(LOG_COVER_KEY, logCover);
        //播放控件的全屏初始化
        if (cloudDiskStateCover == null) {
            cloudDiskStateCover = new CloudDiskStateCover(this, isFromPip);
        }
        cloudDiskStateCover.setViewSource(viewSource);
        cloudDiskStateCover.setActivity(this);
        cloudDiskStateCover.setFromCollectionToPlayer(isFromCollectionToPlayer);
        cloudDiskStateCover.setId(play_id, file_parent_id);
        cloudDiskStateCover.setLayout_parent(layout_parent);
        cloudDiskStateCover.setCloudDiskStateListener(listener);
        cloudDiskStateCover.setPlayerLogCallback(playerLogCallback);
        cloudDiskStateCover.setTitle(title);
        // The full-screen cover is detached here, and updatePageStatus later decides whether it or
        // the detail cover is attached.
        singlePlayer.removeReceiver(PLAY_COVER_FULL_KEY, false);
        cloudDiskStateCover.getFilePlayList(mShareInfo, file_parent_id);
        //播放控件的详情界面初始化
        if (cloudDiskPlayerDetailCover == null) {
            cloudDiskPlayerDetailCover = new CloudDiskPlayerDetailCover(this, isFromPip);
        }
        cloudDiskPlayerDetailCover.setLogListener(playerLogCallback);
        cloudDiskPlayerDetailCover.setActivity(this);
        // Horizontal full screen is only requested as an orientation, and the layout follows
        // through onConfigurationChanged; vertical full screen has no rotation, so
        // updatePageStatus is called directly.
        cloudDiskPlayerDetailCover.setCoverCallback(new CloudDiskPlayerDetailCover.CloudDiskPlayerDetailCoverCallback() {
            @Override
            public void changeScreenOrientationInCover(boolean fullOrHorizon) {
                if (fullOrHorizon) {//横屏
                    CloudDetailLogManager.INSTANCE.clickHorizontalFullScreen();
                    CloudDiskPlayer.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {  //竖屏
                    CloudDetailLogManager.INSTANCE.clickVerticalFullScreen();
                    updatePageStatus(PAGE_VERTICAL_FULL);
                }
            }

            @Override
            public void clickPlayOrPauseInCover(boolean playOrPause) {

            }

            @Override
            public void clickSoundInCover(boolean onOrOff) {

            }

            @Override
            public void moveSeekBarInCover(boolean upOrDown) {

            }

            @Override
            public void finish() {
                CloudDiskPlayer.this.onBackPressed();
            }
        });

        if (cloudDiskPreviewCover == null) {
            cloudDiskPreviewCover = new CloudDiskPreviewCover(this);
        }
        cloudDiskPreviewCover.setOnPreviewClickListener(new CloudDiskPreviewCover.OnPreviewClickInterface() {
            @Override
            public void onReplayClick(boolean isFullScreen) {
                updatePageStatus(currentModel);
                SinglePlayer.get().seekTo(0);
                SinglePlayer.get().resume();
                logCover.startPlayLog();
                PdsPlayerLogManager.INSTANCE.clickPreviewReplay(play_id, file_parent_id, singlePlayer.getCurrentPosition());
            }

            @Override
            public void onPreviewClick(boolean isFullScreen) {
                // Reapplies the layout, closes the completed-play log and resumes from the current
                // position.
                updatePageStatus(currentModel);
                logCover.startPlayLog();
                PlayerLogCreater.INSTANCE.completePlayLogNumber16();
                SinglePlayer.get().resume();
                PdsPlayerLogManager.INSTANCE.clickPreviewTry(play_id, file_parent_id, singlePlayer.getCurrentPosition());
            }

            @Override
            public void onViewFullClick(boolean isFullScreen) {
                requestPlayInfo(TAG_PLAY_INFO_PREVIEW_VIEWFULL);
                PdsPlayerLogManager.INSTANCE.clickPreviewWatchFull(play_id, file_parent_id, singlePlayer.getCurrentPosition());
            }

            @Override
            public void onTitleBackClick() {
                CloudDiskPlayer.this.onBackPressed();
            }
        });
    }

    /**
     * Binds the header views and wires the click and limit-layout listeners; it must run before
     * initData and updateFileData touch these views.
     */
    private void initView() {
        rlVideoContainer = (RelativeLayout) findViewById(R.id.rl_video_view);
        layout_parent = (RelativeLayout) findViewById(R.id.layout_parent);
        tv_cloud_player_file_name = (TextView) findViewById(R.id.tv_cloud_player_file_name);
        icon_cloud_player_right = (ImageView) findViewById(R.id.icon_cloud_player_right);
        tv_cloud_player_choose_file = (TextView) findViewById(R.id.tv_cloud_player_choose_file);
        tv_cloud_player_time_and_file_size = (TextView) findViewById(R.id.tv_cloud_player_time_and_file_size);
        icon_cloud_player_user_head = (WidgetAvatarCopyView) findViewById(R.id.icon_cloud_player_user_head);
        tv_cloud_player_user_name = (TextView) findViewById(R.id.tv_cloud_player_user_name);
        tv_need_feed_back = (TextView) findViewById(R.id.tv_need_feed_back);
        search_result_filter_bottom_ai2 = (CloudDiskMovieDetailAiView) findViewById(R.id.search_result_filter_bottom_ai2);
        mScrollView = findViewById(R.id.activity_cloud_disk_player_scrollview);
        tv_cloud_player_ai_see_video = (TextView) findViewById(R.id.tv_cloud_player_ai_see_video);
        mIndexSwitchLimitLayout = (IndexSwitchLimitLayout) findViewById(R.id.activity_cloud_disk_player_limit_layout);

        icon_cloud_player_right.setOnClickListener(this);
        tv_cloud_player_choose_file.setOnClickListener(this);
        tv_need_feed_back.setOnClickListener(this);
        // These callbacks only log, except the title back, which also hides the limit layout; the
        // share id falls back to an empty string when there is no share info.
        mIndexSwitchLimitLayout.setOnLimitEventListener(new OnLimitLayoutEventInterface() {
            @Override
            public void onEnterPage(@Nullable String focusAndPayStatus, @Nullable String tip_amount) {
                FriendCloudDiskLimitLogManager.INSTANCE.clickToVideoDetailPageToLimit(focusAndPayStatus,tip_amount);
            }

            @Override
            public void onClickPay(@Nullable FriendCloudDiskVisitStateEntity.Content content, @NonNull String payType) {
                if (content != null) {
                    FriendCloudDiskLimitLogManager.INSTANCE.clickToVideoDetailPageWithFollowReward(payType, content.getTip_amount(), content.getTip_product_code(), content.getShare_user_id(),mShareInfo!=null?mShareInfo.getShareId():"");
                }
            }

            @Override
            public void onClickFollow(@Nullable FriendCloudDiskVisitStateEntity.Content content) {
                if (content != null) {
                    FriendCloudDiskLimitLogManager.INSTANCE.clickToVideoDetailPageWithFollow(content.getShare_user_id(), "1",mShareInfo!=null?mShareInfo.getShareId():"");
                }
            }

            @Override
            public void onClickPayAndFollow(@Nullable FriendCloudDiskVisitStateEntity.Content content, @NonNull String payType) {
                if (content != null) {
                    FriendCloudDiskLimitLogManager.INSTANCE.clickToImagePreviewPageWithFollowReward(payType, content.getTip_amount(), content.getTip_product_code(), content.getShare_user_id(),mShareInfo!=null?mShareInfo.getShareId():"");
                }
            }

            @Override
            public void onClickTitleBack() {
                FriendCloudDiskLimitLogManager.INSTANCE.clickToVideoDetailPageWithBack();
                mIndexSwitchLimitLayout.hide();
            }
        });
        // Each success callback reloads play info and the play list through actionLimitDisarm, and
        // the string passed is used only as the request's log source. None of these strings equals
        // the view-full marker, so a preview-mode result after lifting the limit does not switch
        // the layout.
        mIndexSwitchLimitLayout.setOnLimitLayoutListener(new OnLimitLayoutInterface() {
            @Override
            public void onFollowSuccess(@Nullable FriendCloudDiskVisitStateEntity.Content content) {
                //关注成功
                actionLimitDisarm("关注成功");
            }

            @Override
            public void onPayAndFollowSuccess(@Nullable FriendCloudDiskVisitStateEntity.Content content, @NonNull String payType) {
                //支付成功
                actionLimitDisarm("支付成功");
            }

            @Override
            public void onPayAndFollowFail() {
                actionLimitDisarm("支付成功但是关注失败");
            }

            @Override
            public void onPaySuccess(@Nullable FriendCloudDiskVisitStateEntity.Content content, @NonNull String payType) {
                actionLimitDisarm("关注并支付成功");
            }

            @Override
            public void onOtherErrorCode(@Nullable String errorCode) {

            }
        });
        initAiView();
    }

    /**
     * Re-requests the play URL and, once the state cover exists, reloads the play list with the
     * current share info.
     */
    private void actionLimitDisarm(String source) {
        requestPlayInfo(source);
        if (cloudDiskStateCover != null) {
            cloudDiskStateCover.getFilePlayList(mShareInfo, file_parent_id);
        }
    }

    /**
     * True only after onCreate takes over the picture-in-picture player; while true,
     * getPlayUrlSuccess does not call play. resetPipParams, chooseRate and initData(false) from
     * onResume set it back to false.
     */
    boolean isNeedPipPlayNoLoading = false;//是否直接使用小窗播放器的视频

    /*初始化播放器*/
    private void initPlayer() {
        SinglePlayer.get().releasePointer("");//如果有播放器，则先释放
        SinglePlayer.get().setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
        SinglePlayer.get().switchDecoder(4);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAiView() {
        mScrollView.setOnTouchListener((v, event) -> {
            mIsTouchScrollView = !(event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL);
            return false;
        });
        search_result_filter_bottom_ai2.setOnExpandListener(new OnExpandInterface() {
            @Override
            public void onClickExpandBtn(int state) {
                CloudDetailLogManager.INSTANCE.openOrClose(String.valueOf(state));
            }

            @Override
            public void onStreamEvent(@NonNull View view, boolean isWriterComplete) {
                //实现逻辑就是：当打字机动画执行的过程中，随着文本框被内容撑开，同时底部ScrollView会跟随滑动到最底部；
                //一旦触摸了ScrollView自动滑动到最底部的行为会被停止
                view.post(() -> {
                    try {
                        // Distance from the viewport bottom to the bottom of the last child. For
                        // example, a child bottom of 2000 with height 800 and scrollY 1000 gives
                        // 200, so the view scrolls to the end. With no children getChildAt returns
                        // null, and the catch absorbs the resulting exception.
                        int distance = mScrollView.getChildAt(mScrollView.getChildCount() - 1).getBottom()
                                - (mScrollView.getHeight() + mScrollView.getScrollY());
                        // Auto-scroll is skipped while the user touches the scroll view, so the
                        // typing animation never fights a manual scroll.
                        if (mIsTouchScrollView) {
                            return;
                        }
                        if (distance >= 0) {
                            mScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                });
            }
        });
    }

    private boolean isFromCollectionToPlayer = false;
    private boolean isFromAiSearch = false;
    private boolean isFromHistory = false;
    private boolean isGetIntentData = false;
    /**
     * Set only from the player bundle; requestPlayInfo then prefers the share info carried in
     * pipCloudPlayerParams.
     */
    private boolean isFromPip = false;//是否是从小窗过来，用来判断小窗播放器的数据源是否可用
    private PipCloudPlayerParams pipCloudPlayerParams;//这个是播放器播放时需要的参数，如果需要恢复小窗，需要用这些参数
    JumpSharePreviewFileEntity mShareInfo;
    /**
     * Reads the intent once per instance, guarded by isGetIntentData. For picture-in-picture
     * launches the bundle's play id and view source override the plain extras.
     */
    private void checkIntentData() {
        if (isGetIntentData) return;
        play_id = getIntent().getStringExtra("CLOUD_DISK_PLAY_ID");
        file_parent_id = getIntent().getStringExtra("CLOUD_DISK_PLAY_PARENT_FILE_ID");
        title = getIntent().getStringExtra("CLOUD_DISK_PLAY_TITLE");
        mShareInfo = (JumpSharePreviewFileEntity) getIntent().getSerializableExtra("CLOUD_DISK_PLAY_SHARE_INFO");
        isFromCollectionToPlayer = getIntent().getBooleanExtra("CLOUD_DISK_PLAY_IS_COLLECTION_TO_PLAYER", false);
        isFromAiSearch = getIntent().getBooleanExtra("CLOUD_DISK_PLAY_IS_FROM_AI_SEARCH", false);
        isFromHistory = getIntent().getBooleanExtra("CLOUD_DISK_PLAY_IS_FROM_HISTORY", false);

        Bundle playerBundle = getIntent().getBundleExtra("PLAYER_BUNDLE_PARAMS");
        if (playerBundle != null) {
            isFromPip = playerBundle.getBoolean("IS_FROM_PIP_WINDOW");
            pipCloudPlayerParams = (PipCloudPlayerParams) playerBundle.getSerializable("CLOUD_DISK_PLAYER_PLAY_PARAMS");
        }
        if (isFromPip) {
            // isFromPip can only be true when playerBundle was non-null above, so these reads
            // follow that null check.
            play_id = playerBundle.getString("CLOUD_DISK_PLAY_ID_FOR_PIP");
            viewSource = playerBundle.getString("CLOUD_DISK_VIEW_SOURCE_FOR_PIP");
        }
        isGetIntentData = true;
    }

    /**
     * Also called as initData(false) from onResume, which rebuilds the data source and requests
     * play info again with the takeover flag cleared.
     */
    private void initData(boolean isNeedPipPlayNoLoading) {
        PkLog.d(TAG, "---initData--->");
        this.isNeedPipPlayNoLoading = isNeedPipPlayNoLoading;
        // The limit layout starts with the sharer's identity; updateFileData later reinitialises
        // it with the file owner's id.
        if (mShareInfo != null){
            mIndexSwitchLimitLayout.initData(mShareInfo.getUserId(),mShareInfo.getUserName(),mShareInfo.getShareId(),true);
        }
        PkLog.d(TAG, "---play_id--->" + play_id + "    file_parent_id--->" + file_parent_id);
        // Without a play id nothing is attached and dataSourcePhone stays as it was, null on first
        // creation.
        if (TextUtils.isEmpty(play_id)) {
            PkLog.d(TAG, "---play_id is null or empty--->");
            return;
        }
        // The source is chosen by precedence: AI search first, then history, then collection, then
        // share versus non-share. For example, a history launch gives "-225" whatever the mode,
        // and a plain launch with share info gives "-157".
        if (TextUtils.isEmpty(viewSource)) {
            if (isFromAiSearch) {
                if (ModeManager.Companion.getInstance().isAIMode()) {
                    viewSource = "-227";
                } else {
                    viewSource = "-211";
                }
            } else if (isFromHistory) {
                viewSource = "-225";
            } else if (isFromCollectionToPlayer) {
                if (ModeManager.Companion.getInstance().isAIMode()) {
                    viewSource = "-227";
                } else {
                    viewSource = "-165";
                }
            } else {
                viewSource = mShareInfo == null ? "-156" : "-157";
            }
        }
        // Only for this source value, the choose-file icon and text are hidden.
        if (viewSource.equals("-165")) {
            icon_cloud_player_right.setVisibility(View.GONE);
            tv_cloud_player_choose_file.setVisibility(View.GONE);
        }
        initCloudDiskCover();
        // A new data source is built on every call and replaces the previous one, starting with
        // neither replay nor continue-play, so getPlayUrlSuccess takes the start position from the
        // server.
        dataSourcePhone = new DataSourcePhone();
        dataSourcePhone.setFileId(play_id);
        dataSourcePhone.setParent_fileId(file_parent_id);
        dataSourcePhone.setFileName(title);
        dataSourcePhone.setDriveId(PdsRepository.INSTANCE.getDriverId());
        dataSourcePhone.setSid(play_id);
        dataSourcePhone.setmShareInfo(mShareInfo);

        singlePlayer.addEventListener(playerEventListener);
        dataSourcePhone.setNeedReplay(false);
        dataSourcePhone.setNeedContinuePlay(false);

        // The container is attached before the URL is requested, so the later play call renders
        // into it.
        singlePlayer.attachContainer(rlVideoContainer);
        requestPlayInfo("initData");
        // The loading view shows until the asynchronous play-info response arrives.
        cloudDiskStateCover.showLoadingView();
        updateFileData();
    }

    /**
     * 切换了数据源后，重置小窗相关的参数
     */
    private void resetPipParams() {
        // Clears both the takeover flag and the picture-in-picture origin, so later requests use
        // this activity's own data source and share info.
        isNeedPipPlayNoLoading = false;
        isFromPip = false;
    }

    /**
     * Starts play-record listening on the shared player; it is called when the picture-in-picture
     * player is taken over and on event -99018.
     */
    private void openTimerLog() {
        PlayRecordManagerNewPlayer.getInstance().setSampleMode(false, "cloud play start");
        PlayRecordManagerNewPlayer.getInstance().setPlayModel(2);
        PlayRecordManagerNewPlayer.getInstance().startListenPlayRecord(singlePlayer);
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("handleInitResult");
    }

    SinglePlayerEventListener playerEventListener = new SinglePlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
            super.onPlayerEvent(eventCode, bundle);
            switch (eventCode) {
                case -99019:
                    if (bundle != null) {
                        // Copies the bundle's int_arg1 into the play-record length.
                        int preTime = bundle.getInt("int_arg1");
                        PlayRecordManagerNewPlayer.getInstance().setPlayLenth(preTime);
                    }
                    break;
                case -99018:
                    // On -99018 the code checks for an active cast of this file, restarts
                    // play-record timing, syncs the play-list index and restores speed 1 unless
                    // the user picked a speed.
                    checkScreenOn();
                    openTimerLog();
                    cloudDiskStateCover.updateFileListIndex();

                    if (!cloudDiskStateCover.isChangedSpeed()) {//如果没有改变过倍速，那么就恢复为默认倍速
                        SinglePlayer.get().setSpeed(1);
                    }
                    // If the start position is within 1500 of the duration, playback restarts from
                    // 0. For example, with duration 600000 a start at 599000 exceeds 598500, so
                    // the video restarts; 500000 does not. The check is posted so it runs after
                    // this event has been handled.
                    int pos = dataSourcePhone.getStartPos();
                    //获取时长
                    long duration = SinglePlayer.get().getDuration();
                    tv_cloud_player_choose_file.post(new Runnable() {
                        @Override
                        public void run() {
                            if (pos > duration - 1500) {
                                SinglePlayer.get().seekTo(0);
                                SinglePlayer.get().resume();
                            }
                        }
                    });
                    break;
                case -99016://在播放完成切换下一集就马上执行这个事件
                    cloudDiskStateCover.playNext(true);
                    break;
            }
        }

        @Override
        public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {
            super.onErrorEvent(eventCode, bundle);
        }

        @Override
        public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {
            super.onReceiverEvent(eventCode, bundle);
        }
    };

    /**
     * Set in onPause when the activity is not finishing; onResume uses it to tell a real return to
     * this page and then clears it.
     */
    boolean isHavePause = false;//判断是否是退到后台，知道是onResume方法是不是已经回到了这个页面

    /**
     * 获取播放地址，播放视频
     */
    private void requestPlayInfo(String source) {
        LogUtil.d(TAG,"播放器 - 是否是当前activity: "+(ActivityManagerBelrafen.INSTANCE.getTopActivity() == this));
        if (ActivityManagerBelrafen.INSTANCE.getTopActivity() != this){
            return;
        }
        String fileId = this.dataSourcePhone.getFileId();
        PkLog.d("nihao_zmq_debug", source +  "---requestPlayInfo  fileId --->" + fileId);
        JumpSharePreviewFileEntity shareInfo = null;
        boolean isSharePlay = true;
        // Share info carried over from the picture-in-picture window takes precedence and forces
        // the share path; otherwise the data source decides.
        if (isFromPip && pipCloudPlayerParams.getMShareInfo() != null) {//如果是从小窗传递过来的分享视频
            shareInfo = pipCloudPlayerParams.getMShareInfo();
        } else {
            isSharePlay = this.dataSourcePhone.isSharePlay();
        }
        //初始化当前安排的是否是预览模式
        mIsPreviewMode = false;
        //如果是好友分享过来的文件
        if (isSharePlay){
            shareInfo = shareInfo == null ? this.dataSourcePhone.getmShareInfo() : shareInfo;
            FriendSharePlayerManager friendManager = new FriendSharePlayerManager();
            friendManager.requestPlayInfo(shareInfo, CloudDiskDataProvider.CLOUD_DISK_RESOLUTION, fileId, new Function5<CloudDiskPlayUrlEntity, String, String, Boolean, Boolean, Unit>() {
                @Override
                public Unit invoke(CloudDiskPlayUrlEntity cloudDiskPlayUrlEntity, String code, String msgInfo, Boolean isPreviewMode, Boolean isFormalMode) {
                    //初始化当前安排的是否是预览模式
                    mIsPreviewMode = isPreviewMode;
                    logCover.clearCacheId();
                    //在预览模态下，强制变化预览模式观看来源
                    if (mIsPreviewMode) {
                        logCover.changeViewSource("-243");
                    } else {
                        logCover.changeViewSource(viewSource);
                    }
                    logCover.setStartPlayNotReport(mIsPreviewMode);
                    boolean isClickViewFull = TextUtils.equals(source, TAG_PLAY_INFO_PREVIEW_VIEWFULL);
                    // The layout switch runs for formal results or an explicit view-full click. If
                    // the result is not formal, the method stops there without playing. A preview
                    // result without that click skips the switch and plays under the preview
                    // cover.
                    if (!isPreviewMode || isClickViewFull) {
                        actionSwitchContentLayoutMode(code, msgInfo);
                        if (!isFormalMode) return null;
                    }
                    updatePageStatus(currentModel);
                    getPlayUrlSuccess(cloudDiskPlayUrlEntity);//获取播放地址成功
                    cloudDiskPlayerDetailCover.setIsPreviewMode(mIsPreviewMode);
                    cloudDiskStateCover.setIsPreviewMode(mIsPreviewMode);
                    // Only formal playback resumes at once; preview playback waits for a click on
                    // the preview cover.
                    if (!mIsPreviewMode) {
                        SinglePlayer.get().resume();
                    }
                    return null;
                }
            });
            return;
        }
        HttpUtilForRetrofitKt.getApiServiceInstance().getPlayUrlByFileId(
                PdsRepository.INSTANCE.getDriverId(),
                fileId,
                CloudDiskDataProvider.CLOUD_DISK_RESOLUTION).enqueue(new BaseRetrofitCallBack<CloudDiskPlayUrlEntity>() {
            @Override
            public void onSuccess(@NotNull Call<CloudDiskPlayUrlEntity> call, @NotNull Response<CloudDiskPlayUrlEntity> response, CloudDiskPlayUrlEntity cloudDiskPlayUrlEntity) {
                updatePageStatus(currentModel);
                getPlayUrlSuccess(cloudDiskPlayUrlEntity);
                //这里设置上拉播放器详情是否是预览模式
                cloudDiskPlayerDetailCover.setIsPreviewMode(false);
                cloudDiskStateCover.setIsPreviewMode(false);
            }

            @Override
            public void onFailure(@NotNull Call<CloudDiskPlayUrlEntity> call, @NotNull Throwable t) {
                super.onFailure(call, t);
                finish();
            }
        });
    }

    public void actionSwitchContentLayoutMode(String code, String msg) {
        // Any code other than "0" forces the detail page first. The limit layout then handles the
        // code, and a false return finishes the activity unless it is already finishing; without
        // the layout nothing finishes.
        boolean isSuccessCode = "0".equals(code);
        if (!isSuccessCode && currentModel != PAGE_VERTICAL_DETAIL) {
            updatePageStatus(PAGE_VERTICAL_DETAIL);
        }
        boolean isNeedFinish = mIndexSwitchLimitLayout != null ? !mIndexSwitchLimitLayout.actionSwitchContentLayoutMode(code,msg) : false;
        if (isNeedFinish && !isFinishing()) {
            finish();
        }
    }

    boolean isJumpToNoDevicesPage = false;
    private void getPlayUrlSuccess(CloudDiskPlayUrlEntity cloudDiskPlayUrlEntity) {
        // Starts the AI summary for the current title and id, then clears the one-shot resolution
        // so later requests fall back to the default.
        search_result_filter_bottom_ai2.say(title, play_id);
        CloudDiskDataProvider.CLOUD_DISK_RESOLUTION = "";
        boolean isHaveDefaultRate = false;
        List<CloudDiskPlayUrlEntity.ContentBean.MediaListBean> mediaList = cloudDiskPlayUrlEntity.getContent().getMedia_list();
        if (mediaList.size() > 0) {
            List<CloudPlayRateEntity> cloudPlayRateEntities = new ArrayList<>();
            // Builds one rate entry per media item, and the item with default_rate 1 is selected
            // and played. If several items have it, play is called for each and the later one's
            // index and URLs overwrite the earlier. With no such item, or an empty list, the
            // activity shows the server message and finishes.
            for (int i = 0; i < mediaList.size(); i++) {
                CloudDiskPlayUrlEntity.ContentBean.MediaListBean mediaListBean = mediaList.get(i);
                CloudPlayRateEntity cloudPlayRateEntity = new CloudPlayRateEntity(mediaListBean.getMedia_resolution(), mediaListBean.getMedia_name());
                if (mediaListBean.getDefault_rate() == 1) {
                    isHaveDefaultRate = true;
                    dataSourcePhone.setNowRateIndex(i);
                    cloudPlayRateEntity.setSelect(true);
                    dataSourcePhone.setPlayUrlFromService(mediaListBean.getUrl());
                    // When switching rate, continue-play keeps the position captured by
                    // chooseRate; otherwise playback resumes from the server's play_length.
                    if (!dataSourcePhone.isNeedContinuePlay()) {
                        dataSourcePhone.setStartPos(cloudDiskPlayUrlEntity.getContent().getPlay_length());
                    }
                    String p2pUrl = PumpkinPcdnManager.getInstance().getUrlByProvider(mediaListBean.getUrl(), 0L);
                    PkLog.d(TAG, "---CloudDiskDataProvider p2pUrl--->" + p2pUrl);
                    // The service URL set above is replaced by the URL that PumpkinPcdnManager
                    // derives from it, and the same value is stored as the P2P URL.
                    dataSourcePhone.setPlayUrlFromService(p2pUrl);
                    dataSourcePhone.setPlayUrlFromP2p(p2pUrl);
                    // Play is not called while reusing the picture-in-picture player or while
                    // finishing.
                    if (!isNeedPipPlayNoLoading && !isFinishing()) {
                        singlePlayer.play(dataSourcePhone, 0, false);
                    }
                } else {
                    cloudPlayRateEntity.setSelect(false);
                }
                cloudPlayRateEntities.add(cloudPlayRateEntity);
            }
            dataSourcePhone.setCloudPlayRateList(cloudPlayRateEntities);
            if (!isHaveDefaultRate) {
                ToastUtil.showToast(cloudDiskPlayUrlEntity.getMessage());
                finish();
            }
        } else {
            ToastUtil.showToast(cloudDiskPlayUrlEntity.getMessage());
            finish();
        }
    }

    private void setPlayerContainerParams(boolean isFullScreen) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlVideoContainer.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (isFullScreen) {
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            // The width is divided before multiplying, so the remainder is dropped: a width of
            // 1080 gives 67 * 9 = 603 rather than 607.
            layoutParams.height = (screenWidthVertical / 16) * 9;
        }
        rlVideoContainer.setLayoutParams(layoutParams);
    }

    /**
     * Fills the header from the file detail of the current play_id. Time and size are hidden if
     * either is missing, and a fixed title is used when none is returned. The owner id is then
     * stored, and the limit layout is reinitialised with the owner and the share id or an empty
     * string.
     */
    private void updateFileData() {
        HttpUtilForRetrofitKt.getApiServiceInstance().getFileDetail(play_id).enqueue(new BaseRetrofitCallBack<FileDetailEntity>() {
            @Override
            public void onSuccess(@NotNull Call<FileDetailEntity> call, @NotNull Response<FileDetailEntity> response, FileDetailEntity fileDetailEntity) {
                tv_cloud_player_file_name.setText(fileDetailEntity.getName());
                tv_cloud_player_file_name.setSelected(true);
                if (TextUtils.isEmpty(fileDetailEntity.getCreate_time()) || TextUtils.isEmpty(fileDetailEntity.getSize())) {
                    tv_cloud_player_time_and_file_size.setVisibility(View.GONE);
                } else {
                    tv_cloud_player_time_and_file_size.setText(fileDetailEntity.getCreate_time() + " . " + fileDetailEntity.getSize());
                }
                icon_cloud_player_user_head.loadAvatar(fileDetailEntity.getUser_img(),
                        (view, url, width, height) -> {
                            GlideUtils.loadImageView(PumpkinGlobal.getInstance().mContext, url, view, R.drawable.userphoto_login, R.drawable.userphoto_login);
                            return null;
                        });
                tv_cloud_player_user_name.setText(fileDetailEntity.getUser_name());
                if (!TextUtils.isEmpty(fileDetailEntity.getTitle())){
                    tv_cloud_player_ai_see_video.setText(fileDetailEntity.getTitle());
                } else {
                    tv_cloud_player_ai_see_video.setText("南瓜AI看视频");
                }
                ownerUserId = fileDetailEntity.getOwner_user_id();
                cloudDiskPlayerDetailCover.setSize(fileDetailEntity.getSize());
                String shareId = mShareInfo != null ? mShareInfo.getShareId() : "";
                mIndexSwitchLimitLayout.initData(ownerUserId,fileDetailEntity.getUser_name(),shareId,true);
            }
        });
    }

    private boolean mIsTouchScrollView = false;

    /*界面切换*/
    private void updatePageStatus(int model) {
        currentModel = model;
        switch (model) {
            case PAGE_HORIZONTAL_FULL://横屏全屏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                setPlayerContainerParams(true);
                SinglePlayer.get().removeReceiver(PLAY_COVER_DETAIL_KEY, false);
                SinglePlayer.get().addReceiver(PLAY_COVER_FULL_KEY, cloudDiskStateCover);
                cloudDiskStateCover.updateBottomIcon(true);
                tv_need_feed_back.setVisibility(View.GONE);
                AppUtil.hideNavigationBar(this);
                break;
            case PAGE_VERTICAL_FULL://竖屏全屏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                setPlayerContainerParams(true);
                SinglePlayer.get().removeReceiver(PLAY_COVER_DETAIL_KEY, false);
                SinglePlayer.get().addReceiver(PLAY_COVER_FULL_KEY, cloudDiskStateCover);
                cloudDiskStateCover.updateBottomIcon(false);
                tv_need_feed_back.setVisibility(View.GONE);
                AppUtil.showNavigationBar(this);
                break;
            case PAGE_VERTICAL_DETAIL://竖屏非全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                setPlayerContainerParams(false);
                SinglePlayer.get().removeReceiver(PLAY_COVER_FULL_KEY, false);
                SinglePlayer.get().addReceiver(PLAY_COVER_DETAIL_KEY, cloudDiskPlayerDetailCover);
                // Leaving full screen also detaches any cast cover.
                removeScreenCover();
                tv_need_feed_back.setVisibility(View.VISIBLE);
                AppUtil.showNavigationBar(this);
                break;
        }
        PkLog.d(TAG, "是否是预览模式: " + mIsPreviewMode);
        if (mIsPreviewMode) {
            SinglePlayer.get().addReceiver(PLAY_COVER_PREVIEW_KEY, cloudDiskPreviewCover);
            cloudDiskPreviewCover.setTitle(title);
            cloudDiskPreviewCover.setScreenMode(currentModel);
        } else {
            SinglePlayer.get().removeReceiver(PLAY_COVER_PREVIEW_KEY, false);
        }
    }

    /**
     * When a cast is running for the same file id as the player's current source, this switches to
     * horizontal full screen, attaches a cast cover, pauses local playback and shows the cast
     * controls. showControlView runs after addScreenCoverForPlayer because screenTvCover is
     * created there.
     */
    public void checkScreenOn() {
        boolean isCloudScreenDoing = ProjectScreenManager.getInstance().isCloudScreenDoing();//判断是否在投屏
        if (isCloudScreenDoing && LelinkHelper.getInstance(PumpkinApplication.getInstance()).getFileId().equals(SinglePlayer.get().getMDataSource().getFileId())) {//判断是否是当前视频正在投给电视
            PkLog.d(TAG, "---id相同，进行投屏操作--->");
            updatePageStatus(PAGE_HORIZONTAL_FULL);
            addScreenCoverForPlayer();
            SinglePlayer.get().pause("cloud_disk_player_pause");
            screenTvCover.showControlView();
        }
    }

    /**
     * Set by update() when the app goes to the background; onResume clears it again at its end.
     */
    boolean mIsAppInBackground = false;

    @Override
    protected void onResume() {
        super.onResume();
        PkLog.d("nihao_zmq_debug", "---mIsAppInBackground--->" + mIsAppInBackground);
        // Re-initialisation happens only after a pause that was neither a trip to the background
        // nor the no-devices page; it rebuilds the data source and forces the detail layout.
        if (isHavePause && !mIsAppInBackground && !isJumpToNoDevicesPage) {
            initData(false);
            updatePageStatus(PAGE_VERTICAL_DETAIL);
        }
        PlayerActionLoggerNewPlayer.isInBackGround = false;
        int state = SinglePlayer.get().getState();
        // Playback is resumed only in player state 4 with no cast file id recorded, and only when
        // no cast view is visible, the no-devices page was not shown and the file is not in
        // preview.
        if (state == 4) {
            if (LelinkHelper.getInstance(PumpkinApplication.getInstance()).getFileId().equals("")) {
                if (!cloudDiskStateCover.isCastScreenViewVisbile() && !isJumpToNoDevicesPage && !mIsPreviewMode) {//手机投屏和没有可投屏设备不进行继续播放的操作
                    SinglePlayer.get().resume();
                }
            }
        }
        if ("0".equals(PumpkinNetObserved.getInstance().getNowNetType())) { //当前是4g
            PumpkinNetObserved.getInstance().nowNetIsMobile();
        } else if ("1".equals(PumpkinNetObserved.getInstance().getNowNetType())) {
            // On network type "1" the state cover's view asks for focus if its window lacks it,
            // and the Wi-Fi notification is skipped after the no-devices page.
            View cloudDiskCoverView = cloudDiskStateCover.getView();
            if (cloudDiskCoverView != null) {
                if (!cloudDiskCoverView.hasWindowFocus()) {
                    cloudDiskCoverView.requestFocus();
                }
            }
            if (!isJumpToNoDevicesPage) {
                PumpkinNetObserved.getInstance().nowNetIsWifi();
            }
        }
        LelinkHelper.getInstance(PumpkinApplication.getInstance()).browseDlna();
        // These flags each apply to one resume only, so they are cleared at the end.
        isHavePause = false;
        mIsAppInBackground = false;
        isJumpToNoDevicesPage = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing exit uploads logs. Unless playback completed, it stops the play log, and
        // while no picture-in-picture window is running it stops play recording, the AI view and
        // the player. A running window keeps the player alive. A non-finishing pause only marks
        // isHavePause and pauses playback.
        if (isFinishing()) {
            PlayerActionLoggerNewPlayer.getInstance().addMqttUpload();
            if (!isCompleteFinish) {//播放日志终止
                if (!BelrafenPipWindow.INSTANCE.isRunning()) {
                    PlayerLogCreater.stopPlayLogNumber4();
                }
            }
            if (!BelrafenPipWindow.INSTANCE.isRunning()) {
                PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("onDestroy");
                PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(0L);
                PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
            }
            if (!BelrafenPipWindow.INSTANCE.isRunning()) {
                search_result_filter_bottom_ai2.actionForceStop();
                SinglePlayer.get().setSpeed(1);
                SinglePlayer.get().releasePointer("cloud_disk_player_pause");
                singlePlayer.removeReceiver(PLAY_COVER_FULL_KEY, true);
            }
        } else {
            isHavePause = true;
            PlayerActionLoggerNewPlayer.getInstance().addMqttUpload();
            SinglePlayer.get().pause("cloud_disk_player_pause");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the guarded registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The choose-file icon and text both open the state cover's file list; feedback opens a
        // popup with the file id and the owner id known at that point.
        if (id == R.id.icon_cloud_player_right || id == R.id.tv_cloud_player_choose_file) {
            CloudDetailLogManager.INSTANCE.clickOpenChooseFile();
            if (cloudDiskStateCover != null) {
                cloudDiskStateCover.showFileListDialog();
            }
        } else if (id == R.id.tv_need_feed_back) {
            FeedbackPopupWindowForCloudDisk popupWindowForCloudDisk = new FeedbackPopupWindowForCloudDisk(this);
            popupWindowForCloudDisk.setData(play_id, ownerUserId);
            popupWindowForCloudDisk.show(layout_parent);
            CloudDetailLogManager.INSTANCE.clickOpenFeedBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (cloudDiskStateCover != null) {
            cloudDiskStateCover.hidePopupWindow();
        }
        switch (currentModel) {
            case PAGE_HORIZONTAL_FULL://横屏全屏
                if (cloudDiskStateCover.isLockScreen()) {
                    return;
                }
                if (screenTvCover != null && screenTvCover.isBind()) {
                    finish();
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case PAGE_VERTICAL_FULL://竖屏全屏
                if (!cloudDiskStateCover.isLockScreen()) {
                    updatePageStatus(PAGE_VERTICAL_DETAIL);
                }
                break;
            case PAGE_VERTICAL_DETAIL://竖屏非全屏
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        cloudDiskStateCover.updateBottomIcon(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updatePageStatus(PAGE_HORIZONTAL_FULL);
        } else {
            updatePageStatus(PAGE_VERTICAL_DETAIL);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        super.update(observable, o);
        if (o == null) {
            return;
        }
        boolean isResume = (boolean) o;
        if (!isResume) {
            mIsAppInBackground = !isResume;
        }
        PkLog.d("zmq_debug_test", "---isForeground--->" + isResume);
    }
}
