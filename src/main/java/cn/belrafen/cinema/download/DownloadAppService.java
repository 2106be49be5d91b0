/*
 * Downloads an update APK in a background service, shows its progress in a custom notification
 * and, for forced updates, in a full-screen dialog, then checks the file's MD5 against the
 * expected one before handing it to the system installer. A caller runs startDownLoadAppService,
 * which stores the app info, file name and progress flag in static fields and starts the service;
 * onHandleIntent reads them back. From there one of two paths runs: DownloadManager polled through
 * an RxJava interval, or a direct OkHttp request with a custom DNS resolver. Both paths meet in
 * updateProgress for the notification and in the MD5 check before installApk.
 */
package cn.belrafen.cinema.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.AppInfo;
import cn.belrafen.cinema.utils.ForceUpdateDialog;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.base.library.http.interceptor.PDnsImpl;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.file.ConstantsFile;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 类名 DownloadAppService
 * 用来下载APK 并安装的服务
 */
public class DownloadAppService extends IntentService {
    /**
     * Not read anywhere in the shown code.
     */
    public static final String UPDATEPROGRESS = "UPDATEPROGRESS";
    /**
     * Tag for every log line written by this service.
     */
    private static String logTag = "UpdataAppThread";
    /**
     * Id returned by DownloadManager.enqueue; each poll reads it to find this download's row.
     */
    private long downloadId = -1;
    /**
     * The next three fields are static because startDownLoadAppService sets them on the calling
     * instance, and the service instance the system creates reads them.
     */
    private static String apkName;
    private static boolean showProgress;
    private static AppInfo appInfo;
    private Activity activity;
    private ForceUpdateDialog forceUpdateDialog;
    private Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * One fixed id, so every progress update replaces the same notification instead of posting a
     * new one.
     */
    private int notificationId = 789;
    /**
     * Shared by updateProgress and saveResponseBody; saveResponseBody only redraws when progress
     * rises above it.
     */
    private int lastProgress = 0;
    /**
     * Maps notification id to the built Notification so updateProgress can edit its contentView
     * later; onHandleIntent recreates it for each intent.
     */
    private Map<Integer, Notification> notifications = null;
    /**
     * Counts polling ticks in downloadApk; updateProgress rebuilds the notification once it
     * reaches 50.
     */
    private int updateCounter = 0;
    /**
     * One query object, reused by each poll and re-filtered to the current downloadId.
     */
    DownloadManager.Query query = new DownloadManager.Query();
    /**
     * Subscription of the polling interval, kept so it can be stopped on completion or on error.
     */
    private Disposable disposable;
    /**
     * Process-wide guard against starting a second download; set when DownloadManager enqueues and
     * cleared in verifyAndInstall.
     */
    private static boolean downloadServiceRunning = false;

    /**
     * The context argument is ignored; the answer comes only from the static flag.
     */
    public static boolean isDownloadServiceRunning(Context context) {
        return downloadServiceRunning;
    }

    public DownloadAppService() {
        super("DownLoadAppService");
    }

