package cn.belrafen.cinema.activity.ar_device.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import cn.belrafen.cinema.R

/**
 * Tells the user the factory reset has finished. It has no buttons and cannot be cancelled; the
 * owner dismisses it (the device info page after 2 s) and reacts in its dismiss listener.
 */
class DeviceFactoryResetCompletedDialog(context: Context) :
    Dialog(context, R.style.dialog_activity_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ar_factory_reset_completed_layout)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_reset_completed)!!.text = "设备已恢复出厂设置"

        val window = window!!
        val attributes = window.attributes
        val dm = context.resources.displayMetrics
        // Same width as the reset and loading dialogs: 280/375 of the shorter screen side.
        attributes.width = minOf(dm.widthPixels, dm.heightPixels) * 280 / 375
        attributes.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = attributes
    }
}
