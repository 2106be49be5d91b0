/*
 * An RxJava observer of download progress for subclasses to extend. It keeps the subscription's
 * Disposable and the most recent VideoDownloadInfo, whether that came from onNext or onFinished.
 * onComplete is left abstract, and errors are only printed.
 */
package cn.belrafen.cinema.moviedownload;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DownLoadObserver implements Observer<VideoDownloadInfo> {
    //进度信息
    protected VideoDownloadInfo downloadInfo;
    //监听器
    protected Disposable d;

    /**
     * 完成
     */
    public void onFinished(VideoDownloadInfo downloadInfo){
        // onFinished is not an Observer callback, so it runs only when a caller invokes it
        // directly.
        this.downloadInfo= downloadInfo;
    }

    /**
     * 订阅时的回调
     */
    public void onSubscribe(Disposable d){
        this.d=d;
    }

    /**
     * 更新进度时的回调
     */
    public void onNext(VideoDownloadInfo downloadInfo){
        this.downloadInfo= downloadInfo;
    }


    /**
     * 错误时的回调
     */
    public void onError(Throwable e) {
        e.printStackTrace();
    }

}
