/*
 * Inflates the guide layout into itself and forwards taps on item_guide_view to
 * onGuideViewClickListener. The listener is read at click time, so it can be assigned after
 * construction.
 */
package cn.belrafen.cinema.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R

class HomePageGuideView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var onGuideViewClickListener: OnGuideViewClickListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_page_guide, this)
        view.initView()
    }

    /**
     * inflate with this as root returns this layout, so the lookup searches this view's own
     * children.
     */
    fun View.initView() {
        val guideView = findViewById<ConstraintLayout>(R.id.item_guide_view)
        guideView.setOnClickListener { onGuideViewClickListener?.onGuideClick() }
    }

    interface OnGuideViewClickListener {
        fun onGuideClick()
    }
}
