/*
 * Centered notice with a single button that runs confirmClick and then closes the dialog itself,
 * unlike the reset dialog, whose callback is left to dismiss it.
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

class DeviceFactoryResetNoNetWorkDialog(context: Context, private val confirmClick: () -> Unit) : Dialog(context, R.style.dialog_activity_style) {

    private fun initView() {
        val confirm = findViewById<TextView>(R.id.txt_continue)

        confirm.setOnClickListener {
            confirmClick()
            dismiss()
        }
        // window!! relies on the dialog having a window, which is the case inside onCreate. Sizing
        // follows the reset dialog: 280/375 of the shorter screen side. For example, 720x1280
        // gives 720*280/375 = 537 px, because integer division drops the .6. The transparent
        // background shows only the layout's own shape.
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
        setContentView(R.layout.dialog_ar_factory_reset_no_network_layout)
        initView()
    }
}
