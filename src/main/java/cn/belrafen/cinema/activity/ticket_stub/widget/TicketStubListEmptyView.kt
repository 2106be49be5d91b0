/*
 * Empty-data placeholder for the ticket stub list. It inflates its layout and implements
 * StateErrorView by toggling its own visibility, so the page state can show or hide it.
 */
package cn.belrafen.cinema.activity.ticket_stub.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import cn.belrafen.cinema.R

import com.belrafen.basic.view.state_view.StateErrorView

/**
 * @description 电子票根列表空数据.
 */
class TicketStubListEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), StateErrorView {

    init {
        FrameLayout.inflate(context, R.layout.view_ticket_stub_list_empty, this)
    }

    override fun hideErrorView() {
        visibility = GONE
    }

    override fun showErrorView() {
        visibility = VISIBLE
    }
}
