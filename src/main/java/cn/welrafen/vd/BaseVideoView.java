/*
 * Implements an abstract video view. The constructor inflates a subclass layout and wires its
 * controls to this instance. A playback state machine lives in currentState, and its onState
 * methods update the UI, the progress timer and listeners. Playback runs through the shared
 * PumpkinMediaManager instance and its static textureView. That texture view moves between this
 * view and full-screen or tiny copies, which PumpkinVideoViewManager tracks as first and second
 * floor. Resume positions come from seekToInAdvance, errorPosition, an IPlayerRecorder or the
 * per-URL seekMap, and are applied in onStatePrepared; surface drags seek, or change brightness
 * and volume in full screen.
 */
package cn.welrafen.vd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.R;
import cn.welrafen.constants.Constants;
import cn.welrafen.service.IActionLog;
import cn.welrafen.service.IPlayerRecorder;
import cn.welrafen.service.IVideoInfoManager;
import cn.welrafen.service.PcdnHandler;
import cn.welrafen.service.PlayerAction;
import cn.welrafen.utils.PlayCompleteCheckUtil;
import cn.welrafen.utils.PumpkinStaticManager;
import cn.welrafen.view.BottomControlLinearLayout;
import cn.welrafen.view.DispatchTouchLayoutManager;
import cn.welrafen.view.DispatchTouchRecyclerView;
import cn.welrafen.view.LoadingCircleProgressBar;
import cn.welrafen.view.PumpkinSmallVideoView;
import cn.welrafen.view.ScrollViewPager;
import cn.welrafen.view.TopControlRelativeLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view is its own click, seek bar and touch listener, so one instance handles the start and
 * full-screen buttons, seek bar drags and gestures on the video surface. Subclasses supply the
 * layout and the online and no-URL checks, and must keep a public constructor taking a Context,
 * because the full-screen and tiny copies are built by reflection from getClass().
 */
