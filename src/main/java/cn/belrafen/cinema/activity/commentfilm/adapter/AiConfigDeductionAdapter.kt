/*
 * Shows each ItemContent as a text tag and keeps exactly one tag highlighted, tracked by position
 * in selectIndex. The first bound item flagged item_select == 1 sets the initial choice, taps move
 * it, and getSelectData returns the chosen text.
 */
package cn.belrafen.cinema.activity.commentfilm.adapter

import android.graphics.Typeface
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.issuecomment.ItemContent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AiConfigDeductionAdapter : BaseQuickAdapter<ItemContent, BaseViewHolder>(R.layout.item_issue_comment_ai_config_deduction) {

    /**
     * -1 means nothing is selected yet.
     */
    var selectIndex = -1

    override fun convert(holder: BaseViewHolder?, entity: ItemContent?) {
        val tv = holder?.getView<TextView>(R.id.item_issue_comment_ai_config_deduction_tag)
        tv?.text = entity?.item_content ?: ""


        // Only seeds while unset, so rebinding never overrides a tap.
        if (entity?.item_select == 1 && selectIndex == -1) {
            selectIndex = holder?.layoutPosition ?: 0
        }

        val isSelect = holder?.layoutPosition == selectIndex


        tv?.setTextColor(
            ContextCompat.getColor(
                mContext,
                if (isSelect) R.color.color_f42c2c else R.color.white_color
            )
        )


        tv?.setTypeface(null, if (isSelect) Typeface.BOLD else Typeface.NORMAL)

        // Re-measures because switching between bold and normal can change the text width.
        tv?.requestLayout()


        tv?.setOnClickListener {
            selectIndex = holder!!.layoutPosition
            // A full rebind lets the old tag revert to white.
            notifyDataSetChanged()
        }
    }

    fun getSelectData(): String {
        return if (selectIndex in data.indices) {
            data[selectIndex].item_content
        } else {
            ""
        }
    }
}
