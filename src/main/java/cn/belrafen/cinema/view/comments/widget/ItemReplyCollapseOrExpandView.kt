/*
 * Provides a full-width toggle row under a comment's replies that either asks for another page of
 * replies or collapses them. The inflated layout's button shows a label and a right-side icon for
 * the current state, both set through setUpdateUIState. A click only reports to
 * onClickStateListener, passing expandPage in the expand state. The view never flips its own
 * state, so the caller must call setUpdateUIState after handling the click.
 */
package cn.belrafen.cinema.view.comments.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.DrawableDirection
import cn.belrafen.cinema.utils.DrawableUtil
import cn.belrafen.cinema.utils.DrawableUtil.setDrawableImgRes

class ItemReplyCollapseOrExpandView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnClickStateInterface {
        fun onExpand(pageNum: Int)
        fun onCollapse()
    }

    private var expandButton: TextView? = null

    var onClickStateListener: OnClickStateInterface? = null

    // 当前展开状态 True代表状态一：展开 False代表状态二：收起，默认：展开状态
    var isExpandState = true

    // 如果是展开状态，那么这里就是代表要展开的页数
    private var expandPage = -1

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        LayoutInflater.from(context).inflate(R.layout.view_player_item_reply_collapse_or_expand, this)
            .also {
                bindViews(it)
            }

        setOnClickListener {
            if (isExpandState) {
                onClickStateListener?.onExpand(expandPage)
            } else {
                onClickStateListener?.onCollapse()
            }
        }
    }

    private fun bindViews(contentView: View) {
        expandButton = contentView.findViewById(R.id.reply_collapse_or_expand_btn)
        setUpdateUIState(true)
    }

    /**
     * Each call with true adds one to expandPage and each call with false resets it to -1. After
     * construction it is therefore 0, two more expand updates make it 2, and a collapse followed
     * by an expand gives 0 again.
     */
    fun setUpdateUIState(isExpandState: Boolean) {
        this.isExpandState = isExpandState
        if (isExpandState) {
            expandButton?.text = "展开更多回复"
            expandButton?.let {
                it.setDrawableImgRes(R.drawable.ic_comment_reply_expand, DrawableDirection.RIGHT)
            }
            expandPage++
        } else {
            expandButton?.text = "收起"
            expandButton?.let {
                it.setDrawableImgRes(R.drawable.ic_comment_reply_collapse, DrawableDirection.RIGHT)
            }
            expandPage = -1
        }
    }
}
