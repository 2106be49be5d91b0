/*
 * Runs movie downloads one at a time. A task is saved through PumpkinGlobal's mloadOperator, and a
 * download URL is requested through RequestManager with a DownloadUrlCallback. startDownload then
 * drives an RxJava chain that adopts the task as the current one, resolves its size and local
 * file, and streams it to disk on an IO thread, while a DownLoadObserver receives progress on the
 * main thread. These steps share the current task, the running Call keyed by URL in downCalls, and
 * the addDownloading and isDownloading flags; the transfer's finally block clears them, saves the
 * final state and hands the task to the observer. Network callbacks and a main-thread Handler load
 * stored tasks and play history for other callbacks, notify the cache pages through local
 * broadcasts, and ask for confirmation on mobile data after a transfer was cut off.
 */
package cn.belrafen.cinema.moviedownload;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.download.IOUtil;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.exception.DownloadException;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.receiver.NetworkBroadcastReceiver;
import cn.belrafen.cinema.utils.FileUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.vclog.logCollect.DownloadLogCollect;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

import com.pelronex.pcdn.PcdnManager;
import com.welnora.xylive.XYLiveSDK;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.litepal.LitePal;

/**
 * 类描述：下载管理类
 */

public class DownloadManager implements NetworkBroadcastReceiver.NetworkNotifyListener {
    static final String TAG = DownloadManager.class.getName();
    /**
     * Lock-free lazy singleton: each pass returns the instance in instanceRef if set; otherwise it
     * builds a candidate and publishes it with compareAndSet(null, ...). If another thread won the
     * race, the candidate is dropped and the next pass returns the winner, so every caller gets
     * the same instance. Construction also builds a DownloadHandler with the no-argument Handler
     * constructor, so the first call must come from a thread that has a Looper, such as the main
     * thread.
     */
    public static DownloadManager getInstance() {
        for (;;) {
            final DownloadManager instance = instanceRef.get();
            if (null != instance) {
                return instance;
            }
            final DownloadManager current = new DownloadManager();
            if (instanceRef.compareAndSet(null, current)) {
                return current;
            }
        }
    }
    /**
     * Name of the download folder, which createDownInfo places under <storage
     * root>/Android/data/<package name>/.
     */
    public final static String SAVE_DIR_NAME = "pumpkinvideo";
    public static final String MPVIE_DOWNLOAD_URL = "download_url";//下载视频连接
    public static final String MPVIE_DOWNLOAD_URL_TYPE = "download_type";//下载视频连接类型

    private static DownloadManager sInstance;

    /**
     * Default observer that startDownload installs through setListener; holding it in this strong
     * field keeps the WeakReference in observerRef from being cleared while this manager lives.
     */
    public DownLoadObserver downLoadObserver = new ManagerDownloadObserver(this);

    /**
     * Set when a task enters the pipeline, and cleared in the transfer's finally block or when
     * addDownloadTask finds that no transfer will begin; while it or isDownloading is true,
     * addDownloadTask only saves new tasks.
     */
    boolean addDownloading = false;//是否已经添加到下载队列中，防止重复添加
    public boolean isDownloading = false;//是否正在下载

    /**
     * Folder for new files; createDownInfo sets it only when the adopted task has no save file
     * yet, and both getRealFileName and the transfer build file paths from it.
     */
    File saveDir;
    private static final AtomicReference<DownloadManager> instanceRef = new AtomicReference<>();

    private WeakReference<DownLoadObserver> observerRef;//观察者的引用
    /**
     * Maps a download URL to its running Call. startDownload and the subscriber require the map to
     * be empty, so it holds at most one entry; when cancel removes that entry, the read loop stops
     * with exception 800.
     */
    private HashMap<String, Call> downCalls;
    /**
     * Most recently created transfer Call; both cancel methods try it first and fall back to
     * downCalls only when it is null.
     */
    private Call call;

    private OkHttpClient mClient;
    /**
     * Created in a field initializer, so it binds to the Looper of the thread that first calls
     * getInstance, and all its messages run on that thread.
     */
    DownloadHandler handler = new DownloadHandler(this);

    boolean cdnStarted = false;


    //保存当前的下载信息
    private VideoDownloadInfo downloadInfo = null;
    //保存上一阶段的下载信息
    VideoDownloadInfo lastVideoDownloadInfo = null;
    //保存真实的文件名
    String lastRealFileName;

    //阿里cdn是否已经启动
    boolean aliCdnStarted = false;
    //迅雷cdn是否已经启动
    boolean xunleiCdnStarted = false;

    /**
     * Message codes for DownloadHandler; MSG_DOWNLOAD_FINISHED is package-visible and carries the
     * finished VideoDownloadInfo in Message.obj.
     */
    static final int MSG_DOWNLOAD_FINISHED = 88000;//下载完成
    private static final int MSG_WIFI_CONNECTED = 88001;//wifi连接
    private static final int MSG_NETWORK_CONNECTED = 88002;//网络连接
    private static final int MSG_SYNC_HISTORY = 88003;//播放记录同步

    /**
     * Minimum gap in milliseconds between writes of the downloaded size to the store and between
     * storage-space checks during a transfer; the first chunk always triggers one.
     */
    private static final long PROGRESS_INTERVAL_MS = 30000L;

    /**
     * Private, so instances come only from getInstance; the single OkHttpClient serves both the
     * size probe in getContentLength and the ranged transfer.
     */
    private DownloadManager() {
        downCalls = new HashMap<>();
        mClient = new OkHttpClient.Builder().build();//创建OKHttpClient；
    }

