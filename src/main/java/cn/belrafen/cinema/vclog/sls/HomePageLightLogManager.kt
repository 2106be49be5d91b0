/*
 * Builds exposure logs for the home page list. When scrolling settles, a delayed runnable walks
 * the visible rows of the shared recyclerView. It turns each template row, and the visible items
 * of its horizontal list, into "##"-separated records joined by commas. scrollStatusChange and
 * onResumeStatusChange schedule or cancel that one runnable on handler, and createLog posts the
 * actual pass to the main looper. Two cached strings keep the last template and movie logs sent,
 * so an unchanged screen is not reported twice.
 */
@file:JvmName("HomePageLightLogManagerKt")

package cn.belrafen.cinema.vclog.sls

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.entity.HomeDailyEntity
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.home.view.daily.HomeDailyParentView
import cn.belrafen.cinema.view.home.view.list.AbsHomeListView
import cn.belrafen.cinema.view.home.view.list.HomeAdvertisementView
import com.belrafen.base.library.util.SingleThreadExecutor
import cn.welrafen.utils.SharedUtils

object HomePageLightLogManager {
    private const val TAG = "HomePageLightLogManager"

    /**
     * Must be assigned by the owner before any pass; while it is null, createLog returns without
     * logging.
     */
    var recyclerView:RecyclerView? = null
    /**
     * Gates scheduling: scrollStatusChange posts a pass only while this is true.
     */
    var isResume:Boolean = false

    /**
     * Last strings sent as "H772" (templates) and "H771" (movies); a pass sends both only when
     * either differs from these.
     */
    private var temLogResultCache:String? = null
    private var movieLogResultCache:String? = null

    /**
     * Bound to the looper of the thread that first initializes this object, or the main looper
     * when that thread has none (myLooper returns null there).
     */
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    /**
     * One shared Runnable instance, so removeCallbacks in clear can cancel the pending post by
     * identity.
     */
    private val lightLog = Runnable { createLog() }

    /**
     * Does nothing while recyclerView is null. Otherwise the pass runs on the main thread.
     */
    fun createLog(){
        recyclerView?.apply {
            Handler(Looper.getMainLooper()).post {
                createHomeListLog(this)
            }
        }
    }

    /**
     * Only cancels a pending delayed pass; the caches are kept, so an identical screen after
     * resume is still not re-sent.
     */
    fun clear(){
        handler.removeCallbacks(lightLog)
    }

    /**
     * Pausing cancels the pending pass; resuming schedules nothing by itself, only the next idle
     * scroll event does.
     */
    fun onResumeStatusChange(isResume:Boolean){
        this.isResume = isResume
        if (!this.isResume){
            clear()
        }
    }

    /**
     * 滚动停止后延迟time毫秒生成日志
     */
    fun scrollStatusChange(newState:Int ,time:Long = 2000){
        // Every state change cancels the previous timer first, so only an idle state that lasts
        // the whole delay produces a log, e.g. idle at 0 ms then dragging at 1500 ms drops the
        // pass.
        clear()
        if (!isResume){
            return
        }
        if (RecyclerView.SCROLL_STATE_IDLE == newState){
            handler.postDelayed(lightLog,time)
        }
    }

