/*
 * Shows a paged, pull-to-refresh list of AI assistant group chats and lets the user open, dissolve
 * or leave a group. The activity wires the refresh layout and adapter to the view model, asks it
 * for pages, and draws whatever the view model posts: a (page number, list) pair, a no-more-data
 * signal or an empty signal. Each resume calls autoRefresh, which starts a refresh and so a
 * first-page request. Row taps pass a network check and a fast-click guard first. They then either
 * confirm membership before opening the chat, or show a confirm dialog that dissolves or quits the
 * group, drops the row and refreshes.
 */
package cn.belrafen.cinema.activity.aiAssistant

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.adapter.AiAssistantGroupChatListAdapter
import cn.belrafen.cinema.activity.aiAssistant.vm.AiAssistantGroupChatListViewModel
import cn.belrafen.cinema.activity.ar_device.dialog.DissolutionGroupChatDialog
import cn.belrafen.cinema.activity.ar_device.dialog.ExitGroupChatDialog
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.view.home.AiAssistantGroupChatListEmptyView
import cn.belrafen.cinema.pumpkin_log.ai_group.AiGroupLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.NoFastClickUtils
import cn.belrafen.cinema.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.basic.view.state_view.StateView
import android.view.View
import kotlin.LazyThreadSafetyMode

