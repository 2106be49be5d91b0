/*
 * Extends TabLayout so that both selecting and reselecting a tab report the tab and its position
 * to one onTabSelectListener. Whatever selected-tab indicator drawable is set gets wrapped, so its
 * bounds are recentred to a fixed width of indicatorMaxWidth pixels.
 */
package cn.belrafen.cinema.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.graphics.drawable.DrawableWrapper
import com.google.android.material.tabs.TabLayout
import com.belrafen.basic.view.screen.getDp2Float

class CTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    init {
        // Add Listener
        this.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabReselected(tab: Tab?) {
                // Reselection is forwarded exactly like selection, so a tap on the current tab
                // also reaches the callback; a null tab is reported as position 0.
                onTabSelectListener?.onTabSelected(tab, tab?.position ?: 0)
            }

            override fun onTabSelected(tab: Tab?) {
                onTabSelectListener?.onTabSelected(tab, tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: Tab?) {
            }
        })
    }

    var onTabSelectListener: OnTabSelectCallback? = null

    /**
     * Indicator width in pixels, converted from 28 dp; it is read on every setBounds call, so a
     * new value takes effect on the next bounds update.
     */
    var indicatorMaxWidth = getDp2Float(28)

    interface OnTabSelectCallback {
        fun onTabSelected(tab: Tab?, position: Int)
    }

    @SuppressLint("RestrictedApi")
    override fun setSelectedTabIndicator(tabSelectedIndicator: Drawable?) {
        // The wrapper intercepts setBounds, which TabLayout calls as the indicator moves, and
        // resizes the span around its midpoint. Example: bounds 100..300 with a width of 56 give a
        // center of 200, so l=172 and r=228.
        super.setSelectedTabIndicator(object : DrawableWrapper(tabSelectedIndicator) {
            override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
                val currentWidth = (right - left).toFloat()
                var l: Int = left
                var r: Int = right
                // Keep the indicator centered on the tab with a fixed width
                if (currentWidth != indicatorMaxWidth) {
                    val center = left + currentWidth / 2
                    l = (center - indicatorMaxWidth / 2).toInt()
                    r = (center + indicatorMaxWidth / 2).toInt()
                }
                super.setBounds(l, top, r, bottom)
            }
        })
    }
}
