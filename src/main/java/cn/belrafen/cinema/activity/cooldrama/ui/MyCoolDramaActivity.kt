/*
 * Shows the user's watched-drama history in a RecyclerView backed by MyCoolDramaSeenAdapter, with
 * pull-to-refresh from SmartRefreshLayout. Each onResume calls autoRefresh, which reaches
 * onRefresh through the listener and fetches up to 30 entries to replace the adapter's data. The
 * result also decides whether empty_layout and a "no more" footer are shown. Tapping an entry
 * opens the player, and deleting one removes it on the server and in the list. initView must run
 * before initListener, because it creates mAdapter and binds smartLayout, which initListener uses.
 */
package cn.belrafen.cinema.activity.cooldrama.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.cooldrama.adapter.MyCoolDramaSeenAdapter
import cn.belrafen.cinema.entity.cooldrama.HomeCoolDramaEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.CoolDramaLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import retrofit2.Call
import retrofit2.Response

class MyCoolDramaActivity : PumpkinBaseActivity(), View.OnClickListener, OnRefreshLoadMoreListener {

    private lateinit var mHasSeenRv: RecyclerView
    private lateinit var mLeftButton: ImageView
    private lateinit var empty_layout: LinearLayout
    private lateinit var smartLayout: SmartRefreshLayout
    private lateinit var footView: View

    private lateinit var mAdapter: MyCoolDramaSeenAdapter
    /**
     * Sent as the page argument of each refresh; nothing in this class changes it, so every
     * request asks for page 1.
     */
    private var page = 1
    fun initListener() {
        mLeftButton.setOnClickListener(this)
        smartLayout.setOnRefreshLoadMoreListener(this)
        // The position is the adapter position of the tapped row, and it indexes mAdapter.data
        // directly in both handlers.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view?.id){
                R.id.constraint_layout ->{
                    clickItem(position)
                }

                R.id.cool_drama_delect ->{
                    delectHistory(position)
                }
            }

        }
    }

    private fun clickItem(position: Int) {
        if (!NetworkUtils.isNetworkConnected(this)){
            ToastUtil.showToast(R.string.net_error_check_net , 2000)
            return
        }
        CoolDramaLogManager.myCoolDramaClickImage(mAdapter.data[position].playlet_key , "")
        // The tapped entry's playlet_key is passed along with a fixed source string.
        IntentUtil.jumpToCoolDramaPlayerActivity(this , mAdapter.data[position].playlet_key , "-202")
    }

    private fun delectHistory(position: Int) {
        if (!NetworkUtils.isNetworkConnected(this)){
            ToastUtil.showToast(R.string.net_error_check_net , 2000)
            return
        }
        CoolDramaLogManager.myCoolDramaDelete(mAdapter.data[position].playlet_key , "")
        // IgnoreResultCallback discards the response, and the row is removed locally right away
        // without waiting for the server.
        getApiServiceInstance()
            .delectMyCoolDramaList(mAdapter.data[position].playlet_key).enqueue(IgnoreResultCallback)
        mAdapter.remove(position)
        // Deleting the last remaining entry leaves the data empty, so the footer is dropped and
        // the empty layout is shown without a new request.
        if (mAdapter.data.isEmpty()){
            mAdapter.removeAllFooterView()
            empty_layout.visibility = View.VISIBLE
        }
    }

    fun initView() {
        mHasSeenRv = findViewById<View>(R.id.my_cool_drama_rv) as RecyclerView
        mLeftButton = findViewById<View>(R.id.icon_back) as ImageView
        empty_layout = findViewById<View>(R.id.empty_layout) as LinearLayout
        smartLayout = findViewById<View>(R.id.smart) as SmartRefreshLayout

        mHasSeenRv.layoutManager = LinearLayoutManager(this)

        mAdapter = MyCoolDramaSeenAdapter()
        mHasSeenRv.adapter = mAdapter

        //底部
        footView = LayoutInflater.from(this).inflate(R.layout.layout_foot_cool_drama_list_no_more, null)
        // Load-more is switched off, so onLoadMore is never triggered and the whole list comes
        // from refresh.
        smartLayout.setEnableLoadMore(false)

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.icon_back -> {
                CoolDramaLogManager.myCoolDramaClickBack()
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(requestLayoutId())
        initView()
        initListener()
    }

    private fun requestLayoutId(): Int = R.layout.activity_my_cool_drama


    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, returning from the player or another screen reloads
        // the list.
        smartLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        if (!NetworkUtils.isNetworkConnected(this)){
            ToastUtil.showToast(R.string.net_error_check_net , 2000)
            // Without this call the refresh indicator keeps showing after the early return.
            smartLayout.finishRefresh()
            return
        }

        getApiServiceInstance()
            .getMyCoolDramaList("30", "$page")
            .enqueue(object : BaseRetrofitCallBack<HomeCoolDramaEntity>() {
                override fun onSuccess(call: Call<HomeCoolDramaEntity>, response: Response<HomeCoolDramaEntity>, entity: HomeCoolDramaEntity) {
                    if (entity.data.isEmpty()){
                        empty_layout.visibility = View.VISIBLE
                    } else {
                        empty_layout.visibility = View.GONE
                    }
                    // setNewData replaces the list rather than appending to it, which matches
                    // always requesting the same page.
                    mAdapter.setNewData(entity.data)

                    // The footer appears only when there are entries and the server reports no
                    // next page. For example, 12 entries with next_page false show the footer,
                    // while an empty result removes the footer and shows empty_layout.
                    if (!entity.data.isEmpty() && !entity.next_page){
                        mAdapter.setFooterView(footView)
                    } else {
                        mAdapter.removeAllFooterView()
                    }
                    smartLayout.finishRefresh()
                }

                // A failed request (network or server error) ends the refresh too.
                override fun requestFinish() {
                    smartLayout.finishRefresh()
                }
            })
    }

    /**
     * Empty, and not reached while load-more stays disabled by initView.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {

    }
}
