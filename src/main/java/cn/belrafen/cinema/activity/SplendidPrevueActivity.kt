/*
 * Shows a paged list from RequestManager.get_splend_list, 30 items per request, with
 * pull-to-refresh and load-more. The inherited page counter drives paging: page 1 replaces the
 * adapter data, later pages append, and every success advances page. The initial load, retry and
 * refresh all reset page to 1. The top search bar logs "SS1" and opens RenewalSearchActivity.
 */
package cn.belrafen.cinema.activity

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity
import cn.belrafen.cinema.entity.SplendidPrevueListEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.dividerliner.RecyclerItemVerticalDecoration

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.vcinemalibrary.utils.NetworkUtil

/**
 * 精彩导视
 */
class SplendidPrevueActivity : BaseTitleRecyclerViewActivity(),View.OnClickListener {
    /**
     * Created in initData. Touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: SplendPrevueAdapter
    lateinit var renewal_search_tv_top: View
    override fun isNeedRetryLoading(): Boolean {
        return true
    }

    override fun getEmptyViewRes(): Int {
        return  R.drawable.img_default_follow_bg
    }

    override fun getEmptyViewTip(): Int {
        return R.string.no_follow_text
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splendid_prevue_layout
    }

    override fun initView() {
        super.initView()
        setTitle("精彩导视")
        setTitleBackgroundColor(R.color.black)
        renewal_search_tv_top = findViewById<View>(R.id.renewal_search_tv_top)
        // Clicks go to onClick below.
        renewal_search_tv_top!!.setOnClickListener( this)

        recyclerView.addItemDecoration(RecyclerItemVerticalDecoration(this,
                RecyclerView.VERTICAL,
                ContextCompat.getColor(this,
                        R.color.color_1c1c1c)))
       // Refresh resets page to 1. Load more requests whatever page onSuccess last advanced to.
       refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
           override fun onRefresh(refreshLayout: RefreshLayout?) {
               //下拉刷新
               page = 1
               getData()
           }

           override fun onLoadMore(refreshLayout: RefreshLayout?) {
               getData()
           }

       })
    }

    override fun initData() {
        super.initData()

        adapter = SplendPrevueAdapter(R.layout.item_splendid_list_layout)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(SplendidPrevueItemClickListener(this))
        // Without a network, the retry state is shown instead of loading, and retry() then
        // restarts from page 1.
        if (NetworkUtil.isNetworkAvailable(this)) {
            page = 1
            getData()
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            stateView.showRetry()
        }
    }

    override fun retry() {
        page = 1
        getData()
    }

    fun getData() {
        // Only first-page loads show the progress dialog, and every callback dismisses it.
        if (page == 1) {
            showProgressDialog(this)
        }
        // Re-enabled on every request, so load more is never left switched off between calls.
        refresh_layout.setEnableLoadMore(true)
        RequestManager.get_splend_list(page,30,object : ObserverCallback<SplendidPrevueListEntity>() {
            // Failures leave page unchanged, so the next load more requests the same page again.
            override fun onFailed(msg: String?) {
                dismissProgressDialog()
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }

            override fun onNetError(msg: String?) {
                super.onNetError(msg)
                dismissProgressDialog()
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }

            override fun onSuccess(data: SplendidPrevueListEntity?) {
                dismissProgressDialog()
                val list = data?.content
                // On page 1, a null list shows the retry state. A non-null list, even an empty
                // one, replaces the adapter data.
                if(page == 1){
                    if (list != null) {
                        stateView.showContent()
                        adapter.setNewData(list)
                    } else {
                        stateView.showRetry()
                    }
                    // Clears any earlier no-more-data mark so load more works again after a
                    // refresh.
                    refresh_layout.setNoMoreData(false)
                    refresh_layout.finishRefresh()
                }else{
                    // A null or empty later page marks the end of the data instead of appending.
                    if (list != null && list.size > 0) {
                        adapter.addData(list)
                    } else {
                        refresh_layout.setNoMoreData(true)
                    }
                    refresh_layout.finishLoadMore()
                    refresh_layout.setEnableLoadMore(true)
                }
                // Advances after every success, empty pages included. For example, page 1 succeeds
                // and page becomes 2, then load more requests 2 and page becomes 3.
                page++
            }
        })
    }

    /**
     * Only the top search view is handled; other ids are ignored.
     */
    override fun onClick(v: View?) {
        val vId = v?.id
        when (vId) {
            R.id.renewal_search_tv_top -> {//搜索
                VCLogGlobal.getInstance().setActionLog("SS1")
                startActivity(Intent(this, RenewalSearchActivity::class.java))
            }
        }

    }
}
