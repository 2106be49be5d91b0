/*
 * Shows the on-screen controls for a video cast to a TV and sends the user's commands to the cast.
 * setData or reloadData fill the labels from ProjectScreenManager's shared data, then
 * checkSeriesMode asks the manager for the episode list through a SeriesDataCallback, and
 * setSeriesMode sets up the episode picker. TV transport codes go through
 * updateViewStatusByTvTransportState into setViewStatus, whose show methods post their view
 * changes to a main-looper handler. Pause, resume, volume, seek and exit each fetch the
 * LelinkHelper from PumpkinGlobal for the current activity. The static isTvPlaying flag and
 * tipMessage text are shared by every instance, and the view is registered as a network observer
 * from construction until it is detached.
 */
package cn.belrafen.cinema.projectscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.welrafen.entity.MovieSeasonList;
import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.service.IActionLog;
import cn.welrafen.utils.ChooseSeriesMenuDataUtils;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.view.ChangeSeriesWindowNew;
import cn.welrafen.view.SelectChipRateWindow;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.entity.projectionscreen.DeviceEntity;
import cn.belrafen.cinema.projectscreen.entity.ProjectScreenParams;
import cn.belrafen.cinema.projectscreen.lebo.LelinkHelper;
import cn.belrafen.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManager;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PcdnUtils;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.PlayUrlUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.popup_window.ProjectScreenActionPopupWindow;

import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

import java.util.List;
import java.util.Timer;

/**
 * The view is its own listener for clicks, seek-bar drags, network changes and touches, so all of
 * these callbacks land on one instance and read the same fields.
 */
public class ProjectScreenView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, NetObserver, View.OnTouchListener {

    /**
     * These seven status codes are the only cases setViewStatus handles.
     * updateViewStatusByTvTransportState maps TV codes onto SUCCESS, PAUSE, COMPLETE and FAIL, and
     * reloadData uses NET_ERROR and NET_MOBILE.
     */
    public static final int DOING = 0;//投射中，等待投到电视
    public static final int SUCCESS = 1;//投到电视成功

    public static final int FAIL = 2;//投射失败
    public static final int PAUSE = 3;//暂停
    public static final int COMPLETE = 4;//投射完成
    public static final int NET_ERROR = 5;//无网络
    public static final int NET_MOBILE = 6;//手机网络
    /**
     * Built in initView with the context cast to Activity, so this view must be inflated with an
     * Activity context or construction throws ClassCastException.
     */
    protected ChangeSeriesWindowNew changeSeriesWindowNew;

    /**
     * A ProjectScreenHandler on the main looper; every show method posts its view changes through
     * it, so they run on the main thread whichever thread reports the state.
     */
    private Handler handler = null;
    private TextView rightText, videoNameText,
            errorText, wifiNameText,
            playTimeText, servicePhoneText, changeSeriesText;
    TextView leftText, changeStreamText;
    TextView tipMsgText;//提示信息
    private SeekBar seekBar;//进度条

    /**
     * Set by setData and reloadData and cleared in onDetachedFromWindow. It is the key passed to
     * PumpkinGlobal.getLelinkHelper and the host used to start the help page and to fetch the
     * action popup.
     */
    BaseProjectScreenActivity activity;

    ImageView tipImage;
    private ImageView nextEpisodeImage, volumeAddImage, volumeReduceImage;//播放下一集 增加音量 减少音量
    private RelativeLayout backLayout, volumeLayout;//返回入口 调节音量布局
    private LinearLayout rootLayout;//整个布局
    private LinearLayout centerControlLayout/*中部布局*/, bottomControlLayout/*底部布局*/;//显示隐藏布局
    private LinearLayout tipLayout;//提示布局
    SelectChipRateWindow chipRateWindow;//切换清晰度
    OnClickSeasonListener clickSeasonListener;//切换剧集监听
    private OnBackListener backListener;//返回监听
    InitParams initParams;//初始化播放的信息
    /**
     * Set by setData, replaced from ProjectScreenManager in reloadData, and pushed back to the
     * manager by checkSeriesMode and reset.
     */
    ProjectScreenParams screenParams;//存储的数据
    private IActionLog actionLog;
    private OnExitProjectScreenListener exitListener;
    private static final String TAG = "project_screen_tag";
    /**
     * Held so the back key can dismiss it; onKeyDown drops the reference afterwards, and
     * showActionPopup fetches or builds it again on the next tap.
     */
    ProjectScreenActionPopupWindow actionPopupWindow;

    /**
     * Copied in setData and handed on to playNew when the user moves the cast to another device
     * from the action popup.
     */
    boolean playCacheFile;
    /**
     * cancelTimer stops it and sets it to null. The doing, fail, pause, complete and no-network
     * views call it, as do the start of a seek-bar drag, reset and detaching.
     */
    private Timer timer;


