/*
 * Shows one category's short videos as a paged vertical list and falls back to locally cached rows
 * when the server gives nothing usable. Loading starts in initData, setStick or pull-to-refresh
 * and goes through loadPage. A successful response goes to showOnlineData, which clears this
 * category's cache and renders through showCategoryDetails; a failure goes to showLocalDbData. The
 * mutable `page` counter, `currentScreen` and the adapter's `nowPlayPosition` (-1 when no row
 * plays) are shared between loading, snapping and playback code. setType and
 * bindTouchControlViewPager must run before initView, because initView reads `categoryName` and
 * `viewPager`.
 */
package cn.belrafen.cinema.activity.main.fragment.find

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import cn.welrafen.vd.BaseVideoView
import cn.welrafen.vd.PumpkinMediaManager
import cn.welrafen.vd.PumpkinVideoViewManager
import cn.welrafen.view.DispatchTouchLayoutManager
import cn.welrafen.view.PumpkinSmallVideoView
import cn.welrafen.view.ScrollViewPager
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseRecyclerViewFragment
import cn.belrafen.cinema.activity.main.fragment.find.adapter.BaseFindListServiceAdapterNew
import cn.belrafen.cinema.entity.commentshare.CommentShareResult
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail
import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity
import cn.belrafen.cinema.entity.renew.RenewCategoryType
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.FindListPlayTimeUtils
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.snaphelper.FindListCustomSnapHelper

