/*
 * Bottom dialog offering a quick connection to an AR device. It shows deviceName and calls
 * connectClick with the dialog when the add icon is tapped. The tap does not close the dialog, so
 * the caller decides what happens next, while a touch outside the dialog cancels it.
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
import cn.belrafen.cinema.R

class DeviceFastConnectDialog(context: Context,private val deviceName:String, private val connectClick:(DeviceFastConnectDialog)->Unit) :
    Dialog(context, R.style.dialog_activity_style) {

    private lateinit var mARDeviceName:TextView
    private lateinit var mARFastConnect:ImageView

    private fun initView() {
        mARDeviceName = findViewById<TextView>(R.id.ar_tv_device_name)
        mARFastConnect = findViewById<ImageView>(R.id.iv_ar_device_add_new_device)

        mARFastConnect.setOnClickListener {
          connectClick(this)
        }

        mARDeviceName.text = deviceName

        setCanceledOnTouchOutside(true)

        // The width is 320/360 of the shorter screen side, so portrait 1080x2340 and landscape
        // 2340x1080 both give 1080*320/360 = 960 px. Bottom gravity docks the dialog at the
        // screen's lower edge.
        val dialogWindow = window!!
        val layoutParams = dialogWindow.attributes
        val displayMetrics = this.context.resources.displayMetrics
        val windowWidth = displayMetrics.widthPixels
        val windowHeight = displayMetrics.heightPixels
        if (windowWidth < windowHeight) {
            layoutParams.width = windowWidth * 320 / 360
        } else {
            layoutParams.width = windowHeight * 320 / 360
        }
        layoutParams.gravity = Gravity.BOTTOM
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogWindow.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fast_connect)
        initView()
    }

}
