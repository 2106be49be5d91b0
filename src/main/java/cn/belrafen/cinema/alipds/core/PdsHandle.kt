/*
 * Lazily creates a single AliPdsCore on first access and exposes it only as IPdsCore.
 */
package cn.belrafen.cinema.alipds.core

object PdsHandle {
    private val core by lazy { AliPdsCore() }

    val instance: IPdsCore
        get() = core
}
