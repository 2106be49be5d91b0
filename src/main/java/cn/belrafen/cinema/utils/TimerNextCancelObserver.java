/*
 * Observes a Long timer stream for TimerUtil. Each value goes to the IRxNext when one is set, and
 * the subscription is stored in TimerUtil.disposable. Completion and error both call
 * TimerUtil.cancel.
 */
package cn.belrafen.cinema.utils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

final class TimerNextCancelObserver implements Observer<Long> {
    final TimerUtil.IRxNext next;

    TimerNextCancelObserver(TimerUtil.IRxNext iRxNext) {
        this.next = iRxNext;
    }

    @Override
    public void onNext(@NonNull Long value) {
        if (next != null) {
            next.doNext(value);
        }
    }

    @Override
    public void onComplete() {
        TimerUtil.cancel();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        TimerUtil.cancel();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        TimerUtil.disposable = d;
    }
}
