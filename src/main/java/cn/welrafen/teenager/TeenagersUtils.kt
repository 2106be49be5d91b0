/*
 * Holds teenager mode time rules as top-level functions: the daily viewing limit in seconds, the
 * allowed start and end times of day, and date helpers based on server-verified time. Limit and
 * window values are read from SharedUtils on first use, kept in memory caches where 0 means not
 * yet loaded, and can be overridden through setters. Times of day are compared as milliseconds of
 * that clock time on 1970-01-01, produced by parsing HH:mm:ss, so the current time is converted
 * the same way before comparison.
 */
package cn.welrafen.teenager

import android.text.TextUtils
import cn.welrafen.utils.SharedUtils
import com.belrafen.vcinemalibrary.utils.DateTools
import com.belrafen.vcinemalibrary.utils.PkLog
import java.text.SimpleDateFormat

/**
 * Milliseconds in one day, used to turn the prompt interval in days into milliseconds.
 */
private const val ONE_DAY_MILLIS = 86400000L

/**
 * 累积观影时间可以看
 */
var teenagersAllWatchTime: Int
    get() {
        // The stored value is in minutes: 40 becomes 2400 seconds. A stored 0 is re-read on every
        // access, because 0 marks an empty cache.
        if (teenagersAllWatchTimeCache == 0) {
            val minutes = SharedUtils.getTeenagersAllWatchTime()
            teenagersAllWatchTimeCache = try {
                val seconds = minutes * 60
                PkLog.d(TAG, "teenagersAllWatchTime,parse:${seconds * 1000}")
                seconds
            } catch (e: Exception) {
                e.printStackTrace()
                40 * 60
            }
        }
        PkLog.d(TAG, "result:teenagersAllWatchTime${teenagersAllWatchTimeCache}")
        return teenagersAllWatchTimeCache
    }
    set(value) {
        teenagersAllWatchTimeCache = value
    }
private var teenagersAllWatchTimeCache = 0
/**
 * 系统时间可以看（结束时间）
 */
var teenagersModeWatchEndTime: Long
    get() {
        // Parsing only HH:mm:ss with SimpleDateFormat yields that time on 1970-01-01 in the
        // default time zone; in UTC, 12:00:00 gives 43,200,000. A parse failure falls back to a
        // fixed value.
        if (watchEndTimeCache == 0L) {
            val endTime = SharedUtils.getTeenagersEndTime()
            watchEndTimeCache = try {
                val timeStamp = SimpleDateFormat("HH:mm:ss").parse(endTime).time
                PkLog.d(TAG, "teenagersModeWatchEndTime,parse:$timeStamp")
                timeStamp
            } catch (e: Exception) {
                e.printStackTrace()
                14 * 60 * 60 * 1000L
            }
        }
        PkLog.d(TAG, "result:teenagersModeWatchEndTime${watchEndTimeCache}")
        return watchEndTimeCache
    }
    set(value) {
        watchEndTimeCache = value
    }

/**
 * 系统时间可以看（开始时间）
 */
var teenagersModeWatchStartTime: Long
    get() {
        // Same conversion as the end time, with its own fallback when parsing fails.
        if (watchStartTimeCache == 0L) {
            val startTime = SharedUtils.getTeenagersStartTime()
            watchStartTimeCache = try {
                val timeStamp = SimpleDateFormat("HH:mm:ss").parse(startTime).time
                PkLog.d(TAG, "teenagersModeWatchEndTime,parse:$timeStamp")
                timeStamp
            } catch (e: Exception) {
                e.printStackTrace()
                -2 * 60 * 60 * 1000L
            }
        }
        PkLog.d(TAG, "result:teenagersModeWatchStartTime${watchStartTimeCache}")
        return watchStartTimeCache
    }
    set(value) {
        watchStartTimeCache = value
    }

private var watchEndTimeCache = 0L
private var watchStartTimeCache = 0L

/**
 * 当前时间可以看电影（处在时间段内）
 * @return true的话表示可以看
 *         false的话表示不可以看了
 *
 */
