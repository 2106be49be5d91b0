/*
 * Progress dialog for a device operation. The type string picks the message, and a spinner icon
 * rotates without end until the caller dismisses the dialog. Touching outside does not close it.
 * The width follows the same 280/375-of-the-shorter-side rule as the reset dialogs, and the
 * animation starts as the last step of initView, once the views are found.
 */
package cn.belrafen.cinema.activity.ar_device.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R

/**
 * Values for the type argument. Only DEVICE_RESET is compared, so DEVICE_CACHE or any other string
 * shows the cache-clearing message.
 */
const val DEVICE_CACHE = "device_cache"
const val DEVICE_RESET = "device_reset"

class DeviceLoadingDialog(context: Context, private val type: String) :
    Dialog(context, R.style.dialog_activity_style) {

    private lateinit var mLoading: ImageView
    private lateinit var tv_operate:TextView

    private fun initView() {

        setCanceledOnTouchOutside(false)
        mLoading = findViewById(R.id.iv_loading)
        tv_operate = findViewById(R.id.tv_operate)
        setCanceledOnTouchOutside(false)

        tv_operate.text = if (TextUtils.equals(type, DEVICE_RESET)) "设备正在恢复出厂设置" else "正在清除设备缓存"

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

        loadingAnimation(mLoading)
    }

    /**
     * Spins the view around its own center, with pivot 0.5, 0.5 relative to itself, one full turn
     * per 1000 ms at constant speed. repeatCount -1 repeats without end, and RESTART jumps back to
     * 0 degrees each turn, which looks seamless because 360 equals 0.
     */
    private fun loadingAnimation(view: View) {
        val animation = RotateAnimation(
            0f,
            360f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = -1
        animation.repeatMode = Animation.RESTART
        animation.duration = 1000L
        view.startAnimation(animation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ar_factory_reset_loading_layout)
        initView()
    }
}
