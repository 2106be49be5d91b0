/*
 * Shows a paged list of columns for one tag id taken from the intent, loaded twenty at a time
 * through SpecialFilmModel.getColumnList. onCreate runs initView first, which reads the intent
 * extras and wires up the refresh layout, adapter and click handlers. It then runs initServerData,
 * which creates the model and either shows the no-network layout or loads page 1. All loading goes
 * through requestData: pull-to-refresh and the retry button ask for page 1, and load-more asks for
 * mPageNum. Scroll stops, item taps and the back button each send a log event.
 */
package cn.belrafen.cinema.activity.special

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.special.adapter.SpecialFilmListAdapter
import cn.belrafen.cinema.activity.special.model.SpecialFilmModel
import cn.belrafen.cinema.entity.specialfilm.SpecialFilmListEntity
import cn.belrafen.cinema.pumpkin_log.SpecialFilmLogManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NoFastClickUtils

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.vcinemalibrary.utils.NetworkUtil

/**
 * 展示专栏列表的页面
 */
class SpecialFilmListActivity : PumpkinBaseActivity(), View.OnClickListener {

    private var mTitleBackBtn: ImageView? = null
    private var mTitleText: TextView? = null
    // 刷新布局
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mContentListView: RecyclerView? = null
    //无网络
    private var mNoNetworkLayout: RelativeLayout? = null
    //刷新按钮
    private var mRefreshBtn: Button? = null
    private var mSpecialFilmModel: SpecialFilmModel? = null
    private lateinit var specialFilmListAdapter: SpecialFilmListAdapter
    /**
     * Next page to request: requestData sets it to the requested page, and a successful load adds
     * one, so after page 1 loads, load-more asks for page 2.
     */
    private var mPageNum = 1
    //标签id
    private var tem_id: String? = null
    private var tem_name: String? = null
    //来源页面，没有时返回埋点记为P0495，为P0001时记为P0001
    private var targetPage: String? = null

    /**
     * 用来做服务器数据请求，并且判断网络状态
     */
    private fun initServerData(){
        // The model is created before the network check so the retry button and pull-to-refresh
        // can still load later; until then requestData does nothing, because it calls the model
        // through a null-safe call.
        mSpecialFilmModel = SpecialFilmModel()
        if(!NetworkUtils.isNetConnected(this)) {
            mNoNetworkLayout?.visibility = View.VISIBLE
            return
        }
        requestData()
    }

    /**
     * 用来初始化view
     */
    private fun initView(){
        mRefreshLayout = findViewById(R.id.activity_special_film_list_refresh)
        mContentListView = findViewById(R.id.activity_special_film_rv)
        mRefreshBtn = findViewById(R.id.btn_refresh)
        //titlebar
        mTitleBackBtn = findViewById(R.id.left_button)
        mTitleText = findViewById(R.id.top_title_content)
        mNoNetworkLayout = findViewById(R.id.no_network_layout)

        mTitleBackBtn?.visibility = View.VISIBLE
        mRefreshBtn?.visibility = View.VISIBLE
        mRefreshBtn?.setOnClickListener(this)
        tem_id = intent?.getStringExtra("tem_id")
        tem_name = intent?.getStringExtra("tem_name")
        targetPage = intent?.getStringExtra("targetPage")
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setOnRefreshLoadMoreListener(RefreshLoadMoreListener())
        specialFilmListAdapter = SpecialFilmListAdapter()
        mContentListView?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = specialFilmListAdapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                // Keeps only the dy of the latest onScrolled call, so the idle event reports the
                // direction of the last movement; a negative value means the list was moving back
                // toward its start.
                var distanceY: Int = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    distanceY = dy
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE){
                        //停止滑动时候
                        SpecialFilmLogManager.buriedSpecialFilmList(distanceY < 0)
                    }
                }

            })
        }

        // A tap shows a toast and stops when offline, and is dropped when NoFastClickUtils rejects
        // it; the index i points into the adapter's current data.
        specialFilmListAdapter.setOnItemClickListener { _, _, i ->
            val connectNetwork = NetworkUtil.isConnectNetwork(this)
            if (!connectNetwork){
                ToastUtil.showToast(R.string.net_error)
                return@setOnItemClickListener
            }
            if (!NoFastClickUtils.noFastClick()){
                return@setOnItemClickListener
            }
            SpecialFilmLogManager.buriedSpecialFilmDetail(specialFilmListAdapter.data[i].column_id, specialFilmListAdapter.data[i].column_name)
            // Passes "P0495" as the source page, true when no targetPage extra was given, and the
            // tag id.
            IntentUtil.jumpSpecialFilmActivity(this, specialFilmListAdapter.data[i].column_id, specialFilmListAdapter.data[i].column_name, "P0495", targetPage == null, tem_id)


        }

        // Falls back to a fixed title when the intent has no tem_name.
        mTitleText?.text = tem_name ?: "专栏推荐"


        mTitleBackBtn?.setOnClickListener {
            // No targetPage logs the back event as P0495 and "P0001" logs it as P0001; any other
            // value logs nothing, but finish still runs.
            if (targetPage != null){
                if (targetPage == "P0001"){
                    SpecialFilmLogManager.buriedSpecialFilmListBack(PageManager.P0001())
                }
            }else{
                SpecialFilmLogManager.buriedSpecialFilmListBack(PageManager.P0495())
            }

            finish()
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_refresh) {
            // Retry always reloads from the first page.
            requestData(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_film_list_layout)
        initView()
        initServerData()
    }

    /**
     * Defaults to page 1, which replaces the list; any higher page is appended.
     */
    fun requestData(pageNo: Int = 1){
        mPageNum = pageNo
        mSpecialFilmModel?.getColumnList(tem_id, pageNo, 20, { specialFilmListEntity: SpecialFilmListEntity ->
            mNoNetworkLayout?.visibility = View.GONE
            // An empty first page keeps the current adapter data and no-more-data flag and does
            // not advance mPageNum; only the spinners stop.
            if (mPageNum == 1 && specialFilmListEntity.data.isEmpty()){
                //如果当前是第一页并且没有数据， 只结束刷新状态
                mRefreshLayout?.finishRefresh()
                mRefreshLayout?.finishLoadMore()
                return@getColumnList
            }
            if (pageNo == 1){
                specialFilmListAdapter.setNewData(specialFilmListEntity.data)
            }else{
                specialFilmListAdapter.addData(specialFilmListEntity.data)
            }
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.finishLoadMore()
            // When next_page is false, load-more is turned off until a later response sets the
            // flag again.
            mRefreshLayout?.setNoMoreData(!specialFilmListEntity.next_page)
            mPageNum++
        }, { errorNo, errorMsg ->
            mRefreshLayout?.finishRefresh()
            // On failure only the spinners stop; mPageNum still holds the failed page, so the next
            // load-more asks for it again.
            mRefreshLayout?.finishLoadMore()
        })
    }

    /**
     * Routes both pull gestures into requestData, so they share its paging state.
     */
    private inner class RefreshLoadMoreListener: OnRefreshLoadMoreListener{
        override fun onLoadMore(refreshLayout: RefreshLayout?) {
            requestData(mPageNum)
        }

        override fun onRefresh(refreshLayout: RefreshLayout?) {
            requestData(1)
        }

    }

}