    /**
     * 创建埋点日志
     */
    private fun createHomeListLog(recyclerView: RecyclerView){
        // GridLayoutManager passes this check since it extends LinearLayoutManager; any other
        // layout manager means no log.
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager){
            return
        }
        val partMan = getPartMan()
        // Both are adapter positions and may be RecyclerView.NO_POSITION (-1), which the i < 0
        // check below skips.
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val temLogResult = StringBuilder()
        var movieLogResult = StringBuilder()
        for (i in firstVisibleItem..lastVisibleItem){
            if (i < 0){
                continue
            }
            LogUtil.d(TAG, "log position:$i")
            // Position 0 is the daily view; its record is
            // index##movie_id##null##category##pageType##partMan##null and always ends with a
            // comma, unlike template records.
            if (i == 0){
                //通过附属于每日新鲜的控件拿到其他更多信息
                HomeDailyParentView.findDailyView(recyclerView)?.apply {
                    if (dataList != null){
                        val currentPosition = this.getCurrentItem()
                        // The current item index is used without a bounds check against dataList.
                        val dataEntity = dataList!![currentPosition]
                        if (dataEntity is HomeDailyEntity){
                            movieLogResult.append("${dataEntity.index}##")
                            movieLogResult.append("${dataEntity.movie_id}##")
                            movieLogResult.append("null##")
                            movieLogResult.append("${HomeFragmentModel.currentCategoryId}##")
                            movieLogResult.append("${HomeFragmentModel.currentHomePageType}##")
                            movieLogResult.append(partMan)
                            movieLogResult.append("##null")
                            movieLogResult.append(",")
                        }
                    }
                }
                continue
            }
            //数据还没拿到，或者不存在不是自定义View不进行log操作
            val childView = recyclerView.getChildAt(i - firstVisibleItem) ?: continue
            if (childView is AbsHomeListView<*>){
                //获取模板的view
                val categoryEntity = childView.dataEntity ?: continue
                temLogResult.append("${categoryEntity.tem_index}##")
                temLogResult.append("${categoryEntity.tem_id}##")
                temLogResult.append("${HomeFragmentModel.currentCategoryId}##")
                temLogResult.append("${HomeFragmentModel.currentHomePageType}##")
                temLogResult.append(partMan)
                temLogResult.append("##null")
                // The comma is left out only after the last visible row, so if that row is skipped
                // (no data or another view type), the template string ends with a comma.
                if (i != lastVisibleItem){
                    temLogResult.append(",")
                }
                //获取模板子的view
                movieLogResult = addHorizontalListLog(childView,movieLogResult,i == lastVisibleItem,partMan)
            }else if (childView is HomeAdvertisementView){
                val categoryEntity = childView.homeCategoryData ?: continue
                temLogResult.append("${categoryEntity.tem_index}##")
                temLogResult.append("${categoryEntity.tem_id}##")
                temLogResult.append("${HomeFragmentModel.currentCategoryId}##")
                temLogResult.append("${HomeFragmentModel.currentHomePageType}##")
                temLogResult.append(partMan)
                temLogResult.append("##null")
                if (i != lastVisibleItem){
                    temLogResult.append(",")
                }
                //获取模板子的view
                movieLogResult = addHorizontalListLogForAdView(childView,movieLogResult,i == lastVisibleItem,partMan)
            }
        }
        val temLog = temLogResult.toString()
        val movieLog = movieLogResult.toString()
        LogUtil.d(TAG, "temLogResult:$temLog")
        LogUtil.d(TAG, "movieLogResult:$movieLog")
        // If the score view is showing, nothing is sent and the caches stay unchanged, so the next
        // pass still compares against the last strings actually sent.
        if ((temLog != temLogResultCache || movieLog != movieLogResultCache)){
            if (!HomeFragmentModel.scoreViewIsShow){
                VCLogGlobal.getInstance().setActionLog("H772", temLog)//模板
                temLogResultCache = temLog
                VCLogGlobal.getInstance().setActionLog("H771", movieLog)//电影
                movieLogResultCache = movieLog
            }
        }
    }

    /**
     * Ad-row variant: each record carries ad_id and the row's tem_id.
     */
    private fun addHorizontalListLogForAdView(horizontalListView:HomeAdvertisementView, movieListLogResult:StringBuilder, isLastOneList:Boolean, partMan:String):StringBuilder{
        val layoutManager = horizontalListView.recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager){
            return movieListLogResult
        }
        val categoryEntity = horizontalListView.homeCategoryData ?: return movieListLogResult
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        for (i in firstVisibleItem..lastVisibleItem){
            val dataList = categoryEntity.dataList
            if (i < 0 || dataList == null){
                continue
            }
            // Return instead of continue, since every later position is also past the end of
            // dataList.
            if (i > dataList.size - 1){
                return movieListLogResult
            }

            val movieEntity = dataList[i]
            movieListLogResult.append("${movieEntity.index}##")
            movieListLogResult.append("${movieEntity.ad_id}##")
            movieListLogResult.append("${categoryEntity.tem_id}##")
            movieListLogResult.append("${HomeFragmentModel.currentCategoryId}##")
            movieListLogResult.append("${HomeFragmentModel.currentHomePageType}##")
            movieListLogResult.append(partMan)
            movieListLogResult.append("##null")
            // A comma follows every item except the final visible item of the last row, e.g. items
            // a, b, c in a middle row give "a,b,c,".
            if (i != lastVisibleItem || !isLastOneList){
                movieListLogResult.append(",")
            }
        }
        return movieListLogResult
    }

    /**
     * Same record layout as the ad variant but with movie_id; positions past dataList are skipped,
     * and a null dataList or null element adds nothing.
     */
    private fun addHorizontalListLog(horizontalListView:AbsHomeListView<*>, movieListLogResult:StringBuilder, isLastOneList:Boolean, partMan:String):StringBuilder{
        val layoutManager = horizontalListView.recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager){
            return movieListLogResult
        }
        val categoryEntity = horizontalListView.dataEntity ?: return movieListLogResult
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        for (i in firstVisibleItem..lastVisibleItem){
            if (i < 0 || (categoryEntity.dataList != null && i > categoryEntity.dataList!!.size - 1)){
                continue
            }
            categoryEntity.dataList?.get(i)?.apply {
                movieListLogResult.append("${this.index}##")
                movieListLogResult.append("${this.movie_id}##")
                movieListLogResult.append("${categoryEntity.tem_id}##")
                movieListLogResult.append("${HomeFragmentModel.currentCategoryId}##")
                movieListLogResult.append("${HomeFragmentModel.currentHomePageType}##")
                movieListLogResult.append(partMan)
                movieListLogResult.append("##null")
                if (i != lastVisibleItem || !isLastOneList){
                    movieListLogResult.append(",")
                }
            }
        }
        return movieListLogResult
    }
}

/**
 * 获取partMan
 * 普通模式使用 s ，青少年模式使用c
 */
fun getPartMan():String{
    return if (SharedUtils.getIsTeenagerModel()) "c" else "s"
}
