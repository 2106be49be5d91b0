/*
 * An empty-state panel for the player's nearby-people area, with a refresh text and a close icon.
 * Both clicks report to an optional listener. Through StateErrorView, hideErrorView and
 * showErrorView only switch this panel between GONE and VISIBLE.
 */
package cn.belrafen.cinema.view.nearby_people

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.state_view.StateErrorView

class PlayerNearbyPeopleEmptyView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), StateErrorView {

    /**
     * Clicks that happen while this is null are silently dropped.
     */
    var onEmptyViewClickListener: OnEmptyViewClickListener? = null

    init {
        // Inflating with this as root attaches the layout's children to this FrameLayout and
        // returns this, so bindViews searches those children.
        bindViews(LayoutInflater.from(context).inflate(R.layout.view_player_nearby_people_empty, this))
    }

    private fun bindViews(view: View) {
        val tvRefresh: TextView = view.findViewById(R.id.tv_refresh)
        val ivClose: ImageView = view.findViewById(R.id.iv_nearby_people_close)
        // The rounded background is built in code, with a 16dp radius converted to pixels and a
        // fixed fill colour.
        tvRefresh.background = ShapeFactory.newInstance(radius = getDp2Float(16),Color.parseColor("#5945B5"))
        tvRefresh.setOnClickListener { onRefreshClicked(it)}
        ivClose.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * On refresh clicked.
     *
     */
    private fun onRefreshClicked(view: View) {
        onEmptyViewClickListener?.onRefresh()
    }

    /**
     * On close clicked.
     */
    private fun onCloseClicked(view: View) {
        onEmptyViewClickListener?.onClose()
    }

    override fun hideErrorView() {
       // GONE rather than INVISIBLE, so the panel takes no layout space while hidden.
       this.visibility = View.GONE
    }

    override fun showErrorView() {
        this.visibility = View.VISIBLE
    }

    interface OnEmptyViewClickListener {

        fun onRefresh()

        fun onClose()

    }
}
