/*
 * Rotates a list of operation-slot entries for display, showing each entry up to
 * RESOURCE_SHOW_TIMES times before moving to the next, and keeps that progress per day.
 * setDataAndView filters the incoming list and passes control to updateIndexByDb. That method
 * restores currentIndex and showTimes from the first stored database row for the current user,
 * then calls check. check posts showCurrentValue to the main thread, which pushes the entry and
 * its count to the view. Position and count live in the one instance returned by the companion
 * get(); checkDate clears database rows and the stored close-click time when they are not from
 * today.
 */
package cn.belrafen.cinema.utils.module_jump

import android.os.Handler
import android.os.Looper

import cn.belrafen.cinema.activity.videoplay.view.ActivityShowView
import cn.belrafen.cinema.utils.Constants

import com.belrafen.pumpkin_log.database.resource_show.ResourceShowDBManager
import com.belrafen.pumpkin_log.database.resource_show.ResourceShowEntity
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.text.SimpleDateFormat

class ResourceShowManager {
    var data: List<ResouceJumpValue>? = null
    /**
     * Index into data of the entry being shown; it can reach data.size, which means no entry is
     * left and the view receives null.
     */
    var currentIndex = 0
    /**
     * How many times the current entry has been shown: 1 or 2 once displayed, while 0 means the
     * next check shows it for the first time.
     */
    var showTimes = 0
    val TAG = "ResourceShowManagerTag"

    //最大展示次数
    val RESOURCE_SHOW_TIMES = 2

    /**
     * Bound to the main looper so that check can be called from any thread while the display work
     * still runs on the main thread.
     */
    var mMainHandler: Handler = Handler(Looper.getMainLooper())

    //根据数据显示用户现在应该看到的数据 以及显示的次数
    private fun showCurrentValue(view: ActivityShowView, manager: ResourceShowManager) {
        // A missing list or an index already past the end sends an empty value with count 0 and
        // leaves the count unchanged.
        if (manager.data == null || manager.currentIndex >= manager.data!!.size) {
            PkLog.d(manager.TAG, "---check return--->")
            view.setValue(null, 0)
            return
        }
        PkLog.d(manager.TAG, "---before  setValue currentIndex--->" + manager.currentIndex + "    times    :  " + manager.showTimes)
        // With index 0, counts go 0→1, then 1→2; the third call sees 2, advances to index 1 and
        // resets, so index 1 is shown with count 1.
        if (manager.showTimes >= manager.RESOURCE_SHOW_TIMES) {
            manager.advanceIndex()
            manager.showTimes = 0
        }
        manager.showTimes++
        PkLog.d(manager.TAG, "---check  setValue currentIndex--->" + manager.currentIndex + "    times    :  " + manager.showTimes)
        // advanceIndex may have stepped past the last entry, so the bound is checked again before
        // indexing.
        if (manager.currentIndex < manager.data!!.size) {
            view.setValue(manager.data!![manager.currentIndex], manager.showTimes)
        } else {
            //data里面没有数据了
            view.setValue(null, 0)
        }
    }

    private fun advanceIndex() {
        PkLog.d(TAG, "---indexAddOne--->")
        currentIndex++
    }

    //比较上次点击关闭的时间和现在的时间
    fun IsClickToday(): Boolean {
        // A stored 0 means no close click was recorded, or checkDate reset it on a new day.
        val lastTime = SPUtils.getInstance().getLong(Constants.RESOURCE_CLICK_CLOSE_BT_TIME)
        if (0L == lastTime) {
            return false
        }
        val beforeDate = totalTimeToYYYYMMDD(lastTime)
        val nowDate = totalTimeToYYYYMMDD(System.currentTimeMillis())
        PkLog.d(TAG, "---beforeDate : $beforeDate     nowDate :  $nowDate---")
        // The comparison is of day strings in the device's default time zone, so clicks at 23:59
        // and 00:01 count as different days.
        val result = beforeDate == nowDate
        PkLog.d(TAG, "---今天是否点击过关闭按钮--->$result")
        return result
    }

