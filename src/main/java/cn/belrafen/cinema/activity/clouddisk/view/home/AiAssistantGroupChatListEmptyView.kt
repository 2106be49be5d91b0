/*
 * Empty-state view for the AI assistant group-chat list; it inflates its layout on construction
 * and answers StateErrorView show and hide calls by changing its own visibility.
 */
package cn.belrafen.cinema.activity.clouddisk.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import cn.belrafen.cinema.R

import com.belrafen.basic.view.state_view.StateErrorView

/**
 * @desc AI助手群聊列表空布局
 */
class AiAssistantGroupChatListEmptyView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), StateErrorView {

    init {
        // Inflating with this view as the root attaches the layout's children here at once.
        inflate(context, R.layout.view_ai_assistant_group_chat_list_empty, this)
    }

    override fun hideErrorView() {
        // GONE removes the view from layout, so surrounding content can use its space while
        // hidden.
        visibility = View.GONE
    }

    override fun showErrorView() {
        visibility = View.VISIBLE
    }
}
