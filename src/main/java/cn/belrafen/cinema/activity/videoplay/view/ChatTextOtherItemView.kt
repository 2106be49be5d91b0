/*
 * Text chat row for messages from other users, built on its own layout. A recall swaps the head,
 * info and content views for the recall notice, and hiding it swaps them back. This row has no
 * recall button or long-press popup.
 */
package cn.belrafen.cinema.activity.videoplay.view

import android.content.Context
import android.util.AttributeSet

import cn.belrafen.cinema.R

/**
 * 接收其他人的消息的ItemView
 */
open class ChatTextOtherItemView : BaseChatTextItemView {
    override fun getResId(): Int {
        return R.layout.item_live_chat_layout_new
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun showRecallSuccess() {
        tv_recall_remind.visibility = VISIBLE
        rl_head.visibility = GONE
        item_live_chat_ll_info.visibility = GONE
        tvContent.visibility = GONE
    }

    override fun hideRecallSuccess() {
        tv_recall_remind.visibility = GONE
        rl_head.visibility = VISIBLE
        item_live_chat_ll_info.visibility = VISIBLE
        tvContent.visibility = VISIBLE
    }
}
