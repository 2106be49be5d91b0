/*
 * Runs the home-page recommendation carousel: a ViewPager2 that seems to loop forever, a page
 * indicator, and either play/collect or detail/booking buttons. setData fills the adapter and
 * jumps to a page near the middle of the Int range, so any position taken modulo the list size
 * gives a data index. One second later a short fake-drag nudge runs. When it ends, auto scroll is
 * armed, and each page selection then posts a 5-second advance while the view is resumed. The
 * button state is read from HomeFragmentModel.homeDataEntity.daily_recommend, not from dataList,
 * so the two lists must line up by index. Collect and booking clicks update the button and entity
 * only in their network success callbacks, then ask the listener to refresh the home data.
 */
package cn.belrafen.cinema.view.home.view.daily

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.adapter.HomeNewAdapter
import cn.belrafen.cinema.adapter.home.HomeDailyViewPagerAdapter
import cn.belrafen.cinema.entity.HomeDailyEntity
import cn.belrafen.cinema.entity.home.HomeCloseFriendsEntity
import cn.belrafen.cinema.entity.home.HomeDailyCloseFriend
import cn.belrafen.cinema.entity.home.OrderEntity
import cn.belrafen.cinema.fragment.HomeSlsLogScrollListener
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkin_log.HomePageLogManager
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.vclog.sls.HomeFragmentSlsLogManager
import cn.belrafen.cinema.view.IconAndTextView
import cn.belrafen.cinema.view.TimeBannerPointView
import cn.belrafen.cinema.view.home.view.HomeDailyView
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float

/**
 * 首页轮播推荐 parent view
 */
class HomeDailyParentView : FrameLayout, View.OnClickListener {

    private var dailyView:HomeDailyView? = null

    /**
     * viewpager2
     */
    private lateinit var viewPager:ViewPager2

    private lateinit var adapter:HomeDailyViewPagerAdapter

    /**
     * 轮播点
     */
    private lateinit var bannerPoint:TimeBannerPointView

    /**
     * 立即播放
     */
    private lateinit var recommendButton:IconAndTextView
    /**
     * 收藏按钮
     */
    private lateinit var collectButton:IconAndTextView

    /**
     * 背景图
     */
    private lateinit var backgroundImage:ImageView

    /**
     * 预约模式下的详情按钮
     */
    private lateinit var bookingDetailButton:IconAndTextView

    /**
     * 预约按钮
     */
    private lateinit var bookingButton:IconAndTextView

    /**
     * Stays false from setData until the nudge finishes or cancelViewPagerDrag runs.
     * startAutoScroll returns at once while it is false, so the 5-second timer cannot start during
     * the nudge.
     */
    private var autoScrollReady = false

    /**
     * Holds the running nudge animator so cancelViewPagerDrag can stop it.
     */
    var animator: ValueAnimator? = null

    /**
     * Kept as a field so removeCallbacks can drop a pending nudge before another one is posted.
     */
    private val fakeDragRunnable = Runnable {
        startFakeDragAnimation(this)
    }

    /**
     * Called before new data is requested. It stops any pending or running nudge and marks auto
     * scroll as ready.
     */
    fun onStartGetDataForRealChange() {
        cancelViewPagerDrag()
    }

    /**
     * Stops the indicator animation and removes any pending advance. startAutoScroll calls it
     * before posting, so at most one advance is ever queued.
     */
    private fun cancelAutoScroll(){
        LogUtil.d(TAG, "取消下一页")
        bannerPoint.cancelAnimator()
        removeCallbacks(autoScrollRunnable)
    }

    /**
     * The order is readiness check, then cancel, then resumed check. A ready but paused view
     * therefore still has its pending timer cleared, while an unready view leaves any existing
     * timer untouched.
     */
    private fun startAutoScroll(){
        if(!autoScrollReady) {
            return
        }
        cancelAutoScroll()
        if(!resumed){
            return
        }
        LogUtil.d(TAG, "5s后下一页")
        postDelayed(autoScrollRunnable,5000)
        bannerPoint.startAnimator()
    }


