/*
 * Declares three ways to start a request: a NetDsl builder, a raw ObserverCallback, or separate
 * optional callbacks, plus access to the lifecycle that tracks subscriptions.
 */
package cn.belrafen.cinema.network.net

import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.Request

import com.belrafen.vcinemalibrary.base.BaseEntity

import io.reactivex.Observable

interface IRequestNetwork {

    fun <T : BaseEntity> async(init: NetDsl<T>.() -> Unit)

    fun <T : BaseEntity> async(
        netFunc: (Request) -> Observable<T>,
        observer: ObserverCallback<T>
    )

    /**
     * Every callback defaults to null, so callers pass only the ones they need.
     */
    fun <T : BaseEntity> async(
        netFunc: (Request) -> Observable<T>,
        successFunc: ((T?) -> Unit)? = null,
        errorFunc: ((String?) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onAllComplete: (() -> Unit)? = null,
        onFailed: ((key: String?) -> Unit)? = null,
        onNetError: (() -> Unit)? = null
    )

    fun getLifeCycle(): INetLifecycle

}
