package cn.belrafen.base.util_lib.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The base libraries' shared thread pools. */
object ExecutorsBelrafen {

    private val cacheThreadPool: ExecutorService by lazy { Executors.newCachedThreadPool() }

    /** Runs the task on the cached thread pool (a thread is made only when none is free). */
    fun submitToCacheThreadPool(task: Runnable): Future<*> = cacheThreadPool.submit(task)
}