import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class FindListContentFragmentNew : BaseRecyclerViewFragment() {
    /**
     * Player view restored in onActivityResult; when it is null, returning from another screen
     * releases every video instead.
     */
    @JvmField
    internal var smallVideoView: PumpkinSmallVideoView? = null
    /**
     * Only forwarded to the adapter if it is bound before initView runs; binding it later has no
     * effect on the adapter.
     */
    protected var viewPager: ScrollViewPager? = null

    /**
     * Required by setStick, showOnlineData, loadNextPage and shareDetail, which all dereference it
     * with `!!`, so a fragment without setType fails on those paths.
     */
    @JvmField
    internal var categoryType: RenewCategoryType? = null
    @JvmField
    internal var snapHelper: FindListCustomSnapHelper? = null
    @JvmField
    internal var itemView: View? = null
    @JvmField
    internal var imgGsBg: View? = null
    @JvmField
    internal var categoryName: String? = null
    lateinit var findListAdapter: BaseFindListServiceAdapterNew
    @JvmField
    internal var loadedCount = 0
    @JvmField
    internal var maxPage = 0
    /**
     * Read by delaySnapCheck, where 2 picks a timer refresh instead of a fresh initPlay, and by
     * paging, which scrolls to `currentScreen + 1` once more rows arrive.
     */
    @JvmField
    internal var currentScreen = 0
    /**
     * When true, the next ACTION_UP or ACTION_CANCEL runs delaySnapCheck once and clears it, so
     * the play-time check waits until the finger lifts.
     */
    @JvmField
    internal var haveNextVideo = false
    /**
     * Captured in onPause as whether the current player was playing at that moment.
     */
    private var wasPlaying = false
    @JvmField
    internal val logTag = "FindListContentFragment"
    /**
     * False between ACTION_DOWN and the matching ACTION_UP or ACTION_CANCEL, so other code can
     * tell whether a touch is still in progress.
     */
    @JvmField
    internal var finishTouchEvent = true
    /**
     * Resets the footer so loading more works again, then reloads page 0 with the adapter's top
     * position at 0. It does nothing to the list if the view is not created yet.
     */
    fun setStick() {
        if (null != refresh_layout) {
            refresh_layout!!.setEnableFooterFollowWhenLoadFinished(false)
            refresh_layout!!.setNoMoreData(false)
            refresh_layout!!.finishLoadMore()
        }
        if (null != recyclerView) {
            page = 0
            findListAdapter.topPosition = 0
            loadPage(categoryType!!.category_id)
        }
    }

    /**
     * Returns the same fragment so creation and setType can be chained; the name is copied here
     * because initView hands it to the adapter.
     */
    fun setType(type: RenewCategoryType): FindListContentFragmentNew? {
        categoryType = type
        categoryName = type.category_name
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_find_list_content
    }

    override fun getStateViewRetryView(): View? {
        return layout_sub_parent
    }

    protected var layout_sub_parent: RelativeLayout?=null

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return DispatchTouchLayoutManager(activity)
    }

    override fun getItemDecorationHeightDp(): Int {
        return 0
    }

    fun bindTouchControlViewPager(viewPager: ScrollViewPager?) {
        this.viewPager = viewPager
    }

    /**
     * Only tracks the touch lifecycle and always reports the event as handled; ACTION_MOVE and
     * other actions change nothing.
     */
    fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                finishTouchEvent = true
                if (haveNextVideo) {
                    delaySnapCheck()
                    haveNextVideo = false
                }
            }
            MotionEvent.ACTION_DOWN -> finishTouchEvent = false
            else -> {
            }
        }
        return true
    }

    /**
     * The adapter is lateinit and assigned in initView, so lazyLoad must not run before the view
     * is initialised.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        findListAdapter.refreshViewSource()
    }

    override fun initView(view: View) {
        super.initView(view)
        snapHelper = FindListCustomSnapHelper()
        layout_sub_parent=view.findViewById(R.id.layout_sub_parent)
        // Over-scroll drag is off and content is disabled while refreshing, so the list cannot be
        // scrolled while page 0 reloads.
        refresh_layout!!.setEnableOverScrollDrag(false)
        refresh_layout!!.setDisableContentWhenRefresh(true)
        findListAdapter = BaseFindListServiceAdapterNew(R.layout.item_find_list_base)
        findListAdapter.setCategoryName(categoryName)
        findListAdapter.setFindListCustomSnapHelper(snapHelper)
        // The snap helper is handed to the adapter before it is attached below, so the adapter and
        // the helper share one instance.
        findListAdapter.bindToRecyclerView(recyclerView)
        val viewPager = this.viewPager
        if (null != viewPager) {
            findListAdapter.bindTouchControlViewPager(viewPager)
        }
        recyclerView!!.adapter = findListAdapter
        findListAdapter.setOnItemChildClickListener(FindItemChildClickListener(this))
        findListAdapter.playCompleteListener = NewPlayCompleteCallback(this)
        snapHelper!!.attachToRecyclerView(recyclerView)
        snapHelper!!.setOnPageSelectListener(FindPageSelectListener(this))
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Glide image requests pause while the list is dragged or settling and resume when
                // it goes idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(this@FindListContentFragmentNew).resumeRequests()
                } else {
                    Glide.with(this@FindListContentFragmentNew).pauseRequests()
                }
            }
        })
        refresh_layout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Without a category there is nothing to request, so the footer is finished at once;
            // otherwise the loading spinner would stay.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (null != categoryType) {
                    loadNextPage()
                    // 底部逻辑
                } else {
                    refresh_layout!!.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (null != categoryType) {
                    reloadInitData() //刷新逻辑
                } else {
                    refresh_layout!!.finishRefresh()
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // The first page is loaded only when setType supplied a category.
        if (null != categoryType) {
            page = 0
            loadPage(categoryType!!.category_id)
        }
    }

    /**
     * 请求分类数据，请求失败时读取数据库数据
     *
     * @param categoryId 分类id
     */
    private fun loadPage(categoryId: String) {
        // Set while a request is in flight; onFailed, onNetError and onComplete each clear it.
        pageDataIsLoading=true
        // The blocking progress dialog appears only for a first page on an empty list, so
        // refreshing over existing rows keeps them visible.
        if (page == 0) {
            if (findListAdapter.data.size == 0) {
                showProgressDialog(context)
            }
        }
        val params = FindListPlayTimeUtils.getInstance(categoryName).createParams()
        //这里的id是分类的id
        RequestManager.get_category_value_by_id("RECOMMEND_PAGE", categoryId, page, 30, 0, params, object : ObserverCallback<RenewCategoryDetailEntity>() {
            override fun onFailed(e: String) {
                PkLog.d(logTag, "onFailed... $e")
                refresh_layout!!.finishRefresh()
                refresh_layout!!.finishLoadMore()
                // The page counter is rolled back so the next load-more asks for the same page
                // again. Example: page 2 fails, so `page` becomes 1 and loadNextPage requests 2
                // again.
                if (page!=0){
                    page--
                }
                dismissProgressDialog()
                pageDataIsLoading=false
                showLocalDbData()//显示本地数据库数据
            }

            override fun onSuccess(renewCategoryDetailEntity: RenewCategoryDetailEntity?) {
                // A null or empty first page on an empty list shows the cache instead. Any other
                // result, including an empty later page, goes online so showCategoryDetails can
                // end paging.
                if (page == 0) {
                    if (findListAdapter.data.size == 0) {
                        if (renewCategoryDetailEntity == null) {
                            showLocalDbData()//显示本地数据库数据
                            return
                        }
                        val content = renewCategoryDetailEntity.content
                        if (content == null || content.size == 0) {
                            showLocalDbData()//显示本地数据库数据
                            return
                        }
                    }
                }
                showOnlineData(renewCategoryDetailEntity)
            }

            override fun onNetError(errorText: String) {
                super.onNetError(errorText)
                // The network-error path shows a toast and the cached rows; unlike onFailed, it
                // neither rolls back `page` nor finishes the refresh or load-more indicators.
                ToastUtil.showToast(R.string.net_error_check_net, 0)
                dismissProgressDialog()
                pageDataIsLoading=false
                showLocalDbData()//显示本地数据库数据
            }

            override fun onComplete() {
                super.onComplete()
                dismissProgressDialog()
                pageDataIsLoading=false
            }
        })
    }

    fun showOnlineData(renewCategoryDetailEntity: RenewCategoryDetailEntity?) {
        PkLog.d(logTag, "showOnlineData")
        // Deletes this category's cached rows asynchronously and passes the fresh entity to
        // SaveCategoryCallback when the delete completes. Rendering below does not wait for that
        // callback.
        LitePal.deleteAllAsync(RenewCategoryDetail::class.java, "categoryid=?", categoryType!!.category_id).listen(SaveCategoryCallback(this, renewCategoryDetailEntity))
        showCategoryDetails(renewCategoryDetailEntity)
    }

    //读取本地数据库缓存的数据
    fun showLocalDbData() {
        // Reads every cached RenewCategoryDetail row, for all categories, and hands the result to
        // CategoryFilterCallback with this fragment.
        PkLog.d(logTag, "showLocalDbData")
        LitePal
                .findAllAsync(RenewCategoryDetail::class.java)
                .listen(CategoryFilterCallback<RenewCategoryDetail>(this))
    }

    /**
     * 显示分类数据
     */
    internal fun showCategoryDetails(renewCategoryDetailEntity: RenewCategoryDetailEntity?) {
        // Content view is shown first, so an empty first page switches it to the retry view right
        // after.
        stateView!!.showContent()
        if (page == 0) {
            if (null == renewCategoryDetailEntity || null == renewCategoryDetailEntity.content || renewCategoryDetailEntity.content.size == 0) {
                stateView!!.showRetry()
                if (null != activity && NetworkUtils.isNetworkConnected(activity)) {
                }
                PkLog.d(logTag, "renewCategoryDetailEntity == null || renewCategoryDetailEntity.content == null || renewCategoryDetailEntity.content.size() == 0")
                return
            }
            // 有网络且没有扩展内容时不替换列表数据
            val skipNewData = null != activity && NetworkUtils.isNetworkConnected(activity) && renewCategoryDetailEntity.extended_content == null
            if (!skipNewData) {
                findListAdapter.setNewData(renewCategoryDetailEntity.content)
            }
            // With fewer than 3 rows the next page is fetched at once, which also increments
            // `page`; otherwise the list jumps back to the top.
            if (findListAdapter.data.size < 3) {
                loadNextPage()
            } else {
                recyclerView!!.scrollToPosition(0)
            }
            // The pull-to-refresh indicator is finished only on the non-empty first-page path; the
            // empty branch above returns without finishing it.
            refresh_layout!!.finishRefresh()
        } else {
            if (null == renewCategoryDetailEntity || null == renewCategoryDetailEntity.content || renewCategoryDetailEntity.content.size == 0) {
                // An empty later page marks the end and rolls `page` back. Example: page 3 comes
                // back empty, so `page` returns to 2 and the footer shows no more data.
                refresh_layout!!.setNoMoreData(true)
                page--
            } else {
                findListAdapter.addData(renewCategoryDetailEntity.content)
            }
            // Pages keep chaining while fewer than 3 rows are shown and the last page had rows,
            // capped at page 4, so a category with almost no content cannot request pages forever.
            if (findListAdapter.data.size < 3 && page < 4 && renewCategoryDetailEntity?.content?.isNotEmpty() == true) {
                loadNextPage()
            } else {
                refresh_layout!!.finishLoadMore()
                // After 500 ms the list moves to the row after the current screen, for example
                // position 1 when `currentScreen` is 0. The null check covers the view being gone
                // by then.
                refresh_layout!!.postDelayed({
                    if (null != recyclerView) {
                        recyclerView!!.scrollToPosition(currentScreen + 1)
                    }
                }, 500)
            }
        }
    }

    /**
     * `page` is incremented before the request, so a failing request must undo it; onFailed does
     * that and onNetError does not.
     */
    fun loadNextPage() {
        page++
        loadPage(categoryType!!.category_id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PkLog.d(logTag,"Look Video onActivityResult")
        try {
            if (null != smallVideoView && data != null) {
                PkLog.d(logTag,"Look Video onActivityResult video state : " + data.getIntExtra("state", 0))
                // The returned "state" defaults to 0 when absent, and 0 falls into the rebind
                // branch.
                val state = data.getIntExtra("state", 0)
                // Any state other than -1, 0 or 6 puts the returned player back on the list row:
                // the cover views are hidden, the state is reapplied, the texture view is re-added
                // and the player becomes the first-floor view. Those three values only rebind the
                // list.
                if (state != -1 && state != 0 && state != 6) {
                    if (null != itemView) itemView!!.visibility = View.GONE
                    if (null != imgGsBg) imgGsBg!!.visibility = View.GONE
                    smallVideoView!!.currentState = state
                    smallVideoView!!.setState(smallVideoView!!.currentState)
                    smallVideoView!!.addTextureView()
                    PumpkinVideoViewManager.setFirstFloor(smallVideoView)
                } else {
                    findListAdapter.notifyDataSetChanged()
                }
            } else {
                // Without returned data or a remembered player, all players are released and rows
                // are rebound so none keeps a stale player UI.
                BaseVideoView.releaseAllVideos()
                findListAdapter.notifyDataSetChanged()
            }
        } catch (e: IllegalStateException) { //The specified child already has a parent.
            PkLog.d(logTag, "The specified child already has a parent. You must call removeView() on the child's parent first.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches Event after the fragment is
        // torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Sets the player logger's log type on every resume, overwriting any value another screen
        // set.
        PlayerActionLogger.getInstance().log_type = "5"
        val l = System.currentTimeMillis()
        PkLog.d(logTag, "onResume " + l)
        PkLog.d(logTag, "onResume end" + (System.currentTimeMillis() - l))
    }

    override fun onStop() {
        super.onStop()
        PkLog.d(logTag, "onStop...")
    }

    override fun onPause() {
        super.onPause()
        PkLog.d(logTag, "onPause...")
        // Only the visible fragment pauses the shared current player and remembers in `wasPlaying`
        // whether it was playing.
        if (userVisibleHint) {
            if (findListAdapter != null && PumpkinVideoViewManager.getCurrentJzvd() != null) {
                wasPlaying = PumpkinVideoViewManager.getCurrentJzvd().isPlaying
                PumpkinVideoViewManager.getCurrentJzvd().onPause()
            }
        }
    }

    override fun stopLoad() {
        super.stopLoad()
        PkLog.d(logTag, "stopLoad:: " + findListAdapter.nowPlayPosition)
        // Leaving this page stops any video through stopVideo.
        stopVideo()
    }

    fun stopVideo() {
        if (findListAdapter == null) {
            return
        }
        // All players are released first, then a back event is logged with the media position and
        // duration, but only if some row was marked as playing.
        BaseVideoView.releaseAllVideos()
        if (findListAdapter.nowPlayPosition != -1) {
            PkLog.d(logTag, "send stop player log " + PumpkinMediaManager.instance().pumpkinMediaInterface.currentPosition + "," + PumpkinMediaManager.instance().pumpkinMediaInterface.duration)
            PlayerActionLogger.getInstance().onBack(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.currentPosition, PumpkinMediaManager.instance().pumpkinMediaInterface.duration)
        }
        findListAdapter.resetImageViewPlayBtn(-100)
        // The old `nowPlayPosition` must still be set when the row UI is reset, so it is cleared
        // to -1 only afterwards.
        findListAdapter.resetPlayerUI(findListAdapter.nowPlayPosition, false)
        findListAdapter.nowPlayPosition = -1
    }

    /**
     * 延迟刷新当前视频的播放计时
     */
    fun delaySnapCheck() {
        // On screen 2 the existing play timer is refreshed after 1 s. Any other screen starts a
        // new play record for the current user and the adapter's trailer id after 50 ms, giving
        // the snap time to settle.
        if (currentScreen == 2) {
            recyclerView!!.postDelayed({
                FindListPlayTimeUtils.getInstance(categoryName).refresh()
            }, 1000)
        } else {
            recyclerView!!.postDelayed({
                val instance = FindListPlayTimeUtils.getInstance(categoryName)
                instance.initPlay(UserInfoGlobal.getInstance().getUserId(), findListAdapter.playTrailerId)
            }, 50)
        }
    }

    /**
     * 分享视频
     *
     * @param splendidEntity 可能为空
     */
    fun shareDetail(splendidEntity: RenewCategoryDetail?) {
        // A null item or no network stops with a toast before any action log or share dialog.
        if (null == splendidEntity) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000)
            return
        }
        if (null == activity || !NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            return
        }
        VCLogGlobal.getInstance().setActionLog("F5", splendidEntity.trailler_id)
        // The share link comes from a stored template whose "<id>" is replaced by the trailer id,
        // with platform, channel, category and page type appended. An empty or missing template
        // means no dialog is shown.
        val value = SPUtils.getInstance().getString("SHORT_MOVIE_URL_KEY")
        if (null != value && "" != value) {
            var url = value.replace("<id>", "" + splendidEntity.trailler_id, false)
            url = url + "&platform=1&channels=" + LoginUserManager.getInstance().channel + "&category_id=" + categoryType!!.category_id + "&type=RECOMMEND_PAGE"
            PkLog.i("ssss", "splendidEntity.short_video_image:" + splendidEntity.movie_horizontal_pic_str)
            // Preview size is a third of the screen width at 16:9, using integer maths. Example:
            // width 1080 gives 360, and height 360 * 9 / 16 = 202.
            val itemWidth = ScreenUtils.getScreenWidth(activity) / 3
            val itemHeight = itemWidth * 9 / 16
            val picUrl = splendidEntity.movie_horizontal_pic_str.replace("<width>", itemWidth.toString(), false).replace("<height>", itemHeight.toString(), false)
            UMShareUtils.showShareDialog(activity, url, picUrl, splendidEntity.movie_name, splendidEntity.movie_title, splendidEntity.movie_duration.toString(), 0, "|X9", true, true, true, true, false, null, null, null, false)
            // A successful share is recorded on the server.
            UMShareUtils.setOnUMShareResultListener(ShareResultListener3(this, splendidEntity))
        }
    }

    /**
     * Posts a share record for the given id with the current user and the small-movie share type.
     * Success and failure are both ignored.
     */
    fun submitShareRecord(commentId: String) {
        val body = CommitCommentShareBody()
        body.comment_id = "" + commentId
        body.user_id = UserInfoGlobal.getInstance().getUserId()
        body.type = Config.SMALL_MOVIE_SHARE_TYPE
        RequestManager.add_share_record(body, object : ObserverCallback<CommentShareResult>() {
            override fun onSuccess(commentShareResult: CommentShareResult?) {}
            override fun onFailed(e: String) {}
        })
    }

    /**
     * Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        when (messageEvent.getMessage()) {
            "PAUSE_SMALL_VIDEO" -> if (findListAdapter != null && findListAdapter.nowPlayPosition > -1 && findListAdapter.nowPlayPosition < findListAdapter.data.size) {
                val viewByPosition = findListAdapter.getViewByPosition(findListAdapter.nowPlayPosition, R.id.pumpkinSmallVideoView)
                val start: View? = viewByPosition?.findViewById(R.id.start)
                // Pausing is done by clicking the playing row's start control, so the player's own
                // click handling decides the state change.
                start?.performClick()
            }
        }
    }

    override fun retry() {
        // While offline the retry view stays and a toast appears; otherwise the base class reloads
        // the initial data.
        if (null != activity && !NetworkUtils.isNetworkConnected(activity)) {
            stateView!!.showRetry()
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
        } else {
            reloadInitData()
        }
    }

    private fun releaseItemPlayer(currentView: View?) {
        val position = findListAdapter.nowPlayPosition
        if (null == currentView || recyclerView!!.getChildViewHolder(currentView) == null) {
            findListAdapter.nowPlayPosition = -1
            return
        }
        val viewHolder = recyclerView!!.getChildViewHolder(currentView)
        val currentShowPosition = viewHolder.adapterPosition
        // 不是正在播放的组件，不需要释放播放器
        if (currentShowPosition != position) {
            return
        }
        // 最后一个位置不需要释放
        if (currentShowPosition == findListAdapter.data.size - 1) {
            return
        }
        PkLog.d(logTag, "释放播放器，子类对象 ")
        val smallVideoView = currentView.findViewById<PumpkinSmallVideoView>(R.id.pumpkinSmallVideoView)
        if (smallVideoView.isPlaying) {
            val instance = FindListPlayTimeUtils.getInstance(categoryName)
            instance.stopPlay(findListAdapter.playTrailerId)
        }
        PkLog.d(logTag, "resetPlayerUI current_state = " + smallVideoView.currentState)
        if (smallVideoView.isPlaying) {
            PlayerActionLogger.getInstance().onSmallVideoScrollClose(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.currentPosition, PumpkinMediaManager.instance().pumpkinMediaInterface.duration)
        }
        smallVideoView.release()
        //释放掉以后把播放按钮放出来
        val playBtn: ImageView = currentView.findViewById(R.id.img_short_play)
        val tag = currentView.tag as String
        if (tag == BaseFindListServiceAdapterNew.IS_PLAYING_VIEW) {
            playBtn.visibility = View.GONE
        } else {
            playBtn.visibility = View.VISIBLE
        }
        val imgGsBg: ImageView = currentView.findViewById(R.id.img_gs_bg)
        val ll_complete: LinearLayout = currentView.findViewById(R.id.layout_complete)
        imgGsBg.visibility = View.GONE
        ll_complete.visibility = View.GONE
        findListAdapter.nowPlayPosition = -1
    }

}
