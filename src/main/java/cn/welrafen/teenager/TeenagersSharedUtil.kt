/*
 * Reads and writes teenager mode state in SPUtils storage: the on/off flag stored as the string
 * "1" or "0", the date the mode prompt was last shown, the date of the last teenager mode viewing,
 * and the accumulated viewing seconds. Dates come from todayTimeToYYYYMMDD in yyyy-MM-dd form.
 * TeenagersLooperManager compares the watch date with today to decide whether the stored count
 * still applies, and shouldShowTeenagersModeSelectView uses the prompt date. Exceptions from the
 * date updates are caught and printed.
 */
package cn.welrafen.teenager

import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

object TeenagersSharedUtil {

    private const val TAG = "TeenagersSharedUtil"

    /**
     * 获取当前是否开启了青少年模式
     * 默认是没有开启的
     */
    fun isOpenTeenagersMode(): Boolean {
        // Any stored value other than "1", including the default for a missing key, counts as off.
        return SPUtils.getInstance().getString("TEENAGER_MODEL", "0") == "1"
    }

    /**
     * 设置是否开启青少年模式
     * @param isOpenTeenagers "1"表示开启青少年模式
     *                        "0"表示不开启
     */
    fun setOpenTeenagersMode(isOpenTeenagers: String) {
        SPUtils.getInstance().saveStringInMainThread("TEENAGER_MODEL", isOpenTeenagers)
    }

    /** 用户不主动开启青少年模式时，上次弹窗的日期 */
    fun getTeenagersLastShowDialogTime(): String {

        // Empty when never recorded, which timeStrToLong turns into 0.
        return SPUtils.getInstance().getString("lastOpenTeenagersModeTime", "")
    }

    fun updateTeenagersLastShowDialogTime() {
        try {
            val time = todayTimeToYYYYMMDD()
            PkLog.d(TAG, "updateTeenagersLastShowDialogTime:$time")
            SPUtils.getInstance().saveString("lastOpenTeenagersModeTime", time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 最后一次观影的时间（开启青少年模式时）
     */
    fun getTeenagersWatchData(): String {
        return SPUtils.getInstance().getString("lastTeenagersModeWatchTime", "")
    }

    /**
     * 累积当前存储的观影时间
     */
    var teenagersWatchTimeCache: Int
        get() = SPUtils.getInstance().getInt("teenagersWatchTimeCache", 0)
        set(watchTime) {
            SPUtils.getInstance().saveInt("teenagersWatchTimeCache", watchTime)
        }

    fun updateTeenagersWatchData() {
        try {
            val time = todayTimeToYYYYMMDD()
            PkLog.d(TAG, "updateTeenagersWatchData:$time")
            SPUtils.getInstance().saveString("lastTeenagersModeWatchTime", time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
