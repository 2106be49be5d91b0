/*
 * Adapts ObserverCallback events to optional lambdas and registers the subscription with an
 * INetLifecycle so it can be disposed in bulk.
 */
package cn.belrafen.cinema.network.net

import cn.belrafen.cinema.network.ObserverCallback

import com.belrafen.vcinemalibrary.base.BaseEntity

import io.reactivex.disposables.Disposable

class ObserverCallbackAdapter<T : BaseEntity> constructor(
    private val lifecycle: INetLifecycle,
    private val successFunc: ((T?) -> Unit)? = null,
    private val errorFunc: ((String?) -> Unit)? = null,
    private val complete: (() -> Unit)? = null,
    private val onAllComplete: (() -> Unit)? = null,
    private val onFailed: ((key: String?) -> Unit)? = null,
    private val onNetError: (() -> Unit)? = null
) : ObserverCallback<T>() {

    var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Kept so onComplete can remove exactly this subscription from tracking.
        disposable = d
        lifecycle.putDisposable(d)
    }

    override fun onSuccess(t: T?) {
        successFunc?.invoke(t)
    }

    override fun onComplete() {
        super.onComplete()
        complete?.invoke()
        // onAllComplete runs both on completion and in onFailed, each time after the more specific
        // callback.
        onAllComplete?.invoke()
        lifecycle.removeDispose(disposable)
    }

    override fun onFailed(message: String?) {
        errorFunc?.invoke(message)
        onFailed?.invoke(message)
        onAllComplete?.invoke()
    }

    override fun onNetError(message: String?) {
        super.onNetError(message)
        // errorFunc receives the message on both failure paths, while the onNetError lambda takes
        // no arguments.
        errorFunc?.invoke(message)
        onNetError?.invoke()
    }

    override fun onNext(value: T) {
        super.onNext(value)
    }
}
