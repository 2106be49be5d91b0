/*
 * Drives the followed-live tab: a vertical list of followed and recommended halls, topped by a
 * header with a horizontal strip of friends' halls and two share buttons. initView wires both
 * RecyclerViews and listeners, and initData starts a pull refresh. onRefresh asks the presenter
 * for the friends strip and the first page, and onLoadMore asks for further pages. Row taps open a
 * hall after a playback check, follow a host, or open a profile, and an EventBus event later
 * updates that row's follow state. Scroll, click and return events go to pushUserActionLog, which
 * serializes the visible rows, but only once isFirstLoad has been cleared.
 */
package cn.belrafen.cinema.activity.livefollow

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.action.PrjectionHallActionBean
import cn.belrafen.cinema.action.UserActionBean
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.livefollow.adapter.LiveFollowAdapter
import cn.belrafen.cinema.activity.livefollow.adapter.LiveShowingSimpleAdapter
import cn.belrafen.cinema.activity.livefollow.presenter.LiveFollowPresenterImpl
import cn.belrafen.cinema.activity.livefollow.presenter.LiveFollowSharePresenterImpl
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity
import cn.belrafen.cinema.entity.privatelive.PrivateLiveEventBusDataEntity
import cn.belrafen.cinema.entity.search.FriendsWatchingEntityContentData
import cn.belrafen.cinema.entity.search.GetChannelByTypeEntity
import cn.belrafen.cinema.entity.search.LiveFollowEntity
import cn.belrafen.cinema.pip.function.PipPrivateLiveFunction
import cn.belrafen.cinema.utils.AliLogUtitls
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.textToInt
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.GradientTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrafen.api.http.callback.parse.GsonInstance
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * \ @Package cn.belrafen.cinema.activity.livefollow
 * \ @Description: 直播关注页面
 */
class LiveFollowFragment : BaseFragment2(), View.OnClickListener {

    /**
     * Shimmer placeholder, shown from initData until loadFinish ends the first refresh.
     */
    private var view_live_follow_layout: ShimmerLayout? = null

    //页面
    private var srl_layout: SmartRefreshLayout? = null
    private var rv_content: RecyclerView? = null

    //adapter
    private var mAdapter: LiveFollowAdapter? = null

    /**
     * Holds the data position of the row whose profile was last opened, not a user id; the
     * EventBus handler marks that row. Stays -1 until a profile is opened.
     */
    private var mToFriendInfoPageUserId = -1

    //当前线性管理
    private var contentLayoutManager: LinearLayoutManager? = null

    /**
     * Reused across log calls; pushUserActionLog gives it a fresh content object every time.
     */
    private var prjectionHallActionBean: PrjectionHallActionBean? = null

    /**
     * Request code for every hall screen started here; onActivityResult logs a return action for
     * it whatever the result code.
     */
    private val PROJECTIONHALL_ENTER = 105  //是否从投影厅返回

