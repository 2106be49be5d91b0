/*
 * Empty-state view for AI assistant group search results; it inflates a fixed layout on
 * construction, and the StateErrorView calls only toggle its own visibility.
 */
package cn.belrafen.cinema.activity.clouddisk.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import cn.belrafen.cinema.R

import com.belrafen.basic.view.state_view.StateErrorView

/**
 * @desc AI助手群搜索空布局
 */
class AiAssistantGroupChatSearchEmptyView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), StateErrorView {

    init {
        // The inflated children become direct children of this FrameLayout.
        inflate(context, R.layout.view_ai_assistant_group_chat_search_empty, this)
    }

    override fun hideErrorView() {
        // GONE rather than INVISIBLE, so no blank area remains while results are shown.
        visibility = View.GONE
    }

    override fun showErrorView() {
        visibility = View.VISIBLE
    }
}