    /**
     * 添加到数据库
     */
    public boolean addDownloadTask(VideoDownloadInfo info) {
        // Always saves the task with saveOrUpdate and returns that result. When nothing is being
        // added or downloaded, the task is also started, unless its state is 8 or the save failed.
        boolean isSave ;
        // While busy, the task is only saved, not started.
        if (addDownloading || isDownloading) {
                //正在添加或下载中
                isSave = PumpkinGlobal.getInstance().mloadOperator.saveOrUpdate(info, true);
        } else {
            addDownloading = true;
                isSave = PumpkinGlobal.getInstance().mloadOperator.saveOrUpdate(info, true);
                if (info.getState() != 8 && isSave) {
                    download(info);
                }
                // addDownloading is cleared again when no transfer will begin, including behind a
                // Wi-Fi proxy: requestDownloadUrl then returns early, and the flag would otherwise
                // stay set and block every later task.
                if (info.getState() == 8 || !isSave || Utils.isWifiProxy()) {
                    addDownloading = false;
                }
        }
        PkLog.i("TTTT", "isSave:" + isSave);
        PkLog.i("TTTT", "id:" + info.video_id);
        return isSave;
    }


    /**
     * 添加一个下载
     */
    public void download(VideoDownloadInfo info) {
        // Only fetches a fresh download URL; the transfer itself is run by startDownload.
        PkLog.e(TAG, "------------download开始下载-------------");
        requestDownloadUrl(info);
    }

    /**
     * Marks the current task with state and stops its transfer. The stored Call is cancelled, or
     * the one in downCalls when none is stored, and the URL entry is removed so the read loop also
     * ends on its next chunk. The state is only set on the object; the subscriber's finally block
     * saves it. With no current task, only the stored Call is cancelled and no state is recorded.
     */
    public void cancel(int state) {
        if (downloadInfo != null) {
            downloadInfo.setState(state);
            if (call != null) {
                call.cancel();
            } else {
                if (downCalls.get(downloadInfo.getDownloadUrl()) != null) {
                    Call remove = downCalls.get(downloadInfo.getDownloadUrl());
                    if (remove != null) {
                        remove.cancel();
                    }
                }
            }
            downCalls.remove(downloadInfo.getDownloadUrl());
        } else {
            if (null != call) {
                call.cancel();
            }
        }
    }

    /**
     * Same as cancel(int), but the state and the downCalls key come from info rather than from the
     * current task; the stored Call is still cancelled first.
     */
    public void cancel(int state, VideoDownloadInfo info) {
        if (info != null) {
            info.setState(state);
            if (call != null) {
                call.cancel();
            } else {
                if (downCalls.get(info.getDownloadUrl()) != null) {
                    Call remove = downCalls.get(info.getDownloadUrl());
                    if (remove != null) {
                        remove.cancel();
                    }
                }
            }
            downCalls.remove(info.getDownloadUrl());
        } else {
            if (null != call) {
                call.cancel();
            }
        }
    }

