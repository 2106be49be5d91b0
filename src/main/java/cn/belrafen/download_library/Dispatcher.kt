/*
 * Schedules download tasks: enqueue puts a task on the ready deque, and promotion moves tasks to
 * the running deque while fewer than maxDownloadNum are running, then runs them on a lazily built
 * thread pool. When a task reports finished it leaves the running deque, promotion runs again and,
 * with nothing left running, idleCallback is run if set. Deque changes happen under the instance
 * lock, while handing tasks to the executor happens outside it.
 */
package cn.belrafen.download_library

import java.util.ArrayDeque
import java.util.Deque
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.internal.Util

class Dispatcher {

    private var maxDownloadNum = 3
    private var idleCallback: Runnable? = null
    private var executor: ExecutorService? = null

    /**
     * When true, enqueue refuses a task whose request entity is already ready or running.
     */
    private var oneIdJustAllowOneDownload = false
    private val readyAsyncTasks = ArrayDeque<RealTask.AsyncTask>()
    private val runningAsyncTasks = ArrayDeque<RealTask.AsyncTask>()

    private fun <T> finishCall(calls: Deque<T>, call: T) {
        synchronized(this) {
            // Removing a task that was never running is treated as a logic error.
            if (!calls.remove(call)) throw AssertionError("Call wasn't in-flight!")
            // 完成后调用还未执行的任务
        }
        val isRunning = promoteAndExecuteReadyCalls()
        idleCallback?.let {
            if (!isRunning)
                it.run()
        }
    }

    private fun promoteAndExecuteReadyCalls(): Boolean {
        // Must be called without this lock held, since tasks are started after the lock is
        // released.
        assert(!Thread.holdsLock(this))

        val executableCalls = ArrayList<RealTask.AsyncTask>()
        val isRunning: Boolean
        synchronized(this) {
            val iterator = readyAsyncTasks.iterator()
            while (iterator.hasNext()) {
                val asyncTask = iterator.next()
                // Stop at the limit; e.g. limit 3 with 2 running and 4 ready promotes one task.
                if (runningAsyncTasks.size >= maxDownloadNum) break // Max capacity.

                iterator.remove()
                executableCalls.add(asyncTask)
                runningAsyncTasks.add(asyncTask)
            }
            isRunning = runningCallsCount() > 0
        }
        for (i in 0 until executableCalls.size) {
            val asyncTask = executableCalls[i]
            asyncTask.executeOn(executorService())
        }
        return isRunning
    }

    fun clearReadyAsyncCalls() {
        val i = readyAsyncTasks.iterator();
        while (i.hasNext()) {
            (i.next() as RealTask.AsyncTask).cancelInReadyTaskForAllCancel()
        }
        readyAsyncTasks.clear()
    }

    /**
     * Only asks running tasks to cancel; they leave the deque solely through finished.
     */
    fun clearRunningAsyncCalls(cancelSuccessListener: ((Boolean) -> Unit)? = null) {
        val i = runningAsyncTasks.iterator()
        while (i.hasNext()) {
            (i.next() as RealTask.AsyncTask).cancelInRunningTaskForAllCancel(cancelSuccessListener)
        }
    }

    @Synchronized
    fun clearTask() {
        clearReadyAsyncCalls()
        clearRunningAsyncCalls()
    }

    fun enqueue(call: RealTask.AsyncTask): Boolean {
        synchronized(this) {
            var isAdd = true
            // findTask matches by reference, so an equal but distinct entity is still added.
            if (oneIdJustAllowOneDownload) {
                findTask(call.realTask.request())?.let {
                    isAdd = false
                }
            }
            if (isAdd)
                readyAsyncTasks.add(call)
            else {
                return false
            }
        }
        promoteAndExecuteReadyCalls()
        return true
    }

    @Synchronized
    fun executorService(): ExecutorService {
        // No core threads, unbounded max, 60-second idle expiry and a SynchronousQueue: each task
        // gets a thread at once, so concurrency is bounded by maxDownloadNum, not the pool.
        if (executor == null) {
            executor = ThreadPoolExecutor(
                0,
                Int.MAX_VALUE,
                60,
                TimeUnit.SECONDS,
                SynchronousQueue(),
                Util.threadFactory("OkHttp Dispatcher", false)
            )
        }
        return executor!!
    }

    @Synchronized
    fun findTask(requestEntity: PumpkinDownloadEntity): RealTask? {
        for (task in readyAsyncTasks) {
            if (task.realTask.request() === requestEntity) {
                return task.realTask
            }
        }
        for (task in runningAsyncTasks) {
            if (task.realTask.request() === requestEntity) {
                return task.realTask
            }
        }
        return null
    }

    fun finished(call: RealTask.AsyncTask) {
        finishCall(runningAsyncTasks, call)
    }

    fun isTaskRunning(asyncTask: RealTask.AsyncTask?): Boolean {
        asyncTask ?: return false
        var isRunning = false
        for (task in runningAsyncTasks) {
            if (task == asyncTask) {
                isRunning = true
                break
            }
        }
        return isRunning
    }

    /**
     * Returns true for any non-null task, whether or not it was in the ready deque.
     */
    fun removeCallForNotStart(asyncTask: RealTask.AsyncTask?): Boolean {
        asyncTask ?: return false
        var isSuccess = true
        synchronized(this) {
            readyAsyncTasks.remove(asyncTask)
        }
        return isSuccess
    }

    @Synchronized
    fun runningCallsCount() = runningAsyncTasks.size

    /**
     * Raising the limit starts waiting tasks at once; e.g. going from 3 to 5 with 4 ready and 3
     * running promotes two.
     */
    fun setMaxDownloadNumber(maxDownloadNum: Int) {
        if (maxDownloadNum < 1) {
            throw IllegalArgumentException("max < 1: $maxDownloadNum")
        }
        synchronized(this) {
            this.maxDownloadNum = maxDownloadNum
        }
        promoteAndExecuteReadyCalls()
    }

    fun setOneIdJustAllowOneDownload(isOneIdJustAllowOneDownload: Boolean) {
        oneIdJustAllowOneDownload = isOneIdJustAllowOneDownload
    }
}
