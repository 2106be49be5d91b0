/*
 * Applied to every page as the pager scrolls, where position is the page's offset from the centre
 * in page widths. Between -1 and 1, scale and alpha change linearly from the full size and opacity
 * at 0 down to scale and viewAlpha at the edges. Beyond that range, both stay at those minimum
 * values.
 */
package cn.belrafen.cinema.ticket

import android.view.View

import androidx.viewpager2.widget.ViewPager2

/**
 * Scales and fades pages as they move away from the centre position.
 */
class PageTransformer(val scale: Float, private val viewAlpha: Float = 0.5f) :
    ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            //回归初位置
            position <= -1 -> {
                page.scaleX = scale
                page.scaleY = scale
                page.alpha = viewAlpha
            }
            position <= 0 -> {
                //左面还有page

                page.scaleX = 1 + position * (1 - scale)
                page.scaleY = 1 + position * (1 - scale)
                page.alpha = 1 + (1 - viewAlpha) * position
            }
            position <= 1 -> {
                //右面
                page.scaleX = 1 - position * (1 - scale)
                page.scaleY = 1 - position * (1 - scale)
                page.alpha = 1 - (1 - viewAlpha) * position
            }
            else -> {
                page.scaleX = scale
                page.scaleY = scale
                page.alpha = viewAlpha
            }
        }
    }
}
