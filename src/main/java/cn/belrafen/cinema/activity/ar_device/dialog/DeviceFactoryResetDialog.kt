/*
 * Centered confirmation dialog for removing an AR device from the account and resetting it, with
 * the device name placed inside the message. Both buttons write an action log entry. Cancel closes
 * the dialog, while continue hands the dialog to confirmClick without closing it, which leaves
 * dismissal to the caller.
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

class DeviceFactoryResetDialog(
    context: Context,
    private val deviceName: String,
    private val confirmClick: (DeviceFactoryResetDialog) -> Unit
) : Dialog(context, R.style.dialog_activity_style) {

    private fun initView() {
        val cancel = findViewById<TextView>(R.id.txt_cancel)
        val confirm = findViewById<TextView>(R.id.txt_continue)
        val contentTxt = findViewById<TextView>(R.id.txt_content)
        val content =
            "从你的帐号中移除\"${deviceName}\"设备，并将此AR设备恢复出厂设置。"
        contentTxt.text = content

        cancel.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("AR33")
            this@DeviceFactoryResetDialog.dismiss()
        }
        confirm.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("AR32")
            confirmClick(this)
        }
        // The width is 280/375 of the shorter screen side with integer division, so orientation
        // does not change it. For example, 1080x2340 gives 1080*280/375 = 806 px, and 2340x1080
        // gives the same. The transparent background lets the layout's own shape show.
        val dialogWindow = window!!
        val attributes = dialogWindow.attributes
        val displayMetrics = this.context.resources.displayMetrics
        val windowWidth = displayMetrics.widthPixels
        val windowHeight = displayMetrics.heightPixels

        if (windowWidth < windowHeight) {
            attributes.width = windowWidth * 280 / 375
        } else {
            attributes.width = windowHeight * 280 / 375
        }
        attributes.gravity = Gravity.CENTER
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogWindow.attributes = attributes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ar_factory_reset_layout)
        initView()
    }
}
