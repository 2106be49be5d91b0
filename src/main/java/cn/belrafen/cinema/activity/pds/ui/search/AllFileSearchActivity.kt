/*
 * Shows paged search results for the "searchStr" intent extra. loadData sends page_num, page_size
 * and search_key to the search API, then adds each returned page to dataList and hands the whole
 * list to PdsFileListView. Pulling up to load more calls loadData again for the next page.
 * isRequesting blocks overlapping requests, and requestNumber only moves forward after a
 * successful, non-empty result. A tap on an item finds its entry by position in dataList and
 * passes it to FileListJumpUtil, whose folder callback opens the owner's child file list; an empty
 * or failed result shows an empty-state view instead.
 */
package cn.belrafen.cinema.activity.pds.ui.search

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.util.FileListJumpUtil
import cn.belrafen.cinema.activity.clouddisk.view.CommonEmptyStateView
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.ui.PdsFileListView
import cn.belrafen.cinema.entity.pukpds.PdsSearchResultEntity
import cn.belrafen.cinema.entity.pukpds.SearchResultItemEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.ai.AiAssistantLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.view.NormalLoadingView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.basic.view.state_view.StateView

import java.util.HashMap

import retrofit2.Call
import retrofit2.Response

class AllFileSearchActivity : PumpkinBaseActivity(), View.OnClickListener {

    /**
     * Zero-based page index sent as page_num; it goes up by one after each successful load that
     * leaves dataList non-empty, so after two such pages the next request asks for page 2.
     */
    private var requestNumber = 0

    /**
     * Lazy, so the empty-state view is only built the first time showErrorView runs.
     */
    private val mStateEmptyLayout by lazy {
        CommonEmptyStateView(this, tipText = "内容不见了")
    }
    private lateinit var mList: PdsFileListView
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Set before the request is queued and cleared in both callbacks; while it is true, loadData
     * returns at once, so repeated load-more events cannot ask for the same page twice.
     */
    private var isRequesting = false
    private lateinit var contentNumberTip: TextView
    /**
     * Null until the first successful load, which stores that response's list here as is; later
     * pages are appended. Click positions index into it, so it must stay in step with what mList
     * shows.
     */
    private var dataList: MutableList<SearchResultItemEntity>? = null
    private var searchText = ""

    private lateinit var normalLoadingView: NormalLoadingView

