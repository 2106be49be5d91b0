package com.belrafen.base.library.util

import java.util.concurrent.Executors

object CacheThreadExecutor {

    /**
     * Threads are made as tasks need them and reused while idle, so tasks run side by side.
     */
    private val executor = Executors.newCachedThreadPool()

    fun submit(runnable: Runnable) {
        executor.execute(runnable)
    }
}
