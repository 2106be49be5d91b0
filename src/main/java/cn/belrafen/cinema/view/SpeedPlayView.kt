/*
 * FrameLayout that, through its two-argument constructor, inflates the fixed view_speed_play
 * layout as its own children; the one-argument constructor leaves it empty.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.belrafen.cinema.R

class SpeedPlayView : FrameLayout {
    private var layoutId = 0

    constructor(context: Context, layoutResId: Int) : this(context) {
        layoutId = layoutResId
        LayoutInflater.from(context).inflate(R.layout.view_speed_play, this, true)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    constructor(context: Context) : super(context) {}
}
