/*
 * Shows movie trailers as horizontal pages and plays the current one in a VideoView, with its own
 * volume overlay and playback logging. onCreate checks the network and asks the presenter for the
 * trailer list. getMovieDetailSuccess fills the list and scrolls to the requested trailer, and
 * getPrevuePlayUrlSuccess picks a stream, resolves it through the CDN lookup and optional PCDN
 * proxy, then calls playVideo. A Handler polls the playback position each second and hides the
 * volume overlay. onPause stops playback, and onResume either requests a play URL or restarts from
 * the polled position.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 预告片
 */

public class PrevueActivity2 extends PumpkinBaseActivity implements IPrevueMovieView
{
    private static final String TAG = "PrevueActivity";

    /**音量布局3s后隐藏*/
    private static final int VOLUME_HIDE_DELAY = 3000;

    /**
     * Message codes for ActivityHandler: one for progress polling, one for hiding the volume
     * overlay.
     */
    private static final int MSG_UPDATE_PROGRESS = 10001;
    private static final int MSG_HIDE_VOLUME = 10002;

    RecyclerView recyclerView;
    /**
     * Trailer list shown by the adapter, which reads this field directly. getMovieDetailSuccess
     * replaces it wholesale, and it becomes null if the response carries no content.
     */
    List<PrevueMovie> movies = new ArrayList<>();
    private ViewPagerLayoutManager layoutManager;
    private PrevueMovieAdapter adapter;

    /**
     * Created in onCreate before any listener can post to it; onPause and onDestroy clear all of
     * its pending messages.
     */
    ActivityHandler handler;

    View emptyView;
    private List<PrevueMovie> unusedMovieList;
    private int unusedCount;
    private Button refreshButton;

    IPrevueMoviePresenter presenter;

    private RelativeLayout detailLayout;
    /**
     * Video view of the page last passed through playVideo. It stays null until then, and the
     * lifecycle methods and logging check for that.
     */
    FullScreenVideoView videoView;
    /**正在缓冲的progressBar*/
    AVLoadingIndicatorView loadingIndicator;
    /**
     * Progress bar of the playing page. It is hidden while the volume overlay shows and restored
     * when the overlay hides.
     */
    ProgressBar playProgressBar;

    /**
     * Trailer id from the launching intent, matched against prevue_id to choose the starting page.
     */
    String movieId;

    /**
     * Category id from the intent, reported as the view source in player logs.
     */
    private String categoryId;

    /**控制声音*/
    AudioManager audioManager;
    LinearLayout voiceLayout;
    ImageView voiceIcon;
    private SeekBar voiceSeekBar;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private VolumeChangedReceiver volumeReceiver;
    /**播放暂停*/
    ImageView playIcon, closeIcon;

    /**记录播放的当前位置*/
    private long currentPosition;
    /**保存播放器的当前位置点*/
    int savedPosition;
    /**记录当前播放的index*/
    int currentIndex;
    boolean autoPlay = true;
    /**
     * Raw stream address chosen before CDN resolution; playUrl holds the resolved one.
     */
    String videoUrl;

    /**播放地址的信息实体类*/
    private List<PrevuePlayUrlBean> playUrlBeans;
    /**查询到的播放地址*/
    private String playUrl;
    /**旋转的方向是否是横屏,true已横屏*/
    private boolean isHorizontal;
    int lastPosition;
    /**缓冲开始的时间*/
    long playStartTime = 0;
    /**缓冲结束的时间*/
    long bufferEndTime = 0;
    /**实际播放的时间--开始时间*/
    long startPosition;
    /**播放的当前位置*/
    private long playedPosition = 0;
    /**总的播放时长*/
    private long totalPlayTime = 0;

    /**网络状态判断*/
    private NetworkConnectChangedReceiver networkReceiver;
    boolean mobileTipShown = false;
    CacheConfirmDialog mobileDialog;

    CacheConfirmDialog cacheDialog;

    /**错误码*/
    String errorCode;
    String pendingNote;
    int pendingPosition;

    /**
     * Server timestamp from the detail response, later advanced in getPrevuePlayUrlSuccess.
     */
    private long timestamp;
    /**
     * elapsedRealtime reading paired with timestamp; it is reset at each advance.
     */
    private long requestTime;

