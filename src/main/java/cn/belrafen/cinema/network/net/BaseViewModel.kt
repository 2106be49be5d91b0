/*
 * Gives every screen view model the network request API by forwarding each async overload to a
 * NetworkImpl built on its own NetLifecycleImpl, so subscriptions started through it are tracked
 * per view model. When the view model is cleared, all tracked subscriptions are disposed. It also
 * exposes a loading flag that NetBaseFragment observes, and helpers for building and setting
 * LiveData.
 */
package cn.belrafen.cinema.network.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.Request

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.belrafen.vcinemalibrary.base.BaseEntity

import io.reactivex.Observable

open class BaseViewModel() : ViewModel(), IRequestNetwork {

    /**
     * There is one delegate and one tracking list per view model instance, and getLifeCycle
     * returns that same list.
     */
    private val networkDelegate: IRequestNetwork = NetworkImpl(NetLifecycleImpl())

    val loadingObservable: UnPeekLiveData<Boolean?> = UnPeekLiveData<Boolean?>()

    fun <T> allowNullUnPeekLiveData(): UnPeekLiveData<T> =
        UnPeekLiveData.Builder<T>().setAllowNullValue(true).create()

    /**
     * Writes only through MutableLiveData or UnPeekLiveData; any other LiveData type is left
     * unchanged, and setValue must run on the main thread.
     */
    fun <T> setValueInVM(liveData: LiveData<T>, value: T?) {
        if(liveData is MutableLiveData){
            liveData.setValue(value)
        }else if(liveData is UnPeekLiveData){
            liveData.setValue(value)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every request still registered, so callbacks stop once the view model is gone.
        getLifeCycle().clearAllDispose()
    }

    override fun <T : BaseEntity> async(init: NetDsl<T>.() -> Unit) {
        networkDelegate.async(init)
    }

    override fun <T : BaseEntity> async(
        netFunc: (Request) -> Observable<T>,
        observer: ObserverCallback<T>
    ) {
        networkDelegate.async(netFunc, observer)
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
        networkDelegate.async(
            netFunc,
            successFunc,
            errorFunc,
            onComplete,
            onAllComplete,
            onFailed,
            onNetError
        )
    }

    override fun getLifeCycle(): INetLifecycle {
        return networkDelegate.getLifeCycle()
    }
}
