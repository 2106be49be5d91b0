/*
 * Asks the user to confirm leaving a group chat in a full-width dialog pinned to the bottom of the
 * screen. onCreate inflates the layout, and initView then builds the rounded backgrounds in code,
 * wires the buttons, and sets the window's gravity, width and height. Tapping cancel dismisses the
 * dialog and logs the cancel through AiGroupLogManager. Tapping confirm only calls
 * listener.clickForExit, so leaving the group and closing the dialog both belong to the owner.
 */
package cn.belrafen.cinema.activity.ar_device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.ai_group.AiGroupLogManager
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

/**
 * 退出群聊确认弹窗，从底部弹出并占满屏幕宽度
 */
class ExitGroupChatDialog(context: Context) : Dialog(context, R.style.dialog_activity_style){

    /**
     * If this is still null when confirm is tapped, nothing happens and the dialog stays visible;
     * it can be assigned at any point before the tap.
     */
    var listener: AiAssistantClickForExitListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_exit_group_chat_layout)

        initView()
    }

    private fun initView() {
        val parent_layout = findViewById<ConstraintLayout>(R.id.parent_layout)
        val tv_cancel = findViewById(R.id.tv_cancel) as TextView
        // This view acts as the exit confirm button, and its click is routed to clickForExit.
        val tv_confirm_disband = findViewById(R.id.tv_confirm_disband) as TextView

        val radius = getDp2Float(15)
        // The 15dp radius fills only the first four of the eight radius values; the other four
        // stay 0f.
        parent_layout.background = ShapeFactory.newInstanceWithFloatArray(floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f), android.graphics.Color.parseColor("#33334B"))
        tv_cancel.background = ShapeFactory.newInstance(getDp2Float(14), android.graphics.Color.parseColor("#1cffffff"))
        tv_confirm_disband.background = ShapeFactory.newInstanceGradient(getDp2Float(14), android.graphics.Color.parseColor("#F0E0BF"), android.graphics.Color.parseColor("#F0E0BF"), android.graphics.Color.parseColor("#EFD192"))

        tv_cancel.setOnClickListener {
            // The dialog is dismissed first and the cancel is logged afterwards.
            dismiss()
            AiGroupLogManager.jumpCancelExitAiGroupChat()
        }
        tv_confirm_disband.setOnClickListener {
            listener?.clickForExit()
        }

        val window = window
        // Combined with the width and height set below, this makes a bottom sheet spanning the
        // screen width that is only as tall as its content.
        window?.setGravity(Gravity.BOTTOM)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.setAttributes(layoutParams)
    }

    /**
     * This is implemented by the owner to perform the exit when confirm is tapped.
     */
    interface AiAssistantClickForExitListener {
        fun clickForExit()
    }
}
