/*
 * Shows the volume level as a vertical VolumeBrightnessView bar. Its only constructor takes a
 * context and an AttributeSet, which may be null. That constructor marks the view as the volume
 * variant and sets vertical orientation. showDialog makes the view visible and then sets progress
 * from the level; dismiss hides it with GONE. Width and height come from the last layout and are 0
 * before the first pass.
 */
package cn.belrafen.cinema.activity.loverfriends.view.metaview

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.VolumeBrightnessView
import com.belrafen.vcinemalibrary.cover.IIntentSender

/**
 * 音量显示视图
 */
class VoiceMetaView : VolumeBrightnessView, IVoiceMetaView {
    // 音量的dialog
    private var mDialogVolumeImageView: ImageView? = null
    private var mDialogVolumeTextView: TextView? = null
    private var mDialogVolumeProgressBar: ProgressBar? = null
    private var mVolumeDialog: Dialog? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        isVolume = true
        setHorizontal(false)
    }

    override fun setData(data: Any) {
    }

    override fun setSender(intentSender: IIntentSender?) {

    }

    private fun createDialogWithView(localView: View?): Dialog {
        // Centered, wrap-content dialog that cannot take focus or touches, so input reaches the
        // window behind it. The !! operators throw on a null localView or a missing window.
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

    override fun dismiss() {
        // GONE, so the hidden bar frees its layout space.
        visibility = View.GONE
    }

    override fun getValidWidth(): Int {
        return width
    }

    override fun getValidHeight(): Int {
        return height
    }

    override fun showDialog(vol: Int) {
        // Visibility is set before progress here, the reverse of the brightness view, and is
        // written only when it changes.
        if (visibility != View.VISIBLE)
          visibility = View.VISIBLE
        setProgress(vol.toFloat())
    }
}
