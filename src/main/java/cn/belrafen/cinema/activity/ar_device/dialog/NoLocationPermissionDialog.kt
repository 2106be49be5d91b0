/*
 * Asks the user to allow location access so Wi-Fi can be set up. It reuses the unbind dialog's
 * layout and overwrites that layout's texts. Touching outside does not close it; the left button
 * dismisses it, and the right button, relabelled 去设置, passes the dialog to confirmClick without
 * dismissing. The window is centered and sized to 280/375 of the shorter screen side, the same as
 * the unbind dialog.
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

/**
 * 缺少位置权限时的提示弹窗，复用解绑弹窗的布局
 */
class NoLocationPermissionDialog(context: Context, private val confirmClick: (NoLocationPermissionDialog) -> Unit) : Dialog(context, R.style.dialog_activity_style) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ar_unbind_layout)
        initView()
    }

    private fun initView() {
        // Only outside taps are blocked; the back key can still cancel the dialog because
        // cancelable keeps its default.
        setCanceledOnTouchOutside(false)
        //弹窗左侧文字的控件
        val text1TextView = findViewById(R.id.txt_cancel) as TextView
        //弹窗右侧文字的控件
        val text2TextView = findViewById(R.id.txt_continue) as TextView
        //弹窗的content
        val contentTextView = findViewById(R.id.txt_content) as TextView
        //弹窗的smallContent
        val smallContentTextView = findViewById(R.id.txt_small_content) as TextView


        contentTextView.text="请允许使用你的位置以设置Wi-Fi"
        smallContentTextView.text="此设置将仅用于帮助设备连接Wi-Fi"
        // Only the right button's label is replaced; the left button keeps the text the layout
        // gives it.
        text2TextView.text="去设置"

        text1TextView.setOnClickListener {
            dismiss()
        }
        text2TextView.setOnClickListener {
            // The dialog stays open; the callback decides whether to close it, for example after
            // opening settings.
            confirmClick(this)
        }

        val window = window!!
        val wlp = window.attributes

        val dm = context.resources.displayMetrics
        val width = dm.widthPixels
        val height = dm.heightPixels

        // For 1440x3120 the width is 1440*280/375 = 1075 after integer division.
        if (width < height) {
            wlp.width = width * 280 / 375
        } else {
            wlp.width = height * 280 / 375
        }

        wlp.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = wlp
    }
}