    /**
     * Once setRenewGuideMode sets this, it never goes back to false here, and every click is
     * routed to onGuideClick.
     */
    private var renewGuideMode : Boolean = false
    private lateinit var formalModeLayout:LinearLayout
    private lateinit var bookingModeLayout:LinearLayout


    constructor(context: Context) : this(context,null)

    /**
     * With no primary constructor, every property initializer below (including viewPagerCallback
     * and autoScrollRunnable) has already run before this body calls initView.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView(context,attrs)
    }

    /**
     * 初始化一些特殊的资源，如RecycleView滑动监听
     */

    private fun initView(context: Context,attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Passing this as the root attaches the inflated layout directly to this FrameLayout, so
        // the findViewById calls below resolve against it.
        inflater.inflate(R.layout.view_home_daily_parent,this)

        viewPager = findViewById(R.id.view_home_daily_parent_vp2)
        bannerPoint = findViewById(R.id.view_home_daily_parent_point_index)
        recommendButton = findViewById(R.id.view_home_daily_parent_recommend_btn)
        collectButton = findViewById(R.id.view_home_daily_parent_collect_btn)
        backgroundImage = findViewById(R.id.iv_home_daily_parent_bg)
        formalModeLayout = findViewById(R.id.view_home_daily_parent_recommend_formal)
        bookingModeLayout = findViewById(R.id.view_home_daily_parent_recommend_booking)
        bookingDetailButton = findViewById(R.id.view_home_daily_parent_recommend_booking_detail_btn)
        bookingButton = findViewById(R.id.view_home_daily_parent_recommend_booking_btn)
        recommendButton.setOnClickListener(this)
        collectButton.setOnClickListener(this)
        bookingDetailButton.setOnClickListener(this)
        bookingButton.setOnClickListener(this)


        adapter = HomeDailyViewPagerAdapter()
        adapter.onItemClick = object : HomeDailyViewPagerAdapter.OnItemClick{
            override fun onItemClick() {
                jumpToDetail()
            }
        }
        viewPager.adapter = adapter

        // viewPagerCallback is declared further down, but it is already initialized here because
        // property initializers run before the secondary-constructor body.
        viewPager.registerOnPageChangeCallback(viewPagerCallback)

        // ViewPager2 keeps its pages in an internal RecyclerView as its first child; if that child
        // is something else, the scroll listener is not added.
        val viewImpl = viewPager.getChildAt(0)
        if (viewImpl !is RecyclerView) return

        LogUtil.d(TAG,"init:add recycle view listener")

        viewImpl.addOnScrollListener(HomeSlsLogScrollListener())


    }

    /**
     * 跳转到影片详情
     */
    private fun jumpToDetail(tag:String = "") {
        // In guide mode, a tap on the image goes to the guide callback instead of opening a movie.
        if (renewGuideMode){ // 跳转帮助页面
            PumpkinLogManager().homeClickImageToDetail()
            actionListener?.onGuideClick()
            return
        }
        val list = dataList?:return
        // currentItem is a large virtual position; taking it modulo the list size gives the real
        // data index.
        val index = viewPager.currentItem % list.size
        val dailyEntity =  list[index]
        if (dailyEntity is HomeDailyEntity){
            val movieId = dailyEntity.movie_id
            HomeFragmentSlsLogManager.createLog(1,movieId,"home_recommend_play_detail")
            // The action log uses a 1-based slot, so data index 0 is logged as 1.
            VCLogGlobal.getInstance().setActionLog("ZC33|${index + 1}",movieId)
            // Only the booking-mode detail button passes "detail_btn", which selects a separate
            // log event; image taps use the default empty tag.
            if (TextUtils.equals(tag,"detail_btn")) {
                HomePageLogManager.jumpMovieDetailWithDailyDetailBtn(movieId)
            }else{
                HomePageLogManager.jumpMovieDetail(movieId)
            }
            val source = "${HomeFragmentModel.currentHomePageType}|${HomeFragmentModel.currentCategoryId}|-24"

            IntentUtil.jumpMovieDetailAndCommentActivity(context, dailyEntity.movie_id,dailyEntity.movie_type,source,
                "","X3",dailyEntity.isPrevue_status)
        }
    }

