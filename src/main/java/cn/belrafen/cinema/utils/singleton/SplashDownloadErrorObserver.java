/*
 * Acts only on errors. A failed stream calls downloadFailed on the task's downloadCallback, while
 * subscription, items and completion are ignored, so success produces no callback here.
 */
package cn.belrafen.cinema.utils.singleton;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class SplashDownloadErrorObserver implements Observer<Boolean> {
   final SplashDownloadTask task;

    SplashDownloadErrorObserver(SplashDownloadTask task) {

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

        task.downloadCallback.downloadFailed();
    }

    @Override
    public void onComplete() {

    }
}
