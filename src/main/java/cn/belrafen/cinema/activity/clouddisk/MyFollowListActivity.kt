/*
 * Shows the signed-in user's follow list and lets the user search other users by phone number on
 * the same screen. Pull-to-refresh and load-more call the ViewModel, whose LiveData observers fill
 * the adapter, stop the refresh indicators and switch between the list and empty states. A
 * successful search puts the screen in search mode: it replaces the adapter data and turns paging
 * off until cancel restores the list. isSearchModel, isHavaPause and cacheSearchKeyWord are shared
 * by the search callback, onResume and the unfollow callback.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.adapter.FollowListAdapter
import cn.belrafen.cinema.activity.clouddisk.view.CommonEmptyStateView
import cn.belrafen.cinema.activity.clouddisk.vm.MyFollowListViewModel
import cn.belrafen.cinema.entity.SearchUserByPhoneEntity
import cn.belrafen.cinema.entity.clouddisk.CloudUser
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.index.FileAttentionLogManager
import cn.belrafen.cinema.pumpkin_log.pds.PdsUnloadLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.view.CancelEdittextView
import cn.belrafen.cinema.view.FansSearchEmptyView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.basic.view.state_view.StateView

import retrofit2.Call
import retrofit2.Response

/**
 * 我的关注
 */