    //显示当前应该显示的运营位
    fun check(view: ActivityShowView) {
        PkLog.d(TAG, "---check currentIndex--->$currentIndex    times    :  $showTimes   data.size   :   ${data?.size}")
        //在主线程中去同步判断
        mMainHandler.post {
            // Runs later on the main thread, so it reads whatever index and count are current at
            // that time, not the values logged above.
            showCurrentValue(view,this)
        }
    }

    companion object {
        /**
         * The getter creates the instance on first read and never returns null, so the !! in get()
         * does not throw.
         */
        private var instance: ResourceShowManager? = null
            get() {
                if (field == null) {
                    field = ResourceShowManager()
                }
                return field
            }

        @Synchronized
        fun get(): ResourceShowManager {
            return instance!!
        }
    }

    //对数据库里的数据进行整理，如果不是今天需要清除，如果是今天则不做处理
    //1.清除不是今天的关闭按钮点击时间
    //2.清除不是今天的显示数据
    fun checkDate() {
        PkLog.d(TAG, "---checkDate--->")
        val nowDate = totalTimeToYYYYMMDD(System.currentTimeMillis())
        ResourceShowDBManager.getInstance().querySync(UserInfoGlobal.getInstance().getUserId().toString(), object : ResourceShowDBManager.ResourceShowListener {
            override fun onResult(data: MutableList<ResourceShowEntity>?) {
                PkLog.d(TAG, "---checkDate  querySync--->" + (data?.size ?: -1))
                if (data != null && data.size > 0) {
                    // Only the first row's timestamp decides whether every stored row is deleted;
                    // the delete is given no listener.
                    val beforeTime = data[0].currentTimes
                    val beforeDate = totalTimeToYYYYMMDD(beforeTime)
                    PkLog.d(TAG, "---beforeDate : $beforeDate     nowDate :  $nowDate---")
                    if (beforeDate != nowDate) {
                        //不是今天,清除所有数据
                        ResourceShowDBManager.getInstance().deleteAll(null)
                    }
                }
            }
        })
        val lastTime = SPUtils.getInstance().getLong(Constants.RESOURCE_CLICK_CLOSE_BT_TIME)
        val last = totalTimeToYYYYMMDD(lastTime)
        PkLog.d(TAG, "---click lastTime--->$last")
        // A stored 0 formats to an epoch date, never today, so a cleared value is simply written
        // as 0 again.
        if (nowDate != last) {
            PkLog.d(TAG, "---清除点击位记录时间--->")
            SPUtils.getInstance().saveLong(Constants.RESOURCE_CLICK_CLOSE_BT_TIME, 0)
        }
    }

    //清除所有数据
    fun clearAllData(listener: ResourceShowDBManager.DeleteAllListener) {
        PkLog.d(TAG, "---clearAllData--->")
        // Only the in-memory position and count are reset here; the listener hears only about the
        // database delete.
        currentIndex = 0
        showTimes = 0
        ResourceShowDBManager.getInstance().deleteAll(listener)
    }

    //点击关闭按钮，记录时间
    fun clickClose() {
        SPUtils.getInstance().saveLong(Constants.RESOURCE_CLICK_CLOSE_BT_TIME, System.currentTimeMillis())
    }

    //重置位置和显示次数
    fun resetData() {
        PkLog.d(TAG, "---resetData--->")
        currentIndex = 0
        showTimes = 0
    }

    //显示次数归零并移动到下一个位置
    fun setTimesMax(){
        PkLog.d(TAG, "---setTimesMax--->")
        // After this, the next check shows the following entry with count 1, or shows null if that
        // entry was the last one.
        showTimes = 0
        advanceIndex()
    }

