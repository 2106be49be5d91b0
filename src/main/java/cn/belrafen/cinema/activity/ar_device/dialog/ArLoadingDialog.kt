package cn.belrafen.cinema.activity.ar_device.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Spinner shown while the AR device screens scan, connect or pair over Bluetooth.
 *
 * It is not cancelable by default, so the owner dismisses it when the operation ends; [canQuit]
 * lets the back key and outside taps close it (the remote control uses that while connecting).
 */
class ArLoadingDialog private constructor(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val size = (48 * context.resources.displayMetrics.density).toInt()
        val root = FrameLayout(context)
        root.addView(ProgressBar(context).apply { isIndeterminate = true },
            FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.CENTER)
            window.setDimAmount(0.3f)
        }
    }

    /** true lets the back key and a tap outside close the dialog; false keeps it until dismissed. */
    fun canQuit(quit: Boolean) {
        setCancelable(quit)
        setCanceledOnTouchOutside(quit)
    }

    companion object {
        /** A new, not yet shown loading dialog bound to the given activity context. */
        fun get(context: Context): ArLoadingDialog = ArLoadingDialog(context)
    }
}
