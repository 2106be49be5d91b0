package cn.belrafen.cinema.alipds.job

import cn.belrafen.cinema.alipds.iinterface.PdsBaseTaskListener

/**
 * The work inside a TaskJob (an upload): TaskJob drives it and receives its results through the
 * listener.
 */
interface IJob<T> {
    fun start()

    fun pause()

    fun resume()

    fun cancel()

    fun setPdsBaseTaskListener(listener: PdsBaseTaskListener<T>)
}
