/*
 * Shows screen brightness as a vertical VolumeBrightnessView bar. Both constructors mark it as the
 * brightness variant and set vertical orientation. showDialog sets the bar's progress from the
 * level and makes the view visible. dismiss hides it with GONE, so repeated show calls while the
 * level changes only update progress. The reported width and height are the laid-out size, which
 * is 0 before the first layout pass.
 */
package cn.belrafen.cinema.activity.loverfriends.view.metaview

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.VolumeBrightnessView
import com.belrafen.vcinemalibrary.cover.IIntentSender

/**
 * 亮度显示视图
 */
class LightMetaView : VolumeBrightnessView, ILightMetaView {
    // 亮度的dialog
    private var mBrightnessDialog: Dialog? = null
    private var mDialogBrightnessTextView: TextView? = null
    private var mDialogBrightnessProgressBar: ProgressBar? = null

    /**
     * Each constructor repeats the same two settings, and any new constructor has to set them too.
     */
    constructor(context: Context) : super(context) {
        isVolume = false
        setHorizontal(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isVolume = false
        setHorizontal(false)
    }

    override fun setData(data: Any) {

    }

    override fun setSender(intentSender: IIntentSender?) {

    }


    private fun createDialogWithView(localView: View?): Dialog {
        // Builds a centered, wrap-content dialog that takes neither focus nor touches, so input
        // passes to the window behind it. The !! operators throw if localView is null or the
        // dialog has no window.
        val dialog = Dialog(context, R.style.jz_style_dialog_progress)
        dialog.setContentView(localView!!)
        val window = dialog.window!!
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val params = window.attributes
        params.gravity = Gravity.CENTER
        window.attributes = params
        return dialog
    }

    private fun showBrightnessDialog(brp: Int) {
        setProgress(brp.toFloat())
        // Visibility is written only when it changes, so repeated calls during a drag just move
        // the progress.
        if (visibility != View.VISIBLE)
            visibility = View.VISIBLE
    }

    override fun dismiss() {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        visibility = View.GONE
    }

    override fun getValidWidth(): Int {
        return width
    }

    override fun getValidHeight(): Int {
        return height
    }

    override fun showDialog(lit: Int) {
        this.showBrightnessDialog(lit)
    }
}
