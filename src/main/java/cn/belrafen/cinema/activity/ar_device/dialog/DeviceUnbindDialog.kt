/*
 * Shows a centered dialog that asks the user to confirm removing a named device from the account.
 * onCreate inflates the layout and then initView does the rest: it fills in the message, wires the
 * two buttons to log AR39 or AR38, and sizes the window. Cancel dismisses the dialog itself.
 * Confirm does not, so the caller's callback receives the dialog and decides when to close it.
 */
package cn.belrafen.cinema.activity.ar_device.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 解绑设备弹窗，点击取消和确认时分别上报 AR39 和 AR38 埋点
 * @param deviceName 要移除的设备名称
 * @param confirmClick 确认按钮的自定义点击监听
 */
class DeviceUnbindDialog(context: Context, private val deviceName : String, private val confirmClick: (DeviceUnbindDialog) -> Unit) : Dialog(context, R.style.dialog_activity_style) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ar_unbind_layout)
        initView()
    }

    private fun initView() {
        //弹窗左侧文字的控件
        val text1TextView = findViewById(R.id.txt_cancel) as TextView
        //弹窗右侧文字的控件
        val text2TextView = findViewById(R.id.txt_continue) as TextView
        //弹窗的内容
        val contentTextView = findViewById(R.id.txt_content) as TextView

        // The device name is wrapped in escaped double quotes inside the message.
        contentTextView.text="将从你的帐号中移除\""+deviceName+"\"设备"


        text1TextView.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("AR39")
            dismiss()
        }
        text2TextView.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("AR38")
            // No dismiss happens here, so the callback must close this dialog itself, for example
            // after the unbind finishes.
            confirmClick(this)
        }

        val window = window!!
        val wlp = window.attributes

        val dm = context.resources.displayMetrics
        val width = dm.widthPixels
        val height = dm.heightPixels

        // Basing the width on the shorter side keeps it the same in portrait and landscape; for
        // 1080x2340, 1080*280/375 = 806 after integer division.
        if (width < height) {
            wlp.width = width * 280 / 375
        } else {
            wlp.width = height * 280 / 375
        }

        wlp.gravity = Gravity.CENTER
        // A transparent window background means only the layout's own shape is drawn.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = wlp
    }
}
