/*
 * A pager of activity images paired with a row of indicator pills. updateList installs a new
 * adapter over the given list, routes its clicks to logging and CodeJumpUtils navigation, and
 * sizes the pill row to the list. The page-change callback registered in initViews moves the pill
 * highlight as pages change. Every constructor runs initViews, so both lateinit views are set
 * before updateList can touch them.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.config.ActivityListEntity
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager
import cn.belrafen.cinema.utils.CodeJumpUtils

class RenewActivityPagerView : RelativeLayout {

    private lateinit var view_renew_daily_parent_vp2: ViewPager2
    private lateinit var bannerPoint: RenewBannerPointView
    private var adapter: RenewDailyViewPagerAdapter? = null
    var dataList: List<ActivityListEntity.ContentBean.GroupListBean> = ArrayList()
    var isRequestUser = false // 为 true 时忽略条目点击

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    fun updateList(dataList: List<ActivityListEntity.ContentBean.GroupListBean>) {
        this.dataList = dataList
        // A new adapter is made on each call. Inside the listener, dataList is the parameter, so
        // clicks always index into the list that this adapter shows.
        adapter = RenewDailyViewPagerAdapter(dataList)
        adapter?.onItemClick = object : RenewDailyViewPagerAdapter.OnItemClick {
            override fun onItemClick(position: Int) {
                if (isRequestUser) return
                // Positions past the list end are ignored rather than throwing.
                if (position < dataList.size) {
                    val item = dataList[position]
                    // Code "41" logs a web-activity click, and code "1" with isWantMovie logs a
                    // movie-detail click. Whatever the code, the jump through CodeJumpUtils still
                    // happens afterwards.
                    if (item.terminal_code == "41") {
                        PumpkinLogManager().renewClickJumpWebActivity(item.activityId)
                    } else if (item.terminal_code == "1" && item.isWantMovie) {
                        PumpkinLogManager().renewClickWantMovieToDetail(item.movieId)
                    }
                    CodeJumpUtils.jumpActivity(
                        item.terminal_code, item.resource_value
                    )
                }
            }
        }
        view_renew_daily_parent_vp2.adapter = adapter

        bannerPoint.updatePointCount(dataList.size)


    }

    /**
     * Property initializers run before any secondary constructor body, so this callback already
     * exists when initViews registers it.
     */
    private val viewPagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            bannerPoint.setSelectPointIndex(position)
        }
    }

    private fun initViews() {

        LayoutInflater.from(context).inflate(R.layout.view_renew_date_activity_pager_layout, this)

        view_renew_daily_parent_vp2 = findViewById(R.id.view_renew_daily_parent_vp2)
        view_renew_daily_parent_vp2.registerOnPageChangeCallback(viewPagerCallback)
        bannerPoint = findViewById(R.id.bannerPoint)

        // Replaces the list with an empty one until updateList supplies data.
        dataList = ArrayList()
    }

}
