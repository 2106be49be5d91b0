/*
 * Shows the empty state for nearby people. Construction inflates its layout, styles the refresh
 * button and wires its click to an optional listener. The StateErrorView methods show or hide the
 * whole view through its visibility.
 */
package cn.belrafen.cinema.view.nearby_people

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.drawable.ShapeFactory

import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.state_view.StateErrorView

/**
 * 无附近人数据的时候空view
 */
class NearbyPeopleEmptyView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), StateErrorView {

    /**
     * 点击刷新listener
     */
    interface OnEmptyViewClickListener {
        fun onRefresh()
    }

    // 空界面view的点击事件
    var onEmptyViewClickListener: OnEmptyViewClickListener? = null

    init {
        // Inflating with this as root attaches the layout and returns this view, so the refresh
        // lookup searches its children.
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_nearby_people_empty, this)
        initRefreshButton(contentView)
    }

    /**
     * 设置刷新按钮的背景颜色以及点击事件
     */
    private fun initRefreshButton(contentView: View) {
        val refreshView = contentView.findViewById<TextView>(R.id.tv_refresh)
        refreshView.background =
            ShapeFactory.newInstance(getDp2Float(16), Color.parseColor("#5945B5"))
        refreshView.setOnClickListener {
            // The listener is read at click time, so it may be set after construction; with none
            // set, the click does nothing.
            onEmptyViewClickListener?.onRefresh()
        }
    }

    /**
     * 显示空界面
     */
    override fun showErrorView() {
        visibility = View.VISIBLE
    }

    /**
     * 隐藏空界面
     */
    override fun hideErrorView() {
        // GONE also frees the space the view took in its parent's layout.
        visibility = View.GONE
    }

}
