/*
 * Shows a group chat's name, description and member grid, and sends the group owner on to the
 * invite or kick-out screens. initData reads the group ids and user_type from the intent and asks
 * the view model for the member list and the group info. initObserver fills the views when those
 * results arrive. For user_type 2 it also appends two action cells to the member list, and it
 * works out how many invite slots remain. A local "REFRESH_GROUP_CHAT_INFORMATION" broadcast
 * reloads the member list. The receiver is registered in initView and unregistered in onDestroy.
 */
package cn.belrafen.cinema.activity.aiAssistant

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.adapter.AiAssistantGroupChatInformationAdapter
import cn.belrafen.cinema.activity.aiAssistant.vm.AiAssistantGroupChatInformationViewModel
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.entity.aiassistant.GroupChatUserEntity
import cn.belrafen.cinema.pumpkin_log.ai_group.AiGroupLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil

/**
 * 群聊信息
 */
class AiAssistantGroupChatInformationActivity : PumpkinBaseActivityVM<AiAssistantGroupChatInformationViewModel>(R.layout.activity_ai_assistant_group_chat_information_layout) {

    /**
     * Created lazily on first access, which is when initView attaches it to the RecyclerView.
     */
    private val mAdapter by lazy { AiAssistantGroupChatInformationAdapter() }

    private var mTitleCloseBtn: ImageView? = null
    private var mTitleView: TextView? = null
    private var mGroupName: TextView? = null
    private var mGroupDes: TextView? = null
    private var mRecyclerView: RecyclerView? = null
    private var mInviteTips: TextView? = null

    /**
     * Read from the intent in initData, defaulting to 0. The value 2 adds the invite and kick-out
     * cells and the owner tip, and 3 sets the non-owner tip. Any other value leaves the tip text
     * unchanged, but the tip is still shown.
     */
    private var user_type = 0 // 等于2的时候 表示我开的群
    private var group_topic_id: String? = "" // 主题id
    private var group_id: String? = "" // 群id
    /**
     * Invite slots left, passed to the invite screen. Each member-list emission recomputes it as 4
     * minus the members with user_type 3. For example, two such members leave 4 - 2 = 2.
     */
    private var mMaxContainerSize = 4

    override fun initData() {
        group_topic_id = intent?.getStringExtra("group_topic_id")
        group_id = intent?.getStringExtra("group_id")
        user_type = intent.getIntExtra("user_type", 0)
        // A missing extra is sent as an empty string rather than null.
        mViewModel?.requestGroupChatUserList(group_id ?: "", group_topic_id ?: "")
        mViewModel?.requestGroupChatInformation(group_id ?: "")
        if (user_type == 2) {
            // mInviteTips is only assigned in initView, so the tip is set only if initView has
            // already run.
            mInviteTips?.text = "最多可邀请4位好友"
        } else if (user_type == 3) {
            mInviteTips?.text = "仅群主可以邀请好友参与群聊"
        }
        mInviteTips?.visibility = View.VISIBLE
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel?.mGroupChatInformationLiveData?.observe(this, { entity ->
            mGroupName?.text = entity.group_name
            mGroupDes?.text = entity.description
        })

        mViewModel?.mGroupChatUserLiveData?.observe(this, { list ->
            mMaxContainerSize = 4
            if(user_type == 2) { // 我开的群 添加邀请与踢人模块
                // Appended after the members so the two action cells come last in the grid. The
                // click handler tells them apart by operate_type 1 (invite) and 2 (kick out).
                list.add(GroupChatUserEntity(operate_type = 1))
                list.add(GroupChatUserEntity(operate_type = 2))
            }
            for (data in list) {
                if(data.user_type == 3) {
                    mMaxContainerSize--
                }
            }
            mAdapter.setNewData(list)
        })
    }

    override fun initListener() {

    }

    override fun initView() {
        mTitleView = findViewById(R.id.tv_ai_assistant_title)
        mGroupName = findViewById(R.id.tv_group_name)
        mGroupDes = findViewById(R.id.tv_group_des)
        mInviteTips = findViewById(R.id.tv_invite_tips)
        mTitleCloseBtn = findViewById(R.id.left_button)
        mRecyclerView = findViewById(R.id.tv_group_list)
        mRecyclerView?.adapter = mAdapter
        // Five columns with scrolling turned off on both axes, so the grid shows all cells at
        // once.
        mRecyclerView?.layoutManager = object : GridLayoutManager(this, 5) {
            override fun canScrollVertically() = false
            override fun canScrollHorizontally() = false
        }

        // With no network the tap only shows a toast. Taps on ordinary member cells, which are
        // neither operate_type, do nothing.
        mAdapter.setOnItemClickListener { adapter, view, postion ->
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtil.showToast("当前无网络")
                return@setOnItemClickListener
            }
            if (mAdapter.data[postion]?.operate_type == 1) {
                AiGroupLogManager.jumpAiGroupChatInformationInvite(group_id, group_topic_id)
                IntentUtil.jumpToAiAssistantGroupChatInviteActivity(this, group_id, group_topic_id,mMaxContainerSize)
            } else if (mAdapter.data[postion]?.operate_type == 2) {
                AiGroupLogManager.jumpAiGroupChatInformationKickOut(group_id, group_topic_id)
                IntentUtil.jumpToAiAssistantGroupChatKickOutActivity(this, group_id, group_topic_id)
            }
        }

        mTitleCloseBtn?.setOnClickListener {
            finish()
        }

        val filter = IntentFilter()
        filter.addAction("REFRESH_GROUP_CHAT_INFORMATION")
        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
    }

    /**
     * The kick-out screen sends this action after a kick or on close. Only the member list is
     * requested again, not the group info.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.isEmpty(action)) return
            if (action == "REFRESH_GROUP_CHAT_INFORMATION") {
                mViewModel?.requestGroupChatUserList(group_id ?: "", group_topic_id ?: "")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }
}