    /**
     * 该方法才是真正执行下载的方法
     */
    public void startDownload(VideoDownloadInfo downloadInfo) {
        // Starts a transfer only when nothing is downloading and downCalls is empty, so one
        // download runs at a time; otherwise the call does nothing. The chain drops the task if
        // its URL already has a Call, adopts it through createDownInfo (which may block on a size
        // request), picks the local file and resume offset in getRealFileName, then streams it in
        // DownloadSubscriber. subscribeOn keeps network and file work on the IO scheduler, while
        // observeOn delivers events to the observer on the main thread.
        PkLog.i(TAG, "downloadLength:" + downloadInfo.getDownloadSize() + "-----（startDownload()已经下载好的长度）lxyLog");
        PkLog.e(TAG, "isDownloading:" + isDownloading + ";downCalls.get(info.getDownloadUrl()):" + downCalls.get(downloadInfo.getDownloadUrl()) + ";downCalls.size():" + downCalls.size());
        if ((!isDownloading && downCalls.get(downloadInfo.getDownloadUrl()) == null && downCalls.size() == 0)) {
            addDownloading = true;
            isDownloading = true;
            PkLog.i(TAG, "addDownloading:" + addDownloading);
            PkLog.i(TAG, "downloadInfo:" + (null == this.downloadInfo ? 0 : 1));
            // The chain subscribes with observerRef.get(), so the observer must be installed
            // before subscribe runs.
            setListener(downLoadObserver);
            if (actionListener != null) {
                actionListener.downloadStart(downloadInfo);
            }
            Observable.just(downloadInfo).filter(new Predicate<VideoDownloadInfo>() {
                    @Override
                    public boolean test(VideoDownloadInfo downloadInfo) {
                        return !downCalls.containsKey(downloadInfo.getDownloadUrl());
                    }
                }).flatMap(new Function<VideoDownloadInfo, ObservableSource<VideoDownloadInfo>>() {
                    @Override
                    public ObservableSource<VideoDownloadInfo> apply(VideoDownloadInfo downloadInfo) {
                        // Returns the current task, which is the one passed in only when no task
                        // was current before.
                        return Observable.just(createDownInfo(downloadInfo));
                    }
                }).map(new Function<VideoDownloadInfo, VideoDownloadInfo>() {
                    @Override
                    public VideoDownloadInfo apply(VideoDownloadInfo downloadInfo) {
                        return getRealFileName(downloadInfo);
                    }
                }).flatMap(new Function<VideoDownloadInfo, ObservableSource<VideoDownloadInfo>>() {
                    @Override
                    public ObservableSource<VideoDownloadInfo> apply(VideoDownloadInfo downloadInfo) {
                        // The emitted value is ignored: DownloadSubscriber reads the shared
                        // downloadInfo field, which createDownInfo has just set.
                        return Observable.create(new DownloadSubscriber());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(observerRef.get());
        }
    }


    /**
     * 获取保存文件的名称
     */
    private VideoDownloadInfo getRealFileName(VideoDownloadInfo info) {
        // Returns null when no task has been adopted. A task without a file name gets the current
        // time in milliseconds followed by the URL's last path segment without its query, so a URL
        // ending in /v/movie.mp4?k=1 gives <millis>movie.mp4, which is then sanitized. In both
        // branches the length of an existing file becomes the download size, and the transfer uses
        // that size as its Range start.
        PkLog.d(TAG, "getRealFileName++++++++++");
        if (downloadInfo == null || info==null){
            return null;
        }
        long lastvideoDownloadCacheFileSize = 0;
        String subUrl = info.getDownloadUrl();
        // The query string is cut off so its parameters don't end up in the file name.
        if (subUrl.contains("?")) {
            subUrl = subUrl.substring(0, subUrl.indexOf("?"));
        }
        long fileSize = info.getFileSize();
        if (info.getFileName() == null || "".equals(info.getFileName())) {
            //还没有文件名时，以当前时间加URL中的文件名作为本地存储名称
            String true_save_name = System.currentTimeMillis() + subUrl.substring(subUrl.lastIndexOf('/') + 1);
            if (StringUtils.isNull(true_save_name))
                true_save_name = UUID.randomUUID().toString() + ".mp4";
            String safe_save_name = sanitizeFileName(true_save_name);
            PkLog.d(TAG, "getRealFileName " + safe_save_name);
            String real_save_name = safe_save_name;
            lastRealFileName = real_save_name;
            File file = new File(saveDir, real_save_name);
            //维持着当前文件大小
            if (file.exists()) {
                lastvideoDownloadCacheFileSize = file.length();
            }
            info.setSaveFile(file);
            info.setFullDir(file.getAbsolutePath());
            info.setDownloadSize(lastvideoDownloadCacheFileSize);
            info.setFileName(file.getName());
        } else {
            // An existing name keeps its file; if that file is gone, the size falls back to 0 and
            // the download starts over.
            if (info.getSaveFile() != null && info.getSaveFile().exists()) {
                PkLog.i(TAG, "info.getSaveFile():" + info.getSaveFile());
                lastvideoDownloadCacheFileSize = info.getSaveFile().length();
            }
            info.setDownloadSize(lastvideoDownloadCacheFileSize);
        }
        return info;
    }

    /**
     * Download events for a listener outside the cache pages (the download notification service).
     */
    public interface DownloadActionListener {
        void deleteTask(VideoDownloadInfo videoDownloadInfo);

        void downloadStart(VideoDownloadInfo videoDownloadInfo);

        void downloadPause(VideoDownloadInfo videoDownloadInfo);

        void downloadProgress(VideoDownloadInfo videoDownloadInfo, long download_size, long file_size);

        void downloadSuccess(VideoDownloadInfo videoDownloadInfo);

        void downloadSuccessShowRemind(VideoDownloadInfo videoDownloadInfo);

        void noMoreDownloadTask();
    }

    /**
     * Only one listener is held: addListener replaces any earlier one and removeListener clears
     * it; startDownload calls downloadStart on it.
     */
    DownloadActionListener actionListener;

    public void addListener(DownloadActionListener listener) {
        actionListener = listener;
    }

    public void removeListener() {
        actionListener = null;
    }

    /**
     * Holds the observer weakly; passing null clears the reference, and the subscriber then skips
     * its emissions and onFinished calls.
     */
    public void setListener(DownLoadObserver downLoadListener) {
        if (null == downLoadListener) {
            observerRef = null;
        } else {
            observerRef = new WeakReference<>(downLoadListener);
        }
    }

    @Override
    public void onWifiConnected() {
        // On Wi-Fi, history sync is scheduled 5 seconds later, and a download log collect stored
        // under "DOWNLOAD_LOG_DATA" is read back, saved and deleted. If the cache page or the
        // downloading page is open, it is told through a local broadcast, together with whether a
        // transfer is running. On any other page, MSG_WIFI_CONNECTED is posted so the handler
        // checks the stored tasks itself. Pages are matched by the text of the current activity's
        // toString.
        PkLog.i("HHHH", "onWifiConnected");
        handler.sendEmptyMessage(MSG_NETWORK_CONNECTED);
        handler.sendEmptyMessageDelayed(MSG_SYNC_HISTORY, 5000);
        PumpkinGlobal.getInstance().downloadLogCollect = (DownloadLogCollect) SPUtils.getInstance().readObject("DOWNLOAD_LOG_DATA");
        if (PumpkinGlobal.getInstance().downloadLogCollect != null) {
            PumpkinGlobal.getInstance().downloadLogCollect.save();
            SPUtils.getInstance().deleteData("DOWNLOAD_LOG_DATA");
        }
        if (BaseApplication.getCurrentActivity() != null && BaseApplication.getCurrentActivity().toString().contains("CacheMoviesActivity")) {
            Intent wifiIntent = new Intent("NET_CHANGE_TO_WIFI");
            wifiIntent.putExtra("ISDOWNLOADING", isDownloading());
            LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mContext).sendBroadcast(wifiIntent);
        } else if (BaseApplication.getCurrentActivity() != null && BaseApplication.getCurrentActivity().toString().contains("DownloadingMoviesActivity")) {
            Intent wifiIntent = new Intent("DOWNLOAD_NET_CHANGE_TO_WIFI");
            wifiIntent.putExtra("ISDOWNLOADING", isDownloading());
            LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mContext).sendBroadcast(wifiIntent);
        } else {
            handler.sendEmptyMessage(MSG_WIFI_CONNECTED);
        }
    }

    /**
     * After a login: on Wi-Fi, the unfinished downloads are looked at and resumed as when Wi-Fi
     * connects.
     */
    public void checkAndStartDownloadTast() {
        // Acts only on Wi-Fi, reusing the MSG_WIFI_CONNECTED path.
        if (NetworkUtil.isWifi(PumpkinGlobal.getInstance().mContext)) {
            handler.sendEmptyMessage(MSG_WIFI_CONNECTED);
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public void onMobileConnected() {
        // Does the same history sync and log upload as onWifiConnected, but never starts a
        // download. mobileConfirmPending is cleared before the confirmation dialog is shown, so
        // each interruption shows at most one dialog. While HorizonPlayActivity is in front or no
        // activity is current, no dialog is shown and the flag stays set for a later connection.
        handler.sendEmptyMessage(MSG_NETWORK_CONNECTED);
        handler.sendEmptyMessageDelayed(MSG_SYNC_HISTORY, 5000);
        PumpkinGlobal.getInstance().downloadLogCollect = (DownloadLogCollect) SPUtils.getInstance().readObject("DOWNLOAD_LOG_DATA");

        if (PumpkinGlobal.getInstance().downloadLogCollect != null) {
            PumpkinGlobal.getInstance().downloadLogCollect.save();
            SPUtils.getInstance().deleteData("DOWNLOAD_LOG_DATA");
        }

        if (BaseApplication.getCurrentActivity() != null && BaseApplication.getCurrentActivity().toString().contains("DownloadingMoviesActivity")) {
            if (mobileConfirmPending) {
                mobileConfirmPending = false;
                cn.belrafen.cinema.view.customdialog.ConfirmDialog dialog = new cn.belrafen.cinema.view.customdialog.ConfirmDialog(PumpkinGlobal.getInstance().mActivity, R.string.case_mobile_network_remind,R.string.continue_operate, R.string.cancel);
                dialog.show();
                dialog.setClicklistener(new MobileNetworkConfirmListener(this, dialog));
            }
        } else if (BaseApplication.getCurrentActivity() != null && BaseApplication.getCurrentActivity().toString().contains("CacheMoviesActivity")) {
            if (mobileConfirmPending) {
                mobileConfirmPending = false;
                cn.belrafen.cinema.view.customdialog.ConfirmDialog dialog = new cn.belrafen.cinema.view.customdialog.ConfirmDialog(PumpkinGlobal.getInstance().mActivity, R.string.case_mobile_network_remind,R.string.continue_operate, R.string.cancel);
                dialog.show();
                dialog.setClicklistener(new MobileNetworkConfirmListener(this, dialog));
            }
        } else if (BaseApplication.getCurrentActivity() != null && !BaseApplication.getCurrentActivity().toString().contains("HorizonPlayActivity")) {
            if (mobileConfirmPending) {
                mobileConfirmPending = false;
                cn.belrafen.cinema.view.customdialog.ConfirmDialog dialog = new ConfirmDialog(PumpkinGlobal.getInstance().mActivity, R.string.case_mobile_network_remind,R.string.continue_operate, R.string.cancel);
                dialog.show();
                dialog.setClicklistener(new MobileNetworkConfirmListener(this, dialog));
            }
        }
    }

    /**
     * Nothing is done here; a transfer cut off by the loss of network ends through the exception
     * handling in DownloadSubscriber.
     */
    @Override
    public void onNothingConnected() {

    }

    /**
     * 获取文件总大小
     */
    public long getContentLength(String downloadUrl) {
        // Sends a full GET without Range and reads only the body's declared length before closing
        // the response. Identity encoding stops the server from compressing, so the length matches
        // the byte count that will be written to disk. Returns -1 for a failed request, a non-2xx
        // status or a length of 0; OkHttp also reports -1 when no length is known, and the
        // subscriber then gives the task state 2.
        Request request = new Request.Builder().addHeader("Accept-Encoding", "identity").url(downloadUrl).build();
        Response response;
        try {
            response = mClient.newCall(request).execute();
            if (null != response && response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                long contentLength = responseBody.contentLength();
                response.close();
                return contentLength == 0 ? -1L : contentLength;
            }
            if (null != response) {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Set in the transfer's finally block when a task ends in state 6, and consumed by
     * onMobileConnected to show a single confirmation dialog.
     */
    private boolean mobileConfirmPending = false;//是否需要弹出移动网络下载确认框

    /**
     * Type 0 starts PcdnManager's "down" instance, logs its return code and peer id, and counts
     * only code 0 as started. Type 1 loads and initializes XYLiveSDK from the app's files
     * directory; its init result is only logged, and the flag is cleared only when an exception is
     * thrown. Other types do nothing.
     */
    private void startCdnAccelerator(int type) {
        switch (type) {
            case 0:
                PkLog.d(TAG, "ali download cdn is not start,start now");
                int code = PcdnManager.start(BaseApplication.getContext(), "down", "YOUR_PCDN_TOKEN", null, null, null);
                String peerId = PcdnManager.PCDNGet("down", "peer-id", "default");
                VCLogGlobal.getInstance().setActionLog("start|ali download|" + code + "｜" + peerId);
                if (code == 0) {//此处cdn启动成功，可以在设置全局变量，表示Cdn是否启动成功
                    aliCdnStarted = true;
                    PkLog.d(TAG, "ali download cdn start success");
                } else {
                    aliCdnStarted = false;
                    PkLog.d(TAG, "ali download cdn start failed");
                }
                break;
            case 1:
                PkLog.d(TAG, "xunlei download cdn is not start,start now");
                try {
                    XYLiveSDK.loadsdk(BaseApplication.getContext().getFilesDir().getAbsolutePath());
                    int ret = XYLiveSDK.init();
                    XYLiveSDK.setLogEnable(1);//enable XYLive SDk log
                    VCLogGlobal.getInstance().setActionLog("start|xunlei download|" + ret);
                    xunleiCdnStarted = true;
                    PkLog.d(TAG, "xunlei download cdn start success");
                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    VCLogGlobal.getInstance().setActionLog("start|xunlei download|-1");
                    xunleiCdnStarted = false;
                    PkLog.d(TAG, "xunlei download cdn start failed");
                }
                break;
        }
    }

    /**
     * 请求文件下载地址
     */
    private void requestDownloadUrl(final VideoDownloadInfo downloadInfo) {
        // Behind a Wi-Fi proxy a toast is shown instead of a request; this early return is why
        // addDownloadTask clears addDownloading in that case. A task with is_type 1 is looked up
        // by video_id, any other by teleplay_episode_id.
        if (Utils.isWifiProxy()){
            ToastUtil.showToast("您正在使用代理，请先关闭代理",2000);
            return;
        }
        //接口请求
        RequestManager.get_download_url(downloadInfo.is_type == 1 ? downloadInfo.video_id : downloadInfo.teleplay_episode_id, new DownloadUrlCallback(this, downloadInfo));
    }

    /**
     * 检查剩余空间是否足够下载剩余部分
     */
    private void checkStorageSpace(VideoDownloadInfo downloadInfo) throws DownloadException {
        // Only the bytes still missing must fit: a 100 MB file with 40 MB saved needs 60 MB,
        // checked against fullDir. A shortfall throws exception 300, which the transfer turns into
        // state 7.
        boolean isSDcardEnough = FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize());
        if (!isSDcardEnough) {
            DownloadException ex = new DownloadException(300, "系统空间容量不足! " + downloadInfo.download_url);
            throw ex;
        }
    }

    /**
     * Adopts info as the current task only when none is current, and always returns the current
     * task. A file size of 0 or -1 is fetched with getContentLength, which blocks on the IO thread
     * of startDownload's chain, and is stored with updateFileSize; a -1 result is stored too and
     * makes the subscriber fail the task. A task without a save file gets saveDir =
     * <root>/Android/data/<package>/pumpkinvideo/, where moviePathType 0 picks movieSavePath and
     * any other value picks movieSDSavePath.
     */
    private VideoDownloadInfo createDownInfo(VideoDownloadInfo info) {
        PkLog.i(TAG, "createDownInfo-----info.getFileSize():lxyLogVideoDownloadInfo" + info.getFileSize());
        if (downloadInfo == null) {
            downloadInfo = info;
            PkLog.i(TAG, "createDownInfo-----downloadInfo.getFileSize():lxyLogVideoDownloadInfo" + downloadInfo.getFileSize());
            long contentLength = 0;
            if (downloadInfo.getFileSize() == 0 || downloadInfo.getFileSize() == -1) {
                String url = downloadInfo.getDownloadUrl();
                PkLog.i(TAG, "url:" + url);
                contentLength = getContentLength(url);
                PkLog.i(TAG, "contentLength:" + contentLength);
                PumpkinGlobal.getInstance().mloadOperator.updateFileSize(downloadInfo.getDownloadUrl(), contentLength);
                downloadInfo.setFileSize(contentLength);
            } else {
                contentLength = downloadInfo.getFileSize();
                downloadInfo.setFileSize(contentLength);
            }

            if (downloadInfo.getSaveFile() == null || "".equals(downloadInfo.getSaveFile())) {
                String rootPath = PumpkinGlobal.getInstance().movieSavePath;
                String path_type = downloadInfo.getMoviePathType() == 0 ? PumpkinGlobal.getInstance().movieSavePath : PumpkinGlobal.getInstance().movieSDSavePath;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    prepareExternalStorage();
                }
                String path = path_type
                        + "/Android/data/"
                        + PumpkinGlobal.getInstance().mContext.getPackageName()
                        + "/" + DownloadManager.SAVE_DIR_NAME + "/";
                saveDir = new File(path);
                if (!saveDir.exists()) {
                    boolean mkdirs = saveDir.mkdirs();
                }
            }
        }
        return downloadInfo;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void prepareExternalStorage() {
        try {
            File[] filesDirs = PumpkinGlobal.getInstance().mContext.getExternalFilesDirs(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces double quotes with single quotes and ASCII colons with full-width colons, so a:"b"
     * becomes a：'b'.
     */
    private static String sanitizeFileName(String fileName) {
        fileName = fileName.replaceAll("\"", "\'");
        fileName = fileName.replaceAll(":", "：");
        return fileName;
    }

    /**
     * Handles the messages posted by the network callbacks on the handler's Looper; the LitePal
     * queries load rows asynchronously and hand them to callback classes that receive this
     * handler.
     */
    class DownloadHandler extends Handler {
        private WeakReference<DownloadManager> managerRef = null;
        final DownloadManager manager;

        public DownloadHandler(DownloadManager managerReference) {
            managerRef = new WeakReference<>(managerReference);
            manager = managerReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (managerRef == null) {
                return;
            }
            switch (msg.what) {
                // When the cache page or the downloading page is open, the finished task is sent
                // to it in a local broadcast under "download". On any other page, all tasks are
                // loaded and passed to a callback chosen by the task's state: 6 (socket error), 7
                // (space check failed) or anything else. With no running activity name, nothing
                // happens.
                case MSG_DOWNLOAD_FINISHED:
                    VideoDownloadInfo info = (VideoDownloadInfo) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("download", info);
                    //如果当前处于CacheMoviesActivity页面
                    if (PumpkinApplication.getRunningActivityName() != null && PumpkinApplication.getRunningActivityName().toString().contains("CacheMoviesActivity")) {
                        PkLog.e(TAG, "DOWNLOAD_OVER----11111111");
                        Intent intent = new Intent("CACHE_DOWNLOAD_FINISHED");
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mContext).sendBroadcast(intent);
                    } else if (PumpkinApplication.getRunningActivityName() != null && PumpkinApplication.getRunningActivityName().toString().contains("DownloadingMoviesActivity")) {
                        PkLog.e(TAG, "DOWNLOAD_OVER----22222222");
                        Intent intent = new Intent("DOWNLOAD_DOWNLOAD_FINISHED");
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mContext).sendBroadcast(intent);
                    } else {
                        if (PumpkinApplication.getRunningActivityName() == null) {
                            return;
                        }
                        if (!PumpkinApplication.getRunningActivityName().toString().contains("CacheMoviesActivity") && !PumpkinApplication.getRunningActivityName().toString().contains("DownloadingMoviesActivity")) {
                            if (info.getState() == 6) {
                                LitePal.findAllAsync(VideoDownloadInfo.class).listen(new DownloadListFinishCallback(this));
                            } else if (info.getState() == 7) {
                                PkLog.i("FFFF", "SYSTEM_SPACE_NOT_ENOUGH");
                                LitePal.findAllAsync(VideoDownloadInfo.class).listen(new SpaceCheckCallback(this));
                            } else {
                                LitePal.findAllAsync(VideoDownloadInfo.class).listen(new NextDownloadCallback(this));
                            }
                        }
                    }

                    break;
                // If nothing is downloading and PumpkinGlobal's wifiDownloadTag is set, all tasks
                // go to DownloadStateRestoreCallback; otherwise they go to
                // StorageRecoveryCallback.
                case MSG_WIFI_CONNECTED:
                    if (!isDownloading() && PumpkinGlobal.getInstance().wifiDownloadTag) {
                        LitePal.findAllAsync(VideoDownloadInfo.class).listen(new DownloadStateRestoreCallback(this));
                    } else {
                        LitePal.findAllAsync(VideoDownloadInfo.class).listen(new StorageRecoveryCallback(this));
                    }
                    break;
                // Posted on every connection but has no handling.
                case MSG_NETWORK_CONNECTED:
                    break;
                // Posted 5 seconds after a connection; loads all History rows for
                // HistorySyncListener.
                case MSG_SYNC_HISTORY:
                    LitePal.findAllAsync(History.class).listen(new HistorySyncListener(this));
                    break;
            }
        }
    }


    /**
     * Performs one ranged transfer of the shared current task on the subscribing IO thread,
     * reports progress through the emitter and, once the request has run, saves the outcome and
     * resets the manager.
     */
    private class DownloadSubscriber implements ObservableOnSubscribe<VideoDownloadInfo> {

        public DownloadSubscriber() {

        }

        /**
         * Reads the downloadInfo field rather than an argument; a null task only resets the flags
         * and emits nothing.
         */
        public void subscribe(ObservableEmitter<VideoDownloadInfo> e) throws Exception {
            Response response;
            InputStream inputSteam = null;
            FileOutputStream fileOutputStream = null;
            if (downloadInfo == null) {
                addDownloading = false;
                isDownloading = false;
                return;
            }

            // A size of -1 means the size probe failed, so the task is saved with state 2 and
            // reported through onFinished without any request being sent.
            if (downloadInfo.getFileSize() == -1) {
                PkLog.e(TAG, "//获取进度失败lxyLog");
                cancel(2);
                PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 2);
                downloadInfo.state = 2;
                if (observerRef != null && observerRef.get() != null) {
                    observerRef.get().onFinished(downloadInfo);
                }
                addDownloading = false;
                isDownloading = false;
                downloadInfo = null;
            } else {
                String key = downloadInfo.getDownloadUrl();
                PkLog.i(TAG, "url:" + key + ";downCalls.get(url):" + downCalls.get(key) + ";downCalls.size():" + downCalls.size() + "-----（downCalls用来存放下载请求的HashMap）lxyLog");
                // Proceeds only when no Call is stored at all, so a second transfer cannot start
                // beside a running one.
                if (downCalls.get(key) == null && downCalls.size() == 0) {
                    long downloadLength = downloadInfo.getDownloadSize();//已经下载好的长度
                    long contentLength = downloadInfo.getFileSize();//文件的总长度
                    if (observerRef != null && observerRef.get() != null) {
                        // Emits the task once before the request, carrying the resume offset as
                        // its download size.
                        e.onNext(downloadInfo);
                    }

                    // The Range start is the byte count already on disk, and the stream below is
                    // opened in append mode for a 206 response, so the two must stay equal or the file is corrupted.
                    // For example, 1048576 bytes saved gives "bytes=1048576-" followed by the file
                    // size. Identity encoding keeps the body byte-for-byte equal to the file.
                    Request request = new Request.Builder().addHeader("RANGE", "bytes=" + downloadLength + "-" + contentLength).addHeader("Accept-Encoding", "identity").url(downloadInfo.getDownloadUrl()).build();//创建Request
                    // Stored both in call and under its URL in downCalls, so either cancel path
                    // can stop it.
                    call = mClient.newCall(request);//创建响应实体
                    if (!downCalls.containsKey(key)) {
                        downCalls.put(key, call);
                    }
                    if (downCalls.size() > 1) {
                        return;
                    }
                    try {
                        // Runs synchronously on the IO thread. The URL is saved under
                        // "DOWNLOAD_MOVIE_TAG", and state 1 is saved before the status is checked.
                        // A failed status therefore still has state 1, and the IOException handler
                        // turns it into state 3; for example, a 404 reply ends as state 3.
                        response = call.execute();
                        //存储正在下载的URL
                        SPUtils.getInstance().saveString("DOWNLOAD_MOVIE_TAG", downloadInfo.getDownloadUrl());
                        downloadInfo.setState(1);
                        PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), downloadInfo.getState());
                        PumpkinGlobal.getInstance().mloadOperator.saveOrUpdate(downloadInfo, false);
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new IOException("HTTP " + response.code());
                        }
                        // A 206 means the server honoured the Range, so bytes are appended after
                        // the saved ones. Any other success status sends the whole file, so the
                        // count restarts at 0 and the file is rewritten. For example, with 1048576
                        // bytes saved, a 200 reply resets progress to 0 instead of counting past
                        // the file size.
                        boolean append = response.code() == 206;
                        if (!append) {
                            downloadLength = 0;
                        }
                        File file = null;
                        // The task's own save file is used when set; otherwise the name from
                        // getRealFileName is placed in saveDir.
                        if (downloadInfo.getSaveFile() != null && !"".equals(downloadInfo.getSaveFile()))
                            file = downloadInfo.getSaveFile();
                        else if (saveDir != null)//正常文件夹
                            file = new File(saveDir, downloadInfo.getFileName());

                        inputSteam = response.body().byteStream();
                        // Append mode continues the partial file at the Range offset; a full response rewrites the file.
                        fileOutputStream = new FileOutputStream(file, append);//创建文件流
                        byte[] buffer = new byte[2048];
                        int len;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long startDownloadSize = downloadLength;
                        long lastElapsedRealtime = elapsedRealtime;
                        int checkSpaceNum = 0;
                        // Reads 2048-byte chunks until end of stream; each chunk is written and
                        // counted before any check, so downloadLength equals the start offset plus
                        // the bytes written.
                        while ((len = inputSteam.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);//写到本地
                            downloadLength += len;

                            long nowTime = SystemClock.elapsedRealtime();
                            isDownloading = true;
                            // Progress is reported at most once a second, and also on the chunk
                            // that reaches the file size, so the final size is recorded before the
                            // completion check after the loop.
                            long intervalTime = nowTime - elapsedRealtime;
                            //每秒更新一次进度，下载完成时也更新
                            if (intervalTime >= 1000 || (downloadLength >= downloadInfo.getFileSize() && downloadInfo.getFileSize() != 0)) {
                                //当文件不存在时，以下代码不执行
                                if (file.exists()) {
                                    // Speed in kB/s over the bytes since the last report: 512000
                                    // bytes in 1000 ms gives 512000 × 1000 / 1000 / 1024 = 500.
                                    int speed = (int) (((double) (downloadLength - startDownloadSize)) * 1000.0 / ((double) intervalTime) / 1024D);//kB/s
                                    downloadInfo.setDownloadSize(downloadLength);
                                    downloadInfo.setSpeed(speed);
                                    downloadInfo.setState(1);
                                    if (null != observerRef && observerRef.get() != null) {
                                        e.onNext(downloadInfo);
                                    }
                                    elapsedRealtime = nowTime;
                                    startDownloadSize = downloadLength;
                                } else {
                                    // A file that vanished mid-transfer ends it with exception
                                    // 400, which becomes state 5.
                                    throw new DownloadException(400,"下载过程，文件被移除");
                                }
                            }

                            // cancel removes this URL's entry, so an external cancel that did not
                            // break the read stops the loop here with exception 800, which sets
                            // state 0.
                            if (downCalls.get(downloadInfo.getDownloadUrl()) == null) {
                                PkLog.e(TAG, "Exception:800-----（downCalls.get(downloadInfo.getDownloadUrl())为空! ）lxyLogException");
                                throw new DownloadException(800, "downCalls.get(downloadInfo.getDownloadUrl())为空! " + downloadInfo.download_url);
                            }

                            // On the first chunk, and then whenever more than 30 seconds have
                            // passed, the last reported download size is written to the store and
                            // free space is checked; a shortfall throws exception 300.
                            if (nowTime - lastElapsedRealtime > PROGRESS_INTERVAL_MS || checkSpaceNum == 0) {
                                checkSpaceNum++;
                                PumpkinGlobal.getInstance().mloadOperator.updateDownloadSize(downloadInfo.getDownloadUrl(), downloadInfo.getDownloadSize());
                                PkLog.i(TAG, "checkSpaceNum:" + checkSpaceNum);
                                checkStorageSpace(downloadInfo);
                                lastElapsedRealtime = nowTime;
                            }
                        }
                        PkLog.d(TAG, "state = " + downloadInfo.getState() + " " + downloadInfo.getDownloadSize() + " " + downloadInfo.getFileSize());
                        // Completion needs state 1 and a recorded size of at least the file size;
                        // a cancel during the transfer has already changed the state, so such a
                        // transfer is not marked finished. A completed task gets state 4 and
                        // movie_download_complete_time from DateTools.getFetureDate(30).
                        if (downloadInfo.getState() == 1 && downloadInfo.getDownloadSize() >= downloadInfo.getFileSize()) {
                            PkLog.e(TAG, "下载结束");
                            downloadInfo.setState(4);
                            downloadInfo.movie_download_complete_time = DateTools.getFetureDate(30);
                        }
                        fileOutputStream.flush();
                        // Removing the URL lets the next startDownload pass its empty-map check.
                        downCalls.remove(key);
                    } catch (DownloadException downloadException) {
                        ExceptionErrorCollectManager.getInstance().collectError(downloadException);
                        downloadException.printStackTrace();
                        switch (downloadException.getExceptionType()) {
                            case 300:
                                //系统空间容量不足
                                PkLog.e(TAG, "Exception:7-----（系统空间不足）lxyLogException");
                                cancel(7);
                                break;
                            case 400:
                                //下载文件被移除
                                PkLog.e(TAG, "Exception:5-----（下载文件被移除）lxyLogException");
                                cancel(5);
                                break;
                            case 800:
                                //系统等待
                                PkLog.e(TAG, "Exception:0-----（系统等待）lxyLogException");
                                cancel(0);
                                break;
                        }
                    } catch (SocketException e2) {
                        ExceptionErrorCollectManager.getInstance().collectError(e2);
                        e2.printStackTrace();
                        if (downloadInfo.getState() == 1) {
                            PkLog.e(TAG, "Exception:6-----（这里是突然切换网络或者无网）lxyLogException");
                            ToastUtil.showToast(R.string.text_abnormal_network, 0);
                            if (!NetworkUtil.isWifiDataEnable(PumpkinGlobal.getInstance().mContext)) {
                                cancel(6);
                            } else {
                                cancel(6);
                            }
                        } else {
                            PkLog.i(TAG, "downloginfo getstate:" + downloadInfo.getState());
                        }
                    } catch (IOException e1) {
                        ExceptionErrorCollectManager.getInstance().collectError(e1);
                        e1.printStackTrace();
                        if (downloadInfo.getState() == 1) {
                            PkLog.e(TAG, "Exception:3-----（这里是突然切换网络（目前是没网））lxyLogException");
                            cancel(3);
                        }
                    } catch (Exception e2) {
                        ExceptionErrorCollectManager.getInstance().collectError(e2);
                        e2.printStackTrace();
                        if (downloadInfo.getState() == 1) {
                            PkLog.e(TAG, "Exception:3-----（异常）lxyLogException");
                            cancel(3);
                        }
                    } finally {
                        // Runs after every outcome of the request: both flags are cleared so new
                        // tasks can start, and the streams are closed.
                        PkLog.i(TAG, "finally-----（进入finally）lxyLog");
                        addDownloading = false;
                        isDownloading = false;
                        IOUtil.closeAll(inputSteam, fileOutputStream);
                        // The URL saved under "DOWNLOAD_MOVIE_TAG" is deleted only for states 4,
                        // 9, 2 and 12; for any other state it is kept.
                        if (downloadInfo.getState() == 4 || downloadInfo.getState() == 9 || downloadInfo.getState() == 2 || downloadInfo.getState() == 12) {
                            SPUtils.getInstance().deleteData("DOWNLOAD_MOVIE_TAG");
                        } else if (downloadInfo.getState() == 6) {
                            PkLog.e(TAG, "finallyException:6-----（这里是突然切换网络或者无网）lxyLogException");
                            ToastUtil.showToast(R.string.mobile_net_downloading_pause, 0);
                            mobileConfirmPending = true;
                        }

                        // A task marked 4 with fewer bytes than the file size is stored as state 3
                        // instead, so it is never saved as complete while still short.
                        if (downloadInfo.getDownloadSize()<downloadInfo.getFileSize() && downloadInfo.getState() == 4){
                            PkLog.e(TAG, "finallyException:3-----（这里是突然切换网络（目前是没网））lxyLogException");
                            downloadInfo.setState(3);
                        }
                        // The final state and size are saved, and the observer is told before
                        // downloadInfo is cleared, so onFinished still sees the task;
                        // lastVideoDownloadInfo keeps it afterwards, and the null field lets
                        // createDownInfo adopt the next task.
                        PumpkinGlobal.getInstance().mloadOperator.saveOrUpdate(downloadInfo, false);
                        if (observerRef != null && observerRef.get() != null) {
                            PkLog.e(TAG, "finally------finish");
                            observerRef.get().onFinished(downloadInfo);
                        }
                        PkLog.i("FFFF", "IOUtil is closed");
                        lastVideoDownloadInfo = downloadInfo;
                        downloadInfo = null;
                    }
                    // onComplete is sent only while the observer is still referenced.
                    if (observerRef != null && observerRef.get() != null) {
                        PkLog.e(TAG, "----onComplete-------");
                        e.onComplete();
                    }
                }
            }
        }
    }

}
