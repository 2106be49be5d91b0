/*
 * Runs a main-thread RxJava one-shot timer or repeating interval, tracked through the single
 * static timerDisposable that cancel disposes. Only the latest subscription is tracked. timer
 * cancels the previous subscription before starting, while interval just replaces the reference,
 * so anything it replaces can no longer be stopped through cancel.
 */
package cn.welrafen.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 定时器。
 */
public class TimerUtil {

    /**
     * Set in onSubscribe by both methods, so it holds whichever subscription started last.
     */
    private static io.reactivex.disposables.Disposable timerDisposable;

    /**
     * 取消定时器
     */
    public static void cancel() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * 指定间隔时间重复任务
     */
    public static void interval(long time, final TimerUtil.IRxNext next) {
        // The first tick comes after time milliseconds and then every time milliseconds, with
        // counts 0, 1, 2 and so on, delivered on the main thread until cancel is called.
        Observable.interval(time, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<Long>() {

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
                setTimerDisposable(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                if (next != null) {
                    next.doNext(aLong);
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 指定延时时间
     */
    public static void timer(long time, final TimerUtil.IRxNext next) {
        // Stops the currently tracked timer or interval first, so only this new one is tracked.
        cancel();
        // Emits a single 0 after time milliseconds on the main thread, then completes.
        Observable.timer(time, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            private Disposable own;

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                own = d;
                setTimerDisposable(d);
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                if (next != null) {
                    next.doNext(aLong);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cancel();
            }

            @Override
            public void onComplete() {
                // Clears the reference only if it still points at this timer, so a newer timer
                // started meanwhile is not cancelled when this one completes.
                if (timerDisposable == own) {
                    cancel();
                }
            }
        });
    }

    private static void setTimerDisposable(Disposable disposable) {
        timerDisposable = disposable;
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
