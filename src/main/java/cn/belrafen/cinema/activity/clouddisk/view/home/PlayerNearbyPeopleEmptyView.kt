/*
 * Empty-state view for the nearby-people list; it inflates its own layout when constructed and
 * implements StateErrorView by showing or hiding itself.
 */
package cn.belrafen.cinema.activity.clouddisk.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import cn.belrafen.cinema.R

import com.belrafen.basic.view.state_view.StateErrorView

/**
 * @desc 附近的人空布局
 */
class PlayerNearbyPeopleEmptyView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), StateErrorView {

    init {
        // The inflated layout's children are attached directly under this FrameLayout.
        inflate(context, R.layout.view_player_nearby_people_empty, this)
    }

    override fun hideErrorView() {
        // GONE takes the view out of layout entirely while the list has content.
        visibility = View.GONE
    }

    override fun showErrorView() {
        visibility = View.VISIBLE
    }
}
