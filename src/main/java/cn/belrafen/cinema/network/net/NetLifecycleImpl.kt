/*
 * Keeps registered Disposables in a list; clearAllDispose disposes each one and then empties the
 * list.
 */
package cn.belrafen.cinema.network.net

import io.reactivex.disposables.Disposable

import java.util.ArrayList

class NetLifecycleImpl : INetLifecycle {

    private val disposeList: MutableList<Disposable?> = ArrayList()

    override fun cancelDispose(d: Disposable?) {
        d?.dispose()
    }

    override fun clearAllDispose() {
        for (disposable in disposeList) {
            disposable?.dispose()
        }
        disposeList.clear()
    }

    override fun putDisposable(d: Disposable?) {
        disposeList.add(d)
    }

    /**
     * Removing only stops tracking and does not dispose, while cancelDispose disposes without
     * touching the list.
     */
    override fun removeDispose(d: Disposable?) {
        disposeList.remove(d)
    }
}
