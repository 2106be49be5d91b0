/*
 * Builds a JSON snapshot of the home list as it is currently on screen and sends it with a home
 * user action through AliLogUtitls. createLog does nothing until setRecyclerView has supplied a
 * list. The snapshot combines the current page type and category from HomeFragmentModel, the daily
 * recommendation when the top row is visible, and the map produced by each visible row that
 * implements HomeDataListSlsLogRecorder.
 */
package cn.belrafen.cinema.vclog.sls

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.action.UserActionBean
import cn.belrafen.cinema.entity.HomeDailyEntity
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.utils.AliLogUtitls
import cn.belrafen.cinema.view.home.view.daily.HomeDailyParentView

import com.welrafen.api.http.callback.parse.GsonInstance

/**
 * 主页列表sls
 * */
object HomeFragmentSlsLogManager {
    val TAG = "HomeFragmentSlsLogManager"

    /**
     * Placeholder daily entry with empty values, used when the top row is not visible or its item
     * cannot be read.
     */
    private val emptyHomeDailyMap = mapOf(
        "movie_id" to "",
        "movie_image_url" to "",
        "video_url" to ""
    )

    private var recyclerView: RecyclerView? = null

    private fun createHomeListLog(recyclerView: RecyclerView): String {
        // Returns an empty string when the list has no LinearLayoutManager, and createLog still
        // sends that empty string.
        val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return ""
        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
        var dailyMapObject: Map<String, String?> = emptyHomeDailyMap
        // Only when adapter position 0 is visible is child 0 taken to be the daily row, whose
        // current page then indexes dailyData.
        if (firstVisibleItemPosition == 0) {
            val dailyData = HomeFragmentModel.getDailyData()
            if (dailyData != null && dailyData.isNotEmpty()) {
                // Any exception while reading the current daily item leaves the placeholder map in
                // place.
                try {
                    val item = recyclerView.getChildAt(0) as? HomeDailyParentView
                    if (item != null) {
                        val position = item.getCurrentItem()
                        if (position <= dailyData.size || position >= 0) {
                            val homeDailyCloseFriend = dailyData[position]
                            if (homeDailyCloseFriend is HomeDailyEntity) {
                                dailyMapObject = mapOf(
                                    "movie_id" to homeDailyCloseFriend.movie_id,
                                    "movie_image_url" to homeDailyCloseFriend.img,
                                    "video_url" to homeDailyCloseFriend.trailer_media_url
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Only attached children are walked, so rows scrolled off screen are not logged. Rows that
        // return null or do not implement the interface are skipped.
        val homeDataListSlsLogEntityList = ArrayList<Map<String, Any>>(recyclerView.childCount)
        for (i in 0 until recyclerView.childCount) {
            val childAt = recyclerView.getChildAt(i)
            val recorder = childAt as? HomeDataListSlsLogRecorder
            if (recorder != null) {
                val map = recorder.generateHomeDataListSlsLogEntity()
                if (map != null) {
                    homeDataListSlsLogEntityList.add(map)
                }
            }
        }
        val homePageMap = mapOf(
            "home_page_type" to HomeFragmentModel.currentHomePageType,
            "home_category_id" to HomeFragmentModel.currentCategoryId,
            "home_daily_recommend" to dailyMapObject,
            "tem_list" to homeDataListSlsLogEntityList

        )
        val json = GsonInstance.getGson().toJson(homePageMap)
        LogUtil.d(TAG, "createHomeListLog:$json")
        return json
    }

    /**
     * The snapshot is taken at the moment of the call, so it reflects whatever rows are visible
     * then.
     */
    fun createLog(action: Int, action_id: String, action_content: String) {
        val recyclerView = recyclerView ?: return

        val homeListLog = createHomeListLog(recyclerView)
        val createUserActionBeanForHome =
            UserActionBean.createUserActionBeanForHome()
        createUserActionBeanForHome.setAction(action)
        createUserActionBeanForHome.setAction_id(action_id)
        createUserActionBeanForHome.setAction_content(action_content)
        AliLogUtitls.getInstance().send(homeListLog, createUserActionBeanForHome)
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    /**
     * Passing null stops logging until a list is set again. Until then, this object keeps a
     * reference to the view.
     */
    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }
}
