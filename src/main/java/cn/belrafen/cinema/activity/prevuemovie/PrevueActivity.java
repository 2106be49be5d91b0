/*
 * Shows a horizontally paged list of movie trailers, each page holding a video, a poster, text and
 * a reservation button, and plays the trailer on the current page. onCreate reads the movie and
 * category ids from the intent, checks the network (possibly through a mobile-data confirmation
 * dialog) and asks the presenter for the trailer list. getMovieDetailSuccess stores the list,
 * binds the adapter and scrolls to the requested trailer. Play URLs are requested for
 * currentIndex, then getPrevuePlayUrlSuccess picks a stream, resolves it through the CDN helper
 * and optional PCDN, and startPlayback wires the first attached page's video view to listener
 * classes. PrevueHandler polls the playback position every second and hides the volume panel after
 * volume broadcasts. Shared fields such as videoView, playUrl, savedPosition and currentPosition
 * carry state between these callbacks, and savePlayerActionLog turns them into action log records.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.prevuemovie.presenter.IPrevueMoviePresenter;
import cn.belrafen.cinema.activity.prevuemovie.presenter.PrevueMoviePresenter;
import cn.belrafen.cinema.activity.prevuemovie.view.IPrevueMovieView;
import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevueMovie;
import cn.belrafen.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevuePlayUrlBean;
import cn.belrafen.cinema.entity.prevuemovie.PrevuePlayUrlEntity;
import cn.belrafen.cinema.utils.NetworkConnectChangedReceiver;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.manager.ViewPagerLayoutManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.vclog.logCollect.MoviePlayerLogCollect;
import cn.belrafen.cinema.vclog.logCollect.PlayerActionLogCollect;
import cn.belrafen.cinema.view.CacheConfirmDialog;
import cn.belrafen.cinema.view.FullScreenVideoView;
import cn.belrafen.cinema.view.MarqueeTextView;
import cn.belrafen.terminal.cache.PlayType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.pelronex.pcdn.PcdnManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.Utils;

import java.lang.reflect.Method;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 预告片列表页
 * <p>
 * 影片分为 横屏播放和 竖屏播放
 */
public class PrevueActivity extends PumpkinBaseActivity implements IPrevueMovieView {

    /**
     * Message codes for PrevueHandler: the progress message re-posts itself every second during
     * playback, and the hide message is posted HIDE_VOLUME_DELAY_MS after each volume broadcast.
     */
    private static final int MSG_UPDATE_PROGRESS = 10001;
    private static final int MSG_HIDE_VOLUME = 10002;
    private static final String TAG = "PrevueActivity";
    private static final int HIDE_VOLUME_DELAY_MS = 3000;
    View emptyView;
    RecyclerView prevueRecyclerView;
    ImageView closeButton;
    private Button refreshButton;

    /**
     * Streams of the trailer being played. savePlayerActionLog also reads this field: while it is
     * null, the play status is logged as 0.
     */
    private List<PrevuePlayUrlBean> playUrlBeans;
    /**
     * Video view of the page being played, assigned by startPlayback. It stays null until the
     * first playback, which is why the lifecycle methods and the handler check it before use.
     */
    FullScreenVideoView videoView;

    private ImageView screenSwitchButton;
    LinearLayout voiceLayout;
    ImageView voiceIcon;
    private SeekBar voiceSeekBar;
    AVLoadingIndicatorView loadingIndicator;

    ProgressBar seekProgressBar;
    ImageView playIcon;

    AudioManager audioManager;
    private VolumeChangeReceiver volumeReceiver;

    /**
     * Replaced wholesale by the detail response and may become null, so the adapter count and
     * onResume guard against null.
     */
    List<PrevueMovie> movies = new ArrayList<>();
    private MovieListAdapter adapter;
    private ViewPagerLayoutManager layoutManager;
    IPrevueMoviePresenter presenter;
    PrevueHandler handler;
    private NetworkConnectChangedReceiver networkReceiver;
    CacheConfirmDialog mobileTipDialog; //移动网络弹框
    /**
     * Built on every onCreate regardless of network type; its click listener is attached later in
     * bindListeners.
     */
    CacheConfirmDialog cacheConfirmDialog;
    /**
     * Index into movies of the trailer whose play URLs are requested and whose duration is passed
     * to the CDN lookup.
     */
    int currentIndex;
    /**
     * Final address handed to the video view after CDN and PCDN resolution. While it is empty,
     * onResume requests play URLs instead of resuming.
     */
    private String playUrl;
    /**
     * Raw media_url of the chosen stream, before any CDN resolution.
     */
    String selectedUrl;
    /**
     * Error code from the detail response. onPause clears it, so a later onResume with no playUrl
     * is no longer held back by it.
     */
    String errorCode;
    String movieId;
    private String categoryId;
    boolean autoPlay;
    boolean autoPlayEnabled = true;
    /**
     * Server time from the detail response. Together with loadTime, which is the elapsedRealtime
     * reading at that moment, it lets getPrevuePlayUrlSuccess advance the timestamp.
     */
    private long serverTimestamp;
    private long loadTime;
    private RelativeLayout bottomLayout;
    /**
     * Millisecond position written by each progress tick; onResume seeks back to it.
     */
    int savedPosition;

