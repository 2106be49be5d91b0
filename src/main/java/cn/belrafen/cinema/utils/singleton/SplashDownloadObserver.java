package cn.belrafen.cinema.utils.singleton;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Subscriber of the splash video write (SplashVideoWriter). The writer records its result in SP
 * and its own log and emits nothing, so there is nothing left to do here.
 */
class SplashDownloadObserver implements Observer<Boolean> {
    final SplashDownloadCallback task;

    SplashDownloadObserver(SplashDownloadCallback task) {
        this.task = task;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean isSuccess) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
