/*
 * Shows a vertical list of trailers that plays one row at a time through the shared SinglePlayer.
 * NewArrivalPresentImpl fetches pages and calls showNewArrivalList, which fills NewArrivalAdapter
 * and may interleave entries of item type 1. While the list scrolls, onScrolled chooses a row into
 * itemPlayPosition, and when scrolling settles onScrollStop starts that row through playItem.
 * onPause, onResume and onHiddenChanged pause and resume playback through the isShowFragment and
 * isPause flags. EventBus messages update playLength and a row's notice_me view.
 */
package cn.belrafen.cinema.activity.main.fragment.newarrival

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.welrafen.view.DispatchTouchRecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment
import cn.belrafen.cinema.activity.main.MainActivity
import cn.belrafen.cinema.activity.main.fragment.newarrival.adapter.NewArrivalAdapter
import cn.belrafen.cinema.activity.main.presenter.NewArrivalPresent
import cn.belrafen.cinema.activity.main.presenter.NewArrivalPresentImpl
import cn.belrafen.cinema.activity.main.view.NewArrivalView
import cn.belrafen.cinema.entity.NewArrivalEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.home.OrderStateResultBean
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.NewArrivalItemView
import cn.belrafen.cinema.view.WidgetAvatarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObservable
import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObserver
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import io.supercharge.shimmerlayout.ShimmerLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 标记，是否显示过非 wifi 状态网络，防止多次显示 */
var IS_SHOWED_MOBILE_TOAST: Boolean = false

/**
 * This is the argument key read in initView. When it is true, the app bar is hidden and the
 * adapter gets isFromPrivacy.
 */
const val KEY_IS_FROM_PRIVACY = "KEY_IS_FROM_PRIVACY"

/**
 * 预告片Fragment
 */
class NewArrivalFragment(var mIsShowTitleBack: Boolean = false) : PumpkinBaseFragment(), NewArrivalView,UnReadMessageNumObserver {

    private lateinit var iv_title_back: ImageView

    /**
     *   顶部标题
     */
    private lateinit var tv_title: TextView

    /**
     *   电影列表数据
     */
    lateinit var  newArrivalPresentImpl : NewArrivalPresent

    /**
     *   加载骨架图
     */
    private var view_skeleton_layout : ShimmerLayout? = null;

    private lateinit var rl_icon: RelativeLayout
    /**
     * The avatar button is hidden in initView for a logged-in user whose isUserRenew is false.
     * updateUnReadMsg sets its message badge.
     */
    private lateinit var iv_icon: WidgetAvatarView
    /**
     * The EventBus handler sets this on the main thread, and initListener observes it with
     * viewLifecycleOwner. Updates that arrive while the view is inactive are delivered, latest
     * value only, once it is active again.
     */
    val noticeStateChangedLiveData=MutableLiveData<OrderStateResultBean>()
    /**
     * This is set after the first layout from the top of the window's visible frame. onScrolled
     * subtracts it from half the play container height.
     */
    var titleHeight = 0// 状态栏高度

    /**
     * 跳转详情页时的item位置，详情页设置提醒后返回时使用
     */
    private var mPrevueListPosition = -1

    /**
     * 保存当前的播放进度
     */
    var playLength = 0



    /**
     * 列表adapter
     */

    var adapter : NewArrivalAdapter? = null

    /**
     * 当前fragment是否显示
     */
    private var isShowFragment = true

    /**
     * The fragment starts muted. setVoiceChange recomputes this from the volume level.
     */
    private var isMute = true


    /**
     * getStateViewRetryView returns this as the retry view.
     */
    private lateinit var layout_parent : RelativeLayout

    var mIsFromPrivacy : Boolean = false  //是否是来自隐私协议


    /**
     * initView forces this list's maximum fling velocity to 4000 by reflection.
     */
    lateinit var rv_movie_new_arrival : DispatchTouchRecyclerView
    lateinit var refresh_layout : SmartRefreshLayout

    /**
     * 当前播放的itemPosition
     */
    var itemPlayPosition = -1

    /**
     * 根据音量更新静音状态和cover状态
     */
    fun setVoiceChange(num: Int) {
        // While the fragment is hidden, volume changes leave the mute state and VOICE_STATUS
        // untouched.
        if(isShowFragment == false){
            return
        }
        // For example, num = 0 gives isMute true and VOICE_STATUS 1, while num = 3 gives false and
        // 2.
        isMute = !(num > 0)   //num 小于等于0 时静音
        Constants.VOICE_STATUS = if (isMute) 1 else 2
        PkLog.d("nihao_voice", " num  :  " + num + "  isMute  :  " + isMute + "   isshow  : " +isShowFragment)
        adapter?.cover?.setVoiceState(isMute)
    }

