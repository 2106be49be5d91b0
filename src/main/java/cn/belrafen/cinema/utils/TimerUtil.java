/*
 * Runs one RxJava timer at a time and delivers its ticks to an IRxNext callback on the Android
 * main thread. interval and timer both call cancel first and then subscribe. onSubscribe stores
 * the new Disposable in a single static field, so a later start or cancel stops whichever timer is
 * running.
 */
package cn.belrafen.cinema.utils;

import com.belrafen.vcinemalibrary.utils.PkLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class TimerUtil {
    public static void interval(long time, final IRxNext listener) {
        PkLog.d("timerUtils","开始执行interval");
        // Cancelling first leaves only one timer, periodic or one-shot, live at a time.
        cancel();
        // Waits time ms before the first tick, then repeats every time ms, emitting 0, 1, 2 and so
        // on; observeOn hands each value to the main thread.
        Observable.interval(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        setDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        PkLog.d("timerUtils","开始执行next");
                        if (listener != null) {
                            listener.doNext(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Shared by interval and timer, so starting either one cancels whatever the other had running.
     */
    static Disposable disposable;
    //定时任务
    public static void timer(long time, final IRxNext listener) {
        cancel();
        PkLog.d("home_log_tag", "timer start");
        // Emits a single 0 after time ms and then completes, and onComplete disposes the stored
        // handle.
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        setDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        if (listener != null) {
                            listener.doNext(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }

    /**
     * Does nothing when no timer has started or the last one is already disposed.
     */
    public static void cancel() {
        PkLog.d("timerUtils","开始执行cancel");
        if (disposable!=null&&!disposable.isDisposed()){
            PkLog.d("home_log_tag", "timer cancel");
            disposable.dispose();
        }
    }

    static void setDisposable(Disposable disposable){
        TimerUtil.disposable = disposable;
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
