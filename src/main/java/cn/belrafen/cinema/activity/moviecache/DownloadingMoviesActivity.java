/*
 * Lists the video cache tasks that have not finished and lets the user pause, resume, select and
 * delete them. Tasks come from PumpkinGlobal's mloadOperator, are shown through
 * DownloadMoviesAdapter, and are started or cancelled through the DownloadManager singleton.
 * Progress, finish and network events reach DownloadHandler as messages on the UI thread. There
 * they change each VideoDownloadInfo's numeric state, save it with updateState, start the next
 * task in state 0 and reset the pause-all or start-all control. The adapter's data list,
 * selectedList, the isRedacting, isAllSelected and isAllPaused flags, downloadingIndex,
 * selectedIndex and progressCounter are shared by the click handlers, startOrConfirmDownload and
 * the handler cases.
 */
package cn.belrafen.cinema.activity.moviecache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.moviecache.adapter.DownloadMoviesAdapter;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.FileUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CacheConfirmDialog;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;
import cn.belrafen.cinema.view.customdialog.WarnDialog;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 正在缓存列表
 */
public class DownloadingMoviesActivity extends PumpkinBaseActivity implements View.OnClickListener {

    private static final String TAG = "DownloadingActivity";
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private RecyclerView downloadList;
    private LinearLayout redactLayout;
    TextView allChoiceText;
    TextView deleteText;
    private LinearLayout controlLayout;
    private LinearLayoutManager layoutManager;

    ImageView downloadIcon;
    TextView remindText;

    //未下载完的缓存任务
    private List<VideoDownloadInfo> noFinishedTasks = new ArrayList<>();
    //选中的要删除的缓存任务
    List<VideoDownloadInfo> selectedList = new ArrayList<>();// 存放要删除的item
    /**
     * Adapter position of the task that MSG_DOWNLOADING_WAITING and MSG_MOBILE_NETWORK_DOWNLOAD
     * restart; -1 means none, and loadDownloadData resets it to -1 on every reload.
     */
    private int downloadingIndex = -1;

    /**
     * 编辑正在缓存的列表adapter
     */
    DownloadMoviesAdapter adapter = null;
    //是否在编辑状态
    boolean isRedacting = false;
    //是否全部选中
    boolean isAllSelected = false;
    //是否处于全部暂停状态
    boolean isAllPaused = false;

    /**
     * Bytes per megabyte, 1024 * 1024 = 1048576, used with integer division for the size labels,
     * so 157286400 bytes shows as 150 and any remainder is dropped.
     */
    private int megabyteSize = 1024 * 1024;

    /**
     * Broadcast action names are public so senders elsewhere can use them;
     * registerBoradcastReceiver adds all three to its IntentFilter.
     */
    public static final String DOWNLOAD_SET_PROGRESS = "DOWNLOAD_SET_PROGRESS";
    public static final String DOWNLOAD_DOWNLOAD_FINISHED = "DOWNLOAD_DOWNLOAD_FINISHED";

    public static final String DOWNLOAD_NET_CHANGE_TO_WIFI = "DOWNLOAD_NET_CHANGE_TO_WIFI";

    /**
     * What-codes for DownloadHandler; each case in handleMessage first removes any pending copies
     * of its own code, so a burst of the same message is handled once.
     */
    private static final int MSG_GET_DOWNLOAD_DATA = 81000;
    private static final int MSG_SET_PROGRESS = 81001;
    private static final int MSG_DOWNLOADING_PAUSE = 81002;
    private static final int MSG_DOWNLOADING_WAITING = 81003;
    private static final int MSG_DOWNLOADING_ERROR = 81004;
    private static final int MSG_FILE_DELETE = 81005;
    private static final int MSG_WIFI_TO_MOBILE_OR_NONET = 81006;
    private static final int MSG_SPACE_NOT_ENOUGH = 81007;
    private static final int MSG_DOWNLOADING_FINISH = 81008;
    private static final int MSG_MOBILE_NETWORK_DOWNLOAD = 81009;
    private static final int MSG_MOBILE_NETWORK_AFFIRM = 81010;
    private static final int MSG_NET_CHANGE_TO_WIFI = 81011;
    private static final int MSG_CHECK_SPACE = 810012;
    private static final int MSG_DELETE_DOWNLOADING = 81013;
    private static final int MSG_DELETE_ALL_DATA = 81014;
    private static final int MSG_DOWNLOADING_ALL_PAUSE = 81015;

    private static final int MSG_RESERVED = 88004;

    /**
     * Static handle to the running screen, set in onCreate and cleared in onDestroy only when it
     * still points at the instance being destroyed.
     */
    public static DownloadingMoviesActivity activity;

    public static DownloadingMoviesActivity getActivity() {
        return activity;
    }

    /**
     * Looks up the views, wires the click listeners, then builds the list. The adapter and layout
     * manager must exist before loadDownloadData runs, because that call clears and refills the
     * adapter's data list.
     */
    private void initView() {
        backButton = (ImageView) findViewById(R.id.left_button);
        titleText = (TextView) findViewById(R.id.top_title_content);
        rightText = (TextView) findViewById(R.id.txt_right);
        downloadList = (RecyclerView) findViewById(R.id.downloadListview);
        redactLayout = (LinearLayout) findViewById(R.id.ll_redact);
        allChoiceText = (TextView) findViewById(R.id.txt_allchoice);
        deleteText = (TextView) findViewById(R.id.txt_delete);
        controlLayout = (LinearLayout) findViewById(R.id.ll_download_control);
        downloadIcon = (ImageView) findViewById(R.id.img_download_icon);
        remindText = (TextView) findViewById(R.id.txt_download_remind);

        backButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.video_cache_title);
        rightText.setText(R.string.redact);
        rightText.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        allChoiceText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        controlLayout.setOnClickListener(this);