fun canWatchMovieInTeenagersMode(): Boolean {
    return try {
        val nowTimeLong = getCurrentTimeIn19700101()
        PkLog.d(TAG, "canWatchMovieInTeenagersMode,nowTimeLong:$nowTimeLong")
        val startTime = teenagersModeWatchStartTime
        val endTime = teenagersModeWatchEndTime

        // Both ends are inclusive; any exception makes the answer false, as if outside the window.
        nowTimeLong <= endTime && startTime <= nowTimeLong
    } catch (e: Exception) {
        e.printStackTrace()
        PkLog.d(TAG, "canWatchMovieInTeenagersMode:throw exception")
        false
    }
}

fun getCurrentTimeIn19700101(): Long {
    return try {
        val format = SimpleDateFormat("HH:mm:ss")
        // Formatting and reparsing drops the date part so the result matches the 1970-01-01 form
        // of the start and end times; failure returns 0.
        val currentTime = format.format(DateTools.getServerVerifyTimeMillis())
        format.parse(currentTime).time
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }
}


/**
 * 当前时间到可观看结束时间还有多少毫秒
 */
fun howLongToTeenagersEndTime(): Long {
    // Used as a message delay only after canWatchMovieInTeenagersMode has confirmed the current
    // time is not past the end.
    val l = teenagersModeWatchEndTime - getCurrentTimeIn19700101()
    PkLog.d("TeenagersLooperManager","howLongToTeenagersEndTime:$l")
    return l
}


/**
 * 青少年模式的入口触发器
 * @return true的话代表可以开始弹窗判断了
 *         进一步判断是否弹窗
 */
fun shouldShowTeenagersModeSelectView(): Boolean {
    val canWatchMovie = canWatchMovieInTeenagersMode()
    // Only asks when inside the viewing window and teenager mode is off.
    if (canWatchMovie && !TeenagersConfigWithService.isOpenTeenagersMode) {
        val lastTeenagersModeTime: String =
            TeenagersSharedUtil.getTeenagersLastShowDialogTime()
        val now = todayTimeToYYYYMMDD()

        val lastTimeMillis = timeStrToLong(lastTeenagersModeTime)
        val nowMillis = timeStrToLong(now)

        // Both dates parse to local midnight: with an interval of 3 days and a prompt shown 2 days
        // ago, 172,800,000 is below 259,200,000 and no prompt is due. An empty last date parses to
        // 0, so the first check passes.
        val minusMillis = nowMillis - lastTimeMillis

        //当前时间作差距离阈值比较
        PkLog.d(
            TAG,
            "shouldShowTeenagersModeSelectView:often tip:" + SharedUtils.getTeenagersOftenTip()
        )
        if (minusMillis >= SharedUtils.getTeenagersOftenTip() * ONE_DAY_MILLIS) {
            return true
        }
    }
    return false
}


fun todayTimeToYYYYMMDD(): String {

    var timeStr = ""
    try {
        // Uses server-verified time from DateTools rather than the device clock; an empty string
        // is returned on failure.
        val currentTimeAsLong = DateTools.getServerVerifyTimeMillis()
        timeStr = SimpleDateFormat("yyyy-MM-dd").format(currentTimeAsLong)
        PkLog.d(
            TAG,
            "todayTimeToYYYYMMDD,originally$currentTimeAsLong" + " to :" + timeStr
        )
    } catch (e: Exception) {
        e.printStackTrace()
        timeStr = ""
    }
    return timeStr
}

fun timeStrToLong(string: String): Long {
    return try {
        // Empty and unparseable strings both give 0.
        if (TextUtils.isEmpty(string)) {
            return 0L
        }
        val format = SimpleDateFormat("yyyy-MM-dd")
        PkLog.d(TAG, "timeStrToLong,originally:$string")
        val date = format.parse(string)
        PkLog.d(TAG, "timeStrToLong,originally$string" + "to:" + date.time)
        return date.time
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }
}

private const val TAG = "TeenagersUtils"
