/*
 * Lets the group owner choose members and remove them from the group. initData requests the member
 * list, and the observer passes only entries with user_type 3 to the adapter. Each selection
 * change turns the Complete button on or off. Complete sends the selected user ids through
 * requestGroupChatKickOut. When that result arrives, the screen broadcasts
 * "REFRESH_GROUP_CHAT_INFORMATION" and finishes, which makes the information screen reload its
 * member list.
 */
package cn.belrafen.cinema.activity.aiAssistant

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.vm.AiAssistantGroupChatKickOutViewModel
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.adapter.GroupChatKickOutListAdapter
import cn.belrafen.cinema.entity.aiassistant.GroupChatUserEntity
import cn.belrafen.cinema.pumpkin_log.ai_group.AiGroupLogManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.NoFastClickUtils
import cn.belrafen.cinema.utils.ToastUtil

/**
 * 群聊踢人
 */
class AiAssistantGroupChatKickOutActivity : PumpkinBaseActivityVM<AiAssistantGroupChatKickOutViewModel>(R.layout.activity_ai_assistant_group_chat_kick_out_layout), View.OnClickListener {

    private val mAdapter by lazy { GroupChatKickOutListAdapter() }

    private var mTitleCloseBtn: TextView? = null
    private var mComplete: TextView? = null
    private var mTitleView: TextView? = null
    private var mRecyclerView: RecyclerView? = null

    private var group_topic_id: String? = "" // 主题id
    private var group_id: String? = "" // 群id

    override fun initData() {
        group_topic_id = intent?.getStringExtra("group_topic_id")
        group_id = intent?.getStringExtra("group_id")
        // A missing extra is sent as an empty string rather than null.
        mViewModel?.requestGroupChatUserList(group_id ?: "", group_topic_id ?: "")
    }

    override fun initListener() {
        mTitleCloseBtn?.setOnClickListener(this)
        mAdapter.listener = object : GroupChatKickOutListAdapter.AiAssistantSampleClickListener {
            override fun onAiAssistantSampleClick(entity: GroupChatUserEntity) {
                // Logs the user id with its selected state as "1" or "0".
                AiGroupLogManager.jumpAiGroupChatKickOutPage(entity.user_id,if(entity.selected) "1" else "0")
                // With nothing selected, Complete is dimmed and its listener removed, so taps do
                // nothing. Otherwise it is highlighted and routed to this activity's onClick.
                if (mAdapter.selectedList.isEmpty()) {
                    mComplete?.setTextColor(Color.parseColor("#99EAEAEC"))
                    mComplete?.setOnClickListener(null)
                } else {
                    mComplete?.setTextColor(Color.parseColor("#FFDD99"))
                    mComplete?.setOnClickListener(this@AiAssistantGroupChatKickOutActivity)
                }
            }
        }
    }

    override fun initObserver() {
        super.initObserver()

        mViewModel?.mGroupChatUserLiveData?.observe(this, { list ->
            dismissProgressDialog()
            // Only members with user_type 3 are offered for removal; any other entry is left out
            // of the list.
            val kickList = java.util.ArrayList<GroupChatUserEntity>()
            for (data in list) {
                if(data.user_type == 3) {
                    kickList.add(data)
                }
            }
            mAdapter.setNewData(kickList)
        })

        mViewModel?.mGroupChatKickOutLiveData?.observe(this, {
            dismissProgressDialog()
            // The broadcast is sent before finish, so the information screen reloads its member
            // list.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("REFRESH_GROUP_CHAT_INFORMATION"))
            finish()
        })

    }

    override fun initView() {
        mTitleView = findViewById(R.id.tv_ai_assistant_title)
        mTitleCloseBtn = findViewById(R.id.left_button)
        mComplete = findViewById(R.id.tv_complete)
        mRecyclerView = findViewById(R.id.activity_ai_assistant_chat_list)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.left_button) {
            AiGroupLogManager.jumpAiGroupChatKickOutClose()
            // Closing also broadcasts a refresh, even when nobody was kicked.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("REFRESH_GROUP_CHAT_INFORMATION"))
            finish()
        } else if (v?.id == R.id.tv_complete) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtil.showToast("当前无网络")
                return
            }
            // A false result from noFastClick drops the tap.
            if (!NoFastClickUtils.noFastClick()) {
                return
            }
            if (mAdapter.selectedList.isEmpty()) {
                return
            }
            val selectedList = mAdapter.selectedList
            val selectedPlayList = arrayListOf<String>()
            for (data in selectedList) {
               // A null user_id is sent as an empty string.
               selectedPlayList.add(data.user_id.orEmpty())
            }
            // A list of "a" and "b" prints as "[a, b]", so stripping the brackets logs "a, b".
            AiGroupLogManager.jumpAiGroupChatKickOutComplete(selectedPlayList.toString().replace("[","").replace("]",""))
            // The screen stays open until mGroupChatKickOutLiveData emits.
            mViewModel?.requestGroupChatKickOut(group_id ?: "", group_topic_id ?: "", selectedPlayList)
        }
    }

}