        // The adapter's data list is the working task list for the whole screen; every handler
        // case and click path reads and changes it by index or by download URL.
        adapter = new DownloadMoviesAdapter(this);
        downloadList.setAdapter(adapter);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        downloadList.setLayoutManager(manager);
        // The scroll listener gets the same manager the list uses; the scrollOffset field is what
        // MSG_SET_PROGRESS subtracts to turn an adapter position into a visible child index.
        downloadList.addOnScrollListener(new DownloadScrollListener(this, manager));
        adapter.setOnItemClickListener(new DownloadSwipeListener(this));
        // Runs after the adapter is attached, so the MSG_GET_DOWNLOAD_DATA message it posts can
        // add the tasks to a live adapter.
        loadDownloadData();
    }

    @Override
    public void onBackPressed() {
        // In edit mode the back key only leaves edit mode: the selection markers and delete marks
        // on every item are cleared, selectedList is emptied and the pause or start control comes
        // back. Outside edit mode it closes the screen.
        if (isRedacting) {
            isRedacting = false;
            isAllSelected = false;
            //退出是设置红点取消的状态
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                adapter.getDataList().get(i).isRedact = false;
                adapter.getDataList().get(i).isDelete = false;
            }
            if (selectedList != null) {
                selectedList.clear();
            }
            allChoiceText.setText(R.string.all_choice);
            deleteText.setTextColor(getResources().getColor(R.color.color_333333));

            rightText.setText(R.string.redact);
            controlLayout.setVisibility(View.VISIBLE);
            redactLayout.setVisibility(View.GONE);
            refreshList();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Five views route here: back, the edit toggle, select all, delete and the pause-all or
        // start-all bar.
        switch (v.getId()) {
            case R.id.left_button://返回键点击
                finish();
                break;
            case R.id.txt_right://编辑点击
                // Entering edit mode sets isRedact on every item so the adapter draws selection
                // markers; isDelete is left as it is, and selectedList starts empty.
                if (!isRedacting) {
                    isRedacting = true;
                    rightText.setText(R.string.cancel);
                    controlLayout.setVisibility(View.GONE);
                    redactLayout.setVisibility(View.VISIBLE);
                    //开启编辑的时候，设置红点的状态，但是不是红点选中状态
                    for (VideoDownloadInfo item : adapter.getDataList()) {
                        item.isRedact = true;
                    }
                    if (selectedList != null) {
                        selectedList.clear();
                    }
                } else {
                    // Leaving edit mode clears both item flags, the selection and the select-all
                    // state, the same reset onBackPressed does.
                    isRedacting = false;
                    isAllSelected = false;
                    //退出是设置红点取消的状态
                    for (VideoDownloadInfo item : adapter.getDataList()) {
                        item.isRedact = false;
                        item.isDelete = false;
                    }
                    if (selectedList != null) {
                        selectedList.clear();
                    }
                    allChoiceText.setText(R.string.all_choice);
                    deleteText.setTextColor(getResources().getColor(R.color.color_333333));

                    rightText.setText(R.string.redact);
                    controlLayout.setVisibility(View.VISIBLE);
                    redactLayout.setVisibility(View.GONE);
                }
                refreshList();
                break;
            case R.id.txt_allchoice://全选点击
                // Select all marks every item isDelete and copies each into selectedList after
                // clearing it, so selectedList never keeps duplicates from an earlier pick; the
                // delete label turns red while something is selected.
                if (!isAllSelected) {//全选
                    isAllSelected = true;
                    if (selectedList != null && selectedList.size() > 0) {
                        selectedList.clear();
                    }
                    //设置全选后要显示的列表内容
                    for (VideoDownloadInfo item : adapter.getDataList()) {
                        item.isDelete = true;
                        selectedList.add(item);
                    }
                    allChoiceText.setText(R.string.cancel_all_choice);
                    deleteText.setTextColor(getResources().getColor(R.color.color_f42c2c));
                } else {//全选取消
                    isAllSelected = false;
                    for (VideoDownloadInfo item : adapter.getDataList()) {
                        item.isDelete = false;
                    }
                    if (selectedList != null) {
                        selectedList.clear();
                    }
                    allChoiceText.setText(R.string.all_choice);
                    deleteText.setTextColor(getResources().getColor(R.color.color_333333));
                }
                refreshList();
                VCLogGlobal.getInstance().setActionLog("M7");
                break;
            case R.id.txt_delete://删除点击
                // With everything selected, a confirm dialog is shown and its listener gets the
                // activity and the dialog; nothing is removed on this path.
                if (isAllSelected) {//全删
                    ConfirmDialog dialog = new ConfirmDialog(this, R.string.case_delete_all_reminder,
                            R.string.continue_operate, R.string.cancel);
                    dialog.show();
                    dialog.setClicklistener(new MobileNetCancelDialogListener(this, dialog));
                } else {//有选择的删除
                    // With an empty selection the tap does nothing except log the action.
                    if (selectedList != null && selectedList.size() > 0) {
                        //删除除当前下载之外的缓存
                        for (VideoDownloadInfo info : selectedList) {
                            // Entries not in state 1 are removed first, with their saved file and
                            // stored record. This happens before the state-1 loop, so the index
                            // that loop computes is taken from the list after these removals.
                            if (info.state != 1) {
                                adapter.getDataList().remove(info);
                                File saveFile = info.saveFile;
                                if (saveFile != null && saveFile.exists()) {
                                    saveFile.delete();
                                }
                                // The stored record is keyed by download URL, so it is removed by
                                // that URL rather than by list position.
                                PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(info.download_url);
                            }
                        }
                        //删除正在下载的缓存
                        for (VideoDownloadInfo info : selectedList) {
                            // Entries in state 1 are the active download, per the existing
                            // comment; mobile-network permission is revoked before they are
                            // stopped.
                            if (info.state == 1) {
                                PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
                                // While DownloadManager is still running, the active task is
                                // cancelled with code 9 and nothing else is done here.
                                if (DownloadManager.getInstance().isDownloading()) {
                                    DownloadManager.getInstance().cancel(9);
                                } else {
                                    // When no download is running, the entry's index is the last
                                    // list position whose download URL matches; it defaults to 0
                                    // when there is no match.
                                    int currentIndex = 0;
                                    for (int i = 0; i < adapter.getDataList().size(); i++) {
                                        if (info.getDownloadUrl().equals(adapter.getDataList().get(i).getDownloadUrl())) {
                                            currentIndex = i;
                                        }
                                    }
                                    // The entry is marked 9 in memory and in storage before
                                    // MSG_DELETE_DOWNLOADING removes its file, record and row, and
                                    // starts the next state-0 task.
                                    info.setState(9);
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 9);
                                    Message msg = uiHandler.obtainMessage();
                                    msg.what = MSG_DELETE_DOWNLOADING;
                                    msg.arg1 = currentIndex;
                                    uiHandler.sendMessage(msg);
                                }
                            }
                        }
                        // After deleting, edit mode is left just as in the edit toggle, so the
                        // list drops its markers at once.
                        selectedList.clear();

                        isRedacting = false;
                        isAllSelected = false;
                        //退出是设置红点取消的状态
                        for (VideoDownloadInfo item : adapter.getDataList()) {
                            item.isRedact = false;
                            item.isDelete = false;
                        }
                        if (selectedList != null) {
                            selectedList.clear();
                        }
                        allChoiceText.setText(R.string.all_choice);
                        deleteText.setTextColor(getResources().getColor(R.color.color_333333));

                        rightText.setText(R.string.redact);
                        controlLayout.setVisibility(View.VISIBLE);
                        redactLayout.setVisibility(View.GONE);
                        refreshList();
                    }
                }
                VCLogGlobal.getInstance().setActionLog("M17");
                break;
            case R.id.ll_download_control:
                // Taps on the pause-all or start-all bar closer than 1500 ms to the last accepted
                // tap are ignored. With taps at 10000 and 11200 the second is dropped;
                // lastClickTime stays 10000, so a tap at 11600 is accepted.
                clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime < 1500) {//时间差小于1.5s的忽略
                    return;
                }
                lastClickTime = clickTime;

                // isAllPaused true means the bar offers start all; false means it offers pause
                // all.
                if (isAllPaused) {
                    if (NetworkUtil.isConnectNetwork(this)) {
                        //判断正在下载的电影个数是否大于30或者是电视剧缓存个数是否大于4
                        List<VideoDownloadInfo> listNoFinish = PumpkinGlobal.getInstance().mloadOperator.getDifferentFinishedVideoIdList();   //已经下载完成的
                        List<VideoDownloadInfo> listFinished = PumpkinGlobal.getInstance().mloadOperator.getDifferentNoFinishedTaskList();   //没有下载完的
                        // The same count as startOrConfirmDownload. Entries of the first list with
                        // is_type 1 count as movies and the rest as series; the second list is
                        // counted the same way.
                        int currentDownloadMovieNum = 0;
                        int currentDownloadTeleplayNum = 0;
                        if (listNoFinish!=null) {
                            for(int i =0; i< listNoFinish.size();i++){
                                if(listNoFinish.get(i).is_type == 1){
                                    currentDownloadMovieNum++;
                                }
                            }
                            currentDownloadTeleplayNum = listNoFinish.size()-currentDownloadMovieNum;
                        }
                        int downloadCacheMovieNum2 = 0;
                        int downloadCacheTeleplayNum2 = 0;
                        if (listFinished!=null){
                            for(int i =0; i< listFinished.size();i++){
                                if(listFinished.get(i).is_type == 1){
                                    downloadCacheMovieNum2++;
                                }
                            }
                            downloadCacheTeleplayNum2 = listFinished.size() - downloadCacheMovieNum2;
                            //去掉缓存完成中包含电视剧的数量
                            if (listNoFinish!=null) {
                                // Each series (is_type 2) in the second list that shares a
                                // video_id with an entry of the first list is taken off the series
                                // total. With series ids {7, 9} in the first list and {7, 11} in
                                // the second, the total is 2 + 2 - 1 = 3.
                                for(int i =0; i< listFinished.size();i++){
                                    if(listFinished.get(i).is_type == 2){
                                        for(int j = 0;j < listNoFinish.size();j++){
                                            if(listFinished.get(i).video_id == listNoFinish.get(j).video_id){
                                                downloadCacheTeleplayNum2 = downloadCacheTeleplayNum2-1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The combined totals must stay within 30 movies and 4 series; above
                        // either limit the CacheConfirmDialog is shown instead of resuming.
                        if((currentDownloadMovieNum+downloadCacheMovieNum2 <= 30) && (currentDownloadTeleplayNum+downloadCacheTeleplayNum2 <= 4)){//符合缓存的默认值
                        // On Wi-Fi everything resumes at once; with only mobile data the user must
                        // confirm first; with any other connection neither branch runs.
                        if (NetworkUtil.isWifiDataEnable(this)) {
                        //全部开始
                        isAllPaused = false;
                        downloadIcon.setImageResource(R.drawable.icon_all_pause);
                        remindText.setText(R.string.all_pause_download);
                        // The first row becomes state 1 and starts downloading; progressCounter is
                        // reset so the next progress message runs the demotion pass in
                        // MSG_SET_PROGRESS.
                        if (adapter.getDataList().size() > 0) {
                            adapter.getDataList().get(0).state = 1;
                            PumpkinGlobal.getInstance().mloadOperator.updateState(adapter.getDataList().get(0).download_url, 1);
                            DownloadManager.getInstance().download(adapter.getDataList().get(0));
                            progressCounter = 0;
                            // All other rows are set to 0 in memory and storage, so they can be
                            // picked up one after another as earlier tasks end.
                            for (int i = 1; i < adapter.getDataList().size(); i++) {
                                adapter.getDataList().get(i).state = 0;
                                PumpkinGlobal.getInstance().mloadOperator.updateState(adapter.getDataList().get(i).download_url, 0);
                            }
                            refreshList();
                        }
                        } else if (NetworkUtil.isOnlyMobileType(this)) {
                            //只有移动网络时弹框确认是否继续下载
                            ConfirmDialog downloadDialog = new ConfirmDialog(this,
                                    R.string.case_mobile_network_remind, R.string.continue_operate, R.string.cancel);
                            // DownloadResumeClickListener gets the activity and the dialog and
                            // handles the user's choice; nothing is resumed until then.
                            downloadDialog.show();
                            downloadDialog.setClicklistener(new DownloadResumeClickListener(this, downloadDialog));
                        }
                        }else{
                            //提示用户，是否继续执行下载操作，并且删除最早缓存的影视的弹框
                            CacheConfirmDialog cacheConfirmDialog = new CacheConfirmDialog(DownloadingMoviesActivity.this, R.string.download_num_tip,
                                    R.string.delete_cache_movie_tip, R.string.cancel);
                            // Shown when the movie or series limit would be exceeded;
                            // DownloadToCacheDialogListener handles the reply.
                            cacheConfirmDialog.show();
                            cacheConfirmDialog.setClicklistener(new DownloadToCacheDialogListener(this,cacheConfirmDialog));
                        }
                    } else {
                        // Any toast already showing is cancelled before the no-network toast is
                        // shown for 2000 ms, so repeated taps do not stack toasts.
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.text_no_network, 2000);
                    }
                    VCLogGlobal.getInstance().setActionLog("M11");
                } else {
                    //全部暂停
                    VCLogGlobal.getInstance().setActionLog("M10");
                    // Pause all: the control flips to start all at once and mobile-network
                    // permission is revoked, before any task is touched.
                    isAllPaused = true;
                    downloadIcon.setImageResource(R.drawable.icon_all_start);
                    remindText.setText(R.string.all_start_download);
                    // Records whether any row was in state 1; without one, all rows are paused
                    // right here and no message is posted.
                    boolean hasDownloading = false;
                    PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
                    for (VideoDownloadInfo info : adapter.getDataList()) {
                        if (info.getState() == 1) {
                            hasDownloading = true;
                            // While a download runs, it is cancelled with code 12 and no row state
                            // is changed here.
                            if (DownloadManager.getInstance().isDownloading()) {
                                DownloadManager.getInstance().cancel(12);
                            } else {
                                // With no running download, the row is marked 12 and
                                // MSG_DOWNLOADING_ALL_PAUSE then sets every row to state 2.
                                info.setState(12);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 12);
                                uiHandler.sendEmptyMessage(MSG_DOWNLOADING_ALL_PAUSE);
                            }
                        }
                    }
                    // Nothing was active, so every row is set to state 2 in memory and storage
                    // directly.
                    if (!hasDownloading) {
                        for (VideoDownloadInfo info : adapter.getDataList()) {
                            info.state = 2;
                            PkLog.i(TAG, "DownloadConstant.DOWNLOAD_PAUSE-----（暂停）devLog");
                            PumpkinGlobal.getInstance().mloadOperator.updateState(info.download_url, 2);
                        }
                        refreshList();
                    }
                }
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
        setContentView(R.layout.activity_downloading);
        // getActivity returns the most recently created instance; the field is cleared when that
        // instance is destroyed.
        activity = this;
        // initView loads the data before the receiver is registered, so events that arrive during
        // that time are not delivered to this screen.
        initView();
        registerBoradcastReceiver();
    }

    @Override
    protected void onDestroy() {
        // Clears Glide's memory cache when the screen goes away.
        Glide.get(this).clearMemory();
        // Comparing with this keeps a newer instance's static handle from being cleared by an
        // older instance being destroyed.
        if (activity == this) {
            activity = null;
        }
        VCLogGlobal.getInstance().setActionLog("M9","X29");
        // Matches the register call in onCreate; the field is then set to null.
        unregisterBoradcastReceiver();
        super.onDestroy();
    }

    /**
     * 页面是否暂停过，恢复时重新加载下载数据
     **/
    private boolean wasPaused = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the screen left the foreground, so the next onResume reloads the tasks. The
        // first onResume after onCreate does not reload, because initView already did.
        wasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so each pause causes exactly one reload.
        if (wasPaused) {
            wasPaused = false;
            loadDownloadData();
        }
    }

    /**
     * The receiver stored in downloadReceiver is created here with this activity before it is
     * registered for the three actions.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(DOWNLOAD_SET_PROGRESS);
        myIntentFilter.addAction(DOWNLOAD_DOWNLOAD_FINISHED);
        myIntentFilter.addAction(DOWNLOAD_NET_CHANGE_TO_WIFI);
        // The manager's broadcasts carry the task as "download", which DownloadStateReceiver reads.
        downloadReceiver = new DownloadStateReceiver(this);
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, myIntentFilter);
    }

    public void unregisterBoradcastReceiver() {
        // Unregisters the receiver stored by registerBoradcastReceiver and drops the reference.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        downloadReceiver = null;
    }

    /**
     * Counts progress messages since the last download was started. The start paths reset it to 0,
     * and only the first MSG_SET_PROGRESS after that runs the demotion pass.
     */
    int progressCounter = 0;
    /**
     * 监听下载相关的广播事件
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DOWNLOAD_SET_PROGRESS)) {
                Bundle bundle = intent.getExtras();
                long downloadSize = bundle.getLong("downloadSize");
                int index = bundle.getInt("currentPosition");
                adapter.getDataList().get(index).setDownloadSize(downloadSize);
                long time = bundle.getLong("currentTime");
                long fileSize = bundle.getLong("fileSize");
                int speed = (int) bundle.getLong("speed");
                adapter.getDataList().get(index).setFileSize(fileSize);
                adapter.getDataList().get(index).setSpeed(speed);
                Message message = uiHandler.obtainMessage();
                message.what = MSG_SET_PROGRESS;
                message.getData().putLong("downloadSize", downloadSize);
                message.arg1 = index;
                message.getData().putLong("currentTime", time);
                uiHandler.sendMessage(message);
            } else if (intent.getAction().equals(DOWNLOAD_DOWNLOAD_FINISHED)) {
                PkLog.e("DownloadingActivity", "findTaskThread---sss");
                Bundle bundle = intent.getExtras();
                int currentIndex = -1;
                if (bundle.getString("currentTag") != null) {
                    PkLog.e("DownloadingActivity", "findTaskThread---eee:" + bundle.getString("currentTag"));
                    for (int i = 0; i < adapter.getDataList().size(); i++) {
                        if (bundle.getString("currentTag").equals(adapter.getDataList().get(i).getDownloadUrl())) {
                            PkLog.e("DownloadingActivity", "findTaskThread---i:" + i + "---bundle:" + bundle.getString("currentTag") + "---" + "adapter.getDataList().get(i).getDownloadUrl():" + adapter.getDataList().get(i).getDownloadUrl());
                            currentIndex = i;
                        }
                    }
                }
                Message msg = uiHandler.obtainMessage();
                msg.what = MSG_DOWNLOADING_FINISH;
                msg.arg1 = currentIndex;
                uiHandler.sendMessage(msg);
            } else if (intent.getAction().equals(DOWNLOAD_NET_CHANGE_TO_WIFI)) {
                PkLog.e("DOWNLOAD_NET_CHANGE_TO_WIFI", "有进来");
                Message msg = uiHandler.obtainMessage();
                msg.what = MSG_NET_CHANGE_TO_WIFI;
                uiHandler.sendMessage(msg);
            }
        }
    };

    /**
     * uiHandler
     */
    DownloadHandler uiHandler = new DownloadHandler(this);
    /**
     * Views of the row being updated, looked up again for each progress message.
     */
    private TextView sizeText = null;
    private ProgressBar progressBar = null;
    private TextView speedText = null;
    /**
     * Inner handler holding the activity weakly; messages that arrive after the activity is gone
     * or finishing are dropped.
     */
    class DownloadHandler extends Handler{
        private WeakReference<DownloadingMoviesActivity> activityRef;

        /**
         * Keeps only a weak reference to the activity.
         */
        DownloadHandler(DownloadingMoviesActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once this check passes, the remaining code may use the activity's views and lists.
            final DownloadingMoviesActivity activity = activityRef.get();
            if(activity == null || activity.isFinishing()){
                return;
            }
            // Every case works on the adapter's data list and the shared flags of the outer
            // activity.
            switch (msg.what) {
                case MSG_GET_DOWNLOAD_DATA://获取下载列表数据
                    // Moves the loaded tasks into the adapter and then empties noFinishedTasks,
                    // which holds the list returned by getNoFinishedTaskList.
                    uiHandler.removeMessages(MSG_GET_DOWNLOAD_DATA);
                    activity.addDownloadItems(noFinishedTasks);
                    noFinishedTasks.clear();
                    break;
                case MSG_SET_PROGRESS://设置下载进度状态
                    // Progress messages can arrive faster than frames are drawn; dropping the
                    // queued copies leaves only the one being handled.
                    uiHandler.removeMessages(MSG_SET_PROGRESS);
                    PkLog.i(TAG, "SET_PROGRESS");
                    // 判断是否是暂停还是开始的图标显示
                    updateControlButtons(adapter.getDataList());
                    int currentPosition = msg.arg1;
                    // On the first tick after a start, every other row still in state 1 drops to 0
                    // in memory and storage, so only the row reporting progress stays active.
                    if (progressCounter < 1) {
                        progressCounter++;
                        for (VideoDownloadInfo info : adapter.getDataList()) {
                            PkLog.i(TAG, "info" + info.name + info.getState() + "-----（当前列表的影片状态）devLog");
                            // Rows are compared by download URL, not by reference.
                            if (!info.getDownloadUrl().equals(adapter.getDataList().get(currentPosition).getDownloadUrl())) {
                                if (info.getState() == 1) {
                                    info.setState(0);
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);
                                }
                            }
                        }
                        refreshList();
                    }
                    // 默认刷新的时候，只刷新当前下载条目的item
                    int pos = currentPosition - scrollOffset;
                    // pos is the adapter position minus scrollOffset, because getChildAt indexes
                    // only the attached child views. With currentPosition 5 and scrollOffset 3 the
                    // row is child 2.
                    if (currentPosition >= 0 && currentPosition < adapter.getDataList().size()) {
                        // A null child means the row is not on screen; nothing is drawn and the
                        // next full refresh shows the saved values.
                        View contentView = downloadList.getChildAt(pos);
                        if (contentView != null) {
                            sizeText = (TextView) contentView.findViewById(R.id.txt_movie_size);
                            progressBar = (ProgressBar) contentView.findViewById(R.id.pb_download);
                            speedText = (TextView) contentView.findViewById(R.id.txt_speed);
                            if (sizeText != null) {
                                // The two labels swap roles: while the speed view is visible, the
                                // size view shows the speed and the speed view shows downloaded /
                                // total megabytes.
                                if(speedText.getVisibility() == View.VISIBLE){
                                    sizeText.setText(getResources().getString(R.string.cache_speed, adapter.getDataList().get(currentPosition).getSpeed()+""));
                                }else{
                                    sizeText.setText(getResources().getString(R.string.cache_download_size,
                                            adapter.getDataList().get(currentPosition).getDownloadSize() / megabyteSize + "",
                                            adapter.getDataList().get(currentPosition).getFileSize() / megabyteSize + ""));
                                }
                            }
                            if (progressBar != null) {
                                // Max and progress are byte counts divided by a common scale so
                                // that both fit in an int.
                                long progressScale = adapter.getDataList().get(currentPosition).getFileSize() / Integer.MAX_VALUE + 1;
                                progressBar.setMax((int) (adapter.getDataList().get(currentPosition).getFileSize() / progressScale));
                                progressBar.setProgress((int) (adapter.getDataList().get(currentPosition).getDownloadSize() / progressScale));
                            }
                            // Shows downloaded and total size in whole megabytes, e.g. 314572800
                            // of 838860800 bytes shows as 300 and 800.
                            if (speedText != null) {
                                speedText.setText(getResources().getString(R.string.cache_download_size,
                                        adapter.getDataList().get(currentPosition).getDownloadSize() / megabyteSize + "",
                                        adapter.getDataList().get(currentPosition).getFileSize() / megabyteSize + ""));
                            }
                        }
                    }
                    break;
                case MSG_DOWNLOADING_PAUSE://下载暂停
                    uiHandler.removeMessages(MSG_DOWNLOADING_PAUSE);
                    PkLog.i(TAG, "DOWNLOADING_PAUSE");
                    // After a pause the first row in state 0 starts and becomes downloadingIndex;
                    // with no such row the control switches to start all.
                    boolean hasNewDownload = false;
                    // Only the first match starts, because of the break; rows further down keep
                    // state 0.
                    for (int i = 0; i < adapter.getDataList().size(); i++) {
                        if (adapter.getDataList().get(i).getState() == 0) {
                            adapter.getDataList().get(i).setState(1);
                            PkLog.e(TAG, "==========33333333333=========");
                            DownloadManager.getInstance().download(adapter.getDataList().get(i));
                            downloadingIndex = i;
                            progressCounter = 0;
                            hasNewDownload = true;
                            break;
                        }
                    }
                    // 开始下载第一个等待中的任务
                    if (hasNewDownload) {
                        // The control reflects whether a new task started, not the state of the
                        // paused row.
                        isAllPaused = false;
                        downloadIcon.setImageResource(R.drawable.icon_all_pause);
                        remindText.setText(R.string.all_pause_download);
                    } else {
                        isAllPaused = true;
                        downloadIcon.setImageResource(R.drawable.icon_all_start);
                        remindText.setText(R.string.all_start_download);
                    }
                    activity.refreshList();
                    break;
                case MSG_DOWNLOADING_WAITING://下载等待
                    uiHandler.removeMessages(MSG_DOWNLOADING_WAITING);
                    PkLog.i(TAG, "DOWNLOADING_WAITTING");
                    // Restarts the row at downloadingIndex, which startOrConfirmDownload set to
                    // selectedIndex; an out-of-range index, including -1, does nothing.
                    if (downloadingIndex > -1 && downloadingIndex < adapter.getDataList().size()) {
                        adapter.getDataList().get(downloadingIndex).setState(1);
                        PkLog.e(TAG, "==========444444444444=========");
                        DownloadManager.getInstance().download(adapter.getDataList().get(downloadingIndex));
                        progressCounter = 0;
                        activity.refreshList();
                    }
                    break;
                case MSG_DOWNLOADING_ERROR://下载错误
                    uiHandler.removeMessages(MSG_DOWNLOADING_ERROR);
                    PkLog.i(TAG, "DOWNLOADING_ERROR");
                    // After an error the next row in state 0 starts, the same rule as after a
                    // pause, but downloadingIndex is not updated.
                    boolean hasDownloading = false;
                    for (VideoDownloadInfo item : adapter.getDataList()) {
                        if (item.getState() == 0) {
                            item.setState(1);
                            PkLog.e(TAG, "==========666666666666=========");
                            DownloadManager.getInstance().download(item);
                            progressCounter = 0;
                            hasDownloading = true;
                            break;
                        }
                    }
                    if (hasDownloading) {
                        isAllPaused = false;
                        downloadIcon.setImageResource(R.drawable.icon_all_pause);
                        remindText.setText(R.string.all_pause_download);
                    } else {
                        isAllPaused = true;
                        downloadIcon.setImageResource(R.drawable.icon_all_start);
                        remindText.setText(R.string.all_start_download);
                    }
                    activity.refreshList();
                    break;
                case MSG_FILE_DELETE://视频文件丢失，或者删除
                    uiHandler.removeMessages(MSG_FILE_DELETE);
                    PkLog.i(TAG, "DOWNLOADING_FILE_DELETE");
                    // Same rule when the video file is missing: start the first state-0 row or
                    // show start all.
                    boolean hasFileDelete = false;
                    for (VideoDownloadInfo item : adapter.getDataList()) {
                        if (item.getState() == 0) {
                            item.setState(1);
                            PkLog.e(TAG, "==========77777777777=========");
                            DownloadManager.getInstance().download(item);
                            progressCounter = 0;
                            hasFileDelete = true;
                            break;
                        }
                    }
                    if (hasFileDelete) {
                        isAllPaused = false;
                        downloadIcon.setImageResource(R.drawable.icon_all_pause);
                        remindText.setText(R.string.all_pause_download);
                    } else {
                        isAllPaused = true;
                        downloadIcon.setImageResource(R.drawable.icon_all_start);
                        remindText.setText(R.string.all_start_download);
                    }
                    activity.refreshList();
                    break;
                case MSG_WIFI_TO_MOBILE_OR_NONET://wifi切换移动网络或者无网
                    uiHandler.removeMessages(MSG_WIFI_TO_MOBILE_OR_NONET);
                    PkLog.i(TAG, "WIFI_TO_MOBILE_OR_NONET");
                    // After leaving Wi-Fi, every row in state 0 becomes 8 and the screen shows
                    // start all; rows in other states keep their values.
                    for (VideoDownloadInfo item : adapter.getDataList()) {
                        if (item.getState() == 0) {
                            item.setState(8);
                            PumpkinGlobal.getInstance().mloadOperator.updateState(item.getDownloadUrl(), 8);
                        }
                    }
                    activity.refreshList();
                    // Mobile-network permission is revoked, so resuming on mobile data needs a new
                    // confirmation.
                    isAllPaused = true;
                    downloadIcon.setImageResource(R.drawable.icon_all_start);
                    remindText.setText(R.string.all_start_download);
                    PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
                    // Recorded at the moment the message is handled.
                    isOnlyMobile = false;
                    if (NetworkUtil.isOnlyMobileType(activity)) {
                        isOnlyMobile = true;
                    }
                    // 网络还没切换好时，延时后再处理
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked 2000 ms later. With no connection or with a network that is
                            // not mobile-only, startOrConfirmDownload runs; on mobile-only it runs
                            // only if permission was granted.
                            if (!NetworkUtil.isConnectNetwork(DownloadingMoviesActivity.this)) {
                                activity.startOrConfirmDownload();
                            } else if (!NetworkUtil.isOnlyMobileType(DownloadingMoviesActivity.this)) {
                                activity.startOrConfirmDownload();
                            } else if (PumpkinGlobal.getInstance().mIsMobileNetDownload) {
                                activity.startOrConfirmDownload();
                            }
                        }
                    }, 2000);
                    break;
                case MSG_SPACE_NOT_ENOUGH://空间不足（离线缓存调用）系统的空间不足
                    uiHandler.removeMessages(MSG_SPACE_NOT_ENOUGH);
                    PkLog.i(TAG, "DOWNLOAD_SPACE_NOT_ENOUGH");
                    // Looks for a row in state 0 whose directory has room for its remaining bytes,
                    // file_size - download_size.
                    for (VideoDownloadInfo info : adapter.getDataList()) {
                        if (info.getState() == 0) {
                            // Example: an 800 MB file with 300 MB done needs 500 MB free in its
                            // directory.
                            if (FileUtils.isSdcardAvailable(info.getFullDir(), info.file_size - info.download_size)) {
                                info.setState(1);
                                PkLog.e(TAG, "==========88888888888=========");
                                DownloadManager.getInstance().download(info);
                                progressCounter = 0;
                                activity.refreshList();
                                // The return skips the warning dialog and the start-all reset
                                // below once a row has started.
                                return;
                            } else if (!FileUtils.isSdcardAvailable(info.getFullDir(), info.file_size - info.download_size)) {
                                info.setState(8);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 8);
                            }
                        }
                    }
                    // No row had room: every row in state 0 has moved to 8, the control shows
                    // start all and a warning dialog is shown.
                    isAllPaused = true;
                    downloadIcon.setImageResource(R.drawable.icon_all_start);
                    remindText.setText(R.string.all_start_download);
                    PkLog.i(TAG, "DownloadingMoviesActivity  SYSTEM_SPACE_NOT_ENOUGH");
                    new WarnDialog(activity, R.string.memory_not_enough, R.string.ok).show();
                    activity.refreshList();
                    break;
                case MSG_DOWNLOADING_FINISH://下载结束
                    uiHandler.removeMessages(MSG_DOWNLOADING_FINISH);
                    PkLog.i(TAG, "DOWNLOADING_FINISH");
                    // arg1 comes from matching the finished task's URL against the list; -1 or a
                    // stale position after deletions is ignored.
                    int finishIndex = msg.arg1;
                    // 如果找不到对应的index则不处理
                    if (finishIndex < 0 || finishIndex >= adapter.getDataList().size()) {
                        return;
                    }
                    // Removing by position shifts every later row up by one, so indexes saved
                    // earlier such as downloadingIndex may then name another row.
                    adapter.getDataList().remove(finishIndex);
                    adapter.notifyItemRemoved(finishIndex);
                    activity.refreshList();
                    // An empty list closes the screen; there is nothing left to cache.
                    if (adapter.getDataList().size() == 0) {
                        finish();
                        return;
                    }
                    boolean hasFinished = false;
                    // The next row in state 0 starts after a finish, matching the pause and error
                    // cases.
                    for (VideoDownloadInfo item : adapter.getDataList()) {
                        if (item.state == 0) {
                            item.setState(1);
                            PkLog.e(TAG, "==========9999999999=========");
                            DownloadManager.getInstance().download(item);
                            progressCounter = 0;
                            hasFinished = true;
                            break;
                        }
                    }
                    if (hasFinished) {
                        isAllPaused = false;
                        downloadIcon.setImageResource(R.drawable.icon_all_pause);
                        remindText.setText(R.string.all_pause_download);
                    } else {
                        isAllPaused = true;
                        downloadIcon.setImageResource(R.drawable.icon_all_start);
                        remindText.setText(R.string.all_start_download);
                    }
                    activity.refreshList();
                    break;
                case MSG_MOBILE_NETWORK_DOWNLOAD://移动网络下点击重试开始下载
                    uiHandler.removeMessages(MSG_MOBILE_NETWORK_DOWNLOAD);
                    PkLog.i(TAG, "MOBILE_NETWORK_DOWNLOAD_CODE");
                    // -1 means no task was chosen since the last reload, so only the list is
                    // redrawn.
                    if (downloadingIndex == -1) {
                        activity.refreshList();
                        break;
                    }
                    // Starts the chosen row on mobile data after the user retried, and switches
                    // the control to pause all.
                    adapter.getDataList().get(downloadingIndex).setState(1);
                    PkLog.e(TAG, "==========555555555=========");
                    DownloadManager.getInstance().download(adapter.getDataList().get(downloadingIndex));
                    progressCounter = 0;
                    isAllPaused = false;
                    downloadIcon.setImageResource(R.drawable.icon_all_pause);
                    remindText.setText(R.string.all_pause_download);
                    activity.refreshList();
                    break;
                case MSG_MOBILE_NETWORK_AFFIRM://移动网络下点击确认开始下载
                    uiHandler.removeMessages(MSG_MOBILE_NETWORK_AFFIRM);
                    PkLog.i(TAG, "MOBILE_NETWORK_DOWNLOAD_AFFIRM");
                    boolean hasDownloadAffirm = false;
                    // After the mobile-data confirmation, the first row in state 6 is started.
                    for (VideoDownloadInfo item : adapter.getDataList()) {
                        if (item.getState() == 6) {
                            item.setState(1);
                            PkLog.e(TAG, "==========aaaaaaaaaaaaaaaa=========");
                            DownloadManager.getInstance().download(item);
                            progressCounter = 0;
                            hasDownloadAffirm = true;
                            break;
                        }
                    }
                    if (hasDownloadAffirm) {
                        isAllPaused = false;
                        downloadIcon.setImageResource(R.drawable.icon_all_pause);
                        remindText.setText(R.string.all_pause_download);
                    } else {
                        isAllPaused = true;
                        downloadIcon.setImageResource(R.drawable.icon_all_start);
                        remindText.setText(R.string.all_start_download);
                    }
                    activity.refreshList();
                    break;
                case MSG_NET_CHANGE_TO_WIFI://切换到wifi
                    uiHandler.removeMessages(MSG_NET_CHANGE_TO_WIFI);
                    PkLog.i(TAG, "NET_CHANGE_TO_WIFI_CODE");
                    boolean hasFind = false;
                    // Returning to Wi-Fi: rows in state 8 go back to 0, and rows in state 6 or 13
                    // start.
                    for (VideoDownloadInfo item : adapter.getDataList()) {
                        if (item.getState() == 8) {
                            item.setState(0);
                            PumpkinGlobal.getInstance().mloadOperator.updateState(item.getDownloadUrl(), 0);
                        }
                        // There is no break here, so every row in state 6 or 13 gets a download
                        // call, not only the first.
                        if ((item.getState() == 6)
                                || (item.getState() == 13)) {
                            item.setState(1);
                            PkLog.e(TAG, "==========bbbbbbbb=========");
                            DownloadManager.getInstance().download(item);
                            progressCounter = 0;
                            hasFind = true;
                        }
                    }
                    // If nothing was resumed, the first row in state 0 starts instead, which can
                    // be a row just moved from 8.
                    if (!hasFind) {
                        for (VideoDownloadInfo info : adapter.getDataList()) {
                            if (info.getState() == 0) {
                                info.setState(1);
                                PkLog.e(TAG, "==========ccccccccc=========");
                                DownloadManager.getInstance().download(info);
                                progressCounter = 0;
                                hasFind = true;
                                break;
                            }
                        }
                    }
                    if (hasFind) {
                        isAllPaused = false;
                        downloadIcon.setImageResource(R.drawable.icon_all_pause);
                        remindText.setText(R.string.all_pause_download);
                    } else {
                        isAllPaused = true;
                        downloadIcon.setImageResource(R.drawable.icon_all_start);
                        remindText.setText(R.string.all_start_download);
                    }
                    activity.refreshList();
                    break;
                case MSG_CHECK_SPACE://检测空间
                    uiHandler.removeMessages(MSG_CHECK_SPACE);
                    // Rows in state 8 whose directory now has room for the remaining bytes go back
                    // to 0; nothing is started here.
                    for (VideoDownloadInfo info : adapter.getDataList()) {
                        if (info.getState() == 8) {
                            if (FileUtils.isSdcardAvailable(info.getFullDir(), info.getFileSize() - info.getDownloadSize())) {
                                info.setState(0);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);
                            }
                        }
                    }
                    activity.refreshList();
                    break;
                case MSG_DELETE_DOWNLOADING://删除下载中的影片
                    uiHandler.removeMessages(MSG_DELETE_DOWNLOADING);
                    PkLog.i(TAG, "DELETE_DOWNLOADING_CODE");
                    // arg1 comes from the delete paths; a position outside the current list is
                    // ignored.
                    int position = msg.arg1;
                    // 如果找不到对应的index则不处理
                    if (position >= 0 && position < adapter.getDataList().size()) {
                        // The saved file is removed from disk before the stored record and the
                        // row, and all are looked up by the same position.
                        File saveFile = adapter.getDataList().get(position).saveFile;
                        if (saveFile != null && saveFile.exists()) {
                            saveFile.delete();
                        }
                        PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(adapter.getDataList().get(position).download_url);
                        adapter.getDataList().remove(position);
                        adapter.notifyItemRemoved(position);
                        activity.refreshList();
                        // After the row is removed, the first row in state 0 starts; an empty list
                        // closes the screen.
                        if (adapter.getDataList().size() != 0) {
                            for (VideoDownloadInfo item : adapter.getDataList()) {
                                if (item.getState() == 0) {
                                    item.setState(1);
                                    PkLog.e(TAG, "==========ddddddddddd=========");
                                    DownloadManager.getInstance().download(item);
                                    progressCounter = 0;
                                    break;
                                }
                            }
                        } else {
                            finish();
                        }
                        activity.refreshList();
                    }
                    break;
                case MSG_DELETE_ALL_DATA://删除全部
                    uiHandler.removeMessages(MSG_DELETE_ALL_DATA);
                    PkLog.i(TAG, "DELETE_ALL_DATA_CODE");
                    // Works on selectedList: rows in state 1 are handled first, then every row
                    // whose state is not 1 is removed with its file and stored record.
                    for (VideoDownloadInfo info : selectedList) {
                        if (info.getState() == 1) {
                            // While a download runs, it is cancelled with code 9 and
                            // MSG_DELETE_DOWNLOADING is posted with arg1 left at its default of 0.
                            if (DownloadManager.getInstance().isDownloading()) {
                                DownloadManager.getInstance().cancel(9);
                                Message deleteDownMsg = uiHandler.obtainMessage();
                                deleteDownMsg.what = MSG_DELETE_DOWNLOADING;
                                uiHandler.sendMessage(deleteDownMsg);
                            } else {
                                // Without a running download, the position is the last row whose
                                // URL matches, or 0 when none does, and the row is marked 9.
                                int currentIndex = 0;
                                for (int i = 0; i < adapter.getDataList().size(); i++) {
                                    if (info.getDownloadUrl().equals(adapter.getDataList().get(i).getDownloadUrl())) {
                                        currentIndex = i;
                                    }
                                }
                                info.setState(9);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 9);
                                Message msg1 = uiHandler.obtainMessage();
                                msg1.what = MSG_DELETE_DOWNLOADING;
                                msg1.arg1 = currentIndex;
                                uiHandler.sendMessage(msg1);
                            }
                        }
                    }
                    // Removes entries from the adapter list by object, so positions computed in
                    // the loop above refer to the list before these removals.
                    for (VideoDownloadInfo info : selectedList) {
                        if (info.getState() != 1) {
                            adapter.getDataList().remove(info);
                            File saveFile = info.saveFile;
                            if (saveFile != null && saveFile.exists()) {
                                saveFile.delete();
                            }
                            PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(info.download_url);
                        }
                    }
                    activity.refreshList();
                    // When nothing remains the screen closes; MSG_DELETE_DOWNLOADING messages
                    // posted above are then dropped by the isFinishing check.
                    if (adapter.getDataList().size() == 0) {
                        finish();
                    }
                    break;
                case MSG_DOWNLOADING_ALL_PAUSE://全部暂停
                    uiHandler.removeMessages(MSG_DOWNLOADING_ALL_PAUSE);
                    PkLog.i(TAG, "DOWNLOADING_ALL_PAUSE");
                    // Every row, whatever its state, is set to 2 in memory and storage.
                    for (VideoDownloadInfo info : adapter.getDataList()) {
                        info.state = 2;
                        PkLog.i(TAG, "DownloadConstant.DOWNLOAD_PAUSE-----（暂停）devLog");
                        PumpkinGlobal.getInstance().mloadOperator.updateState(info.download_url, 2);
                    }
                    refreshList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 是否只有移动网络
     */
    boolean isOnlyMobile = false;

    /**
     * Starts the task at selectedIndex, or asks first. selectedIndex must be a valid list position
     * before the call. Another active task is set aside first, and the movie and series limits and
     * the network type decide what happens.
     */
    final void startOrConfirmDownload() {
        PkLog.e(TAG, "4444444444");
        // The lists are assigned as the code shows; entries are counted by is_type, 1 as movie and
        // any other value as series.
        List<VideoDownloadInfo> listNoFinish = PumpkinGlobal.getInstance().mloadOperator.getDifferentFinishedVideoIdList();   //已经下载完成的,这个方法改成查询不同id的影视list
        List<VideoDownloadInfo> listFinished = PumpkinGlobal.getInstance().mloadOperator.getDifferentNoFinishedTaskList();     //没有下载完的,这个方法改成查询不同id的影视list
        int currentDownloadMovieNum = 0;
        int currentDownloadTeleplayNum =0;
        //去重复过后可以进行1:1的对比
        if (listNoFinish==null){

        }else{
            PkLog.e(TAG,"downloadCacheInfos--size:"+listNoFinish.size());
            // Null lists count as zero. Movies are counted first and series are the remainder of
            // the list size.
            for(int i =0; i< listNoFinish.size();i++){
                int type = listNoFinish.get(i).is_type;
                if(type == 1){
                    currentDownloadMovieNum++;
                }
            }
            currentDownloadTeleplayNum = listNoFinish.size()-currentDownloadMovieNum;
            PkLog.e(TAG,"downloadCacheMovieNum:"+currentDownloadMovieNum+";downloadCacheTeleplayNum："+currentDownloadTeleplayNum);
        }
        int downloadCacheMovieNum2 = 0;
        int downloadCacheTeleplayNum2 = 0;
        //去重复过后可以进行1:1的对比
        if (listFinished==null){

        }else{
            PkLog.e(TAG,"downloadNofinishedInfos---size"+listFinished.size());
            // The second list is counted the same way, into its own totals.
            for(int i =0; i< listFinished.size();i++){
                int type = listFinished.get(i).is_type;
                if(type == 1){
                    downloadCacheMovieNum2++;
                }
            }
            downloadCacheTeleplayNum2 = listFinished.size() - downloadCacheMovieNum2;
            //去掉缓存完成中包含电视剧的数量
            if (listNoFinish!=null) {
                // A series in both lists is counted once: each matching video_id pair takes 1 off
                // the second list's series count.
                for(int i =0; i< listFinished.size();i++){
                    int type = listFinished.get(i).is_type;
                    if(type == 2){
                        for(int j = 0;j < listNoFinish.size();j++){
                            if(listFinished.get(i).video_id == listNoFinish.get(j).video_id){
                                downloadCacheTeleplayNum2 = downloadCacheTeleplayNum2-1;
                            }

                        }
                    }
                }
            }
            PkLog.e(TAG, "noFinishDownloadCacheMovieNum:"+downloadCacheMovieNum2+";noFinishDownloadCacheTeleplayNum："+downloadCacheTeleplayNum2);
        }
        // Example: 20 + 9 movies = 29 and 2 + 2 series = 4 pass; 5 series or 31 movies go to the
        // CacheConfirmDialog.
        int totalDownloadMovieNum = currentDownloadMovieNum+downloadCacheMovieNum2;
        int totalDownloadTeleplayNum = currentDownloadTeleplayNum+downloadCacheTeleplayNum2;
        PkLog.e(TAG, "totalDownloadMovieNum:"+totalDownloadMovieNum+";totalDownloadTeleplayNum:"+totalDownloadTeleplayNum);
        // Both limits must hold before anything is started or cancelled.
        if((totalDownloadMovieNum <= 30) && (totalDownloadTeleplayNum <= 4)){//符合缓存的默认值
            PkLog.e(TAG, "555555555");
            // downloadingIndex is set here so MSG_DOWNLOADING_WAITING or
            // MSG_MOBILE_NETWORK_DOWNLOAD restarts this row.
            downloadingIndex = selectedIndex;
            boolean isDownloading = false;
            // Each row in state 1 is set aside. With the manager running, it is cancelled with a
            // code by network type; otherwise its state is changed directly.
            for (VideoDownloadInfo info : adapter.getDataList()) {
                if (info.getState() == 1) {
                    PkLog.e(TAG, "666666666");
                    isDownloading = true;
                    if (DownloadManager.getInstance().isDownloading()) {
                        PkLog.e(TAG, "777777777");
                        // On Wi-Fi the running task is cancelled with code 0; on mobile-only it is
                        // cancelled with code 8.
                        if (NetworkUtil.isWifiDataEnable(this)) {
                            PkLog.i(TAG, "cancel is DOWNLOAD_WAITTING");
                            PkLog.e(TAG, "kkkkkkkkkkk");
                            DownloadManager.getInstance().cancel(0);
                        } else if (NetworkUtil.isOnlyMobileType(this)) {
                            DownloadManager.getInstance().cancel(8);
                        }
                    } else {
                        PkLog.e(TAG, "88888888");
                        // Without a running download on Wi-Fi, the row drops to 0 and
                        // MSG_DOWNLOADING_WAITING starts the row at downloadingIndex.
                        if (NetworkUtil.isWifiDataEnable(this)) {
                            info.setState(0);
                            PumpkinGlobal.getInstance().mloadOperator.updateState(
                                    info.getDownloadUrl(), 0);
                            uiHandler.sendEmptyMessage(MSG_DOWNLOADING_WAITING);
                        } else if (NetworkUtil.isOnlyMobileType(this)) {
                            // On mobile-only the row becomes 8 and no message is posted, so the
                            // selected task does not start on this path.
                            info.setState(8);
                            PumpkinGlobal.getInstance().mloadOperator.updateState(
                                    info.getDownloadUrl(), 8);
                        }
                    }
                }
            }
            PkLog.e(TAG, "isDownloading:" + isDownloading);
            // The selected row starts here only when no row was in state 1.
            if (!isDownloading) {
                PkLog.e(TAG, "9999999");
                if (NetworkUtil.isWifiDataEnable(this)) {
                    PkLog.e(TAG, "aaaaaaaaaa");
                    // On Wi-Fi the selected row starts at once and the control shows pause all.
                    adapter.getDataList().get(selectedIndex).setState(1);
                    PkLog.e(TAG, "==========1111111111========="+adapter.getDataList().get(selectedIndex));
                    DownloadManager.getInstance().download(adapter.getDataList().get(selectedIndex));
                    progressCounter = 0;
                    isAllPaused = false;
                    downloadIcon.setImageResource(R.drawable.icon_all_pause);
                    remindText.setText(R.string.all_pause_download);
                    refreshList();
                } else if (NetworkUtil.isOnlyMobileType(this)) {
                    // On mobile-only data the row starts directly only if permission was already
                    // granted; otherwise a confirm dialog with MobileNetDownloadDialogListener is
                    // shown.
                    if (PumpkinGlobal.getInstance().mIsMobileNetDownload) {
                        adapter.getDataList().get(selectedIndex).setState(1);
                        PkLog.e(TAG, "==========2222222222=========");
                        DownloadManager.getInstance().download(adapter.getDataList().get(selectedIndex));
                        progressCounter = 0;
                        isAllPaused = false;
                        downloadIcon.setImageResource(R.drawable.icon_all_pause);
                        remindText.setText(R.string.all_pause_download);
                        refreshList();
                    } else {
                        ConfirmDialog downloadDialog = new ConfirmDialog(this,
                                R.string.case_mobile_network_remind, R.string.continue_operate, R.string.cancel);
                        downloadDialog.show();
                        downloadDialog.setClicklistener(new MobileNetDownloadDialogListener(this, downloadDialog));
                    }
                }
            }
        }else{
            //提示用户，是否继续执行下载操作，并且删除最早缓存的影视的弹框
            CacheConfirmDialog cacheConfirmDialog = new CacheConfirmDialog(DownloadingMoviesActivity.this, R.string.download_num_tip,
                    R.string.delete_cache_movie_tip, R.string.cancel);
            // Over a limit, CacheConfirmClickListener handles the user's reply; nothing is started
            // or cancelled on this path.
            cacheConfirmDialog.show();
            cacheConfirmDialog.setClicklistener(new CacheConfirmClickListener(this,cacheConfirmDialog));
        }
    }

    /**
     * Time of the last accepted tap on the pause-all or start-all bar; clickTime holds the current
     * tap.
     */
    long lastClickTime = 0;
    long clickTime = 0;
    int lastVisibleIndex;
    int firstVisibleIndex;
    int selectedIndex; // 选中后，显示进度需要item的index
    int scrollOffset; // 偏移量，用来调整调整传过来的index的修正
    VideoDownloadInfo currentInfo; // 当前缓存的操作的的cachItem

    /**
     * 暂停当前缓存
     **/
    final void pauseCurrentDownload() {
        // currentInfo must be set before this is called. A running download is cancelled with code
        // 2; otherwise currentInfo is paused directly and MSG_DOWNLOADING_PAUSE starts the next
        // row in state 0.
        if (DownloadManager.getInstance().isDownloading()) {
            DownloadManager.getInstance().cancel(2);
            PkLog.i(TAG, "DownloadConstant.DOWNLOAD_PAUSE-----（暂停）devLog");
        } else {
            currentInfo.setState(2);
            PkLog.i(TAG, "DownloadConstant.DOWNLOAD_PAUSE-----（暂停）devLog");
            PumpkinGlobal.getInstance().mloadOperator.updateState(currentInfo.getDownloadUrl(), 2);
            uiHandler.sendEmptyMessage(MSG_DOWNLOADING_PAUSE);
        }
    }

    /**
     * 判断是全部开始下载还是全部暂停下载
     */
    private void updateControlButtons(List<VideoDownloadInfo> list) {
        // Any row in state 1 or 0 means work is active or waiting, so the control offers pause
        // all. Example: states [2, 8, 0] give pause all; [2, 8] give start all.
        boolean downloading = false;
        for (VideoDownloadInfo info : list) {
            if (info.getState() == 1
                    || info.getState() == 0) {
                downloading = true;
            }
        }
        // isAllPaused is set together with the icon, so the next tap on the bar matches what the
        // user sees.
        if (downloading) {
            PkLog.e(TAG, "getDownloadData-----55555555");
            isAllPaused = false;
            downloadIcon.setImageResource(R.drawable.icon_all_pause);
            remindText.setText(R.string.all_pause_download);
        } else {
            PkLog.e(TAG, "getDownloadData-----666666666");
            isAllPaused = true;
            downloadIcon.setImageResource(R.drawable.icon_all_start);
            remindText.setText(R.string.all_start_download);
        }
    }

    /**
     * A second handler whose messages go to DownloadMessageHandlerCallback, which is built with
     * this activity.
     */
    public Handler handler = new Handler(new DownloadMessageHandlerCallback(this));


    final void refreshList() {
        // Rebinds every visible row.
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取下载的数据
     **/
    private void loadDownloadData() {
        // Clears the working lists and reloads tasks from storage. On an empty result the screen
        // closes; otherwise the control is set and MSG_GET_DOWNLOAD_DATA fills the adapter on the
        // next loop turn.
        PkLog.e(TAG, "getDownloadData-----1111111");
        if (noFinishedTasks != null) {
            PkLog.e(TAG, "getDownloadData-----222222222");
            noFinishedTasks.clear();
            downloadingIndex = -1;
        }
        if (adapter.getDataList() != null) {
            PkLog.e(TAG, "getDownloadData-----3333333");
            adapter.getDataList().clear();
        }
        //获取未下载完的任务
        noFinishedTasks = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();   //没有下载完的
        // Logs the stored state of each loaded task.
        for (VideoDownloadInfo info : noFinishedTasks) {
            PkLog.i(TAG, "downloadInfo.getState:" + info.getState() + "-----（当前未下载完电影的状态）devLog");
        }
        // Null or empty both close the screen, and no message is posted.
        if (noFinishedTasks == null || noFinishedTasks.size() == 0) {
            PkLog.e(TAG, "getDownloadData-----44444444");
            finish();
            return;
        }
        // The control is set from the stored states before the rows are shown.
        updateControlButtons(noFinishedTasks);
        uiHandler.sendEmptyMessage(MSG_GET_DOWNLOAD_DATA);
    }

    /**
     * 添加下载列表数据
     **/
    private void addDownloadItems(List<VideoDownloadInfo> items) {
        // Appends the items after whatever the adapter already holds; loadDownloadData clears the
        // list before this runs.
        adapter.addAll(items);
    }
}
