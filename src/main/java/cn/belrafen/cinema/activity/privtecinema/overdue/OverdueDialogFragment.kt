/*
 * Shows a bottom-anchored dialog, built from R.layout.dialog_overdue, with a close button, a title
 * and a rounded cover image. initView binds these views, makes the close button dismiss the dialog
 * and starts the cover load. onStart then styles the window: full width, with a height equal to
 * the screen height times factor.
 */
package cn.belrafen.cinema.activity.privtecinema.overdue

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.helper.BaseShowDialogFragment
import cn.belrafen.cinema.utils.dp2px2Int

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class OverdueDialogFragment:BaseShowDialogFragment() {

    private lateinit var ivCover: ImageView
    private lateinit var ivClose: ImageView
    private lateinit var tvTitle: TextView
    /**
     * Fraction of the screen height that onStart gives the window; for example, a 2000px-tall
     * display gives an 800px dialog.
     */
    override var factor: Float = 0.4f

    override fun initView(view: View) {
        ivClose = view.findViewById(R.id.overdue_iv_close)
        ivClose.setOnClickListener {
            dismiss()
        }
        ivCover = view.findViewById(R.id.overdue_iv_cover)
        tvTitle = view.findViewById(R.id.overdue_tv_title)
        view.findViewById<View>(R.id.dialog_overdue_renew).setOnClickListener {

        }
        // Glide shows ic_mine_wallet while loading and on failure, and clips the cover to 8dp
        // corners converted to pixels.
        Glide.with(this@OverdueDialogFragment)
            .load("")
            .placeholder(R.drawable.ic_mine_wallet)
            .error(R.drawable.ic_mine_wallet)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(8.dp2px2Int()))).into(ivCover)
    }

    override fun onStart() {
        super.onStart()
        // The window is only reached through safe calls, so nothing is styled when the dialog or
        // its window is null.
        dialog?.window?.let {
            it.setBackgroundDrawableResource(R.color.transparency)

            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes.dimAmount = 0.5f
            it.attributes.gravity = Gravity.BOTTOM
            it.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Truncated toward zero; for example, 1999px * 0.4 = 799.6, which becomes 799.
            val height = (requireContext().resources.displayMetrics.heightPixels * factor).toInt()
            it.attributes.height = height
            // setLayout applies the width and height to the window, on top of the attribute fields
            // set above.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }

    override fun getLayoutResId(): Int = R.layout.dialog_overdue
}