    /**
     * Attaches listener objects, each given this activity, to views and helpers. onCreate calls it
     * last because networkReceiver and cacheDialog are created only just before it.
     */
    private void bindListeners()
    {
        //设置声音的seekBar的监听
        voiceSeekBar.setOnSeekBarChangeListener(new PrevueVolumeSeekBarListener(PrevueActivity2.this));
        //关闭预告片界面
        closeIcon.setOnClickListener(new CloseClickListener(PrevueActivity2.this));
        //刷新网络数据
        refreshButton.setOnClickListener(new RetryClickListener(PrevueActivity2.this));
        //recyclerView的滚动监听
        layoutManager.setOnViewPagerListener(new PrevueViewPagerListener(PrevueActivity2.this));
        //网络连接监听
        networkReceiver.setNetworkNotifyListener(new NetworkNotifyListener(PrevueActivity2.this));
        //弹窗监听
        cacheDialog.setClicklistener(new CacheDialogClickListener(this));
    }

    ////////////////////////////////////////////init//////////////////////////////////////////////

    private void initView()
    {
        // Looks up the page-level views. This must run after setContentView and after audioManager
        // is set, since the volume bar is initialised from it below.
        emptyView = findViewById(R.id.empty_view);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        //加载刷新按钮
        refreshButton.setVisibility(View.VISIBLE);
        //正在加载的progressBar
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.prevue_loading);
        closeIcon = (ImageView) findViewById(R.id.icon_close_prevue);
        recyclerView = (RecyclerView) findViewById(R.id.prevue_recyclerview);
        // Horizontal pager-style layout manager. Its page listener, set in bindListeners, reacts
        // to page changes.
        layoutManager = new ViewPagerLayoutManager(PrevueActivity2.this, RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        voiceLayout = (LinearLayout) findViewById(R.id.layout_prevue_voice);
        voiceIcon = (ImageView) findViewById(R.id.image_prevue_voice);
        voiceSeekBar = (SeekBar) findViewById(R.id.prevue_voice_seekBar);
        // The volume bar works in the music stream's own steps: its max is the stream maximum and
        // its progress the current level, e.g. 15 and 7, so each bar step is one volume step.
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        voiceSeekBar.setMax(streamMaxVolume);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        voiceSeekBar.setProgress(currentVolume);

        // The adapter is created here but attached to the RecyclerView only when the trailer list
        // arrives.
        adapter = new PrevueMovieAdapter();
    }

