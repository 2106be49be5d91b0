/*
 * Counts seconds of teenager mode viewing on a background HandlerThread and tells one shared
 * listener, on the main thread, when the daily limit is reached or the allowed time window has
 * ended. The companion methods drive a private singleton: tick messages call onWatchTick once a
 * second, and bedtime messages re-run the window check. The running count is kept in memory,
 * reloaded from TeenagersSharedUtil on a new day or whenever it is zero, and persisted every ten
 * seconds. Setting a listener starts the window check, and clearing it cancels both kinds of
 * pending message.
 */
package cn.welrafen.teenager

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * 管理时间
 */
class TeenagersLooperManager : Handler.Callback {
    companion object {
        const val TAG = "TeenagersLooperManager"

        private const val tickMessageWhat = 1
        private const val bedtimeMessageWhat = 10

        private val instance = TeenagersLooperManager()
        private var timeListener: TimeLooperListener? = null

        /**
         * Setting null cancels pending tick and bedtime messages; setting a listener schedules the
         * window check and, if today's limit is already met, notifies it at once.
         */
        var listener: TimeLooperListener?
            get() = timeListener
            set(value) {
                this.timeListener = value
                if (value == null) {
                    instance.workerHandler.removeMessages(tickMessageWhat)
                    instance.workerHandler.removeMessages(bedtimeMessageWhat)
                } else {
                    instance.scheduleBedtimeCheck()
                    if (isWatchEnough()) {
                        instance.notifyWatchedFourthMin()
                    }
                }
            }

        /**
         * Both sides are in seconds: the day's count against teenagersAllWatchTime.
         */
        fun isWatchEnough(): Boolean {
            return instance.loadWatchTime() >= teenagersAllWatchTime
        }

        /**
         * Does nothing unless teenager mode is on; repeated calls still leave only one pending
         * tick, because scheduleNextTick removes the previous one first.
         */
        fun startTimingFourthMin() {
            if (!TeenagersConfigWithService.isOpenTeenagersMode) return
            instance.scheduleNextTick()
        }

        fun pauseTimingFourthMin() {
            if (!TeenagersConfigWithService.isOpenTeenagersMode) return
            instance.workerHandler.removeMessages(tickMessageWhat)
        }
    }

    /**
     * Last count written to storage, used to throttle writes in onWatchTick.
     */
    private var lastCachedWatchTime = 0

    /**
     * 定时器分发时间已经看了多久
     */
    private var watchDay = todayTimeToYYYYMMDD()

    private var watchTimeSeconds: Int = 0
        get() {
            val today = todayTimeToYYYYMMDD()
            // A zero count or a changed date triggers a reload: if the stored watch date is not
            // today, storage and memory reset to 0 and today is recorded; otherwise the stored
            // count is restored, so a restart continues the day's total.
            if (field == 0 || watchDay != today) {
                PkLog.d(TAG, "get watch time, first time is 0:")
                watchDay = today
                val teenagersLastShowDialogTime = TeenagersSharedUtil.getTeenagersWatchData()
                if (teenagersLastShowDialogTime != today) {
                    TeenagersSharedUtil.updateTeenagersWatchData()
                    TeenagersSharedUtil.teenagersWatchTimeCache = 0
                    field = 0
                    lastCachedWatchTime = 0
                    PkLog.d(TAG, "last watch time != today: update shared")
                } else {
                    field = TeenagersSharedUtil.teenagersWatchTimeCache
                }
            }
            return field
        }

    private fun loadWatchTime(): Int {
        return watchTimeSeconds
    }

    /**
     * Started at construction; all tick and bedtime messages run on this thread, while listener
     * callbacks are posted to mainHandler.
     */
    private val looperThread = HandlerThread("teenagersLooper").also {
        it.start()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    private val workerHandler = Handler(looperThread.looper, this)

    private fun notifyWatchedFourthMin() {
        mainHandler.post {
            timeListener?.onWatchedFourthMin()
        }
    }

    /**
     * Outside the window the listener is told at once; inside it, a bedtime message fires at the
     * window end, e.g. 30 minutes left gives a 1,800,000 ms delay, and handling it re-enters this
     * method.
     */
    private fun scheduleBedtimeCheck() {
        if (!canWatchMovieInTeenagersMode()) {
            mainHandler.post {
                timeListener?.onTimeBetween22And6Clock()
            }
        } else {
            workerHandler.removeMessages(bedtimeMessageWhat)
            workerHandler.sendEmptyMessageDelayed(
                bedtimeMessageWhat,
                howLongToTeenagersEndTime()
            )
        }

    }

    private fun onWatchTick() {
        watchTimeSeconds++
        val time = loadWatchTime()
        // Persists at most every ten seconds: with 20 cached and 30 counted, 30 is written.
        if (time - lastCachedWatchTime >= 10) {
            lastCachedWatchTime = time
            TeenagersSharedUtil.teenagersWatchTimeCache = lastCachedWatchTime
            PkLog.d(TAG, "cache watch time:$lastCachedWatchTime")
        }
        PkLog.d(TAG, "isWatchFourthMinInner:$time")
        // Once the limit is reached no further tick is scheduled, so counting stops until
        // startTimingFourthMin is called again.
        if (time >= teenagersAllWatchTime) {
            mainHandler.post {
                saveAndNotifyWatchEnough()
            }
        } else {
            scheduleNextTick()
        }
    }

    /**
     *  观影时长到达限制
     */
    private fun saveAndNotifyWatchEnough() {
        PkLog.d(TAG, "isWatchFourthMinInner:watch enough:all time is:$teenagersAllWatchTime")
        // Storing the full limit makes the reloaded count meet the limit for the rest of the day,
        // even after a restart.
        TeenagersSharedUtil.teenagersWatchTimeCache = teenagersAllWatchTime
        notifyWatchedFourthMin()
    }

    private fun scheduleNextTick() {
        workerHandler.removeMessages(tickMessageWhat)
        workerHandler.sendEmptyMessageDelayed(tickMessageWhat, 1000)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            tickMessageWhat -> onWatchTick()
            bedtimeMessageWhat -> scheduleBedtimeCheck()
        }
        // Returning true marks every message as handled by this callback.
        return true
    }

    interface TimeLooperListener {
        /**
         * 晚上十点到明天早上六点时间返回
         */
        fun onTimeBetween22And6Clock()

        /**
         * 已经观影达到累积观影时长上限
         */
        fun onWatchedFourthMin()
    }

}
