/*
 * Shows a centered guide dialog for group chat with a close icon and a go button. initView draws
 * the gradient and solid rounded backgrounds in code, wires the clicks, and sizes the window to
 * 267/375 of the shorter screen side. The close icon logs through AiGroupLogManager and then
 * dismisses. The go button checks the network first: with no connection it shows a toast and
 * leaves the dialog open, and otherwise it dismisses and then calls confirmClick with this dialog.
 */
package cn.belrafen.cinema.activity.ar_device.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.ai_group.AiGroupLogManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

/**
 * 群聊引导弹窗，无网络时只提示不关闭
 * @param confirmClick 前往按钮的自定义点击监听
 */
class GroupChatGuideDialog(context: Context, private val confirmClick: (GroupChatGuideDialog) -> Unit) : Dialog(context, R.style.dialog_activity_style) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_group_chat_guide_layout)
        initView()
    }

    private fun initView() {
        val parent_layout = findViewById<ConstraintLayout>(R.id.parent_layout)
        val iv_close_dialog = findViewById(R.id.iv_close_dialog) as ImageView
        val txt_go = findViewById(R.id.txt_go) as TextView

        parent_layout.background = ShapeFactory.newInstanceGradient(getDp2Float(14), android.graphics.Color.parseColor("#EAECFC"), android.graphics.Color.parseColor("#F4F5FD"), android.graphics.Color.parseColor("#FFFFFF"), false)
        txt_go.background = ShapeFactory.newInstance(getDp2Float(12), android.graphics.Color.parseColor("#00001E"))

        iv_close_dialog.setOnClickListener {
            AiGroupLogManager.jumpAiGroupChatGuideClose()
            dismiss()
        }
        txt_go.setOnClickListener {
            // When offline, the return leaves the dialog open so the user can retry or close it.
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showToast("当前无网络")
                return@setOnClickListener
            }
            // The dialog is dismissed before the callback runs, so confirmClick does not need to
            // close it.
            dismiss()
            confirmClick(this)
        }

        val window = window!!
        val wlp = window.attributes

        val dm = context.resources.displayMetrics
        val width = dm.widthPixels
        val height = dm.heightPixels

        // With 1080x2340 the width is 1080*267/375 = 768 after integer division, and landscape
        // gives the same width because the shorter side is used.
        if (width < height) {
            wlp.width = width * 267 / 375
        } else {
            wlp.width = height * 267 / 375
        }

        wlp.gravity = Gravity.CENTER
        // A transparent window background lets the layout's gradient shape show without a
        // rectangle behind it.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = wlp
    }
}