class MyFollowListActivity : PumpkinBaseActivityVM<MyFollowListViewModel>(R.layout.activity_cloud_disk_my_follow_list), View.OnClickListener,
    OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private var mTitleContent: TextView? = null
    private var mTitleBackBtn: ImageView? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mListView: RecyclerView? = null
    /**
     * Set in onPause when the activity is not finishing, read and cleared in onResume to decide
     * whether to rerun the last search.
     */
    private var isHavaPause = false
    /**
     * Becomes true when a search request succeeds, even with no results, and false on cancel; it
     * decides whether an unfollow reloads the list.
     */
    private var isSearchModel = false

    /**
     * 搜索框
     */
    private lateinit var cancel_edit_text_view:CancelEdittextView

    /**
     * 搜索结果empty
     */
    lateinit var fans_search_empty_view:FansSearchEmptyView
    /**
     * Built on first use, when the ViewModel first reports an empty list.
     */
    private val mStateEmptyLayout: CommonEmptyStateView by lazy {
        CommonEmptyStateView(this@MyFollowListActivity, tipText = "暂无关注")
    }
    private var mAdapter=FollowListAdapter()
    /**
     * Handles the search box: enter starts a phone search, and cancel leaves search mode and
     * reloads page one.
     */
    private val listener:CancelEdittextView.CancelEditListener=object :CancelEdittextView.CancelEditListener{
        override fun clickEnter(value: String) {
            // An empty entry sends no request, but whitespace still reaches getSearchUserData.
            if(value.equals("")){
                return
            }
            getSearchUserData(value)
        }

        override fun clickCancel() {
            isSearchModel=false
            PdsUnloadLogManager.reportClickSearchViewCancel()
            // The followUserListLiveData or listStateEmptyLiveData observer dismisses this dialog
            // when the reload answers.
            showProgressDialog(this@MyFollowListActivity)
            mViewModel?.requestFollowList(true)
            // A search turned refresh and load-more off, so both are turned back on for list mode.
            mRefreshLayout?.setEnableRefresh(true)
            mRefreshLayout?.setEnableLoadMore(true)

        }

    }


    override fun initView() {
        mTitleContent = findViewById(R.id.top_title_content)
        mTitleBackBtn = findViewById(R.id.left_button)
        mRefreshLayout = findViewById(R.id.activity_cloud_disk_my_follow_refresh_layout)
        mListView = findViewById(R.id.activity_cloud_disk_my_follow_list_layout)
        fans_search_empty_view = findViewById(R.id.fans_search_empty_view)
        cancel_edit_text_view = findViewById(R.id.cancel_edit_text_view)
        cancel_edit_text_view.setHintText("通过手机号搜索")
        cancel_edit_text_view.cancelEditListener = listener
        mTitleContent?.text = "关注"
        mTitleBackBtn?.visibility = View.VISIBLE
        mRefreshLayout?.setOnRefreshLoadMoreListener(this)
        mListView?.adapter = mAdapter
        mListView?.layoutManager = LinearLayoutManager(this)
        mListView?.let { StateView.with(it).showNormalState() }
        mTitleBackBtn?.setOnClickListener(this)
        mAdapter.setOnItemClickListener(this)
        // isClickCancelSearch true is logged through PdsUnloadLogManager, while false or null is
        // logged as an attention cancel with null mapped to "". In list mode page one is reloaded
        // to show the change; in search mode the results stay as they are and only the dialog
        // closes.
        mAdapter.onClickCancelFollowForUserBlock = { str, isClickCancelSearch ->
            if(isClickCancelSearch==true)
            {
                PdsUnloadLogManager.reportClickAttention(str)
            }
            else{
                FileAttentionLogManager.buriedAttentionCancel(str?:"")
            }
            if(!isSearchModel)
            {
                mViewModel?.requestFollowList(true)
            }
            else{
                dismissProgressDialog()
            }

        }
    }

    override fun initListener() {}
    override fun initObserver() {
        super.initObserver()

        mViewModel?.let {
            // An empty list also ends any refresh or load-more animation and hides the search
            // empty view before showing mStateEmptyLayout over the list.
            it.listStateEmptyLiveData?.observe(this@MyFollowListActivity, {
                dismissProgressDialog()
                hideEmptyView()
                mRefreshLayout?.finishRefresh()
                mRefreshLayout?.finishLoadMore()
                mListView?.let { listView -> StateView.with(listView).showErrorState(mStateEmptyLayout) }
            })
        }

        mViewModel?.let {
            it.listStateNoLoadMoreLiveData?.observe(this@MyFollowListActivity, {
                // Load-more stays off until onRefresh or search cancel turns it back on.
                mRefreshLayout?.setEnableLoadMore(false)
            })
        }

        mViewModel?.let {
            it.followUserListLiveData?.observe(
                    this@MyFollowListActivity,
                    Observer { info ->
                        dismissProgressDialog()
                        hideEmptyView()
                        mRefreshLayout?.finishRefresh()
                        mRefreshLayout?.finishLoadMore()
                        //更新状态管理布局
                        mListView?.let { listView -> StateView.with(listView).showNormalState() }
                        // A null payload counts as page 1 with an empty list, which clears the
                        // adapter. Page 1 replaces the data; page 3 appends to it.
                        val page = info?.first ?: 1//当前请求的页码
                        val followList = info?.second ?: arrayListOf<CloudUser>()
                        if (page <= 1) {
                            mAdapter.setNewData(followList)
                        } else {
                            mAdapter.addData(followList)
                        }
                    }
            )
        }

        mViewModel?.let {
            it.followCancelSuccessLiveData?.observe(this@MyFollowListActivity, {

            })
        }
    }

    override fun initData() {
        // autoRefresh makes the layout call onRefresh, which loads the first page; mRefreshLayout
        // must already be bound by initView or the ?. call does nothing.
        mRefreshLayout?.autoRefresh()
    }

    /**
     * Lets other code read whether a resume will rerun the search.
     */
    fun isHavaPause(): Boolean {
        return isHavaPause
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.left_button ->{
                finish()
                FileAttentionLogManager.buriedAttentionBack()
            }
        }

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
        // pos indexes the adapter's current data, so in search mode it opens a search result's
        // user; a null id is logged as "".
        val otherUserId=(mAdapter.data.get(pos)).ownerUserId()
        IntentUtil.jumpToFriendCloudDiskActivity(this,otherUserId)
        FileAttentionLogManager.buriedOtherAttention(otherUserId?:"")
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Passes false, where the reload paths pass true.
        mViewModel?.requestFollowList(false)
    }

    override fun onPause() {
        super.onPause()
        // A pause on the way to finishing is not recorded.
        if(!isFinishing)
        isHavaPause=true
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        mViewModel?.requestFollowList(true)
        // Re-enabled because a search or the no-more-data state may have turned them off.
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
    }

    override fun onResume() {
        super.onResume()
        if(isHavaPause)
        {
            // The search reruns only after a real pause, in search mode, with a stored keyword.
            // List mode is not reloaded here.
            if(isSearchModel&&!cacheSearchKeyWord.equals("")) {
                getSearchUserData(cacheSearchKeyWord)
            }
        }

        // Cleared so that a later resume without a pause does not search again.
        isHavaPause = false
    }

    /**
     * Setting this before resume forces or suppresses the search rerun in onResume.
     */
    fun setHavaPause(isHavaPause: Boolean) {
        this.isHavaPause = isHavaPause
    }

    /**
     * Replaces the whole refresh area with the search empty view; hideEmptyView reverses this.
     */
    fun showEmptyView() {
        fans_search_empty_view.visibility = View.VISIBLE
        mRefreshLayout?.visibility = View.GONE
    }

    /**
     * Holds the last searched keyword for onResume. It is stored before the request, so it is kept
     * even when the search fails.
     */
    private var cacheSearchKeyWord=""

    /**
     * 根据手机号搜索
     */
    private fun getSearchUserData(key:String) {
        cacheSearchKeyWord=key
        PdsUnloadLogManager.reportClickSearchView()
        showProgressDialog(this@MyFollowListActivity)
        val params = HashMap<String, String>()
        params["user_phone"] = key
        params["user_name"] = ""
        // One request with fixed arguments is sent. The results are not paged further, because
        // load-more is turned off when they arrive.
        getApiServiceInstance().searchUserByPhone(params, "1", "30")
            .enqueue(object : BaseRetrofitCallBack<SearchUserByPhoneEntity?>() {
                override fun onSuccess(
                    call: Call<SearchUserByPhoneEntity?>,
                    response: Response<SearchUserByPhoneEntity?>,
                    t: SearchUserByPhoneEntity
                ) {
                    dismissProgressDialog()
                    // Set only on success, so a failed search leaves the screen in list mode.
                    isSearchModel=true
                    // A null or empty result shows the empty view, but the adapter keeps its old
                    // rows behind it.
                    if (t.content.data != null && t.content.data.size > 0) {
                        // 有搜索结果，展示数据。
                        mAdapter.setNewData(t.content.data)
                        // Pulling while showing results would reload follow pages into the
                        // adapter, so both gestures are disabled.
                        mRefreshLayout?.setEnableRefresh(false)
                        mRefreshLayout?.setEnableLoadMore(false)
                        mListView?.let { listView -> StateView.with(listView).showNormalState() }
                        hideEmptyView()
                    } else {
                        // 为空，显示空页面
                        showEmptyView()
                    }
                }

                override fun onFailure(
                    call: Call<SearchUserByPhoneEntity?>,
                    throwable: Throwable
                ) {
                    // The screen state is left unchanged on failure; only the dialog closes.
                    super.onFailure(call, throwable)
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Both list observers call this, so list data arriving after an empty search hides the search
     * empty view.
     */
    fun hideEmptyView() {
        fans_search_empty_view.visibility = View.GONE
        mRefreshLayout?.visibility = View.VISIBLE
    }
}
