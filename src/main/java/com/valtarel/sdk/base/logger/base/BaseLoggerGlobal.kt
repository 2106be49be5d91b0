/*
 * Buffers log records in a local database and uploads them in batches. Each sendXxxLogger call
 * serializes its payload on a thread pool and stores it through saveLogger, which counts entries
 * and queues an upload once maxLogNum is reached. initLogger must run first, since
 * sendLoggerToServer returns without sending until it does. initLogger also starts a timer that
 * queues uploads while entries are pending, and one consumer loop that takes tasks off sendQueue
 * and runs them. release stops both.
 */
package com.valtarel.sdk.base.logger.base

import android.annotation.SuppressLint
import android.os.SystemClock
import cn.belrafen.base.util_lib.thread.ExecutorsBelrafen
import com.valtarel.sdk.base.logger.database.LoggerDatabase
import com.valtarel.sdk.base.logger.entity.FailedLoggerEntity
import com.valtarel.sdk.base.logger.entity.LoggerEntity
import com.valtarel.sdk.base.logger.type.LoggerType
import cn.belrafen.base.util_lib.ServerDateUtils
import com.welrafen.api.utils.LogUtil
import com.google.gson.Gson
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
abstract class BaseLoggerGlobal
{

    companion object
    {
        val TAG = "Base_Logger_Global"
    }

    private var pendingCount = 0                                    // 待发送日志条数
    private var initialized = false                                 // 是否已经初始化日志系统，默认false
    private var maxLogNum = 2                                       // 达到此条数后 发送日志
    private var maxWaitTime = 0                                     // 最长等待时间（ms）
    private var flushScheduler: ScheduledExecutorService? = null    // 定时发送日志任务
    @Volatile private var consumerToken: Any? = null                // identifies the running consumer loop
    private var serverStartTime: Long = 0                           // 初始化日志系统时 获取的服务器时间（ms）
    private var realtimeStart: Long = 0                             // 初始化日志系统时，获取的手机开机到现在的时间（ms）
    val gson = Gson()                                               // gson 工具

    //发送日志线程池队列
    private var sendQueue = ArrayBlockingQueue<Runnable>(64)

    // On a device with 4 processors this is 4 * 2 + 1 = 9 threads, which gives a maxPoolSize of
    // 18.
    private val corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1

    private val maxPoolSize = if (corePoolSize > 64) 64 else corePoolSize * 2

    //发送日志线程池
    private val sendExecutor = ThreadPoolExecutor(corePoolSize, maxPoolSize, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(), ThreadPoolExecutor.CallerRunsPolicy())

    // Each previously failed record is resent on its own, serialized back to JSON and with no
    // second argument, before the current batch is built.
    private fun sendFailedLoggers(allFailedLogger: List<FailedLoggerEntity>?)
    {
        if (allFailedLogger.isNullOrEmpty()) return
        // 发送所有上次没有发送成功的日志
        for (entity in allFailedLogger)
        {
            sendLogData(gson.toJson(entity.failedLogger), null)
        }
    }

    private fun sendLogData(logOriginData: String, logData: String?)
    {
        LoggerSendInfoDeal.sendLog(logOriginData, logData)
    }

    /**
     * 保存日志到本地
     */
    @Synchronized
    private fun saveLogger(loggerEntity: LoggerEntity)
    {
        val loggerDao = LoggerDatabase.getInstance()?.loggerDao()
        loggerDao?.insert(loggerEntity)
        // With maxLogNum = 2, the first save leaves the count at 1. The second save reaches 2,
        // resets the count to 0 and queues one upload.
        pendingCount++
        if (pendingCount >= maxLogNum)
        {
            // The counter is reset before queuing so the next batch counts from zero. The offer does
            // not block; if the queue is full, the entries stay stored for a later send.
            pendingCount = 0
            //放入线程池，去发送
            sendQueue.offer(Runnable {
                sendLoggerToServer()
            })
        }
    }

