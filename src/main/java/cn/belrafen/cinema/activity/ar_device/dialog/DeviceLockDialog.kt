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
 * Shown when the user tries to remove a device whose security lock is on: the device cannot be
 * unbound until the lock is turned off. "去设置" runs [goSecurity] (the device security page) and
 * closes the dialog; "取消" only closes it.
 *
 * Uses the same two-button layout as [DeviceUnbindDialog].
 */
class DeviceLockDialog(context: Context, private val goSecurity: () -> Unit) :
    Dialog(context, R.style.dialog_activity_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ar_unbind_layout)
        initView()
    }

    private fun initView() {
        val cancelTextView = findViewById<TextView>(R.id.txt_cancel)!!
        val continueTextView = findViewById<TextView>(R.id.txt_continue)!!
        val contentTextView = findViewById<TextView>(R.id.txt_content)!!

        contentTextView.text = "该设备已开启设备锁，请先关闭设备锁后再移除设备"
        continueTextView.text = "去设置"

        cancelTextView.setOnClickListener { dismiss() }
        continueTextView.setOnClickListener {
            goSecurity()
            dismiss()
        }

        val window = window!!
        val wlp = window.attributes
        val dm = context.resources.displayMetrics
        // 280/375 of the shorter screen side, as the other device dialogs.
        wlp.width = minOf(dm.widthPixels, dm.heightPixels) * 280 / 375
        wlp.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = wlp
    }
}
