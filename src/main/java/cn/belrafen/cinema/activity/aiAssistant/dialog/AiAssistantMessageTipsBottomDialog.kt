/*
 * Bottom dialog that asks the user to turn on push notifications. onCreate sets the layout and
 * calls initLayout. initLayout looks up the views, gives them shaped backgrounds, wires the two
 * buttons, and sizes the window to full width at the bottom of the screen. Both buttons dismiss
 * the dialog. The dismiss listener then saves AI_ASSISTANT_PUSH_POP_REMINDER as true, so the flag
 * is set however the dialog closes.
 */
package cn.belrafen.cinema.activity.aiAssistant.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.ai.AiAssistantLogManager
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.utils.PermissionManagerUtils
import com.belrafen.vcinemalibrary.utils.SPUtils

class AiAssistantMessageTipsBottomDialog constructor(var mContext: Context) : Dialog(mContext, R.style.Trans60BottomSheetDialogStyle) {
    private lateinit var parent_layout: ConstraintLayout
    private lateinit var clt_shadow: ConstraintLayout
    private lateinit var clt_push_content: ConstraintLayout
    private lateinit var tv_dont_open: TextView
    private lateinit var tv_to_open: TextView
    /**
     * initLayout has to follow setContentView, because its findViewById calls need the inflated
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ai_assistant_message_tip)
        // Back and outside cancels also end in dismissal, so they save the reminder flag too.
        setCancelable(true)
        initLayout()
    }
    fun initLayout(){
        parent_layout = findViewById(R.id.parent_layout)
        clt_shadow = findViewById(R.id.clt_shadow)
        clt_push_content = findViewById(R.id.clt_push_content)
        tv_dont_open = findViewById(R.id.tv_dont_open)
        tv_to_open = findViewById(R.id.tv_to_open)
        val topRadius  = getDp2Float(15)
        // Only the first four radius entries are 15 dp; the last four are 0, so only some corners
        // are rounded.
        val cornerRadius = floatArrayOf(topRadius, topRadius, topRadius, topRadius, 0f, 0f, 0f, 0f)
        parent_layout.background = ShapeFactory.newInstanceWithFloatArray(cornerRadius, Color.parseColor("#33334B"))
        clt_push_content.background = ShapeFactory.newInstance(getDp2Float(10), Color.parseColor("#ffffff"))
        clt_shadow.background = ShapeFactory.newInstance(getDp2Float(10), Color.parseColor("#1affffff"))
        tv_dont_open.background = ShapeFactory.newInstance(getDp2Float(14), Color.parseColor("#1affffff"))
        tv_to_open.background = ShapeFactory.newInstanceGradient(
            getDp2Float(14),
            Color.parseColor("#74BEF8"),
            Color.parseColor("#74BEF8"),
            Color.parseColor("#3E8FFD")
        )
        // Logs the refusal, then closes the dialog; the flag is saved by the dismiss listener.
        tv_dont_open.setOnClickListener {
            AiAssistantLogManager.buriedDontOpenPush()
            dismiss()
        }
        // Dismisses first, so the flag is saved before the permission page opens; then it logs and
        // jumps.
        tv_to_open.setOnClickListener {
            dismiss()
            //去开启
            AiAssistantLogManager.buriedOpenPush()
            PermissionManagerUtils.jumpPermissionManagerPage(context)
        }
        // Runs on every dismissal path, whether from a button or a cancel.
        setOnDismissListener {
            //关闭后不再提醒
            SPUtils.getInstance().saveBoolean("AI_ASSISTANT_PUSH_POP_REMINDER",true)
        }
        // Window gravity and size are set inside onCreate, after the content view exists, so the
        // sheet spans the full width and wraps its height at the bottom.
        val window = window
        window?.setGravity(Gravity.BOTTOM)
        var layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
    }

}
