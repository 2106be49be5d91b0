/*
 * Shows a bottom dialog inviting the user into a group chat, with the title and text built from
 * the group and friend names passed to the constructor. onCreate sets the layout, then initView
 * fills in the text, styles the panel and button, and sizes the window. Tapping the button checks
 * the network first. Only when the network is up does it call the caller-supplied listener and
 * close.
 */
package cn.belrafen.cinema.activity.ar_device.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

class WelcomeGroupChatDialog(private val context: Context, private val groupChatName: String, private val friendName: String) : Dialog(context, R.style.dialog_activity_style) {

	/**
	 * Read only at click time, so it may be assigned before or after the dialog is shown. If it is
	 * still null, a tap just closes the dialog.
	 */
	var listener: AiAssistantJoinGroupChatListener? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.dialog_welcome_group_chat_layout)

		initView()
	}

	private fun initView() {
		//初始化控件
		val mRootView = findViewById<ConstraintLayout>(R.id.parent_layout)
		val mTvStartGroupChat = findViewById<TextView>(R.id.tv_start_group_chat)
		val mTvTitle = findViewById<TextView>(R.id.tv_title)
		val mTvDes = findViewById<TextView>(R.id.tv_des)

		//控件赋值
		mTvTitle.text = "欢迎加入$groupChatName"
		// The friend name is inserted as given, so an empty name leaves two spaces side by side in
		// the text.
		mTvDes.text = "你的好友 $friendName 邀请你进入群聊，来和好友一起和有趣的角色人物聊天互动吧！"
		mRootView.background = ShapeFactory.newInstanceWithFloatArray(floatArrayOf(getDp2Float(15), getDp2Float(15),
				getDp2Float(15), getDp2Float(15), 0f, 0f, 0f, 0f), Color.parseColor("#33334B")
		)
		mTvStartGroupChat.background = ShapeFactory.newInstanceGradient(getDp2Float(14), Color.parseColor("#F0E0BF"),
				Color.parseColor("#F0E0BF"), Color.parseColor("#EFD192"))

		//设置监听器
		mTvStartGroupChat.setOnClickListener {
			// When offline, the listener is not called and the dialog stays open after the toast,
			// so the user can tap again once connected.
			if (NetworkUtils.isNetworkConnected(context)) {
				listener?.startGroupChat()
				dismiss()
			} else {
				ToastUtil.showToast("当前无网络")
			}
		}

		//适配Dialog
		window?.setGravity(Gravity.BOTTOM)
		window?.attributes?.run {
			width = WindowManager.LayoutParams.MATCH_PARENT
			height = WindowManager.LayoutParams.WRAP_CONTENT
			// As with the fields set above, assigning the attributes back to the window is what
			// applies them.
			window?.attributes = this
		}
	}

	/**
	 * AI助手界面监听器
	 */
	interface AiAssistantJoinGroupChatListener {
		/**
		 * Called at most once per tap, only when a network is available and just before the dialog
		 * dismisses.
		 */
		fun startGroupChat()
	}
}
