/*
 * Adapts an RxJava Observer to the shared handling: each onNext emission goes to dealSuccess, and
 * onError goes to dealFailure.
 */
package com.welrafen.api.http.callback.retrofit;

import androidx.annotation.Nullable;

import com.welrafen.api.http.callback.base.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DefaultRetrofitObserver<T> extends BaseRetrofitCallback<T> implements Observer<BaseEntity<T>> {

    /**
     * Set in onSubscribe and null before that; callers can dispose it to stop further callbacks.
     */
    @Nullable
    private Disposable disposable;

    @Nullable
    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(BaseEntity<T> response) {
        dealSuccess(response);
    }

    @Override
    public void onError(Throwable t) {
        dealFailure(t);
    }

    /**
     * Completion adds nothing, because results arrive through onNext.
     */
    @Override
    public void onComplete() {

    }


}
