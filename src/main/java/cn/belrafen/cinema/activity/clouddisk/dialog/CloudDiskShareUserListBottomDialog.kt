/*
 * Shows a bottom sheet that lists the user's friends in pages and lets them search by name,
 * passing the tapped user to a callback set by the caller and then closing. One pull-to-refresh
 * layout drives both modes: refresh always reloads the full friend list through the view model,
 * while load-more either asks the view model for the next page or, in search mode, calls the
 * search endpoint directly with this fragment's own page counter. isSearchModel, pageNumber and
 * cacheSearchResult are shared by the search listener and the network callback, so clickEnter must
 * set them before getSearchPhoneData runs. Both sources fill the same adapter, replacing its data
 * on page one and appending on later pages.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.BaseFixedBottomDialogFragmentVM
import cn.belrafen.cinema.activity.clouddisk.adapter.CloudShareUserListAdapter
import cn.belrafen.cinema.activity.clouddisk.view.CommonEmptyStateView
import cn.belrafen.cinema.activity.clouddisk.vm.CloudDiskShareUserListViewModel
import cn.belrafen.cinema.entity.SearchUserByPhoneEntity
import cn.belrafen.cinema.entity.clouddisk.CloudUser
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.pumpkin_log.pds.PdsUnloadLogManager
import cn.belrafen.cinema.view.CancelEdittextView
import cn.belrafen.cinema.view.FansSearchEmptyView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SoftInputUtil

import retrofit2.Call
import retrofit2.Response

class CloudDiskShareUserListBottomDialog : BaseFixedBottomDialogFragmentVM<CloudDiskShareUserListViewModel>(), OnRefreshLoadMoreListener {

    private var mListView: RecyclerView? = null
    private var mRefreshLayout: SmartRefreshLayout? = null

    private lateinit var cancel_edit_text_view : CancelEdittextView
    lateinit var tv_all_friends_title : TextView //全部好友列表 textview
    lateinit var ll_friend_list_result : LinearLayout
    lateinit var fans_search_empty_view  : FansSearchEmptyView

    /**
     * Built lazily because requireContext() works only once the fragment is attached, then reused
     * each time the view model reports an empty list.
     */
    private val mStateEmptyLayout by lazy {
        CommonEmptyStateView(requireContext(), R.drawable.ic_state_viewer_retry, "还没有好友~")
    }

    //标记当前展示的adapter
    //false 表示展示全部好友
    //true 表示搜索结果
    var isSearchModel = false
    /**
     * Used only in search mode, since friend-list pages arrive from the view model with their own
     * page number. It is incremented only after a non-empty page, so a search that returns three
     * non-empty pages leaves it at 4.
     */
    var pageNumber = 1
    var pageSize = 30
    var cacheSearchResult = ""


    override fun getLayoutId(): Int {
        return R.layout.dialog_cloud_disk_share_user_list
    }

    //设置固定的高度
    override fun configFixedHeightPercent(): Float {
        return 0.6F
    }

    //背景是否透明
    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun initData() {
        super.initData()
        // Triggers onRefresh, which loads page one of the full friend list, so the dialog fills
        // without a manual pull.
        mRefreshLayout?.autoRefresh()
    }


    /**
     * 点击的回调
     */
    var onClickItemListener : ((CloudUser) -> Unit)? = null

    private val mAdapter = CloudShareUserListAdapter()

    override fun initObserver() {
        super.initObserver()
        // No data observer fires in this case, so both spinners are stopped here, and the list
        // layout stays visible so the adapter's empty layout can show.
        mViewModel?.listStateEmptyLiveData?.observe(this, Observer {
            setEmptyViewShowStatus(false)
            mAdapter.setEmptyView(mStateEmptyLayout)
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.finishLoadMore()
        })
        mViewModel?.listStateNoLoadMoreLiveData?.observe(this, Observer {
            // Stays off until refreshData or a new search turns load-more back on.
            mRefreshLayout?.setEnableLoadMore(false)
        })
        mViewModel?.userListLiveData?.observe(this, Observer {
            // Data from the view model always belongs to friend-list mode, so the title and list
            // are shown and any search-empty view left from an earlier search is hidden.
            tv_all_friends_title.visibility = View.VISIBLE
            ll_friend_list_result.visibility = View.VISIBLE
            fans_search_empty_view.visibility = View.GONE


            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.finishLoadMore()
            // A null value falls back to page 1 with an empty list, which clears the adapter
            // instead of appending nothing.
            val pageNumber = it?.first ?: 1
            val list = it?.second ?: ArrayList()
            if (pageNumber == 1) {
                mAdapter.setNewData(list)
            } else {
                mAdapter.addData(list)
            }
        })
    }

    override fun initView(contentView: View) {
        super.initView(contentView)
        mListView = contentView.findViewById(R.id.dialog_cloud_disk_share_user_list)
        mRefreshLayout = contentView.findViewById(R.id.dialog_cloud_disk_share_user_list_refresh_layout)

        cancel_edit_text_view = contentView.findViewById(R.id.cancel_edit_text_view)
        tv_all_friends_title = contentView.findViewById(R.id.tv_all_friends_title)//全部好友列表
        ll_friend_list_result = contentView.findViewById(R.id.ll_friend_list_result) //全部好友列表的 layout
        fans_search_empty_view = contentView.findViewById(R.id.fans_search_empty_view) //搜索无数据的

        cancel_edit_text_view.setHintText("搜索我的关注和粉丝")

        mRefreshLayout?.setOnRefreshLoadMoreListener(this)
        mListView?.run {
            layoutManager = LinearLayoutManager(this@CloudDiskShareUserListBottomDialog.context)
            adapter = mAdapter
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            try {
                onClickItemListener?.invoke(mAdapter.data[position])
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // listener is initialised during construction, before initView runs, so it is already set
        // here even though it is declared further down.
        cancel_edit_text_view.cancelEditListener = listener

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, so it is applied in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogActivityTheme)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        if (isSearchModel) {
            getSearchPhoneData()
        } else {
            mViewModel?.requestShareUserList(false)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        refreshData()
    }

    private fun refreshData() {
        // Returns to friend-list mode and re-enables both gestures, because search mode turns
        // refresh off and an exhausted list turns load-more off.
        isSearchModel = false
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        mViewModel?.requestShareUserList(true)
    }

    private val listener = object : CancelEdittextView.CancelEditListener{
        override fun clickCancel() {
            isSearchModel = false
            refreshData()
            PdsUnloadLogManager.reportClickSearchShareViewCancel()
        }

        override fun clickEnter(text: String) {
            //收起键盘
            SoftInputUtil.hideSoftInput(requireContext(), mRefreshLayout?.windowToken)
            // Kept so that later load-more pages repeat the same query text.
            cacheSearchResult = text
            isSearchModel = true
            // Each new search starts at page 1, so its first response replaces the adapter
            // contents rather than appending.
            pageNumber = 1
            mRefreshLayout?.setEnableLoadMore(true)
            getSearchPhoneData()
            PdsUnloadLogManager.reportClickShareSearchView()
        }
    }

    /**
     * 按输入的用户名分页搜索好友
     */
    private fun getSearchPhoneData() {
        PkLog.d("nihao_zmq", "---getSearchPhoneData--->")
        val head: HashMap<String, String> = HashMap()
        head["user_phone"] = ""
        head["user_name"] = cacheSearchResult
        // Refresh stays off during a search, because a pull would call refreshData and jump back
        // to the full friend list.
        mRefreshLayout?.setEnableRefresh(false)

        getApiServiceInstance().searchUserByPhone(head, pageNumber.toString(), pageSize.toString()).enqueue(object :
            BaseRetrofitCallBack<SearchUserByPhoneEntity>() {
            override fun onSuccess(call: Call<SearchUserByPhoneEntity>, response: Response<SearchUserByPhoneEntity>, entity: SearchUserByPhoneEntity) {

                // The friends title is hidden on every search response, whether it is empty or
                // not.
                tv_all_friends_title.visibility = View.GONE //全部好友列表
                if (entity.content?.data != null && entity.content.data.size > 0) {
                    setEmptyViewShowStatus(false)

                    if (pageNumber == 1) {
                        mAdapter.setNewData(entity.content.data)
                    } else {
                        mAdapter.addData(entity.content.data)
                    }
                    pageNumber++
                } else {
                    // An empty first page shows the search-empty view, while an empty later page
                    // means the results have run out, so load-more is disabled.
                    if (pageNumber == 1){
                        setEmptyViewShowStatus(true)
                    }else{
                        mRefreshLayout?.setEnableLoadMore(false)
                    }
                }
                // Both spinners are stopped in every onSuccess branch, whichever gesture started
                // the request.
                mRefreshLayout?.finishRefresh()
                mRefreshLayout?.finishLoadMore()
            }
        })
    }

    private fun setEmptyViewShowStatus(isShow: Boolean) {
        // The result list and the search-empty view are always set to opposite visibility, so only
        // one of them shows at a time.
        ll_friend_list_result.visibility = if (isShow) View.GONE else View.VISIBLE
        fans_search_empty_view.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only a cancel, such as back or an outside tap, is reported here; the dismiss() after an
        // item click does not go through onCancel.
        CloudDiskLogManager.reportShareFriendListPageClickDismiss()
    }
}
