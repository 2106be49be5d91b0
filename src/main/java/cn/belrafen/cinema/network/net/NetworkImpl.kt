/*
 * Runs requests built from a Request obtained from RequestManager, subscribing on the io scheduler
 * and delivering results on the Android main thread. The callback overload wraps its lambdas in an
 * ObserverCallbackAdapter that shares this instance's lifecycle, so its subscription is registered
 * as soon as it is subscribed.
 */
package cn.belrafen.cinema.network.net

import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.Request
import cn.belrafen.cinema.network.RequestManager

import com.belrafen.vcinemalibrary.base.BaseEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NetworkImpl(private val lifecycle: INetLifecycle) : IRequestNetwork {

    override fun <T : BaseEntity> async(init: NetDsl<T>.() -> Unit) {
        val dsl = NetDsl<T>()
        // The caller's block fills in the builder before the builder is handed this instance.
        init.invoke(dsl)
        dsl.async(this)
    }


    override fun <T : BaseEntity> async(
        netFunc: (Request) -> Observable<T>,
        observer: ObserverCallback<T>
    ) {
        val request: Request = RequestManager.getRequest()
        // Both the work and unsubscription happen on io, so only observer calls reach the main
        // thread.
        netFunc.invoke(request).
            subscribeOn(Schedulers.io()).
            unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun <T : BaseEntity> async(
        netFunc: (Request) -> Observable<T>,
        successFunc: ((T?) -> Unit)?,
        errorFunc: ((String?) -> Unit)?,
        onComplete: (() -> Unit)?,
        onAllComplete: (() -> Unit)?,
        onFailed: ((key: String?) -> Unit)?,
        onNetError: (() -> Unit)?
    ) {
        async(
            netFunc, ObserverCallbackAdapter(
                lifecycle,
                successFunc,
                errorFunc,
                onComplete,
                onAllComplete,
                onFailed,
                onNetError
            )
        )
    }

    override fun getLifeCycle(): INetLifecycle {
        return lifecycle
    }
}
