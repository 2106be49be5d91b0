/*
 * Runs an AI-assistant group chat screen on top of a view model and an MQTT client. The group id
 * from the intent goes into a role request, and its result sets group_topic_id and user_type,
 * subscribes to that topic and sends an ENTER message. A coroutine then shows the one-time guide
 * dialog, followed by the create dialog, the welcome dialog or a direct history load. History
 * comes in pages through pull-to-refresh, with previous_id as the cursor, and pages are prepended.
 * Live messages arrive as MQTT tips carrying only an id, and each is fetched and appended. Every
 * list change goes through scrollToEnd, which sets the layout manager's autoScrollEnd flag.
 */
package cn.belrafen.cinema.activity.aiAssistant

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.KeyboardUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.adapter.AiAssistantGroupChatAdapter
import cn.belrafen.cinema.activity.aiAssistant.vm.AiAssistantGroupChatViewModel
import cn.belrafen.cinema.activity.ar_device.dialog.CreateGroupChatDialog
import cn.belrafen.cinema.activity.ar_device.dialog.GroupChatGuideDialog
import cn.belrafen.cinema.activity.ar_device.dialog.WelcomeGroupChatDialog
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.entity.aiassistant.AiAssistantGroupChatTypeEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatRecordDataEntity
import cn.belrafen.cinema.mqtt.MQTTClientAph
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.ai_group.AiGroupLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.ai_assistant.KeyboardHeightObserver
import cn.belrafen.cinema.view.ai_assistant.KeyboardHeightProvider
import cn.belrafen.cinema.view.layout_manager.AutoScrollBottomLinearLayoutManager

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.belrafen.base.library.mqtt.MqttLibrary
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * Registers itself as refresh, keyboard-height, editor-action and both MQTT listeners, so all of
 * those callbacks land in this one class.
 */