    private val mFileListJumpUtil = FileListJumpUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_file_search)
        initView()
        loadData()
    }

    private fun initView() {
        // A missing extra turns into an empty string, which is still sent as search_key.
        searchText = intent.getStringExtra("searchStr") ?: ""
        findViewById<View>(R.id.activity_disk_search_result_back_btn).setOnClickListener(this)
        mList = findViewById(R.id.activity_disk_search_result_list_view)
        contentNumberTip = findViewById(R.id.activity_disk_search_result_tip_text)
        refreshLayout = findViewById(R.id.activity_disk_search_result_refresh_layout)
        normalLoadingView = NormalLoadingView(this)
        refreshLayout.setOnLoadMoreListener {
            //上拉加载
            loadData()
        }
        // Only clickImg and clickAllArea do anything; selection changes, long clicks and select
        // taps are ignored.
        mList.pdsFileActionListener = object : PdsFileListView.PdsFileListActionListener {
            override fun selectedChanged(count: Int, pdsFileList: List<IPdsFileAction>) {
            }

            override fun clickImg(
                position: Int,
                type: String?,
                category: String?,
                pdsFileAction: IPdsFileAction?
            ) {
                clickJumpFriendDiskActivity(position, type, category, pdsFileAction)
            }

            override fun clickAllArea(
                position: Int,
                type: String?,
                category: String?,
                pdsFileAction: IPdsFileAction?
            ) {
                clickJumpFriendDiskActivity(position, type, category, pdsFileAction)
            }

            override fun onLongClickAllArea(
                position: Int,
                type: String?,
                category: String?,
                pdsFileAction: IPdsFileAction?
            ) {
            }

            override fun clickSelect(
                position: Int,
                type: String?,
                category: String?,
                pdsFileAction: IPdsFileAction?
            ) {
            }
        }
    }


    /**
     * 跳转至文件夹
     */
    private fun clickJumpFriendDiskActivity(
        position: Int,
        type: String?,
        category: String?,
        pdsFileAction: IPdsFileAction?
    ) {
        // Checked first, so with no connection nothing is looked up, logged or opened.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("当前无网络，请检查后重试")
            return
        }
        val dataListInner = dataList ?: return
        // Guards against a position past the end of dataList, such as a click that arrives before
        // the list holds that row.
        if (position >= dataListInner.size) return
        val searchResultEntity = dataListInner[position]
        val fileId = searchResultEntity.file_id
        val userId = searchResultEntity.owner_user_id
        val niceName = searchResultEntity.user_name
        val driveId = searchResultEntity.drive_id
        val parentFileId = searchResultEntity.parent_file_id
        //云盘搜索结果列表/好友云盘：点进好友家
        AiAssistantLogManager.reportCloudDiskResultToFriendHome(fileId, userId)
        // This entity carries parent_file_id, the folder that holds the item, while the folder
        // callback below builds one with the item's own file_id, so the child list opens inside
        // the tapped folder.
        val jumpSharePreviewFileEntity =
            JumpSharePreviewFileEntity(userId, niceName, "", parentFileId, driveId)
        mFileListJumpUtil.actionJump(true, type, category, pdsFileAction, jumpSharePreviewFileEntity, true) { _, fileAction ->
            //需要跳转至文件夹
            val fileNativeData = JumpSharePreviewFileEntity(userId, niceName, "", fileId, driveId)
            IntentUtil.jumpToFriendCloudDiskChildFileListActivity(
                this@AllFileSearchActivity,
                fileAction?.getPDSFileTitle(),
                fileNativeData
            )
        }
    }

    private fun loadData() {
        if (isRequesting) return
        isRequesting = true
        // The full-screen loading state is only shown for the first page; later pages rely on the
        // refresh layout's load-more footer.
        if (dataList.isNullOrEmpty()) {
            normalLoadingView.startLoading()
            StateView.with(refreshLayout)
                .showLoadingState(normalLoadingView)
        }
        val params = HashMap<String, String>()
        params["page_num"] = requestNumber.toString()
        params["page_size"] = "30"
        params["search_key"] = searchText
        getApiServiceInstance().getPdsSearchResult(params)
            .enqueue(object : BaseRetrofitCallBack<PdsSearchResultEntity>() {
                override fun onSuccess(
                    call: Call<PdsSearchResultEntity>,
                    response: Response<PdsSearchResultEntity>,
                    entity: PdsSearchResultEntity
                ) {
                    // Called on both the success and failure paths so the load-more footer always
                    // closes.
                    refreshLayout.finishLoadmore()
                    // Once the server reports no next page, load-more is switched off; nothing in
                    // this class turns it back on.
                    if (!entity.isNext_page) {
                        //无更多数据
                        refreshLayout.setEnableLoadMore(false)
                    }
                    val tempList = entity.data
                    // For the first page the response list becomes dataList itself and the loading
                    // state is cleared; later pages are added to it.
                    if (dataList.isNullOrEmpty()) {
                        dataList = tempList
                        StateView.with(refreshLayout).showNormalState()
                        normalLoadingView.stopLoading()
                    } else {
                        dataList?.addAll(tempList)
                    }
                    // An empty result with nothing loaded before shows the empty state, and
                    // requestNumber stays the same.
                    if (dataList.isNullOrEmpty()) {
                        showErrorView()
                    } else {
                        // For example, a total of 42 and a searchText of "abc" gives
                        // "共42个与“abc”相关的内容".
                        contentNumberTip.text = "共${entity.total}" + "个与“$searchText”相关的内容"
                        mList.setData(dataList, true)
                        requestNumber++
                    }
                    isRequesting = false
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<PdsSearchResultEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    refreshLayout.finishLoadmore()
                    // The error view also clears the shown list and the tip text, even when
                    // earlier pages were already on screen.
                    showErrorView()
                    isRequesting = false
                }
            })
    }

    private fun showErrorView() {
        StateView.with(refreshLayout)
            .showErrorState(mStateEmptyLayout)
        contentNumberTip.text = ""
        mList.setData(null, true)
        normalLoadingView.stopLoading()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.activity_disk_search_result_back_btn) {
            // Stops a second tap during closing from logging the back event and calling finish
            // again.
            if (isFinishing) return
            AiAssistantLogManager.reportCloudDiskResultListGoBack()
            finish()
        }
    }

}
