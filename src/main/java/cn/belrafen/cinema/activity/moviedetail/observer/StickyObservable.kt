/*
 * Wraps java.util.Observable so that each assignment to value notifies every registered observer,
 * and a late observer receives the latest value at once if one has been set. The version counter
 * only tells whether value was ever set, with -1 meaning never.
 */
package cn.belrafen.cinema.activity.moviedetail.observer

import java.util.Observable
import java.util.Observer
import java.util.concurrent.atomic.AtomicInteger

class StickyObservable<T> : Observable() {

    var value: T? = null
        @Synchronized set(value) {
            field = value
            version.incrementAndGet()
            notifyObservers()
        }

    private var version = AtomicInteger(DEFAULT_VERSION)

    override fun addObserver(observer: Observer?) {
        super.addObserver(observer)
        // Setting value to null still bumps the version, so a later observer is called with null.
        if (version.get() != DEFAULT_VERSION) {
            // Deliver the current value to the new observer only.
            observer?.update(this, value)
        }
    }

    override fun notifyObservers() {
        setChanged()
        super.notifyObservers(value)
    }


    companion object {
        private const val DEFAULT_VERSION = -1
    }
}
