/*
 * A loading placeholder for the nearby-people area. It inflates its layout into itself, and the
 * StateErrorView methods only toggle its visibility between GONE and VISIBLE.
 */
package cn.belrafen.cinema.view.nearby_people

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.belrafen.cinema.R
import com.belrafen.basic.view.state_view.StateErrorView

class PlayerNearbyPeopleLoadingView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), StateErrorView {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_player_nearby_people_loading, this)
    }

    override fun hideErrorView() {
        this.visibility = View.GONE
    }

    override fun showErrorView() {
        this.visibility = View.VISIBLE
    }
}
