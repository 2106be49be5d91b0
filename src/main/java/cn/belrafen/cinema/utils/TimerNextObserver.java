/*
 * Stores the subscription in TimerUtil.disposable and forwards each value to the IRxNext when one
 * is set. Completion and errors are ignored, so TimerUtil.cancel is never called from here.
 */
package cn.belrafen.cinema.utils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

final class TimerNextObserver implements Observer<Long> {
    final TimerUtil.IRxNext next;

    TimerNextObserver(TimerUtil.IRxNext iRxNext) {
        this.next = iRxNext;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        TimerUtil.disposable = d;
    }

    @Override
    public void onNext(@NonNull Long value) {
        if (next != null) {
            next.doNext(value);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
