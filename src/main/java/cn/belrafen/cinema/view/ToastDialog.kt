/*
 * Shows a short message as a toast-like dialog window, placed by gravity and pixel offsets. toast
 * fills a new instance and shows it. beforeSetAttribute applies the placement to the window
 * parameters. afterInflateView sets the text, fits the window height to it and schedules the
 * dismissal after showTime.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.dialog.PKBaseDialog
import com.belrafen.basic.view.screen.dp
import kotlinx.coroutines.delay

class ToastDialog : PKBaseDialog() {

    private var marginX = 1
    private var marginY = 1
    override var isCanceledOnTouchOutside = false
    override var dimAmount = 0f
    override var heightRatio = 0f
    private var message: String? = null
    private var showTime: Long = 1000

    companion object {
        fun toast(
            context: Context?,
            content: String?,
            gravity: Int = 8388695,
            marginX: Int = 0,
            marginY: Int = 300.dp,
            showTime: Long = 3500,
            tag: String = "common_dialog_toast_tag",
            animation: Int = 0
        ) {
            // A null context shows nothing.
            context ?: return
            ToastDialog().apply {
                this.message = content
                this.gravity = gravity
                this.marginX = marginX
                this.marginY = marginY
                this.showTime = showTime
                this.windowAnimationStyle = animation
            }.show(context, tag, true)
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_toast
    }

    override fun afterInflateView(rootView: View) {
        val tvContent: TextView = rootView.findViewById(R.id.dialog_toast_content)
        tvContent.text = message
        // Posted so it runs after layout, when the text view has its measured height. Assigning
        // attributes back makes the window apply the new height.
        tvContent.post {
            dialog?.window?.apply {
                attributes?.apply {
                    this.height = tvContent.height
                }
                attributes = attributes
            }
        }
        // The delay advances only while the lifecycle is at least resumed, so a paused host keeps
        // the toast longer. The coroutine is cancelled when the lifecycle is destroyed.
        lifecycleScope.launchWhenResumed {
            delay(showTime)
            dismiss()
        }
    }

    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = gravity
        params.x = marginX
        params.y = marginY
        dialog?.window?.apply {
            // Touches outside the window pass to what lies behind it, and no dimming is drawn, so
            // the screen stays usable while the toast shows.
            setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

}