    /**
     * While true, pushUserActionLog returns at once. Cleared when a refresh brings 20 or more
     * rows, or when any extra batch arrives.
     */
    private var isFirstLoad = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_follow
    }

    override fun getStateViewRetryView(): View? {
        return null
    }

    override fun initView(view: View?) {
        // Both presenters must exist before initData, because the refresh it starts calls into
        // them.
        mLiveFollowSharePresenterImpl = LiveFollowSharePresenterImpl()
        mLiveFollowPresenterImpl = LiveFollowPresenterImpl()

        //头布局
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.header_fragment_live_follow, null)
        mHeaderView?.let {
            ll_layout_friend_no = it.findViewById(R.id.ll_layout_friend_no)
            ll_layout_friend = it.findViewById(R.id.ll_layout_friend)

            gtv_title = it.findViewById(R.id.gtv_title)
            rv_content_friend = it.findViewById(R.id.rv_content_friend)
            ll_share_wechat = it.findViewById(R.id.ll_share_wechat)
            ll_share_moment = it.findViewById(R.id.ll_share_moment)
        }
        mLiveShowingSimpleAdapter = LiveShowingSimpleAdapter()
        val layouManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Kept in linearLayoutManager so pushUserActionLog can read which friend cards are on
        // screen.
        linearLayoutManager = layouManager
        rv_content_friend?.layoutManager = layouManager
        rv_content_friend?.adapter = mLiveShowingSimpleAdapter
        rv_content_friend?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Drag start logs action type 2 and return to idle logs type 3; settling logs
                // nothing.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        pushUserActionLog(createUserActionBean(2, "", "switch_page_scroll_start", "6"))
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        pushUserActionLog(createUserActionBean(3, "", "switch_page_scroll_stop", "6"))
                    }
                    else -> {
                    }
                }
            }
        })


        view?.run {
            srl_layout = findViewById(R.id.srl_layout)

            rv_content = findViewById(R.id.rv_content)
            view_live_follow_layout = findViewById(R.id.view_live_follow_layout)
        }

        //设置全部数据内容
        contentLayoutManager = LinearLayoutManager(context)
        mAdapter = LiveFollowAdapter(ArrayList())
        // contentLayoutManager is kept so pushUserActionLog can read the visible range of the main
        // list.
        rv_content?.layoutManager = contentLayoutManager
        //headerView
        mAdapter?.addHeaderView(mHeaderView)
        // The header was added above, so adapter position 0 is the header and each row's adapter
        // position is its data index plus one; updateItemFollowStatus and pushUserActionLog rely
        // on this offset.
        rv_content?.adapter = mAdapter

        //recyclerView的滚动监听
        rv_content?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        pushUserActionLog(createUserActionBean(2, "", "scroll_start", "6"))
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        pushUserActionLog(createUserActionBean(3, "", "scroll_stop", "6"))
                    }
                    else -> {
                    }
                }
            }
        })
        //刷新监听
        srl_layout?.setOnRefreshLoadMoreListener(mOnRefreshLoadMoreListener)

        ll_share_wechat?.setOnClickListener(this)
        ll_share_moment?.setOnClickListener(this)
        gtv_title?.setOnClickListener(this)

        //其他适配器监听
        mAdapter?.setOnItemChildClickListener(mListOnItemClickListener)
        mLiveShowingSimpleAdapter?.setOnItemChildClickListener(mHeadOnItemCLickListener)
    }


    override fun initData() {
        // autoRefresh runs onRefresh, so the first load and the shimmer start together.
        srl_layout?.autoRefresh()
        view_live_follow_layout?.visibility = View.VISIBLE
        view_live_follow_layout?.startShimmerAnimation()
    }

    /**
     * 设置置顶
     */
    fun setStick () {
        // Jumps the list to the top and reloads both the friends strip and the first page.
        rv_content?.scrollToPosition(0)
        srl_layout?.autoRefresh()
    }

    /**
     * 加载完成
     */
    private fun loadFinish(isRefresh: Boolean) {
        // Only a refresh hides the shimmer; both finish calls run either way, so whichever
        // indicator is active stops.
        if (isRefresh) {
            view_live_follow_layout?.visibility = View.GONE
            view_live_follow_layout?.stopShimmerAnimation()
        }
        srl_layout?.finishLoadMore()
        srl_layout?.finishRefresh()
    }

    private fun loadFriendsChannelsList() {
        // The first callback gets the number of friends' halls and their list. The second runs on
        // failure and shows the no-friend layout instead.
        mLiveFollowPresenterImpl?.requestGetFriendsChannelsList({ friendsCount, friendsInfo ->
            switchHeaderLayout(true)
            // For example, a count of 3 shows "3位厅主正在放映 > ".
            gtv_title?.text = "${friendsCount}位厅主正在放映 > "
            mLiveShowingSimpleAdapter?.setNewData(friendsInfo)
        }, {
            switchHeaderLayout(false)
        })
    }

    /**
     * Exactly one of the two header layouts is visible at a time.
     */
    private fun switchHeaderLayout(isHasFriend: Boolean) {
        if (isHasFriend) {
            ll_layout_friend?.visibility = View.VISIBLE
            ll_layout_friend_no?.visibility = View.GONE
        } else {
            ll_layout_friend?.visibility = View.GONE
            ll_layout_friend_no?.visibility = View.VISIBLE
        }
    }

    /**
     * 更新状态
     */
    private fun updateItemFollowStatus(adapterPosition: Int, isFollow: Boolean) {
        // Reads by data index but notifies adapterPosition + 1 because of the header; for example,
        // data index 2 is redrawn at adapter position 3.
        val entity = mAdapter?.data?.get(adapterPosition)
        entity?.itemData?.run {
            // 1 means followed and 0 not followed, the value the follow tap checks before sending
            // a request.
            follow_status = if (isFollow) 1 else 0
        }
        mAdapter?.notifyItemChanged(adapterPosition + 1)
    }

    private fun loadFollowFriendsWatchingList(isRefresh: Boolean) {
        // Three callbacks: a page with its refresh flag and whether more pages exist, an error
        // message, and an extra batch that is appended without touching refresh state.
        mLiveFollowPresenterImpl?.requestFollowWatching(isRefresh, { isRefreshData, resultData, hasMore ->
            loadFinish(isRefreshData)
            // Pull-up loading is turned off once the presenter reports no further pages.
            srl_layout?.setEnableLoadMore(hasMore)
            if (isRefreshData) {
                mAdapter?.setNewData(resultData)
            } else {
                mAdapter?.addData(resultData)
            }
            // Logging starts only when a page brings 20 or more rows. The 100 ms delay lets the
            // new rows lay out before pushUserActionLog reads the visible range.
            if (isFirstLoad && resultData.size >= 20) {
                isFirstLoad = false
                rv_content?.postDelayed({ pushUserActionLog(createUserActionBean(1, "", "live_list_focus_click", "6")) }, 100)
            }

        }, { errorMsg ->
            loadFinish(isRefresh)
            // loadFinish above used the request's own isRefresh, so a failed refresh still hides
            // the shimmer.
            ToastUtil.showToast(errorMsg)
        }, { moreData ->
            mAdapter?.addData(moreData)
            // An extra batch clears isFirstLoad whatever its size.
            if (isFirstLoad) {
                isFirstLoad = false
                rv_content?.postDelayed({ pushUserActionLog(createUserActionBean(1, "", "live_list_focus_click", "6")) }, 100)
            }
        })
    }


    /**
     * 我最直播的关注主播
     */
    private fun loadFollowLiveOwner(position: Int, createUserId: String?, channelId: String?) {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        showProgressDialog(context)
        mLiveFollowPresenterImpl?.requestFollowOwner(createUserId, channelId, { onSuccess, isShowMsg ->
            dismissProgressDialog()
            // On success only this row is marked followed locally; the list is not reloaded.
            updateItemFollowStatus(position, true)
            // The presenter decides through isShowMsg whether the success text is shown.
            if (isShowMsg) { ToastUtil.showToast(onSuccess) }
        }, {
            dismissProgressDialog()
            ToastUtil.showToast(it)
        })
    }

    /**
     * 刷新和加载listener
     */
    private val mOnRefreshLoadMoreListener = object : OnRefreshLoadMoreListener {
        // Appends the next page; the friends strip is left as it is.
        override fun onLoadMore(refreshLayout: RefreshLayout) {
            VCLogGlobal.getInstance().setActionLog("YU48")
            loadFollowFriendsWatchingList(false)
        }

        // Reloads the header strip and the first page as two independent requests.
        override fun onRefresh(refreshLayout: RefreshLayout) {
            VCLogGlobal.getInstance().setActionLog("YU38")
            loadFriendsChannelsList()
            loadFollowFriendsWatchingList(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from a hall or from the more-halls screen logs an entry action (type 0) with
        // the rows now visible; resultCode and data are ignored.
        if (requestCode == PROJECTIONHALL_ENTER) {
            pushUserActionLog(createUserActionBean(0, "", "", "6"))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The title opens the screen listing all friends' halls, started for result so its
            // return is logged.
            R.id.gtv_title -> {
                VCLogGlobal.getInstance().setActionLog("YU34")
                pushUserActionLog(createUserActionBean(1, "", "live_list_focus_moreHall_click", "6"))
                //更多的直播
                val intent = Intent(context, LiveFollowShowingActivity::class.java)
                startActivityForResult(intent, PROJECTIONHALL_ENTER)
            }
            // Each share button logs first, then passes its own code to requestShareWx: 1000 here,
            // 1001 for the other button.
            R.id.ll_share_wechat -> {
                VCLogGlobal.getInstance().setActionLog("YU36")
                pushUserActionLog(createUserActionBean(1, "", "live_list_focus_share_friends_click", "6"))
                //直播邀请朋友
                mLiveFollowSharePresenterImpl?.requestShareWx(activity, 1000)
            }
            R.id.ll_share_moment -> {
                //直播邀请朋友
                pushUserActionLog(createUserActionBean(1, "", "live_list_focus_share_friendsCircle_click", "6"))
                VCLogGlobal.getInstance().setActionLog("YU37")
                mLiveFollowSharePresenterImpl?.requestShareWx(activity, 1001)
            }

        }
    }

    /**
     * 上层跳下层页面的请求逻辑
     */
    private fun jumpToPrivateLiveActivity(channelId: String?) {
        // The intent is built only if the playback check succeeds; otherwise its message is
        // toasted and nothing opens.
        PipPrivateLiveFunction.INSTANCE.requestEnlargePlayPageCheck(channelId, {
            val intent = Intent(context, PrivateLiveActivity::class.java)
            // CLEAR_TOP together with SINGLE_TOP reuses a PrivateLiveActivity already in the task
            // and clears the activities above it, instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("CHANNEL_ID", channelId)
            intent.putExtra("LIVE_VIEW_SOURCE", "-106")
            // Started for result so that coming back triggers the entry log in onActivityResult.
            startActivityForResult(intent, PROJECTIONHALL_ENTER)
        }, {
            ToastUtil.showToast(it)
        })
    }

    /**
     * Created lazily on first use in initView. It handles taps on cards in the friends strip.
     */
    private val mHeadOnItemCLickListener by lazy {
        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val itemData: FriendsWatchingEntityContentData? = adapter?.data?.run {
                // Unchecked cast of the tapped card; if the data list is null, itemData and thus
                // channelId stay null and are passed on as such.
                this[position] as FriendsWatchingEntityContentData?
            }
            when (view?.id) {
                R.id.cl_create_user_layout -> {
                    val channelId = itemData?.channel_id
                    VCLogGlobal.getInstance().setActionLog("YU35|$channelId")
                    pushUserActionLog(createUserActionBean(1, "", "live_list_focus_photoHall_click", "6"))
                    jumpToPrivateLiveActivity(channelId)
                }
            }
        }
    }

    /**
     * Handles child-view taps on main-list rows. position is used directly as a data index, here
     * and in updateItemFollowStatus.
     */
    private val mListOnItemClickListener by lazy {
        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val itemBean: LiveFollowEntity? = adapter?.data?.let {
                it[position] as LiveFollowEntity?
            }
            val channelEntity = itemBean?.itemData
            val itemType = itemBean?.itemType
            when (view?.id) {
                R.id.cl_channel_layout -> {
                    val channelId = channelEntity?.channel_id
                    val movieId = channelEntity?.movie_id
                    // Type 1001 rows and all other rows send different log codes; the hall is
                    // opened the same way for both.
                    if (itemType == 1001) {
                        VCLogGlobal.getInstance().setActionLog("YU40|$channelId|$movieId")
                        pushUserActionLog(createUserActionBean(1, channelId, "live_list_focus_watching_selectIndexHall_click", "6"))
                    } else {
                        VCLogGlobal.getInstance().setActionLog("YU43|$channelId|$movieId")
                        pushUserActionLog(createUserActionBean(1, channelId, "live_list_focus_recommended_selectIndexHal_click", "6"))
                    }
                    jumpToPrivateLiveActivity(channelEntity?.channel_id)
                }
                R.id.mcb_follow -> {
                    channelEntity?.run {
                        // A follow request is sent only when follow_status is 0; tapping an
                        // already followed row does nothing.
                        if (follow_status == 0) {
                            loadFollowLiveOwner(position, create_user_id, channel_id)
                            VCLogGlobal.getInstance().setActionLog("YU42")
                            pushUserActionLog(createUserActionBean(1, "live_list_focus_recommended_focus_click", "6"))
                        }
                    }
                }
                R.id.tv_person_name, R.id.civ_user_img, R.id.hhv_head_img-> {
                    // -1 marks no user to open. For 1001 rows the first live user is taken, and
                    // with no live users it stays -1. Other rows use the hall creator.
                    var userId = -1
                    //正在直播
                    if (itemType == 1001) {
                        VCLogGlobal.getInstance().setActionLog("YU39")
                        view.id.let {
                            // Only the avatar image sends a click action; the name and head views
                            // record just the action code.
                            if (it == R.id.civ_user_img) {
                                pushUserActionLog(createUserActionBean(1, "", "live_list_focus_watching_photoHall_click", "6"))
                            }
                        }
                        val liveUsers = channelEntity?.live_users ?: mutableListOf()
                        userId = if (liveUsers.size > 0) {
                            (liveUsers[0]?.user_id).textToInt()
                        } else {
                            -1
                        }
                    } else {
                        VCLogGlobal.getInstance().setActionLog("YU41")
                        view.id.let {
                            if (it == R.id.civ_user_img) {
                                pushUserActionLog(createUserActionBean(1, "", "live_list_focus_recommended_photoHall_click", "6"))
                            }
                        }
                        userId = (channelEntity?.create_user_id).textToInt()
                    }
                    // No profile opens and no row is remembered when no user id was found.
                    if (userId != -1) {
                        // Remembers the row, so a fan-count event sent while the profile is open
                        // updates this row's follow state.
                        mToFriendInfoPageUserId = position
                        IntentUtil.jumpFriendsInfoActivity(context, userId)
                    }
                }
            }
        }
    }

    override fun retry() {
    }

    /**
     * This field and the header fields below are filled in initView from the inflated header
     * layout.
     */
    private var mHeaderView: View? = null   //主播的view


    //分享到微信
    private var ll_share_wechat: LinearLayout? = null

    //分享到朋友圈
    private var ll_share_moment: LinearLayout? = null

    //title
    private var gtv_title: GradientTextView? = null

    //好友所在列表
    private var rv_content_friend: RecyclerView? = null

    //无好友正在直播的提示
    private var ll_layout_friend_no: LinearLayout? = null
    private var ll_layout_friend: LinearLayout? = null

    //好友直播的列表
    private var mLiveShowingSimpleAdapter: LiveShowingSimpleAdapter? = null

    //好友列表管理
    private var linearLayoutManager: LinearLayoutManager? = null

    //请求
    private var mLiveFollowPresenterImpl: LiveFollowPresenterImpl? = null

    //分享
    private var mLiveFollowSharePresenterImpl: LiveFollowSharePresenterImpl? = null

    override fun onResume() {
        super.onResume()
        // Closes any share dialog still open when the fragment resumes.
        UMShareUtils.closeDialog()

        // Guarded because onResume runs many times. Unregistering happens only in onDestroy, so
        // events also arrive while the fragment is paused.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
    }

    /**
     * Delivered on the main thread, so the handler may update adapter rows directly.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEventBusReceive(messageEvent: cn.belrafen.cinema.entity.eventbus.MessageEvent) {
        // 更新粉丝数
        if (messageEvent.message == "PRIVATE_LIVE_USER_INFO_FANS_COUNT") {
            //直播间内prilive关注
            try {
                // The catch also covers a payload of another type and a stored position that
                // doesn't index a row, such as the initial -1.
                val privateLiveEventBusDataEntity = messageEvent.getObject() as PrivateLiveEventBusDataEntity
                // isUpdateFansCount becomes the row's new follow state: true marks it followed,
                // false unfollowed.
                val isNeedRefresh = privateLiveEventBusDataEntity.isUpdateFansCount
                updateItemFollowStatus(mToFriendInfoPageUserId, isNeedRefresh)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 推出所有的带有的channel的内容的数据信息
     */
    fun pushUserActionLog(userActionBean: UserActionBean?) {
        // Nothing is sent before the adapter exists or while isFirstLoad is still set.
        if (mAdapter == null || isFirstLoad) {
            return
        }
        if (prjectionHallActionBean == null) {
            prjectionHallActionBean = PrjectionHallActionBean()
        }
        // A fresh ContentBean each call, so rows from an earlier log never carry over.
        prjectionHallActionBean!!.content = PrjectionHallActionBean.ContentBean()
        prjectionHallActionBean!!.content.page_child_type = 2
        // Unchecked cast; the main adapter holds LiveFollowEntity rows.
        val cellData = mAdapter?.data as MutableList<LiveFollowEntity>  //总的包含子板块的数据集合
        contentLayoutManager!!.let {
            //减去头布局的位置
            var firstVisibleItem = it.findFirstVisibleItemPosition() - 1  //屏幕上主吗第一个
            // firstVisibleItem above is the first adapter position minus one, that is a data
            // index. -1 means the header is the first visible row.
            val lastVisibleItem = it.findLastVisibleItemPosition()    //屏幕上的最后一个
            //板块的数据
            val itemDatas = mutableListOf<PrjectionHallActionBean.ContentBean.DataBean>()
            //头部的数据
            val friensContent = mutableListOf<PrjectionHallActionBean.ContentBean.FriendsWatchingList>()

            // Friend cards are collected only while the header is the first visible row.
            if (firstVisibleItem == -1) {
                //拿出头布局的隐藏item
                var linearFirstVisibleItem = linearLayoutManager!!.findFirstVisibleItemPosition()  //屏幕上主吗第一个
                val linearLastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()  //屏幕上的最后一个

                val friendsWatchingDatas: MutableList<FriendsWatchingEntityContentData> = mLiveShowingSimpleAdapter?.data as MutableList<FriendsWatchingEntityContentData>

                // Skipped when the strip has no visible card (position -1) or no data.
                if (linearFirstVisibleItem >= 0 && mLiveShowingSimpleAdapter!!.data.size > 0) {
                    // Walks the visible cards inclusively; for example, cards 1 to 3 on screen
                    // give three entries.
                    while (linearFirstVisibleItem <= linearLastVisibleItem) {
                        val friendBean = PrjectionHallActionBean.ContentBean.FriendsWatchingList()
                        val friendData = friendsWatchingDatas[linearFirstVisibleItem]
                        friendBean.channel_id = friendData.channel_id
                        friendBean.channel_type = friendData.channel_type
                        friendBean.create_user_id = friendData.create_user_id
                        friendBean.create_user_name = friendData.create_user_name
                        friendBean.create_user_img = friendData.create_user_img
                        friendBean.create_user_gender = friendData.create_user_gender
                        friensContent.add(friendBean)
                        if (linearFirstVisibleItem == linearLastVisibleItem) {
                            break
                        }
                        linearFirstVisibleItem++
                    }
                }
            }

            // lastVisibleItem is still an adapter position, so the loop stopping below it covers
            // data indices up to lastVisibleItem - 1. For example, adapter positions 0 to 4 give
            // indices -1 to 3. The header's -1 fails the range check, and indices 0 to 3 are
            // logged.
            if (mAdapter!!.data.size > 0) {
                while (firstVisibleItem < lastVisibleItem) {
                    if (firstVisibleItem >= 0 && firstVisibleItem < cellData.size) {
                        val itemType = cellData[firstVisibleItem].itemType
                        // Only types 1001 and 1003 are logged: 1001 gives cellType 0 and 1003
                        // gives cellType 1.
                        if (itemType == 1001 || itemType == 1003) {
                            //子板块数据
                            val nodeBean = PrjectionHallActionBean.ContentBean.LiveFollowDataBean()

                            // The cast assumes both logged types carry a GetChannelByTypeEntity.
                            val channelEntity = cellData[firstVisibleItem].itemData as GetChannelByTypeEntity

                            //直接的内容
                            nodeBean.cellType = if (itemType == 1001) 0 else 1
                            nodeBean.channel_id = channelEntity.channel_id
                            nodeBean.channel_type = channelEntity.channel_type
                            nodeBean.movie_id = channelEntity.movie_id
                            nodeBean.live_user_count = channelEntity.live_user_count
                            nodeBean.channel_img = channelEntity.channel_img
                            nodeBean.channel_name = channelEntity.channel_name
                            nodeBean.official_status = channelEntity.official_status
                            nodeBean.create_user_id = channelEntity.create_user_id
                            nodeBean.create_user_name = channelEntity.create_user_name
                            nodeBean.create_user_img = channelEntity.create_user_img
                            nodeBean.is_search_result = channelEntity.is_search_result
                            nodeBean.need_seed_desc = channelEntity.need_seed_desc
                            nodeBean.follow_status = channelEntity.follow_status
                            nodeBean.current_join_user_count = channelEntity.current_join_user_count
                            nodeBean.red_packet_status = channelEntity.red_packet_status
                            nodeBean.friend_watch_status = channelEntity.friend_watch_status
                            nodeBean.user_level_desc = channelEntity.user_level_desc

                            // A null live_users list becomes an empty list in the log, not null.
                            val liveUsers: List<GetChannelByTypeEntity.LiveUsers> = channelEntity.live_users ?: mutableListOf()
                            val liveChannelData = mutableListOf<PrjectionHallActionBean.ContentBean.LiveUsers>()
                            if (liveUsers.isNotEmpty()) {
                                liveUsers.forEach {
                                    val lUserBean = PrjectionHallActionBean.ContentBean.LiveUsers()
                                    lUserBean.user_gender = it.user_gender
                                    lUserBean.user_id = it.user_id
                                    lUserBean.user_img = it.user_img
                                    lUserBean.user_name = it.user_name
                                    liveChannelData.add(lUserBean)
                                }
                            }
                            nodeBean.live_users = liveChannelData
                            itemDatas.add(nodeBean)
                        }
                    }
                    firstVisibleItem++
                }
            }

            prjectionHallActionBean!!.content.data = itemDatas
            prjectionHallActionBean!!.content.friends_watching_list = friensContent
            var paseStr: String? = null
            try {
                paseStr = GsonInstance.getGson().toJson(prjectionHallActionBean!!.content)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // If serialization threw, paseStr is null and is still sent along with the action.
            AliLogUtitls.getInstance().send(paseStr, userActionBean)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the guarded registration in onResume.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
    }
}