    /**
     * 收藏或者取消收藏
     */
    private fun toggleCollect(index:Int,dailyEntity:HomeDailyEntity){
        val movieId = dailyEntity.movie_id
        // A checked button means the movie is currently collected, so this click cancels the
        // collection.
        if(collectButton.isChecked){ // 取消收藏
            HomePageLogManager.collectMovie(movieId,"0")
            HomeFragmentSlsLogManager.createLog(1,movieId,"home_recommend_collect_cancel")
            VCLogGlobal.getInstance().setActionLog("ZC34|${index + 1}",movieId)
            // The button and collect_status change only when the callback reports success; on
            // failure both keep their old values.
            MovieStatusManager.deleteCollectMovie(movieId) { isSuccess ->
                if (isSuccess){ // 成功取消收藏
                    collectButton.isChecked = false
                    dailyEntity.collect_status = 0
                    // 刷新首页数据
                    actionListener?.needRefreshHomeData()
                }
            }
        }else{
            HomePageLogManager.collectMovie(movieId,"1")
            HomeFragmentSlsLogManager.createLog(1,movieId,"home_recommend_collect")
            VCLogGlobal.getInstance().setActionLog("ZC32|${index + 1}",movieId)
            MovieStatusManager.collectMovie(movieId) { isSuccess ->
                if (isSuccess){ // 成功收藏
                    collectButton.isChecked = true
                    dailyEntity.collect_status = 1

                    // 刷新首页数据
                    actionListener?.needRefreshHomeData()


                }
            }
        }
    }

    /**
     * 轮播点定时任务
     */
    private val autoScrollRunnable = Runnable {
        // Advances one page with smooth scrolling. The resulting onPageSelected then calls
        // startAutoScroll again, which keeps the loop running.
        scrollToNext(this)
    }

    /**
     * Starts as true and is then switched by receiverFragmentState, which attach and detach also
     * call.
     */
    private var resumed = true

    /**
     * 当前选中的位置
     */
    var currentSelectedIndex = -1


    var dataList:List<HomeDailyCloseFriend>? = null

    var actionListener: HomeNewAdapter.OnListActionListener? = null

    /**
     * 切换为引导模式
     */
    fun setRenewGuideMode(){
        renewGuideMode = true

        // If the pager's layout params are not margin params, the margin stays as it is, but a
        // layout pass is still requested.
        val layoutParams = (viewPager.layoutParams as? ViewGroup.MarginLayoutParams)

        layoutParams?.topMargin = getDp(15)
        requestLayout()

    }

    /**
     * Returns -1 when there is no data; otherwise it returns the real index of the page shown.
     */
    fun getCurrentItem() : Int{
        val list = dataList?:return -1
        return viewPager.currentItem % list.size
    }

    fun setData(dataEntity: List<HomeDailyCloseFriend>?){
        // Null or empty input clears the list, the adapter and the indicator dots, then returns
        // before any page jump or nudge.
        if (dataEntity.isNullOrEmpty()){
            dataList = null
            adapter.setData(null)
            bannerPoint.updatePointCount(0)
            return
        }
        bannerPoint.updatePointCount(dataEntity.size)
        val oldList = dataList
        // Two lists of equal size count as the same when each movie entry (viewType 0) has the
        // same movie_id and each viewType 1 entry is equal. Entries of other types are not
        // compared. When the lists match, the method returns early and keeps the current page and
        // timers.
        if (!oldList.isNullOrEmpty() && oldList.size == dataEntity.size) {
            var same = true
            oldList.forEachIndexed { index, item ->
                if (item.viewType == 0 && item is HomeDailyEntity && item.movie_id != (dataEntity[index] as? HomeDailyEntity)?.movie_id) {
                    same = false
                }
                if (item.viewType == 1 && item is HomeCloseFriendsEntity && item != dataEntity[index]) {
                    same = false
                }
            }
            if (same) {
                LogUtil.d(TAG, "帮助屏蔽了一次无效数据刷新")
                return
            }
        }
        dataList = dataEntity
        // The removal is announced with the old item count before the adapter receives the new
        // list.
        adapter.notifyItemRangeRemoved(0, adapter.itemCount)
        adapter.setData(dataEntity)
        val size = dataEntity.size
        bannerPoint.setSelectPointIndex(0)
        // Picks the multiple of size nearest below Int.MAX_VALUE / 2, so the start page maps to
        // index 0. For size 5: 1073741823 % 5 = 3, which gives 1073741820, and 1073741820 % 5 = 0.
        val index = Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % size
        LogUtil.d(TAG,"setData:$index")
        // Posting defers the jump to a later message-loop pass, after the adapter change above.
        post {
            selectPage(this, index)
        }
        // Auto scroll is disarmed until the nudge posted one second from now finishes, and any
        // earlier pending nudge is dropped first.
        autoScrollReady = false
        removeCallbacks(fakeDragRunnable)
        postDelayed(fakeDragRunnable,1000)
    }