    /**
     * Start-only service: binding is not supported.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Enqueues the download with the system DownloadManager, then polls its progress every 300 ms
     * on an IO thread and handles each value on the main thread.
     */
    private void downloadApk(String url) {
        PkLog.d(logTag, "downloadApk-->" + url);
        downloadServiceRunning = true;
        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 设置网络
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // The system's own notification is hidden because this service draws its own progress
        // notification.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // app专属外部目录
        request.setDestinationInExternalFilesDir(getBaseContext(), Environment.DIRECTORY_DOWNLOADS, apkName);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // 下载请求添加到队列中
        downloadId = downloadManager.enqueue(request);
        // Polling continues until verifyAndInstall or onError disposes it; at 300 ms per tick, 50
        // ticks make about 15 seconds between full notification rebuilds.
        Observable.interval(300, TimeUnit.MILLISECONDS)
                .map((new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return queryProgress(downloadId);
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Integer pro) {
                        updateCounter++;
                        // Without showProgress the notification and dialog are never updated, but
                        // completion is still detected below.
                        if (showProgress) {
                            updateProgress(notificationId, pro);
                            // 强制升级
                            if (appInfo.isForceUpdate == 1) {
                                if (null != forceUpdateDialog) {
                                    forceUpdateDialog.setProgress(pro);
                                }
                            }
                        }
                        // The first tick that reads 100 disposes the interval inside
                        // verifyAndInstall, so install runs once per download.
                        if (pro >= 100) {
                            verifyAndInstall();
                        }
                    }

                    // queryProgress throws when the download fails, which ends the stream here;
                    // the failed entry is already removed, so a new request for the same url is
                    // enqueued and polling restarts.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        ToastUtil.showToast("下载失败，重新下载");
                        downloadApk(url);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fallback path used when the stored flag asks for the custom DNS resolver: fetches the APK
     * with OkHttp and writes it into the sandbox directory. It does not set downloadServiceRunning
     * and does not update the force-update dialog.
     */
    private void downloadByOkhttp(String url) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.dns(PDnsImpl.Companion.getINSTANCE());
        OkHttpClient client = builder.build();
        final File file = new File(ConstantsFile.PATH_SANDBOX_FILE + File.separator + apkName);
        Call call = client.newCall(new Request.Builder()
                .url(url)
                .build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                PkLog.d(logTag, "downloadByOkhttp  onFailure :  " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                PkLog.d(logTag, "downloadByOkhttp  onResponse :  ");
                if (!response.isSuccessful()) {
                    // OkHttp catches this on its own callback thread, so no install and no toast
                    // follow a non-2xx reply.
                    throw new IOException("Failed to download file: " + response);
                }

                InputStream is = response.body().byteStream();
                OutputStream os = new FileOutputStream(file);
                byte[] buffer = new byte[2048];
                int lastProgress = 0;
                int length;
                double currentLength = 0;
                while ((length = is.read(buffer)) != -1) {
                    currentLength += length;
                    os.write(buffer, 0, length);
                    // Progress is taken as a fraction of the content length; e.g. 1,048,576 of
                    // 4,194,304 bytes gives 25. The notification is only redrawn when the whole
                    // percent changes.
                    if (lastProgress != (int) (currentLength / response.body().contentLength() * 100)) {
                        lastProgress = (int) (currentLength / response.body().contentLength() * 100);
                        updateProgress(notificationId, lastProgress);
                    }
                    PkLog.d(logTag, "Download progress: " + (currentLength / response.body().contentLength() * 100) + "%");
                }
                os.flush();
                os.close();
                is.close();
                // Install only if the MD5 of the written file equals the one in appInfo; a null
                // checksum counts as a mismatch.
                String fileMD5 = PumpkinGlobal.getInstance().md5sum(file);
                PkLog.i(logTag, "md5 " + fileMD5 + "  app.md5：" + appInfo.md5);
                if (fileMD5 != null && fileMD5.equals(appInfo.md5)) {
                    installApk(file);
                } else {
                    // This callback runs off the main thread, so the toast is posted to the main
                    // looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (showProgress) {
                                Toast.makeText(DownloadAppService.this, "更新失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }

        });
    }

    /**
     * 检查下载完成后的文件和安装
     */
    private void verifyAndInstall() {
        // Clearing the flag first lets a new download start even if the check below fails.
        downloadServiceRunning = false;
        if (disposable != null) {
            disposable.dispose();
        }
        // Rebuilds the path DownloadManager wrote to, from the Downloads type and the same
        // apkName.
        File mFile = new File(ConstantsFile.getSandboxFileByType(Environment.DIRECTORY_DOWNLOADS), apkName);
        PkLog.i(logTag, "apkfile:" + mFile);
        String fileMD5 = PumpkinGlobal.getInstance().md5sum(mFile);
        PkLog.i(logTag, "apkfile.exists()? " + mFile.exists());
        PkLog.i(logTag, "md5 " + fileMD5 + "  app.md5：" + appInfo.md5);
        if (mFile.exists() && fileMD5.equals(appInfo.md5)) {
            // Install is started only when progress was shown; with showProgress false a matching
            // file is left in place without installing.
            if (showProgress) {
                cancel(notificationId);
                //强制升级
                if (appInfo.isForceUpdate == 1) {
                    PkLog.i(logTag, "isForceUpdate ： 1   stop all activity");
                    if (forceUpdateDialog != null) {
                        forceUpdateDialog.dismissDialog();
                    }
                }
                installApk(mFile);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (showProgress) {
                        Toast.makeText(DownloadAppService.this, "更新失败", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * The application context is passed instead of this service's context.
     */
    private void installApk(File mFile) {
        PkLog.i(logTag, "installApk...");
        IntentUtil.INSTANCE.jumpToSystemInstallApk(PumpkinApplication.getInstance().getApplicationContext(), mFile);
    }

    /**
     * Returns percent done as downloaded bytes * 100 / total bytes, using integer division; e.g.
     * 512 of 2048 bytes gives 25. With no matching row it returns 0.
     */
    private int queryProgress(Long downloadId) throws Exception {
        DownloadManager downloadManager = ((DownloadManager) getBaseContext().getSystemService(Context.DOWNLOAD_SERVICE));
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        int progress = 0;
        if (cursor.moveToFirst()) {
            long totalColumn = cursor.getLong(cursor
                    .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            long currentColumn = cursor.getLong(cursor
                    .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int statusColumn = cursor.getInt(cursor
                    .getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            // The multiply is done in long, so large byte counts cannot overflow before the
            // division.
            progress = (int) (currentColumn * 100L / totalColumn);
            LogUtil.d(logTag, "downloadLength:" + currentColumn + "；totalLength" + totalColumn +
                    "；downloadState" + statusColumn);
            // 下载失败时移除任务并抛出异常
            switch (statusColumn) {
                // A paused download simply keeps reporting its current percent.
                case DownloadManager.STATUS_PAUSED:
                    break;
                // On failure the cursor is closed and the task removed before throwing; the throw
                // is what routes control to onError in downloadApk.
                case DownloadManager.STATUS_FAILED:
                    cursor.close();
                    downloadManager.remove(downloadId);
                    throw new IllegalStateException("download failure");
            }
        }
        cursor.close();
        return progress;
    }

    /**
     * 正在下载的通知信息
     */
    private void buildProgressNotification(int vid, Notification.Builder builder) {
        // 创建通知布局
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
        // Sets a new RemoteViews layout on the builder, posts it and keeps the built Notification
        // so updateProgress can change its progress views.
        remoteView.setTextColor(R.id.name, PumpkinApplication.getInstance().getApplicationContext().getResources().getColor(R.color.white));
        remoteView.setTextViewText(R.id.name, getResources().getString(R.string.downloading, getResources().getString(R.string.app_name)));

        // From Android N the custom view is set with setCustomContentView; older versions use
        // setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomContentView(remoteView);
        } else {
            builder.setContent(remoteView);
        }
        Notification notification = builder.build();
        //发布通知
        notificationManager.notify(vid, notification);
        notifications.put(vid, notification);

    }

    /**
     * Copies a response body into the sandbox APK file in 1 KB chunks, with progress output like
     * the polling path; returns true when the stream ends and false on any IOException.
     */
    private boolean saveResponseBody(ResponseBody body, boolean showProgress) {
        InputStream is = null;
        try {
            File file = new File(ConstantsFile.PATH_SANDBOX_FILE + File.separator + apkName);
            byte[] fileReader = new byte[1024];

            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            is = body.byteStream();
            OutputStream os = new FileOutputStream(file);


            while (true) {
                int read = is.read(fileReader);

                if (read == -1) {
                    break;
                }
                os.write(fileReader, 0, read);

                fileSizeDownloaded += read;

                int progress = (int) (fileSizeDownloaded * 100L / fileSize);
                // Compared against the shared field, so progress only ever moves forward and each
                // percent is reported once.
                if (progress > lastProgress) {
                    lastProgress = progress;
                    if (showProgress) {
                        updateProgress(notificationId, progress);
                        // 强制升级
                        if (appInfo.isForceUpdate == 1) {
                            if (null != forceUpdateDialog) {
                                forceUpdateDialog.setProgress(progress);
                            }
                        }
                    }
                    PkLog.i(logTag, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
            }
            os.flush();
            return true;
        } catch (IOException e) {
            PkLog.i(logTag, "e: " + e.getMessage());
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    return false;
                }
            }
        }
    }

    /**
     * Removes the notification from the status bar and from the map, so showNotification would
     * build it again.
     */
    public void cancel(int notificationId) {
        notificationManager.cancel(notificationId);
        notifications.remove(notificationId);
    }

    @Override
    public void onDestroy() {
        PkLog.d(logTag, "onDestroy");
        super.onDestroy();
    }

    /**
     * Runs on the IntentService worker thread. Both download paths only start asynchronous work,
     * so this method returns before the download ends.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        notifications = new HashMap<>();

        final String url = intent.getExtras().getString("url");
        apkName = intent.getExtras().getString("apkName");
        // notificationManager is only created here, so the notification methods rely on
        // showProgress having been true.
        if (showProgress) {
            //初始化通知栏
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            showNotification(notificationId);
        }

        // 强制升级
        if (appInfo.isForceUpdate == 1) {
            PkLog.i(logTag, "-->ForceUpdateDialog show");
            // Dialogs need the main thread, so the force-update dialog is shown through the main
            // looper on the current activity.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // 显示全屏强制升级弹框
                    forceUpdateDialog = ForceUpdateDialog.getInstance();
                    forceUpdateDialog.show(BaseApplication.getCurrentActivity());
                }
            });
        }
        PkLog.i(logTag, "-->同步下载开始");
        PkLog.i(logTag, "url:" + url);
        // The stored flag chooses the path: true uses OkHttp on a new thread, false or missing
        // uses DownloadManager.
        boolean isNeedAliDnsPrase = SPUtils.getInstance().getBoolean("isNeedAliDnsPrase", false);
        PkLog.i(logTag, "isNeedAliDnsPrase:" + isNeedAliDnsPrase);
        if (isNeedAliDnsPrase) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //使用okhttp方式下载
                    downloadByOkhttp(url);
                }
            }).start();
        } else {
            //使用系统DownLoadManger下载管理
            downloadApk(url);
        }

        PkLog.d(logTag, "-->同步下载结束");
    }

    /**
     * Builds the progress notification once per id; a second call for an id already in the map
     * only shows the toast.
     */
    public void showNotification(int vid) {
        ToastUtil.showToast("正在下载安装包", 2000);
        if (!notifications.containsKey(vid)) {
            notificationBuilder = new Notification.Builder(this);

            // Android O and later need a channel; it uses the package name as its id, with high
            // importance and no vibration, sound or lights.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel =
                        new NotificationChannel(getPackageName(), "belrafen", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationBuilder.setChannelId(getPackageName());
            }
            notificationBuilder.setTicker("正在开始下载文件...");
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
            buildProgressNotification(vid, notificationBuilder);
        }
    }

    /**
     * Entry point for callers. It returns at once if a download is already marked running,
     * otherwise it sets the shared static state, deletes any earlier update.apk and starts the
     * service with the url and file name as extras.
     */
    public void startDownLoadAppService(Activity activity, AppInfo mAppinfo, boolean isShowP) {
        if (DownloadAppService.isDownloadServiceRunning(activity)) {
            PkLog.d(logTag, " isDownloadServiceRunning  : true   return");
            return;
        }
        this.activity = activity;
        showProgress = isShowP;
        apkName = "update.apk";
        appInfo = mAppinfo;   // app信息

        File mFile = new File(ConstantsFile.getSandboxFileByType(Environment.DIRECTORY_DOWNLOADS), apkName);
        PkLog.i(logTag, "apkfile:" + mFile.toString());
        // A stale file is removed so DownloadManager writes a fresh update.apk instead of a
        // renamed copy, and the MD5 check sees only new bytes.
        if (mFile.exists()) {
            mFile.delete();
        }
        PkLog.i(logTag, "xiazai:app.path:" + appInfo.path);
        Intent intent = new Intent(this.activity, DownloadAppService.class);
        PkLog.i(logTag, "-->启动了下载服务");
        Bundle bundle = new Bundle();
        bundle.putString("apkName", apkName);
        bundle.putString("url", appInfo.path);
        intent.putExtras(bundle);
        this.activity.startService(intent);
    }


    /**
     * Writes the percent text and progress bar into the stored notification and posts it again.
     * Every 50 polling ticks the notification is first rebuilt from a new RemoteViews and the
     * counter reset; only the DownloadManager path counts ticks.
     */
    public void updateProgress(int vid, int progress) {
        if (updateCounter >= 50) {
            buildProgressNotification(notificationId, notificationBuilder);
            updateCounter = 0;
        }
        lastProgress = progress;
        Notification notification = notifications.get(vid);
        // Nothing happens if no notification was built for this id, for example when
        // showNotification never ran.
        if (notification != null) {
            notification.contentView.setTextViewText(R.id.tv_progress, progress + "%");
            notification.contentView.setProgressBar(R.id.progressbar, 100, progress, false);
            notificationManager.notify(vid, notification);
        }
    }

}
