/*
 * Centered overlay shown while the user drags across a video, showing the seek time against the
 * total duration and a forward or backward icon. Its window neither takes focus nor receives
 * touches, so gestures keep reaching the views underneath while it is visible. Callers update it
 * through setDirectionStatus and setProgressTimeText once it has been created.
 */
package cn.belrafen.cinema.view.customdialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cn.belrafen.cinema.R

/**
 * 视频滑动进度条显示dialog
 */

class VideoScrollProgressDialog(val mContext: Context) : Dialog(mContext, R.style.jz_style_dialog_progress) {

    private var progressBar: ProgressBar? = null
    private var currentTimeText: TextView? = null
    private var durationText: TextView? = null
    private var thumbImage: ImageView? = null
    private var durationTipImage: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root: View = LayoutInflater.from(context).inflate(R.layout.jz_dialog_progress, null)
        setContentView(root)
        window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            it.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val params: WindowManager.LayoutParams = it.attributes
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
        progressBar = root.findViewById(R.id.duration_progressbar)
        currentTimeText = root.findViewById(R.id.tv_current)
        durationText = root.findViewById(R.id.tv_duration)
        thumbImage = root.findViewById(R.id.img_thumb)
        durationTipImage = root.findViewById(R.id.duration_image_tip)
        // Thumbnail and progress bar are hidden here and nothing in this class shows them again,
        // so only the times and the direction icon appear.
        thumbImage?.visibility = View.GONE
        progressBar?.visibility = View.GONE
    }

    /**
     * 设置拖动方向
     * @param deltaX 大于0往前拖动
     */
    fun setDirectionStatus(deltaX: Float) {
        // A positive deltaX picks the forward icon and zero or negative picks the back icon: 12.5
        // gives front, 0 gives back. Before onCreate the image is null and the call does nothing.
        if (deltaX > 0) {
            durationTipImage?.setBackgroundResource(R.drawable.icon_state_front)
        } else {
            durationTipImage?.setBackgroundResource(R.drawable.icon_state_back)
        }
    }

    /**
     * Before onCreate the text views are null and nothing is set. The total is prefixed with " /
     * ", so ("01:20", "05:00") reads 01:20 / 05:00 across the two views. A null seekTime empties
     * the current-time text.
     */
    fun setProgressTimeText(seekTime: String?, totalTime: String) {
        currentTimeText?.text = seekTime
        durationText?.text = " / ${totalTime}"
    }

}