    /**
     * 接收Fragment生命周期状态
     */
    fun receiverFragmentState(isResume: Boolean){
        // A repeated state is ignored, so attach and detach calls that match the current state do
        // nothing.
        if(resumed == isResume){
            return
        }
        resumed = isResume
        if (resumed){ // 显示
            // Resuming with no data records the state but does not start the timer.
            if(dataList.isNullOrEmpty()){
                return
            }
            startAutoScroll()
        }else{
            cancelAutoScroll()
            cancelViewPagerDrag()
        }

    }

    /**
     * Sets autoScrollReady to true, so a later startAutoScroll works even if the nudge was
     * cancelled or never ran.
     */
    fun cancelViewPagerDrag(){
        removeCallbacks(fakeDragRunnable)
        animator?.cancel()
        viewPager.endFakeDrag()
        autoScrollReady = true
    }

    companion object{
        const val TAG = "HomeDailyParentView"

        private fun scrollToNext(parentView: HomeDailyParentView){
            LogUtil.d(TAG,"change index:")
            parentView.viewPager.setCurrentItem(parentView.viewPager.currentItem + 1,true)
            HomeFragmentSlsLogManager.createLog(0,"","home_recommend_auto_scroll")
        }

        private fun selectPage(parentView: HomeDailyParentView,item:Int){
            // Clearing the index makes onPageSelected treat the jump as a new page even if it
            // lands on the same data index.
            parentView.currentSelectedIndex = -1
            parentView.viewPager.setCurrentItem(item,false)
            // Calls the callback directly after the jump, so the indicator, the buttons and the
            // auto-scroll timer are all set from this position.
            parentView.viewPagerCallback.onPageSelected(item)
        }

        /**
         * 滑动ViewPager
         */
        private fun startFakeDragAnimation(parentView: HomeDailyParentView) {
            // Each frame drags by the current animated value, not by a difference, and that value
            // shrinks from 3dp to 0 over one second. The pager therefore shifts slightly and the
            // movement eases to a stop.
            val valueAnimator = ValueAnimator.ofFloat(getDp2Float(-3), 0f).apply {
                duration = 1000 // 动画持续时间
                addUpdateListener(object : ValueAnimator.AnimatorUpdateListener{
                    override fun onAnimationUpdate(animation: ValueAnimator?) {
                        (animation?.animatedValue as? Float)?.let { deltaX ->
                            parentView.viewPager.fakeDragBy(deltaX)
                        }
                    }
                })

            }

            val animatorListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    parentView.viewPager.beginFakeDrag()
                }

                // Ending the fake drag lets the pager settle, then auto scroll is armed and
                // started from the current page.
                override fun onAnimationEnd(animation: Animator?) {
                    parentView.viewPager.endFakeDrag()
                    parentView.autoScrollReady = true
                    parentView.startAutoScroll()
                }

                // ValueAnimator.cancel also calls onAnimationEnd after this, so a cancelled nudge
                // still arms auto scroll and calls startAutoScroll.
                override fun onAnimationCancel(animation: Animator?) {
                    parentView.viewPager.endFakeDrag()
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

            }
            valueAnimator.addListener(animatorListener)
            valueAnimator.start()
            parentView.animator = valueAnimator
        }



