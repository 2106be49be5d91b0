/*
 * Shows the user's stored video downloads, finished and in progress, and lets them edit, delete,
 * pause and resume them. loadCacheList reads the download records into finishedInfos and puts one
 * unfinished task at index 0; MSG_ADD_UI_DATA on CacheHandler then moves that staging list into
 * CacheMoviesAdapter. Download state changes are handled as CacheHandler messages, which update
 * the head row, start the next waiting task through DownloadManager, or delete everything and show
 * the empty view. A storage bar is refreshed after each change. The paused and homeKeyPressed
 * flags decide when onResume reloads the list, and fromHome swaps the back button for a refresh
 * control that runs checkNewApp.
 */
package cn.belrafen.cinema.activity.moviecache;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.moviecache.adapter.CacheMoviesAdapter;
import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.download.DownloadAppService;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.network.RequestManagerUtil;
import cn.belrafen.cinema.network.oauth.OAuthErrorHandler;
import cn.belrafen.cinema.network.oauth.OAuthManager;
import cn.belrafen.cinema.network.oauth.PkTokenManager;
import cn.belrafen.cinema.utils.FileUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CacheConfirmDialog;
import cn.belrafen.cinema.view.MarqueeTextView;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;
import cn.belrafen.cinema.view.customdialog.WarnDialog;

import com.bumptech.glide.Glide;
import com.welrafen.api.http.callback.converter.ApiException;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.PkSession;
import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.entity.authentication.SessionBean;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 电影缓存页面(视频下载)
 */
public class CacheMoviesActivity extends PumpkinBaseActivity implements View.OnClickListener {


    private static final String TAG = "nihao";
    /**
     * Local broadcast actions that progressReceiver is registered for in
     * registerBoradcastReceiver.
     */
    public static final String CACHE_SET_PROGRESS = "CACHE_SET_PROGRESS";
    public static final String CACHE_DOWNLOAD_FINISHED = "CACHE_DOWNLOAD_FINISHED";
    public static final String NET_CHANGE_TO_WIFI = "NET_CHANGE_TO_WIFI";
    /**
     * Intent extra read in onCreate; when true it also forces fromHome on, and navigateAfterExit
     * then starts MainActivity instead of finishing.
     */
    public static final String EXTRA_FROM_SPLASH = "EXTRA_FROM_SPLASH";

    //更新数据
    private static final int MSG_ADD_UI_DATA = 80000;
    //更新下载进度
    private static final int MSG_UPDATE_PROGRESS = 80001;
    //刷新列表并开始等待中的任务
    private static final int MSG_REFRESH_LIST = 80002;
    /**
     * CacheHandler has no break for this case, so it falls through into MSG_REFRESH_LIST and
     * MSG_REFRESH_DOWNLOAD and shares their refresh-and-start-next body.
     */
    private static final int MSG_PAUSE_ITEM = 80003;
    //刷新列表并开始等待中的任务
    private static final int MSG_REFRESH_DOWNLOAD = 80004;

    //现在是非WiFi网络，不能下载
    private static final int MSG_MOBILE_NET_PAUSE = 8000515;

    //内存不足提示
    private static final int MSG_MEMORY_NOT_ENOUGH = 800046;

    //一个视频下载完成
    private static final int MSG_DOWNLOAD_FINISH = 80007;

    //继续下载
    private static final int MSG_RESTART_DOWNLOAD = 80008;

    //当前页面没有任何数据
    private static final int MSG_SHOW_EMPTY = 80009;

    //删除所有任务
    private static final int MSG_DELETE_ALL = 80010;

    //继续全部任务
    private static final int MSG_RESUME_ALL = 80011;

    //空间不足时检查各项任务空间是否足够
    private static final int MSG_CHECK_SD_SPACE = 80012;
    //移除第一项
    private static final int MSG_REMOVE_FIRST = 80013;
    //清理缓存发送Handler清空一些标识
    private static final int MSG_CLEAR_ALL_TAG = 80014;
    //首次进入缓存页面的提示
    private static final int MSG_FIRST_ENTER_TIP = 80015;
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private RelativeLayout contentLayout;
    private LinearLayout redactLayout;
    TextView allChoiceText;
    TextView deleteText;
    private RelativeLayout showMemoryLayout;
    private ProgressBar memoryProgressBar;
    private TextView memoryRemindText;
    private RelativeLayout refreshParentLayout;
    private RelativeLayout refreshLayout;
    private View emptyView = null;
    private ImageView noNetImage;
    private TextView noNetFillText;
    /**
     * Registered in onCreate for the system close-dialogs action; onDestroy unregisters it only
     * when it is non-null.
     */
    private HomeKeyReceiver homeKeyReceiver = null;
    DownloadAppService downloadAppService;
    //是否进行编辑
    boolean redacting = false;
    //是否全选
    boolean allSelected = false;

    /**
     * 已完成与部分完成的任务数据
     */
    private List<VideoDownloadInfo> finishedInfos = new ArrayList<>();
    /**
     * 未完成的任务数据
     */
    private List<VideoDownloadInfo> unfinishedInfos = new ArrayList<>();
    /**
     * 已选中的项
     */
    ArrayList<VideoDownloadInfo> selectedInfos = new ArrayList<>();
    /**
     * 未完成的任务数量
     */
    int notFinishedCount = 0;

    /**
     * 电影缓存list
     */
    private RecyclerView movieRecyclerView;
    /**
     * 电影缓存适配器
     */
    CacheMoviesAdapter adapter = null;
    /**
     * 列表布局管理器
     */
    LinearLayoutManager layoutManager;
    /**
     * 大小单位(MB)
     */
    private int sizeUnit = 1024 * 1024;
    /**
     * Page code from the launching intent, defaulted to empty so the equals check in onCreate
     * never runs on null; it is also sent with the M2 action log in onDestroy.
     */
    private String fromPageCode = "";

    /**
     * 处理更新UI相关的handler
     */
    CacheHandler cacheHandler = new CacheHandler(this);
    //是否要删除正在下载的电影
    boolean downloadingSelected = false;
    //判断移动网络是否允许下载
    boolean mobileDownloadAllowed = false;
    //循环更新下载进度时，用以保存当前进度条所在项的View
    private View currentItemView = null;
    //循环更新下载进度时，用以保存当前进度条所在项的名称TextView
    private TextView fileSizeText = null;
    //循环更新下载进度时，用以保存当前的进度条
    private ProgressBar itemProgressBar = null;
    //循环更新下载进度时，用以保存当前的进度Text
    private TextView speedText = null;

    /**
     * Set in onPause and consumed by onResume, so the list is reloaded only when returning after a
     * pause, not on the first resume after onCreate.
     */
    boolean paused = false;
    /**
     * True when launched with CACHE_IS_FROM_HOME or EXTRA_FROM_SPLASH. It hides the back button,
     * disables swipe-back, enables back-twice-to-exit and makes MSG_ADD_UI_DATA drop an unfinished
     * head row.
     */
    private boolean fromHome = false;

    long lastRecordTime = 0L;
    long recordTime = 0L;
    long lastBackTime2;
    long lastUpdateTime;

    /**
     * A second handler, separate from cacheHandler: messages sent to it go to
     * CacheMoviesHandlerCallback, not to CacheHandler.handleMessage.
     */
    public Handler handler = new Handler(new CacheMoviesHandlerCallback(this));


    /**
     * Set in onCreate and onResume to the newest or resumed instance, and cleared when that
     * instance is destroyed. getActivity() hands it to dialogs built here.
     */
    public static CacheMoviesActivity activity;

    /**
     * Registered with LocalBroadcastManager in onCreate for SHOW_CACHE_MOVIE_VIEW and
     * HIDE_CACHE_MOVIE_VIEW, and unregistered in onDestroy.
     */
    private CacheViewReceiver cacheViewReceiver;

