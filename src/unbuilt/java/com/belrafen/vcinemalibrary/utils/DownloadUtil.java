/*
 * Lazily created singleton that starts asynchronous HTTP downloads on one shared OkHttpClient.
 * Each response is handed to a DownloadCallback together with the file name, the previous download
 * size and the listener. download stores the context it receives, and getDownloadPath later uses
 * that stored context's cache folder, so download must run before a path is requested.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadUtil {
    private static DownloadUtil instance;
    /**
     * A single client is reused for every download, so all downloads share its connection pool.
     */
    private final OkHttpClient httpClient;
    private Context context;
    String tag = "DownloadUtil";

    private DownloadUtil() {
        this.httpClient = new OkHttpClient();
    }

    public static DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * @param context    上下文
     * @param url        下载链接
     * @param fileName   文件名
     * @param lastDlSize 上次下载大小
     * @param listener   下载监听
     */
    public void download(Context context, String url, final String fileName, final String lastDlSize, final OnDownloadListener listener) {
        this.context = context;
        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns at once. The request runs on OkHttp's dispatcher threads, and the
        // callback runs there, not on the caller's thread.
        httpClient.newCall(request).enqueue(new DownloadCallback(this, listener, fileName, lastDlSize));
    }


    /**
     * @return 返回下载目录
     * @throws IOException
     */
    final String getDownloadPath(String name) throws IOException {
        //下载位置
        File file = new File(context.getCacheDir() + "/download/", name);
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        // The path is the cache folder's download subfolder joined with name.
        String path = file.getAbsolutePath();
        PkLog.w(tag,"下载目录：" + path);
        return path;
    }

    @NonNull
    public String getNameFromUrl(String url) {
        return url;
    }

    /**
     * Implemented by callers and passed into download, which hands it on to DownloadCallback for
     * success, progress and failure notices.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
