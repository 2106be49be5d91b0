/*
 * Keeps teenager-mode settings in shared preferences via SPUtils. It stores an on/off flag as the
 * string "1" or "0", a separate boolean prompt flag, the date the mode prompt was last shown, and
 * a watch counter together with the date it belongs to. Both dates are yyyy-MM-dd strings from
 * todayTimeToYYYYMMDD, and any exception thrown while writing them is only printed.
 */
package com.belrafen.client.tv.utils.shared

import com.belrafen.client.tv.utils.teenagers_utils.todayTimeToYYYYMMDD
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 青少年模式sharedPreferences工具类
 */
object TeenagersSharedUtil {
    private const val TAG = "TeenagersSharedUtil"

    private const val KEY_IS_OFTEN_MODE = "TEENAGER_MODEL"

    private const val KEY_LAST_SHOW_TEENAGERS_DIALOG_TIME = "lastOpenTeenagersModeTime"
    private const val KEY_TEENAGERS_WATCH_TIME_CACHE = "teenagersWatchTimeCache"
    private const val KEY_TEENAGERS_WATCH_TIME_DATA = "lastTeenagersModeWatchTime"

    //是否打开青少年模式
    fun isOpenTeenagersMode(): Boolean {
        val result = SPUtils.getInstance().getString(KEY_IS_OFTEN_MODE, "0")
        // Only the exact string "1" counts as on; the default, an empty value or any other text
        // reads as off.
        return result == "1"
    }

    fun setOpenTeenagersMode(isOpenTeenagers: String) {
        SPUtils.getInstance().saveStringInMainThread(KEY_IS_OFTEN_MODE, isOpenTeenagers)
    }

    fun openTeenagersMode() {
        setOpenTeenagersMode("1")
    }

    fun closeTeenagersModel() {
        setOpenTeenagersMode("0")
    }

    /** Whether the teenager-mode prompt is shown ("TEENAGER_IS_ON", read by the teenager page). */
    fun putTeenagersIsOn(isOn: Boolean) {
        SPUtils.getInstance().saveBoolean("TEENAGER_IS_ON", isOn)
    }

    //查询上次开启青少年模式的时间
    fun getTeenagersLastShowDialogTime(): String {
        // Empty when no date was saved; timeStrToLong turns that into 0, so the prompt counts as
        // overdue.
        return SPUtils.getInstance().getString(KEY_LAST_SHOW_TEENAGERS_DIALOG_TIME, "")
    }

    /**
     * 更新上次打开青少年模式的时间
     */
    fun updateTeenagersLastShowDialogTime() {
        try {
            val todayTimeStr = todayTimeToYYYYMMDD()
            PkLog.d(TAG, "updateTeenagersLastShowDialogTime:$todayTimeStr")
            SPUtils.getInstance().saveString(KEY_LAST_SHOW_TEENAGERS_DIALOG_TIME, todayTimeStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //青少年模式记录缓存的看的时间 （次数）
    var teenagersWatchTimeCache: Int
        get() {
            // Seconds watched, as saved by the teenager timer; 0 when nothing was stored.
            return SPUtils.getInstance().getInt(KEY_TEENAGERS_WATCH_TIME_CACHE, 0)
        }
        set(cachedTime) {
            SPUtils.getInstance().saveInt(KEY_TEENAGERS_WATCH_TIME_CACHE, cachedTime)
        }


    //上一次计时的日期，如果不是同一天，先重置看的时间，再赋值当前日期
    fun getTeenagersWatchData(): String {
        // Empty until first saved, so it differs from a formatted today date and the timer's first
        // check resets the counter.
        return SPUtils.getInstance().getString(KEY_TEENAGERS_WATCH_TIME_DATA, "")
    }

    /**
     * 更新看的时间日期
     */
    fun updateTeenagersWatchData() {
        try {
            val todayTimeStr = todayTimeToYYYYMMDD()
            PkLog.d(TAG, "updateTeenagersWatchData:$todayTimeStr")
            SPUtils.getInstance().saveString(KEY_TEENAGERS_WATCH_TIME_DATA, todayTimeStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
