package cn.belrafen.cinema.network.net

import cn.belrafen.cinema.network.Request

import com.belrafen.vcinemalibrary.base.BaseEntity

import io.reactivex.Observable

/**
 * Collects one request and its callbacks for IRequestNetwork.async { }: api { } names the call on
 * Request, onError runs for a server failure, onNetError for a network failure.
 */
class NetDsl<T : BaseEntity> {

    private var netFunc: ((Request) -> Observable<T>)? = null
    private var successFunc: ((T?) -> Unit)? = null
    private var errorFunc: ((String?) -> Unit)? = null
    private var netErrorFunc: (() -> Unit)? = null
    private var completeFunc: (() -> Unit)? = null

    fun api(func: Request.() -> Observable<T>) {
        netFunc = func
    }

    fun onSuccess(func: (T?) -> Unit) {
        successFunc = func
    }

    fun onError(func: (String?) -> Unit) {
        errorFunc = func
    }

    fun onNetError(func: () -> Unit) {
        netErrorFunc = func
    }

    fun onComplete(func: () -> Unit) {
        completeFunc = func
    }

    fun async(network: IRequestNetwork) {
        val func = netFunc ?: return
        network.async(func, successFunc, null, completeFunc, null, errorFunc, netErrorFunc)
    }
}
