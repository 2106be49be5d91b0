/*
 * Drives the cloud disk home screen: initView wires the views, initObserver subscribes to the view
 * model's LiveData, and initData starts loading by calling autoRefresh on the pull-to-refresh
 * layout, which runs onRefresh. onRefresh and onResume ask the view model for self user info, the
 * dynamic list, the news circle and the play history. Each result comes back through an observer
 * that fills a view or adapter, or opens a dialog. The dynamic list is paged: page 1 replaces the
 * adapter data, later pages append, and a protocol footer is added once the view model reports no
 * more pages. The news circle is a looping three-page ViewPager padded with copies at both ends,
 * and EventBus messages and upload-task changes trigger fresh self user info requests.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.adapter.CloudDiskHomeAdapter
import cn.belrafen.cinema.activity.clouddisk.adapter.CloudDiskNewsCirclePagerAdapter
import cn.belrafen.cinema.activity.clouddisk.adapter.CloudDiskPlayHistoryAdapter
import cn.belrafen.cinema.activity.clouddisk.dialog.SpaceNotEnoughDialog
import cn.belrafen.cinema.activity.clouddisk.dialog.SpaceUpperLimitDialog
import cn.belrafen.cinema.activity.clouddisk.dialog.UpdateSpaceBottomDialog
import cn.belrafen.cinema.activity.clouddisk.dialog.VisitManagerBottomDialog
import cn.belrafen.cinema.activity.clouddisk.util.CloudDiskSelfUserInfoInstance
import cn.belrafen.cinema.activity.clouddisk.view.home.CloudHomeListEmptyView
import cn.belrafen.cinema.activity.clouddisk.view.home.CloudHomeTitleView
import cn.belrafen.cinema.activity.clouddisk.view.home.FunctionAreaView
import cn.belrafen.cinema.activity.clouddisk.view.home.RefreshHeadRecyclerViewLayout
import cn.belrafen.cinema.activity.clouddisk.view.home.SelfUserInfoView
import cn.belrafen.cinema.activity.clouddisk.vm.CloudDiskHomeViewModel
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.activity.pds.dialog.PdsUpFileDialog
import cn.belrafen.cinema.activity.pds.utils.DialogUtils
import cn.belrafen.cinema.activity.pds.utils.UpTaskDataProvider
import cn.belrafen.cinema.activity.photo.entity.PkPhotoEntity
import cn.belrafen.cinema.activity.photo.provider.PhotoQueryProvider
import cn.belrafen.cinema.entity.clouddisk.CloudDiskHomeNewDynamicEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskHomeUserMoreEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.pumpkin_log.index.FileAttentionLogManager
import cn.belrafen.cinema.pumpkin_log.index.FileSearchLogManager
import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.pumpkin_log.index.PdsUpLogManager
import cn.belrafen.cinema.pumpkin_log.pds.PdsNewsLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.drawable.ShapeFactory
import cn.belrafen.cinema.utils.extension.collectIn
import cn.belrafen.cinema.view.BannerPointView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the click listener for the search, close, add, news-more and play-history-title views,
 * and as the refresh and load-more listener for the list's SmartRefreshLayout.
 */
