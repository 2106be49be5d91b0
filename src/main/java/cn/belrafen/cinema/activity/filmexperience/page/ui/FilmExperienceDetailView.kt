/*
 * A FrameLayout that shows a film's detail panel: cast and description, season and episode
 * pickers, buy and renew buttons, a share entry and a close button. The init block inflates the
 * layout, binds the views and hands the top, bottom and background views to FilmAnimationHelper,
 * which runs the show and hide animations and reports through showStatusCallback. setData fills
 * the text and season list and picks the buy and renew labels from the goods info.
 * updateSeasonSelected then syncs the season and episode selection and scrolls both lists. Clicks
 * leave through the public callbacks, and fullStateForDetailView can redirect the close button to
 * an interceptor.
 */
package cn.belrafen.cinema.activity.filmexperience.page.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.filmexperience.adapter.SeasonSelectAdapter
import cn.belrafen.cinema.activity.filmexperience.adapter.SeriesSelectedAdapter
import cn.belrafen.cinema.activity.filmexperience.protocal.ISeasonEntity
import cn.belrafen.cinema.activity.filmexperience.protocal.ISeriesEntity
import cn.belrafen.cinema.activity.filmexperience.utils.FilmAnimationHelper
import cn.belrafen.cinema.entity.ShareStatusEntity
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.entity.filmexperience.MovieSeasonItem
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal

import com.airbnb.lottie.LottieAnimationView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

class FilmExperienceDetailView : FrameLayout {


    //视图控件
    private val viewPlay: ViewGroup
    private val topView: View
    private val rvSelectSeason: RecyclerView
    private val rvSelectSeries: RecyclerView
    private val viewDetailBottom: ClipFrameLayout
    private val viewFilmCard: FilmExperienceBottomCardView
    private val buyBtn: TextView
    private val renewBtn: TextView
    private val viewGuideInfo: TextView
    private val viewActorInfo: TextView
    private val viewMovieDesc: TextView
    private val viewGroupSeries: View
    private val tvAllSeriesCount: TextView
    private val viewBg: View
    private val ivclose: ImageView
    private val livShareIcon: LottieAnimationView //分享入口
    private val tvShareDesc: TextView //分享入口

    private val llShareLayout: LinearLayoutCompat // 分享入口整体布局
    /**
     * Receives share clicks from llShareLayout, the one place in this class that calls it.
     */
    var onEventClickedListener: OnEventClicked? = null

    private var filmAnimationHelper: FilmAnimationHelper = FilmAnimationHelper()//视图显示隐藏帮助类

    /**
     * Called with true when the show animation starts and false when the hide animation ends,
     * through the helper's callback set in init.
     */
    var showStatusCallback: ((Boolean) -> Unit)? = null// 显示状态回调

    var clickSoundCallback: (()->Unit)? = null//点击音效回调

    var clickPayCallback: (()->Unit)? = null//点击续费会员回调


    private val seasonSelectedAdapter = SeasonSelectAdapter()//季数选择器 adapter
    private val seriesSelectedAdapter = SeriesSelectedAdapter()//集数选择器 adapter

    /**
     * setData compares the incoming item with this using ==, so the result depends on
     * FilmExperienceItem's equals.
     */
    private var beforeValue: FilmExperienceItem? = null//用于保存上次设置过来的数据

    /**
     * Set before the animation starts, so it reflects the requested state even while an animation
     * is still running.
     */
    var isShow = false //是否是显示状态
        private set
    /**
     * 关闭Dialog事件拦截
     */
    var closeListenerInterceptor: (() -> Unit)? = null

    fun getPlayView(): ViewGroup {
        return viewPlay
    }


