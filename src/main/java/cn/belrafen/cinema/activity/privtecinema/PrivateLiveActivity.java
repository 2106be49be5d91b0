/*
 * Runs the room screen where a signed-in user watches a stream together with others, either as the
 * room's owner or as a viewer. onCreate reads the channel id, builds the top bar, views and tabs,
 * and attaches the shared SinglePlayer to the 16:9 video area. Each onResume asks the presenter
 * for the channel detail, and getDetailSuccess picks a stream URL, records the owner from the
 * first response and starts playback. Presenter callbacks deliver room events such as seeks,
 * pauses, movie changes, removal and dissolution; the seek, pause, resume and movie-change
 * handlers act only for viewers. Chat, emoji and welcome messages pass through messageHandler on
 * the main looper, and finish() may hand the player to a small window instead of leaving the room.
 */
package cn.belrafen.cinema.activity.privtecinema;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.other.OtherHomepageActivity;
import cn.belrafen.cinema.activity.privtecinema.function.PrivateLiveSettingStateFunction;
import cn.belrafen.cinema.activity.privtecinema.helper.ShowDialogFragment;
import cn.belrafen.cinema.activity.privtecinema.helper.ShowDialogFragmentKt;
import cn.belrafen.cinema.activity.privtecinema.helper.changed.LiveHelperDataCallback;
import cn.belrafen.cinema.activity.privtecinema.helper.model.ShowHelperViewModel;
import cn.belrafen.cinema.activity.privtecinema.presenter.IFragmentCallback;
import cn.belrafen.cinema.activity.privtecinema.presenter.PrivateLivePresenter;
import cn.belrafen.cinema.activity.privtecinema.presenter.PrivateLivePresenterImpl;
import cn.belrafen.cinema.activity.privtecinema.view.IPrivateLiveView;
import cn.belrafen.cinema.activity.search.ChoiceMovieNewActivity;
import cn.belrafen.cinema.activity.search.mode.SearchCallback;
import cn.belrafen.cinema.activity.videoplay.chat.LiveChatFragment;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.application.AppStateTrackerMessageNotification;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.LivePlayUrlEntity;
import cn.belrafen.cinema.entity.SendMovieMessageBody;
import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.entity.eventbus.InvalidChannelIds;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.helper.HelperUrlEntity;
import cn.belrafen.cinema.entity.helper.LivePlayHelperEntity;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.entity.live.RecommendBulletResult;
import cn.belrafen.cinema.entity.pip.PipPrivateLiveParams;
import cn.belrafen.cinema.entity.privatelive.ChannelInviteKeyEntity;
import cn.belrafen.cinema.entity.privatelive.ChannelOwner;
import cn.belrafen.cinema.entity.privatelive.InternalShareLinkEntity;
import cn.belrafen.cinema.entity.privatelive.OnlinePlayDetail;
import cn.belrafen.cinema.entity.privatelive.PrivateChannelContent;
import cn.belrafen.cinema.entity.privatelive.PrivateChannelEntity;
import cn.belrafen.cinema.entity.privatelive.SeasonList;
import cn.belrafen.cinema.entity.privatelive.ViewerEntity;
import cn.belrafen.cinema.entity.privatelive.ViewerInfo;
import cn.belrafen.cinema.entity.user.SimpleUserEntity;
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pip.BelrafenPipWindow;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.player.cover.LiveStateCover;
import cn.belrafen.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.VideoInfoManager;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.LiveUtils;
import cn.belrafen.cinema.utils.NetworkUtils;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.ResumeCheckUtil;
import cn.belrafen.cinema.utils.SoftKeyBoardListener;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ColorTrackTabLayout;
import cn.belrafen.cinema.view.bulletscreen.BaseBulletScreenAdapter;
import cn.belrafen.cinema.view.bulletscreen.BulletScreenLayout;
import cn.belrafen.cinema.view.customdialog.LiveUserInfoDialog;
import cn.belrafen.cinema.view.customdialog.PvtLiveOptionPopupWindow;
import cn.belrafen.cinema.view.customdialog.SendBulletMessageDialog;
import cn.belrafen.cinema.view.popup_window.LiveChatInputPopWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.tabs.TabLayout;
import cn.belrafen.cinema.utils.share.ShareType;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.entity.BulletDetail;
import com.belrafen.vcinemalibrary.entity.EmojiMsg;
import com.belrafen.vcinemalibrary.entity.EmojiResultBean;
import com.belrafen.vcinemalibrary.entity.PositionMsg;
import com.belrafen.vcinemalibrary.entity.RestartUrl;
import com.belrafen.vcinemalibrary.entity.UserWarnInfo;
import com.belrafen.vcinemalibrary.entity.WelcomeMsg;
import com.belrafen.vcinemalibrary.entity.WelcomeResultBean;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 私人直播间页面
 */
public class PrivateLiveActivity extends BaseLiveActivity implements View.OnClickListener, Observer, IPrivateLiveView, SendBulletMessageDialog.OnSendButtonClickListener, IFragmentCallback {
    private static final String TAG = "LiveActivity_tag";

    /* 弹幕 */
    private static final int MSG_BULLET = 1;
    /**
     * Message codes for messageHandler. receiveUserWarnInfoMsg posts MSG_USER_WARN with the
     * UserWarnInfo in obj, and only when the warning names the signed-in user.
     */
    private static final int MSG_USER_WARN = 2;
    /* 欢迎消息 */
    private static final int MSG_WELCOME = 4;
    /**
     * MSG_EMOJI and MSG_WELCOME carry their fields in a Bundle rather than in obj. Their senders
     * remove any pending message with the same code first, so at most one of each waits in the
     * queue.
     */
    private static final int MSG_EMOJI = 5;
    /**
     * MSG_SAY_HELLO is sent empty when the welcome action is tapped. MSG_REFRESH_EMOJI is sent
     * after getEmojiMsg trims the emoji list.
     */
    private static final int MSG_SAY_HELLO = 6;
    private static final int MSG_REFRESH_EMOJI = 7;

    private static final int MSG_DEFAULT = 1;

    View welcomeLayout;

    TextView welcomeMessageTv;

    private TextView welcomeActionTv;

    LinearLayout imgLinear;

    CircleImageView userIconCiv;

    private ImageView userIconWidget;

    TextView userNameTv;

    TextView moneyTv;

    ImageView act_live_expression;

    private RelativeLayout rl_video_view;

    private CircleImageView mActPvtLiveIvRoomOwner;

    private RelativeLayout mActPvtLiveIvRoomOwnerlayout;

    private View mActPvtLiveIvRoomCircle;

    private TextView mActPvtLiveTvFollowed;

    /* 弹幕 */
    BulletScreenLayout bulletScreenLayout;
    /**
     * Built in initBulletScreen and bound to bulletScreenLayout, which is shown only while the
     * video is in landscape full screen.
     */
    BaseBulletScreenAdapter<BulletDetail.BulletMessage> bulletScreenAdapter;

    private ViewPager viewPager;
    ColorTrackTabLayout tabLayout;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * fragments and tabTitles are kept index-aligned: chat at 0, viewers at 1 and an optional
     * seasons page at 2. getDetailSuccess adds and removes at the same index in both, and
     * updateViewerCount rewrites title 1.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();

    LiveChatFragment chatFragment;
    private ViewersListFragment viewersFragment;
    SendBulletMessageDialog sendBulletDialog;

    /* 顶部按钮 */
    private View topBar;
    private TextView topBarTitle;
    private PvtLiveOptionPopupWindow optionWindow;

    /**
     * Process-wide player instance. initPlayer attaches it to this screen's video container, so
     * another screen or a small window may hold it before or after this one.
     */
    SinglePlayer player = null;
    LiveStateCover liveStateCover;
    List<EmojiMsg> emojiMessageList = new ArrayList<>();
    /**
     * Current room id. It is set in onCreate and onNewIntent, and again in loadChannel, and it is
     * saved under "channel_id" in onSaveInstanceState.
     */
    String channelId = "";
    private String viewSource;
    long playLength = 0;


    /**
     * Start position from the latest detail response, handed to the data source so playback joins
     * at the room's current point.
     */
    int startDuration = 0;
    private String ownerId;

    private String channelType;
    private boolean isFollowed;

    /**
     * Captured once when the activity is built and compared in receiveUserWarnInfoMsg.
     * applyChannelOwner reads the user id again on its own.
     */
    final int currentUserId = UserInfoGlobal.getInstance().getUserId();

    protected PrivateLivePresenter mPresenter;
    /**
     * Decided only from the first detail response after launch or onNewIntent, by
     * applyChannelOwner. Most room events branch on it.
     */
    boolean isOwner = false;
    List<SeasonList> seasonList;

    /**
     * False until the first onResume finishes, so later resumes can tell they are a return rather
     * than the first start.
     */
    private boolean hasResumed = false;
    /**
     * Total milliseconds spent in the background, added up in update() and passed to the play
     * record manager.
     */
    private long backgroundTime = 0;
    private long startBackgroundTime = 0;

    private String ownerGender;

    private int screenHeight;
    private int screenWidth;
    private int statusHeight;
    /**
     * Avatar size in pixels for 27dp, used to ask the image service for a resized owner avatar in
     * getOtherUserSuccess.
     */
    private int avatarImageSize = ResolutionUtil.dp2px(BaseApplication.getContext(), 27.0F);
    String nextPlayTip;
    /**
     * Passed to the logger in onPause as -1 instead of 0 while true. movieChanged skips
     * stopPlayRecording when it is set and then clears it.
     */
    boolean isChangingMovie = false;
    boolean hasEnterRoom = false;

    /**
     * 最多保留的表情消息数
     */
    private final int maxEmojiCount = 10;

    /**
     * 邀请链接的分享渠道
     */
    int shareChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initTopBar, initView and initTabs, because they all
        // look up views. initPlayer needs the container and screen sizes that initView sets up.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /* 设置滑动返回 */
        setSwipeBackEnable(true);
        // Keeps the display awake for as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Swipe-back stays on in portrait; enterFullScreen turns it off and exitFullScreen turns
        // it back on.
        getSwipeBackLayout().addSwipeListener(new PrivateLiveSwipeBackListener(this));
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PkLog.d(TAG, "onCreate");
        // Makes update() receive foreground and background changes; onDestroy removes this
        // observer again.
        AppStateTrackerMessageNotification.getInstance().addObserver(this);

