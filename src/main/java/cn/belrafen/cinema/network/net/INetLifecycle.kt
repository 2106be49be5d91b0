/*
 * Tracks Rx Disposables so pending requests can be cancelled together.
 */
package cn.belrafen.cinema.network.net

import io.reactivex.disposables.Disposable

interface INetLifecycle {
    fun cancelDispose(d: Disposable?)
    fun clearAllDispose()
    fun putDisposable(d: Disposable?)
    fun removeDispose(d: Disposable?)
}
