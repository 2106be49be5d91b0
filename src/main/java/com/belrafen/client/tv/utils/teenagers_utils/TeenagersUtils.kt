/*
 * Works out teenager-mode limits from values read through SharedUtils: the daily watch allowance
 * in seconds and the allowed viewing window. Each is cached in a file-level variable where 0 means
 * unset. Times of day are compared as epoch milliseconds of that time on 1970-01-01 in the default
 * zone, obtained by formatting a clock as HH:mm:ss and parsing it back. Dates for counters and
 * prompts use yyyy-MM-dd strings from the server-verified clock, and the setters overwrite the
 * caches directly.
 */
package com.belrafen.client.tv.utils.teenagers_utils

import android.text.TextUtils
import cn.welrafen.utils.SharedUtils
import com.belrafen.client.tv.utils.shared.TeenagersSharedUtil
import com.belrafen.vcinemalibrary.utils.DateTools
import com.belrafen.vcinemalibrary.utils.PkLog
import java.text.SimpleDateFormat

private const val TAG = "TeenagersUtils"

private const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L

/**
 * 缓存服务器配置的观影时间，不能每次都读Shared
 * 单位:s，0为未赋值
 */
private var cachedAllWatchTime = 0

//是否可以播放电影
fun canWatchMovieInTeenagersMode(): Boolean {
    try {
        val nowTimeLong = getCurrentTimeIn19700101()
        PkLog.d(TAG, "canWatchMovieInTeenagersMode,nowTimeLong:$nowTimeLong")
        val startTimeLong = getTeenagersModeWatchStartTime()
        val endTimeLong = getTeenagersModeWatchEndTime()
        // Both ends are inclusive, so a start later than the end, as for a window crossing
        // midnight, matches no time; any exception blocks watching.
        return (startTimeLong <= nowTimeLong && endTimeLong >= nowTimeLong)
    } catch (e: Exception) {
        e.printStackTrace()
        PkLog.d(TAG, "canWatchMovieInTeenagersMode:throw exception")
        return false
    }
}