    /**
     * 发送日志到服务器
     */
    @Synchronized
    private fun sendLoggerToServer()
    {
        try
        {
            LogUtil.d(TAG, "sendLoggerToServer")
            // Uploads wait for initLogger. Records saved before then stay in the database and go
            // out with the first upload after initialization.
            if (!initialized)
            {
                LogUtil.d(TAG, "日志未初始化 不进行日志上传")
                return
            }
            sendFailedLoggers(LoggerDatabase.getInstance()?.failedLoggerDao()?.getAllLoggerInfo())

            // All stored records are read as one batch. If the database or DAO is unavailable, the
            // cast throws and the catch below absorbs it.
            val allLogger = LoggerDatabase.getInstance()?.loggerDao()?.getAllLoggerInfo() as ArrayList<LoggerEntity>

            if (allLogger.isEmpty())
            {
                LogUtil.d(TAG, "allLogger.isEmpty  return")
                return
            }
            val sendData = LoggerSendInfoDeal.buildSendLogData(allLogger)

            sendLogData(sendData, sendData)
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        catch (e: Error)
        {
            e.printStackTrace()
        }
        finally
        {
            LogUtil.d(TAG, "finally")
        }
    }

    // Start-up records are stored with type "0". Serialization and the database write both run on
    // sendExecutor, so callers return at once.
    open fun sendStarUpLogger(startUpLoggerEntity: Any)
    {
        //交给线程池处理
        sendExecutor.execute {
            saveLogger(transformToLoggerEntity(
                loggerType = "0",
                loggerJson = gson.toJson(startUpLoggerEntity)
            ))
        }
    }

    // Player records use type "1", the type mergePlayerLog later selects. A null payload is stored
    // as Gson's "null" text.
    fun sendPlayerActionLogger(playerActionLoggerEntity: Any?)
    {
        //交给线程池处理
        sendExecutor.execute {
            saveLogger(transformToLoggerEntity(
                loggerType = "1",
                loggerJson = gson.toJson(playerActionLoggerEntity)
            ))
        }
    }


    /**
     * 更新日志
     */
    fun updateLog(logData: String?)
    {
        if (logData != null)
        {
            LoggerDatabase.getInstance()?.failedLoggerDao()
                ?.update(FailedLoggerEntity(failedLogger = logData))
        }
    }

    private fun transformToLoggerEntity(@LoggerType loggerType: String = "2", loggerJson: String? = null): LoggerEntity
    {


        // A null JSON is stored as an empty string, and the default type "2" applies when callers
        // give none.
        return LoggerEntity(loggerType = loggerType, loggerJson = loggerJson ?: "")
    }

    /**
     * 清空所有日志
     */
    fun clearLogAll()
    {
        // Only the pending table is cleared. Failed entries remain and are still resent on the
        // next upload.
        LoggerDatabase.getInstance()?.loggerDao()?.deleteAll()
        pendingCount = 0
    }

    fun initLogger(maxLogNum: Int, maxWaitTime: Int)
    {
        LogUtil.d(TAG, "---initLogger   maxLogNum--->$maxLogNum    maxWaitTime--->$maxWaitTime")
        this.initialized = true
        this.maxLogNum = maxLogNum
        this.maxWaitTime = maxWaitTime
        this.serverStartTime = ServerDateUtils.getServerTime()
        this.realtimeStart = SystemClock.elapsedRealtime()
        //初始化的时候，发一次
        sendQueue.offer(Runnable {
            sendLoggerToServer()
        })
        if (flushScheduler?.isShutdown != true)
        {
            flushScheduler?.shutdownNow()
        }
        // maxWaitTime must be greater than zero, because scheduleAtFixedRate rejects a
        // non-positive period. With 5000, the first check runs after 5 s and then every 5 s.
        flushScheduler = Executors.newScheduledThreadPool(10)
        flushScheduler?.scheduleAtFixedRate({
            if (pendingCount > 0)
            {
                //放入线程池，去发送
                sendQueue.put(Runnable {
                    sendLoggerToServer()
                })
            }
        }, maxWaitTime.toLong(), maxWaitTime.toLong(), TimeUnit.MILLISECONDS)
        //初始化去消费队列
        if (consumerToken != null) return
        // The loop compares this token by identity. A later initLogger that creates a new token
        // therefore does not keep an older loop alive.
        val token = Any()
        consumerToken = token
        ExecutorsBelrafen.submitToCacheThreadPool {
            // This loop runs until release clears its token; initLogger starts one only when none runs. Tasks run on pool
            // threads, but the synchronized sendLoggerToServer lets only one send run at a time.
            while (consumerToken === token)
            {
                LogUtil.d(TAG, "---sendToServerQueue while循环---")
                // take blocks until a task arrives. Each task runs on another pool thread, so the
                // loop can go back to waiting at once.
                val take = sendQueue.take()
                ExecutorsBelrafen.submitToCacheThreadPool {
                    take.run()
                }
            }
        }
    }


    /***
     * 释放资源
     */
    fun release()
    {
        // The timer stops, and the consumer loop is woken so that it ends.
        if (flushScheduler?.isShutdown == false)
        {
            flushScheduler?.shutdownNow()
        }
        // Clearing the token and offering an empty task wakes a loop that is blocked in take. Its
        // identity check then fails and the loop ends.
        consumerToken = null
        sendQueue.offer(Runnable {})
    }


}