    /**
     * All three constructors run the shared init block, so views are bound whichever one the
     * inflater or code uses.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_film_experience_detail, this, true)

        viewPlay = findViewById(R.id.viewPlay)
        topView = findViewById(R.id.topContainer)
        rvSelectSeason = findViewById(R.id.rvSelectSeason)
        rvSelectSeries = findViewById(R.id.rvSelectSeries)
        viewDetailBottom = findViewById(R.id.viewDetailBottom)
        viewFilmCard = findViewById(R.id.viewFilmCard)
        buyBtn = findViewById(R.id.view_film_experience_detail_buy)
        renewBtn = findViewById(R.id.viewPay)
        viewGuideInfo = findViewById(R.id.viewGuideInfo)
        viewActorInfo = findViewById(R.id.viewActorInfo)
        viewMovieDesc = findViewById(R.id.viewMovieDesc)
        viewGroupSeries = findViewById(R.id.viewGroupSeries)
        tvAllSeriesCount = findViewById(R.id.tvAllSeriesCount)
        viewBg = findViewById(R.id.viewBg)
        ivclose = findViewById(R.id.ivClose)
        livShareIcon = findViewById(R.id.film_experience_liv_share_icon)
        tvShareDesc = findViewById(R.id.film_experience_tv_desc)
        llShareLayout = findViewById(R.id.ll_share_layout)
        // The helper gets its views before its callback is registered, and both happen before any
        // show() or hide() call can reach it.
        filmAnimationHelper.attachView(this, topView, viewDetailBottom, viewBg)
        filmAnimationHelper.setAnimatorProcessCallback(object : FilmAnimationHelper.AnimatorProcessCallback {
            override fun startShow() {
                showStatusCallback?.invoke(true)
            }

            override fun endHide() {
                showStatusCallback?.invoke(false)
            }
        })

        // Both pickers scroll horizontally; seasons get a 30dp right gap per item and episodes a
        // 7dp gap.
        val ll1 = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        rvSelectSeason.layoutManager = ll1
        rvSelectSeason.adapter = seasonSelectedAdapter
        addDetailItemDecoration(rvSelectSeason, getDp(30))

        val ll2 = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        rvSelectSeries.layoutManager = ll2
        rvSelectSeries.adapter = seriesSelectedAdapter
        addDetailItemDecoration(rvSelectSeries, getDp(7))

        // When an interceptor is set, only the interceptor runs: no click sound and no hide().
        ivclose.onSafeClick {
            //拦截事件改为拦截点击后隐藏事件
            if (null !== closeListenerInterceptor) {
                closeListenerInterceptor?.invoke()
                return@onSafeClick
            }
            clickSoundCallback?.invoke()
            hide()
        }

        renewBtn.onSafeClick {
            clickPayCallback?.invoke()
        }

        // Renew visibility is decided once, at construction; nothing in this class re-checks
        // membership later.
        renewBtn.visibility = if (PumpkinAppGlobal.getInstance().isMemberExpired()) VISIBLE else GONE

        buyBtn.background = ShapeFactory.newInstance(8.getDp2Float(), Color.parseColor("#FF464849"))
        // Opening the purchase dialog goes through the season adapter's callback; if
        // setSeasonSelectCallback was never called, the click does nothing.
        buyBtn.setOnClickListener {
            seasonSelectedAdapter.selectSeasonCallback?.showNewDialog()
        }

        llShareLayout.setOnClickListener {
            onEventClickedListener?.onShareClicked()
        }
    }

    /**
     * item分割线
     */
    private fun addDetailItemDecoration(recyclerView: RecyclerView, marginRight: Int) {
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The gap is added to the right of every item, the last one included.
                outRect.right = marginRight
            }
        })
    }


    /**
     * scroll到指定的位置
     */
    private fun scrollToOffset(recyclerView: RecyclerView, position: Int) {
        // -1 means nothing is selected. post defers the scroll until after pending layout, so
        // freshly set data is laid out first, and offset 0 puts the item at the left edge.
        if (position == -1) return
        recyclerView.post {
            (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        }
    }

    fun setSeriesSelectCallback(func: (Int, String?, String?) -> Unit) {
        seriesSelectedAdapter.seriesClickCallback = object : SeriesSelectedAdapter.SeriesClickCallback {
            override fun selectedSeries(seasonId: String?, entity: ISeriesEntity) {
                // The season position is read from the season adapter at click time, not when this
                // callback is built.
                func.invoke(seasonSelectedAdapter.getCurSelectedPos(), seasonId, entity.seriesId)
            }
        }
    }

    fun setSeasonSelectCallback(callback: SeasonSelectAdapter.SelectSeasonCallback) {
        seasonSelectedAdapter.selectSeasonCallback = callback
    }


    /**
     * 当前系列是否是vip
     */
    fun currentSeriesIsVip(): Boolean {
        // The checks short-circuit, so getItem is never called with -1 or on an empty list.
        return !seriesSelectedAdapter.data.isEmpty() && seriesSelectedAdapter.getCurSelectedPos() != -1 && seriesSelectedAdapter.getItem(seriesSelectedAdapter.getCurSelectedPos())?.hasVipTag() == true
    }

    fun resetRenewBtnText(){
        renewBtn.text = "续费会员 更多精彩"
    }

    fun updateSeasonSelected(item: MovieSeasonItem?, seriesId: String?){
        //更新季数集数选中状态
        var newSelectPos = -1
        var newSelectedItem: ISeasonEntity? = null
        // The loop does not break, so if several seasons share the id, the last one wins.
        seasonSelectedAdapter.data.forEachIndexed { index, entity ->
            if (entity.seasonId == item?.seasonId == true) {
                newSelectPos = index
                newSelectedItem = entity
            }
        }
        // Episode positions are looked up in the matched season's own series list, keyed by
        // seriesId.
        val seriesList = newSelectedItem?.seriesList ?: emptyList()
        var newSelectSeriesPos = -1
        seriesList.forEachIndexed { index, entity ->
            if (entity?.seriesId == seriesId) {
                newSelectSeriesPos = index
            }
        }

        // Only when the season is found: reselect it, scroll to it and rewrite the count label.
        if(newSelectPos != -1){
            seasonSelectedAdapter.clearSelect()
            seasonSelectedAdapter.selectedPos(newSelectPos)

            scrollToOffset(rvSelectSeason, seasonSelectedAdapter.getCurSelectedPos())

            // For example, update "12" and total "24" give "12/24", while an empty update gives
            // just "24".
            this@FilmExperienceDetailView.tvAllSeriesCount.text = //如何 存在 子系列已更新的话 拼接  否则 不拼接
                String.format("%s%s",
                    if(item?.movie_update_number_str.isNullOrEmpty()) "" else "${item?.movie_update_number_str}/",
                    item?.movie_total_number_str)

        }
        // The episode list is reloaded only when it is empty or the season changed, so repeated
        // calls for the same season keep the current list and only move the selection.
        if (seriesSelectedAdapter.data.isEmpty() || seriesSelectedAdapter.curSeasonId != item?.seasonId) {
            seriesSelectedAdapter.setNewData(item?.seriesList)
            seriesSelectedAdapter.curSeasonId = item?.seasonId
        }
        if(newSelectSeriesPos != -1) {
            seriesSelectedAdapter.selectedPos(newSelectSeriesPos)

            scrollToOffset(rvSelectSeries, seriesSelectedAdapter.getCurSelectedPos())

        }
    }

    /**
     * The bottom card is refreshed on every call; everything below is skipped when the item equals
     * the previous one.
     */
    fun setData(value: FilmExperienceItem) {
        viewFilmCard.setData(value)
        // 避免重复设置 同一个数据
        if(beforeValue == value) return
        viewGroupSeries.visibility = if (value.isMovie) View.GONE else View.VISIBLE
        viewGuideInfo.text = String.format("主演: %s", value.movie_actor ?: "")
        viewActorInfo.text = String.format("导演: %s", value.movie_director ?: "")
        // Restores wrap-content height so the new description is measured afresh.
        viewMovieDesc.layoutParams = viewMovieDesc.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        viewMovieDesc.text = value.movie_desc
        // Old selection is cleared before the new season list is set, so no stale index points
        // into the new data.
        seasonSelectedAdapter.clearSelect()
        seasonSelectedAdapter.setNewData(value.movie_season_list)
        beforeValue = value
        // The season row is visible only when movie_season_is_show is exactly 1; null or any other
        // value hides it.
        rvSelectSeason.visibility = value.movie_season_is_show?.takeIf { it == 1 }?.let {
            View.VISIBLE
        } ?: View.GONE
        // Reset to the default label first, so a price from the previous item cannot stay when the
        // new one has none.
        renewBtn.text = "续费会员 更多精彩"
        val goodsInfo = value.movie_goods_Info
        // Buying is offered only when seed_movie_status_int is 1 and exchange_status_int is not 1;
        // otherwise the buy button is hidden.
        if (goodsInfo != null && goodsInfo.seed_movie_status_int == 1 && goodsInfo.exchange_status_int != 1) {
            // 是否能买时候能买
            buyBtn.visibility = View.GONE
            goodsInfo.demand_movie_type_list?.forEach {
                // The first option with default_status "1" decides both labels; later options are
                // ignored.
                if (it.default_status == "1") {
                    // Type "S" is priced in seeds (seed_price); any other type uses
                    // product_price_desc.
                    if (it.goods_paid_type == "S") {
                        val price = it.seed_price
                        if (null != buyBtn) {
                            buyBtn.text = price.toString() + "南瓜籽购买本片"
                        }
                        buyBtn.visibility = View.VISIBLE

                        // 是否能 限时续费
                        val renewPrice = it.vip_product_price
                        if (renewPrice.isNullOrEmpty()) {
                            renewBtn.text = "续费会员 更多精彩"
                        } else {
                            renewBtn.text = "续费会员 享" + renewPrice + "南瓜籽购买本片"
                        }

                    } else {
                        val price = it.product_price_desc ?: ""
                        if (null != buyBtn) {
                            buyBtn.text = "$price" + "购买本片"
                        }
                        buyBtn.visibility = View.VISIBLE

                        // 是否能 限时续费
                        val renewPrice = it.vip_product_price
                        if (renewPrice.isNullOrEmpty()) {
                            renewBtn.text = "续费会员 更多精彩"
                        } else {
                            renewBtn.text = "续费会员 享" + renewPrice + "元购买本片"
                        }
                    }
                    // forEach is inline, so this return leaves setData itself, not just the loop.
                    return
                }
            }
        } else {
            buyBtn.visibility = View.GONE
        }
    }

    fun isAnimatorRunning(): Boolean {
        return filmAnimationHelper.animatorRunning()
    }

    /**
     * 将UI 硬直转为全屏状态
     */
    fun fullStateForDetailView(closeListenerInterceptor: () -> Unit){
        //将高度百分比变为1
        viewDetailBottom.setCurPercent(1f)

        //事件拦截,改为触发点击后的隐藏事件
        this.closeListenerInterceptor = closeListenerInterceptor

    }

    /**
     * The positions and video size are passed straight to the helper, which animates from startTop
     * to endTop.
     */
    fun show(startTop: Int, endTop: Int, videoWidth: Int, videoHeight: Int) {
        isShow = true
        filmAnimationHelper.startShowAnimator(startTop, endTop, videoWidth, videoHeight)
    }

    fun hide() {
        isShow = false
        filmAnimationHelper.startHideAnimator()
    }

    fun showCloseIv() {
        ivclose.visibility = VISIBLE
    }

    fun hideCloseIv() {
        ivclose.visibility = GONE
    }

    fun hideDetailBuyBtn() {
        buyBtn.visibility = GONE
    }

    /**
     * Stops the helper's animators once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        filmAnimationHelper.cancelAllAnimator()
    }

    fun setSelectSeriesId(seriesId: String?) {
        seriesSelectedAdapter.setSelectSeriesId(seriesId)
    }

    /**
     * With the list empty, the next updateSeasonSelected call reloads episodes because of its
     * isEmpty check.
     */
    fun clearSeriesData(){
        seriesSelectedAdapter.setNewData(arrayListOf())
    }

    /**
     * 设置分享入口整体状态(动画和描述)
     * null、share_activity_status = false 分享入口消失
     * share_activity_status = true 分享入口显示
     * share_activity_desc 底部描述内容 无描述 默认时"分享" 不为空显示具体内容
     * */
    fun setShareStatus(shareStatus: ShareStatusEntity?) {
        // share_activity_status is compared with true, so null counts as off, the same as false.
        if (null != shareStatus && shareStatus.share_activity_status == true) {
            tvShareDesc.visibility = View.VISIBLE
            // Loads the Lottie animation from the app assets and starts playing it.
            livShareIcon.setAnimation("share.json")
            livShareIcon.playAnimation()
            if (TextUtils.isEmpty(shareStatus.share_activity_desc)) {
                tvShareDesc.text = "分享"
            } else {
                tvShareDesc.text = shareStatus.share_activity_desc
            }
            llShareLayout.visibility = View.VISIBLE
        } else {
            livShareIcon.setImageResource(R.drawable.icon_video_detail_share)
            tvShareDesc.visibility = View.GONE
            // INVISIBLE, not GONE, so the share entry keeps its space in the layout.
            llShareLayout.visibility = View.INVISIBLE
        }
    }

    interface OnEventClicked {
        fun onShareClicked()
    }


}