fun getCurrentTimeIn19700101(): Long {
    try {
        // Dropping the date part means that in UTC+8, 06:00:00 parses to -7,200,000 ms; on failure
        // 0 is returned.
        val sdf = SimpleDateFormat("HH:mm:ss")
        val timeString = sdf.format(DateTools.getServerVerifyTimeMillis())
        val timeLong = sdf.parse(timeString).time
        return timeLong
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return 0
}


/**
 * @return 返回的是秒数
 */
fun getTeenagersAllWatchTime(): Int {
    // A configured 0 minutes stores 0 again, so the value is re-read on every call.
    if (cachedAllWatchTime == 0) {
        var timeString = SharedUtils.getTeenagersAllWatchTime()
        var result = 0
        try {
            result = timeString * 60//min to s
            PkLog.d(TAG, "teenagersAllWatchTime,parse:${result * 1000}")

        } catch (e: Exception) {
            e.printStackTrace()
            result = 40 * 60//40min
        }
        cachedAllWatchTime = result
    }
    PkLog.d(TAG, "result:teenagersAllWatchTime${cachedAllWatchTime}")
    return cachedAllWatchTime
}

/**
 * 缓存服务器配置的观影开始时间，不能每次都读Shared
 * 单位:ms，0为未赋值
 */
private var cachedWatchStartTime = 0L

/**
 * 观影开始时间输出
 */
fun getTeenagersModeWatchStartTime(): Long {
    if (cachedWatchStartTime == 0L) {
        val teenagersStartTime = SharedUtils.getTeenagersStartTime()
        var result: Long
        try {
            val sdf = SimpleDateFormat("HH:mm:ss")
            // A parse result of exactly 0 equals the unset marker, so it is parsed again on each
            // call.
            result = sdf.parse(teenagersStartTime).time
            PkLog.d(TAG, "teenagersModeWatchEndTime,parse:$result")
        } catch (e: Exception) {
            e.printStackTrace()
            //设置一个如果解析失败默认的开始日期, -2 * 60 * 60 * 1000:设置一个早上6点的时间（东八区）。
            result = -1 * 2 * 60 * 60 * 1000L
        }
        cachedWatchStartTime = result
    }
    PkLog.d(TAG, "result:teenagersModeWatchStartTime${cachedWatchStartTime}")
    return cachedWatchStartTime
}

private var cachedWatchEndTime = 0L

/**
 * 观影时间结束的时间输出
 */
fun getTeenagersModeWatchEndTime(): Long {
    if (cachedWatchEndTime == 0L) {
        val teenagersEndTime = SharedUtils.getTeenagersEndTime()
        var result: Long
        try {
            val sdf = SimpleDateFormat("HH:mm:ss")
            result = sdf.parse(teenagersEndTime).time
            PkLog.d(TAG, "teenagersModeWatchEndTime,parse:$result")
        } catch (e: Exception) {
            e.printStackTrace()
            //设置一个如果解析失败默认的结束日期, 14 * 60 * 60 * 1000:设置一个晚上22点的时间。
            result = 14 * 60 * 60 * 1000L
        }
        cachedWatchEndTime = result
    }
    PkLog.d(TAG, "result:teenagersModeWatchEndTime${cachedWatchEndTime}")
    return cachedWatchEndTime
}


/**
 * 计算到观影结束时间还有多少毫秒
 */
fun howLongToTeenagersEndTime(): Long {
    // Negative once now is past the end; Handler clamps a negative delay to 0, so the window check
    // then runs at once.
    val result = getTeenagersModeWatchEndTime() - getCurrentTimeIn19700101()
    PkLog.d("TeenagersLooperManager", "howLongToTeenagersEndTime:$result")
    return result
}

fun timeStrToLong(string: String): Long {
    try {
        if (TextUtils.isEmpty(string)) {
            return 0
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        PkLog.d(TAG, "timeStrToLong,originally:$string")
        // Gives midnight of that date in the default zone; empty or unparsable input yields 0.
        val result = sdf.parse(string).time
        PkLog.d(TAG, "timeStrToLong,originally$string" + "to:$result")
        return result
    } catch (e: Exception) {
        e.printStackTrace()
        return 0
    }
}

fun todayTimeToYYYYMMDD(): String {
    try {
        val todayTimeLong = DateTools.getServerVerifyTimeMillis()
        // Returns an empty string if the lookup or format throws.
        val format = SimpleDateFormat("yyyy-MM-dd").format(todayTimeLong)
        PkLog.d(TAG, "todayTimeToYYYYMMDD,originally$todayTimeLong to :$format")
        return format
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    }
}

fun shouldShowTeenagersModeSelectView(): Boolean {
    //服务器配置时间不在区间内,或者已开启青少年模式
    val canWatch = canWatchMovieInTeenagersMode()
    // Never prompts outside the window or when the mode is already on.
    if (!canWatch || TeenagersConfigWithService.isOpenTeenagersMode()) {
        return false
    }
    //获取上次提示时间和今天时间时间戳
    val lastShowDialogTime = TeenagersSharedUtil.getTeenagersLastShowDialogTime()
    val todayTimeLong = todayTimeToYYYYMMDD()

    val lastShowDialogTimeLong = timeStrToLong(lastShowDialogTime)
    val todayTimeLongLong = timeStrToLong(todayTimeLong)
    PkLog.d(
        TAG,
        "shouldShowTeenagersModeSelectView:" + "often tip:${SharedUtils.getTeenagersOftenTip()}"
    )
    //超过配置的天数，弹窗
    return (todayTimeLongLong - lastShowDialogTimeLong >= SharedUtils.getTeenagersOftenTip() * MILLIS_PER_DAY)
}

fun setTeenagersModeWatchStartTime(startTime: Long) {
    // Passing 0 clears the cache, so the next getter reads SharedUtils again.
    cachedWatchStartTime = startTime
}

fun setTeenagersModeWatchEndTime(endTime: Long) {
    cachedWatchEndTime = endTime
}

fun setTeenagersAllWatchTime(allWatchTime: Int) {
    cachedAllWatchTime = allWatchTime
}
