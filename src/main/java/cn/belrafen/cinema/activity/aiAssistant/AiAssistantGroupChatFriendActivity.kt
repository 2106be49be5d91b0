/*
 * Lets the user pick friends to invite into a group chat, either from a paged friend list or from
 * one search-by-phone result, and then submits the chosen user ids. Pull-to-refresh, load-more and
 * the search field send requests to GroupChatInviteViewModel, and its LiveData observers fill the
 * list and the search view. Both click listeners toggle entries in selectedList, which is shared
 * by the list, the search view and the complete button. initData uses views found in initView, so
 * initView must run first. After a successful join, the screen broadcasts
 * REFRESH_GROUP_CHAT_INFORMATION and finishes.
 */
package cn.belrafen.cinema.activity.aiAssistant

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.adapter.GroupChatFriendListAdapter
import cn.belrafen.cinema.activity.clouddisk.adapter.GroupChatSearchInviteListAdapter
import cn.belrafen.cinema.activity.clouddisk.view.home.AiAssistantGroupChatSearchEmptyView
import cn.belrafen.cinema.activity.clouddisk.vm.GroupChatInviteViewModel
import cn.belrafen.cinema.entity.aiassistant.GroupChatFriendEntity
import cn.belrafen.cinema.pumpkin_log.ai_group.AiGroupLogManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.NoFastClickUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.ClearEditText
import cn.belrafen.cinema.view.ai_assistant.GroupChatInviteSearchView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.basic.view.state_view.StateView

class AiAssistantGroupChatFriendActivity : PumpkinBaseActivityVM<GroupChatInviteViewModel>(R.layout.activity_ai_assistant_group_chat_invite_layout),OnRefreshLoadMoreListener, View.OnClickListener {

    private var mTitleView: TextView? = null
    private var mContent: ConstraintLayout? = null

    private var mSearchView: GroupChatInviteSearchView? = null
    private var mTitleCloseBtn: ImageView? = null
    private var mComplete: TextView? = null

    private var mSmartRefreshLayout: SmartRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Upper bound for selectedList. It is read from the intent in initData.
     */
    private var mMaxContainerSize = 0
    /**
     * Membership is matched by user_id, not by object identity, because the list row and the
     * search result for the same user are separate entity objects.
     */
    var selectedList = ArrayList<GroupChatFriendEntity>()

    private val mEmptyListView: AiAssistantGroupChatSearchEmptyView by lazy { AiAssistantGroupChatSearchEmptyView(this) }
    /**
     * Both ids may be null after initData and are sent as "" in that case.
     */
    private var group_topic_id: String? = ""
    private var group_id: String? = ""

    private val mAdapter: GroupChatFriendListAdapter by lazy {
        GroupChatFriendListAdapter()
    }

    private lateinit var searchKeyWordEditText: ClearEditText

    private var cacheSearchKeyWord = ""