class AiAssistantGroupChatActivity : PumpkinBaseActivityVM<AiAssistantGroupChatViewModel>(
    R.layout.activity_ai_assistant_group_chat_layout
), OnRefreshListener,
    KeyboardHeightObserver, MqttLibrary.MqttEventListener, MQTTClientAph.MqttCallbackListener,
    TextView.OnEditorActionListener {

    private var mRootLayout: ConstraintLayout? = null
    private var mTitleLayout: ConstraintLayout? = null
    private var mTitleBackBtn: ImageView? = null
    var mRightBtn: ImageView? = null
    private lateinit var mAIAssistantName: TextView
    private lateinit var mAIAssistantTitle: TextView
    private var mRecyclerView: RecyclerView? = null
    private var mSmartRefreshLayout: SmartRefreshLayout? = null
    private var mAiAssistantBottomLayout: ConstraintLayout? = null
    private var mEditText: EditText? = null
    /**
     * Set on every touch of the list: true for DOWN and MOVE, false once UP or CANCEL arrives.
     * While it is true, isAutoScrollEnd refuses to jump to the bottom.
     */
    private var mIsTouchListView: Boolean = false  //判断聊天列表是否正在触摸
    private var mProvider: KeyboardHeightProvider? = null
    private var mVirtualBottomHeight: Int = 0

    /**
     * 0 makes the create dialog appear, 2 and 3 choose the right icon, and a successful create
     * forces it to 2; the value is also passed to the information screen.
     */
    private var user_type: Int = 0
    private var group_id: String? = ""
    /**
     * The MQTT topic and the chat id for every send and history request; it stays empty until a
     * role or create response arrives, and callers pass "" when it is null.
     */
    private var group_topic_id: String? = ""
    private var head_img_url: String? = ""
    /**
     * Paging cursor for older history: empty before the first page, then replaced by each page's
     * previous_id and sent with the next onRefresh.
     */
    private var previous_id: String? = ""

    private val mAdapter: AiAssistantGroupChatAdapter =
        AiAssistantGroupChatAdapter(ArrayList())
    /**
     * scrollToEnd writes this manager's autoScrollEnd flag and then calls requestLayout, and
     * touching the list sets the flag to false.
     */
    private var mLayoutManager: AutoScrollBottomLinearLayoutManager =
        AutoScrollBottomLinearLayoutManager(this)
    override fun onVirtualBottomHeight(virtualBottomHeight: Int) {
        this.mVirtualBottomHeight = virtualBottomHeight
    }

    /**
     * Any positive height, meaning the keyboard is showing, forces a scroll to the end so the
     * newest message stays above it; a height of zero does nothing.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height > 0)
            scrollToEnd(true)
    }

    override fun initView() {
        mRootLayout = findViewById(R.id.activity_ai_assistant_layout)
        mTitleLayout = findViewById(R.id.activity_ai_assistant_title)
        mTitleBackBtn = findViewById(R.id.left_button)
        mRightBtn = findViewById(R.id.img_right)
        mAIAssistantName = findViewById<View>(R.id.iv_ai_assistant_name) as TextView
        mAIAssistantTitle = findViewById<View>(R.id.tv_ai_assistant_icon_title) as TextView
        mRecyclerView = findViewById(R.id.activity_ai_assistant_chat_message_rv)
        mSmartRefreshLayout = findViewById(R.id.activity_ai_assistant_refresh_layout)
        mAiAssistantBottomLayout = findViewById(R.id.activity_ai_assistant_bottom_layout)
        mEditText = findViewById(R.id.activity_ai_assistant_chat_et)
        mAiAssistantBottomLayout?.background =
            ShapeFactory.newInstance(getDp2Float(15), Color.parseColor("#1affffff"))
        val handler = Handler(Looper.getMainLooper())
        mProvider = KeyboardHeightProvider(this)
        // The provider is started 300 ms after creation on the main looper; the observer it
        // reports to is attached separately in onResume.
        handler.postDelayed({
            mProvider!!.start()
        }, 300)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = mLayoutManager
        mSmartRefreshLayout?.setOnRefreshListener(this)
    }

    override fun initData() {
        group_id = intent?.getStringExtra("group_id")
        // A missing extra becomes an empty id; the answer arrives in groupChatUserRoleLiveData,
        // which initObserver handles.
        mViewModel?.groupChatUserRole(group_id ?: "")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        // The information screen opens only with a network connection, and it receives group id,
        // topic id and user type.
        mRightBtn?.setOnClickListener {
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtil.showToast("网络异常，请稍后重试")
                return@setOnClickListener
            }
            //埋点
            AiGroupLogManager.jumpAiGroupChatInformation(group_id, group_topic_id ?: "", user_type.toString())
            IntentUtil.jumpToAiAssistantGroupChatInformationActivity(this, group_id, group_topic_id ?: "", user_type)
        }
        mTitleBackBtn?.setOnClickListener {
            finish()
        }
        // Any touch on the list turns off auto-scroll, clears focus from the input and hides the
        // keyboard. The value returned is the activity's own onTouchEvent result, not the list's.
        mRecyclerView?.setOnTouchListener { v, event ->
            mIsTouchListView =
                event?.action != MotionEvent.ACTION_UP && event?.action != MotionEvent.ACTION_CANCEL
            mLayoutManager.apply {
                this.autoScrollEnd = false
            }
            //清除聊天页面的焦点
            mEditText?.apply {
                // clearFocus
                this.clearFocus()
                // hideSoftInput
                KeyboardUtil.hideSoftInput(this)
            }
            super.onTouchEvent(event)
        }
        mEditText?.setOnEditorActionListener(this)
        // Tapping the input always forces the list to the bottom, whatever the scroll state.
        mEditText?.setOnTouchListener { v, event ->
            scrollToEnd(forceToEnd = true, isNewMessage = false)
            super.onTouchEvent(event)
        }
        //消息
        MQTTClientAph.addMqttMessageListener(this)
        MQTTClientAph.addMqttCallback(this)
    }

    override fun initObserver() {
        super.initObserver()
        // The topic is set and subscribed before ENTER is sent, because groupChatSendMessage uses
        // group_topic_id. The dialog chain runs in a coroutine so that showGuideDialog can suspend
        // until its dialog is dismissed.
        mViewModel?.groupChatUserRoleLiveData?.observe(this) { data ->
            this.group_topic_id = data.group_topic_id
            this.user_type = data.user_type
            this.head_img_url = data.head_img_url
            //订阅主题
            MQTTClientAph.subscribeAiChat(this.group_topic_id ?: "")
            //发送进入消息
            mViewModel?.groupChatSendMessage(null,this.group_topic_id ?: "","ENTER")
            //群聊名称
            mAIAssistantName.text = data.group_name
            // Runs on MainScope, so dialogs are shown on the main thread; the scope is cancelled
            // in onDestroy.
            coroutineScope.launch {
                //引导弹窗
                showGuideDialog()
                //创建群聊、加入群聊、进入群聊弹窗
                if (data.user_type == 0) {
                    showCreateDialog(data.group_name, data.group_poster)
                } else {
                    // Other non-zero types keep the icon from the layout.
                    when (data.user_type) {
                        2 -> mRightBtn?.setImageResource(R.drawable.icon_ai_assistant_group_chat_invite)
                        3 -> mRightBtn?.setImageResource(R.drawable.icon_ai_assistant_group_chat_person)
                    }
                    // enter_status 0 means a first entry: history then loads only after the
                    // welcome dialog's start button. Otherwise autoRefresh triggers onRefresh,
                    // which loads the first page.
                    if (data.enter_status == 0)
                        showWelcomeDialog(data.group_name, data.invite_friend_name)
                    else {
                        //进入页面：加载聊天记录
                        mSmartRefreshLayout?.autoRefresh()
                    }
                }
            }
        }
        // After a successful create the user counts as type 2, and the first page is requested
        // directly instead of through autoRefresh.
        mViewModel?.createGroupChatLiveData?.observe(this) { data ->
            this.group_topic_id = data.group_topic_id
            this.user_type = 2
            //订阅主题
            MQTTClientAph.subscribeAiChat(this.group_topic_id ?: "")
            //发送进入消息
            mViewModel?.groupChatSendMessage(null,this.group_topic_id ?: "","ENTER")
            //群聊名称
            mAIAssistantName.text = data.group_name
            //右侧icon
            mRightBtn?.setImageResource(R.drawable.icon_ai_assistant_group_chat_invite)
            //请求聊天记录
            mViewModel?.requestGroupChatList(this.previous_id ?: "",this.group_topic_id ?: "",true)
        }
        // A failed create closes the screen, since the chat has no group to show.
        mViewModel?.createGroupFailChatLiveData?.observe(this) {
            finish()
        }
        // Handles one history page: it updates the cursor and the refresh state, converts entries
        // into typed items and prepends them.
        mViewModel?.mGroupChatListLiveData?.observe(this) { data ->
            dismissProgressDialog()
            this.previous_id = data.previous_id  //上一页id
            //是否有下一页
            mSmartRefreshLayout?.setEnableRefresh(data.has_next == 1)
            //结束加载
            mSmartRefreshLayout?.finishRefresh()
            // Walking the list backwards and inserting each item at 0 keeps the server order. For
            // [A, B, C], the steps give [C], then [B, C], then [A, B, C].
            val tempList = java.util.ArrayList<AiAssistantGroupChatTypeEntity>()
            for (entity in data.data.reversed()) {
                // Types 1000, 1001 and 1002 mark system, own and other users' messages. Entries
                // whose message_type is neither 1 nor 2 are dropped.
                when (entity.message_type) {
                    1 -> {
                        // System entries with an empty message are skipped.
                        if (!TextUtils.isEmpty(entity.message)) {
                            //系统
                            tempList.add(
                                0,
                                AiAssistantGroupChatTypeEntity(
                                    entity,
                                    1000
                                )
                            )
                        }
                    }
                    2 -> {
                        // The sender is compared as a string with the logged-in user id, which is
                        // turned into text for the comparison.
                        if (TextUtils.equals(entity.user_id, "${UserInfoGlobal.getInstance().getUserId()}")) {
                            //自己
                            tempList.add(
                                0,
                                AiAssistantGroupChatTypeEntity(
                                    entity,
                                    1001
                                )
                            )
                        }else{
                            //别人
                            tempList.add(
                                0,
                                AiAssistantGroupChatTypeEntity(
                                    entity,
                                    1002
                                )
                            )
                        }
                    }
                }
            }
            // The page goes above what is already shown, because each page holds older messages.
            mAdapter.addData(0, tempList)
            // Only the first page forces the bottom. Later pages scroll only when isAutoScrollEnd
            // allows it, so reading older history is not disturbed.
            scrollToEnd(forceToEnd = mIsFirstLoadHistoryData, isNewMessage = false)
            this.mIsFirstLoadHistoryData = false
        }
    }

    /**
     * 创建群聊弹窗
     * 封装数据部分
     */
    private fun showCreateDialog(group_name: String?, group_poster: String?) {
        // Both choices end the dialog's purpose: declining finishes the activity, and starting
        // calls createGroupChat, whose result reaches createGroupChatLiveData or
        // createGroupFailChatLiveData.
        val dialog = CreateGroupChatDialog(this, group_name.orEmpty(), group_poster.orEmpty())
        dialog.listener = object : CreateGroupChatDialog.AiAssistantCreateGroupChatListener{
            override fun dontCreateGroupChat() {
                //点击不创建群
                AiGroupLogManager.jumpDontCreateAiGroupChat()
                finish()
            }

            override fun startGroupChat() {
                //点击创建
                AiGroupLogManager.jumpCreateAiGroupChat(this@AiAssistantGroupChatActivity.group_id ?: "")
                mViewModel?.createGroupChat(this@AiAssistantGroupChatActivity.group_id ?: "")
            }
        }
        // Returning true for HOME and BACK consumes them, so the dialog cannot be dismissed
        // without choosing.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK
        }
        dialog.show()
    }

    /**
     * 创建群聊、加入群聊引导弹窗
     * 封装数据部分
     */
    private suspend fun showGuideDialog() = suspendCoroutine { continuation ->
        //判断创建引导弹窗是否显示：加入群聊与创建群聊公用
        if (!SPUtils.getInstance().getBoolean("AI_ASSISTANT_GROUP_CHAT_GUIDE", false)) {
            SPUtils.getInstance().saveBoolean("AI_ASSISTANT_GROUP_CHAT_GUIDE", true)
            // The button logs the click and dismisses the dialog, which resumes the coroutine,
            // then opens the stored guide URL in a web view.
            val dialog = GroupChatGuideDialog(this) { mDialog ->
                AiGroupLogManager.jumpAiGroupChatListToGuide()
                mDialog.dismiss()
                val url = SPUtils.getInstance().getString("ai_chat_group_guide_url")
                IntentUtil.jumpWebView(this@AiAssistantGroupChatActivity, url)
            }
            dialog.setOnKeyListener { _, keyCode, _ ->
                return@setOnKeyListener keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK
            }
            // Dismissal is the only path that resumes the continuation, so the next dialog step
            // waits for it.
            dialog.setOnDismissListener { continuation.resume(Unit) }
            dialog.show()
        } else continuation.resume(Unit)
    }

    /**
     * 加入群聊欢迎弹窗
     * 封装数据部分
     */
    private fun showWelcomeDialog(group_name: String?, invite_friend_name: String?) {
        val dialog = WelcomeGroupChatDialog(this, group_name.orEmpty(), invite_friend_name.orEmpty())
        dialog.listener = object : WelcomeGroupChatDialog.AiAssistantJoinGroupChatListener {
            override fun startGroupChat() {
                AiGroupLogManager.jumpStartAiGroupChat(group_id ?: "")
                //加载聊天记录
                mSmartRefreshLayout?.autoRefresh()
            }
        }
        // HOME and BACK are consumed here as well, so only the start button leads to the history
        // load.
        dialog.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK
        }
        dialog.show()
    }

    /**
     * Only IME_ACTION_SEND is handled. Empty trimmed text or no network shows a toast and returns
     * false; a send returns true to mark the action as consumed.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEND -> {
                val mContent: String = mEditText?.text?.toString()?.trim() ?: ""
                if (TextUtils.isEmpty(mContent)) {
                    ToastUtil.showToast("发送内容不可为空")
                    return false
                } else {
                    if (!NetworkUtils.isNetworkConnected(this)) {
                        ToastUtil.showToast("网络异常，请稍后重试")
                        return false
                    } else {
                        //发送
                        val mInput: String = mEditText?.text?.toString()?.trim() ?: ""
                        AiGroupLogManager.reportClickSendAsk(mInput)
                        actionSendMessage(mInput, "CHAT")
                        return true
                    }
                }
            }
            else -> return false
        }
    }

    /**
     * Adds the message locally before the server call, with the user's head image, and clears the
     * input. dealNewMessage drops the user's own messages that come back over MQTT, so the local
     * item is the only copy shown.
     */
    fun actionSendMessage(message: String?, user_operate: String) {
        mEditText?.setText("")
        mAdapter.actionAddSendItem(message, head_img_url)
        scrollToEnd(forceToEnd = true, isNewMessage = false)
        mViewModel?.groupChatSendMessage(message, this.group_topic_id ?: "", user_operate)
    }

    /**
     * Stays true until the first history page has been handled, so that page alone forces a jump
     * to the bottom.
     */
    private var mIsFirstLoadHistoryData: Boolean = true

    /**
     * 滚动到底部
     */
    private fun scrollToEnd(forceToEnd: Boolean = false, isNewMessage: Boolean = false) {
        mRecyclerView?.apply {
                this.post {
                mLayoutManager.apply {
                    autoScrollEnd = isAutoScrollEnd(isNewMessage) || forceToEnd
                }
                mLayoutManager.requestLayout()
            }
        }
    }

    /**
     * 是否可以滑动到底部，如果聊天框正在触摸，就不能滚动到底部，避免来新消息的时候正在触摸，画面跳动的问题。
     * @return true  -> 可以滚动到底部，false -> 不可以滚动到底部
     */
    private fun isAutoScrollEnd(isNewMessage: Boolean = false): Boolean {
        val bottom = mRecyclerView?.bottom ?: 0
        //检测聊天框是否正在触摸。
        if (mIsTouchListView) return false
        when (mRecyclerView?.scrollState ?: 0) {
            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                return false
            }
        }
        //布局完成时候才开始检测。
        if (bottom == 0) return false
        //获取当前数据条数。
        val dateCount = mAdapter.data.size
        val index = dateCount - 1
        //检测最后一条是否可见。
        val tempIndex =
            if (isNewMessage) mLayoutManager.findLastCompletelyVisibleItemPosition() + 1 else mLayoutManager.findLastCompletelyVisibleItemPosition()
        val result = tempIndex >= index
        return result
    }

    /**
     * Every reconnect subscribes the current topic again, and a lost connection unsubscribes it.
     */
    override fun connectComplete() {
        MQTTClientAph.subscribeAiChat(this.group_topic_id ?: "")
    }

    override fun connectionLost() {
        MQTTClientAph.unsubscribeAiChat(this.group_topic_id ?: "")
    }

    /**
     * Only a tip of type "ai_group_send_message_tip" with code "300" is handled. Its content holds
     * just the message_id, so the full record is fetched by id; JSON errors are caught and
     * ignored, and request failures show the error as a toast.
     */
    override fun onMessageArrived(msgType: String, msgCode: String, jsonStr: String) {
        if (TextUtils.equals(msgType, "ai_group_send_message_tip") && TextUtils.equals(msgCode, "300")) {
            try {
                val content = JSONObject(jsonStr).getJSONObject("content")
                val message_id = content.getString("message_id")
                getApiServiceInstance().groupChatNewMessage(message_id).enqueue(object : BaseRetrofitCallBack<GroupChatRecordDataEntity>() {
                    override fun onSuccess(call: Call<GroupChatRecordDataEntity>, response: Response<GroupChatRecordDataEntity>, entity: GroupChatRecordDataEntity) {
                        dealNewMessage(entity)
                    }
                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<GroupChatRecordDataEntity>,
                        throwable: Throwable
                    ) {
                        ToastUtil.showToast(throwable.message)
                    }
                })
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * 处理接收的新消息
     */
    private fun dealNewMessage(showData: GroupChatRecordDataEntity) {
        // A system message always comes first and is appended. The first argument is forceToEnd:
        // with 10 items (lastIndex 9) and last visible position 8, 8 + 1 >= 9 forces the bottom.
        when (showData.message_type) {
            1 -> {
                val newData = ArrayList<AiAssistantGroupChatTypeEntity>()
                newData.add(AiAssistantGroupChatTypeEntity(showData, 1000))
                mAdapter.addData(newData)
                val lastIndex = mAdapter.data.size - 1
                scrollToEnd(mLayoutManager.findLastVisibleItemPosition() + 1 >= lastIndex)
            }
            // Another user's message is appended as type 1002 and scrolls only if isAutoScrollEnd
            // allows it with the new-message allowance.
            2 -> {
                //自己发送的过滤掉
                if (TextUtils.equals(showData.user_id, "${UserInfoGlobal.getInstance().getUserId()}")) return
                val newData = ArrayList<AiAssistantGroupChatTypeEntity>()
                newData.add(AiAssistantGroupChatTypeEntity(showData, 1002))
                mAdapter.addData(newData)
                scrollToEnd(forceToEnd = false, isNewMessage = true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Keyboard heights are reported only while the screen is resumed; onPause detaches the
        // observer.
        mProvider?.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()
        mProvider?.setKeyboardHeightObserver(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the keyboard-height provider started in initView.
        mProvider?.close()
        // Leaving unsubscribes the topic, detaches the message listener and connection callback,
        // and sends a LEAVE message.
        // Cancelling the scope stops any dialog chain still waiting.
        MQTTClientAph.removeMqttCallback(this)
        MQTTClientAph.unsubscribeAiChat(this.group_topic_id ?: "")
        MQTTClientAph.removeMqttMessageListener(this)
        mViewModel?.groupChatSendMessage(null,group_topic_id ?: "","LEAVE")
        coroutineScope.cancel()
    }

    /**
     * Requests the page before previous_id; an empty cursor gives the first page. Refresh is
     * re-enabled here, and the page observer then disables it when has_next is not 1, while
     * load-more stays off because only pull-down paging exists.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        mViewModel?.requestGroupChatList(this.previous_id ?: "",this.group_topic_id ?: "",false)
        //下拉刷新与上拉加载暂时只有下拉，所以先暂时
        mSmartRefreshLayout?.setEnableRefresh(true)
        mSmartRefreshLayout?.setEnableLoadMore(false)
    }

    /**
     * Declared after initObserver, but property initializers run at construction, so the scope
     * exists before any observer launches into it.
     */
    private val coroutineScope = MainScope()
}