    /**
     * Static, so it is shared by every instance. Only TV state reports set it (true on code 20,
     * false on the others handled there), and the play button uses it to choose between pause and
     * resume.
     */
    private static boolean isTvPlaying = false;//tv端是否在播放

    public static final int THRESHOLD = 80;

    protected long mGestureDownPosition;

    protected ImageView mDialogIcon;
    protected ProgressBar mDialogProgressBar;
    protected TextView mDialogSeekTime, mDialogTotalTime;
    protected Dialog mProgressDialog;

    protected int mScreenWidth;
    protected float mDownY;
    protected float mDownX;
    protected long mSeekTimePosition;
    protected ImageView imgSmallThumb;

    /**
     * Held in milliseconds once updateProgress has run: a position of 95 s is stored as 95000.
     * exitProjection saves it and hands it to the exit listener.
     */
    int currentPosition = 0;//当前播放进度
    /**
     * Seconds, as reported by updateProgress; exitProjection multiplies it by 1000 when saving,
     * and seeking stays off while it is still 0.
     */
    long totalDuration = 0L;//总时长（秒）

    public ProjectScreenView(Context context) {
        super(context);
        initView(context);
    }

    public ProjectScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The handler is created before any view lookup. bindListeners runs last, because it
     * dereferences every field looked up here.
     */
    private void initView(Context context) {

        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        handler = new ProjectScreenHandler(this, Looper.getMainLooper());

        // Inflating with this view as the root attaches the layout to it and returns the root, so
        // rootLayout is this view itself and the lookups search the inflated children.
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_project_screen, this);
        backLayout = rootLayout.findViewById(R.id.layout_back);
        errorText = rootLayout.findViewById(R.id.tv_error);
        videoNameText = rootLayout.findViewById(R.id.tv_video_name);
        wifiNameText = rootLayout.findViewById(R.id.tv_connect_wifi_name);
        tipMsgText = rootLayout.findViewById(R.id.tv_tip_msg);
        playTimeText = rootLayout.findViewById(R.id.tv_play_time);
        changeStreamText = rootLayout.findViewById(R.id.tv_change_stream);
        changeSeriesText = rootLayout.findViewById(R.id.tv_change_series);
        servicePhoneText = rootLayout.findViewById(R.id.tv_service_phone);
        leftText = rootLayout.findViewById(R.id.tv_left);
        rightText = rootLayout.findViewById(R.id.tv_right);
        tipImage = rootLayout.findViewById(R.id.img_tip);
        playImage = (ImageView) rootLayout.findViewById(R.id.img_play);
        nextEpisodeImage = rootLayout.findViewById(R.id.img_next_episode);
        volumeAddImage = rootLayout.findViewById(R.id.img_volume_add);
        volumeReduceImage = rootLayout.findViewById(R.id.img_volume_reduce);
        centerControlLayout = rootLayout.findViewById(R.id.layout_center_control);
        tipLayout = rootLayout.findViewById(R.id.layout_tip);
        bottomControlLayout = rootLayout.findViewById(R.id.layout_bottom_control);
        volumeLayout = rootLayout.findViewById(R.id.layout_volume);
        changeSeriesWindowNew = new ChangeSeriesWindowNew((Activity) getContext());//剧集列表
        seekBar = (SeekBar) rootLayout.findViewById(R.id.seekbar);

