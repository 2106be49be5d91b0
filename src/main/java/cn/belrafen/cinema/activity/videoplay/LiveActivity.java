/*
 * Runs a live-channel viewing screen: a portrait player above two tabs (chat and channel list)
 * that switches to a landscape full-screen player with a scrolling bullet-comment layer. The
 * channel id comes from the intent or, failing that, from the default entry of the first
 * channel-list page. loadChannelPlayInfo is the hub: it registers the presenter's message observer
 * for the channel, requests products, and requests a play URL whose callback ends in
 * startPlayback. Bullet, warning and product results are posted to a main-looper handler, while
 * welcome and emoji messages are queued in static lists. App foreground and background changes
 * arrive through update() and adjust the background time kept by the play-record manager.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welrafen.service.ChipRateManager;
import cn.welrafen.service.IActionLog;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.welrafen.vd.PumpkinVideoViewUtils;
import cn.welrafen.view.PumpkinLiveView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BasePlayerActivity;
import cn.belrafen.cinema.activity.search.fragment.LiveChannelFragment;
import cn.belrafen.cinema.activity.videoplay.adapter.MovieChannelAdapter;
import cn.belrafen.cinema.activity.videoplay.chat.LiveChatFragment;
import cn.belrafen.cinema.activity.videoplay.goods.ProductListFragment;
import cn.belrafen.cinema.activity.videoplay.presenter.ILiveView;
import cn.belrafen.cinema.activity.videoplay.presenter.LivePresenter;
import cn.belrafen.cinema.activity.videoplay.presenter.LivePresenterImpl;
import cn.belrafen.cinema.application.AppStateTrackerMessageNotification;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.SendMovieMessageBody;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.entity.live.RecommendBulletResult;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.projectscreen.AccountProjectScreenView;
import cn.belrafen.cinema.projectscreen.ProjectScreenView;
import cn.belrafen.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManager;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.belrafen.cinema.pumpkinplayer.service.UserActionLog;
import cn.belrafen.cinema.pumpkinplayer.service.VideoInfoManager;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.LiveUtils;
import cn.belrafen.cinema.utils.MediaHeadersUtil;
import cn.belrafen.cinema.utils.NetworkUtils;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.SoftKeyBoardListener;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ColorTrackTabLayout;
import cn.belrafen.cinema.view.bulletscreen.BaseBulletScreenAdapter;
import cn.belrafen.cinema.view.bulletscreen.BulletScreenLayout;
import cn.belrafen.cinema.view.customdialog.MovieChannelListPopupWindow;
import cn.belrafen.cinema.view.customdialog.SendBulletMessageDialog;

import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.entity.BulletDetail;
import com.belrafen.vcinemalibrary.entity.EmojiMsg;
import com.belrafen.vcinemalibrary.entity.EmojiResultBean;
import com.belrafen.vcinemalibrary.entity.RestartUrl;
import com.belrafen.vcinemalibrary.entity.UserWarnInfo;
import com.belrafen.vcinemalibrary.entity.WelcomeMsg;
import com.belrafen.vcinemalibrary.entity.WelcomeResultBean;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 直播页面功能:
 * 1.发送弹幕
 * 2.接收弹幕
 * 3.换频道
 * 4.加载频道列表
 */