        // Marks when watching began, using the server-verified clock instead of the device clock.
        Constants.MOVIE_START_TIME = DateTools.getServerVerifyTimeMillis();
        setContentView(R.layout.activity_private_live);
        // After a restore, the id saved by onSaveInstanceState wins over the launching intent's
        // "CHANNEL_ID" extra.
        if (savedInstanceState != null) {
            channelId = savedInstanceState.getString("channel_id");
        } else {
            channelId = getIntent().getStringExtra("CHANNEL_ID");
        }

        // With no id the screen shows an error and closes. finish() copes with mPresenter and
        // player still being null here, and isShowPip is false because channelType is unset.
        if (TextUtils.isEmpty(channelId)) {
            ToastUtil.showToast(R.string.text_wrong_data, 3000);
            finish();
            return;
        }
        // The presenter is built only once the id is known to be present.
        mPresenter = new PrivateLivePresenterImpl(this);
        viewSource = getIntent().getStringExtra("LIVE_VIEW_SOURCE");
        initTopBar();
        initView();
        initTabs();
        // The hall takes the shared player back from any small window.
        BelrafenPipWindow.INSTANCE.stopPipWindowAll();
        // Must come after initView, since it attaches to rl_video_view and passes the screen sizes
        // computed there to the cover.
        initPlayer();
    }

    /**
     * 初始化顶部按钮
     */
    private void initTopBar() {
        // The bar is hidden in landscape full screen and shown again by exitFullScreen.
        topBar = findViewById(R.id.rl_comment_detail_top);

        ImageView backButton = findViewById(R.id.left_button);
        backButton.setVisibility(View.VISIBLE);
        // Both buttons send their clicks to onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);

        ImageView optionButton = findViewById(R.id.img_right);
        optionButton.setImageResource(R.drawable.ic_pvt_opt_more);
        optionButton.setVisibility(View.VISIBLE);
        optionButton.setOnClickListener(this);

        topBarTitle = findViewById(R.id.top_title_content);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        PkLog.d(TAG, "initView");
        bulletScreenLayout = findViewById(R.id.act_live_bullet_screen_layout);
        welcomeLayout = findViewById(R.id.act_live_welcometext);
        welcomeMessageTv = findViewById(R.id.item_live_chat_welcome_tv_message);
        welcomeActionTv = findViewById(R.id.item_live_chat_welcome_tv_action);
        welcomeActionTv.setOnClickListener(this);
        imgLinear = findViewById(R.id.act_live_imglinear);
        userIconCiv = findViewById(R.id.act_live_usericon);

        userIconWidget = findViewById(R.id.act_pvt_live_iv_room_widget);
        userNameTv = findViewById(R.id.act_live_username);
        moneyTv = findViewById(R.id.act_live_imgcue);
        act_live_expression = findViewById(R.id.act_live_expression);
        rl_video_view = findViewById(R.id.rl_video_view);

        mActPvtLiveIvRoomOwner = findViewById(R.id.act_pvt_live_iv_room_owner);
        mActPvtLiveIvRoomOwnerlayout = findViewById(R.id.act_pvt_live_iv_room_ownerlayout);
        mActPvtLiveIvRoomCircle = findViewById(R.id.act_pvt_live_iv_room_circle);

        mActPvtLiveTvFollowed = findViewById(R.id.act_pvt_live_tv_followed);
        mActPvtLiveTvFollowed.setOnClickListener(this);

        mActPvtLiveIvRoomOwnerlayout.setOnClickListener(this);
        // Runs after bulletScreenLayout is found above, because the adapter binds to it.
        initBulletScreen();

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        statusHeight = ScreenUtils.getStatusHeight(this);

        PkLog.d("nihao", "---宽--->" + screenWidth + "---高--->" + screenHeight);

        // From here screenHeight includes the status bar. initPlayer gives it to the cover as the
        // full-screen size.
        screenHeight += statusHeight;
        ViewGroup.LayoutParams layoutParams = rl_video_view.getLayoutParams();
        layoutParams.width = screenWidth;
        // Keeps a 16:9 box at full width; for example, a width of 1080 gives 1080 * 9 / 16 = 607
        // with integer division.
        layoutParams.height = (screenWidth * 9) / 16;
        rl_video_view.setLayoutParams(layoutParams);

        // Keyboard show and hide events go to PrivateLiveSoftKeyBoardListener, which holds a
        // reference to this activity.
        SoftKeyBoardListener.setListener(this, new PrivateLiveSoftKeyBoardListener(this));
    }

    /**
     * 初始化弹幕（聊天）组件
     */
    private void initBulletScreen() {
        // A 1dp padding passed to the bullet adapter, converted to pixels for this screen's
        // density.
        int padding = ResolutionUtil.dp2px(this, 1);
        bulletScreenAdapter = new PrivateLiveBulletScreenAdapter(this, padding);
        // Limits each bullet row to 27.5dp.
        bulletScreenLayout.setMaxLineHeight(ResolutionUtil.dp2px(this, 27.5f));
        bulletScreenAdapter.setupBulletScreenLayout(bulletScreenLayout);
    }

    /**
     * 初始化Tab组件
     */
    private void initTabs() {
        tabLayout = findViewById(R.id.act_live_tab_layout);

        // A tab click logs first and then switches the tab. Swipes are logged separately through
        // the page change listener.
        tabLayout.setOnTabClickListener(tab -> {
            logTabClick(tab, true);
            tabLayout.setCurrentItem(tab.getPosition());
        });
        viewPager = findViewById(R.id.act_live_view_pager);
        String tabTitleChat = getString(R.string.frg_live_tab_title_chat);
        tabTitles.add(tabTitleChat);
        tabTitles.add(getString(R.string.frg_live_tab_title_viewers));
        // Chat is added first and viewers second, which matches the two titles added just above.
        chatFragment = LiveChatFragment.newInstance(2);
        chatFragment.setInviteClickListener(inviteClickListener);
        viewersFragment = ViewersListFragment.newInstance(channelId);
        fragments.add(chatFragment);
        fragments.add(viewersFragment);
        pagerAdapter = new PrivateLivePagerAdapter(this, getSupportFragmentManager());
        // With at most three pages (chat, viewers and the optional seasons page), a limit of 3
        // keeps every page alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new PrivateLivePageChangeListener(this));
        viewPager.setAdapter(pagerAdapter);
        // Tabs are created from the adapter's titles, so any change to tabTitles needs
        // pagerAdapter.notifyDataSetChanged().
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setCurrentItem(0);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // releasePointer detaches the shared player from whatever container held it before, and
        // only then is it attached to this screen's video view.
        player = SinglePlayer.INSTANCE;
        player.releasePointer();
        player.attachContainer(rl_video_view);
        // The cover begins in live mode 3; applyChannelOwner switches it to 2 when the user owns
        // the room.
        liveStateCover = new PrivateLiveStateCover(this, this);
        liveStateCover.setFullScreen(false);
        liveStateCover.setActivity(this);
        liveStateCover.setLiveMode(3);
        liveStateCover.setFullScreenValue(screenHeight, screenWidth);
        liveStateCover.setLiveStateCoverListener(new PrivateLiveCoverListener(this));
        // Registered under the key "live".
        player.addReceiver("live", liveStateCover);

        player.addEventListener(new PrivateLivePlayerEventListener(this));
        // Playback actions logged from now on are tagged with the view source that came with the
        // launching intent.
        PlayerActionLoggerNewPlayer.getInstance().bindViewSource(viewSource);
        liveStateCover.setPlayerAction(PlayerActionLoggerNewPlayer.getInstance());

        // Marks the record manager for live play before any detail response starts it listening.
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("handleInitResult");
        PlayRecordManagerNewPlayer.getInstance().setLive(true);
    }

    /* -------- 屏幕切换、生命周期相关 ----------*/

    /**
     * 退出全屏，回到竖屏
     */
    final void exitFullScreen() {
        // Undoes enterFullScreen: portrait orientation, no full-screen window flags, the top bar
        // shown again and the 16:9 video box restored.
        setSwipeBackEnable(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // FLAG_FULLSCREEN is cleared through the window attributes so the status bar comes back.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attributes);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        topBar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = rl_video_view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Same 16:9 height as initView; with width 1080 the height is 607.
        layoutParams.height = screenWidth * 9 / 16;
        rl_video_view.setLayoutParams(layoutParams);
        // Bullets and the welcome banner appear only over the full-screen video.
        bulletScreenLayout.setVisibility(View.GONE);
        welcomeLayout.setVisibility(View.GONE);
        if (liveStateCover != null) {
            liveStateCover.setFullScreen(false);
        }
        isPortrait = true;
        // Focusing the title lets its marquee scroll again after the layout change.
        topBarTitle.setFocusableInTouchMode(true);
        topBarTitle.requestFocus();
    }

    /**
     * 进入横屏全屏
     */
    final void enterFullScreen() {
        // Swipe-back is turned off so a sideways swipe on the landscape video does not close the
        // screen.
        setSwipeBackEnable(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        AppUtil.hideActionBar(this);
        AppUtil.hideNavigationBar(this);
        ViewGroup.LayoutParams layoutParams = rl_video_view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The portrait width is the short side of the screen, so it becomes the video height in
        // landscape; a 1080 by 2340 screen gets a 1080-pixel-high video.
        layoutParams.height = screenWidth;
        rl_video_view.setLayoutParams(layoutParams);
        bulletScreenLayout.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.GONE);
        if (liveStateCover != null) {
            liveStateCover.setFullScreen(true);
        }
        // isPortrait decides, among other things, which input is closed in dismissInputPopup and
        // how welcome messages are shown.
        isPortrait = false;
        VCLogGlobal.getInstance().setActionLog("FY25");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A viewer reopened for another hall leaves the old one, as finish() does. The new intent
        // replaces the launching one, so onResume loads its channel and the next detail response
        // sets the owner again.
        if (!isOwner && !TextUtils.equals(channelId, intent.getStringExtra("CHANNEL_ID")))
            mPresenter.exitRoom(channelId);
        setIntent(intent);
        channelId = getIntent().getStringExtra("CHANNEL_ID");
        viewSource = getIntent().getStringExtra("LIVE_VIEW_SOURCE");
        PlayerActionLoggerNewPlayer.getInstance().bindViewSource(viewSource);
        // Lets the next detail response set ownerId and isOwner again for the new room.
        isFirstDetailLoad = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code that option 4 (change movie) uses to start
        // ChoiceMovieNewActivity.
        if (resultCode == RESULT_OK && requestCode == 999 && data != null) {
            int selectId = data.getIntExtra("MOVIE_ID", 0);
            if (selectId != 0) {
                // onResume runs right after this and would otherwise reload the channel;
                // getDetailSuccess clears the flag again. A MOVIE_ID of 0 means nothing was
                // picked.
                detailPending = true;
                mPresenter.changeChannelMovie(channelId, String.valueOf(selectId), "0");
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        // Only calls super; full-screen changes are made by enterFullScreen and exitFullScreen
        // rather than here.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayerActionLoggerNewPlayer.isInBackGround = false;
        // Every resume reloads the room detail, so returning to the screen restarts playback from
        // the room's current position. The reload is skipped while a movie change waits for its
        // detail.
        if (!TextUtils.isEmpty(channelId) && !detailPending) {
            loadChannel(channelId);
            // On later resumes the cover blocks a second start log for the same viewing.
            if (hasResumed) {
                if (liveStateCover != null) {
                    liveStateCover.setIntercetStartLog(true);
                }
            }
        }
        hasResumed = true;
        /* 请求欢迎语 */
        requestWelcomeMessage();
    }

    @Override
    protected void onPause() {
        PkLog.d(TAG, "onPause");
        super.onPause();

        // Closes the shared project-screen popup so it does not stay open over another screen.
        if (BaseProjectScreenActivity.projectScreenActionPopupWindow != null) {
            if (BaseProjectScreenActivity.projectScreenActionPopupWindow.isShowing()) {
                BaseProjectScreenActivity.projectScreenActionPopupWindow.dismiss();
            }
        }
        // The finishing branch releases the player and the loggers. Otherwise the activity is only
        // going to the background, and the player is paused.
        if (isFinishing()) {
            // A small window opened on leaving keeps the player.
            if (null != player && !BelrafenPipWindow.INSTANCE.isRunning()) {
                player.releasePointer();
            }
            if (liveStateCover != null) {
                liveStateCover.onDestroy();
            }
            // The first argument is 0 for a normal exit and -1 while a movie change is in
            // progress.
            PlayerActionLoggerNewPlayer.getInstance().onBack(!isChangingMovie ? 0 : -1, 0, player.getCurrentPosition(), player.getDuration());
            releasePlayers();
        } else {
            PlayerActionLoggerNewPlayer.isInBackGround = true;
            if (player != null) {
                player.pause();
            }
        }
        // Closes any open share dialog in both cases.
        UMShareUtils.closeDialog();
    }

    @Override
    protected void showCheckAppVersionProgressDialog() {
        super.showCheckAppVersionProgressDialog();
        // The version-check progress dialog is also shown as this activity's own progress dialog.
        showProgressDialog(this);
    }

    @Override
    protected void dismissCheckAppVersionProgressDialog() {
        super.dismissCheckAppVersionProgressDialog();
        dismissProgressDialog();
    }


    /* --------- PresenterView publishes or consumes Message callback ----------------*/

    @Override
    public void getRecommendBulletSuccess(@NotNull RecommendBulletResult result) {

    }

    private boolean isFirstDetailLoad = true;

    /**
     * 视频详情请求成功
     *
     * @param callback 视频详情列表
     */
    @Override
    public void getDetailSuccess(@NotNull SearchCallback<PrivateChannelEntity> callback) {
        // Every detail response, even a failed one, resets the background time and starts record
        // listening on the player.
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("getDetailSuccess");
        PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(0);
        PlayRecordManagerNewPlayer.getInstance().startListenPlayRecord(player);
        // Clears the flag set by onActivityResult or changeTelteleplay, so later resumes can
        // reload the channel again.
        detailPending = false;
        if (!callback.isSuccessful()) {
            if (liveStateCover != null) {
                liveStateCover.setErrorStatus();
            }
            return;
        }

        PrivateChannelContent content = callback.t.getContent();
        // A response without content returns without changing the cover or the player.
        if (content == null) return;
        // Owner data is read only from the first detail response. After that, ownerId and isOwner
        // stay fixed until a new intent reopens the room, even though later responses also carry
        // an owner.
        if (isFirstDetailLoad) {
            isFirstDetailLoad = false;
            applyChannelOwner(content);
        }
        ChannelOwner channelOwner = content.getChannel_owner();
        channelType = content.getChannel_type();
        // channelType is set to "" instead of null because updateTitleIcon calls equals on it.
        if (channelType == null) channelType = "";
        updateTitleIcon();
        // The owner name goes into both the idle title and the playing title; a missing owner
        // gives an empty name.
        String ownerName = channelOwner != null ? channelOwner.getUser_name() : "";
        playStatus = content.getPlay_status();
        OnlinePlayDetail onlinePlayDetail = content.getOnline_play_detail();
        // With no play detail the room counts as idle: the player pauses, the title uses the idle
        // text and the cover shows its error state.
        if (null == onlinePlayDetail) {
            player.pause();
            isPlayCompleted = true;
            setTitleText(getString(R.string.act_private_live_title_idle_text, ownerName));
            liveStateCover.setErrorStatus();
            return;
        }
        String liveName = onlinePlayDetail.getLive_name();
        if (!TextUtils.isEmpty(liveName)) {
            if (isOwner) {
                int type = onlinePlayDetail.getMovie_type();
                // Only for the owner: a movie_type of 1 marks play as completed, and in that case
                // any seasons page is taken away.
                isPlayCompleted = type == 1;
                if (!isPlayCompleted && onlinePlayDetail.getMovie_season_list() != null) {
                    seasonList = onlinePlayDetail.getMovie_season_list();
                    int showSeason = onlinePlayDetail.getMovie_season_is_show();
                    String seasonId = content.getOnline_play_detail().getSeason_id();
                    // Finds the position of the season whose movie_id equals the detail's
                    // season_id. If none matches, seasonIndex keeps its previous value.
                    for (int index = 0; index < seasonList.size(); index++) {
                        if (seasonList.get(index).getMovie_id().equals(seasonId)) {
                            seasonIndex = index;
                            break;
                        }
                    }
                    // The seasons fragment is built once and then updated with a copy of each new
                    // list.
                    if (seasonFragment == null) {
                        seasonFragment = SeriesFragment.newInstance(showSeason, new ArrayList<>(seasonList));
                    } else {
                        seasonFragment.sendValue(showSeason, new ArrayList<>(seasonList));
                    }
                    seasonFragment.setMovieId(String.valueOf(liveId));

                    // The seasons page is appended once, as title and fragment at index 2. Later
                    // responses only update its movie id.
                    if (!fragments.contains(seasonFragment)) {
                        tabTitles.add("剧集");
                        fragments.add(seasonFragment);
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        seasonFragment.setMovieId(String.valueOf(liveId));
                    }
                } else {
                    if (seasonFragment != null) {
                        int index = fragments.indexOf(seasonFragment);
                        if (index >= 0) {
                            // Tab 0 is selected before the page is removed so the pager is not
                            // left on a position that is about to disappear.
                            tabLayout.setCurrentItem(0);
                            fragments.remove(index);
                            tabTitles.remove(index);
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }


            // liveId changes here, after the owner branch above has already passed the previous
            // value to the seasons fragment.
            liveId = onlinePlayDetail.getLive_id();
            setTitleText(getString(R.string.act_private_live_title_playing_text, ownerName, liveName));
            liveStateCover.setLiveName(liveName);
            liveStateCover.setLiveId(String.valueOf(liveId));
            liveStateCover.hideStagePhoto();
            liveStateCover.showOnlyLoadingDialog();
            PlayRecordManagerNewPlayer.getInstance().setLiveId(String.valueOf(liveId));
            // Repeated because the earlier setMovieId calls in the owner branch run before liveId
            // takes this response's value.
            if (seasonFragment != null) {
                seasonFragment.setMovieId(String.valueOf(liveId));
            }
            List<LivePlayUrlEntity.ContentBean.MediaUrlListBean> urlLists = onlinePlayDetail.getMedia_url_list();
            String defaultUrl = "";
            // The first URL is the fallback, and the first entry with default_rate 1 replaces it;
            // rates [0, 1, 1] pick the second URL. A null or empty list leaves the URL empty.
            if (null != urlLists && urlLists.size() > 0) {
                defaultUrl = urlLists.get(0).getMedia_url();
                for (int i = 0; i < urlLists.size(); i++) {
                    if (urlLists.get(i).getDefault_rate() == 1) {
                        defaultUrl = urlLists.get(i).getMedia_url();
                        break;
                    }
                }
            }
            startDuration = onlinePlayDetail.getStart_position();
            // An empty URL switches the record manager to sample mode and shows the error state
            // instead of playing.
            if (!TextUtils.isEmpty(defaultUrl)) {
                DataSourcePhone dataSourceM = new DataSourcePhone();
                dataSourceM.setSid(channelId);
                dataSourceM.setData(defaultUrl);
                dataSourceM.setDefaultPlayUrl(defaultUrl);
                dataSourceM.setStartPos(startDuration);
                PlayRecordManagerNewPlayer.getInstance().setSampleMode(false, "pritive live");
                // When the room is paused (playStatus false) the stage photo is shown over the
                // video; otherwise any error view is hidden and loading is shown.
                if (!playStatus) {
                    liveStateCover.showDefaultStagePhoto(onlinePlayDetail.getMovie_horizontal_img());
                } else {
                    liveStateCover.hideErrorStatus();
                    liveStateCover.showOnlyLoadingDialog();
                }
                // The data source carries the room id, the chosen URL and the start position.
                player.play(dataSourceM, 3);
            } else {
                PlayRecordManagerNewPlayer.getInstance().setSampleMode(true, "pritive live error");
                liveStateCover.setErrorStatus();
            }
        } else {
            // An empty live name is treated like a missing play detail: pause, idle title and
            // error state.
            player.pause();
            isPlayCompleted = true;
            setTitleText(getString(R.string.act_private_live_title_idle_text, ownerName));
            liveStateCover.setErrorStatus();
        }
    }

    /**
     * 记录房主信息，并判断当前用户是否为房主
     *
     * @param content 直播间详情
     */
    private void applyChannelOwner(PrivateChannelContent content) {
        // Without an owner in the response, ownerId and isOwner stay as they were.
        ChannelOwner channelOwner = content.getChannel_owner();
        if (null != channelOwner) {
            ownerId = channelOwner.getUser_id();
            int currentUserId = UserInfoGlobal.getInstance().getUserId();

            if (chatFragment != null) {
                // The chat and viewers lists both receive the owner id so they can mark the owner.
                chatFragment.setupOwnerId(ownerId);
            }

            // Fetches the owner's profile. getOtherUserSuccess handles a response whose obj is not
            // a ViewerInfo by filling the owner avatar, ring, widget and follow button.
            mPresenter.getOtherUserInfo(ownerId);

            // Compares strings, so the owner id must match the numeric user id written as text;
            // "1234" matches user 1234.
            isOwner = TextUtils.equals(ownerId, String.valueOf(currentUserId));
            if (viewersFragment != null)
                viewersFragment.updateRoomOwner(ownerId);

            // The cover runs in mode 2 for the owner and mode 3 for a viewer.
            liveStateCover.setLiveMode(isOwner ? 2 : 3);
            ownerGender = channelOwner.getUser_gender();
            // The player helper belongs to the owner, so only the owner loads its state.
            if (isOwner) {
                getHelperStatus(false, null);
            }
        }
    }


    /**
     * 点击事件
     *
     * @param v
     */

    @Override
    public void onClick(View v) {
        // Every branch picks its action by view id; the back button closes through finish(), so
        // the small-window and exit-room rules apply.
        if (v.getId() == R.id.left_button) {
            VCLogGlobal.getInstance().setActionLog("FY1");
            finish();
        } else if (v.getId() == R.id.img_right) {
            VCLogGlobal.getInstance().setActionLog("FY2");
            // The option window is built once, and its click handler is registered only at that
            // time.
            if (optionWindow == null) {
                optionWindow = new PvtLiveOptionPopupWindow(PrivateLiveActivity.this);
                optionWindow.setOnClickOptionsListener(type -> {
                    switch (type) {
                        case 1: //邀请
                            VCLogGlobal.getInstance().setActionLog("FY3");
                            showInviteDialog();
                            break;

                        case 2: //切换公开状态
                            // The requested state is the opposite of what the window shows now;
                            // the window itself is updated only in setRoomTypeSuccess.
                            boolean newWillBePublic = !optionWindow.isTypeOfPublic();
                            if (newWillBePublic) {
                                VCLogGlobal.getInstance().setActionLog("FY5");
                            } else {
                                VCLogGlobal.getInstance().setActionLog("FY4");
                            }
                            // The presenter's reply comes back in setRoomTypeSuccess, with the
                            // requested state as obj.
                            mPresenter.switchOpenStatus(channelId, newWillBePublic);
                            break;

                        case 3: //投诉
                            VCLogGlobal.getInstance().setActionLog("FY6");
                            Intent intent = new Intent(this, ReportPvtLiveActivity.class);
                            intent.putExtra("channel_id", channelId);
                            startActivity(intent);
                            break;
                        case 4: //换片
                            // Ends the current viewing log before the movie picker opens; the
                            // picked movie returns through onActivityResult with code 999.
                            PlayerActionLoggerNewPlayer.getInstance().countDownMqttEnd(player.getCurrentPosition(), player.getDuration());
                            VCLogGlobal.getInstance().setActionLog("FY16");
                            PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, player.getCurrentPosition(), player.getDuration());
                            startActivityForResult(new Intent(this, ChoiceMovieNewActivity.class).putExtra("PRIVATE_LIVE_FLAG", true), 999);
                            break;
                        case 5: //退出或解散
                            // The owner must confirm dissolving the room, while a viewer simply
                            // leaves through finish().
                            if (isOwner) {
                                VCLogGlobal.getInstance().setActionLog("FY12");
                                showDissolveDialog();
                            } else {
                                VCLogGlobal.getInstance().setActionLog("FY11");
                                finish();
                            }
                            break;
                    }
                    return Unit.INSTANCE;
                });
            }
            // The window is told whether the user is the owner and whether the room is public, and
            // it anchors to the video view.
            optionWindow.show(isOwner, TextUtils.equals(channelType, "PUBLIC_CREATE_BY_USER"), rl_video_view);
        } else if (v.getId() == R.id.act_pvt_live_tv_followed) {
            // The button switches at once, before the request; the presenter's result is not used
            // to undo it.
            isFollowed = !isFollowed;
            updateFollowButton();
            if (isFollowed) {
                VCLogGlobal.getInstance().setActionLog("FY40");
            }
            // Status 1 follows and 2 unfollows, the same codes used from the user info dialog.
            int status = isFollowed ? 1 : 2;
            mPresenter.followOwner(status, ownerId);
        } else if (v.getId() == R.id.item_live_chat_welcome_tv_action) { //欢迎消息操作点击事件
            // Allows at most one greeting per 2000 ms; a second tap 1500 ms after the first is
            // ignored.
            if (System.currentTimeMillis() - lastWelcomeClickTime > 2000) {
                lastWelcomeClickTime = System.currentTimeMillis();
                VCLogGlobal.getInstance().setActionLog("FYT3");
                messageHandler.sendEmptyMessage(MSG_SAY_HELLO);
                // Sends welcomeGreeting as the greeting text through the say-hello request.
                sayHello(welcomeGreeting);
            }

        } else if (v.getId() == R.id.act_pvt_live_iv_room_ownerlayout) {
            // ownerId stays empty until the first detail response names an owner, so the avatar
            // does nothing before that.
            if (TextUtils.isEmpty(ownerId)) {
                return;
            }
            if (NetworkUtil.isConnectNetwork(this)) {
                VCLogGlobal.getInstance().setActionLog("FYT8");
                Intent intent = new Intent(this, OtherHomepageActivity.class);
                // The owner id string is turned into an int for the homepage extra.
                intent.putExtra("COMMENT_USER_ID", Integer.parseInt(ownerId));
                startActivity(intent);
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
            }

        }
    }

    private long lastWelcomeClickTime = 0;

    /**
     * 更新关注按钮
     */
    private void updateFollowButton() {
        // The label and colour show the current follow state: grey when following and red when
        // not.
        mActPvtLiveTvFollowed.setText(isFollowed ? "已关注" : "+关注");
        int textColor = ContextCompat.getColor(this, isFollowed ? R.color.color_9f9f9f : R.color.color_f42c2c);
        mActPvtLiveTvFollowed.setTextColor(textColor);
    }

    /* ---------------- 直播间状态相关 -----------------*/
    /**
     * 切换剧集
     *
     * @param position 第几个剧集
     */
    @Override
    void changeTelteleplay(int position, MovieSeriesListEntity.ContentBean.MovieSeriousListBean bean) {
        // Ends the current viewing log before the episode changes.
        PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, player.getCurrentPosition(), player.getDuration());
        stopPlayRecording();
        // Stops onResume from reloading while the change request is pending; getDetailSuccess
        // clears it.
        detailPending = true;
        // Shares its path with the automatic next-episode case, which sends changeChannelMovie
        // with type "1".
        getNextSeasonInfoSuccess(position, bean);
    }

    @Override
    public void getOnlineUserListSuccess(@NotNull SearchCallback<ViewerEntity> callback) {
        if (!callback.isSuccessful()) {
            return;
        }
        // A missing content or total gives "", which updateViewerCount shows as the bare viewers
        // title.
        String viewers = callback.t.getContent() == null ? "" : callback.t.getContent().getTotal_parse();
        if (viewers == null) {
            viewers = "";
        }
        updateViewerCount(viewers);
    }

    /**
     * 加载频道直播间的播放地址
     */
    private void loadChannel(String id) {
        PkLog.d("nihao", "---getChannelPlayInfo---");
        if (id != null && !id.equals("")) {
            // A null or empty id leaves everything unchanged and sends no request.
            this.channelId = id;

            mPresenter.setChannelId(this.channelId);
            // The presenter's observer is registered on each load, and finish() unregisters it.
            mPresenter.registerObserver();
            if (chatFragment != null)
                chatFragment.setChannelId(id);
            // The reply arrives in getDetailSuccess.
            mPresenter.getPrivateChannelDetail(this.channelId);
        }
    }

    /* -----------------  生命周期，销毁相关 -----------------*/
    @Override
    public void finish() {
        // Leaving a user-created hall with the small-window setting on goes on in the small window,
        // still in the room (its close button leaves it); finishDontOpenPip leaves without it.
        PipPrivateLiveParams pipParams = new PipPrivateLiveParams();
        // The small window is told whether the user owns the room and whether the video was
        // playing.
        pipParams.setRoomOwner(isOwner);
        pipParams.setPlaying(player != null && player.isPlaying());
        // openPipWindow is called only when every earlier condition holds, so it never opens for
        // official rooms, when it is switched off in settings, or after finishDontOpenPip.
        boolean toPip = !isDontOpenPip && isShowPip() && PrivateLiveSettingStateFunction.Companion.isOpenPip()
                && BelrafenPipWindow.INSTANCE.openPipWindow(this, pipParams);
        if (mPresenter != null) {
            mPresenter.unRegisterObserver();
            // Only a viewer who is not moving to the small window leaves the room here; an owner
            // never leaves through finish().
            if (!isOwner && !toPip)
                mPresenter.exitRoom(channelId);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Clean-up mirrors onCreate: EventBus, the app-state observer and the record manager are
        // released here.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("onDestroy");
        PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(0);
        PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
        AppStateTrackerMessageNotification.getInstance().deleteObserver(this);
        // Drops any queued bullet, welcome or emoji messages so the handler does not touch views
        // after destroy.
        messageHandler.removeCallbacksAndMessages(null);
        // Closes any room dialog that DialogUtils is still showing for this activity.
        DialogUtils.getInstance(this).dismiss();
    }

    /**
     * 应用前后台切换的回调，true 表示回到前台
     *
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {

        // arg is a Boolean: true when the app returns to the foreground and false when it goes to
        // the background.
        if (arg == null) {
            return;
        }

        boolean isBack = (Boolean) arg;
        if (isBack) {
            long endTime = System.currentTimeMillis();
            // Adds the length of each background trip; leaving at 1000 ms and coming back at 4000
            // ms adds 3000 ms.
            backgroundTime = backgroundTime + (endTime - startBackgroundTime);
            PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(backgroundTime);
            // Record listening starts again with the updated background total.
            PlayRecordManagerNewPlayer.getInstance().startListenPlayRecord(player);

        } else {
            // Going to the background notes the time, ends the current logging countdown and stops
            // record listening.
            startBackgroundTime = System.currentTimeMillis();

            PlayerActionLoggerNewPlayer.getInstance().countDownMqttEnd(player.getCurrentPosition(), player.getDuration());
            PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();

        }
    }

    /**
     * 收到刷新播放地址的消息时，重新加载当前直播间
     */
    @Override
    public void updatePlayUrl(@NotNull RestartUrl restartUrl) {
        // Restart notices for other rooms are ignored.
        if (restartUrl.getChannel_id().equals(channelId)) {//当前直播间
            loadChannel(channelId);
        }
    }

    @Override
    public void getNextMovieInfoFailed() {
        // Only the owner sees the completed view when no next movie can be found.
        if (isOwner) {
            isPlayCompleted = true;
            liveStateCover.showOwnerCompletedView(isPlayCompleted);
        }
    }

    @Override
    public void movieChanged() {
        // Only viewers follow the owner's movie change, and only while the app is resumed.
        if (!isOwner) {
            if (!PumpkinApplication.appIsOnResume) return;
            // When a change is already in progress the recording was stopped earlier, so it is not
            // stopped twice.
            if (!isChangingMovie)
                stopPlayRecording();
            isChangingMovie = false;
            // The detail reload starts playback of the new movie through getDetailSuccess.
            mPresenter.getPrivateChannelDetail(channelId);
        }
    }

    @Override
    public void backwardPlay(@Nullable PositionMsg positionMsg) {
        if (!PumpkinApplication.appIsOnResume) {
            return;
        }
        if (!isOwner) {
            // The viewer sees the owner-seek tip even when the message names another room; the
            // seek itself happens only for this room.
            liveStateCover.showSeekTipView(getString(R.string.act_private_live_channel_owner_seek_text));
            if (positionMsg.channel_id.equals(channelId)) {
                // The owner's start position is narrowed from long to int for seekTo.
                player.seekTo((int) positionMsg.start_play_timestamp);
            }
        }

    }


    @Override
    public void forwardPlay(@Nullable PositionMsg positionMsg) {
        if (!PumpkinApplication.appIsOnResume) {
            return;
        }
        if (!isOwner) {
            // Handled the same way as backwardPlay: viewers get the tip and jump to the owner's
            // position.
            liveStateCover.showSeekTipView(getString(R.string.act_private_live_channel_owner_seek_text));
            if (positionMsg.channel_id.equals(channelId)) {
                player.seekTo((int) positionMsg.start_play_timestamp);
            }
        }
    }

    @Override
    public void resumePlay() {
        if (!PumpkinApplication.appIsOnResume) {
            return;
        }
        if (!isOwner) {
            // Resuming removes the stage photo that getDetailSuccess shows for a paused room.
            liveStateCover.hideStagePhoto();
            if (!playStatus) {
                // Marks the room as playing so the next detail load shows loading instead of the
                // stage photo.
                playStatus = true;
            }
            player.resume();
        }
    }

    @Override
    public void pausePlay() {
        if (!PumpkinApplication.appIsOnResume) {
            return;
        }
        if (!isOwner) {
            // Viewers pause with the owner and see the pause view; the owner's own player is left
            // alone.
            player.pause();
            liveStateCover.showOrHidePauseView(true);
        }
    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void netChange(boolean isAvailable) {
        // Reacts only to lost connectivity while the player reports state 3: the player pauses, a
        // toast appears and the error state is shown.
        if (!isAvailable && player.getState() == 3) {
            player.pause();
            ToastUtil.showToast(R.string.your_net_is_no_good);
            liveStateCover.setErrorStatus();
        }
    }


    @Override
    protected boolean openListener() {
        return true;
    }


    @Override
    public void roomIsDissolvedByOwner(@NotNull String message) {
        if (liveStateCover != null) {
            // Leaves full screen first so the dissolved-room dialog appears in portrait.
            if (liveStateCover.isFullScreen) {
                exitFullScreen();
            }
        }
        // Viewing records stop before the player does.
        stopPlayRecording();
        player.stop();
        // RoomDissolvedDialogListener receives the dialog and this activity and decides what the
        // buttons do.
        DialogUtils dialogUtils = DialogUtils.getInstance(this).init(2);
        dialogUtils.setOnclickListener(new RoomDissolvedDialogListener(this, dialogUtils));
        String title = getString(R.string.common_dialog_title_tips_text);
        String ok = getString(R.string.ok);
        // Both buttons carry the same OK label, and the server's message is shown as the body.
        dialogUtils.show(title, message, ok, ok);
    }

    @Override
    public void reportedByOther() {
        // The stream stops, and ReportedDialogListener handles the dialog that explains the room
        // was reported.
        player.stop();
        DialogUtils dialogUtils = DialogUtils.getInstance(this).init(2);
        dialogUtils.setOnclickListener(new ReportedDialogListener(this, dialogUtils));
        dialogUtils.show(R.string.common_dialog_title_tips_text
                , R.string.dialog_pvt_room_is_violations_tips
                , R.string.ok
                , R.string.ok);
    }

    @Override
    public void userRemovedByOwner() {
        // A viewer removed by the owner stops recording and playback before
        // UserRemovedDialogListener takes over.
        stopPlayRecording();
        player.stop();
        DialogUtils dialogUtils = DialogUtils.getInstance(this).init(2);
        dialogUtils.setOnclickListener(new UserRemovedDialogListener(this, dialogUtils));
        dialogUtils.show(R.string.common_dialog_title_tips_text
                , R.string.dialog_pvt_user_is_removed_tips
                , R.string.ok
                , R.string.ok);
    }

    /**
     * Ends the logging countdown, resets the background total and stops record listening.
     * movieChanged, changeTelteleplay and the room-ending events call it.
     */
    private void stopPlayRecording() {
        PlayerActionLoggerNewPlayer.getInstance().countDownMqttEnd(player.getCurrentPosition(), player.getDuration());
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("updateMqtt");
        PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(0);
        PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
    }

    private void showDissolveDialog() {
        // DissolveRoomDialogListener runs the dissolve request; the presenter's answer arrives in
        // dissolveRoomSuccess.
        DialogUtils dialogUtils = DialogUtils.getInstance(this).init(0);
        dialogUtils.setOnclickListener(new DissolveRoomDialogListener(this, dialogUtils));
        dialogUtils.show(R.string.common_dialog_title_tips_text
                , R.string.dialog_pvt_dissolve_text
                , R.string.dialog_pvt_btn_dissolve_text
                , R.string.cacel);
    }

    private void showInviteDialog() {
        // The invite dialog gets this activity twice, as context and as its second argument.
        PvtInviteDialog dialog = new PvtInviteDialog(this, this);
        dialog.show();
    }

    @Override
    public void nowNetIsWifi() {
        // A network change reloads the room only if the cover is showing its live reminder.
        if (liveStateCover.getTv_remind_live_is_visible()) {
            loadChannel(channelId);
        }
    }

    @Override
    public void nowNetIsMobile() {
        super.nowNetIsMobile();
        // Mobile data also shows a toast before the same reload check as on Wi-Fi.
        ToastUtil.showToast(R.string.play_net_not_wifi, 3000);
        if (liveStateCover.getTv_remind_live_is_visible()) {
            loadChannel(channelId);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so a recreated activity reopens the same room.
        outState.putString("channel_id", channelId);
    }

    /*  ---------- 键盘按键监听 -----------*/
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and always consumed: landscape exits full screen, portrait
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) { // isFullScreen
                // A locked screen in landscape ignores back completely.
                if (liveStateCover.isLockScreen) {
                    return true;
                }
                VCLogGlobal.getInstance().setActionLog("FY58");
                exitFullScreen();
            } else {
                finish();
                VCLogGlobal.getInstance().setActionLog("FY1");
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void setTitleText(String s) {
        // The text is set only when it changes, so repeated detail responses do not restart the
        // marquee.
        if (!topBarTitle.getText().toString().equals(s)) {
            topBarTitle.setText(s);
        }
        // A single line with endless repeats (-1) and focus makes a long title scroll as a
        // marquee.
        topBarTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        topBarTitle.setHorizontallyScrolling(true);
        topBarTitle.setMarqueeRepeatLimit(-1);
        topBarTitle.setSingleLine();
        topBarTitle.setFocusableInTouchMode(true);
        topBarTitle.requestFocus();
    }


    private void requestWelcomeMessage() {
        // The reply arrives in WelcomeCallback with this activity attached.
        RequestManager.add_welcome(channelId, new WelcomeCallback(this));
    }

    /**
     * Set from each detail response and set to true again by resumePlay.
     */
    boolean playStatus;//为true表示正在播放，false表示暂停播放

    /**
     * Queue of welcome messages, filled only in landscape and returned by getWelcomeMsg().
     */
    List<WelcomeMsg> welcomeMsgList = new ArrayList<WelcomeMsg>();
    /**
     * Greeting text that sayHello sends when the welcome action is tapped.
     */
    String welcomeGreeting;

    @Override
    public List<WelcomeMsg> getWelcomeMsg() {
        // Returns the live queue itself, so callers see and change the same list.
        return welcomeMsgList;
    }

    @Override
    public void getWelcomeMsg(@NotNull WelcomeResultBean welcomeResultBean) {
        // Empty or partial results are dropped.
        if (welcomeResultBean == null || welcomeResultBean.getContent() == null
                || welcomeResultBean.getContent().getDetail() == null || welcomeResultBean.getContent().getDetail().size() == 0) {
            return;
        }
        // In portrait only the first message is shown, with no animation, and nothing is queued.
        if (isPortrait) {
            WelcomeMsg welcomeMsg = welcomeResultBean.getContent().getDetail().get(0);
            showWelcomeMessage(false, welcomeMsg);

        } else {
            // In landscape the first message is shown only when the queue is empty; the whole
            // batch is then appended, including the one just shown.
            if (welcomeMsgList.size() == 0) {
                WelcomeMsg welcomeMsg = welcomeResultBean.getContent().getDetail().get(0);
                showWelcomeMessage(shouldAnimate, welcomeMsg);
            }
            welcomeMsgList.addAll(welcomeResultBean.getContent().getDetail());
            PkLog.e(TAG, "getWelcomeMsg" + welcomeMsgList.size());
        }
    }


    /**
     * 输入消息发送按钮点击事件监听（用于P模式监听）
     */
    @Override
    public void onSendClicked(String content) {
        // Rejects empty text and text longer than 35 characters with a toast; the length is
        // measured before trimming.
        if (!TextUtils.isEmpty(content)) {
            if (content.length() <= 35) {
                if (NetworkUtils.isNetworkConnected(this)) {
                    // Sends the trimmed text and closes the input that was used, but only while a
                    // network is connected.
                    sendLiveMessage(content.trim());
                    dismissInputPopup();
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 3000);
                }
            } else {
                Toast.makeText(this, "弹幕最多35个字~", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this, "弹幕内容不能为空哦~", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSendEmojiClicked(int position) {
        // Passes the emoji position straight to sendEmoji, which ignores positions outside
        // LiveUtils.emojiList.
        sendEmoji(position);
    }

    @Override
    public void onShowEmojiSelector() {
    }

    @Override
    public void onHideEmojiSelector() {
    }

    /**
     * 隐藏输入框
     */
    private void dismissInputPopup() {
        // Portrait input lives in the chat fragment's popup, and landscape input in the bullet
        // dialog.
        if (isPortrait) {
            chatFragment.clearInputText();
            chatFragment.dismissPopWindow();
        } else {
            sendBulletDialog.clearInputText();
            sendBulletDialog.dismiss();
        }
    }

    @Override
    public void showChoiceNewMovie() {
        // Marks play completed and reuses getNextMovieInfoFailed, which shows the completed view
        // only for the owner.
        liveStateCover.hideLoading();
        isPlayCompleted = true;
        getNextMovieInfoFailed();
    }

    @Override
    public void showPlayNextView(@NotNull String playNext) {
        // Stores the next-movie tip and shows the completed view with false.
        nextPlayTip = playNext;
        liveStateCover.hideLoading();
        liveStateCover.showOwnerCompletedView(false);
    }

    @Override
    public void getNextSeasonInfoSuccess(int currentIndex, @NotNull MovieSeriesListEntity.ContentBean.MovieSeriousListBean nextMovieInfo) {
        // Remembers the new episode position, then asks the server to switch to it with type "1".
        seasonIndex = currentIndex;
        String movieId = nextMovieInfo.getMovie_id();
        mPresenter.changeChannelMovie(channelId, movieId, "1");
    }

    @Override
    public void onChatHeaderClicked(BulletDetail.BulletMessage msg) {
        int userId = msg.getUserId();
        // Tapping your own avatar in chat opens your homepage; anyone else's opens a user info
        // dialog through getOtherUserSuccess.
        if (UserInfoGlobal.getInstance().getUserId() == userId) {
            OtherHomepageActivity.jump(PrivateLiveActivity.this, userId);
            VCLogGlobal.getInstance().setActionLog("FY49");
        } else {
            VCLogGlobal.getInstance().setActionLog("FY41");
            mPresenter.getOtherUserInfo(msg);
        }
    }

    @Override
    public void getOtherUserSuccess(@NotNull SearchCallback<SimpleUserEntity> t) {
        // The response object is cast to SimpleUserEntity without a check.
        Object object = t.t;
        SimpleUserEntity.QueryUser queryUser = ((SimpleUserEntity) object).content;
        // A ViewerInfo in obj means the request came from a chat or viewer tap and opens the
        // dialog. Any other obj, such as the owner request from applyChannelOwner, updates the
        // owner avatar.
        if (t.obj instanceof ViewerInfo) {
            // When checkTag returns true for this tag within 600, the dialog is not opened again.
            if (ResumeCheckUtil.checkTag("show user info dialog ", 600)) return;
            ViewerInfo user = (ViewerInfo) t.obj;
            LiveUserInfoDialog userInfoDialog = new LiveUserInfoDialog(this,
                    queryUser,
                    user, ownerId);

            userInfoDialog.setDialogActionListener((viewerInfo, isRemove) -> {
                        if (isRemove) { //移除用户
                            showRemoveUserDialog(viewerInfo);
                            userInfoDialog.dismiss();
                        } else {// 关注|取关
                            // A followed status of 1 becomes an unfollow (2), and anything else
                            // becomes a follow (1); both the dialog and viewerInfo are updated at
                            // once.
                            boolean isFollow = viewerInfo.getFollowed_status() == 1;
                            int status = isFollow ? 2 : 1;
                            if (status == 1) {
                                VCLogGlobal.getInstance().setActionLog("FY47");
                            }
                            mPresenter.followOwner(status, "" + viewerInfo.getUser_id());
                            userInfoDialog.changeUserState(viewerInfo.getUser_id(), status);
                            viewerInfo.setFollowed_status(status);

                        }
                        return Unit.INSTANCE;
                    }
            );
            userInfoDialog.show(isOwner);
        } else {
            String url = queryUser.user_img;

            String imgUrl = GlideUtils.getHandleWHUrl(url, avatarImageSize, avatarImageSize);
            // Only a viewer's follow button reflects the owner's follow status; an owner's is left
            // unchanged.
            if (!isOwner) {
                isFollowed = queryUser.follow_status == 1;
                updateFollowButton();
            }

            GlideUtils.loadCircleImageView(this, imgUrl, mActPvtLiveIvRoomOwner, R.drawable.userphoto_login, R.drawable.userphoto_login);
            // The avatar ring shows only when a gender is known, with one colour for "1" and
            // another for anything else.
            if (!TextUtils.isEmpty(ownerGender)) {
                mActPvtLiveIvRoomCircle.setVisibility(View.VISIBLE);
                // The view's background must be a GradientDrawable for the stroke to be changed.
                GradientDrawable gradientDrawable = (GradientDrawable) mActPvtLiveIvRoomCircle.getBackground();
                if (ownerGender.equals("1")) {
                    gradientDrawable.setStroke(3, Color.parseColor("#7dbeff"));
                } else {
                    gradientDrawable.setStroke(3, Color.parseColor("#ff64a2"));
                }
            } else {
                mActPvtLiveIvRoomCircle.setVisibility(View.INVISIBLE);
            }
            // The widget URL template gets its <width> and <height> placeholders replaced with the
            // base_dimen_90 size in pixels.
            int dressSize = (int) getResources().getDimension(R.dimen.base_dimen_90);
            String dressUrl = t.t.content.widget_url;
            if (!TextUtils.isEmpty(dressUrl)) {
                userIconWidget.setVisibility(View.VISIBLE);
                dressUrl = dressUrl.replace("<width>", "" + dressSize);
                dressUrl = dressUrl.replace("<height>", "" + dressSize);
                Glide.with(this).load(dressUrl).transition(new DrawableTransitionOptions().crossFade()).into(userIconWidget);
            } else {
                userIconWidget.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void getInternalShareSuccess(@NotNull SearchCallback<InternalShareLinkEntity> callback) {
        if (callback.isSuccessful()) {
            // Opens the returned link in the in-app web view; on failure the server's message is
            // shown.
            String link = callback.t.getContent();
            startActivity(new Intent(this, WebViewActivity.class).putExtra("WEB_H5", link));
        } else {
            ToastUtil.showToast(callback.msg, 3000);
        }
    }

    @Override
    public void getInviteKeySuccess(@NotNull SearchCallback<ChannelInviteKeyEntity> callback) {
        if (!callback.isSuccessful()) {
            return;
        }
        // shareChannel is set before the key request and picks the share target. 1 and 2 share to
        // the two WeChat targets, 4 does nothing, and any other value shows the link-copied toast.
        switch (shareChannel) {
            case 1:
                UMShareUtils.shareContent(this, ShareType.Wechat, callback.t.getContent().getKey());
                break;
            case 2:
                UMShareUtils.shareContent(this, ShareType.WxCircle, callback.t.getContent().getKey());
                break;
            case 4:
                break;
            default:
                ToastUtil.showToast(R.string.dialog_pvt_live_share_link_copy_completed, 3000);
                break;
        }
    }

    private void showRemoveUserDialog(ViewerInfo viewerInfo) {
        // RemoveUserDialogListener carries the viewer to remove; the presenter's answer arrives in
        // removeUserSuccess.
        DialogUtils dialogUtils = DialogUtils.getInstance(this).init(0);
        dialogUtils.setOnclickListener(new RemoveUserDialogListener(this, dialogUtils, viewerInfo));
        dialogUtils.show("提示", this.getResources().getString(R.string.dialog_pvt_remove_user_text, viewerInfo.getUser_name()), "取消", "确定");
    }

    private void sayHello(String content) {
        // The callback gets the greeting text along with this activity.
        RequestManager.liveSayHello(channelId, content, new SayHelloCallback(this, content));
    }

    /**
     * Formats counts of 10000 and up in units of 10000, cut (not rounded) to one decimal, with a
     * trailing ".0" removed. For example, 12345 becomes "1.2w", 100000 becomes "10w" and 9999
     * stays "9999".
     */
    public String transToW(int count) {

        if (count < 10000) {
            return String.valueOf(count);
        }
        double d = (double) count;
        // Dividing the double keeps the fraction; 12345 gives "1.2345".
        String tempNum = String.valueOf(d / 10000);//转化成String便于操作
        //保留小数点后一位（直接截断）
        int dian = tempNum.indexOf(".");
        // Keeps one digit after the point when there is one: "1.2345" becomes "1.2".
        if (1 + dian + 1 > tempNum.length()) {
            tempNum = tempNum.substring(0, dian + 1);
        } else {
            tempNum = tempNum.substring(0, dian + 1 + 1);
        }
        //去除整数的小数点尾零（如10.0）
        String judge = tempNum.substring(dian + 1, tempNum.length());
        // "10.0" becomes "10".
        if ("0".equals(judge)) {
            tempNum = tempNum.substring(0, dian);
        }
        tempNum += "w";
        return tempNum;
    }

    public void updateViewerCount(String total) {
        // Zero or empty shows the bare viewers title; otherwise the count follows it after a
        // space.
        if (TextUtils.equals(total, "0") || TextUtils.isEmpty(total)) {
            total = "观众";
        } else {
            total = "观众 " + total;
        }
        // Index 1 is the viewers tab added in initTabs, and the adapter refresh pushes the new
        // title to the tab.
        tabTitles.set(1, total);
        pagerAdapter.notifyDataSetChanged();
    }

    public void sendLiveMessage(String message) {
        // Empty text is rejected with a toast before any body is built.
        if (TextUtils.isEmpty(message)) {
            ToastUtil.showToast(R.string.act_live_send_message_empty, 3000);
            return;
        }
        // The body names the sender, room and current movie, plus playLength as the play offset.
        SendMovieMessageBody body = new SendMovieMessageBody();
        body.setUser_id(PumpkinManager.getInstance().getUserId());
        body.setChannel_id(channelId);
        body.setContent(message);
        body.setMovie_id(String.valueOf(liveId));
        body.setPlay_length(String.valueOf(playLength));
        // The reply arrives in SendMessageCallback.
        RequestManager.sendMovieMessage(body, new SendMessageCallback(this));
    }

    @Override
    public void getEmojiMsg(@NotNull EmojiResultBean emojiResultBean) {
        if (emojiResultBean != null && emojiResultBean.getContent() != null
                && emojiResultBean.getContent().getDetail() != null && emojiResultBean.getContent().getDetail().size() != 0) {
            // The first emoji of a batch is shown only when the list is empty; in portrait it is
            // never animated.
            if (emojiMessageList.size() == 0) {
                showEmojiMessage(isPortrait ? false : (shouldAnimate), emojiResultBean.getContent().getDetail().get(0));
            }
            // Keeps at most maxEmojiCount entries by dropping the oldest first. A list of 8 plus 5
            // new gives 13, so 3 are removed, 5 are left, and 10 remain after the append.
            int count = emojiMessageList.size() + emojiResultBean.getContent().getDetail().size();
            if (count > maxEmojiCount) {
                // 超出上限时移除最早的消息
                for (int i = 0; i < (count - maxEmojiCount) && !emojiMessageList.isEmpty(); i++) {
                    emojiMessageList.remove(0);
                }
                emojiMessageList.addAll(emojiResultBean.getContent().getDetail());
                // After a trim the handler is told to redraw the emoji view from the shortened
                // list.
                messageHandler.sendEmptyMessage(MSG_REFRESH_EMOJI);
            } else {
                emojiMessageList.addAll(emojiResultBean.getContent().getDetail());
            }
            PkLog.e(TAG, "getEmojiMsg" + emojiMessageList.size());
        }
    }

    @Override
    public void receiverBulletMessage(@NotNull BulletDetail bulletDetail) {
        List<BulletDetail.BulletMessage> messageList = bulletDetail.getDetail();
        // The list is handed to messageHandler, which runs on the main looper, so bullet views are
        // updated on the UI thread.
        Message msgMessage = Message.obtain(messageHandler, MSG_BULLET,
                messageList);
        messageHandler.sendMessage(msgMessage);
    }

    @Override
    public void receiveUserWarnInfoMsg(@NotNull UserWarnInfo userWarnInfo) {
        // Warnings for other users are ignored.
        if (currentUserId == userWarnInfo.user_id) {
            Message message = messageHandler.obtainMessage(MSG_USER_WARN);
            message.obj = userWarnInfo;
            messageHandler.sendMessage(message);
        }
    }

    private void updateTitleIcon() {
        // The private icon appears only for "PRIVATE_CREATE_BY_USER"; channelType must be non-null
        // here, and callers make sure of it.
        boolean isPrivate = channelType.equals("PRIVATE_CREATE_BY_USER");
        if (isPrivate) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_pvt_live_title_private);
            // A drawable passed to setCompoundDrawables needs bounds, so its minimum size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            topBarTitle.setCompoundDrawables(null, null, drawable, null);
        } else {
            topBarTitle.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * Created with the activity and bound to the main looper; onDestroy clears its queue.
     */
    final Handler messageHandler = new PrivateLiveMessageHandler(this, Looper.getMainLooper());

    @Override
    public List<EmojiMsg> getEmojiMsg() {
        return emojiMessageList;
    }

    /**
     * Whether landscape welcome and emoji messages are animated over the video; portrait never
     * animates.
     */
    boolean shouldAnimate = true;


    private void sendEmoji(int index) {
        // Positions outside LiveUtils.emojiList, or a null list, send nothing.
        if (LiveUtils.emojiList != null && index < LiveUtils.emojiList.size()) {
            SendMovieMessageBody body = new SendMovieMessageBody();
            body.setUser_id(PumpkinManager.getInstance().getUserId());
            body.setChannel_id(channelId);
            // The emoji is sent as a quick bullet with its image, type and description;
            // SendEmojiCallback handles the reply.
            body.setType("LIVE_BROADCAST_QUICK_BULLET_CHAT");
            body.setContent_url(LiveUtils.emojiList.get(index).emoji_img);
            body.setEmoji_type(LiveUtils.emojiList.get(index).emoji_type);
            body.setMovie_id(String.valueOf(liveId));
            body.setPlay_length(String.valueOf(playLength));
            body.setContent(LiveUtils.emojiList.get(index).emoji_desc);
            RequestManager.sendMovieMessage(body, new SendEmojiCallback(this));
        }

    }

    /**
     * emoji表情
     *
     * @param shouldAnimate
     */
    private void showEmojiMessage(boolean shouldAnimate, EmojiMsg emojiMsg) {
        // Only the animated path goes through the handler; the chat list always gets the message
        // and is told to animate when the overlay does not.
        if (shouldAnimate) {
            Message message = new Message();
            message.what = MSG_EMOJI;
            Bundle bundle = new Bundle();
            bundle.putString("name", emojiMsg.name);
            bundle.putString("content", emojiMsg.content);
            bundle.putString("contentUrl", emojiMsg.contentUrl);
            bundle.putString("headPortrait", emojiMsg.headPortrait);
            message.setData(bundle);
            // Replaces any emoji animation still waiting in the queue.
            messageHandler.removeMessages(MSG_EMOJI);
            messageHandler.sendMessage(message);
        }
        if (chatFragment != null) {
            chatFragment.showEmojiMsg(!shouldAnimate, emojiMsg);
        }
    }

    /**
     * 欢迎信息
     *
     * @param shouldAnimate
     */
    private void showWelcomeMessage(boolean shouldAnimate, WelcomeMsg welcomeMsg) {
        // Animation goes through the handler with the message fields in a Bundle, and the chat
        // list always shows the message.
        if (shouldAnimate) {
            Message message = new Message();
            message.what = MSG_WELCOME;
            Bundle bundle = new Bundle();
            bundle.putString("startContent", welcomeMsg.startContent);
            bundle.putString("nickname", welcomeMsg.nickname);
            bundle.putString("endContent", welcomeMsg.endContent);
            bundle.putString("nicknameColor", welcomeMsg.nicknameColor);
            bundle.putString("welcomeUserId", welcomeMsg.userId);
            message.setData(bundle);
            // Replaces any pending welcome animation so only the newest is shown.
            messageHandler.removeMessages(MSG_WELCOME);
            messageHandler.sendMessage(message);
        }
        if (chatFragment != null) {
            chatFragment.showWelcomeMsg(welcomeMsg);
        }
    }

    /**
     * Package-level static entries that forward to private methods, so helper classes in this
     * package can reach them with an activity instance.
     */
    static void access$11300(PrivateLiveActivity activity, boolean shouldAnimate, WelcomeMsg welcomeMsg) {
        activity.showWelcomeMessage(shouldAnimate, welcomeMsg);
    }

    static void access$12600(PrivateLiveActivity activity, boolean shouldAnimate, EmojiMsg emojiMsg) {
        activity.showEmojiMessage(shouldAnimate, emojiMsg);
    }

    static void access$13000(PrivateLiveActivity activity, boolean isFullScreen) {
        activity.showBulletDialog(isFullScreen);
    }

    /**
     * Forwards to logTabClick for the page change listener, which passes false for swipes.
     */
    static void access$14000(PrivateLiveActivity activity, TabLayout.Tab tab, boolean isClick) {
        activity.logTabClick(tab, isClick);
    }

    /**
     * 记录Tab的点击或切换日志
     */
    private void logTabClick(TabLayout.Tab tab, boolean isClick) {
        int position = tab.getPosition();
        Fragment fragment = fragments.get(position);
        // Chooses the log code from the fragment type at the tab's position and from whether it
        // was a click or a swipe. Any other fragment, such as the seasons page, gets the last
        // pair; clicking the viewers tab logs "FY31".
        String action = fragment instanceof LiveChatFragment ? isClick ? "FY30" : "FY33"
                : fragment instanceof ViewersListFragment ? isClick ? "FY31" : "FY34" : isClick ? "FY32" : "FY38";
        VCLogGlobal.getInstance().setActionLog(action);
    }

    @Override
    public void setRoomTypeSuccess(@NotNull SearchCallback<SendMovieMessageEntity> t) {
        // obj holds the public state sent by switchOpenStatus; the window, channelType and title
        // icon are updated to match.
        if (t.isSuccessful()) {
            Object obj = t.obj;
            if (obj instanceof Boolean) {
                boolean isPublic = (boolean) obj;
                optionWindow.setTypeOfPublic(isPublic);
                channelType = isPublic ? "PUBLIC_CREATE_BY_USER" : "PRIVATE_CREATE_BY_USER";
                updateTitleIcon();

            }
        }
    }

    @Override
    public void exitRoomSuccess(@NotNull SearchCallback<SendMovieMessageEntity> callback) {

    }

    @Override
    public void removeUserSuccess(@NotNull SearchCallback<SendMovieMessageEntity> callback) {

    }

    @Override
    public void loadChannelListSuccess(@NotNull ChannelOnlineListEntity entity) {

    }

    @Override
    public void getLiveProductFailed(@NotNull String message) {

    }

    @Override
    public void getLiveProductsSuccess(@NotNull MovieProductResult result) {

    }

    @Override
    public void dissolveRoomSuccess(@NotNull SearchCallback<SendMovieMessageEntity> callback) {
        // Stops room events before the screen closes.
        mPresenter.unRegisterObserver();
        // Adds this room to the sticky set of dissolved ids so screens that read it later can
        // leave it out.
        InvalidChannelIds invalidChannelIds = EventBus.getDefault().getStickyEvent(InvalidChannelIds.class);
        if (invalidChannelIds == null) {
            invalidChannelIds = new InvalidChannelIds();
        }
        invalidChannelIds.ids.add(channelId);
        EventBus.getDefault().postSticky(invalidChannelIds);
        // Ends the viewing log and releases the loggers before closing.
        PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, player.getCurrentPosition(), player.getDuration());
        releasePlayers();
        // Closes without a small window; as owner, finish() also skips exitRoom.
        finishDontOpenPip();
    }

    private void releasePlayers() {
        PkLog.d(TAG, "close ...");
        // Releases the video info and action logger singletons; the player is handled separately
        // in onPause.
        VideoInfoManager.getInstance().release();
        PlayerActionLoggerNewPlayer.getInstance().release();
    }


    private void showBulletDialog(boolean isFullScreen) {

        // The cover's bottom input bar is hidden while the dialog is open.
        liveStateCover.getLive_bottom_control_layout().setVisibility(View.GONE);
        if (null == sendBulletDialog) {
            sendBulletDialog = new SendBulletMessageDialog(this, this, true);
            // The dialog is built once. On dismiss, the unsent text is copied back into the bottom
            // bar and the bar is shown again.
            sendBulletDialog.setOnDismissListener(() -> {
                String content = sendBulletDialog.getCurrentText();
                if (null != content) {
                    liveStateCover.getLive_bottom_control_layout().setText(content);
                }
                liveStateCover.getLive_bottom_control_layout().setVisibility(View.VISIBLE);
            });
        }

        // Shown anchored to the video view in full-screen or normal form.
        sendBulletDialog.show(rl_video_view, isFullScreen);

    }

    @Override
    public void showOrHideImageInvite(boolean isShow) {
    }

    @Override
    public void showChannelButton() {
        // Allows the cover's bottom bar to show the channel list button.
        liveStateCover.getLive_bottom_control_layout().setCanShowChennelList(true);
    }

    /**
     * True until a detail response shows something playing; getDetailSuccess and the owner's
     * completion callbacks update it.
     */
    boolean isPlayCompleted = true;

    @Override
    protected String getLogType() {
        return "6";
    }

    @Override
    protected boolean isNeedListenerQuickClick() {
        return true;
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    /**
     * Position of the current episode in seasonList, set by the season search and by
     * getNextSeasonInfoSuccess.
     */
    int seasonIndex;
    /**
     * Id of the playing movie from the latest detail response; it is null until one arrives.
     */
    String liveId;

    @Override
    protected boolean isPassiveModeCheck() {
        return true;
    }

    /**
     * Invite taps in the chat input log the action and open the same invite dialog as option 1.
     */
    LiveChatInputPopWindow.OnInviteClickListener inviteClickListener = () -> {
        VCLogGlobal.getInstance().setActionLog("FY50");
        showInviteDialog();
    };

    /**
     * True while a movie change waits for its detail response, which blocks the reload in
     * onResume.
     */
    boolean detailPending;
    private SeriesFragment seasonFragment;

    /**
     * True in portrait; enterFullScreen and exitFullScreen switch it.
     */
    boolean isPortrait = true;

    /* ------------- 放映助手、设置弹窗 ----------------*/

    /**
     * 放映助手的状态，1 为开启中；getHelperStatus(boolean, Function1) 更新
     */
    private int helperStatus;
    /**
     * Latest helper data from getHelperStatus; openPlayHelper refuses to open while it is null.
     */
    private LivePlayHelperEntity.ContentBean helperData;
    /**
     * Set by the setting and function dialogs: leave without the small window, or skip stopping
     * it while the user is on the system permission screen.
     */
    boolean isDontOpenPip;
    /**
     * Changed only through setIsSkipStopPipFun.
     */
    boolean isSkipStopPip;
    /**
     * Last audio switch value from the settings dialog.
     */
    boolean isOpenAudio;

    public int getHelperStatus() {
        return helperStatus;
    }

    /**
     * 放映助手只对房主显示
     */
    public boolean isShowHelper() {
        return isOwner;
    }

    /**
     * 请求放映助手的信息；refreshHelperView 为 true 时一并更新放映助手弹窗的数据。callback 收到 null 表示失败
     */
    public void getHelperStatus(boolean refreshHelperView, @Nullable Function1<LivePlayHelperEntity.ContentBean, Unit> callback) {
        // Asynchronous: status and data are replaced with the reply, and a reply without content
        // gives status 0 and null data.
        RequestManager.getLivePlayHelper(channelId, new ObserverCallback<LivePlayHelperEntity>() {
            @Override
            public void onSuccess(LivePlayHelperEntity entity) {
                helperData = entity == null ? null : entity.getContent();
                helperStatus = helperData == null ? 0 : helperData.getStatus();
                // The helper dialog's LiveData is updated only when asked and when data exists,
                // using the activity-scoped ViewModel that the dialog shares.
                if (refreshHelperView && helperData != null) {
                    new ViewModelProvider(PrivateLiveActivity.this).get(ShowHelperViewModel.class).getHelperInfoLiveData().setValue(helperData);
                }
                if (callback != null) {
                    callback.invoke(helperData);
                }
            }

            @Override
            public void onFailed(String error) {
                // On failure the stored status and data are left unchanged and the callback
                // receives null.
                if (callback != null) {
                    callback.invoke(null);
                }
            }
        });
    }

    /**
     * 当前页面已有的放映助手信息，没有时为 null
     */
    public void getLivePlayHelperData(Function1<LivePlayHelperEntity.ContentBean, Unit> callback) {
        // Answers at once from the stored data without a request.
        callback.invoke(helperData);
    }

    /**
     * 购买放映助手的链接，失败时为 null
     */
    public void getBuyHelperUrl(LiveHelperDataCallback callback) {
        RequestManager.buyHelperUrl(new ObserverCallback<HelperUrlEntity>() {
            @Override
            public void onSuccess(HelperUrlEntity entity) {
                // A missing body or content gives null, just like a failed request.
                callback.onHelperUrlCallback(entity == null || entity.getContent() == null ? null : entity.getContent().getPay_helper());
            }

            @Override
            public void onFailed(String error) {
                callback.onHelperUrlCallback(null);
            }
        });
    }

    /**
     * 打开放映助手弹窗，返回是否打开；还没有放映助手信息时不打开
     *
     * @param fromSource 打开的入口
     */
    public boolean openPlayHelper(int fromSource) {
        // Opens nothing until helper data has loaded or while the activity is closing.
        if (helperData == null || isFinishing()) {
            return false;
        }
        ShowDialogFragment dialog = ShowDialogFragment.Companion.newInstance(liveId == null ? "" : liveId, channelId);
        // The entry source is added to the arguments that newInstance created.
        dialog.getArguments().putInt(ShowDialogFragmentKt.FLAG_FROM_SOURCE, fromSource);
        dialog.show(getSupportFragmentManager(), ShowDialogFragment.class.getSimpleName());
        return true;
    }

    /**
     * 红包弹窗里的放映助手入口
     */
    public void openLiveHelper(int fromSource) {
        openPlayHelper(fromSource);
    }

    @Override
    public void onSwitchEpisodesCallback(@NotNull String movieId, @NotNull String type, @NotNull IFragmentCallback.StatusCallback callback) {
        // Changes the episode straight through RequestManager instead of the presenter.
        RequestManager.changeChannelMovie(channelId, movieId, type, new ObserverCallback<SendMovieMessageEntity>() {
            @Override
            public void onSuccess(SendMovieMessageEntity result) {
                // Only a reply with status true reports success and reloads the detail;
                // onFinishRequest runs after both success and failure.
                if (result != null && result.getContent() != null && result.getContent().isStatus()) {
                    callback.onSuccessCallback();
                    mPresenter.getPrivateChannelDetail(channelId);
                }
                callback.onFinishRequest();
            }

            @Override
            public void onFailed(String error) {
                ToastUtil.showToast(error, 3000);
                callback.onFinishRequest();
            }
        });
    }

    @Override
    public void onHelperDialogDismiss() {
        // Reloads the helper status after the dialog closes, so isOpenHallHelper reflects changes
        // made there.
        getHelperStatus(false, null);
    }

    /**
     * 官方放映厅不支持小窗，只有用户创建的放映厅可以开启
     */
    public boolean isShowPip() {
        // The suffix matches both "PUBLIC_CREATE_BY_USER" and "PRIVATE_CREATE_BY_USER"; any other
        // type, or null, is an official room.
        return channelType != null && channelType.endsWith("_CREATE_BY_USER");
    }

    public void setIsSkipStopPipFun(boolean isSkip) {
        isSkipStopPip = isSkip;
    }

    public void setIsDontOpenPipFun() {
        isDontOpenPip = true;
    }

    /**
     * 退出放映厅，且不打开小窗
     */
    public void finishDontOpenPip() {
        // Sets the flag before finish() so the small window is not opened.
        isDontOpenPip = true;
        finish();
    }

    public void exitFullScreenState() {
        // Does nothing when already in portrait.
        if (!isPortrait) {
            exitFullScreen();
        }
    }

    /**
     * 设置弹窗修改了语音消息开关
     */
    public void updateSwitchAudioState(boolean isFromServer, boolean isOpen) {
        // isFromServer is not used; only the open state is stored.
        isOpenAudio = isOpen;
    }

    /**
     * 设置弹窗修改了放映厅的公开状态
     */
    public void setChannelType(String type) {
        // Keeps channelType non-null for updateTitleIcon and syncs the option window's public
        // state if it has been built.
        channelType = type == null ? "" : type;
        if (optionWindow != null) {
            optionWindow.setTypeOfPublic(TextUtils.equals(channelType, "PUBLIC_CREATE_BY_USER"));
        }
        updateTitleIcon();
    }

    public boolean isVerticalMode() {
        return isPortrait;
    }

    public boolean isMineHall() {
        return isOwner;
    }

    /**
     * Status 1 counts as on, and any other value, including the 0 set for an empty reply, as off.
     */
    public boolean isOpenHallHelper() {
        return helperStatus == 1;
    }

    /**
     * Null-safe comparison with the current room id.
     */
    public boolean isTheSameChannelId(String id) {
        return TextUtils.equals(channelId, id);
    }

    /* ------------- EventBus ----------------*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {

    }

}