        bindListeners();
    }

    private void bindListeners() {
        errorText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        playImage.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        volumeAddImage.setOnClickListener(this);
        volumeReduceImage.setOnClickListener(this);
        changeSeriesText.setOnClickListener(this);
        nextEpisodeImage.setOnClickListener(this);
        changeStreamText.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // Registers with the network singleton; onDetachedFromWindow removes it again, otherwise
        // the singleton would keep calling into a detached view.
        PumpkinNetObserved.getInstance().addNetObserver(this);
        // onTouch always returns true, so touches that no child consumes stop here and do not
        // reach views behind this layout.
        rootLayout.setOnTouchListener(this);

    }

    /**
     * 更新进度 :单位 秒
     */
    public void updateProgress(Object ob) {

        // ob must be a long[] holding {duration, position} in seconds. For example {5400, 95} sets
        // the bar max to 5400 and progress to 95, sets currentPosition to 95000 ms, and formats
        // 95000 and 5400000 ms for the time label.
        long[] progress = (long[]) ob;
        long duration = progress[0];//秒
        totalDuration = duration;
        long position = progress[1];//格式: 秒
        // The seek bar counts in whole seconds, so a drag result can be passed to seekTo without
        // conversion.
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) position);
        currentPosition = (int) (position * 1000);
        playTimeText.setText(String.valueOf(TimeUtil.formatTimeToColon(position * 1000) + "/" + TimeUtil.formatTimeToColon(duration * 1000)));
    }

    /**
     * 显示doing页面
     */
    private void showDoingView() {
        PkLog.d(TAG, "viewDoing()");
        // When the window holding this view lacks focus, the doing state changes nothing, not even
        // the timer.
        if (!hasWindowFocus()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                //改变view
                playImage.setImageResource(R.drawable.project_screen_pause_bg);

                //取消定时器
                cancelTimer();
            }
        });
    }

    /**
     * 显示successView
     */
    private void showSuccessView() {
        PkLog.d(TAG, "viewSuccess()");
        // Success only hides the center controls; the play icon is left as the earlier state set
        // it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //改变view
                centerControlLayout.setVisibility(GONE);
            }
        });
    }

    /**
     * 显示FailView
     */
    private void showFailView() {
        // Failure resets the icon, hides the center controls, stops the timer and ends the cast
        // through exitProjection before the error toast appears. exitProjection notifies the
        // listener and hides this view only when an exit listener is set.
        handler.post(new Runnable() {

            @Override
            public void run() {
                //改变view
                playImage.setImageResource(R.drawable.project_screen_start_bg);
                centerControlLayout.setVisibility(GONE);
                //取消定时器
                cancelTimer();
                //显示失败页面
                exitProjection(PumpkinGlobal.getInstance().getLelinkHelper(activity));
                ToastUtil.showToast(ToastUtil.ToastWord.SCREEN_PROJECTION_ERROR);
            }
        });
    }

    /**
     * 显示pauseView
     */
    private void showPauseView() {
        PkLog.d(TAG, "viewPause()");

        handler.post(new Runnable() {
            @Override
            public void run() {
                //改变view
                playImage.setImageResource(R.drawable.project_screen_start_bg);

                //取消定时器
                cancelTimer();

            }
        });
    }

    /**
     * 显示completeView
     */
    private void showCompleteView() {
        PkLog.d(TAG, "viewComplete()");

        handler.post(new Runnable() {
            @Override
            public void run() {
                //改变view
                isTvPlaying = false;
                // Clearing the flag here as well means the next play tap asks the TV to resume.
                playImage.setImageResource(R.drawable.project_screen_start_bg);

                //取消定时器
                cancelTimer();

            }
        });
    }

    /**
     * 显示无网络
     */
    private void showNoNetView() {
        // Reached from netChange(false) and from showNetErrorView. It ends the cast the same way a
        // failure does, then shows the network-error toast.
        handler.post(new Runnable() {
            @Override
            public void run() {

                //改变view
                playImage.setImageResource(R.drawable.project_screen_start_bg);

                //关闭定时器
                cancelTimer();

                //显示失败页面
                exitProjection(PumpkinGlobal.getInstance().getLelinkHelper(activity));

                //toast提示网络错误
                ToastUtil.showToast(ToastUtil.ToastWord.NET_ERROR);
            }
        });
    }

    private void showNetErrorView() {
        // The outer runnable calls showNoNetView, which posts a second runnable, so cancelTimer
        // here runs before the view change and the exit happen one message later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //改变view
                showNoNetView();
                //关闭定时器
                cancelTimer();
            }
        });
    }

    /**
     * Assigned in initView. It shows the pause drawable in the doing state and the start drawable
     * after failure, pause, completion or loss of network.
     */
    ImageView playImage;

    private void showMobileNetView() {
    }

    /**
     * 显示移动网络弹出的view
     */
    private void showMobileNetTip() {

    }

    /**
     * The null check makes repeated calls harmless, and nulling the field lets the next call skip
     * straight past it.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 将投射参数传入view
     *
     * @param screenParams
     */
    public void setData(ProjectScreenParams screenParams, BaseProjectScreenActivity baseScreenActivity, boolean isReceiver, boolean playCacheFile) {

        // The log checks screenParams for null, but the name, device and movie-id reads below need
        // non-null params; only the position copy is guarded.
        PkLog.d(TAG, "setData " + (screenParams == null ? "null" : screenParams.toString()));

        this.activity = baseScreenActivity;
        this.screenParams = screenParams;
        this.playCacheFile = playCacheFile;

        if (screenParams != null) {
            currentPosition = screenParams.getPosition();
        }

        // For a series the title is video name + season name + episode name when the season flag
        // is 1, else video name + episode name; names "A", "B", "C" give "ABC" or "AC". The
        // manager's season only gates this branch: the season name is read from
        // DataTransferStation.
        if (ProjectScreenManager.getInstance().getProjectScreenData().isSeries()) {
            PumpkinSeason season = ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeason();
            if (season != null) {
                String seasonName = DataTransferStation.getInstance().getNowPlaySeason().getName();
                PumpkinSeries nowPlaySeries = ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries();
                if (nowPlaySeries != null) {
                    String seriesName = nowPlaySeries.getName();

                    PkLog.d(TAG, "setData seriesName " + ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries().toString());

                    boolean movieSeasonIsShow;
                    // The season flag comes from the movie detail first, then from the cached
                    // data, and defaults to false when neither exists.
                    if (ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() != null) {
                        movieSeasonIsShow = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail().movie_season_is_show == 1;
                    } else if (ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinCacheData() != null) {
                        movieSeasonIsShow = (ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinCacheData().getMovie_season_is_show()) == 1;
                    } else {
                        movieSeasonIsShow = false;

                    }
                    if (movieSeasonIsShow) {
                        videoNameText.setText(String.valueOf(screenParams.getName() + seasonName + seriesName));
                    } else {
                        videoNameText.setText(String.valueOf(screenParams.getName() + seriesName));
                    }
                }
            }
        } else {
            videoNameText.setText(String.valueOf(screenParams.getName()));
        }
        wifiNameText.setText(screenParams.getClingDevice().getName());

        // The data source is looked up by the movie id from the params. A manager rate index of -1
        // means no rate has been picked during the cast, so the log falls back to the data
        // source's own currentUrlIndex.
        PumpkinDataInterface pumpkinDataInterface = ProjectScreenManager.getInstance().getProjectScreenData().
                getPumpkinDataInterface(screenParams.getInitParams().getMovieId());
        PumpkinDataSource pumpkinDataSource = pumpkinDataInterface.getPumpkinDataSource();

        int currentRateIndex = ProjectScreenManager.getInstance().getCurrentChipRateIndex();

        PkLog.d(TAG, "=== 投屏 setData 清晰度 " + (currentRateIndex == -1 ? pumpkinDataSource.currentUrlIndex : currentRateIndex));

        changeStreamText.setVisibility(View.VISIBLE);

        // Called last, so the params are stored in the manager before the episode list is
        // requested.
        checkSeriesMode();
    }

    /**
     * Reads the playing episode number and hands it, with this view, to a SeriesDataCallback that
     * the manager uses when it builds the episode list.
     */
    private void checkSeriesMode() {
        PkLog.d(TAG, "---checkSeriesMode--->" + 0);
        ProjectScreenManager.getInstance().getProjectScreenData().isSeries();
        PumpkinSeries pumpkinSeries = ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries();
        // Defaults to 0 when nothing is playing; the series callback then reads the default
        // episode of the list.
        int seriesNo = pumpkinSeries == null ? 0 : pumpkinSeries.getsNo();
        // Only non-null params are stored, so a missing value never clears the manager's copy.
        if (screenParams != null) {
            ProjectScreenManager.getInstance().setProjectScreenParams(screenParams);
        }
        ProjectScreenManager.getInstance().instancePumpkinSeriesList(new SeriesDataCallback(this, seriesNo));
        PkLog.d(TAG, "---checkSeriesMode--->" + 2);

    }

    /**
     * Checks only this view's own visibility flag; a hidden parent still counts as showing.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public ProjectScreenParams getProjectScreenParams() {
        return screenParams;
    }

    /**
     * 网络状态变化监听事件
     *
     * @param state
     */
    @Override
    public void netChange(boolean state) {
        // Only a loss of network acts here; regaining a connection changes nothing on this screen.
        if (!state) {
            showNoNetView();
        }
    }

    @Override
    public void nowNetIsMobile() {
        showMobileNetView();
    }


    @Override
    public void nowNetIsWifi() {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the root layout.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Read once per click. Volume, play, episode, next and stream controls return early unless
        // the type is "1"; reloadData treats any other type as mobile. Back, help, cancel and exit
        // work on any network.
        String netType = PumpkinNetObserved.getInstance().getNowNetType();
        switch (v.getId()) {
            case R.id.layout_back:
                if (backListener != null) {
                    backListener.onProjectScreenBack();
                }
                break;
            case R.id.tv_error:
                VCLogGlobal.getInstance().setActionLog("B48");
                // The help page address is read from SPUtils and opened in WebViewActivity under
                // the "WEB_H5" extra; nothing opens when activity is null.
                String url = SPUtils.getInstance().getString("SCREEN_PROJECTION_STR_LEBO");
                if (activity != null) {
                    activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("WEB_H5", url));
                }
                break;
            case R.id.tv_left://点击取消按钮，退出投屏

                VCLogGlobal.getInstance().setActionLog("B12");
                // The left button opens the device action popup; ending the cast is done by the
                // right button.
                showActionPopup();

                break;
            case R.id.tv_right:
                VCLogGlobal.getInstance().setActionLog("B11");
                exitProjection(PumpkinGlobal.getInstance().getLelinkHelper(activity));
                break;
            case R.id.img_volume_add:
                VCLogGlobal.getInstance().setActionLog("B9");
                if (!netType.equals("1")) {//手机网络
                    return;
                }
                setVolumeAction(1);
                break;
            case R.id.img_volume_reduce:
                VCLogGlobal.getInstance().setActionLog("B10");
                if (!netType.equals("1")) {//手机网络
                    return;
                }
                setVolumeAction(-1);
                break;
            case R.id.img_play:
                if (!netType.equals("1")) {//手机网络
                    return;
                }
                // The flag is not flipped here: the icon and the flag change only when the TV
                // reports its new state.
                if (isTvPlaying) {
                    pausePlay(PumpkinGlobal.getInstance().getLelinkHelper(activity));
                } else {
                    resumePlay(PumpkinGlobal.getInstance().getLelinkHelper(activity));
                }
                break;
            case R.id.tv_change_series:
                if (!netType.equals("1")) {//手机网络
                    return;
                }

                changeSeriesWindowNew.show(this);
                break;
            case R.id.img_next_episode:
                VCLogGlobal.getInstance().setActionLog("B2");
                if (!netType.equals("1")) {//手机网络
                    return;
                }
                playNextSeries();
                break;
            case R.id.tv_change_stream:
                if (!netType.equals("1")) {//手机网络
                    return;
                }
                showChipRateWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 切换清晰度
     */
    private void showChipRateWindow() {
        // The data source is found through the manager's init params, not through screenParams, so
        // it follows the movie the manager holds.
        PumpkinDataSource pumpkinDataSource = ProjectScreenManager.getInstance().getProjectScreenData().
                getPumpkinDataInterface(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId()).getPumpkinDataSource();

        // Created once and reused on later taps.
        if (chipRateWindow == null) {
            chipRateWindow = new SelectChipRateWindow((Activity) getContext(), true);
        }
        // A rate picked earlier in the cast (any index other than -1) overrides the data source's
        // index, so the window opens on that rate.
        if (ProjectScreenManager.getInstance().getCurrentChipRateIndex() != -1) {
            pumpkinDataSource.currentUrlIndex = ProjectScreenManager.getInstance().getCurrentChipRateIndex();
        }
        chipRateWindow.setData(pumpkinDataSource);
        chipRateWindow.setOnChangeChipRateSelectListener(new SelectChipRateWindow.OnChangeChipRateSelectListener() {
            @Override
            public void onChipRateSelected(int currentUrlIndex) {

                // A selection updates the data source and the manager's chip rate index.
                pumpkinDataSource.currentUrlIndex = currentUrlIndex;
                ProjectScreenManager.getInstance().setProjectScreenChipRateIndex(currentUrlIndex);

            }
        });
        chipRateWindow.show(this);
        // Called after show, with PlayUrlUtils.chooseRate as the name of the item to mark.
        chipRateWindow.updataChooseItemByName(PlayUrlUtils.chooseRate);
    }

    private void pausePlay(LelinkHelper lelinkHelper) {
        PkLog.d(TAG, "pauseAction");
        lelinkHelper.pause();
    }

    private void resumePlay(LelinkHelper lelinkHelper) {
        lelinkHelper.resume();
    }

    /**
     * Disconnects each service info the helper reports as connected, one at a time.
     */
    private void disconnectAll(LelinkHelper lelinkHelper) {
        List<LelinkServiceInfo> infos = lelinkHelper.getConnectInfos();
        for (LelinkServiceInfo info : infos) {
            lelinkHelper.disConnect(info);
        }
    }

    private void seekTo(LelinkHelper lelinkHelper, int position) {
        lelinkHelper.seekTo(position);
    }

    /**
     * 退出投屏
     */
    private void exitProjection(LelinkHelper lelinkHelper) {
        // Playback is stopped and every device disconnected even with no exit listener; the
        // record, tip and hide steps below run only when a listener is set.
        lelinkHelper.stop();
        disconnectAll(lelinkHelper);
        if (exitListener != null) {
            ProjectScreenManager.getInstance().setProjectScreenDoing(false);
            // Resetting to -1 makes the next cast fall back to the data source's own rate index,
            // as reloadData and setData do.
            ProjectScreenManager.getInstance().setProjectScreenChipRateIndex(-1);
            PkLog.d(TAG, "退出投屏 ### percent : " + " - 当前毫秒数 : " + currentPosition);
            // Both values are in milliseconds: 95000 of a 5400 s film is saved as 95000 of
            // 5400000.
            PlayRecordManager.getInstance().savePlayPosition(currentPosition, totalDuration * 1000, true);
            // tipMessage is static, so reloadData on any later instance shows this same start
            // text.
            tipMessage = getResources().getString(R.string.projectioning_screen_start);
            tipMsgText.setText(tipMessage);
            exitListener.onExitProjectScreen(currentPosition, initParams);
            setVisibility(GONE);
        }
    }

    public void addActionLog(IActionLog actionLog) {
        this.actionLog = actionLog;
    }

    public interface OnBackListener {
        void onProjectScreenBack();
    }

    public void setOnBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    /**
     * 根据状态更新界面
     */
    private void setViewStatus(int status) {
        // Codes outside the seven constants are ignored.
        switch (status) {
            case SUCCESS:
                showSuccessView();
                break;
            case DOING:
                showDoingView();
                break;
            case FAIL:
                showFailView();
                break;
            case PAUSE:
                showPauseView();
                break;
            case COMPLETE:
                showCompleteView();
                break;
            case NET_ERROR:
                showNetErrorView();
                break;
            case NET_MOBILE:
                showMobileNetTip();
                break;
            default:
                break;
        }
    }

    /**
     * 1 raises and -1 lowers the TV volume; any other value does nothing.
     */
    public void setVolumeAction(int num) {
        switch (num) {
            case 1:
                PumpkinGlobal.getInstance().getLelinkHelper(activity).voulumeUp();

                break;
            case -1:
                PumpkinGlobal.getInstance().getLelinkHelper(activity).voulumeDown();

                break;
        }
    }

    static String tipMessage;


    /**
     * 20 shows success and marks the TV as playing, 21 pauses, 22 completes and 26 fails; the flag
     * is cleared for all but 20. Unlisted codes change nothing.
     */
    public void updateViewStatusByTvTransportState(int tvTransportState) {
        switch (tvTransportState) {
            case 20://播放中
                setViewStatus(SUCCESS);
                isTvPlaying = true;
                break;
            case 21://暂停
                setViewStatus(PAUSE);
                isTvPlaying = false;
                break;
            case 22://完成播放
                setViewStatus(COMPLETE);
                isTvPlaying = false;
                break;
            case 23:
                // For code 23 the complete view appears only while the phone has a network
                // connection; otherwise only the flag is cleared.
                if (NetworkUtil.isConnectNetwork(this.getContext())) {
                    setViewStatus(COMPLETE);
                }
                isTvPlaying = false;
                break;
            case 26://播放错误
                setViewStatus(FAIL);
                isTvPlaying = false;
                break;
            default:
                break;
        }
    }


    /**
     * pumpkinSeries must not be null. Empty lists and a season id of 0 leave the window untouched.
     */
    public void setSeriesData(int seasonId, List<PumpkinSeries> pumpkinSeries) {

        if (changeSeriesWindowNew != null && pumpkinSeries.size() > 0) {
            if (seasonId != 0) {
                changeSeriesWindowNew.setGridViewForData(seasonId, pumpkinSeries, -1);
            }
        }
    }

    public ChangeSeriesWindowNew getChangeSeriesWindowNew() {
        return changeSeriesWindowNew;
    }


    /**
     * When isSeries is true, movieSeasonLists must not be null. Seasons reach the window only for
     * a non-empty list and a non-zero season id; the change-episode text and next button appear
     * only when the episode list has entries.
     */
    public void setSeriesMode(List<MovieSeasonList> movieSeasonLists, int seasonId, boolean isSeries, List<PumpkinSeries> pumpkinSeries, int currentSeries) {

        PkLog.d("nihao", "---screen view setSeriesMode" + "  nowSeasonId--->" + seasonId + "---defaultSelect--->" + currentSeries);

        if (isSeries) {

            if (changeSeriesWindowNew != null && movieSeasonLists.size() > 0) {
                if (seasonId != 0) {
                    changeSeriesWindowNew.setSeasonData(movieSeasonLists, seasonId, pumpkinSeries, currentSeries);
                }
            }

            if (pumpkinSeries != null && pumpkinSeries.size() != 0) {
                changeSeriesText.setVisibility(VISIBLE);
                updateNextEpisodeVisibility();
            } else {
                nextEpisodeImage.setVisibility(View.GONE);
                changeSeriesText.setVisibility(GONE);
            }

            // A new SeriesSelectListener replaces the previous one on each call.
            changeSeriesWindowNew.setOnClickSeasonListener(new SeriesSelectListener(this));
        } else {
            PkLog.d(TAG, "---setSeriesMode--->" + 1);
            changeSeriesText.setVisibility(View.GONE);
            nextEpisodeImage.setVisibility(GONE);
        }
    }


    public void setOnClickSeasonListener(OnClickSeasonListener listener) {
        this.clickSeasonListener = listener;
    }

    public boolean isPlayCacheFile() {
        return playCacheFile;
    }

    public interface OnClickSeasonListener {

        void onSeasonChange(PumpkinSeason nextPlaySeason);

        void clickSeason(int seasonId, boolean isNextEpisode);
    }

    public void setOnExitProjectScreenListener(OnExitProjectScreenListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * Asks the window's grid view whether the selected episode is the last one.
     */
    public boolean isLastSeries() {
        return changeSeriesWindowNew.getSeriesGridView().isLastSeries();
    }


    /**
     * Hides the next-episode button on the last episode, so playNextSeries is not offered where
     * the grid has no next item.
     */
    final void updateNextEpisodeVisibility() {
        if (changeSeriesWindowNew.getSeriesGridView().isLastSeries()) {
            nextEpisodeImage.setVisibility(GONE);
        } else {
            nextEpisodeImage.setVisibility(VISIBLE);
        }
    }


    /**
     * Rebuilds the screen from the manager's state. Network is checked first: with none it shows
     * NET_ERROR, with a type other than "1" it shows NET_MOBILE, and either way it stops before
     * touching any labels.
     */
    public void reloadData(BaseProjectScreenActivity baseScreenActivity) {

        this.activity = baseScreenActivity;

        screenParams = ProjectScreenManager.getInstance().getProjectScreenParams();

        boolean netWorkIsAvailable = PumpkinNetObserved.getInstance().netWorkIsAvailable();
        if (!netWorkIsAvailable) {
            setViewStatus(NET_ERROR);
            return;
        }
        boolean netState = PumpkinNetObserved.getInstance().getNowNetType().equals("1");
        if (!netState) {
            setViewStatus(NET_MOBILE);
            return;
        }

        PkLog.d(TAG, "reloadData() setSelectedDevice 在setOnServiceConnected之后执行");

        PumpkinDataInterface dataInterface = ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinDataInterface(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId());
        // With no data for the movie, the exit listener gets currentPosition and the view hides;
        // no stop, disconnect or record save happens on this path.
        if (dataInterface == null) {
            if (exitListener != null) {
                exitListener.onExitProjectScreen(getSeekBarPosition(), initParams);
                setVisibility(View.GONE);
            }
            return;
        }

        tipMsgText.setText(tipMessage);

        String movieName = dataInterface.getMovieName();
        PkLog.d(TAG, " reload data MOVIE NAME = " + movieName);

        if (ProjectScreenManager.getInstance().getProjectScreenData().isSeries()) {

            PumpkinSeason season = ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeason();
            if (season != null) {
                String seasonName = DataTransferStation.getInstance().getNowPlaySeason().getName();
                PumpkinSeries nowPlaySeries = ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries();
                if (nowPlaySeries != null) {
                    String seriesName = nowPlaySeries.getName();

                    boolean movieSeasonIsShow;
                    if (ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() != null) {
                        movieSeasonIsShow = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail().movie_season_is_show == 1;
                    } else if (ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinCacheData() != null) {
                        movieSeasonIsShow = (ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinCacheData().getMovie_season_is_show()) == 1;
                    } else {
                        movieSeasonIsShow = false;
                    }
                    if (movieSeasonIsShow) {
                        videoNameText.setText(String.valueOf(movieName + seasonName + seriesName));
                    } else {
                        videoNameText.setText(String.valueOf(movieName + seriesName));
                    }
                }
            }
        } else {
            videoNameText.setText(String.valueOf(movieName));
        }
        wifiNameText.setText(ProjectScreenManager.getInstance().getProjectScreenParams().getClingDevice().getName());

        PumpkinDataSource pumpkinDataSource = ProjectScreenManager.getInstance().getProjectScreenData().
                getPumpkinDataInterface(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId()).getPumpkinDataSource();

        PkLog.d(TAG, "=== 投屏 reloadData 清晰度 " + ProjectScreenManager.getInstance().getCurrentChipRateIndex());


        int currentChipRateIndex = ProjectScreenManager.getInstance().getCurrentChipRateIndex();
        int currentRateIndex = currentChipRateIndex == -1 ? pumpkinDataSource.currentUrlIndex : currentChipRateIndex;

        // The label uses the rate key before its first underscore, with the manager index winning
        // unless it is -1. With a manager index of -1 and currentUrlIndex 2, a key "HD_2" at index
        // 2 shows "HD".
        changeStreamText.setText(pumpkinDataSource.getKeyFromDataSource(currentRateIndex).split("_")[0]);
        changeStreamText.setVisibility(VISIBLE);

        checkSeriesMode();
    }

    /**
     * Needs screenParams, and its duration must be numeric or Long.parseLong throws
     * NumberFormatException. PumpkinPcdnManager resolves the play address and passes it, with the
     * helper and a media bean named after the video, to PlayUrlResultListener.
     */
    public void playNew(LelinkHelper lelinkHelper, boolean playCacheFile) {
        PkLog.d(TAG, "---playNew---");

        if (screenParams == null) {
            ToastUtil.showToast("投屏失败，请重新播放影片并投屏", 3000);
            return;
        }

        MediaAssetBean mediaAssetBean = new MediaAssetBean();
        mediaAssetBean.setName(screenParams.getName());
        PumpkinPcdnManager.getInstance().getHandleSafetyChainUrl(screenParams.getUrl(), playCacheFile, true, Long.parseLong(screenParams.getDuration()),
                new PlayUrlResultListener(this, playCacheFile, lelinkHelper, mediaAssetBean));

    }

    /**
     * 切换剧集  播放下一集
     */
    public void playNextSeries() {
        // The grid moves to its next episode and returns a code; 2 means the season has run out,
        // as the branch comment below says.
        int nextOrSixtySecondsStartTimer = changeSeriesWindowNew.getSeriesGridView().next();

        PkLog.d("nihao", "nextok :" + nextOrSixtySecondsStartTimer);
        if (nextOrSixtySecondsStartTimer == 2) {//跳下一季的第一集
            int seasonId = changeSeriesWindowNew.getSeriesGridView().getSeasonId();
            PkLog.d("nihao", "seasonId :" + seasonId);
            int nextId = ChooseSeriesMenuDataUtils.getInstance().getIsHaveNextSeason(seasonId);
            PkLog.d("nihao", "nextId :" + nextId);

            // Only a positive next-season id is forwarded, with true marking it as a next-episode
            // move; otherwise nothing more happens here.
            if (nextId > 0) {
                if (clickSeasonListener != null) {
                    clickSeasonListener.clickSeason(nextId, true);
                }
            }
        }

        // Runs on every path, so the next button hides once the grid reaches its last episode.
        updateNextEpisodeVisibility();
    }


    public interface OnExitProjectScreenListener {
        void onExitProjectScreen(int currentProgress, InitParams params);
    }

    /**
     * Pushes the current params back to the manager, even when null (the log prints true then),
     * clears the four labels and stops the timer.
     */
    public void reset() {
        PkLog.d(TAG, "reset projectScreenParams = NULL " + String.valueOf(screenParams == null));

        ProjectScreenManager.getInstance().setProjectScreenParams(screenParams);
        tipMsgText.setText("");
        playTimeText.setText("");
        wifiNameText.setText("");
        videoNameText.setText("");
        cancelTimer();
    }

    public void resetOnStartScreen() {
        tipMsgText.setText("正在启动");
    }

    private void showActionPopup() {
        // The cancel button stays disabled while the popup is up. Closing it or picking a device
        // re-enables it, so it cannot open a second popup.
        leftText.setClickable(false);
        // Reuses the activity's popup when it has one, else builds a new one; activity must be
        // non-null here.
        actionPopupWindow = activity.getProjectScreenActionPopupWindow();
        if (actionPopupWindow == null) {
            PkLog.d(TAG, "createPopupWindow()  projectScreenActionPopupWindow == null");
            actionPopupWindow = new ProjectScreenActionPopupWindow(activity);
        }
        actionPopupWindow.show(this);
        // The listener is attached after show.
        actionPopupWindow.setOnActionListener(new ProjectScreenActionPopupWindow.OnActionListener() {
            @Override
            public void dismiss() {
                leftText.setClickable(true);
            }

            @Override
            public void postShow() {
            }

            @Override
            public void onSameWifiItemSelect(LelinkServiceInfo info) {
                // The cast moves to the device picked on the same Wi-Fi.
                leftText.setClickable(true);
                LelinkHelper lelinkHelper = PumpkinGlobal.getInstance().getLelinkHelper(activity);
                lelinkHelper.connect(info);
                playNew(lelinkHelper, playCacheFile);
            }

            @Override
            public void onSameAccountItemSelect(AccountProjectScreen source, DeviceEntity entity) {
                leftText.setClickable(true);
            }

            @Override
            public void refresh() {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed: a showing popup is dismissed and the reference dropped, so the
        // next popup is fetched again, and super never sees the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (actionPopupWindow != null) {
                if (actionPopupWindow.isShowing()) {
                    actionPopupWindow.dismiss();
                }
                actionPopupWindow = null;
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, activity is null, so any LelinkHelper lookup made from this view is
        // keyed by null.
        activity = null;
        cancelTimer();
        PumpkinNetObserved.getInstance().removeNetObserver(this);
    }

    protected boolean mChangePosition;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PkLog.d(TAG, seekBar.getProgress() + " - " + progress + " - " + fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        PkLog.d(TAG, "开始拖动");
        // Dragging stops the timer so nothing else updates the bar while the user moves it.
        cancelTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PkLog.d(TAG, "结束拖动");
        int progress = seekBar.getProgress();
        int max = seekBar.getMax();
        // Seeks only after updateProgress has reported a duration. Progress is in seconds, so a
        // drag to 300 on a 5400 max seeks the TV to 300.
        if (totalDuration != 0) {
            seekTo(PumpkinGlobal.getInstance().getLelinkHelper(activity), seekBar.getProgress());
        }
    }

    /**
     * The flags keep the dialog from taking focus or touches, so input still reaches the window
     * below; it is centered and sized to its content. When getWindow returns null, the dialog is
     * returned without these settings.
     */
    public Dialog createDialogWithView(View localView) {
        Dialog dialog = new Dialog(getContext(), R.style.jz_style_dialog_progress);
        dialog.setContentView(localView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        return dialog;
    }

    /**
     * Returns the position in milliseconds, as held by currentPosition.
     */
    private int getSeekBarPosition() {
        return currentPosition;
    }

}
