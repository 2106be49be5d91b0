/*
 * Shows the user's tip records as a paged list inside a pull-to-refresh layout, with a back button
 * and a banner that opens a wallet web page. initView binds the views and attaches the adapter.
 * initListener then turns refresh and load-more gestures into view-model requests, and it must run
 * after initView, because a null refresh layout means no listener is attached. The view model
 * answers through three LiveData streams that initObserver turns into list updates, an end-of-data
 * footer or an empty-state view.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.adapter.CloudDiskMyRewardAdapter
import cn.belrafen.cinema.activity.clouddisk.view.CommonEmptyStateView
import cn.belrafen.cinema.activity.clouddisk.vm.CloudDiskMyRewardListViewModel
import cn.belrafen.cinema.pumpkin_log.index.CloudRewardListLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.VerticalItemDecoration

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.vcinemalibrary.utils.SPUtils

class CloudDiskMyRewardListActivity : PumpkinBaseActivityVM<CloudDiskMyRewardListViewModel>(R.layout.activity_cloud_disk_my_reward_list),
    View.OnClickListener {

    private var mTitleBack: ImageView? = null
    private var mBannerLayout: LinearLayout? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mListView: RecyclerView? = null
    /**
     * Built only the first time an empty result arrives, then reused for any later empty result.
     */
    private val mStateEmptyLayout by lazy {
        CommonEmptyStateView(this, tipText = "暂无打赏记录")
    }
    /**
     * One adapter for the activity's lifetime; observers replace or append its data rather than
     * creating new adapters.
     */
    private val mAdapter = CloudDiskMyRewardAdapter()

    override fun initData() {
        // The initial load uses the same true flag as pull-to-refresh, so the first screen is
        // fetched exactly like a refresh.
        mViewModel?.requestConsumeUserTipRecord(true)
    }

    override fun initListener() {
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                CloudRewardListLogManager.refreshLog()
                if (NetworkUtils.isNetworkConnected(this@CloudDiskMyRewardListActivity)) {
                    mViewModel?.requestConsumeUserTipRecord(true)
                    // Load-more is switched back on here, before the reloaded data arrives.
                    mRefreshLayout?.setEnableLoadMore(true)
                } else {
                    ToastUtil.showToast("当前无网络")
                    // No request is sent while offline, so both indicators are stopped here;
                    // otherwise the running spinner would never close.
                    mRefreshLayout?.finishRefresh()
                    mRefreshLayout?.finishLoadMore()
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                CloudRewardListLogManager.loadMoreLog()
                if (NetworkUtils.isNetworkConnected(this@CloudDiskMyRewardListActivity)) {
                    // False asks the view model for the following page instead of restarting from
                    // the first.
                    mViewModel?.requestConsumeUserTipRecord(false)
                } else {
                    ToastUtil.showToast("当前无网络")
                    mRefreshLayout?.finishRefresh()
                    mRefreshLayout?.finishLoadMore()
                }
            }
        })
    }

    override fun initObserver() {
        super.initObserver()

        // The pair's first value chooses replace or append: 1 means a fresh first page, so after a
        // refresh with first = 1 the old rows are discarded, while first = 3 appends to the rows
        // already shown.
        mViewModel?.cloudDiskRewardListDataLiveData?.observe(this, Observer {
            mRefreshLayout?.run { StateView.with(this).showNormalState() }
            val nextPage = it.first
            val dataSet = it.second
            // Both finish calls run because the observer cannot tell whether a refresh or a
            // load-more produced this result.
            mRefreshLayout?.finishLoadMore()
            mRefreshLayout?.finishRefresh()

            if (nextPage == 1) {
                mAdapter.setNewData(dataSet)
            } else {
                mAdapter.addData(dataSet)
            }
        })

        mViewModel?.listStateNoLoadMoreLiveData?.observe(this, Observer {
            mRefreshLayout?.run { StateView.with(this).showNormalState() }
            mRefreshLayout?.finishLoadMore()
            mRefreshLayout?.finishRefresh()
            // Marks the list as exhausted, so the footer stops asking for more pages until a
            // refresh re-enables loading.
            mRefreshLayout?.setNoMoreData(true)
        })

        mViewModel?.listStateEmptyLiveData?.observe(this, Observer {
            // The empty view replaces the refresh layout's content through StateView; the data
            // observer restores the normal state when rows arrive later.
            mRefreshLayout?.run { StateView.with(this).showErrorState(mStateEmptyLayout) }
            mRefreshLayout?.finishLoadMore()
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.setNoMoreData(true)
        })
    }

    override fun initView() {
        mTitleBack = findView(R.id.cloud_disk_news_back_button)
        mBannerLayout = findView(R.id.activity_cloud_disk_my_reward_list_banner)
        mRefreshLayout = findView(R.id.activity_cloud_disk_my_reward_list_refresh_layout)
        mListView = findView(R.id.activity_cloud_disk_my_reward_list_data)
        mListView?.adapter = mAdapter

        mListView?.layoutManager = LinearLayoutManager(this)
        // The divider colour is white with alpha 0x1A, about 10% opacity.
        mListView?.addItemDecoration(VerticalItemDecoration(this, 0.5f, 16f, 16f, Color.parseColor("#1AFFFFFF")))
        mTitleBack?.setOnClickListener(this)
        mBannerLayout?.setOnClickListener(this)
    }

    /**
     * Only the two views registered in initView reach this method; any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cloud_disk_news_back_button -> {
                finish()
            }

            R.id.activity_cloud_disk_my_reward_list_banner -> {
                CloudRewardListLogManager.jumpToMyWalletPageLog()
                // The wallet URL is read from shared preferences under the given key, and the web
                // page is opened with needLogin set to true.
                IntentUtil.jumpToWebViewActivity(this, SPUtils.getInstance().getString("H5_URL_MY_WALLET"), needLogin = true)
            }
        }
    }
}
