/*
 * A home-screen widget where the user picks a score on a ruler and browses movies for that score
 * in a looping ViewPager2 carousel, with more pages fetched while swiping forward. Making the view
 * VISIBLE reads a stored default score, resets paging and requests page 0. A settled ruler value
 * does the same for the chosen score, and the page callback calls loadNextPage near the end of the
 * loaded items. score, pageNum and isLoading are shared between these paths and the network
 * callback, which uses them to drop responses that no longer match. adjustLayoutTask sizes the
 * pager once after the first layout, and the page transformer scales and fades neighbouring cards.
 */
package cn.belrafen.cinema.view.home.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.entity.ScoreMovieListEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager
import cn.belrafen.cinema.utils.SoundUtil
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

import kotlin.math.abs

import retrofit2.Call
import retrofit2.Response


class HomeDailyScoreView : LinearLayout,View.OnClickListener{
    /**
     * Zero-based page index sent as page_num. It is raised before a next-page request and lowered
     * again in onFailure if that request is still the current one.
     */
    var pageNum = 0
    var pageSize = 10
    /**
     * Score of the current query. The response callback compares it with the score a request was
     * made for, so results for an older ruler value are discarded.
     */
    var score = ""
    /**
     * Last settled ruler value that was searched. A settle on the same value returns early; it is
     * cleared when offline so the same value can be retried.
     */
    var searchScore = ""
    /**
     * Selected index within the data list (pager position modulo data size), used to keep the same
     * card selected after a page is appended.
     */
    var adapterPosition = -1
    var defaultScore = ""
    /**
     * Previously selected data index, compared with the new one to tell swipe direction.
     */
    var currentPosition = -1
    var isHaveNextPageData = true
    /**
     * Ensures the offline toast in loadNextPage is shown once per paging reset.
     */
    var isHaveRemindNotNetAddData = false
    lateinit var clVpContainer: View
    lateinit var view_pager_score: ViewPager2
    lateinit var ruler_view: RulerView
    lateinit var tv_movie_score : TextView
    lateinit var adapter : HomeDailyScorePagerAdapter
    var soundUtil : SoundUtil = SoundUtil(context)
    /**
     * Guards against overlapping requests; set in requestMoviesByScore and cleared when it
     * completes or fails.
     */
    var isLoading = false
    private var layoutPosted: Boolean = false
    //监听滑动
    internal var userScrolled: Boolean = false
    val callback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Only a real drag sets this, so programmatic setCurrentItem calls neither log a move
            // nor trigger loading.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                userScrolled = true
            }
        }
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            var size = adapter.getAllData().size
            if (size > 0) {
                // Pager positions run over a huge range, so the modulo maps them back to a data
                // index; with 10 items, position 1073741820 is index 0.
                val itemcount = position % adapter.getAllData().size;
                adapterPosition = itemcount
                val dataBean = adapter.getAllData()[itemcount]
                pageSelectListener?.pageSelect(dataBean.movie_image_url)
                if (userScrolled) {
                    // A lower index than before is logged as "1", otherwise "0"; wrapping from
                    // index 9 to 0 with 10 items therefore logs "1".
                    if (currentPosition > itemcount) {
                        PumpkinLogManager().scoreResultMove("1")
                    } else {
                        PumpkinLogManager().scoreResultMove("0")
                        // Fires on a forward drag onto the fourth-from-last item, e.g. index 6 of
                        // 10.
                        if (itemcount == adapter.getAllData().size - 4) {
                            loadNextPage()
                        }
                    }
                    userScrolled = false
                }
                currentPosition = itemcount

            }
        }
    }

    /**
     * Unregisters the callback added in initView; the owner has to call this, as nothing here
     * calls it.
     */
    fun destroy(){
        view_pager_score.unregisterOnPageChangeCallback(callback!!)
    }

    interface PageSelectListener{
       fun pageSelect(imgUrl: String)
    }

    var pageSelectListener : PageSelectListener?=null


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView(context ,attrs)
    }

    /**
     * 加载下一页
     */
    internal fun loadNextPage() {
        if (isHaveNextPageData) {
            PkLog.d("nihao_pager", "---下一页有数据，请求--->")
            // After the first offline reminder, later calls fall through to the request branch,
            // and a failed request rolls pageNum back in onFailure.
            if (!NetworkUtil.isNetworkAvailable(context) && !isHaveRemindNotNetAddData) {
                ToastUtil.showToast("无法加载更多内容，请检查网络", 2000)
                isHaveRemindNotNetAddData = true
            } else if (!isLoading) {
                // pageNum is raised before the request so the response can compare it with the
                // page it was made for.
                pageNum++
                requestMoviesByScore(score)
            }
        } else {
            PkLog.d("nihao_pager", "---下一页没有数据，无需添加--->")
        }
    }


    private fun dismissProgress() {
        // Only touches the dialog while visible; the context must be a PumpkinBaseActivity or the
        // cast throws.
        if (visibility == VISIBLE){
            (context as PumpkinBaseActivity).dismissProgressDialog()
        }
    }

    private fun initView(context: Context , attrs: AttributeSet?){
        // The layout must be inflated before any findViewById below.
        LayoutInflater.from(context).inflate(R.layout.view_home_score_daily,this)
        view_pager_score = findViewById(R.id.view_pager_score)
        view_pager_score.registerOnPageChangeCallback(callback)
        clVpContainer = findViewById(R.id.cl_vp_container)
        soundUtil.loadSound(R.raw.ruler_sound)
        ruler_view = findViewById(R.id.ruler_view)
        tv_movie_score = findViewById(R.id.tv_movie_score)

        adapter = HomeDailyScorePagerAdapter()
        view_pager_score.adapter = adapter

        ruler_view.setOnValueChangeListener(object : RulerView.OnValueChangeListener{
            override fun onRulerChange() {
                isLoading = false
                soundUtil.playSound()
            }

            override fun onValueChanged(value: Float, isFinalValue: Boolean) {
                tv_movie_score.setText(value.toString())
                // Intermediate values only update the text; loading happens only once the ruler
                // settles.
                if (isFinalValue) {
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        ToastUtil.showToast("无法加载更多内容，请检查网络", 2000)
                        // Offline: the list is emptied and marked failed, and searchScore is
                        // cleared so settling on the same value later retries.
                        adapter.setLoadFail(true)
                        adapter.clearData()
                        searchScore = ""
                    } else {
                        // Returning here also skips the log line at the end of the method.
                        if(searchScore == value.toString()) return
                        showProgress()
                        score = value.toString()
                        searchScore = score
                        PumpkinLogManager().moveRuler(value.toString())
                        // Restarts direction tracking for the new list.
                        currentPosition = 0
                        //刷新数据，先清空翻页信息，更新列表
                        resetPagingState()
                        //更新数据
                        score = value.toString()
                        requestMoviesByScore(score)
                    }
                }
                Log.d("score_layout", "onValueChanged: "+clVpContainer.height)
            }

            override fun onStartScroll() {
            }

            override fun onStopScroll() {
            }
        })
        view_pager_score.setPageTransformer { page, position ->
            applyPageTransform(page, position)
        }
        view_pager_score.offscreenPageLimit = 1;
    }

    /**
     * 设置页面变换效果
     * 在用户滑动过程中设置当前页面和相邻页面的缩放比例及透明度，从而创造动画效果。
     *
     * @param page 当前页面
     * @param position 当前页面距离屏幕中心的相对位置
     */
    private fun applyPageTransform(page: View, position: Float) {
        // Worked values: position 0 (centred) gives scale 1.0 and alpha 1.0; position -0.5 gives
        // scale 0.925 and alpha 0.85; beyond ±1 stays at 0.85 and 0.7.
        if (position <= -1) {
            // [-Infinity,-1]，页面在屏幕左边
            page.scaleX = .85f // 设置最小, page 缩小到 85%
            page.scaleY = .85f
            page.alpha = 0.7f
        } else if (position <= 0) {
            // (-1,0]，页面在屏幕左侧
            val scaleFactor = 0.85f + 0.15f * (1 - abs(position))
            page.scaleX = scaleFactor // 设置变化，page 放大
            page.scaleY = scaleFactor
            page.alpha = 0.7f + 0.3f * (1 - abs(position))

        } else if (position <= 1) {
            // (0,1]，页面在屏幕右侧
            val scaleFactor = 0.85f + 0.15f * (1 - abs(position))
            page.scaleX = scaleFactor // 设置变化, page 缩小
            page.scaleY = scaleFactor
            page.alpha = 0.7f + 0.3f * (1 - abs(position))

        } else {
            // (1,+Infinity]，页面在屏幕外右边
            page.scaleX = .85f // 设置最小, page 缩小到 85%
            page.scaleY = .85f
            page.alpha = 0.7f
        }
    }

    private fun requestMoviesByScore(movieScore: String) {
        if (isLoading) return
        isLoading = true
        // Captured so the callback can tell whether pageNum changed while the request was in
        // flight.
        val requestPage = pageNum
        val params: MutableMap<String, Any> = HashMap()
        params["page_num"] = pageNum
        params["page_size"] = pageSize
        params["movie_score"] = movieScore
        getApiServiceInstance().getMovieByScore(params).enqueue(object : BaseRetrofitCallBack<ScoreMovieListEntity?>() {
            override fun onSuccess(call: Call<ScoreMovieListEntity?>, response: Response<ScoreMovieListEntity?>, entity: ScoreMovieListEntity) {
                dismissProgress()
                isLoading = false
                // Drops a response whose score or page no longer matches. isLoading is cleared
                // first, so the request for the current score can still run.
                if (score != movieScore || pageNum != requestPage){
                    //输入框变化了,就不展示该页面了
                    return
                }
                // A missing content or next_page is treated as no more pages.
                if (entity.content != null && entity.content.next_page != null) {
                    //处理下一页
                    isHaveNextPageData = entity.content.next_page
                } else {
                    isHaveNextPageData = false
                }
                if (pageNum == 0) {
                    //第一页赋予数据
                    if (entity.content != null && entity.content.data != null) {
                        adapter.setLoadFail(false)
                        adapter.setImageUrls(entity.content.data)
                        if (adapter.getAllData().size > 0) {
                            // Starts near the middle of the pager range on a multiple of the data
                            // size: with 10 items, 1073741823 % 10 = 3, so the start is
                            // 1073741820, which is index 0.
                            view_pager_score.setCurrentItem(Int.MAX_VALUE/2 - Int.MAX_VALUE/2 % adapter.getAllData().size,false)
                            // Because the start is a multiple of the size this is always 0, so the
                            // listener receives the first item's image.
                            var position: Int = (Int.MAX_VALUE/2 - Int.MAX_VALUE/2 % adapter.getAllData().size) % adapter.getAllData().size
                            if (position > -1 && position < adapter.getAllData().size){
                                pageSelectListener?.pageSelect(adapter.getAllData()[position].movie_image_url)
                            }
                        }else{
                            pageSelectListener?.pageSelect("")
                        }
                        // Posted so the transform runs after the new pages are laid out.
                        view_pager_score.post {
                            view_pager_score.requestTransform()
                        }
                        // Swiping is disabled when the first page comes back empty.
                        view_pager_score.isUserInputEnabled = if (entity.content.data.size != 0) true else false
                    }
                } else {
                    //这里是请求了第二页，或者更多的时候
                    if (entity.content != null && entity.content.data != null) {
                        PkLog.d("nihao_zmq_pager_debug", "---addData  adapterPosition--->$adapterPosition   currentItem : ${view_pager_score.currentItem}")
                        adapter.addImageUrls(entity.content.data)
                        // Jumps to the same data index in the grown list: going from 10 to 20
                        // items with adapterPosition 6, 1073741823 % 20 = 3, so the target is
                        // 1073741820 + 6.
                        var position : Int = (Int.MAX_VALUE/2 - Int.MAX_VALUE/2 % adapter.getAllData().size) + adapterPosition
                        view_pager_score.setCurrentItem(position,false)
                        view_pager_score.post {
                            view_pager_score.requestTransform()
                        }

                    }
                }
            }
            override fun onFailure(call: Call<ScoreMovieListEntity?>, throwable: Throwable) {
                super.onFailure(call, throwable)
                dismissProgress()
                isLoading = false
                // Rolls back only a next-page request that is still current; page 0 is never
                // decremented.
                if (score == movieScore && pageNum == requestPage && pageNum > 0) {
                    pageNum--
                }
            }
        })
    }

    /**
     * 重置分页状态（请求第一页数据之前，放在请求之前
     */
    private fun resetPagingState() {
        // Called before every first-page request so paging and the offline reminder start fresh.
        pageNum = 0
        isHaveNextPageData = true
        isHaveRemindNotNetAddData = false
    }
    /**
     * 显示进度
     */
    private fun showProgress() {
        if (visibility == VISIBLE){
            (context as PumpkinBaseActivity).showProgressDialog()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the pending layout task if the view leaves the window before it runs.
        if (clVpContainer.handler != null && adjustLayoutTask != null) {
            clVpContainer.handler.removeCallbacks(adjustLayoutTask)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Each switch to VISIBLE reloads the list from the stored default score.
        if (visibility == VISIBLE){
            viewChangeVieibility()
        }
    }

    fun viewChangeVieibility(){
        // An empty or non-numeric stored value makes toFloat throw; this is caught, the ruler
        // keeps its value, and the request below still uses the stored string.
        defaultScore = SPUtils.getInstance().getString("MOVIE_DEFAULT_SCORE_FOR_HOME_LIST")
        score = defaultScore
        searchScore = score
        //重置翻页状态
        resetPagingState()
        isLoading = false
        try {
            ruler_view.setCurrentValue(defaultScore.toFloat())
            tv_movie_score.setText(ruler_view.getCurrentValue().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //请求数据
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast("无法加载更多内容，请检查网络", 2000)
            // Offline: only the existing adapter contents are redrawn.
            adapter.notifyDataSetChanged()
        } else {
            requestMoviesByScore(score)
        }

        //首次显示时调整 ViewPager 布局
        if (!layoutPosted) {
            clVpContainer.post(adjustLayoutTask)
            layoutPosted = true
        }
    }


    private val adjustLayoutTask = Runnable {
        adjustViewPagerLayout(this)
    }

    /**
     * With a 1080 px screen and a 1000 px container, height 695 does not exceed width 864, so
     * padding is (1080 - 695) / 2 = 192. When the height is larger, viewPagerHeight is capped to
     * the width and that width sets the padding.
     */
    private fun adjustViewPagerLayout(homeView: HomeDailyScoreView) {
        // 获取屏幕参数
        val displayMetrics = homeView.context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        // 计算 ViewPager 位置变量
        val sideWidth = screenWidth * 0.8f  // 卡片最大宽度（屏幕宽度的 80%）
        var viewPagerWidth = sideWidth
        var viewPagerHeight = homeView.clVpContainer.height * 0.695f  // 卡片比例系数

        // 调整卡片大小
        if (viewPagerHeight > viewPagerWidth) {
            val scaleRatio = viewPagerWidth / viewPagerHeight
            homeView.view_pager_score.layoutParams.height =
                    (scaleRatio * homeView.clVpContainer.height).toInt()
            viewPagerHeight = viewPagerWidth
        }

        // 设置 ViewPager 内边距
        val padding = ((screenWidth - viewPagerHeight) / 2).toInt()
        homeView.view_pager_score.setPadding(padding, 0, padding, 0)
    }

    override fun onClick(v: View) {
    }
}
