/*
 * Empty-state view for the cloud home list; it inflates its layout on construction and implements
 * StateErrorView by showing or hiding itself.
 */
package cn.belrafen.cinema.activity.clouddisk.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import cn.belrafen.cinema.R

import com.belrafen.basic.view.state_view.StateErrorView

/**
 * 新版云盘空列表显示的界面
 */
class CloudHomeListEmptyView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), StateErrorView {

    init {
        // The inflated layout is attached under this FrameLayout.
        inflate(context, R.layout.view_cloud_home_list_empty, this)
    }

    override fun hideErrorView() {
        // GONE frees the layout space the empty state would otherwise keep.
        visibility = View.GONE
    }

    override fun showErrorView() {
        visibility = View.VISIBLE
    }
}
