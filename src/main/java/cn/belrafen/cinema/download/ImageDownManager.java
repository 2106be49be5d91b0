/*
 * Downloads a file by url into the app's internal files directory with resume support and reports
 * progress as an RxJava stream. download runs a pipeline on an io thread. It skips urls already in
 * flight, fetches the total length with one GET, and sets progress from any partial file on disk.
 * FileDownloadSubscriber then streams the body and emits the same BaseDownInfo after each write,
 * delivered on the main thread. The url-to-Call map is shared by the pipeline and cancel and is
 * locked on itself for every access after construction.
 */
package cn.belrafen.cinema.download;

import cn.belrafen.cinema.download.entity.BaseDownInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownManager {

    /**
     * maps each DownInfo.url to a corresponding download Call,关联键是url
     * to cancel
     */
    private HashMap<String, Call> downloadCalls;

    /**
     * One client serves both the length request and the ranged body request.
     */
    private OkHttpClient httpClient;

    private ImageDownManager() {
        downloadCalls = new HashMap<>();
        httpClient = new OkHttpClient.Builder().build();
    }

    /**
     * 根据url创建下载info数据
     *
     * @param url
     * @return
     */
    private BaseDownInfo createDownInfo(String url) {
        BaseDownInfo downInfo = new BaseDownInfo(url);
        long contentLength = fetchContentLength(url);
        PkLog.i("SSSS", "contentLength:" + contentLength);
        PkLog.i("SSSS", "url:" + url);
        downInfo.setTotal(contentLength);

        String fileName = url.substring(url.lastIndexOf("/"));
        downInfo.setFileName(fileName);
        PkLog.i("SSSS", "fileName:" + fileName);

        return downInfo;
    }

    /**
     * 执行一次get请求，获取下载对象的长度，失败时返回-1
     *
     * @return
     */
    private long fetchContentLength(String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            // A full GET is used only to read the length; the response is closed without reading
            // the body.
            Response response = httpClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                // contentLength() gives -1 when the server sends no length, and 0 is also turned
                // into -1, so callers see a single "unknown" value.
                return contentLength == 0 ? -1 : contentLength;
            }
            if (response != null) {
                response.close();
            }
        } catch (IOException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        // Reached on a non-success status or an IOException. The pipeline still continues, with a
        // total of -1.
        return -1;
    }

    /**
     * Lock-free lazy singleton. Racing threads may each build an instance, but only the one whose
     * compareAndSet succeeds is kept. Threads that lose loop back and return the stored winner.
     */
    public static ImageDownManager getInstance() {
        for (; ; ) {
            ImageDownManager instance = INSTANCE.get();
            if (instance != null) return instance;
            instance = new ImageDownManager();
            if (INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }

    private static final AtomicReference<ImageDownManager> INSTANCE =
            new AtomicReference<>();

    /**
     * 取消下载
     *
     * @param url
     */
    public void cancel(String url) {
        // Cancelling the Call makes the blocked execute or body read fail with an IOException. The
        // map entry is removed even when no call was registered.
        synchronized (downloadCalls) {
            Call call = downloadCalls.get(url);
            if (call != null) {
                call.cancel();
            }
            downloadCalls.remove(url); //移除
        }
    }

    /**
     * 开始下载
     * 该downManager只提供下载的功能，不作事件处理与分发
     *
     * @param url
     * @param subscriber
     */
    public synchronized void download(String url, DownLoadObserver subscriber) {
        //开启一个被观察者，用来发送事件，此处即为要下载图片的url
        Observable.just(url)
                .filter(s -> {
                    // Drops a url whose body request is still registered. The subscriber then gets
                    // onComplete with no items.
                    synchronized (downloadCalls) {
                        return !downloadCalls.containsKey(s); //不重复下载
                    }
                })
                .flatMap(s -> Observable.just(createDownInfo(s)))
                .map(downInfo -> {
                    prepareLocalFile(downInfo);
                    return downInfo;
                })
                .flatMap(downInfo -> Observable.create(new FileDownloadSubscriber(downInfo)))
                .observeOn(AndroidSchedulers.mainThread()) //进度回调在主线程
                .subscribeOn(Schedulers.io()) //下载在io线程执行
                .subscribe(subscriber);
    }

    /**
     * 本地文件就绪
     *
     * @param info
     * @return
     */
    private BaseDownInfo prepareLocalFile(BaseDownInfo info) {
        String fileName = info.getFileName();
        long total = info.getTotal();
        // Example: the name "/a.png" resolves to a.png inside getFilesDir(), and that file's
        // current length becomes the resume point.
        File file = new File(PumpkinGlobal.getInstance().mContext.getFilesDir(), fileName);
        long progress = 0;
        if (file.exists()) {
            progress = file.length();
        }

        info.setProgress(progress);//设置进度
        // Keeps the bare name without the leading slash, which the body step uses to reopen the
        // same file.
        info.setFileName(file.getName());

        return info;
    }

    /**
     * 订阅时执行下载，每写入一块数据便向外发出当前的下载状态
     */
    private class FileDownloadSubscriber implements ObservableOnSubscribe<BaseDownInfo> {
        private BaseDownInfo downInfo;

        public FileDownloadSubscriber(BaseDownInfo downInfo) {
            this.downInfo = downInfo;
        }

        @Override
        public void subscribe(ObservableEmitter<BaseDownInfo> e) throws Exception {
            String url = downInfo.getUrl();
            long downloadLength = downInfo.getProgress();//已经下载好的长度
            long contentLength = downInfo.getTotal();//文件的总长度

            // This first emission carries the resume point before any network call, so the
            // observer can show existing progress at once.
            e.onNext(downInfo);
            /*
              从已下载的长度处继续请求，实现断点续传
             */
            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + downloadLength + "-")
                    .url(url)
                    .build();

            // The call is registered before execute so that cancel(url) can stop it while it
            // blocks.
            Call call = httpClient.newCall(request);
            synchronized (downloadCalls) {
                downloadCalls.put(url, call); //扔进call统筹列表，意在需要时取消
            }
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                Response response = call.execute(); //开始执行
                if (!response.isSuccessful()) {
                    response.close();
                    // A non-success status becomes an IOException. Observable.create passes it to
                    // the subscriber's onError, and onComplete is skipped.
                    throw new IOException("Unexpected code " + response.code());
                }

                File file = new File(PumpkinGlobal.getInstance().mContext.getFilesDir(), downInfo.getFileName());

                is = response.body().byteStream();
                // Append mode puts new bytes after the ones already on disk, which matches the
                // RANGE start. A 200 reply carries the whole file, so it replaces the old bytes.
                boolean append = response.code() == 206;
                if (!append) {
                    // Worked example: total 10000 with 4000 bytes on disk. A 206 reply continues
                    // the count from 4000 and reaches 10000 after 6000 more bytes, setting state
                    // 4. A 200 reply restarts the count at 0 and overwrites the file.
                    downloadLength = 0;
                }
                fos = new FileOutputStream(file, append);
                byte[] buffer = new byte[2048];//缓冲数组2kB
                int len;

                //从之前的downloadLength继续累加
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    downloadLength += len;
                    downInfo.setProgress(downloadLength);//设置进度
                    PkLog.i("SPLASH", "downloadInfo.getTotal():"+ downInfo.getTotal());
                    // When the total is -1 because the length was unknown, completion is marked
                    // once the stream ends.
                    if(downInfo.getTotal() > 0 && downloadLength >= downInfo.getTotal()) {
                        downInfo.setState(4);
                    }
                    // The same BaseDownInfo object is emitted every time, so an observer on the
                    // main thread sees its current fields rather than a per-chunk snapshot.
                    e.onNext(downInfo);
                }
                fos.flush();
                if (downInfo.getTotal() <= 0) {
                    downInfo.setState(4);
                    e.onNext(downInfo);
                }
            } finally {
                // The url is released whether or not the download finished.
                synchronized (downloadCalls) {
                    downloadCalls.remove(url); //下载完成
                }
                // Either stream may still be null here if execute or the status check threw.
                IOUtil.closeAll(is, fos);
            }
            // Reached only after the whole body was copied; an exception skips it.
            e.onComplete(); //完成
        }
    }
}
