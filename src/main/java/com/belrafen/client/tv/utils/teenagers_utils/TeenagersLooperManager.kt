/*
 * Runs a one-second watch counter and a viewing-window check for teenager mode on a dedicated
 * HandlerThread, and posts results to the main thread through one static listener. Setting the
 * listener starts the window check and replays an already-reached limit, and clearing it cancels
 * both timers. startTimingFourthMin and pauseTimingFourthMin start and stop the ticks. Each tick
 * reloads the day's count via loadWatchTime, saves it every ten seconds and stops once the
 * configured limit is met.
 */
package com.belrafen.client.tv.utils.teenagers_utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.belrafen.client.tv.utils.shared.TeenagersSharedUtil
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * 青少年模式定时器唤醒管理：
 * 1.每隔1秒检测观影时间
 * 2.到观影结束时间再检测时间段
 *
 * 回调：
 * 1.时间段不能观影
 * 2.观影时间到
 */
class TeenagersLooperManager : Handler.Callback {

    //在此线程用于计时
    private val looperThread = HandlerThread("teenagersLooper")
    private val mainHandler: Handler //在主线程回调
    private val timerHandler: Handler

    /**
     * Watched seconds for the current day; 0 also means not yet loaded from preferences.
     */
    private var watchTime = 0//缓存看的时间
    private var lastCachedWatchTime = 0 //上一次缓存时间

    interface TimeLooperListener {
        fun onTimeBetween22And6Clock()
        fun onWatchedFourthMin()
    }

    companion object {
        const val TAG = "TeenagersLooperManager"
        private const val MSG_WATCH_TICK = 1
        private const val MSG_CHECK_TIME_RANGE = 10
        private val INSTANCE = TeenagersLooperManager()

        var listener: TimeLooperListener? = null
            set(value) {
                field = value
                // Clearing drops pending ticks and window checks; ticking resumes only through
                // startTimingFourthMin.
                if (null == value) {
                    INSTANCE.timerHandler.removeMessages(MSG_WATCH_TICK)
                    INSTANCE.timerHandler.removeMessages(MSG_CHECK_TIME_RANGE)
                } else {
                    INSTANCE.scheduleTimeRangeCheck()//启动循环检测时间段
                    //如果在listener注册之前已经看完，补充回调给调用者
                    if (isWatchEnough()) {
                        INSTANCE.notifyWatchedFourthMin()
                    }
                }
            }


        /**
         * 是否已经看够规定的时间，提供给其他类判断用。
         */
        fun isWatchEnough(): Boolean {
            return INSTANCE.loadWatchTime() >= getTeenagersAllWatchTime()
        }

        fun pauseTimingFourthMin() {
            //非青少年模式不计时
            if (!TeenagersConfigWithService.isOpenTeenagersMode()) {
                return
            }
            INSTANCE.timerHandler.removeMessages(MSG_WATCH_TICK)
        }

        fun startTimingFourthMin() {
            //非青少年模式不计时
            if (!TeenagersConfigWithService.isOpenTeenagersMode()) {
                return
            }
            INSTANCE.scheduleWatchTick()
        }
    }

    init {
        // The thread must run before its looper is read, since HandlerThread.getLooper returns
        // null for a thread that is not alive.
        looperThread.start()
        mainHandler = Handler(Looper.getMainLooper())
        timerHandler = Handler(looperThread.looper, this)
    }

    /**
     * 1.判断是否当天，如果不是当天，缓存清零
     * 2.返回看的时间
     */
    private fun loadWatchTime(): Int {
        // Example: with watchTime 0 and today's date stored, a cached 120 is loaded; if another
        // day is stored, the date is updated and the cache and both counters are set to 0.
        if (watchTime == 0 || TeenagersSharedUtil.getTeenagersWatchData() != todayTimeToYYYYMMDD()) {//第一次进来，从缓存中拿，检查是否当天的看时间
            PkLog.d(TAG, "get watch time, first time is 0:")
            if (TeenagersSharedUtil.getTeenagersWatchData() != todayTimeToYYYYMMDD()) {
                //更新当天日期
                TeenagersSharedUtil.updateTeenagersWatchData()
                //数据清零
                TeenagersSharedUtil.teenagersWatchTimeCache = 0
                watchTime = 0
                lastCachedWatchTime = 0
                PkLog.d(TAG, "last watch time != today: update shared")
            } else {//接着看
                watchTime = TeenagersSharedUtil.teenagersWatchTimeCache
            }
        }
        return watchTime
    }

    /**
     * 检测当前时间是否可以观影。
     * 不可以则通知监听，可以则在观影结束时间再次检测
     */
    private fun scheduleTimeRangeCheck() {
        if (!canWatchMovieInTeenagersMode()) {
            // Outside the window no further check is scheduled until a listener is set again.
            mainHandler.post { listener?.onTimeBetween22And6Clock() }
        } else {//检测
            timerHandler.removeMessages(MSG_CHECK_TIME_RANGE)
            // Example in UTC+8: at 21:00 the current value is 46,800,000 ms and the default end is
            // 50,400,000, so the check fires about 3,600,000 ms later.
            timerHandler.sendEmptyMessageDelayed(
                MSG_CHECK_TIME_RANGE,
                howLongToTeenagersEndTime()
            )
        }
    }

    /**
     * 每秒累加看的时间，看够后通知监听
     */
    private fun onWatchTick() {
        watchTime = loadWatchTime()
        watchTime++
        loadWatchTime()
        if (watchTime - lastCachedWatchTime >= 10)//10秒保存一次到shared
        {
            lastCachedWatchTime = watchTime
            TeenagersSharedUtil.teenagersWatchTimeCache = lastCachedWatchTime
            PkLog.d(TAG, "cache watch time:$lastCachedWatchTime")
        }
        PkLog.d(TAG,  "isWatchFourthMinInner:$watchTime")
        // With a 40-minute allowance the threshold is 2,400; once it is reached, the listener is
        // notified and no further tick is scheduled.
        if (watchTime >= getTeenagersAllWatchTime()) {
            mainHandler.post { listener?.onWatchedFourthMin() }
        } else {
            scheduleWatchTick()
        }
    }

    private fun scheduleWatchTick() {
        // Removing first keeps at most one pending tick, so repeated start calls do not count
        // faster.
        timerHandler.removeMessages(MSG_WATCH_TICK)
        timerHandler.sendEmptyMessageDelayed(MSG_WATCH_TICK, 1000)
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            MSG_WATCH_TICK -> onWatchTick()
            MSG_CHECK_TIME_RANGE -> scheduleTimeRangeCheck()
        }
        return true
    }

    //到时间，通知监听
    fun notifyWatchedFourthMin() {
        mainHandler.post { listener?.onWatchedFourthMin() }
    }
}