    /**
     * 对播放器进行赋值
     * */
    final void playVideo(int position)
    {
        // The page view is the RecyclerView's first attached child. The video, play icon, progress
        // bar and poster are all looked up inside it, and the videoView and playIcon fields are
        // repointed to that page.
        View itemView = recyclerView.getChildAt(0);
        videoView = (FullScreenVideoView) itemView.findViewById(R.id.prevue_video_view);
        // Passes the orientation chosen from the stream's player_type in getPrevuePlayUrlSuccess.
        videoView.isHorizontal(isHorizontal);
        //如果是代理模式，则不允许播放，弹出toast提示
        if (Utils.isWifiProxy())
        {
            ToastUtil.showToast("您正在使用代理，请先关闭代理", 2000);
        } else
        {
            // playUrl is the resolved address set by getPrevuePlayUrlSuccess just before this
            // call.
            videoView.setVideoURI(Uri.parse(playUrl));

            playIcon = (ImageView) itemView.findViewById(R.id.icon_play);
            playProgressBar = (ProgressBar) itemView.findViewById(R.id.prevue_seekbar);
            ImageView imgPoster = (ImageView) itemView.findViewById(R.id.prevue_img_poster);
            // One-element array handed to the prepared listener as a mutable slot for a
            // MediaPlayer.
            final MediaPlayer[] mMediaPlayer = new MediaPlayer[1];
            videoView.start();

            //视频开始播放时保存播放日志
            savePlayerActionLog("0", 0);
            //设置缓冲开始的时间
            playStartTime = System.currentTimeMillis();

            //在API 17以上监听缓冲状态
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                videoView.setOnInfoListener(new PlayerInfoListener(PrevueActivity2.this));
            }

            //准备播放回调监听
            videoView.setOnPreparedListener(new PrevueActivity2PreparedListener(PrevueActivity2.this, mMediaPlayer,imgPoster));

            //播放完成回调
            videoView.setOnCompletionListener(new PrevueCompletionListener2(PrevueActivity2.this));

            videoView.setOnErrorListener(new PrevueErrorListener2(PrevueActivity2.this));

            //播放按钮点击事件
            playIcon.setOnClickListener(new PrevuePlayClickListener(PrevueActivity2.this));

            videoView.setOnTouchListener(new PrevueTouchListener2(PrevueActivity2.this));
        }
    }

    /**
     * 停止指定位置item的播放，恢复海报显示
     * */
    final void releaseVideo(int index)
    {
        PkLog.e(TAG, "releaseVideo");
        if (recyclerView != null)
        {
            // index counts attached children, not adapter positions, and a missing child is
            // ignored. The page's playback is stopped, the poster fades back to opaque and the
            // play icon fades to transparent.
            View itemView = recyclerView.getChildAt(index);
            if (itemView != null)
            {
                PkLog.e(TAG, "releaseVideo------------》stop play");
                VideoView itemVideoView = (VideoView) itemView.findViewById(R.id.prevue_video_view);
                ImageView imgPoster = (ImageView) itemView.findViewById(R.id.prevue_img_poster);
                ImageView itemPlayIcon = (ImageView) itemView.findViewById(R.id.icon_play);
                itemVideoView.stopPlayback();
                imgPoster.animate().alpha(1.0F).start();
                itemPlayIcon.animate().alpha(0.0F).start();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Both volume keys are consumed on down and up, so the system volume panel is not shown.
        // The level changes once per ACTION_DOWN with flags 0, and VolumeChangedReceiver reacts to
        // the change with this screen's own overlay.
        if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN){
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  AudioManager.ADJUST_LOWER, 0);
            return true;
        }else if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP){
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  AudioManager.ADJUST_RAISE, 0);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    ///////////////////////////////////////////网络回调/////////////////////////////////////////////////////////
    /**
     * 获取预告片的影片数据
     * @param entity 获取的结果
     * */
    @Override
    public void getMovieDetailSuccess(PrevueMovieEntity entity)
    {
        PkLog.e(TAG, "getMovieDetailSuccess");
        // A null response ends the screen. A response whose content is null instead leaves an
        // empty list, since the adapter and the loop below both allow null.
        if (entity == null)
        {
            //无数据时显示toast通知并关闭页面
            ToastUtil.showToast(R.string.movie_id_no_data, 2000);
            finish();
            return;
        }

        errorCode = entity.error_code;
        timestamp = entity.timestamp;
        // Pairs timestamp with the monotonic clock reading taken when the response arrived.
        requestTime = SystemClock.elapsedRealtime();
        movies = entity.content;

        // Attaching the adapter here makes it read the newly assigned movies list.
        recyclerView.setAdapter(adapter);
        // Every match updates currentIndex, so with duplicate ids the last one wins. With no match
        // currentIndex keeps its value, 0 on first load. Example: the id at index 3 of 5 gives
        // currentIndex 3 and scrolls there.
        for(int i = 0;movies != null && i < movies.size();i++)
        {
            if (movieId != null && movieId.equals(movies.get(i).prevue_id))
            {
                currentIndex = i;
                recyclerView.scrollToPosition(i);
            }
        }
    }

    @Override
    public void getOrderSuccess(OrderEntity entity)
    {

    }

    /**
     * 获取预告片播放地址成功时回调
     * @param entity 获取的结果
     * */
    @Override
    public void getPrevuePlayUrlSuccess(PrevuePlayUrlEntity entity)
    {
        String videoUrl = "";
        // Only the first content entry is used. A null or empty result shows a toast and leaves
        // playback untouched.
        if (entity == null || entity.content == null || entity.content.size() == 0||
                entity.content.get(0) == null)
        {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        playUrlBeans = entity.content.get(0).prevue_play_url;

        // Stream choice: the first entry whose media_resolution is TRAILER-HD wins, otherwise the
        // first entry of any resolution. For [SD, HD, HD] index 1 is used, and for [SD, SD] index
        // 0. A player_type of vertical means portrait; any other value, null included, means
        // landscape.
        for (int i = 0; playUrlBeans != null && i < playUrlBeans.size(); i++)
        {
            if ("TRAILER-HD".equals(playUrlBeans.get(i).media_resolution))
            {
                PkLog.e(TAG,"播放高清地址");
                videoUrl = playUrlBeans.get(i).media_url;

                PkLog.e(TAG, "高清地址：" + videoUrl);

                if ("vertical".equals(playUrlBeans.get(i).player_type))
                {
                    isHorizontal = false;
                } else
                {
                    isHorizontal = true;
                }
                break;
            }
        }

        // Also taken when the matching HD entry has an empty media_url, so index 0 replaces it
        // along with its orientation.
        if(TextUtils.isEmpty(videoUrl) && playUrlBeans != null && !playUrlBeans.isEmpty())
        {
            videoUrl = playUrlBeans.get(0).media_url;
            PkLog.e(TAG,"播放标清地址");

            if ("vertical".equals(playUrlBeans.get(0).player_type))
            {
                isHorizontal = false;
            } else
            {
                isHorizontal = true;
            }
        }
        //没有播放地址，弹出播放地址为空的toast并返回
        if (TextUtils.isEmpty(videoUrl))
        {
            ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
            return;
        }

        // The field keeps the chosen raw address; the local variable shadows it up to this point.
        this.videoUrl = videoUrl;
        try
        {
            // The server timestamp is advanced by the monotonic time since the detail response
            // arrived or the previous advance, so a change to the device clock does not skew it.
            // Example: a timestamp of 1,700,000, a requestTime of 5,000 and a systemTime of 8,000
            // give 1,703,000.
            long systemTime = SystemClock.elapsedRealtime();
            //服务器时间加上请求后经过的时间
            timestamp = timestamp + (systemTime - requestTime);
            requestTime = systemTime;
            // The duration of the trailer at currentIndex goes to the CDN lookup with the raw
            // address. An empty list or an out-of-range index throws and is caught below.
            long duration = movies.get(currentIndex).movie_duration;
            PkLog.e(TAG,"未解密："+videoUrl);
            // The lookup returns a map: play_url gives the address to play and play_type the
            // delivery route.
            Map map = PumpkinAppGlobal.getPlayUrlByCDN(videoUrl,  duration);
            if (map != null)
            {
                playUrl = map.get("play_url").toString();
            } else
            {
                ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
                return;
            }
            PkLog.e(TAG, "moviePlayUrl>:" + playUrl);
            if (map.get("play_type") != null && map.get("play_type").equals(PlayType.ALI_PCDN) &&
                    PumpkinAppGlobal.P2P_ENABLED == 1)
            {
                PkLog.i(TAG, "map.get(Constants.MPVIE_PLAY_URL_TYPE)11:" + playUrl);
                playUrl = PcdnManager.PCDNAddress("vod", playUrl);
                if (playUrl.contains("http://127.0.0.1"))
                {
                    PumpkinAppGlobal.P2P_ENABLED = 1;
                } else
                {
                    PumpkinAppGlobal.P2P_ENABLED = 0;
                }
                PkLog.i("JJJJ", "pcdn moviePlayUrl:" + playUrl);
                PkLog.i("JJJJ", "pcdn PumpkinAppGlobal.P2P_ENABLED:" + PumpkinAppGlobal.P2P_ENABLED);
                // Each of the three routes reaches playVideo once playUrl is final.
                playVideo(0);
            } else if (map.get("play_type") != null && PumpkinAppGlobal.TENCENT_P2P_ENABLED == 1)
            {
                PumpkinAppGlobal.P2P_ENABLED = 0;
                playVideo(0);
            } else
            {

                //未开启pcdn加速本地源播放。
                PumpkinAppGlobal.P2P_ENABLED = 0;
                PkLog.i("JJJJ", "pcdn moviePlayUrl:" + playUrl);
                PkLog.i("JJJJ", "pcdn PumpkinAppGlobal.P2P_ENABLED:" + PumpkinAppGlobal.P2P_ENABLED);
                playVideo(0);
            }
        } catch (Exception e)
        {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onFailed(String message)
    {

    }

    protected void hideBottomUIMenu()
    {
        // API 12 to 18 can only hide the navigation bar. From API 19 the status bar is hidden too,
        // and the sticky immersive flag lets a swipe show the bars briefly before they hide again.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Full screen is requested unless AppUtil's device check returns true.
        if (!AppUtil.isMeizuM351())
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_prevue_movie);
        // Locked to portrait. Landscape trailers are handled by the video view's isHorizontal flag
        // rather than by rotating the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //接收跳转页面所携带的参数
        Intent intent = getIntent();
        movieId = intent.getStringExtra("MOVIE_ID");
        categoryId = intent.getStringExtra("CATEGORY_ID");

        // The presenter reports back through the IPrevueMovieView callbacks of this class.
        presenter = new PrevueMoviePresenter(this);
        handler = new ActivityHandler(PrevueActivity2.this); //负责更新UI的Handler
        //获取音频系统对象,加载声音大小控制的布局
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        initView();

        // There are four cases. On mobile data with the tip not yet acknowledged, a confirm dialog
        // shows and its listener decides on loading. On mobile data otherwise, a tip toast shows
        // and loading starts. Any other connection loads directly. With no connection the empty
        // view and its refresh button show.
        if (NetworkUtil.isNetworkAvailable(this))
        {
            if (NetworkUtil.isMobileConnected(this))
            {
                if (!PumpkinStaticManager.isShowMobileTip)
                {
                    //移动网络播放弹框确认
                    mobileDialog = new CacheConfirmDialog(PrevueActivity2.this, R.string.dialog_moblie_play_tip, R.string.renew_continue_play,
                            R.string.renew_pause_play);
                    mobileDialog.show();
                    mobileDialog.setClicklistener(new PrevueActivity2CacheDialogListener(PrevueActivity2.this));
                } else
                {
                    PkLog.e("PrevueActivity", "oncreate---mobile_toast");
                    ToastUtil.showToast(R.string.moblie_play_tip, 2000);
                    if (loadingIndicator != null)
                        loadingIndicator.setVisibility(View.VISIBLE);
                    presenter.getPrevueMovieDetail();
                    // finish() does not return from onCreate, so the views below are still set and
                    // the receivers still registered.
                    if (TextUtils.isEmpty(movieId))
                    {
                        ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                        finish();
                    }
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    closeIcon.setVisibility(View.VISIBLE);
                }
            } else
            {
                //连接无线网络
                if (loadingIndicator != null)
                    loadingIndicator.setVisibility(View.VISIBLE);

                presenter.getPrevueMovieDetail();

                if (TextUtils.isEmpty(movieId))
                {
                    ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                    finish();
                }
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                closeIcon.setVisibility(View.VISIBLE);
            }
        } else
        {
            /**当前为无网状态，不去刷新数据，取消所有弹窗显示*/
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);
            //取消当前网络dialog
            dismissProgressDialog();
        }

        // A second confirm dialog with the same texts, driven by the CacheDialogClickListener set
        // in bindListeners.
        cacheDialog = new CacheConfirmDialog(PrevueActivity2.this, R.string.dialog_moblie_play_tip, R.string.renew_continue_play,
                R.string.renew_pause_play);

        //注册网络状态监听广播
        networkReceiver = new NetworkConnectChangedReceiver();
        // Connectivity and Wi-Fi changes reach NetworkNotifyListener through networkReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, filter);

        //注册音量改变监听广播
        volumeReceiver = new VolumeChangedReceiver();
        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volumeFilter);

        bindListeners();
    }

    @Override
    protected void onDestroy()
    {
        //页面关闭时保存播放日志
        savePlayerActionLog("4", 0);
        VCLogGlobal.getInstance().setActionLog("RD1");
        //通知首页隐藏续费View
        Intent showRenewIntent = new Intent("HIDE_RENEW_VIEW");
        LocalBroadcastManager.getInstance(this).sendBroadcast(showRenewIntent);
        // Pending progress and volume messages are dropped so that none runs after teardown.
        handler.removeCallbacksAndMessages(null);

        //注销广播
        unregisterReceiver(networkReceiver);
        unregisterReceiver(volumeReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        //点击home键
        if (KeyEvent.KEYCODE_HOME == keyCode)
        {
            // Logs action "7" when a home key event reaches the activity.
            savePlayerActionLog("7", 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        PkLog.e(TAG, "-------1111111111onPause------------");
        // errorCode is cleared so the next onResume is not held back by the detail response's
        // code.
        errorCode = "";
        // Stops the once-a-second progress polling; savedPosition keeps the last polled value for
        // onResume.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null)
        {
            if (loadingIndicator != null)
                loadingIndicator.setVisibility(View.GONE);
            PkLog.e(TAG, "-------onPause------------" + savedPosition);
            videoView.pause();
            // Playback is released, not just paused; onResume restarts it from savedPosition.
            videoView.stopPlayback();
        }

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        Intent hideRenewIntent = new Intent("SHOW_RENEW_VIEW");
        // Tells the home screen by local broadcast to show its renew view; onDestroy sends the
        // counterpart that hides it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(hideRenewIntent);
        PkLog.e(TAG, "-------onResume------------" + playUrl);
        // With no resolved address yet, the play URL for the trailer at currentIndex is requested
        // unless errorCode equals the value checked below. Nothing is requested while the list is
        // still empty.
        if (TextUtils.isEmpty(playUrl))
        {
            PkLog.e(TAG, "-------111111onResume------------" + errorCode + ";mCurrentPosition:" + currentIndex);
            if (!"99999".equals(errorCode))
            {
                if (presenter != null && movies != null && movies.size() > 0 && movies.get(currentIndex) != null)
                    presenter.getPrevuePlayUrl(movies.get(currentIndex).prevue_id);
            }
        } else if (videoView != null)
        {
            PkLog.e(TAG, "-------onResume------------" + savedPosition);
            //加载缓冲loading
            if (loadingIndicator != null)
                loadingIndicator.setVisibility(View.VISIBLE);
            // Reopens the stream, then seeks to the last polled position, e.g. 12,000 ms if the
            // last poll saw 12 seconds.
            videoView.resume();
            videoView.start();
            videoView.seekTo(savedPosition);
            // The play icon is hidden because playback restarts automatically.
            if (playIcon != null &&
                    playIcon.getVisibility() == View.VISIBLE)
                playIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop()
    {
        PkLog.e(TAG, "-------111111111111onStop------------");
        if (videoView != null)
        {
            if (loadingIndicator != null)
                loadingIndicator.setVisibility(View.GONE);
            videoView.pause();
            videoView.stopPlayback();
        }
        super.onStop();
    }

    /**
     * 保存播放操作日志
     * @param actionType 操作类型
     * @param errorCode 错误码
     * */
    public void savePlayerActionLog(String actionType, int errorCode)
    {
        PkLog.i("CCCC", "savePlayerActionLog-----》action:" + actionType);
        // Total play time is the last polled position minus startPosition, clamped at 0. For
        // example, 45,000 and 5,000 give 40,000 ms, while a polled position below startPosition
        // gives 0.
        totalPlayTime = currentPosition - startPosition;
        if (totalPlayTime < 0)
        {
            totalPlayTime = 0;
        }
        //记录通用的播放操作log
        PlayerActionLogCollect plog = new PlayerActionLogCollect();
        plog.decodeType_p_1 = "0";//解码类型
        plog.operateType_p_2 = actionType;

        // Status is "0" for action "6" or when no stream data or resolved address exists, and "1"
        // otherwise.
        if (actionType.equals(String.valueOf(6)) || playUrlBeans == null
                || playUrl == null || "".equals(playUrl))
            plog.isPlayStatus_p_3 = "0";//上报成功失败的状态,有地址并且没有错误时为成功
        else
            plog.isPlayStatus_p_3 = "1";

        PkLog.e("CCCC", "mBufferingStartTime:" + playStartTime);
        // Only action "5" carries the buffering start and end times; all other actions send "0"
        // for both.
        if (actionType.equals(String.valueOf(5)))
        {
            plog.bufferStartTime_p_4 = playStartTime + "";
            plog.bufferEndTime_p_5 = bufferEndTime + "";
        } else
        {
            plog.bufferStartTime_p_4 = "0";
            plog.bufferEndTime_p_5 = "0";
        }
        //播放当前时间的进度
        if (videoView != null)
        {
            // Start and end positions are both the view's current position, or its duration for
            // action "8". With no video view they keep the previous value, 0 at first.
            playedPosition = videoView.getCurrentPosition();
        }
        if (actionType.equals(String.valueOf(8)))
        {
            if (videoView != null)
            {
                playedPosition = videoView.getDuration();
            }
        }
        plog.startPosition_p_6 = playedPosition + "";
        plog.endPosition_p_7 = playedPosition + "";
        PkLog.i("CCCC", "mPlayTotalTime:" + totalPlayTime);
        if (totalPlayTime < 0)
            totalPlayTime = 0;
        plog.playTotalTime_p_8 = totalPlayTime + "";//全程播放时长

        plog.errorCode_p_9 = errorCode + "";//错误码
        plog.save();
    }

    /**
     * 上报播放日志
     *
     * @param url 播放地址
     * @param movieId 影片id
     * @param type 为0时上报pcdn状态
     */
    public void setMoviePlayerLog(String url, String movieId, int type)
    {
        PkLog.e("CCCC", "发送播放日志");
        MoviePlayerLogCollect moviePlayerLogCollect = new MoviePlayerLogCollect("5");
        moviePlayerLogCollect.ispName_a_2 = DeviceUtils.getOperatorName(this);
        moviePlayerLogCollect.ip_a_3 = NetworkUtil.getLocalIPV4Address();
        //1:仅移动网络 0:其他可用网络 2:网络不可用
        int networkState;
        if (NetworkUtil.isNetworkValidate(this))
        {
            networkState = NetworkUtil.isOnlyMobileType(this) ? 1 : 0;
        } else
        {
            networkState = 2;
        }
        moviePlayerLogCollect.networkType_a_4 = networkState + "";
        moviePlayerLogCollect.viewMode_a_5 = "0";
        // String concatenation turns a null categoryId into the text "null".
        moviePlayerLogCollect.viewSource_a_6 = categoryId + "";
        PkLog.i("CCCC", "mCategoryId:" + categoryId);
        moviePlayerLogCollect.movieId_a_7 = movieId;
        moviePlayerLogCollect.movieUrl_a_8 = url;
        // The PCDN flag is reported only for type 0, and it holds whatever getPrevuePlayUrlSuccess
        // last set.
        if (type == 0)
        {
            PkLog.i("CCCC", "playerLogCollect.aliPcdn_a_9");
            moviePlayerLogCollect.aliPcdn_a_9 = PumpkinAppGlobal.P2P_ENABLED + "";
        } else
        {
            moviePlayerLogCollect.aliPcdn_a_9 = "0";
        }
        PkLog.i("CCCC", "playerLogCollect.aliPcdn_a_9:  " + moviePlayerLogCollect.aliPcdn_a_9);
        PkLog.i("CCCC", "playerLogCollect.ispName_a_2:" + moviePlayerLogCollect.ispName_a_2);
        // The upload task runs on a new thread with the URL, the record and the type, keeping it
        // off the main thread.
        new Thread(new PlayerLogCollectTask(PrevueActivity2.this, url, moviePlayerLogCollect, type)).start();
    }

    /**
     * Mirrors every music-stream volume change into the overlay: it shows the overlay, hides the
     * progress bar, syncs the seek bar and switches to the muted icon at level 0. Each change
     * queues a hide after 3 s, and the first hide to run removes the later queued ones, so changes
     * at 0 s and 2 s hide the overlay at 3 s.
     */
    private class VolumeChangedReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION"))
            {
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                voiceLayout.setVisibility(View.VISIBLE);
                if (playProgressBar != null)
                    playProgressBar.setVisibility(View.INVISIBLE);
                handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, VOLUME_HIDE_DELAY);
                voiceSeekBar.setProgress(currentVolume);
                if(currentVolume == 0){
                    voiceIcon.setImageResource(R.drawable.icon_no_voice);
                }else{
                    voiceIcon.setImageResource(R.drawable.icon_voice);
                }

            }
        }
    }

    /**
     * 单个电影推荐列表的数据适配器
     * */
    class PrevueMovieAdapter extends RecyclerView.Adapter<PrevueActivity2.PrevueMovieAdapter.PrevueMovieViewHolder>
    {
        /**
         * The outer activity is kept as a field, reachable by listeners that receive this adapter.
         */
        final PrevueActivity2 activity = PrevueActivity2.this;

        @Override
        public PrevueMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new PrevueMovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prevue_movie, parent, false));
        }

        @Override
        public int getItemCount()
        {
            // Reads the activity's movies field live, so a null list gives zero pages.
            return movies == null ? 0 : movies.size();
        }

        @Override
        public void onBindViewHolder(PrevueMovieViewHolder holder, int position)
        {
            PrevueMovie movie = movies.get(position);
            //加载poster
            PkLog.e(TAG, "movie_cover_image_url:" + movie.movie_cover_image_url);
            // In the cover URL template, <width> and <height> are replaced by the screen size in
            // pixels, so on a 1080 by 1920 screen w=<width>&h=<height> becomes w=1080&h=1920. An
            // empty URL loads nothing, leaving the recycled poster as it was.
            if (!TextUtils.isEmpty(movie.movie_cover_image_url))
            {
                //加载poster
                String imageurl = movie.movie_cover_image_url.replace("<width>", String.valueOf(ScreenUtils.getScreenWidth(PrevueActivity2.this)))
                        .replace("<height>", String.valueOf(ScreenUtils.getScreenHeight(PrevueActivity2.this)));
                PkLog.e(TAG, "imageurl:" + imageurl);
                RequestOptions options = new RequestOptions().placeholder(R.drawable.vertical_full_defult_bg).fitCenter();
                Glide.with(PrevueActivity2.this).load(imageurl).apply(options).into(holder.posterImage);
            }

            //设置电影名称、副标题、预定日期、预定按钮文字
            holder.nameText.setText(movie.movie_name);
            holder.infoText.setText(movie.movie_title);
            holder.infoText.setTextColor(getResources().getColor(R.color.color_efefef));
            holder.infoText.setTextSize(getResources().getDimension(R.dimen.text_13));
            holder.timeText.setText(movie.movie_reservation_date);
            // Status 0 shows the order label; any other value shows the ordered label.
            if (movie.movie_reservation_status == 0)
            {
                holder.orderButton.setText(R.string.order);
            } else
            {
                holder.orderButton.setText(R.string.ordered);
            }

            //预定点击
            holder.orderButton.setOnClickListener(new ReservationClickListener(PrevueMovieAdapter.this, movie, position, holder));
        }

        /**
         * Holds a page's views. playVideo and releaseVideo look the same ids up again from the
         * child view rather than going through this holder.
         */
        class PrevueMovieViewHolder extends RecyclerView.ViewHolder
        {

            VideoView videoView;
            ImageView posterImage;
            ImageView playIcon;
            RelativeLayout detailLayout;
            TextView nameText;
            MarqueeTextView infoText;
            TextView timeText;
            Button orderButton;
            ProgressBar progressBar;

            public PrevueMovieViewHolder(View itemView)
            {
                super(itemView);
                videoView = (VideoView) itemView.findViewById(R.id.prevue_video_view);
                posterImage = (ImageView) itemView.findViewById(R.id.prevue_img_poster);
                playIcon = (ImageView) itemView.findViewById(R.id.icon_play);
                detailLayout = (RelativeLayout) itemView.findViewById(R.id.layout_prevue_movie_detail);
                nameText = (TextView) itemView.findViewById(R.id.prevue_name);
                infoText = (MarqueeTextView) itemView.findViewById(R.id.prevue_information);
                timeText = (TextView) itemView.findViewById(R.id.show_time);
                orderButton = (Button) itemView.findViewById(R.id.btn_order);
                progressBar = (ProgressBar) itemView.findViewById(R.id.prevue_seekbar);
            }
        }
    }

    ///////////////////////////////////////////监听器///////////////////////////////////////////////////////////
    /**
     * Handler对象实现
     * */
    class ActivityHandler extends Handler
    {
        //对当前activity的弱引用，防止内存泄漏
        private WeakReference<PrevueActivity2> activityRef;

        public ActivityHandler(PrevueActivity2 activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Messages that arrive after the activity is collected or while it is finishing are
            // dropped.
            Activity activity = activityRef.get();
            if (activity != null)
            {
                //当前页面已被关闭，不去处理数据
                if (activity.isFinishing())
                    return;
                switch (msg.what)
                {
                    case MSG_UPDATE_PROGRESS:
                        // Removing queued copies first keeps a single polling chain even if the
                        // message was posted more than once.
                        handler.removeMessages(MSG_UPDATE_PROGRESS);

                        if (videoView != null && playProgressBar != null)
                        {
                            int currentPosition = videoView.getCurrentPosition();
                            // savedPosition feeds onResume's seek, and currentPosition feeds the
                            // total time in savePlayerActionLog.
                            savedPosition = currentPosition;
                            PrevueActivity2.this.currentPosition = currentPosition;

                            playProgressBar.setProgress(currentPosition);
                            // The next poll is queued only on API 17 and above, where isDestroyed
                            // exists, and only while the view and bar exist; otherwise polling
                            // stops here.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed())
                            {
                                handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                            }
                        }
                        break;
                    case MSG_HIDE_VOLUME:
                        handler.removeMessages(MSG_HIDE_VOLUME);
                        // Restores the progress bar that the volume overlay hid.
                        if (playProgressBar != null)
                            playProgressBar.setVisibility(View.VISIBLE);
                        voiceLayout.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
}
