/*
 * Shows the AI search guide image in a bottom dialog that back presses and outside taps cannot
 * close. The close button logs the click and then dismisses it. onStart reads the drawable that
 * initView stores and sets the window height so the image keeps its aspect ratio at full screen
 * width.
 */
package cn.belrafen.cinema.activity.search

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.helper.BaseShowDialogFragment
import cn.belrafen.cinema.pumpkin_log.ai.AiAssistantLogManager

class AiSearchHintDialog : BaseShowDialogFragment() {

    private lateinit var ivSearchAI:ImageView
    private var imageDrawable: Drawable? = null
    override fun getLayoutResId(): Int = R.layout.dialog_ai_search
    override fun initView(view: View) {
        // Cancel is turned off on both the fragment and its dialog, so only dismiss() closes it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        ivSearchAI = view.findViewById(R.id.iv_search_ai_hint)
        //加载AI展示引导图
        imageDrawable = ResourcesCompat.getDrawable(resources, R.drawable.img_search_ai_guide, null)
        ivSearchAI.setImageDrawable(imageDrawable)
        view.findViewById<View>(R.id.tv_close).setOnClickListener {
            AiAssistantLogManager.buriedSearchGuideClick()
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The animation style is set at creation, before the window is shown.
        dialog.window?.setWindowAnimations(R.style.DialogAnimationDownUp)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(R.color.transparency)
            decorView.setPadding(0, 0, 0, 0)
            val lp = this.attributes
            // A dim amount of zero leaves the screen behind the dialog undimmed.
            lp.dimAmount = 0f // 去背景遮盖




            //设置宽度和高度比例
            val attr = attributes
            // The window sits at the bottom at full width, so the height below matches the image's
            // scaled size.
            attr.gravity = Gravity.BOTTOM
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            val screenWidth: Int = requireContext().resources.displayMetrics.widthPixels
            // The height is the image height scaled by screen width over image width; a 750x1116
            // image on a 1080 px screen gives 1116 / (750 / 1080) ≈ 1607 px. Without a drawable,
            // those two fallback numbers are used.
            val screenHeight :Int = (imageDrawable?.intrinsicHeight?:1116).div(((imageDrawable?.intrinsicWidth?:750) * 1.0f / screenWidth)).toInt()
            attr.height = screenHeight
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                screenHeight
            )
        }
    }

}
