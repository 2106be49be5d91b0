/*
 * Observer of String events that only writes debug log lines for onNext, onError and onComplete.
 * The Disposable passed to onSubscribe is not kept, so this observer cannot cancel its
 * subscription.
 */
package cn.belrafen.cinema.activity.base;

import com.belrafen.vcinemalibrary.utils.PkLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ProcessLogObserver implements Observer<String> {
    final PumpkinBaseActivity activity;

    ProcessLogObserver(PumpkinBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(String s) {
        PkLog.d("zmq_debug",  "处理逻辑onNext");
    }

    @Override
    public void onError(Throwable e) {
        PkLog.d("zmq_debug",  "处理逻辑错误");
    }

    @Override
    public void onComplete() {
        PkLog.d("zmq_debug",  "处理逻辑完成");
    }
}