    /**
     * Wall-clock milliseconds stamped in startPlayback. Both buffer values reach the log only for
     * action 5.
     */
    long bufferStartTimeValue = 0;

    long bufferEndTimeValue = 0;
    /**
     * Set by PrevueCompletionListener; while true, releasing a page logs no stop action.
     */
    boolean isLandscape;
    /**
     * Latest polled playback position. savePlayerActionLog subtracts startPosition from it to get
     * the total play time.
     */
    private long currentPosition;

    /**
     * Position written to both the start and end fields of the action log.
     */
    private long currentPlayPosition = 0;
    long startPosition;
    private long playTotalTime = 0;

    private List<PrevueMovie> unusedMovieList;
    String unusedText;
    private int unusedIndex;
    int unusedValue;
    int unusedCounter;
    /**
     * Chosen from the player_type of the selected stream and passed to FullScreenVideoView before
     * the URI is set.
     */
    private boolean isHorizontalPlayer;  // 是否横屏播放
    /**
     * Screen size captured in onCreate before the portrait orientation is requested;
     * adjustSwitchButtonLayout places the switch button from screenHeight.
     */
    private int screenWidth;
    private int screenHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window goes full screen unless AppUtil reports the one device model it checks for.
        if (!AppUtil.isMeizuM351()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        PumpkinGlobal.getInstance().setVoice(false);

        // Display.getWidth and getHeight are read here, before setContentView and the orientation
        // request, so they reflect the window at launch.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        setContentView(R.layout.activity_prevue_movie);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        movieId = intent.getStringExtra("MOVIE_ID");
        categoryId = intent.getStringExtra("CATEGORY_ID");
        // The presenter reports back through the IPrevueMovieView callbacks below. The handler
        // holds this activity only through a weak reference.
        presenter = new PrevueMoviePresenter(this);
        handler = new PrevueHandler(this);
        // audioManager must exist before initView, which reads the music stream's maximum and
        // current volume from it; swapping these steps would throw a NullPointerException.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // initView has to run before the network branch below, because every branch touches
        // emptyView, prevueRecyclerView or closeButton.
        initView();
        // Three paths follow. With no network, the empty view and refresh button are shown. On
        // mobile data before the tip has been acknowledged, a confirmation dialog is shown and
        // loading waits for CacheDialogListener. Otherwise, meaning Wi-Fi or mobile with the tip
        // already seen, the detail is requested at once.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (NetworkUtil.isMobileConnected(this)) {
                // isShowMobileTip is a static flag for the whole process. Once it is true, later
                // openings on mobile data only show a toast and load straight away.
                if (!PumpkinStaticManager.isShowMobileTip) {
                    mobileTipDialog = new CacheConfirmDialog(this, R.string.dialog_moblie_play_tip, R.string.renew_continue_play, R.string.renew_pause_play);
                    mobileTipDialog.show();
                    mobileTipDialog.setClicklistener(new CacheDialogListener(this));
                } else {
                    PkLog.e(TAG, "oncreate---mobile_toast");
                    ToastUtil.showToast(R.string.moblie_play_tip, 2000);
                    if (loadingIndicator != null) {
                        loadingIndicator.setVisibility(View.VISIBLE);
                        setSwitchButtonVisibility(View.GONE);
                    }
                    // The detail request goes out before the movieId check. finish() does not end
                    // this method, so the visibility changes below still run after it.
                    presenter.getPrevueMovieDetail();
                    if (TextUtils.isEmpty(movieId)) {
                        ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                        finish();
                    }
                    emptyView.setVisibility(View.GONE);
                    prevueRecyclerView.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(View.VISIBLE);
                    setSwitchButtonVisibility(View.GONE);
                }
                presenter.getPrevueMovieDetail();
                if (TextUtils.isEmpty(movieId)) {
                    ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                    finish();
                }
                emptyView.setVisibility(View.GONE);
                prevueRecyclerView.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Offline state: only the empty view is visible. The refresh button inside it is wired
            // to RefreshClickListener.
            emptyView.setVisibility(View.VISIBLE);
            prevueRecyclerView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            dismissProgressDialog();
        }

