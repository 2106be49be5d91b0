/*
 * Empty-state view for the AI assistant group-chat friend picker; it inflates a fixed layout into
 * itself when constructed and implements StateErrorView by switching its own visibility.
 */
package cn.belrafen.cinema.activity.clouddisk.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import cn.belrafen.cinema.R

import com.belrafen.basic.view.state_view.StateErrorView

/**
 * @desc AI助手创建群聊好友空布局
 */
class AiAssistantGroupChatFriendsEmptyView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), StateErrorView {

    init {
        // The layout's children are attached directly under this FrameLayout, so no further view
        // setup is needed here.
        inflate(context, R.layout.fans_search_empty_layout, this)
    }

    override fun hideErrorView() {
        // GONE rather than INVISIBLE, so the hidden empty state takes no layout space.
        visibility = View.GONE
    }

    override fun showErrorView() {
        visibility = View.VISIBLE
    }
}
