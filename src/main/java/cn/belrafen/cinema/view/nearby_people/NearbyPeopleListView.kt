/*
 * Shows a pull-to-refresh, paged list of nearby people, with a district label and a toggle for
 * whether nearby people can see what the user is watching. A caller first passes the toggle state
 * and location through fillLocationData, then calls showLoadingState and requestNearbyPeopleData.
 * Pull-down always reloads page 1, while load-more asks for pageNumber, which each successful
 * response moves one page ahead. StateView puts the loading view over the refresh layout and the
 * empty view over the coordinator layout. Row taps and toggle changes go out through
 * OnNearbyPeopleClickListener, and scrolling and toggling are also logged through
 * NearbyPeopleLogManager.
 */
package cn.belrafen.cinema.view.nearby_people

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyPeopleModel
import cn.belrafen.cinema.entity.location.LocationInfo
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.entity.nearbypeople.NearbyPeopleEntity
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager
import cn.belrafen.cinema.utils.NoFastClickUtils
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.CustomCoordinatorLayout
import cn.belrafen.cinema.view.WidgetAvatarView
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.dismissParent
import cn.belrafen.cinema.view.nearby_people.adapter.PlayerNearbyPeopleListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import java.io.Serializable

/*附近的人列表*/
class NearbyPeopleListView(context: Context, attrs: AttributeSet? = null) :
    BaseChildViewLayout(
        context, attrs
    ),
    View.OnClickListener {

    // 定位信息
    private var locationInfo: LocationInfo? = null

    /**
     * Stays hidden until fillLocationData makes it visible.
     */
    private var locationIcon: ImageView? = null
    //加载中
    private val mLoadingView by lazy { PlayerNearbyPeopleLoadingView(context) }
    // 位置文本
    private var locationText: TextView? = null

    /**
     * Hosts the empty state; it is force-unwrapped in several places, so the inflated layout must
     * contain ccl_layout.
     */
    private var coordinatorLayout: CustomCoordinatorLayout? = null

    // 是否开启一起看
    private var togetherWatchEnabled: Boolean = false

    // 一起看图标
    private var syncButton: ImageView? = null

    // 刷新时请求数据要用的参数
    private var pageNumber = 1

    // NearbyPeopleListAdapter
    private var adapter: PlayerNearbyPeopleListAdapter =
        PlayerNearbyPeopleListAdapter()

    /**
     * Force-unwrapped when loading or finishing a request, so it must be found before any request
     * returns.
     */
    private var refreshLayout: SmartRefreshLayout? = null

    private var recyclerView: RecyclerView? = null
    /**
     * 刷新加载的监听
     */
    private inner class RefreshLoadMoreListener : OnRefreshLoadMoreListener {
        /**
         * pageNumber already points at the next page here, because each success increments it:
         * after page 1 succeeds it is 2.
         */
        override fun onLoadMore(refreshLayout: RefreshLayout?) {
            requestNearbyPeopleData(pageNumber)
        }

        override fun onRefresh(refreshLayout: RefreshLayout?) {
            // Page 1 makes the success handler replace the adapter data instead of appending to
            // it.
            requestNearbyPeopleData(1)
        }
    }

    // 附近的人列表空页面
    private val mEmptyView by lazy { PlayerNearbyPeopleEmptyView(context) }

    /**
     * Receives row taps and toggle changes; while null, both are silently dropped.
     */
    var onNearbyPeopleClickListener: OnNearbyPeopleClickListener? = null

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.view_nearby_people, this)
        // Passing this as root attaches the layout to the view before its children are looked up.
        initView(contentView)
    }

    /**
     * 初始化当前View
     */
    private fun initView(contentView: View) {
        locationText = contentView.findViewById(R.id.player_people_nearby_location)
        syncButton = contentView.findViewById(R.id.player_synchronized_btn)
        refreshLayout = contentView.findViewById(R.id.player_people_nearby_list_refresh)
        recyclerView = contentView.findViewById(R.id.player_people_nearby_list_data)
        locationIcon = contentView.findViewById(R.id.player_icon_nearby_location)
        coordinatorLayout = contentView.findViewById(R.id.ccl_layout)
        // Close dismisses the enclosing parent; retry clears the empty state on the coordinator,
        // shows loading and requests page 1 again.
        mEmptyView.onEmptyViewClickListener = object :
            PlayerNearbyPeopleEmptyView.OnEmptyViewClickListener {
            override fun onClose() {
                contentView.dismissParent()
            }

            override fun onRefresh() {
                //Empty页面刷新的
                StateView.with(coordinatorLayout!!).showNormalState();
                // The loading overlay goes on the refresh layout, which the success handler later
                // returns to its normal state.
                showLoadingState()
                requestNearbyPeopleData()
            }
        }

        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setEnableLoadMore(true)
        recyclerView?.apply {
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = this@NearbyPeopleListView.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                //获取滚动的距离值，用于判断手势上下滑动
                var distanceY = 0
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // distanceY holds only the last dy reported before scrolling stopped, not
                        // a running total, so a final delta of -5 logs true and one of 3 logs
                        // false.
                        val isScrollingUp = distanceY < 0
                        NearbyPeopleLogManager.buriedNearbyPlayerList(isScrollingUp)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    //dy>0向上滑动;dy<0向下滑动
                    distanceY = dy
                }
            })
        }

        // The view itself is passed so that onItemClick reads the row from this view's adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(contentView, this, adapter, view, position)
        }

        syncButton?.setOnClickListener(this)
        refreshLayout?.setOnRefreshLoadMoreListener(RefreshLoadMoreListener())

        // Fills the empty view with the logged-in user's avatar and widget image; the avatar uses
        // userphoto_login as both placeholder and error image instead of the ids the callback
        // supplies.
        mEmptyView.apply {
            findViewById<WidgetAvatarView>(R.id.wav_avatar)
                ?.loadAvatar(LoginUserManager.getInstance().userInfo.user_photo) {
                        avatarImage, imageUrl, placeHolderResId, errorResId ->
                    GlideUtils.loadImageView(
                        PumpkinGlobal.getInstance().mContext, imageUrl, avatarImage,
                        R.drawable.userphoto_login, R.drawable.userphoto_login
                    )
                }

            findViewById<WidgetAvatarView>(R.id.wav_avatar)
                ?.loadWidget(LoginUserManager.getInstance().userInfo.widgetUrl) {
                        widgetImage, imageUrl, imageWidth, imageHeight ->
                    val mContext = PumpkinGlobal.getInstance().mContext
                    // Width and height are force-unwrapped, so the widget view must supply both
                    // before the URL is resized.
                    GlideUtils.loadImageView(mContext, imageUrl.dealImageUrl(imageWidth!!, imageHeight!!), widgetImage)
                }
        }
    }

    /**
     * 列表的点击事件
     *
     * @param adapter RecyclerView的适配器
     * @param view Item布局View
     * @param i 点击的第i个
     */
    private fun onItemClick(
        contentView: View,
        listView: NearbyPeopleListView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        //点击网络失败
        if (!NetworkUtil.isConnectNetwork(contentView.context)) {
            // With no connection the tap ends at the toast and the listener is not called.
            ToastUtil.showToast(R.string.net_error)
            return
        }
        //点击过快
        if (!NoFastClickUtils.noFastClick()) {
            // A false result means this tap came too soon after the previous one, so it is
            // ignored.
            return
        }

        // position indexes the adapter's current data, which holds every page loaded so far.
        listView.onNearbyPeopleClickListener?.onRequestJoin(
            listView.adapter.data[i]
        )
    }

    /**
     * 填充位置信息
     */
    fun fillLocationData(
        enableTogetherWatchStatus: Boolean,
        district: String?,
        currentLocationInfo: LocationInfo?
    ) {
        // The stored flag is set from the caller, so the next toggle flips from this state rather
        // than from the local one.
        syncButton?.setImageResource(if (enableTogetherWatchStatus) R.drawable.icon_nearby_open else R.drawable.icon_nearby_close)
        // A null district clears the label.
        locationText?.text = district
        togetherWatchEnabled = enableTogetherWatchStatus
        locationIcon?.visibility = View.VISIBLE
        // Read by the next requestNearbyPeopleData; until it is set, requests carry no coordinates
        // or district.
        locationInfo = currentLocationInfo
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.player_synchronized_btn -> {
                //点击网络失败
                if (!NetworkUtil.isConnectNetwork(context)) {
                    cn.belrafen.cinema.utils.ToastUtil.showToast(R.string.net_error)
                    return
                }
                //点击过快
                if (!NoFastClickUtils.noFastClick()) return
                //切换开启状态
                togetherWatchEnabled = !togetherWatchEnabled
                // The toast appears only when sharing is switched on, not when it is switched off.
                if (togetherWatchEnabled) {
                    ToastUtil.showToast("附近的人将看到您的观影动态")
                }
                //根据状态设置打开或者关闭
                syncButton?.setImageResource(if (togetherWatchEnabled) R.drawable.icon_nearby_open else R.drawable.icon_nearby_close)

                // The listener is told about the new state after the icon has already changed; the
                // icon is not reverted if the listener fails.
                onNearbyPeopleClickListener?.enableTogetherWatchStatus(togetherWatchEnabled)
                //是否打开一起同步
                val status = if (togetherWatchEnabled) "1" else "0"
                // The log records "1" for on and "0" for off.
                NearbyPeopleLogManager.buriedNearbyPlayerSync(status)
            }
        }
    }

    /**
     * 请求附近的人的数据
     */
    fun requestNearbyPeopleData(pageNum: Int = 1) {
        // The next load-more reuses this value until a success moves it forward.
        pageNumber = pageNum
        val params: MutableMap<String, Any> = LinkedHashMap()
        val playInfo = PlayerManager.get().playInfo
        // When nothing is playing, movie_id is sent as an empty string.
        params["movie_id"] = playInfo?.movie_id ?: ""
        params["page_num"] = pageNumber
        // Each page holds 20 rows, and position is always sent as 1.
        params["page_size"] = 20
        params["position"] = 1
        // A missing latitude or longitude is sent as 0.0 and a missing district as an empty
        // string.
        locationInfo?.let {
            params["latitude"] = it.latitude ?: 0.0
            params["longitude"] = it.longitude ?: 0.0
            params["district"] = it.district ?: ""
        }

        // Example: page 1 returns 20 rows with hasMore true, so the list is replaced, no-more-data
        // is cleared and pageNumber becomes 2; the next load-more then appends page 2.
        NearbyPeopleModel.getNearbyUsersList(params, { nearbyPeopleEntity: NearbyPeopleEntity, hasMore ->
            //第一页没有数据，说明当前地区没有用户，显示Empty页面
            if (pageNumber == 1 && nearbyPeopleEntity.data.isEmpty()) {
                // An empty first page means nobody is nearby, so the empty view is shown over the
                // coordinator instead of a blank list.
                refreshLayout?.finishRefresh()
                StateView.with(refreshLayout!!).showNormalState()
                StateView.with(coordinatorLayout!!).showErrorState(mEmptyView)
            } else {
                if (pageNum == 1) {
                    adapter.setNewData(nearbyPeopleEntity.data)
                } else {
                    adapter.addData(nearbyPeopleEntity.data)
                }
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
                // Removes the loading overlay that showLoadingState placed on the refresh layout.
                StateView.with(refreshLayout!!).showNormalState()
                //设置加载完成
                refreshLayout?.setNoMoreData(!hasMore)
                //下一次请求下一页
                pageNumber++
            }

        }, { errorCode, errorMsg ->
            refreshLayout?.finishRefresh()
            // Both spinners are stopped on failure, and pageNumber is not moved, so the next
            // load-more asks for the same page again.
            refreshLayout?.finishLoadMore()
            //请求接口错误
            if (pageNum == 1) {
                // A failed later page keeps the rows already shown; only a failed first page swaps
                // in the empty view.
                StateView.with(coordinatorLayout!!).showErrorState(mEmptyView)
            }
        })
    }

    /**
     * 显示加载中状态
     */
    fun showLoadingState() {
        // The loading view is shown through the error-state slot of the refresh layout.
        StateView.with(refreshLayout!!).showErrorState(mLoadingView)
    }


    /**
     * 点击请求播放附近的人的影片
     */
    interface OnNearbyPeopleClickListener {
        /**
         * Called with the new on or off state after each toggle.
         */
        fun enableTogetherWatchStatus(enable: Boolean)
        /**
         * Receives the Data of the tapped row.
         */
        fun onRequestJoin(movieInfo: Data)
    }

    override fun dismiss() {
    }

    override fun show(data: Serializable?) {
    }
}
