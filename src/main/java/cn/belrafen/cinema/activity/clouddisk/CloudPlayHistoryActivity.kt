/*
 * Lists the user's cloud-disk play history in a pull-to-refresh RecyclerView and switches to an
 * empty-state view when there is nothing to show. refreshData fetches the whole list with one
 * request and shows a progress dialog until the callback arrives. The callback then either hands
 * the entries to the adapter or hides the list. refreshData runs on every onResume, and on
 * pull-to-refresh when a network is available, so the list is reloaded each time the screen
 * returns to the front. Leaving the screen for good is logged from onPause.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseTitleActivity
import cn.belrafen.cinema.activity.clouddisk.adapter.CloudDiskPlayHistoryAdapter
import cn.belrafen.cinema.entity.CloudDiskPlayHistoryEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskHomeUserMoreEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import retrofit2.Call
import retrofit2.Response

/**
 * 云盘继续观看列表
 */
class CloudPlayHistoryActivity:BaseTitleActivity(),OnRefreshLoadMoreListener,View.OnClickListener {

    private var cloudDiskPlayHistoryAdapter = CloudDiskPlayHistoryAdapter(false, false)
    override fun getLayoutId(): Int {
        return R.layout.activity_cloud_play_history
    }

    override fun initData() {
    }


    private lateinit var cloud_play_history_refresh_layout:SmartRefreshLayout
    private lateinit var cloud_play_history_recycler_view: RecyclerView
    private lateinit var ll_cloud_play_history_empty:View


    override fun initView() {
        setBarBackground(Color.BLACK)
        setTitle("继续观看")
        cloud_play_history_refresh_layout=findViewById(R.id.cloud_play_history_refresh_layout)
        cloud_play_history_recycler_view=findViewById(R.id.cloud_play_history_recycler_view)
        ll_cloud_play_history_empty=findViewById(R.id.ll_cloud_play_history_empty)

        //- 设置适配器
        cloud_play_history_recycler_view.layoutManager=LinearLayoutManager(this)
        cloud_play_history_recycler_view.adapter=cloudDiskPlayHistoryAdapter

        cloud_play_history_refresh_layout.setEnableRefresh(true)
        // The request takes no paging arguments and returns the history in one call, so load-more
        // is off and only the refresh listener is registered.
        cloud_play_history_refresh_layout.setEnableLoadMore(false)

        cloud_play_history_refresh_layout.setOnRefreshListener(this)




    }

    override fun onClick(v: View?) {
        when(v?.id){

        }
    }

    override fun onPause() {
        super.onPause()

        // isFinishing tells closing the activity apart from merely being covered, so the back
        // event is logged only when the screen is actually closing.
        if (isFinishing){
            CloudDiskLogManager.cloudPlayerClickBack()//返回
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, including the first start, so the history
        // is fetched again each time.
        refreshData()
    }

    //加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout?) {

    }

    //刷新
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        if (!NetworkUtils.isNetworkConnected(this)){
            ToastUtil.showToast("当前无网络")
            // finishRefresh stops the pull spinner, which would otherwise stay visible because no
            // request is made.
            cloud_play_history_refresh_layout.finishRefresh()
            return
        }
        refreshData()
    }


    lateinit var tellAdapterToShowMoreListener:(CloudDiskHomeUserMoreEntity)->Unit

    fun refreshData(){
        // The dialog is shown on each call, and both callback paths dismiss it and also end any
        // pull-to-refresh spinner.
        showProgressDialog()
        getApiServiceInstance().getCloudPlayHistorAll().enqueue(
            object : BaseRetrofitCallBack<CloudDiskPlayHistoryEntity>() {
                override fun onFailureWithErrorMessage(errorCode: String, call: Call<CloudDiskPlayHistoryEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    dismissProgressDialog()
                    cloud_play_history_refresh_layout.finishRefresh()
                    // On any failure the list is hidden and the empty view shown, exactly as for
                    // an empty result, so an error and no history look the same.
                    cloud_play_history_refresh_layout.setVisibility( View.GONE)
                    ll_cloud_play_history_empty.setVisibility( View.VISIBLE)

                }
                override fun onSuccess(call: Call<CloudDiskPlayHistoryEntity>, response: Response<CloudDiskPlayHistoryEntity>, entity: CloudDiskPlayHistoryEntity) {
                    dismissProgressDialog()

                    cloud_play_history_refresh_layout.finishRefresh()

                    // Null or zero-size content counts as empty. For example, a response with
                    // three entries shows the list and passes those three entries to setNewData.
                    if (entity.content != null && entity.content.size > 0) {
                        cloud_play_history_refresh_layout.setVisibility( View.VISIBLE)
                        ll_cloud_play_history_empty.setVisibility( View.GONE)

                        cloudDiskPlayHistoryAdapter.setNewData(entity.content)
                    } else {
                        // While the refresh layout is gone it cannot be pulled, so from this state
                        // the list is reloaded only by onResume.
                        cloud_play_history_refresh_layout.setVisibility( View.GONE)
                        ll_cloud_play_history_empty.setVisibility( View.VISIBLE)
                    }

                }

            })

    }



}