class AiAssistantGroupChatListActivity :
    PumpkinBaseActivityVM<AiAssistantGroupChatListViewModel>(R.layout.activity_ai_assistant_group_chat_list_layout), OnRefreshLoadMoreListener,
    View.OnClickListener {

    private var mTitleView: TextView? = null
    private var mTitleCloseBtn: ImageView? = null
    internal var mSmartRefreshLayout: SmartRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null

    /**
     * Built on first use, when the empty signal arrives, and shown by StateView in place of the
     * list.
     */
    private val mEmptyListView: AiAssistantGroupChatListEmptyView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AiAssistantGroupChatListEmptyView(this) }
    internal val mAdapter: AiAssistantGroupChatListAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AiAssistantGroupChatListAdapter() }

    /**
     * Only one dialog of each kind is tracked; opening a new one replaces the reference after
     * dismissing any that is still showing.
     */
    internal var dissolutionGroupChatDialog: DissolutionGroupChatDialog? = null
    internal var exitGroupChatDialog: ExitGroupChatDialog? = null

    override fun initData() {
        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(this)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.let { StateView.with(it).showNormalState() }
        // The network check comes first, so an offline tap only shows a toast. The fast-click
        // guard then drops repeated taps before any request or dialog starts.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtil.showToast("当前无网络")
                return@setOnItemChildClickListener
            }
            if (!NoFastClickUtils.noFastClick()) {
                return@setOnItemChildClickListener
            }
            if (view.id == R.id.item_ai_group_chat_list_item_content) {
                // Membership is checked on the server before navigating. A relation_status other
                // than 1 shows a toast and refreshes, so the stale row disappears. The failure
                // callback also refreshes. A missing item sends an empty group id.
                mViewModel?.groupChatUserRole(mAdapter.getItem(i)?.group_id ?: "", {
                    if (it.relation_status != 1) {
                        ToastUtil.showToast("此群聊已解散")
                        mSmartRefreshLayout?.autoRefresh()
                    } else {
                        IntentUtil.jumpToAiAssistantGroupChatActivity(this, mAdapter.getItem(i)?.group_id ?: "")
                        //上传日志
                        AiGroupLogManager.jumpAiGroupChatListToAiGroupChat(mAdapter.getItem(i)?.group_id ?: "")
                    }
                }, {
                    mSmartRefreshLayout?.autoRefresh()
                })
            } else if (view.id == R.id.adapter_ai_group_chat_list_item_delete) {
                // A user_type of 2 gets the dissolve flow; every other value, null included, gets
                // the exit flow.
                if (mAdapter.getItem(i)?.user_type == 2) {
                    //上传日志
                    AiGroupLogManager.jumpDissolveAiGroupChat(mAdapter.getItem(i)?.group_id ?: "")
                    // Dismissing the old dialog before the reference is overwritten keeps it from
                    // staying on screen with nothing pointing at it.
                    dissolutionGroupChatDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    dissolutionGroupChatDialog = DissolutionGroupChatDialog(this)
                    dissolutionGroupChatDialog!!.listener = object :
                        DissolutionGroupChatDialog.AiAssistantClickForDissolutionListener {
                        override fun clickForDissolution() {
                            AiGroupLogManager.jumpConfirmDissolveAiGroupChat(mAdapter.getItem(i)?.group_id
                                ?: "")
                            dissolutionGroupChatDialog!!.dismiss()
                            // Dissolving is keyed by group_topic_id, while logging and navigation
                            // use group_id.
                            mViewModel?.requestDissolveGroupChat(
                                    mAdapter.getItem(i)?.group_topic_id
                                            ?: ""
                            ) {
                                // The row is removed at once for visible feedback, and the refresh
                                // that follows reloads the list from page 1.
                                mAdapter.data.removeAt(i)
                                mAdapter.notifyItemRemoved(i)
                                mSmartRefreshLayout?.autoRefresh()
                            }
                        }
                    }
                    dissolutionGroupChatDialog!!.show()
                } else {
                    //上传日志
                    AiGroupLogManager.jumpExitAiGroupChat(mAdapter.getItem(i)?.group_id ?: "")
                    exitGroupChatDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    exitGroupChatDialog = ExitGroupChatDialog(this)
                    exitGroupChatDialog!!.listener = object :
                        ExitGroupChatDialog.AiAssistantClickForExitListener {
                        override fun clickForExit() {
                            AiGroupLogManager.jumpConfirmExitAiGroupChat(mAdapter.getItem(i)?.group_id
                                ?: "")
                            exitGroupChatDialog!!.dismiss()
                            // Mirrors the dissolve flow but calls the quit request, again keyed by
                            // group_topic_id.
                            mViewModel?.requestQuitGroupChat(
                                    mAdapter.getItem(i)?.group_topic_id
                                            ?: ""
                            ) {
                                mAdapter.data.removeAt(i)
                                mAdapter.notifyItemRemoved(i)
                                mSmartRefreshLayout?.autoRefresh()
                            }
                        }
                    }
                    exitGroupChatDialog!!.show()
                }
            }
        }
    }

    override fun initListener() {
        mTitleCloseBtn?.setOnClickListener(this)
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel?.mGroupChatListLiveData?.observe(this) {
            // Both finish calls run on every delivery, because the same observer serves refresh
            // and load-more results.
            mSmartRefreshLayout?.finishRefresh()
            mSmartRefreshLayout?.finishLoadMore()
            mRecyclerView?.let { recyclerView -> StateView.with(recyclerView).showNormalState() }
            // A null payload counts as page 1 with an empty list, which clears the adapter. For
            // example, (1, items) replaces the data, while (3, items) appends items to the rows
            // already shown.
            val pageNo = it?.first ?: 1
            val aiAssistantGroupChatListDataEntities = it?.second ?: arrayListOf()
            if (pageNo <= 1) {
                mAdapter.setNewData(aiAssistantGroupChatListDataEntities)
            } else {
                mAdapter.addData(aiAssistantGroupChatListDataEntities)
            }
        }
        mViewModel?.listStateNoLoadMoreLiveData?.observe(this) {
            // Load-more stays off until onRefresh turns it back on.
            mSmartRefreshLayout?.setNoMoreData(true)
            mSmartRefreshLayout?.setEnableLoadMore(false)
        }
        mViewModel?.listStateEmptyLiveData?.observe(this) {
            mSmartRefreshLayout?.finishRefresh()
            mSmartRefreshLayout?.finishLoadMore()
            // The empty view replaces the list through StateView; the next page delivery switches
            // back to the normal state.
            mRecyclerView?.let { recyclerView -> StateView.with(recyclerView).showErrorState(mEmptyListView) }
        }
    }

    override fun initView() {
        mTitleView = findViewById(R.id.tv_ai_assistant_title)
        mTitleCloseBtn = findViewById(R.id.left_button)
        mSmartRefreshLayout = findViewById(R.id.activity_ai_assistant_refresh_layout)
        mRecyclerView = findViewById(R.id.activity_ai_assistant_chat_list)
    }

    /**
     * Only the title close button is registered, so this just finishes the activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> {
                finish()
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Passes false, while onRefresh passes true; page tracking is left to the view model.
        mViewModel?.requestGroupChatList(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("当前无网络")
            // Without this, the refresh spinner started by the pull or by autoRefresh would keep
            // spinning, since no request is made.
            mSmartRefreshLayout?.finishRefresh()
            return
        }
        mViewModel?.requestGroupChatList(true)
        mSmartRefreshLayout?.setEnableRefresh(true)
        // Turns load-more back on after a no-more-data signal disabled it, so a fresh first page
        // can page again.
        mSmartRefreshLayout?.setEnableLoadMore(true)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return, for example after leaving a group chat, so the list reflects
        // current membership.
        mSmartRefreshLayout?.autoRefresh()
    }

}
