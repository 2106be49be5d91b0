package cn.belrafen.cinema.download;

import cn.belrafen.cinema.download.entity.BaseDownInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes an ImageDownManager download: keeps the latest progress and the subscription so
 * subclasses can read or dispose them; subclasses supply onComplete.
 */
public abstract class DownLoadObserver implements Observer<BaseDownInfo> {
    protected BaseDownInfo downloadInfo;
    protected Disposable d;

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
    }

    @Override
    public void onNext(BaseDownInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