        /**
         * statics功能，用于查找其中的dailyView
         */
        fun findDailyView(recycleView:RecyclerView?):HomeDailyParentView?{
            if (recycleView == null) return null
            val count = recycleView.childCount
            for (i in 0 until count){
                val childAt = (recycleView.getChildAt(i) as? HomeDailyParentView)
                if (childAt != null){
                    return childAt
                }
            }
            return null
        }
    }

    private val viewPagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            val list = dataList?:return
            if (list.size <= 1) return
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    onReplay()
                }
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val list = dataList?.size?:return
        }

        override fun onPageSelected(position: Int) {
            val list = dataList?:return
            // A zero-size list returns here, which guards the modulo below against division by
            // zero.
            val size = list.size.takeIf { it > 0 }?:return
            val index = position % size
            // 如果是同一个页面
            if(index == currentSelectedIndex){
                return
            }
            currentSelectedIndex = index
            // The indicator, button mode and timer are updated only when there is more than one
            // item, so a single item never auto-scrolls.
            if(size > 1){
                bannerPoint.setSelectPointIndex(index)
                syncBtnModeStatus()
                startAutoScroll()
            }

            LogUtil.d(TAG,"on page selected:$position")
            // Only movie entries of viewType 0 are logged and reported to the listener; other
            // entries stop here.
            if (list[index].viewType != 0 || list[index] !is HomeDailyEntity){ // 非影片信息
                return
            }
            val data = list[index] as HomeDailyEntity
            val movieId = data.movie_id
            // The exposure log is skipped while either of these HomeFragmentModel flags is set.
            if (HomeFragmentModel.isHiddenActivity.not() && HomeFragmentModel.scoreViewIsShow.not()) {
                VCLogGlobal.getInstance().setActionLog("ZC35|${index + 1}", movieId)
            }
            actionListener?.homeDailyPageSelect(data.img)
        }

        private fun onReplay(replay: Boolean = false){
        }
    }

    /**
     * In guide mode, the play and collect buttons log their own events, every button then goes to
     * onGuideClick, and no movie action runs.
     */
    override fun onClick(v: View) {
        if (renewGuideMode){ // 跳转帮助页面
            when(v.id){
                R.id.view_home_daily_parent_recommend_btn ->{
                    PumpkinLogManager().homeClickPlayBtn()
                }

                R.id.view_home_daily_parent_collect_btn -> {
                    PumpkinLogManager().homeClickCollectMovie()
                }
            }
            actionListener?.onGuideClick()
            return
        }
        val list = dataList?:return
        // The same modulo mapping is used here; a non-movie entry at this index ignores the click.
        val index = viewPager.currentItem % list.size
        val dailyEntity =  list[index]
        if (dailyEntity is HomeDailyEntity){
            val movieId = dailyEntity.movie_id
            when(v.id){
                R.id.view_home_daily_parent_recommend_btn ->{
                    HomePageLogManager.playMovie(movieId)
                    actionListener?.dailyPlayClick(index,dailyEntity)
                }

                R.id.view_home_daily_parent_collect_btn -> {
                    toggleCollect(index,dailyEntity)
                }

                R.id.view_home_daily_parent_recommend_booking_detail_btn -> {
                    jumpToDetail("detail_btn")
                }

                R.id.view_home_daily_parent_recommend_booking_btn -> {
                    toggleBooking(index,dailyEntity)
                }
            }
        }
    }

    /**
     * 预约或者取消预约
     */
    private fun toggleBooking(index:Int,dailyEntity: HomeDailyEntity){
        val movieId = dailyEntity.movie_id
        // The new status is the opposite of the button's current state: 1 books and 0 cancels.
        val newStatus = if (bookingButton.isChecked.not()) 1 else 0
        HomePageLogManager.bookingMovie(newStatus,movieId)
        RequestManager.add_or_del_reservation(
            dailyEntity.movie_id,
            newStatus,object : ObserverCallback<OrderEntity>(){
                override fun onSuccess(value: OrderEntity?) {
                    // A success response without content is ignored, and onFailed does nothing, so
                    // the button and booking_status change only when a result is returned.
                    if(value?.content == null){
                        return
                    }
                    bookingButton.isChecked = newStatus == 1
                    dailyEntity.booking_status = newStatus
                    actionListener?.needRefreshHomeData()
                }

                override fun onFailed(message: String?) {

                }

            }
        )
    }


    /**
     * 根据当前影片类型切换按钮模式
     */
    fun syncBtnModeStatus(tag:String? = ""){
        // Reads the list from HomeFragmentModel, not from dataList, while indexing with the pager
        // position, so both lists must have the same order and size.
        val list = HomeFragmentModel.homeDataEntity?.daily_recommend?: return
        val data = HomeFragmentModel.homeDataEntity?.daily_recommend
        // The empty check stops list.size from being zero in the modulo below.
        if (data != null && data.isEmpty()) return
        val index =  viewPager.currentItem % list.size
        val dailyRecommend = list[index]

        // Trailer-category movies show the detail/booking layout and sync the booking state; all
        // other movies show the play/collect layout and sync the collect state.
        if(TextUtils.equals(dailyRecommend.movie_category_type,Constants.MOVIE_CATEGORY_TRAILER)){
            formalModeLayout.visibility = View.GONE
            bookingModeLayout.visibility = View.VISIBLE
            syncBookingStatus()

        }else{
            formalModeLayout.visibility = View.VISIBLE
            bookingModeLayout.visibility = View.GONE
            syncCollectStatus()
        }

    }

    /**
     * 同步收藏状态
     */
    fun syncCollectStatus(tag:String? = ""){
        val list = HomeFragmentModel.homeDataEntity?.daily_recommend?: return
        val data = HomeFragmentModel.homeDataEntity?.daily_recommend
        if (data != null && data.isEmpty()) return
        val index =  viewPager.currentItem % list.size

        val dailyRecommend = list[index]
        LogUtil.d(TAG,"syncCollectStatus:")
        LogUtil.d(TAG, "syncCollectStatus:${dailyRecommend.collect_status == 1}")

        // The button is checked only when collect_status is exactly 1; any other value leaves it
        // unchecked.
        collectButton.isChecked = dailyRecommend.collect_status == 1
    }

    /**
     * 同步预约按钮状态
     */
    fun syncBookingStatus(tag:String? = ""){
        val list = HomeFragmentModel.homeDataEntity?.daily_recommend?: return
        val data = HomeFragmentModel.homeDataEntity?.daily_recommend
        if (data != null && data.isEmpty()) return
        val index =  viewPager.currentItem % list.size

        val dailyRecommend = list[index]
        LogUtil.d(TAG,"syncReservationStatus:")
        LogUtil.d(TAG, "syncReservationStatus:${dailyRecommend.booking_status == 1}")

        // The button is checked only when booking_status is exactly 1.
        bookingButton.isChecked = dailyRecommend.booking_status == 1
    }

    /**
     * Attaching counts as resumed, which restarts auto scroll when there is data.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        receiverFragmentState(true)
    }

    /**
     * Detaching counts as paused, which cancels the pending advance and any running nudge.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        receiverFragmentState(false)
    }

    /**
     * Besides looking up the holder at the current position, this clears focusability on the inner
     * RecyclerView. It returns null when there is no RecyclerView, no holder, or the item view is
     * not a HomeDailyView.
     */
    private fun getCurrentDailyView():HomeDailyView?{
        val recycleViewImpl = viewPager.getChildAt(0) as? RecyclerView?:return null
        recycleViewImpl.isFocusableInTouchMode = false
        recycleViewImpl.isFocusable = false
        val holder = recycleViewImpl.findViewHolderForAdapterPosition(viewPager.currentItem)
        return holder?.itemView as? HomeDailyView?
    }

}
