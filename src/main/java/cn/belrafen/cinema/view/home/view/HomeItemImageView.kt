/*
 * Shows a FrameLayout with a solid color background that inflates view_home_default_image_item as
 * its content. Both constructors route to initView, so all setup happens when the view is
 * constructed.
 */
package cn.belrafen.cinema.view.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.belrafen.cinema.R

class HomeItemImageView : FrameLayout {

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        setBackgroundResource(R.color.color_1c1c1c)
        LayoutInflater.from(context).inflate(R.layout.view_home_default_image_item, this)
    }

}
