/*
 * Keeps an ordered list of RTC event callbacks without duplicates and runs a given action on each
 * one in insertion order.
 */
package cn.belrafen.cinema.utils.livechannel.interfaces

/**
 * description：回调管理
 *
 */
class OpenCallbackManager<T : OnOpenRtcEventCallback> {
    private var callbacks: MutableList<T> = mutableListOf()

    fun add(callbackAction: T) {
        // contains compares with equals, so a callback equal to one already registered is skipped.
        if (callbacks.contains(callbackAction))
            return
        callbacks.add(callbackAction)
    }

    fun remove(callbackAction: T?) {
        callbacks.remove(callbackAction)
    }

    fun clear() {
        callbacks.clear()
    }

    fun forAction(onAction: (T) -> Unit) {
        callbacks.forEach { callback -> onAction(callback) }
    }
}
