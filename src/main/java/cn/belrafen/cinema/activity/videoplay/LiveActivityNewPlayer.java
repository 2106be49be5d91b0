/*
 * Runs a live channel screen: a shared single player in a 16:9 container with a state cover, a
 * chat tab, a channel-list tab and a bullet layer shown in landscape. On creation it builds the
 * views and tabs, attaches the player, reads the channel id from the intent and asks the presenter
 * for the online channel list. Picking a channel, a stream restart, a resume and a return to Wi-Fi
 * all lead to loadChannelPlayInfo, which rebinds the presenter and fragments and requests the
 * channel's play detail, welcome text and products. Presenter callbacks pass bullets, warnings and
 * products to uiHandler so they are applied on the main thread. Foreground and background changes
 * arrive through update, and isPortrait, set by the two layout methods, decides where welcome,
 * emoji and sent-text handling goes.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welrafen.service.ChipRateManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.privtecinema.BaseLiveActivity;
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
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.player.cover.LiveStateCover;
import cn.belrafen.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.VideoInfoManager;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.LiveUtils;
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
import com.belrafen.vcinemalibrary.utils.AppUtil;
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

public class LiveActivityNewPlayer extends BaseLiveActivity implements View.OnClickListener, Observer, ILiveView, MovieChannelAdapter.OnChannelSelectedListener, SendBulletMessageDialog.OnSendButtonClickListener {
    private static final String TAG = "LiveActivity_tag";
    /**
     * What codes for messages posted to uiHandler; each callback below picks one so its payload is
     * handled on the main looper.
     */
    private static final int MSG_BULLET = 0x01;
    private static final int MSG_USER_WARN = 0x02;
    private static final int MSG_PRODUCTS = 0x03;
    private static final int MSG_WELCOME = 0x04;
    private static final int MSG_EMOJI = 0x05;
    private static final int MSG_CHAT_UPDATE = 0x06;
    private static final int MSG_REFRESH_CHAT = 0x07;

    RelativeLayout videoContainer;
    SinglePlayer player;
    LiveStateCover stateCover;
    ColorTrackTabLayout tabLayout;
    private TextView welcomeActionView;
    ImageView expressionButton;
    TextView userNameView;
    TextView welcomeMessageView;
    TextView imageCueView;
    LinearLayout imageLinear;
    CircleImageView userIcon;
    View welcomeView;
    String welcomeText;
    private String viewSource;
    /**
     * Cap on the emoji list; getEmojiMsg drops the oldest entries once a new batch would push the
     * list past this size.
     */
    private final int maxEmojiCount = 10;
    /**
     * Set on the first channel-list response; finish only unregisters the presenter observer once
     * this is true.
     */
    private boolean channelListLoaded = false;

    BulletScreenLayout bulletLayout;

    private LiveChannelFragment channelFragment;
    LiveChatFragment chatFragment;
    ProductListFragment productFragment;

    LivePresenter presenter;


    DataSourcePhone dataSource;


    MovieChannelListPopupWindow channelPopup;
    SendBulletMessageDialog sendDialog;

    /**
     * Read once when the activity object is built; receiveUserWarnInfoMsg compares incoming
     * warnings against this value.
     */
    int userId = UserInfoGlobal.getInstance().getUserId();
    String movieId = "";
    int retryCount = 0;
    long playLength = 0;

    /**
     * Milliseconds spent in the background since the current channel started; reset on channel
     * change and in onDestroy, and pushed to the play-record manager.
     */
    private long backgroundTotalTime = 0;
    private long backgroundStartTime = 0; //记录进入后台时间

    private boolean autoPlayEnabled = true;
    int pageNum = 1;
    /**
     * Stays at Integer.MAX_VALUE until the first channel-list response, which replaces it with the
     * server's page count or the current page number.
     */
    int totalPages = Integer.MAX_VALUE;
    /**
     * Empty string means no channel is chosen yet; init turns a null intent extra into "", so the
     * equals calls below never see null from that path.
     */
    String channelId = "";
    boolean animateWelcome = true;
    /**
     * True while the portrait layout is active; routes welcome and emoji display and decides
     * whether the chat fragment or the send dialog is cleared after sending.
     */
    boolean isPortrait = true;
    boolean channelLoadFlag = false;

    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    BaseBulletScreenAdapter<BulletDetail.BulletMessage> bulletAdapter;
    private int pendingBullets;
    private int bulletLineHeight = ResolutionUtil.dp2px(BaseApplication.getContext(), 27);
    List<ChannelOnlineListEntity.ContentBean> channelList = new ArrayList<>();
    List<WelcomeMsg> welcomeMsgs;
    List<EmojiMsg> emojiMsgs;
    List<Fragment> fragments = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();
    FragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;


    boolean keyboardShown;
    private boolean isFromRenewal = false;   //是否是续费后跳转过来的
    private boolean isPaused = false;

    /**
     * Bound to the main looper, so messages posted from network or presenter callbacks run on the
     * UI thread; onDestroy removes everything still queued on it.
     */
    Handler uiHandler = new UiHandler(this, Looper.getMainLooper());

    /**
     * Receives EventBus messages on the main thread; the single listed case does nothing and any
     * other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        switch (message) {
            case "MQTT_RE_CONNECT_SUCCSEE":
                break;
        }
    }

    @Override
    protected boolean openListener() {
        return true;
    }

    @Override
    protected boolean isNeedListenerQuickClick() {
        return true;
    }

    private boolean isActive = true;

    /**
     * Observer callback from the app state tracker; arg is a Boolean foreground flag, and a null
     * arg is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg == null) {
            return;
        }
        isForeground = (boolean) arg;
        if (isForeground) {//到前台了
            // Adds the span since backgroundStartTime, e.g. backgrounded at 10000 ms and back at
            // 25000 ms adds 15000 ms, then restarts play-record listening.
            long currentTimeMillis = System.currentTimeMillis();
            backgroundTotalTime += currentTimeMillis - backgroundStartTime;
            PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(backgroundTotalTime);
            PlayRecordManagerNewPlayer.getInstance().startListenPlayRecord(player);
        } else {
            // Going to the background stamps the start time, logs the current position against the
            // duration, stops record listening and pauses playback.
            backgroundStartTime = System.currentTimeMillis();
            PlayerActionLoggerNewPlayer.getInstance().countDownMqttEnd(player.getCurrentPosition(), player.getDuration());
            PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
            player.pause();
        }

    }

    @Override
    protected boolean isPassiveModeCheck() {
        return true;
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override
    protected String getLogType() {
        return "6";
    }

    private boolean isForeground = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PkLog.d(TAG, "onCreate");

        AppStateTrackerMessageNotification.getInstance().addObserver(this);
        Constants.MOVIE_START_TIME = DateTools.getServerVerifyTimeMillis();
        setContentView(R.layout.activity_live_new_player);
        initView();
        initTabs();
        player = SinglePlayer.INSTANCE;
        player.attachContainer(videoContainer);
        stateCover = new LiveStateCover(this);
        stateCover.setActivity(this);
        stateCover.setFullScreen(false);
        // screenHeight already includes the status bar height, added in initView; the cover
        // receives height first, then width.
        stateCover.setFullScreenValue(screenHeight, screenWidth);
        stateCover.setLiveStateCoverListener(new CoverListener(this));
        player.addReceiver("live", stateCover);
        player.addEventListener(new LivePlayerEventListener(this));
        presenter = new LivePresenterImpl(this);
        init();
        // The first channel-list request is issued here; its success callback may pick the default
        // channel when the intent gave none.
        presenter.loadOnlineChannelList(channelLoadFlag, pageNum, channelId);
        // The welcome and emoji lists are created only after the request above is sent;
        // getWelcomeMsg and getEmojiMsg append to them.
        welcomeMsgs = new ArrayList<>();
        emojiMsgs = new ArrayList<>();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.exitRoom(channelId);
        uiHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (channelPopup != null && channelPopup.isShowing()) {
            channelPopup.dismiss();
        }
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("onDestroy");
        backgroundStartTime = 0;
        backgroundTotalTime = 0;
        PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(0);
        PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
        AppStateTrackerMessageNotification.getInstance().deleteObserver(this);
    }

    private void initView() {
        PkLog.d(TAG, "initView");
        // The renewal flag comes straight from the intent and defaults to false.
        isFromRenewal = getIntent().getBooleanExtra("LIVE_IS_FROM_RENEWAL", false);
        bulletLayout = findViewById(R.id.act_live_bullet_screen_layout);
        welcomeView = findViewById(R.id.act_live_welcometext);
        welcomeMessageView = findViewById(R.id.item_live_chat_welcome_tv_message);
        welcomeActionView = findViewById(R.id.item_live_chat_welcome_tv_action);
        welcomeActionView.setOnClickListener(this);
        imageLinear = findViewById(R.id.act_live_imglinear);
        userIcon = findViewById(R.id.act_live_usericon);
        userNameView = findViewById(R.id.act_live_username);
        imageCueView = findViewById(R.id.act_live_imgcue);
        expressionButton = findViewById(R.id.act_live_expression);
        videoContainer = findViewById(R.id.rl_video_view);
        initBulletScreen();
        // Screen size is captured once here; the video height is 9/16 of the width, e.g. 1080 px
        // wide gives 9720 / 16 = 607 px with integer division.
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        statusBarHeight = ScreenUtils.getStatusHeight(this);
        PkLog.d("nihao", "---宽--->" + screenWidth + "---高--->" + screenHeight);
        screenHeight += statusBarHeight;
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = 9 * screenWidth / 16;
        videoContainer.setLayoutParams(layoutParams);
        // Keyboard show and hide events go to SoftKeyBoardChangeHandler for the rest of the
        // activity's life.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardChangeHandler(this));

    }

    private void initTabs() {

        tabLayout = findViewById(R.id.act_live_tab_layout);
        viewPager = findViewById(R.id.act_live_view_pager);

        String chatStr = getString(R.string.frg_live_tab_title_chat);
        tabTitles.add(chatStr);
        tabTitles.add(getString(R.string.frg_live_tab_title_channel_list));

        chatFragment = new LiveChatFragment();
        chatFragment.setOnInputTextSendListener(this);
        // init runs later in onCreate, so the channel id is read from the intent here.
        String intentChannelId = getIntent().getStringExtra("CHANNEL_ID");
        channelFragment = LiveChannelFragment.newInstance(intentChannelId == null ? "" : intentChannelId, channelLoadFlag);
        // Picking a channel in the list tab logs the action with the channel id and then switches
        // through changedChannel.
        channelFragment.setChooseChannelListener(bean -> {
            VCLogGlobal.getInstance().setActionLog("ZB19", bean.getChannel_id());
            changedChannel(bean);
        });

        fragments.add(chatFragment);
        fragments.add(channelFragment);
        pagerAdapter = new LiveFragmentPagerAdapter(this, getSupportFragmentManager());
        tabLayout.addOnTabSelectedListener(new LiveTabSelectedListener(this));
        // A limit of 3 is above the two pages, so neither fragment is torn down when switching
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setCurrentItem(0);
    }

    @Override
    public void changedChannel(ChannelOnlineListEntity.ContentBean bean) {
        VCLogGlobal.getInstance().setActionLog("ZB7|" + bean.getChannel_id());
        if (!stateCover.getTv_remind_live_is_visible())
            PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, player.getCurrentPosition(), player.getDuration());
        if (player != null) {
            player.pause();
            stateCover.showOnlyLoadingDialog();
        }
        channelId = bean.getChannel_id();
        stateCover.setChannelName(bean.getChannel_name());
        loadChannelPlayInfo(this.channelId);
        backgroundTotalTime = 0;
        PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(0);
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("onComplete");
        // The popup, if open, is told the new id so its selection matches, then closed.
        if (channelPopup != null) {
            channelPopup.updateChannelId(this.channelId);
            channelPopup.dismiss();
        }
        // Unsent chat text belongs to the previous channel, so it is cleared.
        chatFragment.clearInputText();
        int whenClick = ResolutionUtil.dp2px(this, 28);
        GlideUtils.getHandleWHUrl(bean.getChannel_img(), whenClick, whenClick);
    }

    /**
     * Points the presenter and both fragments at the channel and registers the presenter observer;
     * every loadChannelPlayInfo call runs this again.
     */
    private void bindChannel(String channelId) {
        presenter.setChannelId(channelId);
        presenter.registerObserver();
        if (productFragment != null) {
            productFragment.updateChannelId(channelId);
        }
        if (chatFragment != null) {
            chatFragment.setChannelId(channelId);
        }
    }

    @Override
    protected void showCheckAppVersionProgressDialog() {
        super.showCheckAppVersionProgressDialog();
        showProgressDialog(this);
    }

    @Override
    protected void dismissCheckAppVersionProgressDialog() {
        super.dismissCheckAppVersionProgressDialog();
        dismissProgressDialog();
    }

    @Override
    public void getLiveProductsSuccess(@NotNull MovieProductResult products) {
        // Products arrive from the presenter and are handed to uiHandler under MSG_PRODUCTS rather
        // than applied directly.
        Message msg = uiHandler.obtainMessage(MSG_PRODUCTS);
        msg.obj = products;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void getLiveProductFailed(@NotNull String errorMsg) {

    }

    @Override
    public void getRecommendBulletSuccess(@NotNull RecommendBulletResult recommendBullets) {
        // The recommended bullet strings go to the chat fragment when it exists; otherwise they
        // are dropped.
        List<String> result = recommendBullets.content.result;
        if (chatFragment != null) {
            chatFragment.setupRecommendBullet(result);
        }
    }


    @Override
    public void onChatHeaderClicked(BulletDetail.BulletMessage bulletMessage) {

    }

    @Override
    public void receiverBulletMessage(@NotNull BulletDetail bulletDetail) {
        // The whole bullet list rides as the message object under MSG_BULLET for the UI handler.
        List<BulletDetail.BulletMessage> bulletMessages = bulletDetail.getDetail();
        Message msg = Message.obtain(uiHandler, MSG_BULLET, bulletMessages);
        uiHandler.sendMessage(msg);
    }

    @Override
    public void receiveUserWarnInfoMsg(@NotNull UserWarnInfo info) {
        // Only warnings addressed to this user, by id, are posted to the UI.
        if (userId == info.user_id) {
            Message msg = uiHandler.obtainMessage(MSG_USER_WARN);
            msg.obj = info;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void updatePlayUrl(@NotNull RestartUrl url) {
        // A restart notice for any other channel is ignored; for the current one the play info is
        // reloaded.
        if (url.getChannel_id().equals(channelId))
            loadChannelPlayInfo(channelId);
    }

    @Override
    public List<WelcomeMsg> getWelcomeMsg() {
        return welcomeMsgs;
    }

    /**
     * With sendMsg true, the welcome fields are packed into a Bundle and posted as MSG_WELCOME,
     * replacing any still pending one so only the latest is queued; the chat fragment always
     * receives the message as well.
     */
    void showWelcomeMessage(boolean sendMsg, WelcomeMsg msg) {
        if (sendMsg) {
            Message welcomeMsg = new Message();
            welcomeMsg.what = MSG_WELCOME;
            Bundle welcomeData = new Bundle();
            welcomeData.putString("startContent", msg.startContent);
            welcomeData.putString("nickname", msg.nickname);
            welcomeData.putString("endContent", msg.endContent);
            welcomeData.putString("nicknameColor", msg.nicknameColor);
            welcomeData.putString("welcomeUserId", msg.userId);
            welcomeMsg.setData(welcomeData);
            uiHandler.removeMessages(MSG_WELCOME);
            uiHandler.sendMessage(welcomeMsg);
        }
        if (chatFragment != null) {
            chatFragment.showWelcomeMsg(msg);
        }
    }

    /**
     * Same pattern as the welcome path for emoji messages; note the chat fragment receives the
     * inverse of sendMsg as its flag.
     */
    void showEmojiMessage(boolean sendMsg, EmojiMsg msg) {
        if (sendMsg) {
            Message emojiMsg = new Message();
            emojiMsg.what = MSG_EMOJI;
            Bundle emojiData = new Bundle();
            emojiData.putString("name", msg.name);
            emojiData.putString("content", msg.content);
            emojiData.putString("contentUrl", msg.contentUrl);
            emojiData.putString("headPortrait", msg.headPortrait);
            emojiMsg.setData(emojiData);
            uiHandler.removeMessages(MSG_EMOJI);
            uiHandler.sendMessage(emojiMsg);
        }
        if (chatFragment != null) {
            chatFragment.showEmojiMsg(!sendMsg, msg);
        }
    }

    @Override
    public List<EmojiMsg> getEmojiMsg() {
        return emojiMsgs;
    }

    @Override
    public void loadChannelListSuccess(@NotNull ChannelOnlineListEntity onlineListEntity) {
        ChannelOnlineListEntity.ExtendedContentBean extended_content = onlineListEntity.getExtended_content();
        if (extended_content != null) {
            totalPages = extended_content.getTotal_page();
        } else {
            totalPages = pageNum;
        }
        channelListLoaded = true;
        if (channelPopup != null) {
            List<ChannelOnlineListEntity.ContentBean> content = onlineListEntity.getContent();
            channelList.addAll(content);
            channelPopup.setChannelData(content);
            return;
        }
        List<ChannelOnlineListEntity.ContentBean> content = onlineListEntity.getContent();
        if (content.size() > 0) {
            // A channel id from the intent is bound to the presenter before the default scan.
            if (!TextUtils.isEmpty(channelId)) {
                presenter.setChannelId(this.channelId);
                presenter.registerObserver();
            }
            boolean needNotify = false;
            // Only the first default channel is taken: after it sets channelId the empty check
            // fails for every later default, e.g. defaults at positions 2 and 5 select position 2.
            for (int i = 0; i < content.size(); i++) {
                if (content.get(i).isDefault_status()) {
                    if (channelId == null || channelId.equals("")) {
                        this.channelId = content.get(i).getChannel_id();
                        loadChannelPlayInfo(channelId);
                        needNotify = true;
                    }
                }
            }
            if (needNotify && channelPopup != null){
                channelPopup.updateChannelId(this.channelId);
            }
            // The channel name shown on the cover comes from whichever entry matches the current
            // id; no match leaves the name unchanged.
            for (int i = 0; i < content.size(); i++) {
                if (channelId.equals(content.get(i).getChannel_id())) {
                    stateCover.setChannelName(content.get(i).getChannel_name());
                }
            }
            channelList.addAll(content);
        }
    }


    /**
     * Called when the stream completes: the channel's play info is loaded again, so playback goes
     * on with what the channel plays now.
     */
    void upLoadPlayData(String channelId) {
        loadChannelPlayInfo(channelId);
    }

    /**
     * Empty or null ids stop here, so nothing is requested before a channel is known; otherwise
     * the presenter is rebound, the welcome text and products (30 and 1 passed through) requested,
     * and the play detail fetched with a fresh ChipRateManager for this channel.
     */
    private void loadChannelPlayInfo(String channelId) {
        PkLog.d("nihao", "---getChannelPlayInfo---");
        if (channelId == null || channelId.equals("")) {
            return;
        } else {
            bindChannel(channelId);
            loadWelcomeMsg();
            presenter.getLiveProducts(channelId, 30, 1);
            ChipRateManager chipRateManager = new ChipRateManager();
            RequestManager.getPrivateChannelDetail(channelId, new LivePlayInfoCallback(this, chipRateManager, channelId));
        }
    }

    @Override
    public void getWelcomeMsg(@NotNull WelcomeResultBean welcomeMsg) {
        // Any missing level of the response, or an empty detail list, ends the call without
        // touching the list.
        if (welcomeMsg == null || welcomeMsg.getContent() == null || welcomeMsg.getContent().getDetail() == null || welcomeMsg.getContent().getDetail().size() == 0) {
            return;
        }
        // In portrait only the first entry is shown in chat, without the overlay, and nothing is
        // queued; in landscape the first entry is shown only when the queue is empty, then the
        // whole batch is queued.
        if (isPortrait) {
            showWelcomeMessage(false, welcomeMsg.getContent().getDetail().get(0));
        } else {
            if (welcomeMsgs.size() == 0) {
                showWelcomeMessage(animateWelcome, welcomeMsg.getContent().getDetail().get(0));
            }
            welcomeMsgs.addAll(welcomeMsg.getContent().getDetail());
        }
        PkLog.e(TAG, "getWelcomeMsg" + welcomeMsgs.size());
    }

    @Override
    public void getEmojiMsg(@NotNull EmojiResultBean emojiResultBean) {
        if (emojiResultBean == null || emojiResultBean.getContent() == null || emojiResultBean.getContent().getDetail() == null || emojiResultBean.getContent().getDetail().size() == 0) {
            return;
        }
        // Only the first entry of a batch is shown, and only when the list was empty before this
        // batch.
        if (emojiMsgs.size() == 0) {
            if (isPortrait) {
                showEmojiMessage(false, emojiResultBean.getContent().getDetail().get(0));
            } else {
                showEmojiMessage(animateWelcome, emojiResultBean.getContent().getDetail().get(0));
            }
        }
        // Example: 8 stored plus 5 new makes 13, so 3 oldest are removed and the list ends at 10;
        // a single batch larger than 10 still ends above the cap because removal stops on an empty
        // list.
        int msgSize = emojiMsgs.size() + emojiResultBean.getContent().getDetail().size();
        if (msgSize > maxEmojiCount) {
            // drop the oldest entries to keep the list at the limit
            for (int i = 0; i < msgSize - maxEmojiCount && !emojiMsgs.isEmpty(); i++) {
                emojiMsgs.remove(0);
            }
            emojiMsgs.addAll(emojiResultBean.getContent().getDetail());
            // The chat refresh message is sent only when entries were dropped.
            uiHandler.sendEmptyMessage(MSG_REFRESH_CHAT);
        } else {
            emojiMsgs.addAll(emojiResultBean.getContent().getDetail());
        }
        PkLog.e(TAG, "getEmojiMsg" + emojiMsgs.size());
    }

    private void loadWelcomeMsg() {
        // The welcome request uses the channelId field, not a parameter, so it must be set before
        // loadChannelPlayInfo is reached.
        RequestManager.add_welcome(channelId, new LiveWelcomeCallback(this));
    }


    @Override
    public void onSendClicked(String bullet) {
        // The 35-character limit is checked on the untrimmed text, and the network check comes
        // before sending; the trimmed text is what gets sent.
        if (!TextUtils.isEmpty(bullet)) {
            if (bullet.length() > 35) {
                Toast.makeText(this, "弹幕最多35个字~", Toast.LENGTH_LONG).show();
                return;
            }
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
                return;
            }
            sendLiveMessage(bullet.trim());
            // Input is cleared after sendLiveMessage returns, whether or not the request went out.
            clearSendInput();
        } else {
            Toast.makeText(this, "弹幕内容不能为空哦~", Toast.LENGTH_LONG).show();
        }
    }


    void showSendDialog(boolean needProjectBtn) {
        // The bottom control bar is hidden while the dialog is open; the dialog is built once, and
        // its dismiss listener copies any unsent text back into the bar and shows it again.
        stateCover.getLive_bottom_control_layout().setVisibility(View.GONE);
        if (sendDialog == null) {
            sendDialog = new SendBulletMessageDialog(this, this, false);
            sendDialog.setOnDismissListener(() -> {
                String text = sendDialog.getCurrentText();
                if (text != null) stateCover.getLive_bottom_control_layout().setText(text);
                stateCover.getLive_bottom_control_layout().setVisibility(View.VISIBLE);
            });
        }
        sendDialog.show(videoContainer, needProjectBtn);

    }


    public void sendLiveMessage(String content) {
        // Catches text that was blank only after trimming, e.g. "   " passes onSendClicked's empty
        // check but arrives here as "".
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(R.string.act_live_send_message_empty, 3000);
            return;
        }
        VCLogGlobal.getInstance().setActionLog("ZB5");
        SendMovieMessageBody liveMessageBody = new SendMovieMessageBody();
        liveMessageBody.setUser_id(PumpkinManager.getInstance().getUserId());
        liveMessageBody.setChannel_id(channelId);
        liveMessageBody.setContent(content);
        liveMessageBody.setMovie_id(movieId);
        // Each message carries the current movie id and play length, both sent as stored in the
        // fields.
        liveMessageBody.setPlay_length(String.valueOf(playLength));
        RequestManager.sendMovieMessage(liveMessageBody, new LiveSendMessageCallback(this));
    }


    //底部显示channel列表按钮
    @Override
    public void showChannelButton() {
        stateCover.getLive_bottom_control_layout().setCanShowChennelList(true);
    }


    private void sendQuickEmoji(int emojiPosition) {
        // The position must fall inside LiveUtils.emojiList, else nothing is sent; the chosen
        // entry supplies image, type and description.
        if (LiveUtils.emojiList != null && emojiPosition < LiveUtils.emojiList.size()) {
            SendMovieMessageBody liveMessageBody = new SendMovieMessageBody();
            liveMessageBody.setUser_id(PumpkinManager.getInstance().getUserId());
            liveMessageBody.setChannel_id(channelId);
            liveMessageBody.setType("LIVE_BROADCAST_QUICK_BULLET_CHAT");
            liveMessageBody.setContent_url(LiveUtils.emojiList.get(emojiPosition).emoji_img);
            liveMessageBody.setEmoji_type(LiveUtils.emojiList.get(emojiPosition).emoji_type);
            liveMessageBody.setMovie_id(movieId);
            liveMessageBody.setPlay_length(String.valueOf(playLength));
            liveMessageBody.setContent(LiveUtils.emojiList.get(emojiPosition).emoji_desc);
            RequestManager.sendMovieMessage(liveMessageBody, new LiveSendMessageLogCallback(this));

        }
    }

    @Override
    public void finishLoadMore() {
        if (channelPopup != null)
            channelPopup.finishLoadMore(true);
    }

    @Override
    public void finish() {
        if (channelListLoaded) {
            presenter.unRegisterObserver();
        }
        super.finish();
    }

    @Override
    public void onShowEmojiSelector() {

    }

    @Override
    public void onHideEmojiSelector() {

    }

    @Override
    public void onSendEmojiClicked(int position) {
        sendQuickEmoji(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_live_chat_welcome_tv_action:
                // Clicks within 2000 ms of the last accepted one are dropped, e.g. accepted at
                // 5000, ignored at 6500, accepted at 7100; lastClickTime starts at 0, so the first
                // click passes.
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    lastClickTime = System.currentTimeMillis();
                    VCLogGlobal.getInstance().setActionLog("FYT3");
                    sayHello(welcomeText);
                }
                break;
        }
    }

    private long lastClickTime = 0;

    private void clearSendInput() {
        // In landscape this relies on sendDialog having been built by showSendDialog.
        if (isPortrait) {
            chatFragment.clearInputText();
            chatFragment.dismissPopWindow();
        } else {
            sendDialog.clearInputText();
            sendDialog.dismiss();
        }
    }

    private void postDelayedTask(long timeMillis) {
        // The runnable goes through a new main-looper Handler, not uiHandler, so onDestroy's
        // removeCallbacksAndMessages does not cancel it.
        new Handler(Looper.getMainLooper()).postDelayed(new IdleRunnable(this), timeMillis);
    }

    private void sayHello(String text) {
        // The greeting is sent for the current channel; LiveWelcomeCallback3 receives the same
        // text.
        RequestManager.liveSayHello(channelId, text, new LiveWelcomeCallback3(this, text));
    }

    private void init() {
        PkLog.d(TAG, "init");
        // The channel id is taken from the intent here and a null extra becomes "", which the
        // channel-list code relies on before calling equals.
        channelId = getIntent().getStringExtra("CHANNEL_ID");
        viewSource = getIntent().getStringExtra("LIVE_VIEW_SOURCE");
        stateCover.setPlayerAction(PlayerActionLoggerNewPlayer.getInstance());
        // Play-record listening starts against the shared player and is marked as live.
        PlayRecordManagerNewPlayer.getInstance().startListenPlayRecord(player);
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("handleInitResult");
        PlayRecordManagerNewPlayer.getInstance().setLive(true);
        PlayerActionLoggerNewPlayer.getInstance().bindViewSource(viewSource);
        if (channelId == null) channelId = "";

    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        // Logs the final position and duration before the video-info manager and action logger are
        // released.
        PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, player.getCurrentPosition(), player.getDuration());
        PkLog.d(TAG, "close ...");
        VideoInfoManager.getInstance().release();
        PlayerActionLoggerNewPlayer.getInstance().release();
    }

    private void initBulletScreen() {
        // 生成弹幕适配器对象
        int mAppearStyle = ResolutionUtil.dp2px(this, 1);
        bulletAdapter = new LiveBulletScreenAdapter(this, mAppearStyle);
        bulletLayout.setMaxLineHeight(ResolutionUtil.dp2px(this, 27.5f));
        bulletAdapter.setupBulletScreenLayout(bulletLayout);
    }

    /**
     * Returns to the inline layout: swipe-back on, full-screen flag cleared by masking it out of
     * the window attributes, the video back to 16:9 of the stored width, bullets hidden.
     */
    final void setPortraitLayout() {
        setSwipeBackEnable(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = 9 * screenWidth / 16;
        videoContainer.setLayoutParams(layoutParams);
        bulletLayout.setVisibility(View.GONE);
        if (stateCover != null) stateCover.setFullScreen(false);
        isPortrait = true;
    }

    final void setLandscapeLayout() {
        // Swipe-back is turned off while full screen, and the container height becomes screenWidth
        // as captured in initView.
        setSwipeBackEnable(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        AppUtil.hideActionBar(this);
        AppUtil.hideNavigationBar(this);
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = screenWidth;
        videoContainer.setLayoutParams(layoutParams);
        bulletLayout.setVisibility(View.VISIBLE);
        if (stateCover != null) stateCover.setFullScreen(true);
        isPortrait = false;
        VCLogGlobal.getInstance().setActionLog("ZB8", channelId);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onStart() {
        PkLog.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PkLog.d(TAG, " onResume ");
        PlayerActionLoggerNewPlayer.isInBackGround = false;
        isPaused = false;
        uiHandler.postDelayed(() -> {
            if (!isPaused && !isFinishing()) {
                loadChannelPlayInfo(channelId);
            }
        },150);
    }

    @Override
    protected void onPause() {
        PkLog.d(TAG, "onPause");
        super.onPause();
        // When finishing, the player pointer, cover and loggers are released; otherwise playback
        // only pauses and the logger is marked as in background.
        isPaused = true;
        if (BaseProjectScreenActivity.projectScreenActionPopupWindow != null && BaseProjectScreenActivity.projectScreenActionPopupWindow.isShowing()) {
            BaseProjectScreenActivity.projectScreenActionPopupWindow.dismiss();
        }
        if (isFinishing()) {
            PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
            if (player != null) {
                player.releasePointer();
            }
            if (stateCover != null) {
                stateCover.onDestroy();
            }
            releaseResources();
        } else {
            PlayerActionLoggerNewPlayer.isInBackGround = true;
            if (player != null) player.pause();

        }
    }

    @Override
    protected void onRestart() {
        PkLog.d(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onStop() {
        PkLog.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key calls finish directly, and the normal key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        VCLogGlobal.getInstance().setActionLog("ZB1");
        super.onBackPressed();
    }

    @Override
    public void netChange(boolean state) {
        // state 3: playing
        if (!state && player.getState() == 3) {
            player.pause();
            stateCover.setErrorStatus();
        }
    }

    @Override
    public void nowNetIsWifi() {
        // Wi-Fi returning reloads the stream only while the remind overlay is visible.
        if (stateCover.getTv_remind_live_is_visible()){
            loadChannelPlayInfo(channelId);
        }
    }

    @Override
    public void nowNetIsMobile() {
        // On mobile data the base handling runs first, then a 3000 ms toast warns that the network
        // is not Wi-Fi.
        super.nowNetIsMobile();
        ToastUtil.showToast(R.string.play_net_not_wifi, 3000);
    }
}