    private LinearLayout deleteCacheTipLayout;
    private MarqueeTextView deleteCacheTip;
    private ImageView closeDeleteCache;
    /**
     * Shown or hidden only by CacheViewReceiver.
     */
    private View cacheMovieStub;

    private boolean fromSplash;

    public static CacheMoviesActivity getActivity() {
        return activity;
    }

    /**
     * MSG_UPDATE_PROGRESS subtracts this from 0 to pick the child view that holds the head row.
     */
    int scrollOffset;

    /**
     * Reset to 0 in onResume together with progressTick, but only on a resume that was not
     * preceded by a BACK or home press.
     */
    int pendingCount;

    /**
     * Renews the login in three chained network steps and saves the token and session id each one
     * returns. On success it goes on to checkConfig; on failure it shows a toast.
     */
    @SuppressLint("CheckResult")
    private void refreshSession() {
        String clientId = AphClientIdManager.getInstance().getClientId();

        // The user id is turned into a string through a StringBuilder before it is passed as the
        // first token request's user id.
        StringBuilder id = new StringBuilder();
        id.append(UserInfoGlobal.getInstance().getUserId());

        String userId = id.toString();
        String sessionId = SessionIdManager.getSessionId();


        // The steps run in order on the io scheduler: a token for the current ids, a session
        // refresh, then a second token for the ids the refresh returned. Each step starts only
        // after the previous one emits. checkConfig is in the completion callback, which RxJava
        // calls only after a run without errors, never after the error callback.
        OAuthManager.getToken(AppUtil.APP_VER, clientId, userId, sessionId)
                .flatMap(response -> {
                    // The first token is saved before refreshSessionId is called, so that call
                    // runs with the new token already stored.
                    PkTokenManager.getInstance().saveToken(response.content);
                    return OAuthManager.refreshSessionId();
                })
                .flatMap(response -> {
                    SessionBean sessionBean = new SessionBean();
                    sessionBean.setSessionId(response.content.session_id);
                    // The new session id is persisted before the second token request, which takes
                    // its user and session ids from the refresh response rather than from
                    // SessionIdManager.
                    SessionIdManager.saveOrUpdateSessionId(sessionBean);
                    String clientId2 = AphClientIdManager.getInstance().getClientId();


                    PkSession.Content content = response.content;
                    return OAuthManager.getToken(AppUtil.APP_VER, clientId2, content.user_id, content.session_id);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // Runs on the main thread and replaces the first token with the one
                            // issued for the refreshed session.
                            PkTokenManager.getInstance().saveToken(response.content);

                        }, throwable -> {
                            // Only ApiException errors are passed to OAuthErrorHandler with their
                            // error code. Every error, of any type, also shows the toast below.
                            if (throwable instanceof ApiException) {
                                new OAuthErrorHandler(((ApiException) throwable).getErrorCode(), throwable.getMessage()).process();
                            }

                            ToastUtil.showToast("出了点小问题 请稍后再试~", 3000);
                        },
                        () -> checkConfig());

    }

    /**
     * 初始化View
     */
    private void initView() {
        // Finds the views, points their clicks at onClick, fills the storage bar, builds the
        // adapter and list, then loads data. loadCacheList must come after the adapter exists
        // because it clears adapter.getDataList(). MSG_ADD_UI_DATA is posted last, and it is what
        // actually moves the loaded rows into the adapter.
        deleteCacheTipLayout = findViewById(R.id.layout_delete_cache_tip);
        deleteCacheTip = findViewById(R.id.delete_cache_tip);
        deleteCacheTip.setText(getResources().getString(R.string.delete_cache_tip));
        deleteCacheTip.setTextColor(getResources().getColor(R.color.color_efefef));
        deleteCacheTip.setTextSize(getResources().getDimension(R.dimen.text_12));
        closeDeleteCache = findViewById(R.id.close_delete_cache);
        cacheMovieStub = findViewById(R.id.cache_movie_stub);
        backButton = (ImageView) findViewById(R.id.left_button);
        titleText = (TextView) findViewById(R.id.top_title_content);
        rightText = (TextView) findViewById(R.id.txt_right);

        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        movieRecyclerView = (RecyclerView) findViewById(R.id.movieListview);
        redactLayout = (LinearLayout) findViewById(R.id.ll_redact);
        allChoiceText = (TextView) findViewById(R.id.txt_allchoice);
        deleteText = (TextView) findViewById(R.id.txt_delete);

        showMemoryLayout = (RelativeLayout) findViewById(R.id.rl_show_memory);
        memoryProgressBar = (ProgressBar) findViewById(R.id.memory_progressBar);
        memoryRemindText = (TextView) findViewById(R.id.txt_memory_remind);

        emptyView = findViewById(R.id.empty_view);
        noNetImage = (ImageView) findViewById(R.id.no_net_imageView);
        noNetFillText = (TextView) findViewById(R.id.no_net_fillView);

        refreshParentLayout = (RelativeLayout) findViewById(R.id.rl_refresh_parent);
        refreshLayout = (RelativeLayout) findViewById(R.id.rl_refresh);

        backButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.movie_cache_title);

        rightText.setText(R.string.redact);
        rightText.setVisibility(View.VISIBLE);

        // All six clickable views share onClick, which switches on the view id.
        backButton.setOnClickListener(CacheMoviesActivity.this);
        rightText.setOnClickListener(CacheMoviesActivity.this);
        allChoiceText.setOnClickListener(CacheMoviesActivity.this);
        deleteText.setOnClickListener(CacheMoviesActivity.this);
        closeDeleteCache.setOnClickListener(CacheMoviesActivity.this);
        refreshLayout.setOnClickListener(CacheMoviesActivity.this);


        // updateStorageInfo only needs the memory views found above, so it can run before the
        // adapter exists.
        updateStorageInfo();

        adapter = new CacheMoviesAdapter(CacheMoviesActivity.this);

        movieRecyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        movieRecyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new CacheMoviesSwipeListener(CacheMoviesActivity.this));
        movieRecyclerView.addOnScrollListener(new CacheMoviesScrollListener(CacheMoviesActivity.this));
        loadCacheList();
        cacheHandler.sendEmptyMessage(MSG_ADD_UI_DATA);
    }

    /**
     * Counts stored movies and series, finished and unfinished, and shows CacheConfirmDialog when
     * either count is over its limit. Finished entries with is_type 1 count as movies, and the
     * rest of that list counts as series.
     */
    private void checkDeleteLimit() {

        int downloadMovieNum = 0;
        int downloadTeleplayNum = 0;
        List<VideoDownloadInfo> downloadCacheInfos = PumpkinGlobal.getInstance().mloadOperator.getDifferentFinishedVideoIdList();
        List<VideoDownloadInfo> downloadNofinishedInfos = PumpkinGlobal.getInstance().mloadOperator.getDifferentNoFinishedTaskList();

        if (downloadCacheInfos != null) {
            Log.e(TAG, "downloadCacheInfos--size:" + downloadCacheInfos.size());
            for (int i = 0; i < downloadCacheInfos.size(); i++) {
                if (downloadCacheInfos.get(i).is_type == 1) {
                    downloadMovieNum++;
                }

            }
            // The series count is the rest of the finished list, so any is_type other than 1
            // counts as a series here.
            downloadTeleplayNum = downloadCacheInfos.size() - downloadMovieNum;
            Log.e(TAG, "downloadCacheMovieNum:" + downloadMovieNum + ";downloadCacheTeleplayNum：" + downloadTeleplayNum);
        }

        int noFinishDownloadCacheMovieNum = 0;
        int noFinishDownloadCacheTeleplayNum = 0;
        if (downloadNofinishedInfos != null) {
            Log.e(TAG, "downloadNofinishedInfos---size" + downloadNofinishedInfos.size());
            for (int i = 0; i < downloadNofinishedInfos.size(); i++) {
                if (downloadNofinishedInfos.get(i).is_type == 1) {
                    noFinishDownloadCacheMovieNum++;
                }
            }
            noFinishDownloadCacheTeleplayNum = downloadNofinishedInfos.size() - noFinishDownloadCacheMovieNum;
            // For each unfinished is_type 2 entry, one is subtracted per finished entry with the
            // same video_id. A series that already has finished episodes is therefore not counted
            // twice, and several matching finished entries lower the count more than once.
            for (int unfinishedIndex = 0; unfinishedIndex < downloadNofinishedInfos.size(); unfinishedIndex++) {
                if (downloadNofinishedInfos.get(unfinishedIndex).is_type == 2) {
                    for (int cachedIndex = 0; cachedIndex < downloadCacheInfos.size(); cachedIndex++) {
                        if (downloadNofinishedInfos.get(unfinishedIndex).video_id == downloadCacheInfos.get(cachedIndex).video_id) {
                            noFinishDownloadCacheTeleplayNum = noFinishDownloadCacheTeleplayNum - 1;
                        }
                    }
                }
            }
            Log.e(TAG, "noFinishDownloadCacheMovieNum:" + noFinishDownloadCacheMovieNum + ";noFinishDownloadCacheTeleplayNum：" + noFinishDownloadCacheTeleplayNum);
        }


        int totalDownloadMovieNum = downloadMovieNum + noFinishDownloadCacheMovieNum;
        int totalDownloadTeleplayNum = downloadTeleplayNum + noFinishDownloadCacheTeleplayNum;
        Log.e(TAG, "totalDownloadMovieNum:" + totalDownloadMovieNum + ";totalDownloadTeleplayNum:" + totalDownloadTeleplayNum);


        // The dialog appears when movies exceed 30 or series exceed 4. Example: 2 finished movies
        // and 1 finished series X, plus 1 unfinished movie and 1 unfinished entry of X, give
        // movies 2+1=3 and series 1+(1-1)=1, so nothing is shown.
        if (totalDownloadMovieNum > 30 || totalDownloadTeleplayNum > 4) {

            // getActivity() returns the static instance, which onCreate sets before it calls this
            // method.
            CacheConfirmDialog cacheConfirmDialog = new CacheConfirmDialog(getActivity(), R.string.download_num_tip, R.string.delete_cache_movie_tip, R.string.cancel);

            cacheConfirmDialog.show();
            // The click listener is attached after show(); CacheDialogListener receives both this
            // activity and the dialog.
            cacheConfirmDialog.setClicklistener(new CacheDialogListener(CacheMoviesActivity.this, cacheConfirmDialog));

        }
    }

    /**
     * 加载缓存列表
     */
    private void loadCacheList() {
        // Rebuilds finishedInfos as the staging list for MSG_ADD_UI_DATA. It clears the old
        // staging, adapter rows and selection, reads finished and unfinished records, dedupes the
        // finished ones, fills per-video counts, sizes and watch state, then puts one unfinished
        // task at index 0.
        if (finishedInfos != null) {
            finishedInfos.clear();
        }

        // Adapter rows are emptied here without a notify; the MSG_ADD_UI_DATA that callers post
        // afterwards re-adds the rows and refreshes.
        if (adapter.getDataList() != null) {
            adapter.getDataList().clear();
        }

        if (selectedInfos != null) {
            selectedInfos.clear();
        }

        finishedInfos = PumpkinGlobal.getInstance().mloadOperator.getDifferentFinishedVideoIdList();
        unfinishedInfos = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
        // The empty view is requested only when both lists are null or empty. The early return
        // happens after the adapter rows were already cleared above.
        if (finishedInfos == null || finishedInfos.size() == 0) {//如果下完的任务为空
            if (unfinishedInfos == null || unfinishedInfos.size() == 0) {//未下载任务为空
                cacheHandler.sendEmptyMessage(MSG_SHOW_EMPTY);//展示界面
                return;
            }
        }
        // Number of unfinished records, later shown on the head row through isNotFinishNum.
        notFinishedCount = unfinishedInfos.size();

        if (finishedInfos != null && finishedInfos.size() > 0) {
            if (finishedInfos != null && finishedInfos.size() > 0) {
                // dedupeFinished returns a new ArrayList, so the inserts at index 0 below go into
                // that new list.
                finishedInfos = dedupeFinished(finishedInfos);// 去重
            }
            for (VideoDownloadInfo finishedInfo :
                    finishedInfos) {
                // These three passes query the download operator once per video_id, for the
                // finished count, the finished size and the watch state.
                finishedInfo.isDownloadTeleplayNum = PumpkinGlobal.getInstance().mloadOperator.getFinishedCounts(finishedInfo.video_id);
            }
            for (VideoDownloadInfo finishedInfo :
                    finishedInfos) {
                finishedInfo.isDownloadTeleplaySize = PumpkinGlobal.getInstance().mloadOperator.getFinishedSize(finishedInfo.video_id);
            }

            for (VideoDownloadInfo finishedInfo :
                    finishedInfos) {
                finishedInfo.isWatch = PumpkinGlobal.getInstance().mloadOperator.getWatchState(finishedInfo.video_id);
            }
        }

        // Only one source of head rows is used, tried in priority order. First, any state-1 tasks
        // while DownloadManager reports downloading. Next, the task whose download_url equals the
        // saved DOWNLOAD_MOVIE_TAG and is not state 4. Then the first task in state 6, then 0,
        // then 8, then any task not in state 4. Example: with no active download, no tag, and
        // tasks in states [0, 8], the state-0 task becomes the head.
        if (unfinishedInfos != null && unfinishedInfos.size() > 0) {
            boolean hasReplaced = false;
            if (DownloadManager.getInstance().isDownloading()) { //正在下载的任务放在第一位
                for (VideoDownloadInfo cacheInfo : unfinishedInfos) {
                    // This loop has no break, so several state-1 tasks are each inserted at index
                    // 0, and the last one found ends up first.
                    if (cacheInfo.getState() == 1) {
                        hasReplaced = true;
                        finishedInfos.add(0, cacheInfo);
                    }
                }
            }
            if (!hasReplaced) {
                // The tag is a download_url kept in preferences; MSG_CLEAR_ALL_TAG deletes it.
                String tag = SPUtils.getInstance().getString("DOWNLOAD_MOVIE_TAG");
                if (tag != null && !"".equals(tag)) {//取与下载标记对应的任务放置第一位
                    for (VideoDownloadInfo cacheInfo : unfinishedInfos) {
                        if (cacheInfo.download_url.equals(tag)) {
                            if (cacheInfo.getState() != 4) {
                                hasReplaced = true;
                                finishedInfos.add(0, cacheInfo);
                                break;
                            }
                        }
                    }

                }
            }
            if (!hasReplaced) {
                for (VideoDownloadInfo cacheInfo : unfinishedInfos) {
                    if (cacheInfo.state == 6) {
                        hasReplaced = true;
                        finishedInfos.add(0, cacheInfo);
                        break;
                    }
                }

            }
            if (!hasReplaced) {
                for (VideoDownloadInfo cacheInfo : unfinishedInfos) {
                    if (cacheInfo.state == 0) {
                        hasReplaced = true;
                        finishedInfos.add(0, cacheInfo);
                        break;
                    }
                }
            }
            if (!hasReplaced) {
                for (VideoDownloadInfo cacheInfo : unfinishedInfos) {
                    if (cacheInfo.state == 8) {
                        hasReplaced = true;
                        finishedInfos.add(0, cacheInfo);
                        break;
                    }
                }
            }
            if (!hasReplaced) {
                for (VideoDownloadInfo cacheInfo : unfinishedInfos) {
                    if (cacheInfo.state != 4) {
                        hasReplaced = true;
                        finishedInfos.add(0, cacheInfo);
                        break;
                    }
                }
            }
        }
        // Only the head row gets isNotFinishNum, and only when it is not state 4. Example: a head
        // in state 0 with 3 unfinished records carries 3.
        if (finishedInfos != null && finishedInfos.size() > 0) {
            if (finishedInfos.get(0).getState() != 4) {//第一项如果不是下载完成，则显示还有多少任务未下载
                finishedInfos.get(0).isNotFinishNum = notFinishedCount;
            }
        }
    }

    /**
     * 刷新缓存列表
     */
    final void refreshAdapter() {
        // A full notify, used after changes that can touch every row's flags.
        adapter.notifyDataSetChanged();
    }


    /**
     * Needs a network connection and no open dialog. Without a network it shows a toast; with a
     * dialog already open it returns without a message.
     */
    private void checkNewApp() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        if (dialogIsShowing()) {
            PkLog.d("zmq", "dialogIsShowing");
            return;
        } else {
            // initSdk runs only when no dialog is showing, before the progress dialog below is
            // opened.
            PumpkinApplication.getInstance().initSdk();
            PkLog.d("zmq", "dialog Is not Showing");
        }
        showProgressDialog(CacheMoviesActivity.this);

        PkLog.d(TAG, "channels = " + LoginUserManager.getInstance().channel);
        String channels = LoginUserManager.getInstance().channel;
        int v = AppUtil.getVersionCode(this);
        int platf = PumpkinParameters.platform;
        String userPhone = SPUtils.getInstance().getString("USER_PHONE");
        // A saved phone number of exactly 11 characters selects the per-user request. Anything
        // else, including empty, uses the generic one. Both responses go to
        // AppInfoResponseCallback.
        if (!TextUtils.isEmpty(userPhone) && userPhone.length() == 11) {
            RequestManager.getRequest(Network.getAppBaseUrl()).getNewAppForUser(channels, v, platf, userPhone).enqueue(new AppInfoResponseCallback(this));
        } else {
            RequestManager.getRequest(Network.getAppBaseUrl()).getNewApp(channels, v, platf).enqueue(new AppInfoResponseCallback(this));
        }
    }

    //根据会员状态跳转续费页、首页或返回
    final void navigateAfterExit() {
        // The progress dialog is dismissed first, whichever branch follows. Only the non-splash
        // branch finishes this activity; the other two start an activity with CLEAR_TOP.
        dismissProgressDialog();
        if (PumpkinGlobal.getInstance().isVipDute()) {
            Intent intent = new Intent(CacheMoviesActivity.this.getActivity(), RenewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            if (!fromSplash) {
                // EventBus subscribers receive refresh_home_data before this activity finishes.
                MessageEvent messageEvent = new MessageEvent("refresh_home_data");
                EventBus.getDefault().post(messageEvent);
                finish();
            } else {
                Intent intent = new Intent(CacheMoviesActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }

    }

    /**
     * Set by a BACK key-down in dispatchKeyEvent and by the home reason in HomeKeyReceiver.
     * onResume clears it, and when it was set onResume skips resetting progressTick and
     * pendingCount.
     */
    boolean homeKeyPressed;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        PkLog.e(TAG, "dispatchKeyEvent--->keyCode:" + keyCode);
        // Only ACTION_DOWN of BACK sets the flag. The event still goes to super, so normal back
        // handling follows.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                homeKeyPressed = true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected boolean isSupportBackTwiceFinishApp() {
        // Back-twice-to-exit applies only when fromHome is true; isSupportSwipeBack below returns
        // the exact opposite.
        if (fromHome) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 左滑返回
     */
    @Override
    protected boolean isSupportSwipeBack() {
        if (fromHome) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode: flags are reset, every row's isRedact and
        // isDelete are cleared, the selection is emptied and the storage bar is shown again. super
        // is called only when not editing.
        PkLog.e(TAG, "isRedact:" + redacting);
        if (redacting) {//如果正在编辑，则恢复状态
            redacting = false;
            allSelected = false;
            downloadingSelected = false;
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                adapter.getDataList().get(i).isRedact = false;
                adapter.getDataList().get(i).isDelete = false;
            }
            allChoiceText.setText(R.string.all_choice);
            deleteText.setTextColor(CacheMoviesActivity.this.getResources().getColor(R.color.color_444444));
            rightText.setText(R.string.redact);
            showMemoryLayout.setVisibility(View.VISIBLE);
            redactLayout.setVisibility(View.GONE);
            selectedInfos.clear();
            refreshAdapter();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.txt_right:
                // Entering edit mode only marks rows isRedact; isDelete flags are left as they
                // were, and downloadingSelected is reset.
                if (!redacting) {//进入编辑状态
                    redacting = true;
                    rightText.setText(R.string.cancel);
                    showMemoryLayout.setVisibility(View.GONE);
                    redactLayout.setVisibility(View.VISIBLE);
                    downloadingSelected = false;
                    for (int i = 0; i < adapter.getDataList().size(); i++) {//将当前状态设置为编辑状态
                        adapter.getDataList().get(i).isRedact = true;
                    }
                } else {
                    // Leaving edit mode resets the same state as onBackPressed does, so the two
                    // must be changed together.
                    redacting = false;
                    allSelected = false;
                    downloadingSelected = false;
                    if (selectedInfos != null)
                        selectedInfos.clear();
                    allChoiceText.setText(R.string.all_choice);
                    deleteText.setTextColor(CacheMoviesActivity.this.getResources().getColor(R.color.color_444444));
                    rightText.setText(R.string.redact);
                    showMemoryLayout.setVisibility(View.VISIBLE);
                    redactLayout.setVisibility(View.GONE);
                    for (int i = 0; i < adapter.getDataList().size(); i++) {//将当前状态设置为取消编辑状态
                        adapter.getDataList().get(i).isRedact = false;
                        adapter.getDataList().get(i).isDelete = false;
                    }
                }
                refreshAdapter();
                break;
            case R.id.txt_allchoice:
                // Select-all sets isDelete on every row but does not fill selectedInfos; the
                // delete branch checks allSelected instead.
                if (!allSelected) {
                    allSelected = true;
                    for (int i = 0; i < adapter.getDataList().size(); i++) {
                        adapter.getDataList().get(i).isDelete = true;
                    }
                    allChoiceText.setText(R.string.cancel_all_choice);
                    deleteText.setTextColor(CacheMoviesActivity.this.getResources().getColor(R.color.color_f42c2c));
                } else {
                    allSelected = false;
                    for (int i = 0; i < adapter.getDataList().size(); i++) {
                        adapter.getDataList().get(i).isDelete = false;
                    }
                    // Deselecting all also clears selectedInfos, so rows picked one by one are
                    // dropped too.
                    if (selectedInfos != null)
                        selectedInfos.clear();
                    allChoiceText.setText(R.string.all_choice);
                    deleteText.setTextColor(CacheMoviesActivity.this.getResources().getColor(R.color.color_333333));
                }
                refreshAdapter();
                VCLogGlobal.getInstance().setActionLog("M16");
                break;
            case R.id.txt_delete:
                // Select-all delete is only confirmed here; the work after confirmation is left to
                // CacheMoviesDialogListener.
                if (allSelected) {//全选删除
                    ConfirmDialog dialog = new ConfirmDialog(this, R.string.case_delete_all_reminder,
                            R.string.continue_operate, R.string.cancel);
                    dialog.show();
                    dialog.setClicklistener(new CacheMoviesDialogListener(CacheMoviesActivity.this, dialog));
                } else {
                    /**
                     *普通删除
                     */
                    if ((selectedInfos == null || selectedInfos.size() == 0) && !downloadingSelected) {
                        // With nothing selected and no downloading row chosen, it leaves before
                        // any progress dialog opens.
                        return;
                    }
                    showProgressDialog(CacheMoviesActivity.this);
                    if (downloadingSelected) {//如果正在下载的暂停并删除
                        // The running download is cancelled before any records are removed.
                        DownloadManager.getInstance().cancel(10);
                    }
                    // Stored records are matched to selected rows by video_id, so choosing one row
                    // removes every state-4 record of that video, for example all finished
                    // episodes of a series. Records in other states keep their files and database
                    // rows; only the list row goes.
                    List<VideoDownloadInfo> list = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    for (VideoDownloadInfo selectedInfo : selectedInfos) {

                        if (selectedInfo.is_type == 2) {
                            for (VideoDownloadInfo cacheInfo : list) {
                                if (selectedInfo.video_id == cacheInfo.video_id) {// 删除缓存表中的集合
                                    if (cacheInfo.state == 4) {
                                        File file = cacheInfo.saveFile;
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }

                                        PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(cacheInfo.download_url);

                                    }

                                }
                            }
                        } else {
                            for (VideoDownloadInfo cacheInfo : list) {
                                if (selectedInfo.video_id == cacheInfo.video_id) {// 删除缓存表中的集合
                                    if (cacheInfo.state == 4) {
                                        File file = cacheInfo.saveFile;
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }

                                        PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(cacheInfo.download_url);

                                    }

                                }
                            }
                        }

                    }
                    for (VideoDownloadInfo selectedInfo : selectedInfos) {

                        // Rows are removed from the adapter list by object, so only rows that are
                        // the same objects held in selectedInfos disappear.
                        adapter.getDataList().remove(selectedInfo);//移除列表中的选择项
                    }

                    // Edit mode is then left the same way as in the cancel path.
                    redacting = false;
                    allSelected = false;
                    for (VideoDownloadInfo cacheInfo : adapter.getDataList()) {
                        cacheInfo.isRedact = false;
                        cacheInfo.isDelete = false;
                    }
                    selectedInfos.clear();
                    allChoiceText.setText(R.string.all_choice);
                    deleteText.setTextColor(CacheMoviesActivity.this.getResources().getColor(R.color.color_444444));
                    rightText.setText(R.string.redact);
                    showMemoryLayout.setVisibility(View.VISIBLE);
                    redactLayout.setVisibility(View.GONE);
                    refreshAdapter();//刷新列表
                    updateStorageInfo();//更新可用空间显示
                    // Deletion runs on the main thread, so the progress dialog opened above is
                    // closed within the same call.
                    dismissProgressDialog();


                }
                VCLogGlobal.getInstance().setActionLog("M15");
                break;

            case R.id.close_delete_cache:
                deleteCacheTipLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_refresh:
                checkNewApp();
                break;
            default:
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cache2);
        PumpkinGlobal.getInstance().setReconnectOnNet(true);
        // Set before initView and checkDeleteLimit because the delete-limit dialog is built with
        // getActivity().
        activity = this;
        fromHome = getIntent().getBooleanExtra("CACHE_IS_FROM_HOME", false);
        fromSplash = getIntent().getBooleanExtra(EXTRA_FROM_SPLASH, false);
        // Coming from splash counts as coming from home, so fromSplash implies fromHome.
        if (fromSplash) {
            fromHome = fromSplash;
        }
        fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
        if (fromPageCode == null)
            fromPageCode = "";
        initView();
        //注册广播
        registerBoradcastReceiver();

        // This receiver toggles cacheMovieStub; onResume sends it SHOW_CACHE_MOVIE_VIEW.
        cacheViewReceiver = new CacheViewReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SHOW_CACHE_MOVIE_VIEW");
        intentFilter.addAction("HIDE_CACHE_MOVIE_VIEW");
        LocalBroadcastManager.getInstance(this).registerReceiver(cacheViewReceiver, intentFilter);

        //注册监听HOME事件
        homeKeyReceiver = new HomeKeyReceiver();
        // On a home press the system sends ACTION_CLOSE_SYSTEM_DIALOGS with a reason extra, which
        // HomeKeyReceiver checks. This receiver is registered with the context itself, not with
        // LocalBroadcastManager.
        IntentFilter homeIntent = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, homeIntent);

        // The limit check runs after initView, so the list and storage views already exist if the
        // dialog's listener touches them.
        if (fromPageCode.equals("X11")) {
            checkDeleteLimit();

        }

        // fromHome swaps the back button for the refresh area.
        if (fromHome) {
            backButton.setVisibility(View.GONE);
            refreshParentLayout.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            refreshParentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets homeKeyPressed when the close-system-dialogs broadcast carries the reason homekey; any
     * other reason leaves the flag unchanged.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {

        private static final String REASON_KEY = "reason";
        private static final String HOME_KEY_VALUE = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(REASON_KEY);
                if (TextUtils.equals(reason, HOME_KEY_VALUE)) {
                    homeKeyPressed = true;
                }
            }
        }
    }

    /**
     * Applies every list and download state change on the main thread. As an inner class it uses
     * the activity's fields directly and calls through host for only a few methods. The
     * weak-reference check drops messages that arrive after the activity is gone or finishing.
     * Most cases first remove other queued messages of the same kind, so repeated posts collapse
     * into one.
     */
    class CacheHandler extends Handler {
        private WeakReference<CacheMoviesActivity> activityRef;

        CacheHandler(CacheMoviesActivity host) {
            activityRef = new WeakReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            CacheMoviesActivity host = activityRef.get();
            if (host == null || host.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_ADD_UI_DATA://初始化相关数据
                    cacheHandler.removeMessages(MSG_ADD_UI_DATA);

                    // finishedInfos is the staging list filled by loadCacheList. Once its rows are
                    // handed to the adapter it is cleared, so a repeated MSG_ADD_UI_DATA does not
                    // add them twice.
                    if (finishedInfos != null) {
                        // If edit mode was on, the incoming rows are also marked isRedact and the
                        // edit bar stays visible.
                        if (redacting) {//如果当前处于编辑状态
                            PkLog.e(TAG, "ADD_UI_DATA----更新编辑状态");
                            redacting = true;
                            rightText.setText(R.string.cancel);
                            showMemoryLayout.setVisibility(View.GONE);
                            redactLayout.setVisibility(View.VISIBLE);
                            downloadingSelected = false;
                            for (VideoDownloadInfo cacheInfo : finishedInfos) {
                                cacheInfo.isRedact = true;
                            }
                        }

                        // When opened from home, an unfinished head row is dropped and a state-4
                        // head stays.
                        if (fromHome) {
                            if (finishedInfos != null && finishedInfos.size() > 0) {
                                if (finishedInfos.get(0).state != 4) {
                                    finishedInfos.remove(0);
                                }
                            }
                        }

                        host.addAllToAdapter(finishedInfos);
                        finishedInfos.clear();
                        host.refreshAdapter();

                    }

                    break;
                case MSG_UPDATE_PROGRESS://进度
                    // progressTick allows a full notify only on the first two progress messages
                    // after onResume resets it; later ticks update just the head row's views.
                    cacheHandler.removeMessages(MSG_UPDATE_PROGRESS);
                    if (progressTick < 2) {
                        progressTick++;
                        refreshAdapter();
                    }
                    int firstPosition = 0;//第一项View的index

                    // Example: scrollOffset 0 picks child 0. A positive offset gives a negative
                    // index, for which getChildAt returns null and the text update is skipped.
                    int updatePosition = firstPosition - scrollOffset;//根据滚动偏移计算第一项的子View位置
                    currentItemView = movieRecyclerView.getChildAt(updatePosition);
                    if (currentItemView != null) {//改变第一项的进度文字
                        fileSizeText = (TextView) currentItemView.findViewById(R.id.txt_filesize);
                        itemProgressBar = (ProgressBar) currentItemView.findViewById(R.id.progressBar);
                        speedText = (TextView) currentItemView.findViewById(R.id.txt_speed);
                        if (adapter.getDataList().size() > 0) {
                            // Size text is written only once the head row's file size is non-zero.
                            // When speedText is visible, fileSizeText shows the speed string
                            // instead.
                            if (fileSizeText != null && adapter.getDataList().get(0).getFileSize() != 0) {
                                if (speedText.getVisibility() == View.VISIBLE) {
                                    fileSizeText.setText(getResources().getString(R.string.cache_speed, adapter.getDataList().get(0).getSpeed() + ""));

                                } else {
                                    // Byte counts are divided by sizeUnit (1,048,576) to show MB:
                                    // 52,428,800 downloaded of 209,715,200 reads as 50 of 200.
                                    fileSizeText.setText(getResources().getString(R.string.cache_download_size, adapter.getDataList().get(0).getDownloadSize() / sizeUnit + "", adapter.getDataList().get(0).getFileSize() / sizeUnit + ""));

                                }
                            }

                            if (itemProgressBar != null) {
                                // The bar also works in MB, so max and progress stay small; with
                                // 200 and 50 it is a quarter full.
                                itemProgressBar.setMax((int) (adapter.getDataList().get(0).getFileSize() / sizeUnit));
                                itemProgressBar.setProgress((int) (adapter.getDataList().get(0).getDownloadSize() / sizeUnit));
                                itemProgressBar.setVisibility(View.VISIBLE);
                            }
                            if (speedText != null) {
                                // speedText gets the size pair and is forced visible, so from the
                                // next tick on fileSizeText shows the speed string.
                                speedText.setText(getResources().getString(R.string.cache_download_size, adapter.getDataList().get(0).getDownloadSize() / sizeUnit + "", adapter.getDataList().get(0).getFileSize() / sizeUnit + ""));
                                speedText.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                    // Storage use is refreshed on every progress tick.
                    updateStorageInfo();

                    break;

                case MSG_PAUSE_ITEM:
                    cacheHandler.removeMessages(MSG_PAUSE_ITEM);
                case MSG_REFRESH_LIST:
                    // With no breaks, MSG_PAUSE_ITEM also clears queued REFRESH_LIST and
                    // REFRESH_DOWNLOAD messages, and MSG_REFRESH_LIST also clears
                    // REFRESH_DOWNLOAD.
                    cacheHandler.removeMessages(MSG_REFRESH_LIST);
                case MSG_REFRESH_DOWNLOAD:
                    cacheHandler.removeMessages(MSG_REFRESH_DOWNLOAD);
                    //刷新列表
                    refreshAdapter();
                    //拿出等待下载的任务开始下载
                    List<VideoDownloadInfo> pauseInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    // The first record in state 0 replaces the head row and starts downloading.
                    // return leaves handleMessage at once, so at most one task starts. With no
                    // rows, or no state-0 record, only the refresh happens.
                    for (VideoDownloadInfo pauseInfo : pauseInfos) {
                        if (pauseInfo.getState() == 0) {
                            if (adapter.getDataList().size() > 0) {
                                adapter.getDataList().set(0, pauseInfo);
                                adapter.notifyItemChanged(0);
                                DownloadManager.getInstance().download(pauseInfo);
                                return;
                            }
                        }
                    }

                    break;

                case MSG_MOBILE_NET_PAUSE:
                    cacheHandler.removeMessages(MSG_MOBILE_NET_PAUSE);
                    // Every state-0 record is moved to state 8, in memory and in the database by
                    // download URL. MSG_REFRESH_DOWNLOAD and MSG_MEMORY_NOT_ENOUGH start only
                    // state-0 records, so they skip these.
                    List<VideoDownloadInfo> cacheInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    for (VideoDownloadInfo cacheInfo : cacheInfos) {
                        if (cacheInfo.getState() == 0) {
                            cacheInfo.setState(8);
                            PumpkinGlobal.getInstance().mloadOperator.updateState(cacheInfo.getDownloadUrl(), 8);
                        }

                    }
                    host.refreshAdapter();
                    // Both the global and the local mobile-download flags are cleared.
                    PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
                    mobileDownloadAllowed = false;
                    // Two follow-up tasks run on this handler, after 1000 ms and after 2000 ms.
                    cacheHandler.postDelayed(new MobileNetCheckTask(this, host), 1000);
                    cacheHandler.postDelayed(new NetworkErrorToastTask(this, host), 2000);

                    break;
                case MSG_MEMORY_NOT_ENOUGH://内存不足
                    cacheHandler.removeMessages(MSG_MEMORY_NOT_ENOUGH);
                    // Scans records in order. The first state-0 record whose remaining bytes
                    // (file_size minus download_size) fit in its directory is set to state 1 and
                    // started, and the handler returns. Each state-0 record before it that does
                    // not fit becomes state 8. The warning dialog shows only when none could
                    // start. Example: records [state 0 needing 2 GB with 1 GB free, state 0
                    // needing 500 MB] move the first to 8 and start the second, with no dialog.
                    List<VideoDownloadInfo> memoryEnoughinfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    for (VideoDownloadInfo memoryEnoughinfo : memoryEnoughinfos) {
                        if (memoryEnoughinfo.getState() == 0 && FileUtils.isSdcardAvailable(memoryEnoughinfo.getFullDir(), memoryEnoughinfo.file_size - memoryEnoughinfo.download_size)) {
                            memoryEnoughinfo.setState(1);
                            DownloadManager.getInstance().download(memoryEnoughinfo);
                            host.refreshAdapter();
                            return;
                        } else if (memoryEnoughinfo.getState() == 0 && !FileUtils.isSdcardAvailable(memoryEnoughinfo.getFullDir(), memoryEnoughinfo.file_size - memoryEnoughinfo.download_size)) {
                            memoryEnoughinfo.setState(8);
                            PumpkinGlobal.getInstance().mloadOperator.updateState(memoryEnoughinfo.getDownloadUrl(), 8);
                        }

                    }
                    new WarnDialog(host, R.string.memory_not_enough, R.string.ok).show();
                    host.refreshAdapter();
                    break;
                case MSG_DOWNLOAD_FINISH:
                    // Order matters: clear the rows, reload finishedInfos through loadCacheList,
                    // start a waiting head, then post MSG_ADD_UI_DATA, which is what puts the
                    // reloaded rows back into the adapter.
                    cacheHandler.removeMessages(MSG_DOWNLOAD_FINISH);
                    //将当前列表清零
                    if (adapter.getDataList() != null)
                        adapter.getDataList().clear();

                    //重新读取本地数据库数据，刷新列表
                    reloadData(CacheMoviesActivity.this);

                    // Only a head in state 0 is started; a head already in state 1, or finished,
                    // is left alone.
                    if (finishedInfos != null && finishedInfos.size() > 0 && finishedInfos.get(0).getState() == 0) {
                        finishedInfos.get(0).setState(1);
                        DownloadManager.getInstance().download(finishedInfos.get(0));
                    }
                    PkLog.e(TAG, "DOWNLOAD_FINISH--------isRedact:" + redacting);
                    cacheHandler.sendEmptyMessage(MSG_ADD_UI_DATA);
                    break;
                case MSG_RESTART_DOWNLOAD:
                    // Assumes row 0 exists; on an empty list get(0) throws
                    // IndexOutOfBoundsException.
                    cacheHandler.removeMessages(MSG_RESTART_DOWNLOAD);
                    //开始继续下载
                    adapter.getDataList().get(0).setState(1);
                    DownloadManager.getInstance().download(adapter.getDataList().get(0));
                    host.refreshAdapter();
                    break;

                case MSG_SHOW_EMPTY:
                    // Hides the edit button, content and list and shows the empty illustration.
                    // redacting is cleared so that back leaves the screen normally.
                    cacheHandler.removeMessages(MSG_SHOW_EMPTY);
                    rightText.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    redacting = false;
                    noNetImage.setImageResource(R.drawable.icon_cache_empty);
                    noNetFillText.setText(R.string.case_file_null);
                    movieRecyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    break;
                case MSG_DELETE_ALL://删除所有任务
                    cacheHandler.removeMessages(MSG_DELETE_ALL);
                    // With no rows, only the storage bar is refreshed.
                    if (adapter.getDataList().size() == 0) {
                        updateStorageInfo();
                        return;
                    }
                    // If the head row is downloading, only cancel(11) is called and nothing is
                    // deleted in this message. Otherwise every file and record is deleted, the
                    // table is emptied and the empty view is shown.
                    if (adapter.getDataList().get(0).getState() == 1 && DownloadManager.getInstance().isDownloading()) {//如果正在下载的暂停并删除
                        DownloadManager.getInstance().cancel(11);
                    } else {
                        List<VideoDownloadInfo> cacheInfos1 = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                        for (VideoDownloadInfo cacheInfo : cacheInfos1) {
                            File file = cacheInfo.saveFile;
                            if (file != null && file.exists()) {
                                file.delete();
                            }

                            PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(cacheInfo.download_url);
                        }
                        PumpkinGlobal.getInstance().mloadOperator.deleteAllInfo();
                        adapter.getDataList().clear();
                        adapter.notifyDataSetChanged();
                        cacheHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
                    }
                    updateStorageInfo();
                    break;
                case MSG_RESUME_ALL://继续全部下载任务
                    // The first pass resets each state-8 record to 0 and persists it, and sets
                    // every record in state 6 or 13 to 1 in memory and starts it. Only if none
                    // started does a second pass start the first state-0 record, which may be one
                    // just reset from 8. Example: states [8, 6] start the second record and leave
                    // the first at 0; states [8, 4] start the first.
                    cacheHandler.removeMessages(MSG_RESUME_ALL);
                    List<VideoDownloadInfo> allResumeInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    boolean hasStarted = false;
                    for (VideoDownloadInfo cacheInfo : allResumeInfos) {
                        if (cacheInfo.getState() == 8) {//使曾经内存不足的文件继续尝试下载
                            cacheInfo.setState(0);
                            PumpkinGlobal.getInstance().mloadOperator.updateState(cacheInfo.getDownloadUrl(), 0);
                        }
                        if (cacheInfo.getState() == 6 || cacheInfo.getState() == 13) {
                            hasStarted = true;

                            cacheInfo.setState(1);

                            DownloadManager.getInstance().download(cacheInfo);

                        }
                    }
                    if (!hasStarted) {//一个也没有开启，则直接开始第一个
                        for (VideoDownloadInfo cacheInfo : allResumeInfos) {
                            if (cacheInfo.getState() == 0) {
                                hasStarted = true;

                                cacheInfo.setState(1);

                                DownloadManager.getInstance().download(cacheInfo);
                                break;
                            }
                        }
                    }

                    host.refreshAdapter();//刷新列表
                    break;
                case MSG_CHECK_SD_SPACE://空间不足时检查各项任务空间是否足够
                    // Moves state-8 records that now fit back to 0, in memory and in the database.
                    // Nothing is started here, and the list is refreshed either way.
                    cacheHandler.removeMessages(MSG_CHECK_SD_SPACE);
                    List<VideoDownloadInfo> shortageInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    if (shortageInfos != null && shortageInfos.size() > 0) {
                        for (VideoDownloadInfo tempInfo : shortageInfos) {
                            if (tempInfo.getState() == 8 && FileUtils.isSdcardAvailable(tempInfo.getFullDir(), tempInfo.getFileSize() - tempInfo.getDownloadSize())) {
                                tempInfo.setState(0);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(tempInfo.getDownloadUrl(), 0);
                            }
                        }
                    }

                    host.refreshAdapter();
                    break;

                case MSG_REMOVE_FIRST:
                    // Drops the head row from the list, then deletes the file and record of every
                    // stored task not in state 4, not only the head's; finished downloads stay.
                    // Needs a non-empty list, since remove(0) throws otherwise.
                    cacheHandler.removeMessages(MSG_REMOVE_FIRST);
                    adapter.getDataList().remove(0);
                    adapter.notifyItemRemoved(0);
                    List<VideoDownloadInfo> videoDownloadInfoList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    for (VideoDownloadInfo cacheInfo : videoDownloadInfoList
                            ) {
                        if (cacheInfo.state != 4) {
                            File file = cacheInfo.saveFile;
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(cacheInfo.download_url);
                        }
                    }
                    updateStorageInfo();
                    // The empty view follows once the last row is gone.
                    if (adapter.getDataList().size() == 0) {
                        cacheHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
                    }
                    break;
                case MSG_CLEAR_ALL_TAG:
                    // Deletes every file and record, empties the table and the list, and removes
                    // the DOWNLOAD_MOVIE_TAG preference so loadCacheList no longer picks a head by
                    // that URL.
                    cacheHandler.removeMessages(MSG_CLEAR_ALL_TAG);
                    List<VideoDownloadInfo> videoDownloadInfoList1 = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                    for (VideoDownloadInfo cacheInfo : videoDownloadInfoList1
                            ) {
                        File file = cacheInfo.saveFile;
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(cacheInfo.download_url);
                    }
                    PumpkinGlobal.getInstance().mloadOperator.deleteAllInfo();
                    adapter.getDataList().clear();
                    SPUtils.getInstance().deleteData("DOWNLOAD_MOVIE_TAG");
                    adapter.notifyDataSetChanged();
                    updateStorageInfo();
                    cacheHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
                    break;
                case MSG_FIRST_ENTER_TIP:
                    cacheHandler.removeMessages(MSG_FIRST_ENTER_TIP);
                    // A preference flag limits the toast to showing until the flag is saved, which
                    // happens right after it is shown.
                    boolean FIRST_ENTER_CACHE_TIP_CODE = SPUtils.getInstance().getBoolean("FIRST_ENTER_CACHE_TIP_CODE");
                    if (!FIRST_ENTER_CACHE_TIP_CODE) {
                        ToastUtil.showToast(R.string.case_enter_first_tip, 3000);
                        SPUtils.getInstance().saveBoolean("FIRST_ENTER_CACHE_TIP_CODE", true);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters the three receivers registered in onCreate; the home receiver only when it
        // is non-null.
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        // 注销广播
        unregisterBoradcastReceiver();
        // Glide's in-memory image cache is cleared for the whole app, not only for this screen.
        Glide.get(this).clearMemory();
        // Cleared only if it still points here, so a newer instance that set it in its own
        // onCreate or onResume keeps its reference.
        if (activity == this) {
            activity = null;
        }
        VCLogGlobal.getInstance().setActionLog("M2", fromPageCode);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cacheViewReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the static reference in case another instance took it while this one was in the
        // background.
        activity = this;

        // Only when Build.BRAND matches this one brand is the bottom bar also asked to show.
        if (Build.BRAND.equals("Meizu")) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("SHOW_BOTTOM_BAR"));
        }
        // This activity's own CacheViewReceiver receives this and hides cacheMovieStub.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("SHOW_CACHE_MOVIE_VIEW"));

        PkLog.e("kjhg", "CacheMoviesActivity-----onResume---->mIsHomeKey:" + homeKeyPressed + ";;;isJump:" + paused);
        // Both branches reload when paused. The only differences: a resume not preceded by a BACK
        // or home press also resets progressTick and pendingCount, and the other branch clears
        // homeKeyPressed.
        if (!homeKeyPressed) {
            //重置状态
            progressTick = 0;
            pendingCount = 0;
            if (paused) {
                paused = false;
                //加载缓存列表
                loadCacheList();
                updateStorageInfo();
                cacheHandler.sendEmptyMessage(MSG_ADD_UI_DATA);
            }
        } else {
            homeKeyPressed = false;
            if (paused) {
                paused = false;
                //加载缓存列表
                loadCacheList();
                updateStorageInfo();
                cacheHandler.sendEmptyMessage(MSG_ADD_UI_DATA);
            }
        }
    }


    /**
     * 注册广播事件
     */
    public void registerBoradcastReceiver() {
        // progressReceiver is created by its field initializer, before onCreate calls this method.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(CACHE_SET_PROGRESS);
        myIntentFilter.addAction(CACHE_DOWNLOAD_FINISHED);
        myIntentFilter.addAction(NET_CHANGE_TO_WIFI);
        // 注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, myIntentFilter);

    }

    public void unregisterBoradcastReceiver() {
        // Called from onDestroy; afterwards progressReceiver is null.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        progressReceiver = null;
    }

    /**
     * 广播接收
     */
    private BroadcastReceiver progressReceiver = new DownloadStateReceiver2(this);

    /**
     * Counts the full list refreshes done by MSG_UPDATE_PROGRESS, which stop at 2 until onResume
     * resets this to 0.
     */
    private int progressTick = 0;

    /**
     * 更改存储空间的显示
     */
    final void updateStorageInfo() {
        //获取内置存储和外置存储信息
        ArrayList<StorageBean> storage = StorageUtils.getStorageData(this);
        // Storage entries whose path contains usb in any letter case are removed from this list.
        // The figures below come from the configured save path, not from this list.
        List<StorageBean> usbList = new ArrayList<StorageBean>();
        if (storage != null && storage.size() > 0) {
            for (StorageBean bean : storage) {
                if (bean.getPath().toLowerCase().contains("usb".toLowerCase()) || bean.getPath().contains("Usb")) {
                    usbList.add(bean);
                }
            }
            storage.removeAll(usbList);
            for (StorageBean bean : storage) {
                if (bean.getRemovable()) {//外置存储

                }
            }
        }

        long totalSpace;
        long availabSpace;

        // moviePathType 0 reads the internal save path; any other value reads the SD save path.
        if (LoginUserManager.getInstance().moviePathType == 0) {//当前内存为内置存储
            totalSpace = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSavePath);
            availabSpace = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSavePath);
        } else {
            totalSpace = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSDSavePath);
            availabSpace = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSDSavePath);
        }
        long usedSpace = totalSpace - availabSpace;
        // Used space as a truncated percent: 64 GB total with 8 GB free gives 0.875 and 87, which
        // keeps the normal drawable, while 4 GB free gives 93 and the other drawable. With a total
        // of 0 and nothing available, the float division gives NaN, which casts to 0.
        float space = (float) usedSpace / totalSpace;

        int resultDouble = (int) (space * 100);
        if (resultDouble <= 90) {
            memoryProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.memory_show_progress_bg));
        } else {
            memoryProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.play_seekbar_background));
        }
        memoryProgressBar.setProgress(resultDouble);
        memoryRemindText.setText(getResources().getString(R.string.memory_reminder, StorageUtils.fmtSpace(usedSpace), StorageUtils.fmtSpace(availabSpace)));
    }


    /**
     * 检测配置info
     */

    private void checkConfig() {
        // Reached from refreshSession's completion; the result goes to ConfigCheckListener
        // together with this activity.
        RequestManagerUtil.ConfIsOk(new ConfigCheckListener(this));
    }


    /**
     * Static bridges that let helper classes holding a host reference call the private
     * refreshSession and loadCacheList.
     */
    static void requestToken(CacheMoviesActivity host) {
        host.refreshSession();
    }

    /**
     * Used by MSG_DOWNLOAD_FINISH; the caller must post MSG_ADD_UI_DATA afterwards for the
     * reloaded rows to appear.
     */
    static void reloadData(CacheMoviesActivity host) {
        host.loadCacheList();
    }

    /**
     * Keeps the order and every entry not in state 4, but only the first state-4 entry per
     * video_id. Example: [A state 4, A state 4, B state 1, A state 4] gives [A state 4, B state
     * 1]. Each check scans the output built so far, so the cost grows with the square of the list
     * size.
     */
    private ArrayList<VideoDownloadInfo> dedupeFinished(List<VideoDownloadInfo> finished) {
        ArrayList<VideoDownloadInfo> dedupedList = new ArrayList<>();

        for (VideoDownloadInfo cacheInfo :
                finished) {

            if (cacheInfo.state == 4) {
                boolean isInList = false;
                for (VideoDownloadInfo filteredCacheInfo :
                        dedupedList) {

                    if (filteredCacheInfo.video_id == cacheInfo.video_id) {
                        if (filteredCacheInfo.state == 4) {
                            isInList = true;
                            break;
                        }
                    }
                }

                if (!isInList) {
                    dedupedList.add(cacheInfo);
                }

            } else {
                dedupedList.add(cacheInfo);
            }
        }
        return dedupedList;
    }

    private void addAllToAdapter(List<VideoDownloadInfo> finishedInfos) {
        // MSG_ADD_UI_DATA clears the list it passes here right after this call returns.
        adapter.addAll(finishedInfos);
    }

    /**
     * Offline, the token step runs at once without fetching the user. Online, the overseas flag
     * picks the international or the regular user request, and each callback receives the same
     * runnable to continue with.
     */
    void loadUserInfo(Runnable requestToken) {
        PkLog.d(TAG, "loadUserInfo");
        if (!NetworkUtil.isNetworkAvailable(this)) {
            requestToken.run();
            return;
        }

        if (PumpkinGlobal.getInstance().isOverseas) {
            RequestManager.get_international_user(new InternationalUserInfoCallback(this, requestToken));
        } else {
            RequestManager.user(new UserInfoCallback(this, requestToken));
        }
    }

    void saveUserInfo(UserInfo response) {
        // The user row is saved or updated by matching user_id. The same data then goes to
        // preferences and to the login and user singletons.
        response.saveOrUpdate("user_id = ?", String.valueOf(response.user_id));
        SPUtils.getInstance().saveInt("USER_TYPE_INT", response.user_type_int);
        LoginUserManager.getInstance().setUserInfo(response);
        UserInfoGlobal.getInstance().setUserId(response.user_id);
        UserInfoGlobal.getInstance().setPhone(response.user_phone);
        UserInfoGlobal.getInstance().setPumpkinSeedNum(response.getUser_seed_int());
    }

    int retryCount;

    private class CacheViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // SHOW_CACHE_MOVIE_VIEW hides cacheMovieStub; any other action registered for this
            // receiver, which is only HIDE_CACHE_MOVIE_VIEW, shows it.
            if (intent.getAction().equals("SHOW_CACHE_MOVIE_VIEW")) {
                cacheMovieStub.setVisibility(View.GONE);
            } else {
                cacheMovieStub.setVisibility(View.VISIBLE);
            }
        }
    }

    int resetCount;


}
