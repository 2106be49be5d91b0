/*
 * Shows search results for group chat invites in a vertical RecyclerView inflated from
 * ai_assistant_group_chat_search. The adapter is created lazily but is first read in initView, so
 * it exists once construction finishes. Callers hand sample-click and follow callbacks straight to
 * that adapter, and setData shows one friend entity.
 */
package cn.belrafen.cinema.view.ai_assistant

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.adapter.GroupChatSearchInviteListAdapter
import cn.belrafen.cinema.entity.aiassistant.GroupChatFriendEntity

class GroupChatInviteSearchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The lazy delegate makes every mAdapter read return this one instance, so listeners set later
     * reach the adapter the list is showing.
     */
    private val adapterLazy by lazy {
        GroupChatSearchInviteListAdapter()
    }

    val mAdapter: GroupChatSearchInviteListAdapter
        get() = adapterLazy


    private lateinit var searchRecyclerView: RecyclerView

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.ai_assistant_group_chat_search, this)
        searchRecyclerView = findViewById(R.id.search_layout)

        searchRecyclerView.adapter = mAdapter
        searchRecyclerView.layoutManager = LinearLayoutManager(context)

    }

    fun setAiAssistantSampleClickListener(listener: GroupChatSearchInviteListAdapter.AiAssistantSampleClickListener) {
        mAdapter.listener = listener
    }

    fun setData(groupChatFriendEntity: GroupChatFriendEntity) {
        // The single entity is wrapped in a new one-element list, so each call replaces the
        // previous result instead of appending to it.
        val arrayList = ArrayList<GroupChatFriendEntity>()
        arrayList.add(groupChatFriendEntity)
        mAdapter.setNewData(arrayList)
    }

    fun setFollowClickListener(followResult: GroupChatSearchInviteListAdapter.FollowResult) {
        mAdapter.followResult = followResult
    }

}