    /**
     * Gates are checked in order: network, then the debounce in NoFastClickUtils, then the text.
     * Null or empty text is dropped silently, with no toast.
     */
    private fun clickEnter(text: String?) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("当前无网络")
            return
        }
        if (!NoFastClickUtils.noFastClick()) {
            return
        }

        text?.let {
            if (it == "") {
                return
            } else {
                getSearchUserData(it)
            }
        }
    }

    /**
     * The progress dialog shown here is dismissed by the groupChatFriendEntityLiveData or
     * listStateEmptyLiveData observer.
     */
    private fun getSearchUserData(text: String) {
        cacheSearchKeyWord = text
        showProgressDialog(this)
        mViewModel?.searchByPhoneGroupChat(
            text,
            group_id ?: "",
            group_topic_id ?: ""
        )
    }

    override fun initData() {
        group_topic_id = intent?.getStringExtra("group_topic_id")
        group_id = intent?.getStringExtra("group_id")
        // Falls back to 4 when the extra is absent or the intent is null.
        mMaxContainerSize = intent?.getIntExtra("maxContainerSize",4) ?: 4
        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(this)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.let {
            StateView.with(it).showNormalState()
        }
        // Starts the first page load through onRefresh.
        mSmartRefreshLayout?.autoRefresh()
    }

    override fun initObserver() {
        super.initObserver()
        // Stops the spinners for an empty or no-result response, whether it came from a refresh, a
        // load-more or a search.
        mViewModel?.listStateEmptyLiveData?.observe(this) {
            dismissProgressDialog()
            mSmartRefreshLayout?.finishRefresh()
            mSmartRefreshLayout?.finishLoadMore()
        }

        mViewModel?.groupChatFriendEntityLiveData?.observe(this) {
            dismissProgressDialog()
            // No matching user: hide the search result and show the empty view
            if (it.friend_status == -1) {
                mSearchView?.visibility = View.GONE
                // The return sits inside let, so it only leaves the observer when the RecyclerView
                // exists.
                mRecyclerView?.let { recyclerView ->
                    StateView.with(recyclerView).showErrorState(mEmptyListView)
                    return@observe
                }
            }
            mRecyclerView?.let { recyclerView -> StateView.with(recyclerView).showNormalState() }
            mSearchView?.visibility = View.VISIBLE
            // Pull-to-refresh stays off while a search result is shown. Clearing the search turns
            // it back on.
            mSmartRefreshLayout?.setEnableRefresh(false)
            // Marks the search result as selected if the user was already picked from the list, so
            // toggling it removes the user instead of adding them again.
            val tempList: List<String> =
                selectedList.map {
                    it.user_id
                }
            if (tempList.contains(it.user_id)) {
                it.selected = true
            }
            mSearchView?.setData(it)
        }

        // The server reported no further pages.
        mViewModel?.listStateNoLoadMoreLiveData?.observe(this) {
            mSmartRefreshLayout?.setEnableLoadMore(false)
        }

        // The join request succeeded.
        mViewModel?.mGroupChatJoinLiveData?.observe(this) {
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("REFRESH_GROUP_CHAT_INFORMATION"))
            finish()
        }

        //列表
        mViewModel?.followUserListLiveData?.observe(this) {
            dismissProgressDialog()
            mSmartRefreshLayout?.finishRefresh()
            mSmartRefreshLayout?.finishLoadMore()
            mRecyclerView?.let {
                StateView.with(it).showNormalState()
            }

            // The LiveData carries a pair of page index and entities. A null pair counts as page 1
            // with an empty list, which clears the adapter.
            val pageIndex = it?.first ?: 1
            val list = it?.second ?: arrayListOf()
            // This only sets flags to true. Entities not in selectedList keep the flag they
            // arrived with.
            val selectedIds = selectedList.map { entity -> entity.user_id }
            list.forEach { entity ->
                if (selectedIds.contains(entity.user_id)) {
                    entity.selected = true
                }
            }
            // For example, (1, [A, B]) replaces the rows with A and B. A following (2, [C])
            // appends C, giving A, B, C.
            if (pageIndex <= 1) {
                mAdapter.setNewData(list)
            } else {
                mAdapter.addData(list)
            }
        }
    }


    override fun initView() {
        mTitleView = findViewById(R.id.tv_ai_assistant_title)
        mContent = findViewById(R.id.clt_content)

        mSearchView = findViewById(R.id.gs_search)
        mTitleCloseBtn = findViewById(R.id.left_button)
        mComplete = findViewById(R.id.tv_complete)
        mSmartRefreshLayout = findViewById(R.id.activity_ai_assistant_refresh_layout)
        mRecyclerView = findViewById(R.id.activity_ai_assistant_chat_list)
        mTitleCloseBtn?.setOnClickListener(this)

        searchKeyWordEditText = findViewById<View>(R.id.fragment_search_key_word_edit_text) as ClearEditText
        searchKeyWordEditText.setOnRightDrawableClickListener(object :
            ClearEditText.OnRightDrawableClickListener {
            // Resets the search state and brings back the plain list with pull-to-refresh.
            override fun onRightDrawableClick() {
                AiGroupLogManager.jumpAiGroupChatClearSearch()
                searchKeyWordEditText.setText("")
                mRecyclerView?.let { StateView.with(it).showNormalState() }
                mSearchView?.visibility = View.GONE
                mSmartRefreshLayout?.setEnableRefresh(true)
            }
        })
        // Acts only on ACTION_UP, so one key press starts one search. The listener returns false,
        // so the key event is not consumed.
        searchKeyWordEditText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    val text = searchKeyWordEditText.text.toString()
                    AiGroupLogManager.jumpAiGroupChatInviteSearch(text)
                    clickEnter(text)
                }
            }
            false
        }

        mSearchView?.setAiAssistantSampleClickListener(object :
            GroupChatSearchInviteListAdapter.AiAssistantSampleClickListener {
            override fun onAiAssistantSampleClick(groupChatFriendEntity: GroupChatFriendEntity) {
                // Toggles by user_id. Removal is always allowed. Adding when selectedList already
                // holds mMaxContainerSize entries shows a toast and returns before the flag flips.
                // For example, with a limit of 4 and 4 picked, the fifth tap changes nothing.
                if ( selectedList.map{it.user_id}.contains(groupChatFriendEntity.user_id)) {
                    selectedList.remove(selectedList.firstOrNull { TextUtils.equals(it.user_id,groupChatFriendEntity.user_id) })
                }
                else {
                    if (selectedList.size >= mMaxContainerSize) {
                        ToastUtil.showToast("最多可邀请4位好友")
                        return
                    }
                    selectedList.add(groupChatFriendEntity)
                }
                // The flag is flipped only after selectedList changed. The loop below copies it to
                // the list row with the same user_id, since that row is a different object.
                groupChatFriendEntity.selected = !groupChatFriendEntity.selected

                //更新外层数据
                mAdapter.data.forEachIndexed { index, any ->
                    val newData = any
                    if (TextUtils.equals(groupChatFriendEntity.user_id,newData.user_id)) {
                        newData.selected = groupChatFriendEntity.selected
                        mAdapter.notifyItemChanged(index, newData)
                    }
                }

                //更新内层数据
                mSearchView?.mAdapter?.notifyDataSetChanged()

                // The complete button is clickable only while at least one friend is selected. The
                // colour marks that state.
                if(selectedList.size == 0) {
                    mComplete?.setTextColor(Color.parseColor("#99EAEAEC"))
                    mComplete?.setOnClickListener(null)
                }
                else{
                    mComplete?.setTextColor(Color.parseColor("#FFDD99"))
                    mComplete?.setOnClickListener(this@AiAssistantGroupChatFriendActivity)
                }
            }
        })

        mSearchView?.setFollowClickListener(object :GroupChatSearchInviteListAdapter.FollowResult{
            override fun followSuccess() {
                // Runs the search again with the current text, so the result is reloaded after a
                // follow. It still passes the same network and debounce gates.
                clickEnter(searchKeyWordEditText.text.toString())
            }
            override fun followFail() {

            }
        })

        // Same toggle rule as the search view, but only the tapped row is redrawn. The search view
        // is not refreshed.
        mAdapter.listener = object:GroupChatFriendListAdapter.AiAssistantSampleClickListener{
            override fun onAiAssistantSampleClick(position: Int, groupChatFriendEntity: GroupChatFriendEntity) {
                if (selectedList.map { it.user_id }.contains(groupChatFriendEntity.user_id)) {
                    selectedList.remove(selectedList.firstOrNull { TextUtils.equals(it.user_id,groupChatFriendEntity.user_id)})
                } else {
                    if (selectedList.size >= mMaxContainerSize) {
                        ToastUtil.showToast("最多可邀请4位好友")
                        return
                    }
                    selectedList.add(groupChatFriendEntity)
                }
                groupChatFriendEntity.selected = !groupChatFriendEntity.selected
                // Logs the new state as "1" for selected and "0" for not selected.
                AiGroupLogManager.jumpAiGroupChatInvitePage(groupChatFriendEntity.user_id,if(groupChatFriendEntity.selected) "1" else "0")
                mAdapter.notifyItemChanged(position,groupChatFriendEntity)
                if(selectedList.size == 0) {
                    mComplete?.setTextColor(Color.parseColor("#99EAEAEC"))
                    mComplete?.setOnClickListener(null)
                }
                else{
                    mComplete?.setTextColor(Color.parseColor("#FFDD99"))
                    mComplete?.setOnClickListener(this@AiAssistantGroupChatFriendActivity)
                }
            }
        }
    }

    override fun initListener() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> {
                AiGroupLogManager.jumpAiGroupChatInviteClose()
                // The refresh broadcast is still sent after finish(), because finish() does not
                // stop the rest of this block.
                finish()
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("REFRESH_GROUP_CHAT_INFORMATION"))
            }
            R.id.tv_complete -> {
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast("当前无网络")
                    return
                }
                if (!NoFastClickUtils.noFastClick()) {
                    return
                }
                // A second guard, since onClick can be reached through left_button and through the
                // listener set by the toggles.
                if (selectedList.isEmpty()) {
                    return
                }
                val tempList: List<String> = selectedList.map { it.user_id }
                // With ids a and b, toString gives "[a, b]". Stripping the brackets logs "a, b".
                AiGroupLogManager.jumpAiGroupChatInviteComplete(tempList.toString().replace("[","").replace("]",""))
                // A success reaches the mGroupChatJoinLiveData observer, which closes the screen.
                mViewModel?.requestGroupChatJoin(group_id ?: "", group_topic_id ?: "", tempList)
            }
        }
    }

    /**
     * false asks the ViewModel for the next page, not the first.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        mViewModel?.requestGroupChatFriendList(false, group_id ?: "", group_topic_id ?: "")
    }

    /**
     * true asks for the first page. The selection is cleared locally right away, before the
     * response arrives, so the complete button is disabled.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        mViewModel?.requestGroupChatFriendList(true, group_id ?: "", group_topic_id ?: "")
        selectedList.clear()
        mAdapter.data.forEach { entity -> entity.selected = false }
        mAdapter.notifyDataSetChanged()
        mComplete?.setTextColor(Color.parseColor("#99EAEAEC"))
        mComplete?.setOnClickListener(null)
        mSmartRefreshLayout?.setEnableRefresh(true)
        // Turns load-more back on in case listStateNoLoadMoreLiveData disabled it on an earlier
        // last page.
        mSmartRefreshLayout?.setEnableLoadMore(true)
    }
}