    //转换时间
    fun totalTimeToYYYYMMDD(time: Long): String {
        var formatTime = ""
        try {
            // A new formatter is made on each call, so no instance is shared between threads; if
            // formatting fails, the method returns an empty string.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            formatTime = simpleDateFormat.format(time)
            PkLog.d("", "todayTimeToYYYYMMDD,originally$time to :$formatTime")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return formatTime
    }

    //给data赋值
    fun setDataAndView(newData: List<ResouceJumpValue>?, view: ActivityShowView) {
        try {
            // The list is copied so the caller's list is not changed; a null newData skips the
            // apply block, leaving data, position and view untouched.
            val data = newData?.toMutableList()
            val iterator = data?.iterator()
            iterator?.apply {
                while (hasNext()) {
                    //跟Java一样，next不能调用多次
                    val value = next()
                    // Only entries whose status is exactly true are dropped; entries where it is
                    // null or false are kept.
                    if (value.collectionStatus == true) {
                        remove()
                        continue
                    }
                }
                this@ResourceShowManager.data = data
                updateIndexByDb(view)
            }
        } catch (e: Exception) {
            PkLog.d(TAG, "---setDataAndView Exception--->$e")
        }

    }

    //同步数据库与data中的数据，以数据库中的数据为准
    fun updateIndexByDb(view: ActivityShowView) {
        PkLog.d(TAG, "---updateIndexByDb--->")
        if (data == null || data!!.size == 0) {
            PkLog.d(TAG, "---data is null or size is zero--->")
            return
        }
        ResourceShowDBManager.getInstance().querySync(UserInfoGlobal.getInstance().getUserId().toString(), object : ResourceShowDBManager.ResourceShowListener {
            override fun onResult(dataForDB: MutableList<ResourceShowEntity>?) {
                // With no stored rows, the position is left as it is, but check still runs below.
                if (dataForDB == null || dataForDB.size == 0) {
                    //数据库里面没有数据，不调整位置
                } else {
                    var find = false
                    var findShowOne = -1
                    for (i in data!!.indices) {
                        // Only the first database row is compared; if several entries share its
                        // id, the last match sets findShowOne.
                        if (data!![i].activityId == dataForDB[0].activity_id) {
                            // With a stored count of 1, showTimes becomes 1, so the check below
                            // shows the same entry with count 2.
                            if (dataForDB[0].show_times < RESOURCE_SHOW_TIMES) {
                                //数据库里面找到了已经显示了并且没有够RESOURCE_SHOW_TIMES 次数的运营位,以数据库里面找到的位置为准
                                currentIndex = i
                                showTimes = 1
                                PkLog.d(TAG, "---通过数据库找到位置，currentIndex : $currentIndex    showTimes : $showTimes--->")
                                findShowOne = i
                                find = true
                            } else {
                                //数据库里面找到了显示了RESOURCE_SHOW_TIMES 次的位置，需要加1
                                findShowOne = i
                            }
                        }

                    }
                    //数据库里面没有找到显示一次的，找到了上次显示两次的，将位置移动到下次要显示的位置上面
                    if (!find && findShowOne != -1) {
                        PkLog.d(TAG, "---数据库里没有找到显示一次的，找到了上次显示两次的，将位置移动到下次要显示的位置上面,并且显示次数归零--->")
                        showTimes = 0
                        // If the fully shown entry was the last one, currentIndex becomes
                        // data.size and the view receives null.
                        currentIndex = findShowOne + 1
                    }

                    //数据库里面什么都没找到，直接全部归0
                    if (!find && findShowOne == -1) {
                        PkLog.d(TAG, "---数据库什么都没找到，直接全部归0--->")
                        showTimes = 0
                        currentIndex = 0
                    }

                }
                PkLog.d(TAG, "---updateIndexByDb  check   currentIndex  --->$currentIndex")
                // Called on every path through this callback, so the view is refreshed once the
                // database has been read.
                check(view)
            }
        })
    }
}
