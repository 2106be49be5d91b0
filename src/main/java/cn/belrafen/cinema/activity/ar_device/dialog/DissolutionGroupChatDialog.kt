/*
 * Asks the user to confirm dissolving a group chat in a dialog pinned to the bottom edge and
 * stretched to the full screen width. After onCreate inflates the layout, initView builds the
 * rounded backgrounds in code, wires the two buttons, and sets the window's gravity and size.
 * Cancel closes the dialog and logs the event through AiGroupLogManager. Confirm only forwards to
 * listener, so the owner must set listener and close the dialog itself.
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
import cn.belrafen.cinema.pumpkin_log.ai_group.AiGroupLogManager
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

/**
 * 解散群聊确认弹窗，从底部弹出并占满屏幕宽度
 */
class DissolutionGroupChatDialog (context: Context) : Dialog(context, R.style.dialog_activity_style){

    /**
     * This is read at click time, so it may be set before or after show; while it is null, the
     * confirm button does nothing and the dialog stays open.
     */
    var listener: AiAssistantClickForDissolutionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_dissolution_group_chat_layout)

        initView()
    }

    private fun initView() {
        val parentLayout = findViewById<ConstraintLayout>(R.id.parent_layout)
        // This is bound to tv_cancel, and its click below dismisses the dialog and logs the
        // cancel.
        val contentTextView = findViewById(R.id.tv_cancel) as TextView
        val continueTextView = findViewById(R.id.tv_confirm_disband) as TextView

        val radius = getDp2Float(15)
        // Only the first four of the eight radius values carry the 15dp radius; the last four are
        // 0f.
        parentLayout.background = ShapeFactory.newInstanceWithFloatArray(floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f), Color.parseColor("#33334B"))
        contentTextView.background = ShapeFactory.newInstance(getDp2Float(14), Color.parseColor("#1cffffff"))
        continueTextView.background = ShapeFactory.newInstanceGradient(getDp2Float(14), Color.parseColor("#F0E0BF"), Color.parseColor("#F0E0BF"), Color.parseColor("#EFD192"))

        contentTextView.setOnClickListener {
            dismiss()
            AiGroupLogManager.jumpCancelDissolveAiGroupChat()
        }
        continueTextView.setOnClickListener {
            // The dialog is not dismissed here; closing it is left to the listener.
            listener?.clickForDissolution()
        }

        val window = window
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes a full-width sheet
        // whose height follows its content.
        window?.setGravity(Gravity.BOTTOM)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The edited attributes take effect only once they are written back to the window here.
        window?.setAttributes(layoutParams)
    }

    /**
     * This is implemented by the owner to carry out the dissolution when the confirm button is
     * tapped.
     */
    interface AiAssistantClickForDissolutionListener {
        fun clickForDissolution()
    }
}
