/*
 * Renders word-limit options as tappable tags with single selection by adapter position. A
 * preselected item (item_select == 1) sets selectIndex when it is first bound, taps replace it and
 * redraw every row, and getSelectData reads the selected item_content back out.
 */
package cn.belrafen.cinema.activity.commentfilm.adapter

import android.graphics.Typeface
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.issuecomment.ItemContent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AiConfigWordLimitAdapter : BaseQuickAdapter<ItemContent, BaseViewHolder>(R.layout.item_issue_comment_ai_config_word_limit) {
    var selectIndex = -1

    override fun convert(holder: BaseViewHolder?, entity: ItemContent?) {
        val tv = holder?.getView<TextView>(R.id.item_issue_comment_ai_config_word_limit_tag)
        tv?.text = entity?.item_content ?: ""


        // Skipped once anything is selected, so later binds keep the user's choice.
        if (entity?.item_select == 1 && selectIndex == -1) {
            selectIndex = holder?.layoutPosition ?: 0
        }

        // When holder is null, this is never true.
        val isSelect = holder?.layoutPosition == selectIndex
        tv?.setTextColor(
            ContextCompat.getColor(
                mContext,
                if (isSelect) R.color.color_f42c2c else R.color.white_color
            )
        )

        tv?.setTypeface(null, if (isSelect) Typeface.BOLD else Typeface.NORMAL)

        tv?.setOnClickListener {
            selectIndex = holder!!.layoutPosition
            // Every row rebinds, so the previous tag loses its red bold style.
            notifyDataSetChanged()
        }
    }

    fun getSelectData(): String {
        // Returns "" for -1 or a position outside data.
        return if (selectIndex in data.indices) {
            data[selectIndex].item_content
        } else {
            ""
        }
    }
}