class CloudDiskHomeActivity : PumpkinBaseActivityVM<CloudDiskHomeViewModel>(R.layout.activity_cloud_disk_home),
    View.OnClickListener,
    OnRefreshLoadMoreListener {
    private  lateinit var rl_list_play_history:View
    private lateinit var title_cloud_play_history: View
    private var rv_cloud_play_history: RecyclerView? = null
    /**
     * Keeps the news-move log quiet while the carousel is positioned by code. onRefresh sets it to
     * true, and the news observer clears it only after the pager has been put on page 1.
     */
    private var isFirstMove: Boolean = true
    private var cloudDiskPlayHistoryAdapter: CloudDiskPlayHistoryAdapter = CloudDiskPlayHistoryAdapter(true,true)

    private var mNewsViewPager: ViewPager? = null
    private var mNewsPagerAdapter: CloudDiskNewsCirclePagerAdapter? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mRefreshListViewLayout: RefreshHeadRecyclerViewLayout? = null
    private var newsCircleTitle: ConstraintLayout? = null
    private var newsCircleLayout: ConstraintLayout? = null
    private var mListView: RecyclerView? = null
    private var mTitleView: CloudHomeTitleView? = null
    private var mTitleSearchBtn: AppCompatImageView? = null
    private var mTitleCloseBtn: AppCompatImageView? = null
    private var mBottomAddBtn: AppCompatImageView? = null
    private var mSelfUserInfoView: SelfUserInfoView? = null
    private var mFunctionAreaView: FunctionAreaView? = null
    private var mBannerPoint: BannerPointView? = null
    private var mNewsCricleMore: View? = null
    private var mVisitManagerBottomDialog: VisitManagerBottomDialog? = null
    private var mUpdateSpaceBottomDialog: UpdateSpaceBottomDialog? = null
    private var mSpaceNotEnoughDialog: SpaceNotEnoughDialog? = null
    private var mSpaceUpperLimitDialog: SpaceUpperLimitDialog? = null
    /**
     * Lazy because ContextCompat.getColor needs the activity as a context, which is only usable
     * once the activity is attached.
     */
    private val mBgListView by lazy {
        ShapeFactory.newInstance(9.getDp2Float(), ContextCompat.getColor(this, R.color.color_1c1c1c))
    }
    private val mEmptyListView by lazy {
        CloudHomeListEmptyView(this)
    }
    /**
     * Stays null until the first no-more-pages signal, then is inflated once and reused on every
     * later signal.
     */
    private var footerPumpkinProtocol: View? = null
    private var isResume: Boolean = false
    private var mAdapter = CloudDiskHomeAdapter()
    private val provider: UpTaskDataProvider by lazy { UpTaskDataProvider() }

    /**
     * Holds the callback from the most recent getMoreRequest call. The dynamicUserGetMoreLiveData
     * observer hands each result to whichever listener was stored last.
     */
    lateinit var tellAdapterToShowMoreListener: (CloudDiskHomeUserMoreEntity) -> Unit

    /**
     * Called from the list adapter's listener hook with a paging mark and a user id. It starts the
     * view model request and stores the listener, which later receives the result through
     * dynamicUserGetMoreLiveData.
     */
    fun getMoreRequest(next_mark: String, user_id: String, listener: (CloudDiskHomeUserMoreEntity) -> Unit) {
        mViewModel?.requestDynamicUserGetMore(next_mark, user_id)
        this.tellAdapterToShowMoreListener = listener
    }

    /**
     * Dismisses any earlier visit-manager dialog before building a new one, so at most one is
     * held; the dialog's result callback does nothing here.
     */
    private fun actionVisitManager() {
        mVisitManagerBottomDialog?.dismiss()
        mVisitManagerBottomDialog = VisitManagerBottomDialog(CloudDiskSelfUserInfoInstance) { _, _, _ ->
        }
        mVisitManagerBottomDialog?.showDialog(supportFragmentManager)
    }

    private fun getUserId_2(): String {
        return UserInfoGlobal.getInstance().userId.toString()
    }

    /**
     * The VIP check finishes the activity when it fails. The function area falls back to an empty
     * list if the view model is null, and autoRefresh makes the refresh layout call onRefresh,
     * which issues the first round of requests.
     */
    override fun initData() {
        if (!CodeJumpUtils.checkUserVipStatus()) {
            finish()
        }
        mFunctionAreaView?.setData(mViewModel?.getFunctionArea() ?: arrayListOf())
        mRefreshLayout?.autoRefresh()
        PdsRepository.loadPdsStore()
        PdsRepository.fetchPdsInfo()
        PhotoQueryProvider.instance.preFetch(this)
    }

    override fun initListener() {
        //EventBus注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initObserver() {
        super.initObserver()
        //自己的信息
        mViewModel?.mSelfCloudDiskUserInfoLiveData?.observe(this, Observer { it ->
            it?.let { mSelfUserInfoView?.setData(it) }
        })

        mViewModel?.selfInfoUpdateStateLiveData?.observe(this, Observer {
            mSelfUserInfoView?.setUpdateState(it)
        })

        //更新空间结果
        mViewModel?.updateSpaceInfoEntityLiveData?.observe(this, Observer {
            CloudDiskLogManager.reportHomeToSpacePayPage()
            mUpdateSpaceBottomDialog?.dismiss()
            // A fresh dialog is built from each update-space result, after the previous one is
            // dismissed, so the shown dialog always reflects the latest data.
            mUpdateSpaceBottomDialog = UpdateSpaceBottomDialog(it)
            mUpdateSpaceBottomDialog?.showDialog(supportFragmentManager)
        })

        mViewModel?.showSpaceNotEnoughLiveData?.observe(this, Observer {
            mSpaceNotEnoughDialog?.dismiss()
            mSpaceNotEnoughDialog = SpaceNotEnoughDialog(this)
            mSpaceNotEnoughDialog?.show()
            mSpaceNotEnoughDialog?.onClickBtnListener = {
            }
        })
        mViewModel?.showSpaceUpperLimitiveData?.observe(this, Observer {
            mSpaceUpperLimitDialog?.dismiss()
            mSpaceUpperLimitDialog = SpaceUpperLimitDialog(this)
            mSpaceUpperLimitDialog?.show()
        })

        // Swaps the list for the empty view and ends both the refresh and the load-more
        // animations, which would otherwise keep spinning because no list data arrives.
        mViewModel?.listStateEmptyLiveData?.observe(this, Observer {
            mListView?.run {
                StateView.with(this).showErrorState(mEmptyListView)
            }
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.finishLoadMore()
        })
        mViewModel?.listStateNoLoadMoreLiveData?.observe(this, Observer {
            mRefreshLayout?.setEnableLoadMore(false)
            // Removing the footer before re-adding it stops repeated no-more-pages signals from
            // stacking several footers under the list.
            footerPumpkinProtocol?.let {
                mAdapter.removeFooterView(it)
            }
            if (footerPumpkinProtocol == null) {
                footerPumpkinProtocol = LayoutInflater.from(this).inflate(R.layout.view_cloud_disk_protocol, null)
            }
            // The view was inflated with a null parent and so has no layout params; this gives it
            // full width and a height of 81dp.
            footerPumpkinProtocol?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(81))
            footerPumpkinProtocol?.findViewById<View>(R.id.tv_protocol)?.setOnClickListener {
                // The agreement address is read from shared preferences at click time, so a value
                // stored later is still picked up.
                val url = SPUtils.getInstance().getString("sp_cloud_disk_service_agreement")
                IntentUtil.jumpWebView(this, url)
                CloudDiskLogManager.buriedCloudDiskProtocol()
            }
            mAdapter.addFooterView(footerPumpkinProtocol)
            footerPumpkinProtocol?.setBackgroundResource(R.drawable.bg_cloud_disk_protocol)
        })

        //动态列表数据
        mViewModel?.dynamicListLiveData?.observe(this, Observer {
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.finishLoadMore()
            mListView?.run {
                StateView.with(this).showNormalState()
            }
            // A null pair is read as page 1 with an empty list, so it clears the adapter. For
            // example, (1, list) replaces the data, while (3, list) appends it after the rows
            // already shown.
            val page = it?.first ?: 1
            val data = it?.second as? MutableList<CloudDiskHomeNewDynamicEntity.LatestUpdatesData> ?: arrayListOf()
            if (page <= 1) {
                mAdapter.setNewData(data)
            } else {
                mAdapter.addData(data)
            }
        })
        // Whenever upload tasks pause or start, the self user info is requested again so the
        // header view is refreshed.
        provider.pauseAndStartChangedFlow.collectIn(this) {
            mViewModel?.requestSelfUserInfo()
        }

        mViewModel?.dynamicUserGetMoreLiveData?.observe(this) {
            tellAdapterToShowMoreListener(it)
        }
        mViewModel?.getCloudDiskNewsCircleLiveData?.observe(this) {
            // The carousel needs at least three items. With fewer, both the news title and its
            // container are hidden.
            if (it.items.isNotEmpty() && it.items.size >= 3) {
                newsCircleTitle?.visibility = View.VISIBLE
                newsCircleLayout?.visibility = View.VISIBLE
                // The list is padded in place. [A,B,C] becomes [A,B,C,A] after the first add, and
                // then [C,A,B,C,A] after the second, because index 2 now holds C. Positions 1 to 3
                // are the real pages, position 0 mirrors the last one and position 4 mirrors the
                // first.
                it.items.add(3, it.items[0])
                it.items.add(0, it.items[2])
                this.mNewsPagerAdapter = CloudDiskNewsCirclePagerAdapter(this, it.items)
                // The indicator always shows three dots, matching the three real pages at
                // positions 1 to 3.
                mBannerPoint?.updatePointCount(3)
                mBannerPoint?.setSelectPointIndex(0)
                mNewsViewPager?.adapter = mNewsPagerAdapter
                // Starts on position 1, the first real page. isFirstMove is cleared only after
                // this, so the selection made here is not logged as a user move.
                mNewsViewPager?.setCurrentItem(1)
                isFirstMove = false
            } else {
                newsCircleTitle?.visibility = View.GONE
                newsCircleLayout?.visibility = View.GONE
            }
        }
        mViewModel?.listPlayHistory?.observe(this) {
            cloudDiskPlayHistoryAdapter.setNewData(it.content)
            // The title and list are shown only when history arrives; listNoPlayHistory hides both
            // again.
            title_cloud_play_history.visibility=View.VISIBLE
            rl_list_play_history.visibility=View.VISIBLE
        }
        mViewModel?.listNoPlayHistory?.observe(this) {
            title_cloud_play_history.visibility=View.GONE
            rl_list_play_history.visibility=View.GONE
        }
        mViewModel?.cloudDiskRewardDataLiveData?.observe(this) {
            // Reward data is not merged into any row here; the whole dynamic list is rebound so
            // the adapter can read the new state.
            mAdapter.notifyDataSetChanged()
        }
        // A LiveData on the detail screen's companion lets that screen ask this one to reload the
        // news circle for the current user id.
        CloudDiskNewsCircleDetailActivity.newsCircleRefreshListLiveData.observe(this) {
            mViewModel?.requestCloudDiskNewsCircleList(getUserId_2())
        }
    }

    override fun initView() {
        mTitleView = findViewById(R.id.activity_cloud_disk_home_title)
        mTitleSearchBtn = findViewById(R.id.activity_cloud_disk_home_title_search)
        mTitleCloseBtn = findViewById(R.id.activity_cloud_disk_home_title_close)
        mBottomAddBtn = findViewById(R.id.activity_cloud_disk_home_add)
        mSelfUserInfoView = findViewById(R.id.activity_cloud_disk_home_content_layout_self_info)
        mFunctionAreaView = findViewById(R.id.activity_cloud_disk_home_content_layout_function_area)
        mRefreshListViewLayout = findViewById(R.id.activity_cloud_disk_home_content_layout)
        mNewsCricleMore = findViewById(R.id.activity_cloud_disk_home_news_more_iv)
        mBannerPoint = findViewById<View>(R.id.cloud_disk_home_news_circle_index) as BannerPointView
        mNewsViewPager = findViewById<View>(R.id.cloud_disk_news_circle_vp) as ViewPager
        /**播放历史**/
        title_cloud_play_history = findViewById(R.id.title_cloud_play_history)
        rl_list_play_history = findViewById(R.id.rl_list_play_history)
        title_cloud_play_history.setOnClickListener(this)
        rv_cloud_play_history = findView(R.id.rv_cloud_play_history) as RecyclerView?
        rv_cloud_play_history?.layoutManager = LinearLayoutManager(this)
        rv_cloud_play_history?.adapter = cloudDiskPlayHistoryAdapter
        newsCircleTitle = findViewById<View>(R.id.title_news_circle) as ConstraintLayout
        newsCircleLayout = findViewById<View>(R.id.news_circle_layout) as ConstraintLayout
        // The refresh layout and the list both come from the RefreshHeadRecyclerViewLayout, so
        // they can only be fetched after that container has been found.
        mRefreshLayout = mRefreshListViewLayout?.getRefreshLayout()
        mListView = mRefreshListViewLayout?.getRecyclerView()
        mTitleView?.setTitleText("南瓜云盘")
        mRefreshListViewLayout?.setRecyclerViewMargin(14, 5, 14, 15)
        mListView?.adapter = mAdapter
        mListView?.layoutManager = LinearLayoutManager(this)
        mListView?.background = mBgListView
        // The empty view is shown until the first dynamic-list result switches the list back to
        // its normal state.
        mListView?.run {
            StateView.with(this).showErrorState(mEmptyListView)
        }
        mNewsCricleMore?.setOnClickListener(this)
        mTitleSearchBtn?.setOnClickListener(this)
        mTitleCloseBtn?.setOnClickListener(this)
        mBottomAddBtn?.setOnClickListener(this)
        mRefreshLayout?.setOnRefreshLoadMoreListener(this)
        mSelfUserInfoView?.onClickUpdateSpaceCallback = {
            mViewModel?.requestCloudSpaceInfo()
        }
        mFunctionAreaView?.onItemClickCallback = { index ->
            onClickFunAreaItem(index)
        }
        mListView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        })
        // The adapter's load-more request for a single user's entries is routed through
        // getMoreRequest, which stores the listener for the reply.
        mAdapter.setListener { nextMark, userId, listener ->
            getMoreRequest(nextMark, userId, listener)
        }
        mNewsViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Holds the last selected page so that onPageScrollStateChanged knows, once scrolling
            // stops, whether the pager rests on a padding copy.
            var currentPosition = -1

            override fun onPageScrollStateChanged(state: Int) {
                // The jump waits for the idle state because changing pages mid-swipe would cut the
                // animation short. From copy 0 it jumps without animation to real page 3, and from
                // copy 4 to real page 1, so the carousel seems endless.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPosition == 0) {
                        mBannerPoint?.setSelectPointIndex(2)
                        mNewsViewPager?.setCurrentItem(3, false)
                    } else if (currentPosition == 4) {
                        mBannerPoint?.setSelectPointIndex(0)
                        mNewsViewPager?.setCurrentItem(1, false)
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                // Converts pager positions to dot indexes: 0 (a copy of page 3) gives dot 2, 4 (a
                // copy of page 1) gives dot 0, and positions 1 to 3 give dots 0 to 2.
                when (position) {
                    0 -> {
                        mBannerPoint?.setSelectPointIndex(2)
                    }

                    4 -> {
                        mBannerPoint?.setSelectPointIndex(0)
                    }

                    else -> {
                        mBannerPoint?.setSelectPointIndex(position - 1)
                    }
                }
                // Only real pages are logged, so the silent jump from a copy back to its real page
                // is the only selection reported for that swipe.
                if (position != 0 && position != 4) {
                    if (!isFirstMove) {
                        PdsNewsLogManager.HomeMoveNews(mNewsPagerAdapter?.data?.get(position)?.id!!)
                    }
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // Request 10001 returns the row index and its new follow state. A missing index
            // defaults to -1 and is ignored.
            if (requestCode == 10001) {
                if (data != null) {
                    val currentIndex = data.getIntExtra("current_index", -1)
                    if (currentIndex >= 0) {
                        //更新关注列表
                        val followState = data.getBooleanExtra("follow_status", false)
                        mAdapter.getItem(currentIndex)?.is_followed = followState
                        // The payload lets the adapter rebind just the follow state of that row
                        // instead of redrawing it fully.
                        mAdapter.notifyItemChanged(currentIndex, "payload_follow_state")
                    }
                }
            }
        }
    }

    /**
     * 点击功能区item回调
     * 0：南瓜上传
     * 1：我的文件
     * 2：关注列表
     * 3：访问管理
     */
    private fun onClickFunAreaItem(index: Int) {
        // All four function-area actions need a network, so the check runs before the index is
        // looked at.
        if (!NetworkUtil.isNetworkValidate(this)) {
            ToastUtil.showToast(R.string.not_have_net, 2000)
            return
        }
        when (index) {
            0 -> {
                //南瓜上传
                PdsUpLogManager.pdsCLickUpListBn()
                IntentUtil.jumpFsdUp(this)
            }

            1 -> {
                //我的文件
                PdsOptLogManager.pdsJumpToMyFile()
                // Takes share_status from the latest self info and falls back to false when that
                // info has not loaded yet.
                val shareStatus = mViewModel?.mSelfCloudDiskUserInfoLiveData?.value?.share_status ?: false
                IntentUtil.jumpMyFilesActivity(this, shareStatus = shareStatus)
            }

            2 -> {
                //关注列表
                IntentUtil.jumpToCloudDiskMyFollowListActivity(this)
                FileAttentionLogManager.buriedHomeAttention()
            }

            3 -> {
                //访问管理
                CloudDiskLogManager.reportShowVisitManagerPage(CloudDiskSelfUserInfoInstance?.visit_type,CloudDiskSelfUserInfoInstance?.tip_amount,CloudDiskSelfUserInfoInstance?.tip_product_code)
                actionVisitManager()
            }
        }
    }

    /**
     * 显示上传文件对话框
     */
    private fun showUpFileDialog() {
        PdsUpLogManager.clickUpFileButton()
        // Declared before the callback so selectPhoto can reach the dialog's context; it is
        // assigned just below, before the dialog is shown.
        var pdsDialog: PdsUpFileDialog? = null
        val callback = object : PdsUpFileDialog.PdsUpFileDialogCallback {
            override fun createFile() {
                DialogUtils.createUpLoad(this@CloudDiskHomeActivity, this@CloudDiskHomeActivity, null, {}, { _, _ -> }, { _, _ -> })
            }

            override fun selectPhoto(photoList: List<PkPhotoEntity>) {
                PdsRepository.upToFileList(pdsDialog?.context, photoList)
            }
        }
        pdsDialog = PdsUpFileDialog()
        pdsDialog.actionCallback = callback
        pdsDialog.show(this, "pds_file_dialog", true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.activity_cloud_disk_home_title_search -> {
                /**
                 * 搜索
                 */
                val shareStatus = mViewModel?.mSelfCloudDiskUserInfoLiveData?.value?.share_status ?: false
                // Uses the same share_status fallback as the my-files entry, and from = 1 marks
                // this screen as the search's origin.
                IntentUtil.jumpFsdSearch(this, shareStatus, from = 1)
                //搜索埋点
                FileSearchLogManager.buriedHomeOpenSearch(getUserId_2(), null)
            }

            R.id.activity_cloud_disk_home_title_close -> {
                //关闭
                finish()
            }

            R.id.activity_cloud_disk_home_add -> {
                //上传文件
                showUpFileDialog()
            }

            R.id.activity_cloud_disk_home_news_more_iv -> {
                //跳转到新闻圈列表
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast("当前无网络，请检查后重试")
                    return
                }
                PdsNewsLogManager.HomeClickNewsCircle()
                IntentUtil.jumpToCloudDiskNewsCricleActivity(this)
            }
            R.id.title_cloud_play_history -> {
                // The news-more and play-history entries both stop with a toast when offline,
                // before any log is reported or any screen is opened.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast("当前无网络，请检查后重试")
                    return
                }
                CloudDiskLogManager.cloudHomeToHistory()
                IntentUtil.jumpToCloudPlayHistoryActivity(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initListener, so no events reach this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        val message: String = messageEvent.message
        // A payment success and a payment failure both reload the self info, so the header shows
        // the current space state either way.
        if (message == "CLOUD_DISK_UPDATE_SPACE_PAY_SUCCESS") {
            mViewModel?.requestSelfUserInfo()
        } else if (message == "CLOUD_DISK_UPDATE_SPACE_PAY_FAILURE") {
            mViewModel?.requestSelfUserInfo()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Passing false asks for the next page. The result comes back through dynamicListLiveData
        // with a page number above 1 and is appended.
        mViewModel?.requestHomeNewDynamicList(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Being offline only shows a toast; the requests below are still issued.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("当前无网络")
        }
        mViewModel?.requestSelfUserInfo()
        mViewModel?.requestHomeNewDynamicList(true)
        mRefreshLayout?.setEnableRefresh(true)
        // Load-more is turned back on here because a no-more-pages signal turns it off until the
        // next full refresh.
        mRefreshLayout?.setEnableLoadMore(true)
        // Reset so that the carousel's repositioning after the new news list arrives is not logged
        // as a user move.
        isFirstMove = true
        mViewModel?.requestCloudDiskNewsCircleList(getUserId_2())
        mViewModel?.requestSelfHistory()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen reloads the self info, play history and tip records, so
        // changes made on other screens are shown.
        mViewModel?.requestSelfUserInfo()
        mViewModel?.requestSelfHistory()
        mViewModel?.requestConsumeUserTipRecord()
    }
}