        cacheConfirmDialog = new CacheConfirmDialog(this, R.string.dialog_moblie_play_tip, R.string.renew_continue_play, R.string.renew_pause_play);
        // The network receiver listens for connectivity, Wi-Fi state and network state actions;
        // onDestroy unregisters it together with the volume receiver.
        networkReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, filter);
        volumeReceiver = new VolumeChangeReceiver();
        IntentFilter volumeFilter = new IntentFilter();
        // The volume broadcast is matched by its action string, and VolumeChangeReceiver checks
        // the same string again.
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volumeFilter);
        // bindListeners must come last, because it dereferences networkReceiver and
        // cacheConfirmDialog, both created just above.
        bindListeners();
    }

    private void bindListeners() {
        // Each listener receives this activity and acts on its fields. The page listener on
        // layoutManager is what reacts to paging between trailers.
        voiceSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        closeButton.setOnClickListener(new BackClickListener(this));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        layoutManager.setOnViewPagerListener(new PrevuePageListener(this));
        networkReceiver.setNetworkNotifyListener(new PrevueNetworkListener(this));
        cacheConfirmDialog.setClicklistener(new PrevueCacheDialogListener(this));
        screenSwitchButton.setOnClickListener(new PrevueOrientationClickListener(this));
    }

    private void initView() {
        emptyView = findViewById(R.id.empty_view);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        refreshButton.setVisibility(View.VISIBLE);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.prevue_loading);
        closeButton = (ImageView) findViewById(R.id.icon_close_prevue);
        prevueRecyclerView = (RecyclerView) findViewById(R.id.prevue_recyclerview);
        // Pages are laid out horizontally; page events reach this activity only through the
        // listener set in bindListeners.
        layoutManager = new ViewPagerLayoutManager(this, RecyclerView.HORIZONTAL);
        prevueRecyclerView.setLayoutManager(layoutManager);

        // 声音控制
        voiceLayout = (LinearLayout) findViewById(R.id.layout_prevue_voice);
        voiceIcon = (ImageView) findViewById(R.id.image_prevue_voice);
        voiceSeekBar = (SeekBar) findViewById(R.id.prevue_voice_seekBar);
        // The seek bar spans 0 to the stream's maximum volume index, so its progress equals the
        // volume index directly. For example, with a maximum of 15 and a current volume of 7, the
        // thumb sits just under halfway.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        voiceSeekBar.setMax(maxVolume);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        voiceSeekBar.setProgress(currentVolume);

        // 屏幕切换按钮
        screenSwitchButton = (ImageView) findViewById(R.id.img_screen_switch);
        // Mode 1 moves the button to 4/7 of the screen height, the placement used for portrait
        // playback.
        adjustSwitchButtonLayout(1);

        // On API 26, a translucent or floating window keeps the orientation switch hidden;
        // setSwitchButtonVisibility applies the same rule whenever the button is shown again.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            screenSwitchButton.setVisibility(View.GONE);
        } else {
            screenSwitchButton.setVisibility(View.VISIBLE);
        }

        // The adapter is created here but attached only in getMovieDetailSuccess, once movies
        // holds data.
        adapter = new MovieListAdapter();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys are consumed here. ACTION_DOWN moves the music stream one step with flags 0,
        // so no system volume UI appears, and ACTION_UP also returns true. The resulting volume
        // broadcast makes VolumeChangeReceiver show the in-app panel instead.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void getMovieDetailSuccess(PrevueMovieEntity entity) {

        PkLog.e(TAG, "getMovieDetailSuccess");
        // A null response ends the screen with a toast, because there is nothing to page through.
        if (entity == null) {
            ToastUtil.showToast(R.string.movie_id_no_data, 2000);
            finish();
            return;
        }

        errorCode = entity.error_code;
        serverTimestamp = entity.timestamp;
        // The elapsedRealtime reading pairs with serverTimestamp so it can be advanced later
        // without using the wall clock.
        loadTime = SystemClock.elapsedRealtime();
        movies = entity.content;
        // The adapter reads the movies field live, so it is attached only after the field has been
        // replaced.
        prevueRecyclerView.setAdapter(adapter);
        // 定位到当前影片
        for (int i = 0; movies != null && i < movies.size(); i++) {
            if (movieId != null && movieId.equals(movies.get(i).prevue_id)) {
                currentIndex = i;
                prevueRecyclerView.scrollToPosition(i);
            }
        }
    }

    @Override
    public void getPrevuePlayUrlSuccess(PrevuePlayUrlEntity entity) {

        // Only the first content element is used; a missing or empty list stops here with a toast
        // and leaves playUrl unchanged.
        if (entity == null || entity.content == null || entity.content.size() == 0 || entity.content.get(0) == null) {

            ToastUtil.showToast(R.string.text_wrong_data, 2000);

            return;
        }
        playUrlBeans = entity.content.get(0).prevue_play_url;

        String url = "";

        // 遍历多码率
        for (int i = 0; playUrlBeans != null && i < playUrlBeans.size(); i++) {
            // 优先播放高清
            if ("TRAILER-HD".equals(playUrlBeans.get(i).media_resolution)) {
                PkLog.e(TAG, "播放高清地址");

                url = playUrlBeans.get(i).media_url;
                PkLog.e(TAG, "高清地址：" + url);
                // A player_type of "vertical" selects the portrait player; any other value,
                // including null, selects the horizontal one.
                if ("vertical".equals(playUrlBeans.get(i).player_type)) {
                    isHorizontalPlayer = false;
                } else {
                    isHorizontalPlayer = true;
                }
                break;
            }
        }

        // This fallback also covers an HD entry whose media_url is empty. The loop still breaks on
        // it, and then index 0 supplies both the URL and the player type. For streams [SD, HD] the
        // HD URL is used; for [SD1, SD2], SD1 is used.
        if (TextUtils.isEmpty(url) && playUrlBeans != null && !playUrlBeans.isEmpty()) {
            url = playUrlBeans.get(0).media_url;
            PkLog.e(TAG, "播放标清地址");
            if ("vertical".equals(playUrlBeans.get(0).player_type)) {
                isHorizontalPlayer = false;
            } else {
                isHorizontalPlayer = true;
            }
        }

        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
            return;
        }

        // Only the raw URL is recorded here; the playable address is resolved below into playUrl.
        selectedUrl = url;

        try {
            long play_duration;
            long passingTime = SystemClock.elapsedRealtime();
            // Carries the server time forward by the time elapsed since the detail response or the
            // previous carry, on the monotonic clock, so changing the wall clock has no effect. For
            // example, loaded at 10,000 ms and now at 13,500 ms adds 3,500 to the server timestamp.
            serverTimestamp = serverTimestamp + (passingTime - loadTime);
            loadTime = passingTime;
            // An out-of-range currentIndex or a null movies list throws here, and the catch below
            // records the error without playing.
            play_duration = movies.get(currentIndex).movie_duration;
            PkLog.e(TAG, "未解密：" + url);
            // The helper returns a map whose "play_url" and "play_type" entries drive the branches
            // below. A missing "play_url" would throw on toString and end up in the catch.
            Map map = PumpkinAppGlobal.getPlayUrlByCDN(url, play_duration);
            if (map != null) {
                playUrl = map.get("play_url").toString();
            } else {
                ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
                return;
            }
            PkLog.e(TAG, "moviePlayUrl>:" + playUrl);

            // First branch: when the type is ALI_PCDN and P2P is on, the URL goes through
            // PcdnManager. A loopback result keeps the flag at 1; any other result sets it to 0.
            // The second branch, taken when the other P2P flag is on, and the last branch both set
            // the flag to 0. Within this class nothing sets it back to 1 once it is 0, so later
            // trailers in the process skip PCDN.
            if ((map.get("play_type") != null && map.get("play_type").equals(PlayType.ALI_PCDN))
                    && PumpkinAppGlobal.P2P_ENABLED == 1) {
                PkLog.i(TAG, "map.get(Constants.MPVIE_PLAY_URL_TYPE)11:" + playUrl);

                playUrl = PcdnManager.PCDNAddress("vod", playUrl);

                if (playUrl.contains("http://127.0.0.1")) {
                    PumpkinAppGlobal.P2P_ENABLED = 1;
                } else {
                    PumpkinAppGlobal.P2P_ENABLED = 0;
                }
                PkLog.i("JJJJ", "pcdn moviePlayUrl:" + playUrl);
                PkLog.i("JJJJ", "pcdn PumpkinAppGlobal.P2P_ENABLED:" + PumpkinAppGlobal.P2P_ENABLED);
                startPlayback(0);
            } else if ((map.get("play_type") != null)
                    && (PumpkinAppGlobal.TENCENT_P2P_ENABLED == 1)) {
                PumpkinAppGlobal.P2P_ENABLED = 0;
                startPlayback(0);
            } else {
                PumpkinAppGlobal.P2P_ENABLED = 0;
                PkLog.i("JJJJ", "pcdn moviePlayUrl:" + playUrl);
                PkLog.i("JJJJ", "pcdn PumpkinAppGlobal.P2P_ENABLED:" + PumpkinAppGlobal.P2P_ENABLED);
                startPlayback(0);
            }

        } catch (Exception e) {
            // Any failure in resolution or startPlayback is only reported to the collector; no
            // toast is shown.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }

    }

    /**
     * 隐藏状态栏和虚拟按键，全屏显示
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // Between API 12 and 18, only the navigation bar is hidden. On API 11 and below, the
            // method does nothing.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Sticky immersive mode lets a swipe from the edge show the bars briefly, after which
            // they hide again without the flags being reset.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onDestroy() {
        // Action 4 is logged before teardown, while videoView can still report its position.
        savePlayerActionLog(String.valueOf(4), 0);
        VCLogGlobal.getInstance().setActionLog("RD1");
        //隐藏续建显示
        LocalBroadcastManager.getInstance(PrevueActivity.this).sendBroadcast(new Intent("HIDE_RENEW_VIEW"));
        // Clearing all pending messages stops the one-second progress chain and any queued volume
        // hide from running after destroy.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(networkReceiver);
        unregisterReceiver(volumeReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                // The home key logs action 7 but is still passed on to the superclass.
                savePlayerActionLog(String.valueOf(7), 0);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        PkLog.e(TAG, "-------1111111111onPause------------");
        // Clearing errorCode means the next onResume with no playUrl always requests URLs, because
        // an empty string never equals the blocking code.
        errorCode = "";
        // Stopping the polling freezes savedPosition at the last tick, and onResume seeks back to
        // that value.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
                setSwitchButtonVisibility(View.VISIBLE);
            }
            PkLog.e(TAG, "-------onPause------------" + savedPosition);
            videoView.pause();
            // stopPlayback releases the player; onResume relies on resume() followed by seekTo to
            // restore playback.
            videoView.stopPlayback();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SHOW_RENEW_VIEW broadcast pairs with HIDE_RENEW_VIEW in onDestroy.
        LocalBroadcastManager.getInstance(PrevueActivity.this).sendBroadcast(new Intent("SHOW_RENEW_VIEW"));

        PkLog.e(TAG, "-------onResume------------" + playUrl);
        // With no playUrl yet, URLs are requested only if movies is non-empty and errorCode
        // differs from "99999"; otherwise nothing happens here.
        if (TextUtils.isEmpty(playUrl)) {
            PkLog.e(TAG, "-------111111onResume------------" + errorCode + ";mCurrentPosition:" + currentIndex);
            if (!"99999".equals(errorCode)) {
                if (presenter != null) {
                    if (movies != null && movies.size() > 0) {
                        if (movies.get(currentIndex) != null) {
                            presenter.getPrevuePlayUrl(movies.get(currentIndex).prevue_id);
                        }
                    }
                }
            }
        } else {
            if (videoView != null) {
                PkLog.e(TAG, "-------onResume------------" + savedPosition);
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(View.VISIBLE);
                    setSwitchButtonVisibility(View.GONE);
                }
                // Playback resumes and then seeks to the last polled position. Because ticks are a
                // second apart, it can land up to about one second behind. For example, a pause at
                // 42,000 ms resumes at 42,000 ms.
                videoView.resume();
                videoView.start();
                videoView.seekTo(savedPosition);
                if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) {
                    playIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        PkLog.e(TAG, "-------111111111111onStop------------");
        // The same release as onPause, but errorCode and pending handler messages are left as they
        // are.
        if (videoView != null) {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
                setSwitchButtonVisibility(View.VISIBLE);
            }
            videoView.pause();
            videoView.stopPlayback();
        }
        super.onStop();
    }


    @Override
    public void getOrderSuccess(OrderEntity orderEntity) {

    }

    @Override
    public void onFailed(String message) {

    }

    /**
     * Builds one PlayerActionLogCollect record per call and saves it. action is a numeric code in
     * string form, and error is logged as is.
     */
    public void savePlayerActionLog(String action, int error) {

        PkLog.i("CCCC", "savePlayerActionLog-----》action:" + action);

        // For example, currentPosition 30,000 and startPosition 12,000 give 18,000 ms; a negative
        // result is clamped to 0.
        playTotalTime = currentPosition - startPosition;


        if (playTotalTime < 0) {
            playTotalTime = 0;
        }

        PlayerActionLogCollect log = new PlayerActionLogCollect();

        log.decodeType_p_1 = String.valueOf(0);

        log.operateType_p_2 = action;

        // The play status is 0 for action 6 or when no stream or play URL exists yet; otherwise it
        // is 1.
        if (action.equals(String.valueOf(6))) {
            log.isPlayStatus_p_3 = String.valueOf(0);
        } else if (playUrlBeans == null || playUrl == null || "".equals(playUrl)) {
            log.isPlayStatus_p_3 = String.valueOf(0);
        } else {
            log.isPlayStatus_p_3 = String.valueOf(1);
        }

        PkLog.e("CCCC", "mBufferingStartTime:" + bufferStartTimeValue);
        // Buffer timestamps are logged only for action 5; every other action records 0 for both.
        if (action.equals(String.valueOf(5))) {
            log.bufferStartTime_p_4 = bufferStartTimeValue + "";
            log.bufferEndTime_p_5 = bufferEndTimeValue + "";
        } else {
            log.bufferStartTime_p_4 = String.valueOf(0);
            log.bufferEndTime_p_5 = String.valueOf(0);
        }
        // The live position overrides the stored value whenever a video view exists. Action 8 uses
        // the duration instead, so a 95,000 ms trailer logs 95,000 in both position fields.
        if (videoView != null) {
            currentPlayPosition = videoView.getCurrentPosition();
        }
        if (action.equals(String.valueOf(8))) {
            if (videoView != null) {
                currentPlayPosition = videoView.getDuration();
            }
        }
        log.startPosition_p_6 = currentPlayPosition + "";
        log.endPosition_p_7 = currentPlayPosition + "";

        PkLog.i("CCCC", "mPlayTotalTime:" + playTotalTime);
        if (playTotalTime < 0) {
            playTotalTime = 0;
        }
        log.playTotalTime_p_8 = playTotalTime + "";
        log.errorCode_p_9 = error + "";

        log.save();


    }

    /***
     * 影片播放日志
     *
     * @param playUrl         播放地址
     * @param movieLongId     movie_long_id
     * @param aliPCDNPlayMode 为0时记录当前的P2P状态
     */
    public void setMoviePlayerLog(String playUrl, String movieLongId, int aliPCDNPlayMode) {
        // networkType is "1" when only mobile data is connected, "0" for another valid network and
        // "2" when no valid network exists. viewSource becomes the text "null" if no category id
        // was passed.
        MoviePlayerLogCollect log = new MoviePlayerLogCollect(String.valueOf(5));
        log.ispName_a_2 = DeviceUtils.getOperatorName(this);
        log.ip_a_3 = NetworkUtil.getLocalIPV4Address();
        log.networkType_a_4 = NetworkUtil.isNetworkValidate(PrevueActivity.this) ? NetworkUtil.isOnlyMobileType(this) ? "1" : "0" : "2";
        log.viewMode_a_5 = String.valueOf(0);
        log.viewSource_a_6 = categoryId + "";
        log.movieId_a_7 = movieLongId;
        log.movieUrl_a_8 = playUrl;
        // Mode 0 records the current global P2P flag; any other mode records 0.
        if (aliPCDNPlayMode == 0) {
            log.aliPcdn_a_9 = PumpkinAppGlobal.P2P_ENABLED + "";
        } else {
            log.aliPcdn_a_9 = String.valueOf(0);//阿里云关闭
        }

        // The log record, play URL and mode are handed to CdnIpLogRunnable on a new thread, off
        // the main thread.
        new Thread(new CdnIpLogRunnable(this, playUrl, log, aliPCDNPlayMode)).start();
    }


    /**
     * Mode 0 centres the button vertically. Mode 1 drops the centring rule and sets the top margin
     * from screenHeight. Any other value only logs.
     */
    final void adjustSwitchButtonLayout(int playerType) {
        if (playerType == 0) {
            if (screenSwitchButton != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenSwitchButton.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                screenSwitchButton.setLayoutParams(layoutParams);
            }
        } else if (playerType == 1) {
            if (screenSwitchButton != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenSwitchButton.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                // Integer division happens before the multiplication. For example, a height of
                // 1920 gives 1920 / 7 = 274, then × 4 = 1096.
                int marginTop = screenHeight / 7 * 4;
                PkLog.i("PrevueActivity", "----------------->marginTop:" + marginTop + "    before:" + screenSwitchButton.getY());
                layoutParams.topMargin = marginTop;
                screenSwitchButton.setLayoutParams(layoutParams);
            }
        } else {
            PkLog.i("PrevueActivity", "我靠传错参数了，该回家面壁了！");
        }
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the platform's internal Window styleable and calls ActivityInfo's hidden
            // static isTranslucentOrFloating through reflection. Any failure is printed and yields
            // false, which leaves the button visible.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Only GONE and VISIBLE are handled; INVISIBLE and other values change nothing. Exceptions,
     * such as a call before initView has found the button, are printed and swallowed.
     */
    final void setSwitchButtonVisibility(int visibility) {
        try {
            if (visibility == View.GONE) {
                screenSwitchButton.setVisibility(View.GONE);
            } else if (visibility == View.VISIBLE) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
                    screenSwitchButton.setVisibility(View.GONE);
                } else {
                    screenSwitchButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index counts attached child views, not adapter positions. The page's video stops, its poster
     * fades back in and its play icon fades out.
     */
    final void releaseVideo(int index) {
        PkLog.e(TAG, "releaseVideo");
        if (prevueRecyclerView != null) {
            View itemView = prevueRecyclerView.getChildAt(index);
            if (itemView != null) {
                PkLog.e(TAG, "releaseVideo------------》stop play");
                VideoView video = (VideoView) itemView.findViewById(R.id.prevue_video_view);
                ImageView imgPoster = (ImageView) itemView.findViewById(R.id.prevue_img_poster);
                ImageView imgPlay = (ImageView) itemView.findViewById(R.id.icon_play);
                video.stopPlayback();
                imgPoster.animate().alpha(1).start();
                imgPlay.animate().alpha(0).start();
            }
        }
    }

    final void startPlayback(int flag) {

        // The first attached child is taken as the current page. With no child attached this
        // throws, and the catch in getPrevuePlayUrlSuccess reports it.
        View currentItemView = prevueRecyclerView.getChildAt(0);
        videoView = (FullScreenVideoView) currentItemView.findViewById(R.id.prevue_video_view);
        // 设置横竖屏播放器
        videoView.isHorizontal(isHorizontalPlayer);

        // With a Wi-Fi proxy active, the method returns after configuring the view's orientation
        // but before a URI is set, and a toast asks the user to turn the proxy off.
        if (Utils.isWifiProxy()) {
            ToastUtil.showToast("您正在使用代理，请先关闭代理", 2000);
            return;
        }
        videoView.setVideoURI(Uri.parse(playUrl));
        playIcon = (ImageView) currentItemView.findViewById(R.id.icon_play);
        seekProgressBar = (ProgressBar) currentItemView.findViewById(R.id.prevue_seekbar);
        ImageView imgPoster = (ImageView) currentItemView.findViewById(R.id.prevue_img_poster);

        // A one-element holder is shared with PrevueActivityPreparedListener, along with the
        // poster view.
        MediaPlayer mediaPlayer[] = new MediaPlayer[1];
        // start() is called before any listener is attached. Action 0 is logged right away, and
        // the buffer start is stamped on the wall clock.
        videoView.start();
        savePlayerActionLog(String.valueOf(0), 0);

        bufferStartTimeValue = System.currentTimeMillis();   // 记录开始缓冲的起始时间

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The info listener is attached only on API 17 and later.
            videoView.setOnInfoListener(new PrevueMediaInfoListener(this));
        }

        videoView.setOnPreparedListener(new PrevueActivityPreparedListener(this, mediaPlayer, imgPoster));
        videoView.setOnCompletionListener(new PrevueCompletionListener(this));

        videoView.setOnErrorListener(new PrevueErrorListener(this));
        playIcon.setOnClickListener(new PlayPauseClickListener(this));
        videoView.setOnTouchListener(new PrevueTouchListener(this));
    }

    /**
     * On each volume broadcast, the panel is shown, the progress bar hidden and a hide posted 3000
     * ms later. Earlier hide messages are not removed, so in a burst of changes the first hide
     * fires 3 s after the first change and also clears the queued rest.
     */
    private class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                voiceLayout.setVisibility(View.VISIBLE);
                if (seekProgressBar != null) {
                    seekProgressBar.setVisibility(View.INVISIBLE);
                }
                handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, HIDE_VOLUME_DELAY_MS);
                voiceSeekBar.setProgress(volume);
                // A volume index of 0 shows the muted icon; any other value shows the normal one.
                if (volume == 0) {
                    voiceIcon.setImageResource(R.drawable.icon_no_voice);
                } else {
                    voiceIcon.setImageResource(R.drawable.icon_voice);
                }
            }
        }
    }

    class PrevueHandler extends Handler {
        /**
         * The activity is held weakly, and messages are dropped once it is gone or finishing.
         */
        private WeakReference<PrevueActivity> activityReferences;

        public PrevueHandler(PrevueActivity activity) {
            activityReferences = new WeakReference<PrevueActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = activityReferences.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // Queued duplicates are removed first, so only one one-second progress chain
                    // runs at a time.
                    handler.removeMessages(MSG_UPDATE_PROGRESS);
                    if (videoView == null || seekProgressBar == null) {
                        break;
                    }
                    // Both fields receive the same millisecond position, which also becomes the
                    // progress bar value.
                    PrevueActivity.this.currentPosition = PrevueActivity.this.savedPosition = videoView.getCurrentPosition();
                    seekProgressBar.setProgress(PrevueActivity.this.savedPosition);
                    // The next tick is re-posted only on API 17 and later while the activity is
                    // not destroyed; on older versions each posted message updates the bar once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) {
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                    }

                    break;
                case MSG_HIDE_VOLUME:
                    // Removing queued hide messages collapses a burst of volume changes into a
                    // single hide.
                    handler.removeMessages(MSG_HIDE_VOLUME);
                    if (seekProgressBar != null) {
                        seekProgressBar.setVisibility(View.VISIBLE);
                    }
                    voiceLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.MovieViewHolder> {
        final PrevueActivity activity = PrevueActivity.this;

        @Override
        public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prevue_movie, parent, false);
            return new MovieViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MovieViewHolder holder, int position) {
            // Binding reads the movies field directly, so it must be in sync with getItemCount.
            PrevueMovie movie = movies.get(position);
            PkLog.e(TAG, "movie_cover_image_url:" + movie.movie_cover_image_url);
            if (!TextUtils.isEmpty(movie.movie_cover_image_url)) {
                // The size placeholders in the cover URL are replaced with the screen size. For
                // example, ".../<width>x<height>.jpg" on a 1080×1920 screen becomes
                // ".../1080x1920.jpg".
                String imageUrl = movie.movie_cover_image_url.replace("<width>", String.valueOf(ScreenUtils.getScreenWidth(PrevueActivity.this))).replace("<height>", String.valueOf(ScreenUtils.getScreenHeight(PrevueActivity.this)));
                PkLog.e(TAG, "imageurl:" + imageUrl);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.vertical_full_defult_bg)
                        .fitCenter();
                Glide.with(PrevueActivity.this).load(imageUrl).apply(options)
                        .into(holder.posterImage);

            }
            holder.nameText.setText(movie.movie_name);
            holder.informationText.setText(movie.movie_title);
            holder.informationText.setTextColor(getResources().getColor(R.color.color_efefef));
            holder.informationText.setTextSize(getResources().getDimension(R.dimen.text_13));
            holder.showTimeText.setText(movie.movie_reservation_date); // 预定日期
            // 0 为未预约
            if (movie.movie_reservation_status == 0) {
                holder.orderButton.setText(R.string.order);
            } else {
                holder.orderButton.setText(R.string.ordered);
            }
            // A new listener is created on every bind, with the adapter, movie, position and
            // holder, so a recycled holder acts on the movie it currently shows.
            holder.orderButton.setOnClickListener(new ReservationClickListener2(this, movie, position, holder));
        }

        @Override
        public int getItemCount() {
            // Returns 0 while movies is null, so the list stays empty instead of throwing.
            return movies == null ? 0 : movies.size();
        }

        class MovieViewHolder extends RecyclerView.ViewHolder {
            VideoView videoView;
            ImageView posterImage;
            ImageView playIcon;
            RelativeLayout detailLayout;
            TextView nameText;
            MarqueeTextView informationText;
            TextView showTimeText;
            Button orderButton;
            ProgressBar progressBar;

            /**
             * All child views are looked up once per holder, so bind calls skip findViewById.
             */
            public MovieViewHolder(View itemView) {
                super(itemView);
                videoView = (VideoView) itemView.findViewById(R.id.prevue_video_view);
                posterImage = (ImageView) itemView.findViewById(R.id.prevue_img_poster);
                playIcon = (ImageView) itemView.findViewById(R.id.icon_play);
                detailLayout = (RelativeLayout) itemView.findViewById(R.id.layout_prevue_movie_detail);
                nameText = (TextView) itemView.findViewById(R.id.prevue_name);
                informationText = (MarqueeTextView) itemView.findViewById(R.id.prevue_information);
                showTimeText = (TextView) itemView.findViewById(R.id.show_time);
                orderButton = (Button) itemView.findViewById(R.id.btn_order);
                progressBar = (ProgressBar) itemView.findViewById(R.id.prevue_seekbar);
            }
        }
    }
}