    /**
     * On the first start, while IS_FIRST_START_APP_SPLASH is still true (it defaults to true), the
     * first page is requested without a network check. On later starts, an offline device gets the
     * retry state and a toast. Otherwise the skeleton shimmer runs while the page loads.
     */
    override fun initData() {
        if (SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true)) {
            view_skeleton_layout?.visibility = View.VISIBLE
            view_skeleton_layout?.startShimmerAnimation()
            newArrivalPresentImpl.getMovieList()
        } else if (activity != null && !NetworkUtils.isNetworkConnected(activity)) {
            stateView.showRetry()
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
        } else {
            view_skeleton_layout?.visibility = View.VISIBLE
            view_skeleton_layout?.startShimmerAnimation()
            newArrivalPresentImpl.getMovieList()
        }
    }

    /**
     * This creates newArrivalPresentImpl and adapter. initData and the listeners dereference them,
     * so this must run before either is used.
     */
    override fun initView(mView: View) {

        // The flag defaults to false when there are no arguments.
        mIsFromPrivacy = if(getArguments() != null) getArguments()!!.getBoolean("KEY_IS_FROM_PRIVACY",false) else false

        /**
         * 初始化控件
         */
        refresh_layout = mView.findViewById(R.id.refresh_layout)
        iv_title_back = mView.findViewById(R.id.iv_title_back)
        tv_title = mView.findViewById(R.id.tv_title)
        view_skeleton_layout = mView.findViewById(R.id.view_skeleton_layout)
        rl_icon = mView.findViewById(R.id.rl_icon)
        iv_icon = mView.findViewById(R.id.iv_icon)
        appBarLayout = mView.findViewById(R.id.appBarLayout)

        if(mIsFromPrivacy == true){//如果来自隐私协议 则顶部appBarLayout不显示
            appBarLayout.visibility = View.GONE
        }

        // The avatar is hidden only when a user exists and is not renewed. With no user it stays
        // visible.
        if(LoginUserManager.getInstance().userInfo != null && LoginUserManager.getInstance().userInfo!!.isUserRenew == false) {   //  如不是会员则頭像消失
            iv_icon.visibility = View.GONE
        }

        /**
         * 初始化数据
         */
        newArrivalPresentImpl = NewArrivalPresentImpl(this)

        /**
         * 初始化adapter
         */
        adapter = NewArrivalAdapter(activity!!)
        adapter!!.firstEnter = true
        adapter?.isFromPrivacy = mIsFromPrivacy
        layout_parent = mView.findViewById(R.id.layout_parent)
        rv_movie_new_arrival = mView.findViewById(R.id.rv_movie_new_arrival)
        rv_movie_new_arrival.setLayoutManager(LinearLayoutManager(activity, RecyclerView.VERTICAL, false))
        rv_movie_new_arrival.setAdapter(adapter)
        rv_movie_new_arrival.getItemAnimator()
        // BaseQuickAdapter's getViewByPosition, used by the detail click handler, finds views
        // through this binding.
        adapter?.bindToRecyclerView(rv_movie_new_arrival)
        // This is called last because the listeners attach to the adapter and views created above.
        initListener()

        /**
         * 通过可视区域的top获取状态栏高度
         */
        rv_movie_new_arrival.post {
            // The block is posted so it runs after layout, once the decor view's visible frame is
            // known. The frame's top is taken as the status bar height.
            val r = Rect()
            activity!!.getWindow().getDecorView().getWindowVisibleDisplayFrame(r)
            val statusBarHeight: Int = r.top
            PkLog.d("nihao_height", "     statusBarHeight   :   " + statusBarHeight + "   ")
            titleHeight = statusBarHeight
        }
        try {
            PkLog.d("rv_test", "  start  ")
            // getDeclaredField searches only the list's immediate superclass. If that class does
            // not declare the field, the exception is caught and only logged.
            val field = rv_movie_new_arrival.javaClass.getSuperclass()?.getDeclaredField("mMaxFlingVelocity")
            if (field != null) { // 设置mMaxFlingVelocity的可访问性
                field.setAccessible(true)
            }
            // This caps fling speed at 4000 pixels per second.
            field?.set(rv_movie_new_arrival, 4000)
        }catch (e:Exception){
            PkLog.d("rv_test", "  yichang   :  " + e)
        }
    }

    /**
     * 开始播放
     */
    fun itemPlay(position: Int = 0) {
        //没有item时，不尝试播放
        val data = adapter?.getData()
        // The method returns at once with an empty list. The row at position is checked for type
        // 0, but the holder and URL come from itemPlayPosition, and position is passed to
        // adapter.play as a third argument.
        if (data == null || data.isEmpty()) {
            return
        }
        val multiItemEntity = data[position]
        // Type 0 rows are trailers, and type 1 rows are the entries that handData inserts.
        if (multiItemEntity == null || multiItemEntity.itemType != 0) {
            return
        }
        PkLog.d("nihao_scroll", "播放的view   " + itemPlayPosition)
        // When itemPlayPosition is -1 or its row is off screen, no holder is found and nothing
        // plays.
        val holder = rv_movie_new_arrival.findViewHolderForAdapterPosition(itemPlayPosition)
        if (holder != null) {
            // The as? cast yields null for rows that are not trailers, so those rows are skipped.
            val data = adapter?.getData()?.get(itemPlayPosition) as? NewArrivalEntity.Data
            if(data != null){
                adapter?.play(data.trailer_media_url, holder as BaseViewHolder, position)
            }
        }
    }

    /**
     * 停止滑动在播放初始化数据，监听滑动item位置是否变化
     */
    fun onScrollStop(newState: Int) {
        PkLog.d("nihao_prevue_play", "onScrollStop  ：  " + newState + "     isShowFragment   ：   " + isShowFragment + "  ")

        // Playback is chosen only when scrolling has fully stopped, the fragment is shown and it
        // is not paused.
        if (newState != RecyclerView.SCROLL_STATE_IDLE // 如果滑动状态不是静止
                || !isShowFragment //如果当前页面不是预告列表页
                || isPause) { // 如果页面被暂停
            return
        }
        try{
            val layoutManager = rv_movie_new_arrival.layoutManager as LinearLayoutManager?
            val lastCompletelyVisibleItemPosition = layoutManager!!.findLastCompletelyVisibleItemPosition() //  找到最后可见的item
            PkLog.d("nihao_prevue_play", "最后一个可见的位置   ：  " + lastCompletelyVisibleItemPosition + "        数据源大小   ：   " + adapter?.data?.size + "    是否有更多数据   ：  " + refresh_layout.isLoadmoreFinished)
            // For example, with 10 rows, last fully visible index 9 and no further pages, 9 + 1 ==
            // 10 and the final row is played directly. onScrolled only ever picks the first or
            // second visible row, so it would not reach this one.
            if (adapter?.data != null && lastCompletelyVisibleItemPosition + 1 == adapter?.data?.size && refresh_layout.isLoadmoreFinished) { //  当最后一个可见位置等于数据源大小，并且没有更多数据
                PkLog.d("nihao_prevue_play", "播放最后一个item")
                val position_con = lastCompletelyVisibleItemPosition
                if (adapter != null) {
                    // The row before the last one has its playing state reset before the last row
                    // starts.
                    val holder = rv_movie_new_arrival.findViewHolderForAdapterPosition(lastCompletelyVisibleItemPosition - 1) as? BaseViewHolder
                    if (holder != null) {
                        adapter?.resetItemView(holder,"aaa")
                    }
                }
                playItem(position_con)
            } else {
                PkLog.d("nihao_prevue_play", "adapter?.playPosition    " + adapter?.playPosition + "      itemPlayPosition    " + itemPlayPosition)
                if (adapter != null) {
                    // In every other case, the row chosen by onScrolled starts, unless the adapter
                    // already plays it or isUserClickScrolling is set.
                    if (!adapter!!.isUserClickScrolling) { //如果用户不在滑动
                        if (adapter == null || adapter?.playPosition != itemPlayPosition) { // 当前播放位置不是要播放的位置时
                            PkLog.d("nihao_prevue_play", "播放的view   " + itemPlayPosition)
                            playItem(itemPlayPosition)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * 播放指定位置的item
     */
    fun playItem(playPosition: Int) {
        // After the first start, an offline device gets a toast and nothing plays.
        if (!SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true) && !NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(R.string.play_no_network)
            return
        }
        val data = adapter?.getData()
        if (data != null && !data.isEmpty()) {
            // Rows that are not trailers are skipped. An index outside the list throws here, and
            // when the call comes from onScrollStop its catch absorbs the exception.
            if (adapter?.getData()?.get(playPosition)?.itemType != 0) {
                return
            }
        }
        val holder = rv_movie_new_arrival.findViewHolderForAdapterPosition(playPosition)
        if (holder != null) {
            // A row that is already playing is not restarted. Before switching rows, onBack logs
            // the outgoing play's position and duration.
            if (adapter?.playPosition != playPosition) {
                PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, SinglePlayer.get().currentPosition.toLong(),
                        SinglePlayer.get().duration)
                if (adapter?.getData()?.get(playPosition) is NewArrivalEntity.Data) {
                    val itemData = adapter?.getData()?.get(playPosition) as? NewArrivalEntity.Data
                    if (itemData != null) {
                        adapter?.play(itemData.trailer_media_url, holder as BaseViewHolder)
                        // playPosition is updated only after play is issued. onScrollStop compares
                        // it with itemPlayPosition.
                        adapter?.playPosition = playPosition
                    }
                }
            }
        }
    }

    /**
     * handData inserts one type 1 entry after every adStep trailers.
     */
    private val adStep = 4

    /**
     * This is a linear search for the first trailer row whose movie_id equals movieId. It returns
     * the row's index with the row, or null when movieId, the list or a match is missing.
     */
    private fun getItemData(movieId: String?):Pair<Int, NewArrivalEntity.Data>? {
        if (movieId == null) {
            return null
        }
        val data=adapter?.data?.let { it } ?: return null
        for (index in data.indices){
            (data[index] as? NewArrivalEntity.Data)?.let {
                if (it.movie_id ==movieId) {
                    return kotlin.Pair(index, it)
                }
            }
        }
        return null
    }


    /**
     * This is true from appending a page until two seconds later, and onScrolled is skipped
     * meanwhile.
     */
    var isAddingData = false

    /**
     * initView sets this, and hides it when the fragment is opened from the privacy flow.
     */
    lateinit var  appBarLayout : AppBarLayout
    /**
     * The method hides the skeleton and shows the content, and a false next_page turns off further
     * load-more. An empty page only ends load-more and runs onScrollStop as if scrolling were
     * idle, so the last row can still start playing.
     */
    override fun showNewArrivalList(t: NewArrivalEntity, isRefresh: Boolean) {
        view_skeleton_layout?.visibility = View.GONE
        view_skeleton_layout?.stopShimmerAnimation()

        dismissProgressDialog()
        stateView.showContent()
        refresh_layout.setNoMoreData(!t.content.next_page)
        if (t.content.data.size <= 0) {
            refresh_layout.finishLoadMore()
            onScrollStop(RecyclerView.SCROLL_STATE_IDLE)
        } else{
            adapter?.topPosition = 0
            if(isRefresh){
                // A refresh replaces all rows. With isOverSeaRenew, type 1 entries are inserted
                // starting at index adStep.
                var adData = if(PumpkinAppGlobal.getInstance().isOverSeaRenew)handData(false,0,t.content.data.toMutableList<MultiItemEntity>())else t.content.data
                adapter?.setNewData(adData)
                refresh_layout.finishRefresh()
            }else{
                isAddingData = true
                var adData = if(PumpkinAppGlobal.getInstance().isOverSeaRenew) {
                    // The offset continues the pattern from the count of trailer rows already
                    // shown. For example, 6 trailers give 6 % 4 = 2, so the first new entry goes
                    // at index 4 - 2 = 2. 8 trailers give 0, so the entry goes at index 4.
                    val integer = adapter?.data?.count { it.itemType == 0 }
                    handData(true, if ((integer?:0) % adStep == 0) adStep else adStep - (integer?:0) % adStep, t.content.data.toMutableList<MultiItemEntity>())
                } else t.content.data
                adapter?.addData(adData)
                refresh_layout.finishLoadMore()
                refresh_layout.postDelayed({
                    isAddingData = false
                },2000)
            }
        }
    }

    /**
     * This inserts anonymous type 1 entries into data in place and returns the same list. The
     * index steps by adStep + 1 because each insertion shifts later rows by one, which keeps four
     * trailers between entries. For example, a first page of 9 gives fromIndex 4 and toIndex 9 / 4
     * + 9 = 11, so entries go in at 4 and then 9.
     */
    private fun handData(isLoadMore: Boolean,offset: Int,data : MutableList<MultiItemEntity>)  : List<MultiItemEntity>{
        if(isLoadMore){
            val toIndex = data.size/adStep + data.size
            for (index in offset..toIndex step   adStep + 1){
                data.add(index, object : MultiItemEntity {
                    override fun getItemType(): Int {
                          return 1
                    }

                })
            }
        }else{
            // A first page shorter than adStep gets one entry appended at its end. For example, 3
            // trailers become three trailers followed by one entry.
            if(data.size < adStep){
                data.add(data.size, object : MultiItemEntity {
                    override fun getItemType(): Int {
                        return 1
                    }

                })
            }else{
                val fromIndex = adStep
                val toIndex = data.size/adStep + data.size
                for (index in fromIndex..toIndex step   adStep + 1){
                    data.add(index, object : MultiItemEntity {
                        override fun getItemType(): Int {
                            return 1
                        }

                    })
                }
            }
        }


        return data
    }

    /**
     * onPause sets this and onResume clears it. While it is set, onScrollStop and onResumePlay do
     * nothing.
     */
    private var isPause = false

    override fun showMsg() {
        TODO("Not yet implemented")
    }

    override fun onFailed() {
        TODO("Not yet implemented")
    }

    override fun onSuccess() {
        TODO("Not yet implemented")
    }

    /**
     * This wires refresh, load-more, the header buttons, row child clicks, the adapter's play
     * callback, scroll handling and the reminder LiveData.
     */
    private fun initListener() {
        //刷新
        refresh_layout.setOnRefreshListener {
            // The shared player is released and the adapter reset before the rows are replaced, so
            // no trailer keeps playing over the new data.
            SinglePlayer.get().releasePointer("NewArrivalFragment   setOnRefreshListener")
            adapter?.resetStatus()
            newArrivalPresentImpl.refreshData()
        }
        //加载更多
        refresh_layout.setOnLoadMoreListener {
            newArrivalPresentImpl.getMovieList()
        }
        //返回按钮
        iv_title_back.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("RF23")
            activity?.finish()
        }
        //跳转用户详细信息
        iv_icon.setOnClickListener {
            if (LoginUserManager.getInstance().userInfo.isUserRenew()) {
                context?.let { IntentUtil.jumpPersonDetainmentActivity(it) }
            } else {
                context?.let { IntentUtil.jumpPersonCenterActivity(it) }
            }
            VCLogGlobal.getInstance().setActionLog("RF24", "2")
        }
        /**
         * 列表子view点击回调
         */
        adapter?.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val data = adapter.getData()[position]
            data as NewArrivalEntity.Data
            when (view.id) {
                R.id.detail_info -> {
                    VCLogGlobal.getInstance().setActionLog("RF19|" + data.movie_id)
                    /**
                     * 保存跳转详情页的当前item，用于获取状态回来响应
                     */
                    mPrevueListPosition = position
                    val trailerMediaUrl: String?
                    var mediastate: Int? = null
                    var start_pos: Int? = null
                    val playPosition = (adapter as NewArrivalAdapter).playPosition
                    // For the playing row, the detail page gets the player's URL and a state.
                    // State 1 means playing (player state 3), and its position also goes to
                    // start_pos and playLength. State 0 means paused (state 4). State 2 applies
                    // when img_short_play is visible with a true tag. Any other row passes its own
                    // trailer URL and no state.
                    trailerMediaUrl = if (position == playPosition) {
                        val playUrl = if (SinglePlayer.mDataSource == null) "" else SinglePlayer.get().mDataSource?.playUrlFromService
                        // 判断是否在播放中，设置播放状态，再传给详情页
                        PkLog.d("nihao_play", "state   ：   " + SinglePlayer.get().state)
                        if (SinglePlayer.get().state == 3) {
                            mediastate = 1 // 当前正在播放中
                            start_pos = SinglePlayer.get().currentPosition
                            playLength = start_pos // 记录当前播放进度
                        }
                        if (SinglePlayer.get().state == 4) {
                            mediastate = 0 // 当前在暂停中
                        }
                        // This check comes last, so a finished state overrides the playing or
                        // paused state set above.
                        val imageView = adapter.getViewByPosition(position, R.id.img_short_play)
                        if (imageView != null) {
                            if (imageView.getVisibility() == View.VISIBLE) {
                                if (imageView.getTag() != null && imageView.getTag() as Boolean) {
                                    mediastate = 2 // 当前播放完成
                                }
                            }
                        }
                        playUrl
                    } else {
                        PkLog.d("nihao_play", "state   ：   " + SinglePlayer.get().state)
                        data. trailer_media_url
                    }
                    IntentUtil.jumpMovieDetailAndCommentActivity(
                            activity, data.movie_id, data.movie_type.toString()
                            , Config.PREVUE_LIST_DETAIL_PLAY,
                            null,
                            null, data.prevue_status, null,
                            0, null, null, trailerMediaUrl,  //预告片URL
                            mediastate  //当前播放状态
                            ,  //当前播放位置
                            start_pos, false)
                }

                else -> {
                    try {
                        // Any other child click goes to handlerReservationTip with the row's
                        // notice_me view. If the row's holder is missing, the cast throws, and the
                        // exception is caught and printed.
                        val holder = rv_movie_new_arrival.findViewHolderForAdapterPosition(position) as BaseViewHolder
                        this@NewArrivalFragment.adapter?.handlerReservationTip(data, holder.getView<View>(R.id.notice_me) as TextView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        // The adapter reports the row it wants played, and only itemPlayPosition changes. Playback
        // starts on the next idle scroll state or on itemPlay.
        adapter?.newArrivalAdapterListener =  object :NewArrivalAdapter.NewArrivalAdapterListener{
            override fun itemPlay(position: Int) {
                itemPlayPosition = position
            }

        }

        // Returning false lets touches continue to the list's own handling.
        rv_movie_new_arrival.setOnTouchListener { _, _ ->
            false
        }
        rv_movie_new_arrival.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    onScrollStop(newState)
                    PkLog.d("nihao_zmq_scroll", " onScrollStateChanged   :   " + newState + " ")
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    PkLog.d("nihao_zmq_scroll", "onScrolled 调用")
                    // Row selection is skipped while a freshly appended page is being laid out.
                    if(!isAddingData) {
                        this@NewArrivalFragment.onScrolled()
                    }
                }
            }
        )
        // The row is found by movieId through getItemData, and its notice_me view is updated only
        // when the row's holder is on screen.
        noticeStateChangedLiveData.observe(viewLifecycleOwner) {
            val notice=it
            val movieId = notice.movieId ?: return@observe
            (getItemData(movieId.toString()) ?: return@observe).let { pair ->
                val holder=rv_movie_new_arrival.findViewHolderForAdapterPosition(pair.first) ?: return@observe
                if (holder is BaseViewHolder) {
                    adapter?.upDateTipsStatus(pair.second, holder.getView(R.id.notice_me), notice.entity)
                }
            }

        }
    }



    /**
     * 是否来自预告列表页，为true时禁用下拉刷新
     */
    var isFromPreVueListActivity = false



    /**
     * The subscriptions are released in onDestroyView (unread count) and onDestroy (EventBus). The
     * isRegistered check stops a second registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UnReadMessageNumObservable.INSTANCE.subscribe(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Pull-to-refresh is off only when isFromPreVueListActivity is true. It is switched back on
     * for a logged-in user who is not renewed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFromPreVueListActivity) {
            refresh_layout.setEnableRefresh(false)
        } else {
            refresh_layout.setEnableRefresh(true)
        }
        if (LoginUserManager.getInstance().userInfo != null) {
            if (!LoginUserManager.getInstance().userInfo.isUserRenew) {
                refresh_layout.setEnableRefresh(true)
            }
        }
    }

    /**
     * 播放器包到后台
     */
    override fun onPause() {
        super.onPause()
        val activity = activity
        // While the activity is only pausing, the logger is marked as in the background. When the
        // activity is finishing, onBack closes the current play with its position and duration.
        if (activity != null) {
            if (!activity.isFinishing) {
                PlayerActionLoggerNewPlayer.isInBackGround = true
            } else {
                PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, SinglePlayer.get().currentPosition.toLong(),
                        SinglePlayer.get().duration)
            }
        }
        onPausePlay()
        adapter?.receiverFragmentState(false)
        // This is set after onPausePlay and keeps playback from restarting until onResume clears
        // it.
        isPause = true
    }

    /**
     * The method saves the player position in playLength. When the fragment is shown, it also
     * stores the data source with that start position in dataSourePrevue and pauses unless
     * BelrafenPipWindow is running. It then logs onBack and calls setVolumeListener(true) on
     * MainActivity.
     */
    fun onPausePlay() {
        playLength = SinglePlayer.get().currentPosition
        if (isShowFragment) {
            val mDataSource = SinglePlayer.get().mDataSource
            dataSourePrevue = mDataSource
            mDataSource?.setStartPos(SinglePlayer.get().currentPosition)
            if (!BelrafenPipWindow.isRunning()) {
                PkLog.d("zmq_debug", "---pausePlay--->")
                SinglePlayer.get().pause("NewArrivalFragment_onPausePlay")
            }
            PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, SinglePlayer.get().currentPosition.toLong(),
                    SinglePlayer.get().duration)
            val activity = activity
            if (activity is MainActivity) {
                activity.setVolumeListener(true)
            }
        }
    }

    /**
     * 恢复播放
     */
    override fun onResume() {
        super.onResume()
        PkLog.d("nihao_test", "isShowFragment   :   " + isShowFragment)
        PlayerActionLoggerNewPlayer.isInBackGround = false
        // isPause must be cleared before onResumePlay, which returns early while it is set.
        isPause = false
        onResumePlay()
        updateUserPhoto()
        adapter?.receiverFragmentState(true)
        adapter?.onResume()
    }

    /**
     * onPausePlay sets this to the paused data source with its start position.
     */
    var dataSourePrevue: DataSourcePhone? = null

    /**
     * This is the counterpart of onPausePlay. It calls itemPlay(0) on the first start, or later
     * only when a network is available, and calls setVolumeListener(false) on MainActivity.
     */
    fun onResumePlay() {
        if (isShowFragment && !isPause) {
            val isFromAppStart = SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true)
            if (adapter != null) {
                if (isFromAppStart) {
                    itemPlay(0)
                } else {
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        itemPlay(0)
                    }
                }
            }
            val activity = activity
            if (activity is MainActivity) {
                activity.setVolumeListener(false)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_arrival
    }



    /**
     * The trailer's icon_color is applied to the progress bars of both covers. Color.parseColor
     * throws on an unparsable value, which is caught, so the finally block applies the default
     * colour instead.
     */
    private fun updateCoverProgressColor(data: List<MultiItemEntity>, position: Int) {
        if (data[position].itemType == 0) {
            var movie_color = Color.parseColor("#F42C2C")
            try {
                movie_color = Color.parseColor((data[position] as NewArrivalEntity.Data).icon_color)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                adapter?.cover?.setProgressColor(movie_color)
                adapter?.fullScreenCover?.setProgressColor(movie_color)
            }
        }
    }


    /**
     * 接收页面回调事件
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        // Messages are told apart by their text and handled on the main thread.
        when (messageEvent.message) {
            "event_movie_notice_state_changed" -> {
                (messageEvent.`object2` as? OrderStateResultBean)?.let {
                    // The update goes through LiveData so the row change runs under the view's
                    // lifecycle.
                    noticeStateChangedLiveData.value =it
                }
            }
            "MOVIE_DETAIL_PLAY_LENGTH_UPDATE" -> playLength = messageEvent.`object` as Int
            "MOVIE_DETAIL_NOTICE_LIST_STATUS" -> try {
                // This acts only after a detail click has stored mPrevueListPosition, and an
                // object of "1" means reserved. If that row is off screen, the holder cast throws
                // and the exception is printed.
                if (mPrevueListPosition != -1) {
                    val isReservation = TextUtils.equals(messageEvent.`object` as String, "1")
                    val holder: BaseViewHolder = rv_movie_new_arrival.findViewHolderForAdapterPosition(mPrevueListPosition) as BaseViewHolder
                    val tv_reservation = holder.getView<View>(R.id.notice_me)
                    val item = adapter?.data?.get(mPrevueListPosition)
                    if (item != null) {
                        if (item.itemType == 0 && item is NewArrivalEntity.Data) {
                            val prevueData = item
                            if (adapter != null) {
                                adapter?.setNoticeState(prevueData.icon_color, tv_reservation as TextView, isReservation)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is unbound before EventBus unregistration, so later results do not reach
        // this fragment through the presenter.
        newArrivalPresentImpl.unBindView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Offline, the retry state stays up with a toast. Otherwise the base class reloads the initial
     * data.
     */
    override fun retry() {
        if (activity != null && !NetworkUtils.isNetworkConnected(activity)) {
            stateView.showRetry()
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
        } else {
            reloadInitData()
        }
    }

    override fun getStateViewRetryView(): View {
        return layout_parent
    }

    /**
     * 本fragment是否展示
     *
     * @param hidden
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // When hiding, onPausePlay runs while isShowFragment is still true, so it really pauses.
        // When showing, the flag is set first because onResumePlay requires it.
        adapter?.receiverFragmentState(!hidden)
        if(hidden){
            onPausePlay()
            isShowFragment = !hidden
        }else {
            isShowFragment = !hidden
            onResumePlay()
            UnReadMessageNumObservable.INSTANCE.pullUnReadMessageNum()
        }
    }




    /**
     * The method picks which of the first two visible rows should play, from where the first row
     * sits on screen. If the first row's top is above -(half its play container height -
     * titleHeight), the first row is reset and the second is chosen. Otherwise the second row is
     * reset and the first is chosen. topDealPosition and bottomDealPosition make each change
     * happen only once.
     */
    fun onScrolled() {
        try {
            val layoutManager = rv_movie_new_arrival.layoutManager as LinearLayoutManager
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val next_position = firstVisibleItemPosition + 1
            val holder = rv_movie_new_arrival.findViewHolderForAdapterPosition(firstVisibleItemPosition) as BaseViewHolder?
            val next_holder = rv_movie_new_arrival.findViewHolderForAdapterPosition(next_position) as BaseViewHolder?
            if(holder == null || next_holder==null){
                // Both rows must have laid-out holders, or nothing changes.
                return
            }

            Log.d("dxl", "onScrollStateChanged: lastItemPosition" + lastVisibleItemPosition + ",: firstItemPosition" + firstVisibleItemPosition)
            val location = IntArray(2)
            holder.itemView.getLocationOnScreen(location) // 获取当前Item的起始位置
            val itemPosition = location[1]
            val top = holder.itemView.findViewById<View>(R.id.rl_play_container).height / 2 - titleHeight
            Log.d("nihao_prevue_play", "top  :  " + top + "      holder.itemView.height    :    " + holder.itemView.findViewById<View>(R.id.rl_play_container).height)
            // For example, a 600 px container and a titleHeight of 60 give top = 240, so the
            // second row takes over once the first row's top passes above -240.
            if (itemPosition < -top) {
                PkLog.d("nihao_prevue_play", "上半部分进入   adapter?.topDealPosition  :   " + adapter?.topDealPosition + "     firstItemPosition   :   " + firstVisibleItemPosition)
                // 上半部分
                if (adapter?.topDealPosition != firstVisibleItemPosition) {
                    adapter?.resetItemView(holder,"bbb")
                    PkLog.d("nihao_prevue_play", "上半部分进入   第" + firstVisibleItemPosition + "个view 重置状态")
                    adapter?.topDealPosition = firstVisibleItemPosition
                    adapter?.bottomDealPosition = -1

                    PkLog.d("nihao_prevue_play", "上半部分进入   第" + next_position + "个view 隐藏蒙层")
                    next_holder.itemView.findViewById<NewArrivalItemView>(R.id.new_arrival_item_view).hideCoverView()

                    /**
                     * 判断要播放的item是否为当前可见item
                     */
                    if (adapter != null) {
                        PkLog.d("nihao_prevue_play", "上半部分进入   next_position   ：  " + next_position + "   playPosition  :  " + adapter!!.playPosition + "    data.size    :   " + adapter!!.data.size)
                        // Only itemPlayPosition and the cover colour are set here, and playback
                        // waits for onScrollStop.
                        if (next_position != adapter!!.playPosition && next_position < adapter!!.data.size) { // 当之前播放的position不等于当前position
                            PkLog.d("nihao_prevue_play", "上半部分进入   第" + next_position + "个view 播放")
                            updateCoverProgressColor(adapter!!.data, next_position)
                            itemPlayPosition = next_position
                        }
                    }
                }
            } else {
                PkLog.d("nihao_prevue_play", "下半部分进入   adapter?.bottomDealPosition  :   " + adapter?.bottomDealPosition + "     next_position   :   " + next_position)
                // 下半部分
                if (adapter?.bottomDealPosition != next_position) {
                    adapter?.bottomDealPosition = next_position
                    adapter?.topDealPosition = -1
                    PkLog.d("nihao_prevue_play", "下半部分进入   第" + next_position + "个view 重置状态")
                    adapter?.resetItemView(next_holder,"ccc")
                    PkLog.d("nihao_prevue_play", "下半部分进入   第" + firstVisibleItemPosition + "个view 隐藏蒙层")
                    holder.itemView.findViewById<NewArrivalItemView>(R.id.new_arrival_item_view).hideCoverView()
                    if (adapter != null) {
                        PkLog.d("nihao_prevue_play", "下半部分进入   firstItemPosition   ：  " + firstVisibleItemPosition + "   playPosition  :  " + adapter!!.playPosition + "    data.size    :   " + adapter!!.data.size)
                        if (firstVisibleItemPosition != adapter!!.playPosition
                                && firstVisibleItemPosition < adapter!!.data.size) {
                            updateCoverProgressColor(adapter!!.data, firstVisibleItemPosition)
                            itemPlayPosition = firstVisibleItemPosition
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Because this returns true, onDestroyView unsubscribes from the unread-count observable.
     */
    override fun isOpenUpdateUnReadMsgNum(): Boolean {
        return true
    }

    override fun updateUnReadMsg(unReadMsgNum: Int, unReadMsgNumText: String) {
       try {
           // Exceptions here, such as iv_icon not being set yet, are caught and printed.
           if(PumpkinGlobal.getInstance().vipStatus == Config.USER_LOGIN_NOT_VIP_STATE){   //不是会员则不显示
               iv_icon.setMsgCount(0)
           }else{
               iv_icon.setMsgCount(unReadMsgNum)
           }
       }catch (e: Exception){
           e.printStackTrace()
       }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isOpenUpdateUnReadMsgNum()) {
            UnReadMessageNumObservable.INSTANCE.unSubscribe(this)
        }
    }

    fun setStick() {
    }

    /**
     * 更新用户头像
     */
    fun updateUserPhoto() {
        // Both the avatar and the widget load through callbacks that size the URL with
        // dealImageUrl. Nothing loads without a user or a global context.
        val userInfo = LoginUserManager.getInstance().userInfo
         if (userInfo != null && PumpkinGlobal.getInstance().mContext != null) {
            iv_icon.loadAvatar(userInfo.user_photo) { iv, url, width, height ->
                GlideUtil.loadUrl(iv, url.dealImageUrl(width, height), R.drawable.userphoto_login)
            }
            iv_icon.loadWidget(LoginUserManager.getInstance().userInfo.widgetUrl) { iv, url, width, height ->
                GlideUtil.loadUrl(iv, url.dealImageUrl(width, height), R.drawable.userphoto_login)
            }
        }
    }

}