public abstract class BaseVideoView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    // --- 播放状态常量 ---
    public static final int CURRENT_STATE_IDLE = -1;            // 空闲状态
    public static final int CURRENT_STATE_NORMAL = 0;           // 正常状态
    public static final int CURRENT_STATE_PREPARING = 1;        // 准备中状态
    public static final int CURRENT_STATE_PREPARING_CHANGING_URL = 2; // 切换播放源状态
    public static final int CURRENT_STATE_PLAYING = 3;          // 播放中状态
    public static final int CURRENT_STATE_PAUSE = 5;            // 暂停状态
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;    // 自动播放完成状态
    public static final int CURRENT_STATE_ERROR = 7;            // 播放错误状态

    // --- 屏幕状态常量 ---
    public static final int SCREEN_WINDOW_NORMAL = 0;           // 普通窗口模式
    public static final int SCREEN_WINDOW_LIST = 1;             // 列表窗口模式
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;       // 全屏模式
    public static final int SCREEN_WINDOW_TINY = 3;             // 小窗口模式

    // --- 视频比例适配常量 ---
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER = 0;       // 适配比例
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1;   // 填充父布局
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP = 2;    // 填充裁剪
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL = 3;      // 原始比例
    /**
     * This is static, so one display type applies to every player; setVideoImageDisplayType
     * changes it and asks the shared texture view to lay out again.
     */
    public static int VIDEO_IMAGE_DISPLAY_TYPE = 0;                    // 当前显示类型

    // --- 手势事件常量 ---
    public static final int THRESHOLD = 50;                            // 手势触发阈值

    // --- 静态状态变量 ---
    public static long lastAutoFullscreenTime = 0;             // 自动全屏时间戳
    /**
     * This is set whenever a full-screen view is shown, left or started. backPress,
     * releaseAllVideos, releaseAll and release all ignore calls made within
     * FULL_SCREEN_NORMAL_DELAY of it. For example, a back press 200 ms after entering full screen
     * returns false and does nothing.
     */
    public static long CLICK_QUIT_FULLSCREEN_TIME = 0;         // 退出全屏时间戳
    public static final int FULL_SCREEN_NORMAL_DELAY = 300;    // 全屏退出延迟时间(ms)
    private static final String logTag = "BaseVideoViewTEST_TOUCH"; // 日志标签
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE; // 全屏旋转模式
    /**
     * init overwrites this with the activity's requested orientation, but only when the new view
     * is already current for the playing URL. clearFloatScreen and completion restore the screen
     * to this orientation.
     */
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;  // 普通旋转模式
    /**
     * goOnPlayOnPause stores the state the current view had before it paused it. goOnPlayOnResume
     * reads the value to decide between resuming and staying paused, then resets it to 0.
     */
    public static int ON_PLAY_PAUSE_TMP_STATE = 0;            // 暂停时临时状态
    /**
     * While true, goOnPlayOnResume switches the UI to playing but does not start the shared
     * player.
     */
    public static boolean isForScreenStatus = false;           // 投屏状态标识
    /**
     * ACTION_BAR_EXIST gates hiding and showing the support action bar, and TOOL_BAR_EXIST gates
     * setting and clearing the window's FLAG_FULLSCREEN in the static helpers.
     */
    public static boolean ACTION_BAR_EXIST = true;            // 顶部状态栏显示标识
    public static boolean TOOL_BAR_EXIST = true;              // 顶部工具栏显示标识

    /**
     * A new Timer is made on every startProgressTimer, because a cancelled java.util.Timer cannot
     * schedule tasks again.
     */
    protected Timer UPDATE_PROGRESS_TIMER;                     // 进度更新定时器

    protected RelativeLayout layout_front;                     // 前景布局

    // --- 界面组件 ---
    public TopControlRelativeLayout topContainer;             // 顶部控制栏
    public ImageView startButton;                             // 开始播放按钮
    public SeekBar progressBar;                               // 进度条
    public ImageView fullscreenButton;                        // 全屏按钮
    public TextView currentTimeTextView, totalTimeTextView;   // 当前时间和总时间显示
    public BottomControlLinearLayout bottomContainer;         // 底部控制栏
    public FrameLayout textureViewContainer;                  // 视频纹理容器
    public PumpkinDataSource pumpkinDataSource;              // 视频数据源
    /**
     * The onState methods write this and then tell playerStatusChangedListener.
     * changeUrl(PumpkinDataSource, long), setStartPause, setStartPlay and playOnThisJzvd assign it
     * directly, and the first three do so without notifying the listener.
     */
    public int currentState = CURRENT_STATE_IDLE;             // 当前播放状态
    public int currentScreen = -1;                            // 当前屏幕模式
    /**
     * setUp sets this when a different current view, in tiny mode, already plays a URL this source
     * contains; nothing here resets it.
     */
    protected boolean tmp_test_back = false;                  // 测试回退标识
    public PlayerAction playerAction;                         // 播放器行为管理器
    public IActionLog actionLog;                             // 行为日志记录器
    public String fromSource;                                // 播放来源

    public abstract int getLayoutId();

    public boolean isLive() {
        return false;
    }

    private OnFirstRenderOkListener firstRenderOkListener;

    /**
     * 视频首次渲染完成监听器
     */
    public interface OnFirstRenderOkListener {
        /**
         * 在线视频首次渲染完成
         */
        void onFirstRender();

        /**
         * 本地视频首次渲染完成
         */
        void onLocalVideoFirstRender();
    }

    public void setOnFirstRenderOkListener(OnFirstRenderOkListener listener) {
        this.firstRenderOkListener = listener;
    }



    // --- 定时器和状态标识 ---
    protected ProgressTimerTask mProgressTimerTask;    // 进度更新任务
    /**
     * When true, ACTION_MOVE on the surface is ignored unless the state is PLAYING, so no seek,
     * volume or brightness drag can begin while paused or preparing.
     */
    protected boolean touchControlOnlyWhenPlaying;     // 仅在播放时响应触摸
    protected float mDownX;                            // 触摸起始X坐标
    protected float mDownY;                            // 触摸起始Y坐标

    // --- 音量控制相关 ---
    public boolean mChangeVolume;                      // 是否正在改变音量
    protected int mGestureDownVolume;                  // 触摸时的音量值

    public boolean mChangePosition;                    // 是否正在改变播放位置
    /**
     * mGestureDownPosition is the millisecond position at the moment a horizontal drag is
     * classified. mSeekTimePosition is the target that the drag, or the seek bar, computes and
     * that ACTION_UP seeks to.
     */
    protected long mGestureDownPosition;               // 触摸时的播放位置
    public long mSeekTimePosition;                     // 目标播放位置
    protected float mGestureDownBrightness;            // 触摸时的亮度值
    protected boolean mChangeBrightness;               // 是否正在改变亮度
    /**
     * When true, a vertical drag in full screen returns true from onTouch without changing
     * brightness or volume.
     */
    private boolean notSlideChangeVoiceAndLight = false; // 是否禁止通过滑动改变音量和亮度
    /**
     * The surface touch handler sets this true on ACTION_DOWN and false on ACTION_UP or
     * ACTION_CANCEL. While it is true, onProgress leaves the seek bar where the finger put it.
     */
    protected boolean mTouchingProgressBar;            // 是否正在拖动进度条
    protected AudioManager mAudioManager;// 音频管理器
    /**
     * This divides the horizontal seek distance. Example: a 600000 ms video on a 1080 px screen
     * with a 540 px swipe gives 540 * 600000 / 1080 / 10 = 30000 ms, so one full-width swipe moves
     * a tenth of the duration.
     */
    protected int factor = 10;                         // 手势拖动进度的缩放系数

    // 音频焦点变化监听
    public AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE: //short term gain
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: //short term gain
                case AudioManager.AUDIOFOCUS_GAIN: //long term gain
                    onAudioFocusGain();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //could get it back
                case AudioManager.AUDIOFOCUS_LOSS: //lost permanently.
                    onAudioFocusLoss();
                    break;
            }
        }
    };

    /**
     * Both focus hooks are empty here, so nothing pauses or resumes on a focus change unless a
     * subclass overrides them.
     */
    public void onAudioFocusGain() {
    }

    public void onAudioFocusLoss() {
    }

    /**
     * Both are read once in init from the display metrics. They scale every drag: seek distance
     * uses the width, and volume and brightness use the height.
     */
    protected int mScreenWidth;                        // 屏幕宽度（像素）
    protected int mScreenHeight;                       // 屏幕高度（像素）

    /**
     * startVideo copies this to the media manager, and releaseAllVideos sets the manager's copy
     * back to -1.
     */
    public int positionInList = -1;                                   // 列表中的位置

    // --- 视频高度控制 ---
    public int videoRotation = 0;                      // 视频旋转角度
    public int widthRatio = 0;                         // 宽度比例
    public int heightRatio = 0;                        // 高度比例

    // --- 触摸事件监听 ---
    public boolean isLockScreen;                       // 是否锁屏
    public boolean isSampleMode;                       // 是否为示例模式
    /**
     * Passed with the data source on every setDataSource call in startVideo and both changeUrl
     * overloads; null unless setHeaders was called.
     */
    protected Map<String, String> headers;             // HTTP请求头
    protected boolean isShowPlaySpeedFlag = false;     // 是否显示播放速度

    public LoadingCircleProgressBar loadingProgressBar; // 加载进度条
    /**
     * When false, onStatePrepared never seeks on the non-live path, neither to seekToInAdvance nor
     * to a saved, error or seekMap position.
     */
    private boolean isPreparedPlayRecords = true;      // 准备完成后是否恢复播放进度
    public OnCompleteListener onCompleteListener;      // 完成监听器
    private OnStartListener startListener;             // 开始监听器
    private OnFirstStartListener firstStartListener;   // 首次开始监听器

    /**
     * When true, onStatePrepared treats the view like live playback. The value is also passed to
     * each new PumpkinTextureView.
     */
    private boolean intercept = false;                 // 是否拦截事件
    /**
     * When true, playCheckCondition starts a NORMAL view directly, skipping the network type
     * checks and prompts.
     */
    private boolean interceptNetRemind = false;        // 是否拦截网络提醒
    private boolean clickFullScreen = false;           // 是否点击全屏
    /**
     * This maps a URL string to a position in milliseconds. onPause, onError and completion write
     * it, mainly when no player recorder is in use. onStatePrepared reads it after the recorder,
     * so an entry for the current URL wins over the recorder's saved progress.
     */
    public HashMap<String, Long> seekMap = new HashMap<>();// 播放位置映射
    /**
     * Almost every state change calls setNeedInterceptOnTouch(false) on it. It is set true only
     * while the seek bar is dragged, and to isPlaying() while the surface is touched;
     * bindTouchingControlViewPager keeps the first pager it is given.
     */
    public ScrollViewPager viewPager;                  // 视图页面控制器

    // --- 横竖屏和播放器记录 ---
    private boolean openHorizontalMode;                // 开启横屏模式
    protected IPlayerRecorder mPlayerRecorder;         // 播放器记录器



    // --- 进度和时间相关 ---
    public long seekToInAdvance = 0;                   // 预先跳转的位置
    /**
     * This is a seek bar percentage from 0 to 100 set when a drag ends, or -1 when no manual seek
     * is pending; onProgress holds the bar still until playback reaches it.
     */
    public int seekToManulPosition = -1;               // 手动跳转的位置
    /**
     * onError sets this, and onStatePrepared uses it once and then resets it to -1. -1 means no
     * pending error position.
     */
    protected long errorPosition = -1;                 // 错误时的位置
    /**
     * Holds the seek bar progress percentage of the previous drag event, so onProgressChanged can
     * pass the per-event change in percentage points to showProgressDialog.
     */
    protected long dxDuration = 0;                     // 进度条拖动的时间差
    /**
     * firstStart makes onStatePrepared fire the first-start callbacks once per view. firstRenderOk
     * lets the first 702 event fire onFirstRender once, until completion or release sets it back
     * to true.
     */
    public boolean firstStart = true;                  // 是否是首次开始播放
    protected boolean firstRenderOk = true;            // 是否是首次渲染
    public HomeSmallVideoListener homeSmallVideoListener; // 小视频监听器

    // --- 统计相关 ---
    private long seekStartPosition;                    // 快进起始位置
    private long seekEndPosition;                      // 快进结束位置
    private long lastSeekPosition;                     // 上次快进位置
    private boolean supportPlayerRecord;               // 是否支持播放记录

    // --- 接口回调类 ---
    public interface OnCompleteListener {
        /**
         * 视频播放完成
         */
        void onComplete(int currentScreen);
    }

    public interface OnFirstStartListener {
        /**
         * 首次开始播放
         */
        void onFirstStart();
    }

    public interface OnStartListener {
        /**
         * 开始播放
         */
        void onStart();
    }

    public interface OnActionListener {
        /**
         * 返回按钮点击回调
         */
        void onLeftBack();
    }

    private OnActionListener actionListener;
    private OnPlayerStatusChangedListener playerStatusChangedListener;

    public interface OnPlayerStatusChangedListener {
        void nowStatusIs(int status);
    }

    public interface HomeSmallVideoListener {
        void onFirstRender();

        void onComplete();

        void onError();

        void onClick();
    }

    /**
     * Both constructors end in init. getLayoutId therefore runs during the superclass constructor,
     * before subclass field initializers, so it should not depend on subclass fields.
     */
    public BaseVideoView(Context context) {
        super(context);
        init(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The inflated layout must hold the ids start, fullscreen, bottom_seek_progress, layout_bottom
     * and surface_container, because their listeners are set without null checks. layout_top is
     * optional, and the loading, current and total views are looked up here too.
     */
    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = (ImageView) findViewById(R.id.start);
        loadingProgressBar = (LoadingCircleProgressBar) findViewById(R.id.loading);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        progressBar = (SeekBar) findViewById(R.id.bottom_seek_progress);
        currentTimeTextView = (TextView) findViewById(R.id.current);
        totalTimeTextView = (TextView) findViewById(R.id.total);
        bottomContainer = (BottomControlLinearLayout) findViewById(R.id.layout_bottom);
        textureViewContainer = (FrameLayout) findViewById(R.id.surface_container);
        topContainer = (TopControlRelativeLayout) findViewById(R.id.layout_top);
        if (topContainer != null) {
            // A tap on the top bar is forwarded to this view's performClick, so it reaches any
            // OnClickListener set on the player view itself.
            topContainer.setOnClickListener(v -> {
                performClick();
            });
        }

        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        bottomContainer.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        textureViewContainer.setOnTouchListener(this);
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        // This runs only when isCurrentPlay is true. Any exception, such as a context that is not
        // an AppCompatActivity, is printed and the orientation keeps its previous value.
        try {
            if (isCurrentPlay()) {
                NORMAL_ORIENTATION = ((AppCompatActivity) context).getRequestedOrientation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMediaInterface(PumpkinMediaInterface pumpkinMediaInterface) {
        PumpkinMediaManager.instance().pumpkinMediaInterface = pumpkinMediaInterface;
    }

    public static void setTextureViewRotation(int rotation) {
        if (PumpkinMediaManager.textureView != null) {
            PumpkinMediaManager.textureView.setRotation(rotation);
        }
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
        if (PumpkinMediaManager.textureView != null) {
            PumpkinMediaManager.textureView.requestLayout();
        }
    }

    /**
     * Only acts from PLAYING. Unlike onStatePause, it sets the state directly and neither notifies
     * the status listener nor touches the progress timer.
     */
    public void setStartPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            PumpkinMediaManager.instance().pause();
            if (playerAction != null) {
                playerAction.onPause(false, 0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }
            currentState = CURRENT_STATE_PAUSE;
        }
    }

    /**
     * After completion it restarts through playVideo and its checks. Any other state except
     * PLAYING, including IDLE and ERROR, calls start on the shared player and sets PLAYING without
     * starting the progress timer.
     */
    public void setStartPlay() {
        if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            playVideo();
        } else if (currentState != CURRENT_STATE_PLAYING) {
            PumpkinMediaManager.instance().start();
            currentState = CURRENT_STATE_PLAYING;
        }
    }

    public void unUseFullScreen() {
        if (fullscreenButton != null) fullscreenButton.setVisibility(GONE);
    }

    public void setUp(String url, String title, int screen) {
        setUp(new PumpkinDataSource(url, title), screen);
    }

    public void setUp(PumpkinDataSource pumpkinDataSource, int screen) {
        PkLog.d(logTag, "setUp %%%%%...");
        // Calling setUp again with a source whose current URL this view already holds returns at
        // once, keeping state and positions. A new source with a null current URL skips this
        // check.
        if (this.pumpkinDataSource != null && pumpkinDataSource.getCurrentUrl() != null && this.pumpkinDataSource.containsTheUrl(pumpkinDataSource.getCurrentUrl()))
            return;
        // When this view is current and the new source holds the playing URL, the resume point
        // goes to seekMap only if the player reports a nonzero position, and then the shared
        // player is released.
        if (isCurrentJZVD() && pumpkinDataSource.containsTheUrl(PumpkinMediaManager.instance().getCurrentUrl())) {
            long position = 0;
            try {
                position = PumpkinMediaManager.instance().getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (position != 0) {
                seekMap.put(pumpkinDataSource.getCurrentUrl().toString(), position);
                PkLog.d(logTag, "mPlayerRecorder == null ");
            }
            PumpkinMediaManager.instance().releaseMediaPlayer();
        } else if (isCurrentJZVD() && !pumpkinDataSource.containsTheUrl(PumpkinMediaManager.instance().getCurrentUrl())) {
        } else if (!isCurrentJZVD() && pumpkinDataSource.containsTheUrl(PumpkinMediaManager.instance().getCurrentUrl())) {
            // Another view is current and plays this URL; tmp_test_back is set only when that view
            // is a tiny window.
            if (PumpkinVideoViewManager.getCurrentJzvd() != null && PumpkinVideoViewManager.getCurrentJzvd().currentScreen == SCREEN_WINDOW_TINY) {
                tmp_test_back = true;
            }
        } else if (!isCurrentJZVD() && !pumpkinDataSource.containsTheUrl(PumpkinMediaManager.instance().getCurrentUrl())) {

        }
        this.pumpkinDataSource = pumpkinDataSource;
        this.currentScreen = screen;
        // The flag is only ever set here, so a view once set up full screen keeps landscape as its
        // after-completion orientation. onStateNormal then resets the state and stops the progress
        // timer.
        if (screen == SCREEN_WINDOW_FULLSCREEN) {
            openHorizontalMode = true;
        }
        onStateNormal();
    }

    /**
     * 切换到新的数据源并重新准备播放
     */
    public void changeUrl(PumpkinDataSource pumpkinDataSource, long seek) {
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(false);
        }
        currentState = CURRENT_STATE_PREPARING_CHANGING_URL;
        seekToInAdvance = seek;
        this.pumpkinDataSource = pumpkinDataSource;
        // While a full-screen or tiny second floor exists, the first floor gets the same source.
        // backPress can then find the playing URL in it and hand playback back with playOnThisJzvd
        // instead of releasing.
        if (PumpkinVideoViewManager.getSecondFloor() != null && PumpkinVideoViewManager.getFirstFloor() != null) {
            PumpkinVideoViewManager.getFirstFloor().pumpkinDataSource = pumpkinDataSource;
        }
        PumpkinMediaManager.instance().setDataSource(pumpkinDataSource, headers);
        PumpkinMediaManager.instance().prepare();
    }

    public void changeUrl(String url, String title, long seek) {
        changeUrl(new PumpkinDataSource(url, title), seek);
    }

    public void setClickFullScreen(boolean clickFullScreen) {
        this.clickFullScreen = clickFullScreen;
    }

    public boolean isClickFullScreen() {
        return clickFullScreen;
    }

    public boolean openSeekToInAdvance() {
        return true;
    }

    /**
     * Keeps the same data source and switches its currentUrlIndex, so the player prepares another
     * URL of that source; seek becomes seekToInAdvance for onStatePrepared.
     */
    public void changeUrl(int positionIndex, long seek) {
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(false);
        }
        PkLog.d(logTag, " === changeUrl %%%%% === URL INDEX = " + positionIndex);
        currentState = CURRENT_STATE_PREPARING_CHANGING_URL;
        if (playerStatusChangedListener != null) {
            playerStatusChangedListener.nowStatusIs(CURRENT_STATE_PREPARING_CHANGING_URL);
        }
        seekToInAdvance = seek;
        pumpkinDataSource.currentUrlIndex = positionIndex;
        PumpkinMediaManager.instance().setDataSource(pumpkinDataSource, headers);
        PumpkinMediaManager.instance().prepare();
    }

    public void clearDataSource() {
        if (pumpkinDataSource != null) {
            pumpkinDataSource = null;
        }
    }

    public PumpkinDataSource getPumpkinDataSource() {
        return pumpkinDataSource;
    }

    /**
     * This dereferences pumpkinDataSource, so it needs setUp to have run and must not be called
     * after clearDataSource.
     */
    public Object getCurrentUrl() {
        return pumpkinDataSource.getCurrentUrl();
    }

    /**
     * Falls back to the view's own context when there is no application context.
     */
    public Context getApplicationContext() {
        Context context = getContext();
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                return applicationContext;
            }
        }
        return context;
    }

    public void setState(int state) {
        setState(state, 0, 0);
    }

    /**
     * This replays a state onto the view. PREPARING_CHANGING_URL is the only case that uses the
     * two extra ints; the one-argument overload passes zeros, which prepares URL index 0 from
     * position 0. IDLE and unknown values do nothing. The int parameter seekToInAdvance hides the
     * field of the same name.
     */
    public void setState(int state, int urlMapIndex, int seekToInAdvance) {
        PkLog.d(logTag, " === setState === " + state);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                onStateNormal();
                break;
            case CURRENT_STATE_PREPARING:
                onStatePreparing();
                break;
            case CURRENT_STATE_PREPARING_CHANGING_URL:
                changeUrl(urlMapIndex, seekToInAdvance);
                break;
            case CURRENT_STATE_PLAYING:
                onStatePlaying();
                break;
            case CURRENT_STATE_PAUSE:
                onStatePause();
                break;
            case CURRENT_STATE_ERROR:
                onStateError(0, 0);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onStateAutoComplete();
                break;
        }
    }

    public abstract boolean isPlayOnlineVideo();

    protected abstract boolean noUrlCondition();

    /**
     * With no URL only a toast is shown and the state stays unchanged.
     */
    public void playVideo() {
        PkLog.d(logTag, "调用了 playVideo 方法 ");
        if (noUrlCondition()) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
            return;
        }
        playCheckCondition();
    }

    /**
     * This is the start button's decision path. ERROR is turned into NORMAL first, so a retry
     * after an error goes through the same network checks as a first start.
     */
    public void playCheckCondition() {
        PkLog.d(logTag, "playCheckCondition");
        if (currentState == CURRENT_STATE_ERROR) {
            onStateNormal();
        }
        if (currentState == CURRENT_STATE_NORMAL) {
            if (interceptNetRemind) {
                startVideo();
                return;
            }
            if (isPlayOnlineVideo()) {
                // Network type "1" starts at once. Type "0" follows the prompts onResume uses when
                // Wi-Fi is off: a live stream shows a toast and starts, otherwise showWifiDialog
                // runs unless PumpkinStaticManager.isShowMobileTip allows starting with
                // showMobileTip. Any other type calls showNoNetWork only if no network is
                // available; otherwise nothing happens.
                if (PumpkinNetObserved.getInstance().getNowNetType().equals("1")) {
                    startVideo();
                } else if (PumpkinNetObserved.getInstance().getNowNetType().equals("0")) {
                    if (!PumpkinStaticManager.isShowMobileTip) {
                        if (isLive()) {
                            Toast.makeText(getContext(), "当前非wifi状态，请注意流量消耗", Toast.LENGTH_LONG).show();
                            startVideo();
                        } else {
                            showWifiDialog();
                        }
                    } else {
                        startVideo();
                        showMobileTip();
                    }
                } else if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
                    showNoNetWork();
                }
            } else {
                startVideo();
            }
        } else if (currentState == CURRENT_STATE_PLAYING) {
            // While playing, a click pauses, and while paused it resumes. The state methods also
            // stop or start the UI updates, and PlayerAction receives the player's position and
            // duration.
            PkLog.d(logTag, "pauseVideo [" + this.hashCode() + "] ");
            PumpkinMediaManager.instance().pause();
            onStatePause();
            if (playerAction != null) {
                playerAction.onPause(false, 0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }
        } else if (currentState == CURRENT_STATE_PAUSE) {
            PumpkinMediaManager.instance().start();
            onStatePlaying();
            if (playerAction != null) {
                playerAction.onStart(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startVideo();
        } else if (currentState == CURRENT_STATE_ERROR) {
            if (PumpkinNetObserved.getInstance().netWorkIsAvailable() == false) {
                Toast.makeText(getContext(), R.string.your_net_is_no_good, Toast.LENGTH_SHORT).show();
                return;
            }
            startVideo();
        }
    }

    /**
     * completeAll runs first, so any other view gives up playback before this one claims it. A new
     * texture view is created and attached here, audio focus is requested, the data source is set
     * and the state becomes PREPARING. Last, this view is registered as the first floor.
     */
    public void startVideo() {
        PumpkinVideoViewManager.completeAll();
        PkLog.d(logTag, "startVideo [" + this.hashCode() + "] ");
        initTextureView();
        addTextureView();
        AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        setKeepScreenOn(true);
        PumpkinMediaManager.instance().setDataSource(pumpkinDataSource, headers);
        PumpkinMediaManager.instance().positionInList = positionInList;
        onStatePreparing();
        PumpkinVideoViewManager.setFirstFloor(this);
    }

    /**
     * Removes the old texture view from its parent before replacing the shared static one. The
     * media manager instance is the new view's surface texture listener.
     */
    public void initTextureView() {
        PkLog.d(logTag, "initTextureView() %%%%%");
        removeTextureView();
        PumpkinMediaManager.textureView = new PumpkinTextureView(getContext().getApplicationContext(), isIntercept());
        PumpkinMediaManager.textureView.setSurfaceTextureListener(PumpkinMediaManager.instance());
    }

    /**
     * savedSurfaceTexture is cleared even when the texture view has no parent, so the next surface
     * is not reused.
     */
    public void removeTextureView() {
        PkLog.d(logTag, "removeTextureView() %%%%% ");
        PumpkinMediaManager.savedSurfaceTexture = null;
        if (PumpkinMediaManager.textureView != null && PumpkinMediaManager.textureView.getParent() != null) {
            ((ViewGroup) PumpkinMediaManager.textureView.getParent()).removeView(PumpkinMediaManager.textureView);
        }
    }

    /**
     * Returns true when a full-screen or tiny window was closed, otherwise false. The
     * isSmallVideoViewFullScreen flag is cleared on every call, even the ignored ones within
     * FULL_SCREEN_NORMAL_DELAY. If the first floor's source contains the URL the player is on,
     * playback moves back to it; otherwise everything is released.
     */
    public static boolean backPress() {
        PkLog.i(logTag, "backPress %%%%%" );
        Constants.isSmallVideoViewFullScreen = false;
        if ((System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME) < FULL_SCREEN_NORMAL_DELAY)
            return false;
        if (PumpkinVideoViewManager.getSecondFloor() != null) {
            PumpkinVideoViewManager.getSecondFloor().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            if (PumpkinVideoViewManager.getFirstFloor().pumpkinDataSource.containsTheUrl(PumpkinMediaManager.instance().getPumpkinDataSource().getCurrentUrl())) {
                PumpkinVideoViewManager.getFirstFloor().playOnThisJzvd();
            } else {
                quitFullscreenOrTinyWindow();
            }
            return true;
        } else if (PumpkinVideoViewManager.getFirstFloor() != null && (PumpkinVideoViewManager.getFirstFloor().currentScreen == SCREEN_WINDOW_FULLSCREEN || PumpkinVideoViewManager.getFirstFloor().currentScreen == SCREEN_WINDOW_TINY)) {
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            quitFullscreenOrTinyWindow();
            return true;
        }
        return false;
    }

    protected void touchWindow() {
    }

    public void playOnThisJzvd() {
        PkLog.d(logTag, "playOnThisJzvd() %%%%% ");
        // The second floor's state must be read first, because clearFloatScreen below removes that
        // view and sets the second floor to null. setState then replays it here, for example
        // restarting the progress timer for PLAYING, and the shared texture view is reattached.
        currentState = PumpkinVideoViewManager.getSecondFloor().currentState;
        if (playerStatusChangedListener != null) {
            playerStatusChangedListener.nowStatusIs(PumpkinVideoViewManager.getSecondFloor().currentState);
        }
        clearFloatScreen();
        setState(currentState);
        addTextureView();
    }

    /**
     * Removes any full-screen or tiny views, releases the player and completes all views, so
     * nothing goes back to the inline view.
     */
    public static void quitFullscreenOrTinyWindow() {
        PkLog.d(logTag, "quitFullscreenOrTinyWindow() %%%%%");
        PumpkinVideoViewManager.getFirstFloor().clearFloatScreen();
        PumpkinMediaManager.instance().releaseMediaPlayer();
        PumpkinVideoViewManager.completeAll();
    }

    /**
     * The seek is applied in onStatePrepared before the state becomes PLAYING and the progress
     * timer starts.
     */
    public void onPrepared() {
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(false);
        }
        PkLog.i(logTag, "onPrepared  [" + this.hashCode() + "] ");
        onStatePrepared();
        onStatePlaying();
    }

    /**
     * This is the lifecycle pause hook. It records the position, then pauses through
     * goOnPlayOnPause, which acts on whichever view is current, not necessarily this one.
     */
    public void onPause() {
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(false);
        }
        // 投屏进行中且前景布局有内容时不处理
        if (PumpkinStaticManager.isProjectScreenDoing && layout_front != null && layout_front.getChildCount() > 0) {
            return;
        }
        PkLog.d(logTag, "TEST_LIFE $$onPause ---> " + currentState + " %%% ON_PLAY_PAUSE_TMP_STATE = " + ON_PLAY_PAUSE_TMP_STATE);
        if (currentState == CURRENT_STATE_IDLE) {
            return;
        }
        // With a recorder in use, the position is only logged here. Without one it is stored in
        // seekMap under the current URL, so the next onStatePrepared can seek back to it.
        if (mPlayerRecorder != null && supportPlayerRecord) {
            PkLog.d(logTag, "暂停 保存一下播放进度 防止强杀 " + getCurrentPositionWhenPlaying());
        } else {
            if (pumpkinDataSource != null && pumpkinDataSource.getCurrentUrl() != null) {
                String url = pumpkinDataSource.getCurrentUrl().toString();
                if (!TextUtils.isEmpty(url)) {
                    seekMap.put(url, getCurrentPositionWhenPlaying());
                }
            }
            PkLog.d(logTag, "mPlayerRecorder == null ");
        }
        goOnPlayOnPause();
    }

    /**
     * This is the resume hook, chosen by state. Only remote sources, whose URL does not start with
     * "file" or "/", go through the Wi-Fi checks and prompts. A finished video is restarted. IDLE,
     * PREPARING and ERROR do nothing.
     */
    public void onResume() {
        // 投屏进行中且前景布局有内容时不处理
        if (PumpkinStaticManager.isProjectScreenDoing && layout_front != null && layout_front.getChildCount() > 0) {
            return;
        }
        PkLog.d(logTag, "TEST_LIFE $$onResume ---> " + currentState + " %%% ON_PLAY_PAUSE_TMP_STATE = " + ON_PLAY_PAUSE_TMP_STATE);
        if (currentState == CURRENT_STATE_NORMAL) {
            if (pumpkinDataSource != null && !pumpkinDataSource.getCurrentUrl().toString().startsWith("file")
                    && !pumpkinDataSource.getCurrentUrl().toString().startsWith("/")) {
                if (!PumpkinVideoViewUtils.isWifiConnected(getContext())) {
                    if (!PumpkinStaticManager.isShowMobileTip) {
                        if (isLive()) {
                            Toast.makeText(getContext(), "当前非wifi状态，请注意流量消耗", Toast.LENGTH_LONG).show();
                            startVideo();
                        } else {
                            showWifiDialog();
                        }
                    } else {
                        startVideo();
                        showMobileTip();
                    }
                } else {
                    startVideo();
                }
            } else {
                startVideo();
            }
        } else if (currentState == CURRENT_STATE_PLAYING) {
            if (playerAction != null) {
                playerAction.onStart(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }
            goOnPlayOnResume();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            if (pumpkinDataSource != null && !pumpkinDataSource.getCurrentUrl().toString().startsWith("file")
                    && !pumpkinDataSource.getCurrentUrl().toString().startsWith("/")) {
                if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
                    Toast.makeText(getContext(), R.string.your_net_is_no_good, Toast.LENGTH_SHORT).show();
                } else if (!PumpkinVideoViewUtils.isWifiConnected(getContext())) {
                    if (!PumpkinStaticManager.isShowMobileTip) {
                        if (isLive()) {
                            Toast.makeText(getContext(), "当前非wifi状态，请注意流量消耗", Toast.LENGTH_LONG).show();
                            goOnPlayOnResume();
                        } else {
                            showWifiDialog();
                        }
                    } else {
                        goOnPlayOnResume();
                        showMobileTip();
                    }
                } else {
                    goOnPlayOnResume();
                }
            } else {
                goOnPlayOnResume();
            }
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startVideo();
        }
    }

    public void onStateNormal() {
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(false);
        }
        PkLog.i(logTag, "onStateNormal %%%%% [" + this.hashCode() + "] ");
        currentState = CURRENT_STATE_NORMAL;
        if (playerStatusChangedListener != null) {
            playerStatusChangedListener.nowStatusIs(CURRENT_STATE_NORMAL);
        }
        cancelProgressTimer();
    }

    public void onStatePreparing() {
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(false);
        }
        PkLog.i(logTag, "onStatePreparing %%%%% [" + this.hashCode() + "] ");
        currentState = CURRENT_STATE_PREPARING;
        if (playerStatusChangedListener != null) {
            playerStatusChangedListener.nowStatusIs(CURRENT_STATE_PREPARING);
        }
        resetProgressAndTime();
    }

    /**
     * Runs once the player is prepared and picks the start position. Live and intercept views seek
     * to seekToInAdvance unless it falls in the last 10 s: with duration 600000, seeking to 595000
     * is skipped because 595000 is not below 590000. The non-live path then tries, in order,
     * seekToInAdvance, errorPosition, recorder progress and seekMap.
     */
    public void onStatePrepared() {
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(false);
        }
        PkLog.d(logTag, "---isLive--->" + isLive() + "---onStatePrepared--->" + firstStart + "---seekToInAdvance--->" + seekToInAdvance);
        if (isLive() || isIntercept()) {
            long duration = PumpkinMediaManager.instance().getDuration();
            if (seekToInAdvance < duration - 10000) {
                PumpkinMediaManager.instance().seekTo(seekToInAdvance);
            }
            if (firstStart) {
                PkLog.d(logTag, "playerAction.onFirstStart %%%%%");
                if (firstStartListener != null) {
                    firstStartListener.onFirstStart();
                }
                if (playerAction != null) {
                    playerAction.onFirstStart(0, 702, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration(), true);
                }
                firstStart = false;
            }
            return;
        }
        if (firstStart) {
            PkLog.d(logTag, "playerAction.onFirstStart %%%%%");
            if (firstStartListener != null) {
                firstStartListener.onFirstStart();
            }
            if (playerAction != null) {
                playerAction.onFirstStart(0, 702, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration(), false);
            }
            firstStart = false;
        }
        PkLog.d(logTag, "onStatePrepared %%%%%");
        // A nonzero seekToInAdvance already applied once is not applied again, so a later prepare
        // with the same value keeps the current position.
        if (seekToInAdvance == lastSeekPosition && lastSeekPosition != 0) {
            return;
        }
        // An explicit seekToInAdvance takes priority over every saved position, and the method
        // returns right after seeking.
        if (isPreparedPlayRecords && seekToInAdvance != 0) {
            PkLog.d(logTag, "本地 seekToInAdvance = " + seekToInAdvance);
            lastSeekPosition = seekToInAdvance;
            PumpkinMediaManager.instance().seekTo(seekToInAdvance);
            return;
        }
        long position;
        PkLog.d(logTag, "本地 errorPosition = " + errorPosition);
        // A pending error position is used once and reset. Otherwise the recorder's progress is
        // used, capped to 0 when it is at or past the duration.
        if (errorPosition == -1) {
            if (null != mPlayerRecorder && supportPlayerRecord && !isSampleMode) {
                position = mPlayerRecorder.getSavedProgress(pumpkinDataSource.idFlag);
                PkLog.d(logTag, "mPlayerRecorder position = " + position + " duration = " + getDuration());
                if (position >= getDuration()) {
                    position = 0L;
                }
                // Saved progress within the last 10 seconds is moved back to 10 seconds before the
                // end, or to 0 for videos shorter than that. Example: duration 600000 ms and saved
                // 595000 gives 5 ≤ 10, so the position
                // becomes 590000. Integer division also catches 589500, since 10500 / 1000 = 10.
                if (getDuration() > 0 && (getDuration() - position) / 1000 <= 10) {
                    position = Math.max(0L, getDuration() - 10000);
                }
                PkLog.d(logTag, "本地数据库获取到的 播放位置 = " + position + " && duration = " + getDuration());
            } else {
                PkLog.d(logTag, "mPlayerRecorder == null ");
                position = 0;
            }

            // The seekMap entry for the current URL replaces the recorder value even when a
            // recorder is in use.
            if (pumpkinDataSource != null && pumpkinDataSource.getCurrentUrl() != null && seekMap.get(pumpkinDataSource.getCurrentUrl().toString()) != null) {
                position = seekMap.get(pumpkinDataSource.getCurrentUrl().toString());
            }
        } else {
            position = errorPosition;
            errorPosition = -1;
        }
        // Position 0 is never sought to; the video simply starts from the beginning.
        if (isPreparedPlayRecords && position != 0) {
            PumpkinMediaManager.instance().seekTo(position);
        }
    }

    /**
     * Starting the timer here is what makes the seek bar and time labels move during playback.
     */
    public void onStatePlaying() {
        PkLog.i(logTag, "onStatePlaying %%%%% [" + this.hashCode() + "] ");
        currentState = CURRENT_STATE_PLAYING;
        if (playerStatusChangedListener != null) {
            playerStatusChangedListener.nowStatusIs(CURRENT_STATE_PLAYING);
        }
        startProgressTimer();
    }

    /**
     * The timer keeps running while paused, because ProgressTimerTask reports progress in both
     * PLAYING and PAUSE.
     */
    public void onStatePause() {
        PkLog.i(logTag, "onStatePause %%%%% [" + this.hashCode() + "] ");
        currentState = CURRENT_STATE_PAUSE;
        if (playerStatusChangedListener != null) {
            playerStatusChangedListener.nowStatusIs(CURRENT_STATE_PAUSE);
        }
        startProgressTimer();
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(false);
        }
    }

    /**
     * what and extra are not used here; the timer is stopped so the bar stays where the error
     * happened.
     */
    public void onStateError(int what, int extra) {
        PkLog.i(logTag, "onStateError %%%%% [" + this.hashCode() + "] ");
        currentState = CURRENT_STATE_ERROR;
        if (playerStatusChangedListener != null) {
            playerStatusChangedListener.nowStatusIs(CURRENT_STATE_ERROR);
        }
        cancelProgressTimer();
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(false);
        }
    }

    /**
     * The bar is forced to 100 and the current time copies the total, whatever the last tick
     * showed.
     */
    public void onStateAutoComplete() {
        PkLog.i(logTag, "onStateAutoComplete %%%%% [" + this.hashCode() + "] ");
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        if (playerStatusChangedListener != null) {
            playerStatusChangedListener.nowStatusIs(CURRENT_STATE_AUTO_COMPLETE);
        }
        cancelProgressTimer();
        progressBar.setProgress(100);
        currentTimeTextView.setText(totalTimeTextView.getText());
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(false);
        }
    }

    /**
     * For local videos, every info event calls onLocalVideoFirstRender and returns without any
     * PlayerAction reporting. For online videos, loading is shown or hidden on the current view,
     * which may be a different view than this one.
     */
    public void onInfo(int what, int extra) {
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(false);
        }
        PkLog.d(logTag, "onInfo what %%%%%= " + what + " && extra = " + extra);
        if (!isPlayOnlineVideo()) {
            if (firstRenderOkListener != null) {
                firstRenderOkListener.onLocalVideoFirstRender();
            }
            return;
        }
        // 701: 缓冲开始, 702: 缓冲结束, 3: 视频开始渲染
        if (what == 701) {
            PumpkinVideoViewManager.getCurrentJzvd().showProgressBar();
            if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
                Toast.makeText(getContext(), R.string.your_net_is_no_good, Toast.LENGTH_SHORT).show();
            }
        } else if (what != 3) {
            // Every event other than 701 and 3 hides the loading indicator. Only 702 can fire
            // onFirstRender, and only the first time after firstRenderOk was reset.
            PumpkinVideoViewManager.getCurrentJzvd().dismissProgressBar();
            if (what == 702) {
                if (firstRenderOk) {
                    if (null != firstRenderOkListener) {
                        firstRenderOkListener.onFirstRender();
                    }
                    firstRenderOk = false;
                }
            }
        }
        if (null != playerAction) {
            playerAction.onInfo(0, what, extra, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            // Event 3 calls startListener every time it arrives, and reports a start only when the
            // state is already PLAYING. Buffering start and end are reported only for sources not
            // marked isCacheFilm.
            switch (what) {
                case 3:
                    if (null != startListener) {
                        startListener.onStart();
                    }
                    if (currentState == CURRENT_STATE_PLAYING) {
                        playerAction.onStart(0, extra, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
                    }
                    break;
                case 701:
                    if (pumpkinDataSource != null && !pumpkinDataSource.isCacheFilm) {
                        playerAction.onBufferStart(0, extra, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
                    }
                    break;
                case 702:
                    if (pumpkinDataSource != null && !pumpkinDataSource.isCacheFilm) {
                        playerAction.onBufferEnd(0, extra, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
                    }
                    break;
            }
        }
    }

    /**
     * Shows the exception message and the current URL in a dialog; each part falls back to fixed
     * text when null.
     */
    public void onError(ExoPlaybackException e) {
        PkLog.d(logTag, "onError %%%%%...");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String message = e != null ? e.getMessage() : "error1 none";
        builder.setMessage(message + "\n" + (pumpkinDataSource != null && pumpkinDataSource.getCurrentUrl() != null
                ? pumpkinDataSource.getCurrentUrl().toString() : "error2 none"));
        builder.create().show();
    }

    /**
     * homeSmallVideoListener is told about every error, including -10010, after which nothing else
     * happens.
     */
    public void onError(int what, int extra) {
        if (null != homeSmallVideoListener) {
            homeSmallVideoListener.onError();
        }
        if (what == -10010) {
            return;
        }
        // Error code 2 keeps seekToInAdvance, so onStatePrepared seeks there again; any other code
        // clears it, and the saved error position is used instead.
        if (what != 2) seekToInAdvance = 0;
        PkLog.e(logTag, "onError %%%%% " + what + " - " + extra + " [" + this.hashCode() + "] " + seekToInAdvance + "   " + getCurrentPositionWhenPlaying());
        // The position is captured before onStateError, since getCurrentPositionWhenPlaying
        // returns 0 once the state is ERROR.
        errorPosition = getCurrentPositionWhenPlaying();
        PkLog.d(logTag, "播放出错，保存进度 %%%%% errorPosition = " + errorPosition);
        seekMap.put(pumpkinDataSource.getCurrentUrl().toString(), getCurrentPositionWhenPlaying());
        onStateError(what, extra);
        if (null != playerAction) {
            String idStr = String.valueOf(pumpkinDataSource.idFlag);
            // An idFlag of -99 is reported with trailerId in place of the numeric id.
            if (!TextUtils.isEmpty(idStr) && idStr.equals("-99")) {
                idStr = pumpkinDataSource.trailerId;
            }
            playerAction.setActionLog(pumpkinDataSource.getCurrentUrl().toString(), idStr, 6, getCurrentPositionWhenPlaying(), getDuration());
            playerAction.onError(0, what, extra, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        }
        // For the listed codes, or when this view is not the one currently playing its URL, the
        // error does not pause the current view.
        if (what != 38 && extra != -38 && what != -38 && extra != 38 && extra != -19 && extra != -1000
                && isCurrentPlay()) {
            goOnPlayOnPause();
        }
    }

    /**
     * Handles normal end of playback. Dialogs are dismissed and the state becomes AUTO_COMPLETE,
     * then the player is released. The keep-screen-on flag is cleared, the orientation restored,
     * completion reported and the listeners told.
     */
    public void onAutoCompletion() {
        firstRenderOk = true;
        Runtime.getRuntime().gc();
        PkLog.i("PlayerActionLogger_tag", "onAutoCompletion %%%%% [" + this.hashCode() + "] ");
        dismissVolumeDialog();
        dismissProgressDialog();
        dismissProgressBar();
        dismissBrightnessDialog();
        onStateAutoComplete();
        PumpkinMediaManager.instance().releaseMediaPlayer();
        PumpkinVideoViewUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!isLive()) {
            PumpkinVideoViewUtils.setRequestedOrientation(getContext(), openHorizontalMode ? FULLSCREEN_ORIENTATION : NORMAL_ORIENTATION);
        }
        // The state is already AUTO_COMPLETE, so getCurrentPositionWhenPlaying returns 0 and the
        // stored entry is 0. The next prepare of this URL therefore does not seek. A null URL is
        // stored under the empty key.
        if (null == mPlayerRecorder || !supportPlayerRecord || isSampleMode) {
            seekMap.put(pumpkinDataSource.getCurrentUrl() == null ? "" : pumpkinDataSource.getCurrentUrl().toString(), getCurrentPositionWhenPlaying());
        }
        PkLog.d("PlayerActionLogger_tag", "playerAction != null:" + (playerAction != null));
        if (playerAction != null) {
            PkLog.d("PlayerActionLogger_tag", "playerAction.onComplete:" + pumpkinDataSource.getCurrentUrl());
            // PlayerAction.onComplete is reported only when checkTag returns false for this tag.
            if (!PlayCompleteCheckUtil.checkTag("BaseVideoView")) {
                playerAction.onComplete(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }
        }
        if (null != onCompleteListener) {
            onCompleteListener.onComplete(currentScreen);
            PkLog.d(logTag, "onCompleteListener == onComplete ");
        } else {
            PkLog.d(logTag, "onCompleteListener == NULL ");
        }
        if (null != homeSmallVideoListener) {
            homeSmallVideoListener.onComplete();
        }
    }

    public void onSeekComplete() {
    }

    /**
     * Reports completion as SCREEN_WINDOW_NORMAL whatever currentScreen is, and skips the cleanup
     * done in onAutoCompletion.
     */
    public void onExceptionComplete() {
        PkLog.d(logTag, "onExceptionComplete    onCompleteListener != null :" + (onCompleteListener != null));
        if (null != onCompleteListener) {
            onCompleteListener.onComplete(SCREEN_WINDOW_NORMAL);
        }
    }

    public void onVideoSizeChanged() {
        if (PumpkinMediaManager.textureView != null) {
            // A rotation of 0 is never applied here, so a rotation set earlier on the shared
            // texture view stays in place.
            if (videoRotation != 0) {
                PumpkinMediaManager.textureView.setRotation(videoRotation);
            }
            PumpkinMediaManager.textureView.setVideoSize(PumpkinMediaManager.instance().currentVideoWidth, PumpkinMediaManager.instance().currentVideoHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Full-screen and tiny views fill their given space; inline views can take their height
        // from the ratio fields.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN || currentScreen == SCREEN_WINDOW_TINY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (widthRatio != 0 && heightRatio != 0) {
            // 按宽高比计算高度
            int specWidth = MeasureSpec.getSize(widthMeasureSpec);
            // The height is derived from the width. Example: a 1080 px width with a 16:9 ratio
            // gives 1080 * 9 / 16 = 607 after truncation. Only the first child is measured,
            // exactly at that size.
            int specHeight = (int) ((float) specWidth * heightRatio / widthRatio);
            setMeasuredDimension(specWidth, specHeight);
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY);
            getChildAt(0).measure(childWidthMeasureSpec, childHeightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        PkLog.d(logTag, "onWindowFocusChanged %%%%%...");
        // Reapplies the brightness params saved by the last brightness drag whenever the window
        // regains focus, so the gesture's brightness survives dialogs and other focus changes.
        if (hasWindowFocus && PumpkinVideoViewUtils.params != null) {
            PumpkinVideoViewUtils.getWindow(getContext()).setAttributes(PumpkinVideoViewUtils.params);
        }
    }

    /**
     * The shared texture view must have no parent here, because adding a view that already has one
     * throws IllegalStateException. Callers detach it first, as initTextureView and
     * startWindowFullscreen do.
     */
    public void addTextureView() {
        PkLog.d(logTag, "addTextureView %%%%% [" + this.hashCode() + "] ");
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        textureViewContainer.addView(PumpkinMediaManager.textureView, layoutParams);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The log uses the state before playVideo toggles it: from PAUSE the click counts as play,
        // with trailerId when idFlag is -99, and from every other state, even NORMAL, it counts as
        // pause.
        if (i == R.id.start) {
            if (currentState == CURRENT_STATE_PAUSE) {
                if (null != actionLog) {
                    if (pumpkinDataSource.idFlag == -99) {
                        actionLog.clickPlay(pumpkinDataSource.trailerId);
                    } else {
                        actionLog.clickPlay(pumpkinDataSource.idFlag + "");
                    }
                }
            } else {
                if (null != actionLog) {
                    actionLog.clickPause();
                }
            }
            playVideo();
        } else if (i == R.id.fullscreen) {
            // A finished video ignores the full-screen button. In full screen the button leaves
            // through backPress and then the fullScreenStopPlay hook; otherwise the listener and
            // log are told before the full-screen copy is built.
            if (currentState == CURRENT_STATE_AUTO_COMPLETE) return;
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                if (null != actionLog) {
                    actionLog.clickGoOutFullScreen();
                }
                backPress();
                fullScreenStopPlay();
            } else {
                // 先通知全屏播放
                if (null != alreadyFullScreenListener) {
                    alreadyFullScreenListener.willStartFullScreen();
                }
                if (null != actionLog) {
                    actionLog.clickGoInFullScreen();
                }
                setClickFullScreen(true);
                startWindowFullscreen();
            }
        }
    }

    protected void fullScreenStopPlay() {
    }

    protected void fullScreenStratPlay() {
    }

    /**
     * 要开始执行全屏操作
     */
    public interface OnAlreadyFullScreenListener {
        void willStartFullScreen();
    }

    private OnAlreadyFullScreenListener alreadyFullScreenListener;

    public void setOnAlreadyFullScreenListener(OnAlreadyFullScreenListener alreadyFullScreenListener) {
        this.alreadyFullScreenListener = alreadyFullScreenListener;
    }

    /**
     * This builds a full-screen copy of this view on the activity's content view, moves the shared
     * texture view into it and registers it as the second floor. This view drops back to NORMAL.
     * If the copy cannot be built, the exception is only logged, and the action bar and texture
     * view changes made earlier stay as they are.
     */
    public void startWindowFullscreen() {
        PkLog.i(logTag, "startWindowFullscreen %%%%%  [" + this.hashCode() + "] ");
        hideSupportActionBar(getContext());

        ViewGroup vp = (PumpkinVideoViewUtils.scanForActivity(getContext()))
                .findViewById(Window.ID_ANDROID_CONTENT);
        final View old = vp.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }
        textureViewContainer.removeView(PumpkinMediaManager.textureView);
        try {

            // The reflective copy must be a PumpkinSmallVideoView with a public Context
            // constructor; otherwise the cast or lookup throws into the catch block.
            PumpkinSmallVideoView jzdPlayer = (PumpkinSmallVideoView) getClass().getConstructor(Context.class).newInstance(getContext());
            jzdPlayer.addActionLog(actionLog);
            jzdPlayer.setOnPlayStatusChangeListener(new ORIOnPlayStatusChangeListener() {
                @Override
                public void nowOrientationIs(int screenOrientation) {
                    if (null != actionLog) {
                        // Turning to landscape enters full screen and back to portrait leaves
                        // it; the log records them as the full-screen switches.
                        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                            actionLog.clickGoInFullScreen();
                        } else {
                            actionLog.clickGoOutFullScreen();
                        }
                    }
                }
            });
            jzdPlayer.setId(R.id.jz_fullscreen_id);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            vp.addView(jzdPlayer, lp);
            jzdPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // setUp on the new view cannot return early because its source is null. setState then
            // replays this view's state onto it: PLAYING starts its timer, while
            // PREPARING_CHANGING_URL would prepare URL index 0 from 0.
            jzdPlayer.setUp(pumpkinDataSource, SCREEN_WINDOW_FULLSCREEN);
            jzdPlayer.setState(currentState);
            jzdPlayer.addTextureView();
            jzdPlayer.openNetObserver(true);
            jzdPlayer.setOnActionListener(actionListener);

            PumpkinVideoViewManager.setSecondFloor(jzdPlayer);
            PumpkinVideoViewUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);

            // The secondary buffer progress is copied, and the new view's timer is restarted
            // because this view's timer stopped in onStateNormal.
            onStateNormal();
            jzdPlayer.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzdPlayer.startProgressTimer();
            if (onCompleteListener != null) {
                jzdPlayer.setOnCompleteListener(onCompleteListener);
            }
            // Marks the transition time, so a back press or release within
            // FULL_SCREEN_NORMAL_DELAY is ignored.
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            PkLog.d(logTag, String.valueOf(e));
            e.printStackTrace();
        }

    }

    public void addActionLog(IActionLog actionLog) {
        this.actionLog = actionLog;
    }

    public IActionLog getActionLog() {
        return actionLog;
    }

    /**
     * Acts only on the current view, and only when it is paused. Any stored state except PAUSE,
     * such as 3 from playing or 1 from preparing, resumes it. The stored state is reset to 0
     * either way.
     */
    public static void goOnPlayOnResume() {
        if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
            BaseVideoView jzvd = PumpkinVideoViewManager.getCurrentJzvd();
            PkLog.d(logTag, "goOnPlayOnResume %%%%%" + ON_PLAY_PAUSE_TMP_STATE);
            if (jzvd.currentState == BaseVideoView.CURRENT_STATE_PAUSE) {
                if (ON_PLAY_PAUSE_TMP_STATE == BaseVideoView.CURRENT_STATE_PAUSE) {
                    jzvd.onStatePause();
                    PumpkinMediaManager.instance().pause();
                } else {
                    jzvd.onStatePlaying();
                    if(!isForScreenStatus) {
                        PumpkinMediaManager.instance().start();
                    }
                }
                ON_PLAY_PAUSE_TMP_STATE = 0;
            }
        }
    }

    /**
     * Views that are finished, NORMAL or in ERROR are left alone, and ON_PLAY_PAUSE_TMP_STATE is
     * unchanged. Any other state is recorded and paused; an already paused view records 5, so the
     * next resume keeps it paused.
     */
    public static void goOnPlayOnPause() {
        PkLog.d(logTag, "goOnPlayOnPause %%%%%" );
        if (PumpkinVideoViewManager.getCurrentJzvd() == null) return;
        BaseVideoView jzvd = PumpkinVideoViewManager.getCurrentJzvd();
        if (jzvd.currentState == CURRENT_STATE_AUTO_COMPLETE || jzvd.currentState == CURRENT_STATE_NORMAL || jzvd.currentState == CURRENT_STATE_ERROR) {
            PkLog.d(logTag, "baseVideoView pause1 %%%%%..." + jzvd.currentState);
        } else {
            ON_PLAY_PAUSE_TMP_STATE = jzvd.currentState;
            jzvd.onStatePause();
            PumpkinMediaManager.instance().pause();
            PkLog.d(logTag, "baseVideoView pause2 %%%%%..." );
        }
    }

    /**
     * Only runs while there is playback to move. It puts a 400 by 400 px copy in the bottom-right
     * corner of the content view, moves the shared texture view into it, registers it as the
     * second floor and resets this view to NORMAL.
     */
    public void startWindowTiny() {
        if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR || currentState == CURRENT_STATE_AUTO_COMPLETE)
            return;
        ViewGroup vp = (PumpkinVideoViewUtils.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        final View old = vp.findViewById(R.id.jz_tiny_id);
        if (old != null) {
            vp.removeView(old);
        }
        textureViewContainer.removeView(PumpkinMediaManager.textureView);

        try {
            Constructor<BaseVideoView> constructor = (Constructor<BaseVideoView>) BaseVideoView.this.getClass().getConstructor(Context.class);
            BaseVideoView jzdPlayer = constructor.newInstance(getContext());

            jzdPlayer.setId(R.id.jz_tiny_id);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    400, 400);
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            vp.addView(jzdPlayer, lp);

            jzdPlayer.setUp(pumpkinDataSource, BaseVideoView.SCREEN_WINDOW_TINY);
            jzdPlayer.setState(currentState);
            jzdPlayer.addTextureView();

            PumpkinVideoViewManager.setSecondFloor(jzdPlayer);

            onStateNormal();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores NORMAL_ORIENTATION and the action bar. It then removes any full-screen or tiny view
     * from the content view and detaches the shared texture view from them; the full-screen view
     * also gets openNetObserver(false). The second floor is cleared last.
     */
    public void clearFloatScreen() {
        PkLog.d(logTag, "clearFloatScreen() %%%%% ");
        PumpkinVideoViewUtils.setRequestedOrientation(getContext(), BaseVideoView.NORMAL_ORIENTATION);
        showSupportActionBar(getContext());
        ViewGroup vp = (PumpkinVideoViewUtils.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        PumpkinSmallVideoView fullJzvd = vp.findViewById(R.id.jz_fullscreen_id);
        BaseVideoView tinyJzvd = vp.findViewById(R.id.jz_tiny_id);
        if (fullJzvd != null) {
            fullJzvd.openNetObserver(false);
            vp.removeView(fullJzvd);
            if (fullJzvd.textureViewContainer != null) {
                fullJzvd.textureViewContainer.removeView(PumpkinMediaManager.textureView);
            }
        }
        if (tinyJzvd != null) {
            vp.removeView(tinyJzvd);
            if (tinyJzvd.textureViewContainer != null) {
                tinyJzvd.textureViewContainer.removeView(PumpkinMediaManager.textureView);
            }
        }
        PumpkinVideoViewManager.setSecondFloor(null);
    }

    /**
     * Unlike clearFloatScreen, this only removes the views; orientation, action bar, texture view
     * and the second floor registration are left as they are.
     */
    public void clearFullscreenLayout() {
        PkLog.d(logTag, "clearFullscreenLayout() %%%%% " + openHorizontalMode );
        ViewGroup vp = (PumpkinVideoViewUtils.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        View oldF = vp.findViewById(R.id.jz_fullscreen_id);
        View oldT = vp.findViewById(R.id.jz_tiny_id);
        if (oldF != null) {
            vp.removeView(oldF);
        }
        if (oldT != null) {
            vp.removeView(oldT);
        }
    }

    /**
     * These are static, so they can run before a view exists, as startFullscreen does.
     */
    @SuppressLint("RestrictedApi")
    public static void hideSupportActionBar(Context context) {
        if (ACTION_BAR_EXIST && PumpkinVideoViewUtils.getAppCompActivity(context) != null) {
            ActionBar ab = (PumpkinVideoViewUtils.getAppCompActivity(context)).getSupportActionBar();
            if (ab != null) {
                ab.setShowHideAnimationEnabled(false);
                ab.hide();
            }
        }
        if (TOOL_BAR_EXIST) {
            PumpkinVideoViewUtils.getWindow(context).setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @SuppressLint("RestrictedApi")
    public static void showSupportActionBar(Context context) {
        if (ACTION_BAR_EXIST && PumpkinVideoViewUtils.getAppCompActivity(context) != null) {
            ActionBar ab = (PumpkinVideoViewUtils.getAppCompActivity(context)).getSupportActionBar();
            if (ab != null) {
                ab.setShowHideAnimationEnabled(false);
                ab.show();
            }
        }
        if (TOOL_BAR_EXIST) {
            PumpkinVideoViewUtils.getWindow(context).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Skipped within FULL_SCREEN_NORMAL_DELAY of a full-screen change. Otherwise the current
     * view's start positions are cleared so a later start does not seek, every view is completed
     * and the shared player is released.
     */
    public static void releaseAllVideos() {
        if ((System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME) > FULL_SCREEN_NORMAL_DELAY) {
            PkLog.d(logTag, "releaseAllVideos %%%%%" );
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                PumpkinVideoViewManager.getCurrentJzvd().seekToInAdvance = 0;
                PumpkinVideoViewManager.getCurrentJzvd().errorPosition = -1;
            }
            PumpkinVideoViewManager.completeAll();
            PumpkinMediaManager.instance().positionInList = -1;
            PumpkinMediaManager.instance().releaseMediaPlayer();
        }
    }

    /**
     * For live views this completes all views and resets positionInList, but does not call
     * releaseMediaPlayer. Views without a URL fall through to releaseAllVideos.
     */
    public void release() {
        PkLog.d(logTag, "release() %%%%% ...");
        firstRenderOk = true;
        if (isLive()) {
            PkLog.d(logTag, "releaseAllVideos %%%%%");
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                PumpkinVideoViewManager.getCurrentJzvd().seekToInAdvance = 0;
                PumpkinVideoViewManager.getCurrentJzvd().errorPosition = -1;
            }
            PumpkinVideoViewManager.completeAll();
            PumpkinMediaManager.instance().positionInList = -1;
            return;
        }
        if (pumpkinDataSource != null && pumpkinDataSource.getCurrentUrl() != null) {
            // 仅当本视图正在播放且不处于全屏时释放
            if (pumpkinDataSource.getCurrentUrl().equals(PumpkinMediaManager.instance().getCurrentUrl())
                    && (System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME) > FULL_SCREEN_NORMAL_DELAY
                    && (PumpkinVideoViewManager.getSecondFloor() == null
                    || PumpkinVideoViewManager.getSecondFloor().currentScreen != SCREEN_WINDOW_FULLSCREEN)
                    && (PumpkinVideoViewManager.getSecondFloor() != null
                    || PumpkinVideoViewManager.getFirstFloor() == null
                    || PumpkinVideoViewManager.getFirstFloor().currentScreen != SCREEN_WINDOW_FULLSCREEN)) {
                PkLog.d(logTag, "releaseMediaPlayer %%%%% [" + this.hashCode() + "]");
                if (viewPager != null) {
                    viewPager.setNeedInterceptOnTouch(false);
                }
                releaseAllVideos();
            }
            return;
        }
        releaseAllVideos();
    }

    /**
     * This is a reference comparison, so it is true only for the exact instance the manager
     * reports as current.
     */
    public boolean isCurrentJZVD() {
        return PumpkinVideoViewManager.getCurrentJzvd() != null
                && PumpkinVideoViewManager.getCurrentJzvd() == this;
    }

    /**
     * Needs pumpkinDataSource to be set whenever this view is current, since the second part
     * dereferences it.
     */
    public boolean isCurrentPlay() {
        return isCurrentJZVD()
                && pumpkinDataSource.containsTheUrl(PumpkinMediaManager.instance().getCurrentUrl());
    }

    public static void startFullscreen(Context context, Class jzvdClass, String url, String title) {
        startFullscreen(context, jzvdClass, new PumpkinDataSource(url, title));
    }

    /**
     * The class must extend BaseVideoView and have a public Context constructor. The start button
     * click runs playVideo, so the usual URL and network checks apply. The view is not registered
     * as a second floor here; startVideo registers it as the first floor.
     */
    public static void startFullscreen(Context context, Class jzvdClass, PumpkinDataSource jzDataSource) {
        hideSupportActionBar(context);
        PumpkinVideoViewUtils.setRequestedOrientation(context, FULLSCREEN_ORIENTATION);

        ViewGroup vp = (PumpkinVideoViewUtils.scanForActivity(context)).findViewById(Window.ID_ANDROID_CONTENT);
        final View old = vp.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }

        try {
            Constructor<BaseVideoView> constructor = jzvdClass.getConstructor(Context.class);
            BaseVideoView jzdPlayer = constructor.newInstance(context);
            jzdPlayer.setId(R.id.jz_fullscreen_id);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vp.addView(jzdPlayer, lp);

            jzdPlayer.setUp(jzDataSource, SCREEN_WINDOW_FULLSCREEN);
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            jzdPlayer.startButton.performClick();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first pager or recycler view bound is kept; later calls are ignored.
     */
    public void bindTouchingControlViewPager(ScrollViewPager viewPager) {
        PkLog.d(logTag, "bindTouchingControlViewPager");
        if (this.viewPager == null) {
            this.viewPager = viewPager;
        }
    }

    public DispatchTouchRecyclerView dispatchTouchRecyclerView;

    public void bindTouchingControlRecyclerView(DispatchTouchRecyclerView dispatchTouchRecyclerView) {
        if (this.dispatchTouchRecyclerView == null) {
            this.dispatchTouchRecyclerView = dispatchTouchRecyclerView;
        }
    }

    /**
     * Runs every 300 ms on the Timer thread and reads currentState there. Reading the player and
     * updating views are posted to the UI thread, so onProgress always runs on the main thread.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                BaseVideoView.this.post(() -> {
                    long position = getCurrentPositionWhenPlaying();
                    long duration = getDuration();
                    // The progress percent comes from position and duration. Example: 30000 of
                    // 120000 ms gives 25. A zero duration is divided by 1, which avoids an
                    // ArithmeticException and yields the raw position.
                    int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
                    onProgress(progress, position, duration);
                });
            }
        }
    }

    /**
     * A progress of 0 and a position of 0 are not shown, so the bar and time keep their last
     * values until playback moves.
     */
    public void onProgress(int progress, long position, long duration) {
        if (!mTouchingProgressBar) {
            if (seekToManulPosition == -1) {
                if (progress != 0) progressBar.setProgress(progress);
            } else {
                // After a seek bar drop to, say, 60, ticks reporting 58 return here before
                // updating the time labels. The first tick at 60 or later clears the marker but
                // still does not move the bar that time.
                if (seekToManulPosition > progress) {
                    // seekToManulPosition > progress, 等待拖拽成功刷新
                    return;
                }
                seekToManulPosition = -1;
            }
        }
        if (position != 0) currentTimeTextView.setText(PumpkinVideoViewUtils.stringForTime(position));
        totalTimeTextView.setText(PumpkinVideoViewUtils.stringForTime(duration));
    }

    /**
     * A buffer value of 0 leaves the secondary progress unchanged.
     */
    public void setBufferProgress(int bufferProgress) {
        if (bufferProgress != 0) progressBar.setSecondaryProgress(bufferProgress);
    }

    public void resetProgressAndTime() {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeTextView.setText(PumpkinVideoViewUtils.stringForTime(0));
        totalTimeTextView.setText(PumpkinVideoViewUtils.stringForTime(0));
    }

    /**
     * Only PLAYING and PAUSE ask the player. Every other state, and an IllegalStateException from
     * the player, returns 0.
     */
    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        if (currentState == CURRENT_STATE_PLAYING ||
                currentState == CURRENT_STATE_PAUSE) {
            try {
                position = PumpkinMediaManager.instance().getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return position;
            }
        }
        return position;
    }

    /**
     * Returns 0 when the player throws IllegalStateException, which callers treat as an unknown
     * duration.
     */
    public long getDuration() {
        long duration = 0;
        try {
            duration = PumpkinMediaManager.instance().getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return duration;
        }
        return duration;
    }

    public void seekToPosition(long seekPosition) {
        PumpkinMediaManager.instance().seekTo(seekPosition);
    }

    /**
     * The progress timer is stopped so ticks do not move the thumb under the finger. Every
     * ancestor is told not to intercept touches, so scrolling parents cannot take over the drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(true);
        }
        dxDuration = seekBar.getProgress();
        cancelProgressTimer();
        ViewParent vpdown = getParent();
        while (vpdown != null) {
            vpdown.requestDisallowInterceptTouchEvent(true);
            vpdown = vpdown.getParent();
        }
        if (null != playerAction) {
            playerAction.onSeekStart(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        }
        seekStartPosition = PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes, such as the timer's setProgress, are ignored.
        if (fromUser == false) {
            return;
        }
        long dsty = progress;
        long dur = dsty - dxDuration;
        dxDuration = dsty;
        long duration = getDuration();
        // The seek bar runs from 0 to 100, so the target is a percentage of the duration. Example:
        // progress 25 of 600000 ms gives 150000, capped at the duration.
        mSeekTimePosition = seekBar.getProgress() * getDuration() / 100;
        if (mSeekTimePosition > duration) {
            mSeekTimePosition = duration;
        }
        String seekTime = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition);
        String totalTime = PumpkinVideoViewUtils.stringForTime(duration);

        showProgressDialog(dur, seekTime, mSeekTimePosition, totalTime, duration);
        duration = getDuration();
        currentTimeTextView.setText(PumpkinVideoViewUtils.stringForTime(dsty * duration / 100));
    }

    /**
     * Dialogs, the timer and parent interception are restored on every drop. The seek itself
     * happens only in PLAYING or PAUSE.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dismissProgressDialog();
        if (viewPager != null) {
            viewPager.setNeedInterceptOnTouch(false);
        }
        if (PumpkinMediaManager.instance().getVideoInfoManager() != null) {
            PumpkinMediaManager.instance().getVideoInfoManager().onSeekHappen();
        }
        startProgressTimer();
        ViewParent vpup = getParent();
        while (vpup != null) {
            vpup.requestDisallowInterceptTouchEvent(false);
            vpup = vpup.getParent();
        }
        if (currentState != CURRENT_STATE_PLAYING &&
                currentState != CURRENT_STATE_PAUSE) return;
        long time = seekBar.getProgress() * getDuration() / 100;
        // Remembered so onProgress ignores older ticks until playback reaches this percentage.
        seekToManulPosition = seekBar.getProgress();
        PkLog.i(logTag, "seekTo " + time + " && getDuration() = " + getDuration() + ", " + seekToManulPosition);
        PumpkinMediaManager.instance().seekTo(time);
        if (null != playerAction) {
            playerAction.onSeekEnd(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        }
        seekEndPosition = PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition();
        if (null != actionLog) {
            if (seekEndPosition > seekStartPosition) {
                actionLog.happenSeekGoIn();
            } else {
                actionLog.happenSeekGoBack();
            }
        }
        seekEndPosition = 0;
        seekStartPosition = 0;
        // 拖动到结尾，按播放完成处理
        if (seekToManulPosition == 100){
            onAutoCompletion();
            seekToManulPosition = -1;
        }
    }

    /**
     * Handles the view leaving playback. The position is saved before onStateNormal, because
     * afterwards getCurrentPositionWhenPlaying returns 0. The UI is then reset, audio focus
     * abandoned, float layouts removed and the orientation restored. Last, the surface is released
     * and the shared texture view set to null, so the next startVideo builds a new one.
     */
    public void onCompletion() {
        firstRenderOk = true;
        PkLog.i(logTag, "onCompletion  [" + this.hashCode() + "] ");

        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            getCurrentPositionWhenPlaying();
            if (null == mPlayerRecorder || !supportPlayerRecord || isSampleMode) {
                if (null != seekMap && null != pumpkinDataSource) {
                    seekMap.put(pumpkinDataSource.getCurrentUrl().toString(), getCurrentPositionWhenPlaying());
                }
                PkLog.d(logTag, "mPlayerRecorder == null ");
            }
        }
        cancelProgressTimer();
        dismissBrightnessDialog();
        dismissProgressDialog();
        dismissProgressBar();
        onStateNormal();
        bottomContainer.hide();
        textureViewContainer.removeView(PumpkinMediaManager.textureView);
        PumpkinMediaManager.instance().currentVideoWidth = 0;
        PumpkinMediaManager.instance().currentVideoHeight = 0;
        AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        PumpkinVideoViewUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        clearFullscreenLayout();
        if (!isLive()) {
            PumpkinVideoViewUtils.setRequestedOrientation(getContext(), openHorizontalMode ? FULLSCREEN_ORIENTATION : NORMAL_ORIENTATION);
        }
        if (PumpkinMediaManager.surface != null) PumpkinMediaManager.surface.release();
        if (PumpkinMediaManager.savedSurfaceTexture != null) PumpkinMediaManager.savedSurfaceTexture.release();
        PumpkinMediaManager.textureView = null;
        PumpkinMediaManager.savedSurfaceTexture = null;
    }

    /**
     * These prompt and dialog hooks are empty here; playback and gesture code call them, and
     * subclasses draw the actual UI.
     */
    public void showWifiDialog() {
    }

    public void showMobileTip() {
    }

    public void showNoNetWork() {
    }

    public void showProgressBar() {
        if (loadingProgressBar != null)
            loadingProgressBar.show();
    }

    public void dismissProgressBar() {
        if (loadingProgressBar != null)
            loadingProgressBar.hide();
    }

    /**
     * deltaX is the signed drag distance, in pixels for surface drags and in percentage points for
     * seek bar drags. seekTimePosition and totalTimeDuration are milliseconds, with formatted
     * strings for both.
     */
    public void showProgressDialog(float deltaX,
                                   String seekTime, long seekTimePosition,
                                   String totalTime, long totalTimeDuration) {
    }

    public void dismissProgressDialog() {
    }

    public void showVolumeDialog(float deltaY, int volumePercent) {
    }

    public void dismissVolumeDialog() {
    }

    public void showBrightnessDialog(int brightnessPercent) {
    }

    public void dismissBrightnessDialog() {
    }

    /**
     * Performs the same steps as releaseAllVideos, including the FULL_SCREEN_NORMAL_DELAY check,
     * as an instance method.
     */
    public void releaseAll() {
        if ((System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME) > FULL_SCREEN_NORMAL_DELAY) {
            PkLog.d(logTag, "releaseAll %%%%%");
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                PumpkinVideoViewManager.getCurrentJzvd().seekToInAdvance = 0;
                PumpkinVideoViewManager.getCurrentJzvd().errorPosition = -1;
            }
            PumpkinVideoViewManager.completeAll();
            PumpkinMediaManager.instance().positionInList = -1;
            PumpkinMediaManager.instance().releaseMediaPlayer();
        }
    }

    public boolean isInterceptNetRemind(){
        return interceptNetRemind;
    }

    public void setInterceptNetRemind(boolean flag){
        interceptNetRemind = flag;
    }

    public boolean isIntercept(){
        return intercept;
    }

    /**
     * Passing true stops the loading indicator and bottom bar from showing; passing false does not
     * turn them back on.
     */
    public void setIntercept(boolean isIntercept){
        if (isIntercept){
            loadingProgressBar.setCanShow(false);
            bottomContainer.setCanShow(false);
        }
        intercept = isIntercept;
    }

    public void onRenderedFirstFrame(){
        PkLog.d("nihao_test","--- onRenderedFirstFrame ---");
        if(null != homeSmallVideoListener){
            homeSmallVideoListener.onFirstRender();
        }
    }

    /**
     * Any running timer is cancelled first, so each view has at most one. The task runs at once
     * and then every 300 ms.
     */
    public void startProgressTimer() {
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    public void cancelProgressTimer() {
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    public void setLockScreen(boolean isLockScreen){
        this.isLockScreen = isLockScreen;
    }
    public void setSampleMode(boolean isSampleMode) {
        this.isSampleMode = isSampleMode;
    }

    public boolean isSampleMode() {
        return isSampleMode;
    }
    public boolean isOpenHorizontalMode() {
        return openHorizontalMode;
    }

    public void setOpenHorizontalMode(boolean openHorizontalMode) {
        this.openHorizontalMode = openHorizontalMode;
    }


    public void setNotSlideChangeVoiceAndLight(boolean notSlideChangeVoiceAndLight) {
        this.notSlideChangeVoiceAndLight = notSlideChangeVoiceAndLight;
    }

    public void setIsPreparedPlayRecords(boolean isPreparedPlayRecords) {
        this.isPreparedPlayRecords = isPreparedPlayRecords;
    }

    public boolean isPlaying() {
        return currentState == CURRENT_STATE_PLAYING;
    }

    /**
     * Only the surface container is handled; any other view returns false at once. The handler
     * returns false except in two cases: a horizontal drag on a live stream, and a full-screen
     * vertical drag while disabled. Because of this the container's click listener still receives
     * taps.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int id = v.getId();
        if(isLockScreen || isSampleMode){
            touchWindow();
            return false;
        }
        if (id == R.id.surface_container) {
            if (viewPager != null) {
                viewPager.setNeedInterceptOnTouch(isPlaying());
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchingProgressBar = true;
                    isShowPlaySpeedFlag = false;
                    mDownX = x;
                    mDownY = y;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mChangeBrightness = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchControlOnlyWhenPlaying && !isPlaying()) {
                        break;
                    }
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                        // Each drag is classified once per touch, and horizontal wins. Example: dx
                        // 50 and dy 60 become a seek, because the second check only needs dx of at
                        // least 50. A vertical drag counts only in full screen, where the left
                        // half changes brightness and the right half volume.
                        if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                            if (absDeltaX >= THRESHOLD) {
                                if (isLive()) {
                                    return true;
                                }
                                // While playing, the bound recycler view stops scrolling for the
                                // rest of the seek drag; ACTION_UP turns scrolling back on.
                                if (dispatchTouchRecyclerView != null) {
                                    RecyclerView.LayoutManager layoutManager = dispatchTouchRecyclerView.getLayoutManager();
                                    if (layoutManager instanceof DispatchTouchLayoutManager) {
                                        ((DispatchTouchLayoutManager) layoutManager).setScrollEnabled(!isPlaying());
                                    }
                                }
                                cancelProgressTimer();
                                mChangePosition = true;
                                if (currentState != CURRENT_STATE_ERROR) {
                                    mGestureDownPosition = getCurrentPositionWhenPlaying();
                                    if (null != playerAction) {
                                        playerAction.onSeekStart(0, 0, getCurrentPositionWhenPlaying(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
                                    }
                                    seekStartPosition = getCurrentPositionWhenPlaying();
                                } else {
                                    // In ERROR the player position would read 0, so the drag
                                    // starts from the seek bar's percentage instead.
                                    mGestureDownPosition = progressBar.getProgress() * getDuration() / 100;
                                }
                            } else {
                                if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                                    if (notSlideChangeVoiceAndLight) return true;
                                    cancelProgressTimer();
                                    if (mDownX < mScreenWidth * 0.5f) {
                                        mChangeBrightness = true;
                                        WindowManager.LayoutParams lp = PumpkinVideoViewUtils.getWindow(getContext()).getAttributes();
                                        // A negative window brightness means no override is set,
                                        // so the starting value is the 0 to 255 system setting.
                                        // Otherwise the window's 0 to 1 value is scaled to 0 to
                                        // 255.
                                        if (lp.screenBrightness < 0) {
                                            try {
                                                mGestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                            } catch (Settings.SettingNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            mGestureDownBrightness = lp.screenBrightness * 255;
                                        }
                                    } else {
                                        mChangeVolume = true;
                                        mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    }
                                    isShowPlaySpeedFlag = true;
                                }
                            }
                        }
                    }
                    if (mChangePosition && !isLive()) {
                        long totalTimeDuration = getDuration();
                        // The target is the start position plus the swipe's share of the duration
                        // divided by factor, clamped to 0 and the duration. The bar shows the
                        // target as a percentage.
                        mSeekTimePosition = (int) (mGestureDownPosition + deltaX * totalTimeDuration / mScreenWidth / factor);
                        if (mSeekTimePosition > totalTimeDuration) mSeekTimePosition = totalTimeDuration;
                        if (mSeekTimePosition < 0) mSeekTimePosition = 0;
                        String seekTime = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition);
                        String totalTime = PumpkinVideoViewUtils.stringForTime(totalTimeDuration);
                        showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
                        progressBar.setProgress((int) (mSeekTimePosition / (float) totalTimeDuration * 100.0f));
                        currentTimeTextView.setText(seekTime);
                    }
                    if (mChangeVolume) {
                        // The sign is flipped so dragging up is positive. A drag of a third of the
                        // screen height changes the volume by the full range. Example: max 15,
                        // height 1920 and a 640 px upward drag give 15 * 640 * 3 / 1920 = 15.
                        deltaY = -deltaY;
                        final int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int deltaVolume = (int) (max * deltaY * 3 / mScreenHeight);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume, 0);
                        int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
                        showVolumeDialog(-deltaY, volumePercent);
                    }
                    if (mChangeBrightness) {
                        deltaY = -deltaY;
                        // One third of the screen height spans the full 0 to 255 range. Example:
                        // starting at 128, a 320 px upward drag on 1920 adds 127; 255 / 255
                        // reaches 1, so brightness is set to 1. Low results clamp to 0.01.
                        int deltaBrightness = (int) (deltaY * 3 * 255 / mScreenHeight);
                        WindowManager.LayoutParams params = PumpkinVideoViewUtils.getWindow(getContext()).getAttributes();
                        if (((mGestureDownBrightness + deltaBrightness) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                            params.screenBrightness = 1;
                        } else if (((mGestureDownBrightness + deltaBrightness) / 255) <= 0) {
                            params.screenBrightness = 0.01f;
                        } else {
                            params.screenBrightness = (mGestureDownBrightness + deltaBrightness) / 255;
                        }
                        // Saved so onWindowFocusChanged can restore this brightness after focus
                        // returns.
                        PumpkinVideoViewUtils.params = params;
                        PumpkinVideoViewUtils.getWindow(getContext()).setAttributes(params);
                        int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
                        showBrightnessDialog(brightnessPercent);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isShowPlaySpeedFlag = false;
                    mTouchingProgressBar = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    if (mChangePosition) {
                        if (PumpkinMediaManager.instance().getVideoInfoManager() != null) {
                            PumpkinMediaManager.instance().getVideoInfoManager().onSeekHappen();
                        }
                        PumpkinMediaManager.instance().seekTo(mSeekTimePosition);
                        long duration = getDuration();
                        int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                        progressBar.setProgress(progress);
                        // After a seek drop on a paused view, goOnPlayOnResume resumes playback
                        // unless the stored pause state is PAUSE. A pause made with the start
                        // button leaves that value at 0, so playback resumes.
                        if (currentState == CURRENT_STATE_PAUSE) {
                            goOnPlayOnResume();
                        }
                        if (null != playerAction) {
                            playerAction.onSeekEnd(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
                        }
                        seekEndPosition = PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition();
                        if (null != actionLog) {
                            if (seekEndPosition > seekStartPosition) {
                                actionLog.happenSeekGoIn();
                            } else {
                                actionLog.happenSeekGoBack();
                            }
                        }
                        seekEndPosition = 0;
                        seekStartPosition = 0;
                        // 拖动到结尾，按播放完成处理
                        if (progressBar.getProgress() == 100){
                            onAutoCompletion();
                            seekToManulPosition = -1;
                        }
                    }
                    // The timer is restarted and the pager and recycler view get their touches
                    // back on every ACTION_UP, whether or not a seek happened.
                    startProgressTimer();
                    if (viewPager != null) {
                        viewPager.setNeedInterceptOnTouch(false);
                    }
                    if (dispatchTouchRecyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = dispatchTouchRecyclerView.getLayoutManager();
                        if (layoutManager instanceof DispatchTouchLayoutManager) {
                            ((DispatchTouchLayoutManager) layoutManager).setScrollEnabled(true);
                        }
                    }
                    break;
                // A cancelled gesture restarts the timer but does not seek to the dragged target.
                case MotionEvent.ACTION_CANCEL:
                    isShowPlaySpeedFlag = false;
                    mTouchingProgressBar = false;
                    startProgressTimer();
                    break;
            }
        }
        return false;
    }

    public void setOnPlayerStatusChangedListener(OnPlayerStatusChangedListener listener) {
        playerStatusChangedListener = listener;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void setHomeSmallVideoListener(HomeSmallVideoListener listener) {
        this.homeSmallVideoListener = listener;
    }

    public void setOnStartListener(OnStartListener startListener) {
        this.startListener = startListener;
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public OnActionListener getOnActionListener() {
        return actionListener;
    }

    public void setOnFirstStartListener(OnFirstStartListener firstStartListener) {
        this.firstStartListener = firstStartListener;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setTouchControlOnlyWhenPlaying(boolean touchControlOnlyWhenPlaying) {
        this.touchControlOnlyWhenPlaying = touchControlOnlyWhenPlaying;
    }

    public void setSupportPlayerRecord(boolean supportPlayerRecord) {
        this.supportPlayerRecord = supportPlayerRecord;
    }

    /**
     * The recorder is consulted only while supportPlayerRecord is true and the view is not in
     * sample mode.
     */
    public void addPlayRecorder(IPlayerRecorder playerRecorderParam) {
        mPlayerRecorder = playerRecorderParam;
    }

    public void addPlayerActionManager(PlayerAction playerActionParam) {
        playerAction = playerActionParam;
    }

    /**
     * Both handlers are set on the shared media manager instance, so they apply to every view that
     * plays through it.
     */
    public void addVideoInfoManager(IVideoInfoManager videoInfoManagerParam) {
        PumpkinMediaManager.instance().addVideoInfoManager(videoInfoManagerParam);
    }

    public void addPcdnHandler(PcdnHandler pcdnHandler) {
        PumpkinMediaManager.instance().addPcdnHandler(pcdnHandler);
    }


}