public class LiveActivity extends BasePlayerActivity implements
        View.OnClickListener,
        BaseVideoView.OnCompleteListener,
        PumpkinLiveView.OnLoadingFrameBackListener, PumpkinLiveView.OnBackListener,
        PumpkinLiveView.OnProgressDialogShowListener, PumpkinLiveView.OnChipRateChangeListener,
        PumpkinLiveView.OnProgressChangeListener, PumpkinLiveView.OnInfoListener,
        PumpkinLiveView.OnMobileTipViewBackListener, ProjectScreenView.OnBackListener,
        AccountProjectScreenView.OnAccountProjectScreenBackClick, PumpkinLiveView.OnFirstPlayNoNetWork,
        BaseVideoView.OnFirstRenderOkListener, PumpkinLiveView.OnBottomControlVisibilityListener,Observer ,ILiveView, MovieChannelAdapter.OnChannelSelectedListener, SendBulletMessageDialog.OnSendButtonClickListener {
    /**
     * Log tag used by every PkLog call in this class except the ones tagged "nihao".
     */
    private static final String TAG = "LiveActivity_tag";
    //视频播放器
    PumpkinLiveView liveView;
    /**
     * Hosts the chat and channel-list fragments, which initTabs builds and binds to the tab
     * layout.
     */
    private ViewPager viewPager;
    /**
     * Lets the user pick a channel; its choose-channel listener routes the pick into
     * changedChannel.
     */
    private LiveChannelFragment channelFragment;
    // 直播间聊天
    LiveChatFragment chatFragment;
    ProductListFragment productListFragment;
    FragmentPagerAdapter pagerAdapter;
    /**
     * Created in onCreate before init and before the first channel-list request, so every later
     * presenter call relies on that order.
     */
    LivePresenter presenter;

    /**
     * Static queue of incoming emoji messages, created at the end of onCreate; getEmojiMsg reads
     * and trims it and must not run before it exists.
     */
    public static List<EmojiMsg> emojiMsgList;//表情列表
    /**
     * Static queue of welcome messages, created at the end of onCreate alongside the emoji list;
     * getWelcomeMsg appends to it without any size limit.
     */
    public static List<WelcomeMsg> welcomeMsgList;//欢迎消息列表
    CircleImageView userIcon;//用户头像(欢迎语动画)
    ColorTrackTabLayout tabLayout;//顶部Tab(滚动)
    /**
     * The MSG_ constants are the what codes sent to the LiveMessageHandler; each one pairs with a
     * payload set here, either in obj or in a Bundle.
     */
    private static final int MSG_BULLET_MESSAGE = 1;//收到弹幕
    private static final int MSG_USER_WARN = 2;//用户警告
    private static final int MSG_PRODUCTS = 3;//刷新商品列表
    private static final int MSG_WELCOME = 4;//欢迎语
    private static final int MSG_EMOJI = 5;//表情
    private static final int MSG_UNUSED_6 = 6;
    private static final int MSG_EMOJI_TRIM = 7;//修剪表情消息缓存的消息。
    /**
     * Upper bound used by getEmojiMsg when trimming emojiMsgList; a single batch larger than this
     * is still kept whole.
     */
    private final int maxEmojiMsgCount = 10;//最多保存10个表情消息
    BaseBulletScreenAdapter<BulletDetail.BulletMessage> bulletScreenAdapter;//滚动弹幕
    private BulletScreenLayout bulletScreenLayout;//滚动弹幕
    MovieChannelListPopupWindow channelListPopup;//频道选择弹窗
    SendBulletMessageDialog sendBulletDialog;
    TextView welcomeText;
    TextView userNameText;
    TextView imageCueText;
    LinearLayout imageLinearLayout;
    ImageView expressionImage;
    private String viewSource;
    /**
     * Becomes true after the first channel-list response and is one of the two conditions under
     * which finish unregisters the presenter observer.
     */
    private boolean channelLoaded = false;
    String movieId = "";
    /**
     * Play length in whole seconds, updated from onProgress and sent with every text or emoji
     * message.
     */
    long playStartTime = 0;
    private long playLengthSeconds = 0;
    /**
     * Sum of milliseconds spent in the background, grown in update() and reset to 0 on channel
     * change and in onDestroy.
     */
    private long backgroundTotalTime = 0;//在后台停留时长
    private long backgroundStartTime = 0;//开始在后台的时间
    private boolean isFirstLaunch = true;//是否是第一次启动
    /**
     * Page index for the channel list; showChannelList compares it with totalPages to decide
     * whether the popup can load more.
     */
    int pageIndex = 1;//当前所在页
    /**
     * Stays at Integer.MAX_VALUE until a page arrives, so the popup can still load more before the
     * first response.
     */
    int totalPages = Integer.MAX_VALUE;//总的页数
    String channelId = "";
    /**
     * Set by isShowMessage; in full screen it decides whether welcome and emoji overlays are shown
     * and whether bullets stay on screen.
     */
    boolean isMessageShown = true;//是否显示消息
    int userId = UserInfoGlobal.getInstance().getUserId();
    /**
     * True in portrait, false in full screen; it selects the chat fragment or sendBulletDialog as
     * the input, and hides overlays in portrait.
     */
    boolean isChatMode = true;
    private List<ChannelOnlineListEntity.ContentBean> channelList = new ArrayList<>();
    /**
     * Bound to the main looper, so messages posted from presenter callbacks are handled on the UI
     * thread.
     */
    Handler handler = new LiveMessageHandler(this, Looper.getMainLooper());
    /**
     * Tells finish whether it should log the exit itself; exit paths set it to false first so
     * finish skips that log.
     */
    private boolean finishing = true;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int statusBarHeight = 0;
    private int scrollOffset = 0;
    private int bulletLineHeight = ResolutionUtil.dp2px(BaseApplication.getContext(), 27 + 0);
    List<Fragment> fragments = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();
    boolean isFromRenewal = false;
    boolean loadingMore = false;

    //加载欢迎语
    final void addWelcome() {
        RequestManager.add_welcome(channelId, new LiveWelcomeCallback2(LiveActivity.this));
    }

    //清空聊天信息输入框，并关闭键盘
    private void clearInputAndDismiss() {
        // Portrait input goes through the chat fragment; full-screen input goes through the bullet
        // dialog, which exists only after showSendBulletDialog has run.
        if (isChatMode) {
            //聊天
            chatFragment.clearInputText();
            chatFragment.dismissPopWindow();
        } else {
            sendBulletDialog.clearInputText();
            sendBulletDialog.dismiss();
        }
    }

    //释放播放器资源
    private void releasePlayer() {
        // Releases the player view and resets the two shared singletons; finish also calls it, so
        // the exit paths that call it before finish release twice.
        PkLog.d(TAG, "close ...");
        liveView.release();
        VideoInfoManager.getInstance().release();
        PlayerActionLogger.getInstance().release();
    }

    private void init() {
        PkLog.d(TAG, "init");
        // Reads the launch extras; a missing CHANNEL_ID becomes "", which loadChannelPlayInfo
        // treats as having no channel.
        channelId = getIntent().getStringExtra("CHANNEL_ID");
        viewSource = getIntent().getStringExtra("LIVE_VIEW_SOURCE");
        PlayerActionLogger.getInstance().bindViewSource(viewSource);
        if (channelId == null) {
            channelId = "";
        }
        // The info and complete listeners were already set in initListeners; setting them again
        // here replaces them with the same object.
        liveView.setOnInfoListener(this);
        liveView.setOnCompleteListener(this);
        liveView.setSampleMode(false);
        liveView.setSupportPlayerRecord(true);
        // Action log for this page, using its fixed page code.
        IActionLog actionLog = new UserActionLog().setPageCode("X27");
        liveView.addActionLog(actionLog);//请求日志

        liveView.addPlayerActionManager(PlayerActionLogger.getInstance());//开始播放
        // Starts play-record listening in live mode; update() stops and restarts this listening as
        // the app leaves and returns to the foreground.
        PlayRecordManager.getInstance().startListenPlayRecord(liveView);
        PlayRecordManager.getInstance().setmAlertStartTimeTS("handleInitResult");//注意这里直播没有恢复播放。
        PlayRecordManager.getInstance().setLive(true);//这里设置成直播
        liveView.addPlayRecorder(PlayRecordManager.getInstance());//开始记录播放时长
    }

    private void initView() {
        PkLog.d(TAG, "initView");
        // Read before initTabs, which passes this flag to the channel fragment.
        isFromRenewal = getIntent().getBooleanExtra("LIVE_IS_FROM_RENEWAL", false);
        liveView = findViewById(R.id.video_view);//播放器
        bulletScreenLayout = findViewById(R.id.act_live_bullet_screen_layout);
        welcomeText = findViewById(R.id.act_live_welcometext);
        imageLinearLayout = findViewById(R.id.act_live_imglinear);
        userIcon = findViewById(R.id.act_live_usericon);
        userNameText = findViewById(R.id.act_live_username);
        imageCueText = findViewById(R.id.act_live_imgcue);
        expressionImage = findViewById(R.id.act_live_expression);
        // Must follow the findViewById calls above, because initListeners dereferences liveView
        // and bulletScreenLayout.
        initListeners();
        screenWidth = ScreenUtils.getScreenWidth(LiveActivity.this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        statusBarHeight = ScreenUtils.getStatusHeight(this);

        PkLog.d(TAG, " 刚进入后宽：" + screenWidth + "高：" + screenHeight + "状态栏高：" + statusBarHeight);

        //宽度等于屏幕宽度，高度为宽度*9/16。
        screenHeight += statusBarHeight;
        ViewGroup.LayoutParams params = liveView.getLayoutParams();
        params.width = screenWidth;
        // Integer 16:9 height from the portrait width: a width of 1080 px gives 1080 * 9 / 16 =
        // 607 px.
        params.height = screenWidth * 9 / 16;
        liveView.setLayoutParams(params);
        // The global-layout listener and the soft-keyboard listener below both track keyboard
        // changes so the input can be placed.
        liveView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHeightListener(LiveActivity.this));

        //监测软键盘弹出与收起&&显示输入框
        SoftKeyBoardListener.setListener(this, new LiveKeyBoardListener(this));
    }

    //退出全屏
    private void exitFullScreenMode() {
        // Restores swipe-back, portrait orientation and player mode 0, undoing each step of
        // enterFullScreenMode.
        setSwipeBackEnable(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        liveView.setModel(0);
        liveView.setNotSlideChangeVoiceAndLight(true);

        ViewGroup.LayoutParams params = liveView.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Same 16:9 height as initView, so leaving full screen brings back the original player
        // size.
        params.height = (screenWidth * 9) / 16;
        liveView.setLayoutParams(params);
        // Bullets are hidden in portrait, and isChatMode switches input and message display back
        // to the chat fragment.
        bulletScreenLayout.setVisibility(View.GONE);
        isChatMode = true;

    }

    private void initTabs() {
        tabLayout = findViewById(R.id.act_live_tab_layout);
        viewPager = findViewById(R.id.act_live_view_pager);
        String title = getString(R.string.frg_live_tab_title_chat);
        tabTitles.add(title);
        // Tab order matches the fragments list below: chat first, channel list second.
        tabTitles.add(getString(R.string.frg_live_tab_title_channel_list));
        chatFragment = new LiveChatFragment();
        chatFragment.setOnInputTextSendListener(this);
        // init runs later in onCreate, so the channel id is read from the intent here.
        String intentChannelId = getIntent().getStringExtra("CHANNEL_ID");
        channelFragment = LiveChannelFragment.newInstance(intentChannelId == null ? "" : intentChannelId, isFromRenewal);
        // A channel picked in the fragment is logged with its id and then handled like a popup
        // pick through changedChannel.
        channelFragment.setChooseChannelListener(bean -> {
            VCLogGlobal.getInstance().setActionLog("ZB19",bean.getChannel_id());
            changedChannel(bean);
        });
        fragments.add(chatFragment);
        fragments.add(channelFragment);
        // LivePagerAdapter receives this activity, presumably to read the fragments and tabTitles
        // lists filled above.
        pagerAdapter = new LivePagerAdapter(
                LiveActivity.this,
                getSupportFragmentManager());
        tabLayout.addOnTabSelectedListener(new LiveTabSelectedListener2(LiveActivity.this));

        // Three is more than the two pages, so neither fragment is destroyed when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        //设置默认选中第0个Tab
        tabLayout.setCurrentItem(0);
    }

    private void initListeners() {
        //设置长时间缓冲监听
        liveView.setOnProgressDialogShowListener(this);
        liveView.setOnCompleteListener(this);
        //loading图界面的退出事件
        liveView.setOnLoadingFrameBackListener(this);
        liveView.setOnBackListener(this);
        //切换码率
        liveView.setOnChipRateChangeListener(this);
        liveView.setOnProgressChangeListener(this);
        //设置播放监听
        liveView.setOnInfoListener(this);
        //移动网络提示界面取消视图事件
        liveView.setOnMobileTipViewBackListener(this);
        //设置播放暂停后控制栏的显示与隐藏
        liveView.setOnBottomControlVisibilityListener(this);
        //设置首播时无网的回调
        liveView.setOnFirstPlayNoNetWork(this);
        liveView.setOnFirstRenderOkListener(this);
        liveView.addVideoInfoManager(VideoInfoManager.getInstance());
        liveView.addPcdnHandler(PumpkinPcdnManager.getInstance());
        // Network changes go to NetChangeWifiListener, which receives this activity.
        liveView.setNetChangeListener(new NetChangeWifiListener(this));
        // Bullet rows are spaced 1 dp apart and capped at 27.5 dp of line height, converted to
        // pixels for this screen.
        int bulletLineSpace = ResolutionUtil.dp2px(this, 1);
        bulletScreenAdapter = new BulletScreenAdapter(LiveActivity.this, bulletLineSpace);
        bulletScreenLayout.setMaxLineHeight(ResolutionUtil.dp2px(this, 27 + 0.5f));
        // Binds the adapter to the layout; messages then reach the screen through the handler's
        // MSG_BULLET_MESSAGE.
        bulletScreenAdapter.setupBulletScreenLayout(bulletScreenLayout);
    }

    //释放播放视频
    final void resetLiveView() {
        // Clears the live name and all player state, then refreshes the clock and battery display
        // and hides the controls.
        liveView.setLiveName("");
        liveView.releaseAll();
        liveView.setSystemTimeAndBattery();
        liveView.dismissConttrolView();
    }

    //强制横屏播放
    private void enterFullScreenMode() {
        // Disables swipe-back so horizontal gestures reach the player, and enables the volume and
        // brightness slide gestures.
        setSwipeBackEnable(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        liveView.setModel(1);
        liveView.setNotSlideChangeVoiceAndLight(false);

        ViewGroup.LayoutParams params = liveView.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Uses the portrait width captured in initView, which is the short side of the screen once
        // in landscape: 1080 px wide in portrait gives a 1080 px tall player.
        params.height = screenWidth;
        liveView.setLayoutParams(params);
        bulletScreenLayout.setVisibility(View.VISIBLE);
        // Full screen routes input through sendBulletDialog and lets isMessageShown control the
        // welcome and emoji overlays.
        isChatMode = false;
        VCLogGlobal.getInstance().setActionLog("ZB8",channelId);
    }

    @Override
    public void action() {
        //判断了网络权限之后，调用
        finishing = false;
        releasePlayer();
        finish();
    }

    //左边返回按钮
    @Override
    public void backClick() {
        VCLogGlobal.getInstance().setActionLog("ZB1");
        // The exit is logged with the current position and duration only when the live-reminder
        // view is hidden; the same rule appears in changedChannel, finish and onKeyUp.
        if (!liveView.getTv_remind_live_is_visible()) {
            PlayerActionLogger.getInstance().onBack(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        }
        // Clears finishing because the exit was already logged above, so finish does not log it
        // twice.
        finishing = false;
        releasePlayer();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messagEvent) {
        String messString = messagEvent.getMessage();
        // Only the reconnect message is matched, and its case does nothing; other messages fall
        // through unhandled.
        switch (messString) {
            case "MQTT_RE_CONNECT_SUCCSEE":

                break;
        }
    }

    @Override
    public void changedChannel(ChannelOnlineListEntity.ContentBean channel) {
        VCLogGlobal.getInstance().setActionLog("ZB7|"+channel.getChannel_id());
        // Logs leaving the old channel before channelId is replaced, so the log uses the old
        // stream's position.
        if (!liveView.getTv_remind_live_is_visible()) {
            PlayerActionLogger.getInstance().onBack(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        }
        channelId = channel.getChannel_id();
        liveView.setChannelName(channel.getChannel_name());
        // Starts the new channel: registers its message observer, requests products and requests a
        // new play URL.
        loadChannelPlayInfo(channelId);
        // Background time is per channel, so both the local total and the play-record copy are
        // reset.
        backgroundTotalTime = 0;
        PlayRecordManager.getInstance().setmBackgroundTotalTime(0);
        PlayRecordManager.getInstance().setmAlertStartTimeTS("onComplete");

        // Keeps the popup's highlighted channel in step with the new id before closing it.
        if (channelListPopup != null) {
            channelListPopup.updateChannelId(channelId);
            channelListPopup.dismiss();
        }
        chatFragment.clearInputText();
        //刷新头像
        int size = ResolutionUtil.dp2px(this, 28);
        // Builds a 28 dp avatar URL for the new channel's image; the returned value is not stored.
        GlideUtils.getHandleWHUrl(channel.getChannel_img(), size, size);
    }

    @Override
    public void chipRateStart(int index, final String rate) {
        // Stores the chosen rate as the default for later playback.
        new ChipRateManager().updateDefaultChipRate(rate);
        ColorStateList colorStateList = ColorStateList.valueOf(-775124);
        // Builds a highlighted notice for the switch; only the delayed tip hide below has an
        // effect outside this method.
        SpannableString spannableString = new SpannableString(getString(R.string.video_detail_sharpness_switchover, rate));
        spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, colorStateList, null), 0, 2, 33);
        // LiveIdleRunnable runs after 2000 ms to hide the tip.
        hideTipDelayed(2 * 1000);
    }

    @Override
    protected void dismissCheckAppVersionProgressDialog() {
        super.dismissCheckAppVersionProgressDialog();
        dismissProgressDialog();
    }

    @Override
    public void error() {
        // Marks the shared video-info manager so that later logging sees a player error.
        VideoInfoManager.getInstance().playerError = true;
    }

    @Override
    protected String getLogType() {
        return "6";
    }

    @Override
    public void finish() {
        //统计退出播放记录
        if (finishing && !liveView.getTv_remind_live_is_visible()) {
            PlayerActionLogger.getInstance().onBack(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        }
        // unRegisterObserver is called once the channel list has loaded or a channel id is set.
        if (channelLoaded || !TextUtils.isEmpty(channelId)) {
            // The presenter observer is registered only when a channel id is set or the list has
            // loaded, so it is unregistered only under the same conditions.
            presenter.unRegisterObserver();
        }
        // Releases the player on every finish, even when the caller already did so.
        releasePlayer();
        super.finish();
    }

    @Override
    public void finishLoadMore() {
        // Called by the presenter when a load-more page is done; before the popup exists there is
        // nothing to stop.
        if (channelListPopup != null) {
            channelListPopup.finishLoadMore(true);
        }
    }

    @Override
    public void fullScreen() {
        enterFullScreenMode();
    }

    @Override
    public void getEmojiMsg(@NotNull EmojiResultBean bean) {
        // Ignores empty or missing batches, so the queue and the display change only when at least
        // one message arrives.
        if (bean != null && bean.getContent() != null && bean.getContent().getDetail() != null
                && bean.getContent().getDetail().size() != 0) {
            // With an empty queue the first new message is shown at once; in portrait show is
            // false, so only the chat fragment receives it.
            if (emojiMsgList.size() == 0) {
                if (isChatMode) {
                    showEmojiMessage(false, (EmojiMsg) bean.getContent().getDetail().get(0));
                } else {
                    showEmojiMessage(isMessageShown, (EmojiMsg) bean.getContent().getDetail().get(0));
                }
            }
            // Example: 8 cached and 5 arriving gives 13, so the loop drops up to 3 cached entries
            // (bounded by the cache size) before the new batch is appended.
            int total = emojiMsgList.size() + bean.getContent().getDetail().size();
            // Example: 0 cached and 12 arriving gives 12, but the removal is capped at the cache
            // size of 0, so all 12 are added and the queue goes over the limit.
            if (total > maxEmojiMsgCount) {
                // 超出上限时裁剪已缓存的表情消息
                int removeCount = Math.min(total - maxEmojiMsgCount, emojiMsgList.size());
                for (int i = 0; i < removeCount; i++) {
                    emojiMsgList.remove(0);
                }
                emojiMsgList.addAll(bean.getContent().getDetail());
                // Tells the handler that the cache was trimmed.
                handler.sendEmptyMessage(MSG_EMOJI_TRIM);
            } else {
                emojiMsgList.addAll(bean.getContent().getDetail());
            }
            PkLog.e(TAG, "getEmojiMsg" + emojiMsgList.size());
        }
    }

    @Override
    public void getWelcomeMsg(@NotNull WelcomeResultBean bean) {
        if (bean != null && bean.getContent() != null && bean.getContent().getDetail() != null
                && bean.getContent().getDetail().size() != 0) {
            // Same first-message rule as getEmojiMsg: shown at once only when nothing was queued,
            // and overlaid only in full screen with messages enabled.
            if (welcomeMsgList.size() == 0) {
                if (isChatMode) {
                    showWelcomeMessage(false, (WelcomeMsg) bean.getContent().getDetail().get(0));
                } else {
                    showWelcomeMessage(isMessageShown, (WelcomeMsg) bean.getContent().getDetail().get(0));
                }
            }
            // Welcome messages are appended without a limit, unlike emoji messages.
            welcomeMsgList.addAll(bean.getContent().getDetail());
            PkLog.e(TAG, "getWelcomeMsg" + welcomeMsgList.size());
        }
    }

    @Override
    public void info(int what, int extra) {
        PkLog.d(TAG, "INFO ... " + what);
        // Forwards player info codes to the video-info manager for logging.
        VideoInfoManager.getInstance().onInfo(what);
    }

    @Override
    public void isVisible(boolean is) {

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
    protected boolean isPassiveModeCheck() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFirstRender() {

    }

    @Override
    public void isShowMessage(boolean is) {
        // Hiding messages clears the bullets already on screen; new welcome and emoji overlays
        // check this flag through showEmojiMessage and showWelcomeMessage.
        isMessageShown = is;
        if (!isMessageShown) {
            //点击关闭屏幕上方消息
            VCLogGlobal.getInstance().setActionLog("ZB3");
            bulletScreenLayout.removeAll();
        } else {
            //点击显示屏幕上方消息
            VCLogGlobal.getInstance().setActionLog("ZB4");
        }
    }

    @Override
    public void loadChannelListSuccess(@NotNull ChannelOnlineListEntity entity) {
        //获取页数信息
        ChannelOnlineListEntity.ExtendedContentBean extended_content = entity.getExtended_content();
        // Without paging data the current page becomes the last one, so the popup will not offer
        // to load more.
        if (extended_content != null) {
            totalPages = extended_content.getTotal_page();
        } else {
            totalPages = pageIndex;
        }

        channelLoaded = true;
        // An existing popup means this response is a load-more page: it is appended to channelList
        // and to the popup only.
        if (channelListPopup != null) {
            List<ChannelOnlineListEntity.ContentBean> content = entity.getContent();
            channelList.addAll(content);
            channelListPopup.setChannelData(content);
        } else {
            List<ChannelOnlineListEntity.ContentBean> content = entity.getContent();
            if (content.size() > 0) {
                // On the first page the observer is registered for an id from the intent; a
                // default channel picked below registers through loadChannelPlayInfo instead.
                if (!TextUtils.isEmpty(channelId)) {
                    presenter.setChannelId(channelId);
                    presenter.registerObserver();
                }
                boolean isFirstChannelId = false;
                // After the first default channel fills an empty channelId, later default entries
                // are skipped because channelId is no longer empty.
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).isDefault_status()) {
                        // 如果频道id为空，则设置channelId为当前频道的id，否则使用之前的channelId
                        if (channelId == null || channelId.equals("")) {
                            channelId = content.get(i).getChannel_id();
                            loadChannelPlayInfo(channelId);
                            isFirstChannelId = true;

                        }
                    }
                }
                if (isFirstChannelId && channelListPopup != null) {
                    channelListPopup.updateChannelId(channelId);
                }

                // Sets the player title from the matching entry; with no match the title is left
                // unchanged.
                for (int i = 0; i < content.size(); i++) {
                    if (channelId.equals(content.get(i).getChannel_id())) {
                        String name = content.get(i).getChannel_name();
                        liveView.setChannelName(name);
                    }
                }
                // Keeps the first page so the popup can be filled when showChannelList creates it
                // later.
                channelList.addAll(content);
            }

        }


    }

    //加载界面的返回事件
    @Override
    public void loadingBackClick() {
        // Leaves from the loading screen without the exit log, since finishing is cleared first.
        finishing = false;
        finish();
    }

    @Override
    public void onAccountProjectScreenBackClick() {
        finishing = false;
        finish();
    }

    @Override
    public void onChipRateComplete(String rate) {
        SpannableString spannableString = new SpannableString(getString(R.string.video_detail_sharpness_switchover_finish, rate));
        ColorStateList colorStateList = ColorStateList.valueOf(-775124);
        // Styles characters 6 to 8 only when the text is long enough; a shorter string leaves the
        // tip unhidden.
        if (!TextUtils.isEmpty(spannableString) && spannableString.length() >= 8) {
            spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, colorStateList, null), 6, 8, 33);
            hideTipDelayed(2 * 1000);
        }
    }

    @Override
    public void onComplete(int state) {
        PkLog.d("nihao", "---onComplete---");
        // When the stream completes, a new play URL is requested for the same channel and
        // background time starts again from 0.
        loadChannelPlayInfo(channelId);
        PlayRecordManager.getInstance().setmBackgroundTotalTime(0);
        PlayRecordManager.getInstance().setmAlertStartTimeTS("onComplete");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts in portrait with swipe-back, matching exitFullScreenMode.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSwipeBackEnable(true);
        // Guards against registering twice, because EventBus throws if a subscriber is registered
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PkLog.d(TAG, "onCreate");
        // This activity receives app foreground and background changes through update(); onDestroy
        // removes the observer.
        AppStateTrackerMessageNotification.getInstance().addObserver(this);
        BaseVideoView.isForScreenStatus = false;
        // Records the server-verified start time in the shared Constants field.
        Constants.MOVIE_START_TIME = DateTools.getServerVerifyTimeMillis();
        setContentView(R.layout.activity_live);
        // initView must run first: initTabs and init both rely on views and flags it sets up.
        initView();
        initTabs();
        liveView.setNotSlideChangeVoiceAndLight(true);
        liveView.setModel(0);
        presenter = new LivePresenterImpl(this);
        init();
        // Requests page 1 with the intent channel id, which may be ""; the result comes back
        // through loadChannelListSuccess.
        presenter.loadOnlineChannelList(isFromRenewal, pageIndex, channelId);
        // These queues are created only after the request above, so the welcome and emoji
        // callbacks depend on arriving later.
        welcomeMsgList = new ArrayList<>();
        emojiMsgList = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        PkLog.d(TAG, "onDestroy");
        PkLog.i(TAG, " this object = " + this + "test ------> onDestroy");
        super.onDestroy();
        if (liveView != null) {
            // Unregisters the player's power receiver before the rest of teardown.
            liveView.unregisterPoowerReceiver();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (channelListPopup != null && channelListPopup.isShowing()) {
            channelListPopup.dismiss();
        }
        // Resets the play-record timing, stops listening and releases the player, then removes the
        // app-state observer added in onCreate.
        PlayRecordManager.getInstance().setmAlertStartTimeTS("onDestroy");
        backgroundStartTime = 0;
        backgroundTotalTime = 0;
        PlayRecordManager.getInstance().setmBackgroundTotalTime(0);
        PlayRecordManager.getInstance().stopListenPlayRecord();
        releasePlayer();
        AppStateTrackerMessageNotification.getInstance().deleteObserver(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 监听返回键，并退出直播间（子Fragment不用处理）
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishing = false;
            if (!liveView.getTv_remind_live_is_visible()) {
                PlayerActionLogger.getInstance().onBack(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }
            releasePlayer();
            finish();
        }
        // The event is still passed to the superclass after this activity has started finishing.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLocalVideoFirstRender() {
        PkLog.d(TAG, "onLocalVideoFirstRender()");
    }

    @Override
    protected void onPause() {
        PkLog.d(TAG, "onPause");
        super.onPause();
        // Dismisses the shared projection popup if it belongs to another screen and is still
        // showing.
        if (BaseProjectScreenActivity.projectScreenActionPopupWindow != null && BaseProjectScreenActivity.projectScreenActionPopupWindow.isShowing()) {
            BaseProjectScreenActivity.projectScreenActionPopupWindow.dismiss();
        }
        // Playback stops in the background; onResume requests a new play URL to start it again.
        liveView.release();
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        // Milliseconds become whole seconds by integer division: 65432 ms gives 65 s.
        playLengthSeconds = position / 1000;
        PlayRecordManager.getInstance().setLivePlayLenth(playLengthSeconds);//实时记录当前播放时长
        String currentPosition = PumpkinVideoViewUtils.stringForTime(position);
        String totalPosition = PumpkinVideoViewUtils.stringForTime(duration);
        if (liveView != null) {
            // Shows position and duration as two formatted times joined by " / ".
            liveView.setPlayLenth(currentPosition + " / " + totalPosition);
        }
    }



    @Override
    public void onProjectScreenBack() {
        finishing = false;
        finish();
    }

    @Override
    protected void onRestart() {
        PkLog.d(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback on every resume, including the first one after onCreate, but only when
        // channelId is non-empty.
        loadChannelPlayInfo(channelId);
    }


    @Override
    public void onSendClicked(String sendContent) {
        if (!TextUtils.isEmpty(sendContent)) {
            // The limit is checked before trimming: 21 characters are rejected, while "  hi  "
            // passes and is sent as "hi".
            if (sendContent.length() > 20) {
                Toast.makeText(this, "弹幕最多20个字~", Toast.LENGTH_LONG).show();
            } else {
                // With no network connection a toast is shown and the input is left as it is, so
                // the text can be sent again.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    return;
                }
                sendLiveMessage(sendContent.trim());
                // Clears and closes whichever input is active for the current mode.
                clearInputAndDismiss();
            }

        } else {
            Toast.makeText(this, "弹幕内容不能为空哦~", Toast.LENGTH_LONG).show();
        }
    }



    @Override
    public void onSendEmojiClicked(int checkEmoPosition) {
        sendEmojiMessage(checkEmoPosition);
    }

    @Override
    protected void onStart() {
        PkLog.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        PkLog.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void quitFullScreen() {
        exitFullScreenMode();
    }

    @Override
    public void onHideEmojiSelector() {

    }

    @Override
    public void onShowEmojiSelector() {

    }

    @Override
    public void receiveUserWarnInfoMsg(@NotNull UserWarnInfo userWarnInfo) {
        // Only warnings addressed to the current user are handled; userId is read once when the
        // activity is constructed.
        if (userId == userWarnInfo.user_id) {
            Message userWarnInfoMsg = handler.obtainMessage(MSG_USER_WARN);
            userWarnInfoMsg.obj = userWarnInfo;
            handler.sendMessage(userWarnInfoMsg);
        }


    }

    @Override
    public void receiverBulletMessage(@NotNull BulletDetail bulletDetail) {
        List<BulletDetail.BulletMessage> messages = bulletDetail.getDetail();
        // The message list rides as obj to the handler, which adds the bullets on the main thread.
        Message msg = Message.obtain(handler, MSG_BULLET_MESSAGE, messages);
        handler.sendMessage(msg);
    }

    @Override
    public void sendLiveMessage(String content) {
        // Empty content only shows a toast; onSendClicked has already trimmed the text before
        // calling this.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(R.string.act_live_send_message_empty, 3000);
            return;
        }
        VCLogGlobal.getInstance().setActionLog("ZB5");
        SendMovieMessageBody sendMovieMessageBody = new SendMovieMessageBody();
        sendMovieMessageBody.setUser_id(PumpkinManager.getInstance().getUserId());
        sendMovieMessageBody.setChannel_id(channelId);
        sendMovieMessageBody.setContent(content);
        sendMovieMessageBody.setMovie_id(movieId);
        // Carries the current channel, movieId and the latest play length in seconds;
        // LiveSendMessageCallback2 handles the reply.
        sendMovieMessageBody.setPlay_length(String.valueOf(playLengthSeconds));
        RequestManager.sendMovieMessage(sendMovieMessageBody, new LiveSendMessageCallback2(LiveActivity.this));
    }

    @Override
    public void showChannelButton() {
        //显示底部/右侧按钮
        liveView.setIsShowChannelList(0);
    }

    @Override
    public void showChannelList() {
        VCLogGlobal.getInstance().setActionLog("ZB6");
        // The popup is built once, seeded with every page loaded so far and the current channel,
        // then reused by later calls.
        if (channelListPopup == null) {
            channelListPopup = new MovieChannelListPopupWindow(LiveActivity.this, new LiveLoadMoreListener(LiveActivity.this));
            channelListPopup.setOnChannelSelectedListener(this);
            channelListPopup.setChannelData(channelList);
            // When the last page is already loaded, the new popup starts with load-more turned
            // off.
            if (pageIndex == totalPages) {
                channelListPopup.finishLoadMore(false);
            }
            channelListPopup.updateChannelId(channelId);
        }
        channelListPopup.show(liveView);
    }

    @Override
    protected void showCheckAppVersionProgressDialog() {
        super.showCheckAppVersionProgressDialog();
        showProgressDialog(LiveActivity.this);
    }

    @Override
    public void showSendImgMessageView() {
        showSendBulletDialog(true);
    }

    @Override
    public void showSendMessageView() {
        showSendBulletDialog(false);
    }

    @Override
    protected boolean openListener() {
        return true;
    }

    @Override
    public void progressShowDialog(ImageView topThumImage, long thumLasteTime) {

    }

    @Override
    public void syncPlayLenth() {

    }

    @Override
    public void tipBackClick() {
        finishing = false;
        releasePlayer();
        finish();
    }

    /**
     * arg is the app's foreground flag; a null arg is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg == null) {
            return;
        }
        boolean isForeground = (boolean) arg;
        if (isForeground) {
            long backgroundEndTime = System.currentTimeMillis();
            // Adds the time just spent in the background: leaving at 10000 ms and returning at
            // 25000 ms adds 15000 ms.
            backgroundTotalTime = backgroundTotalTime + (backgroundEndTime - backgroundStartTime);
            PlayRecordManager.getInstance().setmBackgroundTotalTime(backgroundTotalTime);
            PlayRecordManager.getInstance().startListenPlayRecord(liveView);
        } else {
            backgroundStartTime = System.currentTimeMillis();
            // Going to the background logs the current position and stops play-record listening
            // until the app is back in the foreground.
            PlayerActionLogger.getInstance().countDownMqttEnd(PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            PlayRecordManager.getInstance().stopListenPlayRecord();
        }

    }

    @Override
    public void updatePlayUrl(@NotNull RestartUrl restartUrl) {
        // A restart notice for any other channel is ignored.
        if (restartUrl.getChannel_id().equals(channelId)) {
            loadChannelPlayInfo(channelId);
        }
    }

    /**
     * The static call helpers let the handler and callbacks in this package reach the private
     * display and playback methods.
     */
    static void callShowWelcomeMessage(LiveActivity activity, boolean isShow, WelcomeMsg welcomeMsg) {
        activity.showWelcomeMessage(isShow, welcomeMsg);
    }

    void applyChannelId(String channelId) {
        // Points the presenter at the channel and registers for its messages, then passes the id
        // to any fragments that exist.
        this.presenter.setChannelId(channelId);
        this.presenter.registerObserver();
        if(productListFragment != null){
            productListFragment.updateChannelId(channelId);
        }
        if (chatFragment != null) {
            this.chatFragment.setChannelId(channelId);
        }
    }

    static void callShowEmojiMessage(LiveActivity activity, boolean show, EmojiMsg emojiMsg) {
        activity.showEmojiMessage(show, emojiMsg);
    }

    static void callLoadChannelPlayInfo(LiveActivity activity, String channelId) {
        activity.loadChannelPlayInfo(channelId);
    }

    static void callStartPlayback(LiveActivity activity, PumpkinDataSource dataSource) {
        activity.startPlayback(dataSource);
    }

    @Override
    public void getRecommendBulletSuccess(@NotNull RecommendBulletResult bullets) {
        // Gives the recommended bullet texts to the chat fragment, if it exists.
        List<String> recommendBullet = bullets.content.result;
        if (chatFragment != null) {
            chatFragment.setupRecommendBullet(recommendBullet);
        }
    }

    @Override
    public void getLiveProductsSuccess(@NotNull MovieProductResult products) {
        // Products go to the handler, which refreshes the product list on the main thread.
        Message msg = handler.obtainMessage(MSG_PRODUCTS);
        msg.obj = products;
        handler.sendMessage(msg);
    }

    @Override
    public void getLiveProductFailed(@NotNull String info) {

    }

    private void showSendBulletDialog(boolean showImg) {
        // Hides the bottom bar while the dialog is open; the dismiss listener restores it.
        liveView.pumpkinLiveViewBottomLayout.setVisibility(View.GONE);
        if (sendBulletDialog == null) {
            sendBulletDialog = new SendBulletMessageDialog(this, this, false);
            // On dismiss the unsent draft is copied back to the bottom bar, and the bar's
            // visibility is set to match the top container.
            sendBulletDialog.setOnDismissListener(() -> {
                String text = sendBulletDialog.getCurrentText();
                if (text != null) {
                    liveView.pumpkinLiveViewBottomLayout.setText(text);
                }
                int vis = liveView.topContainer.getVisibility();
                if (vis != liveView.pumpkinLiveViewBottomLayout.getVisibility()) {
                    liveView.pumpkinLiveViewBottomLayout.setVisibility(vis);
                }
            });
        }
        sendBulletDialog.show(liveView, showImg);
    }

    private void showEmojiMessage(boolean show, EmojiMsg emojiMsg) {
        if (show) {
            Message msg = new Message();
            msg.what = MSG_EMOJI;
            Bundle bundle = new Bundle();
            bundle.putString("name", emojiMsg.name);
            bundle.putString("content", emojiMsg.content);
            bundle.putString("contentUrl", emojiMsg.contentUrl);
            bundle.putString("headPortrait", emojiMsg.headPortrait);
            msg.setData(bundle);
            // Drops any pending emoji message so only the latest overlay is shown.
            handler.removeMessages(MSG_EMOJI);
            handler.sendMessage(msg);
        }
        if (chatFragment != null) {
            // The chat fragment receives the inverse flag, so it shows the message as its own
            // whenever the overlay does not.
            chatFragment.showEmojiMsg(!show, emojiMsg);
        }
    }

    private void showWelcomeMessage(boolean isShow, WelcomeMsg welcomeMsg) {
        if (isShow) {
            Message msg = new Message();
            msg.what = MSG_WELCOME;
            Bundle bundle = new Bundle();
            bundle.putString("startContent", welcomeMsg.startContent);
            bundle.putString("nickname", welcomeMsg.nickname);
            bundle.putString("endContent", welcomeMsg.endContent);
            bundle.putString("nicknameColor", welcomeMsg.nicknameColor);
            msg.setData(bundle);
            // Drops any pending welcome message so only the latest overlay is shown; the chat
            // fragment always receives the message.
            handler.removeMessages(MSG_WELCOME);
            handler.sendMessage(msg);
        }
        if (chatFragment != null) {
            chatFragment.showWelcomeMsg(welcomeMsg);
        }
    }

    private void loadChannelPlayInfo(String channelId) {
        PkLog.d("nihao", "---getChannelPlayInfo---");
        // A null or empty id does nothing, so nothing is registered, requested or played until a
        // channel is known.
        if (channelId != null && !channelId.equals("")) {
            applyChannelId(channelId);//注册通道
            //Fragment
            presenter.getLiveProducts(channelId, 30, 1);
            ChipRateManager chipRateManager = new ChipRateManager();
            //Activity - 播放器
            RequestManager.get_online_play_url(channelId, new LivePlayUrlCallback(LiveActivity.this, chipRateManager));
        }
    }

    private void startPlayback(PumpkinDataSource dataSource) {
        PkLog.d("nihao", "---handleInitResult--->" + dataSource.getCurrentUrl());
        // Headers must be set before setUp so that the stream request uses them.
        liveView.setHeaders(MediaHeadersUtil.createMediaHeaders());
        liveView.setUp(dataSource, 2);
        liveView.playVideo();

    }



    private void hideTipDelayed(long delay) {
        // Each call posts its own runnable on a new main-looper handler, and nothing cancels it
        // earlier.
        new Handler(Looper.getMainLooper()).postDelayed(new LiveIdleRunnable(LiveActivity.this), delay);
    }

    private void sendEmojiMessage(int emojiPosition) {
        // Returns without sending when the emoji list is missing or the index is past its end.
        if (LiveUtils.emojiList == null || emojiPosition >= LiveUtils.emojiList.size()) {
            return;
        }
        SendMovieMessageBody sendMovieMessageBody = new SendMovieMessageBody();
        sendMovieMessageBody.setUser_id(PumpkinManager.getInstance().getUserId());
        sendMovieMessageBody.setChannel_id(channelId);
        // Emoji messages carry their own type plus the emoji's image, type and description, which
        // is sent as the content.
        sendMovieMessageBody.setType("LIVE_BROADCAST_QUICK_BULLET_CHAT");
        sendMovieMessageBody.setContent_url(LiveUtils.emojiList.get(emojiPosition).emoji_img);
        sendMovieMessageBody.setEmoji_type(LiveUtils.emojiList.get(emojiPosition).emoji_type);
        sendMovieMessageBody.setMovie_id(movieId);
        sendMovieMessageBody.setPlay_length(String.valueOf(playLengthSeconds));
        sendMovieMessageBody.setContent(LiveUtils.emojiList.get(emojiPosition).emoji_desc);
        RequestManager.sendMovieMessage(sendMovieMessageBody, new LiveSendMessageLogCallback2(LiveActivity.this));
    }
}
