/*
 * Delivers each value set here to observers at most once: setValue raises the pending flag, and a
 * wrapped observer forwards a value only if it can clear that flag first.
 */
package cn.belrafen.cinema.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T>:MutableLiveData<T>() {
    companion object {
        private val tag = "SingleLiveEvent"
    }

    private val pending = AtomicBoolean(false)

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    fun call() {
        this.setValue(null)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> {
            // Only the first wrapper to clear the flag forwards the value, so with several
            // observers the others skip it.
            if (pending.compareAndSet(true,false)){
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

}
