/*
 * A single-choice list adapter for report reasons. Each row shows report_reason and a checked or
 * unchecked icon taken from the item's is_select flag. lastIndex holds the position of the checked
 * row, or -1 when none is checked. A row click either unchecks that row or checks the new one and
 * unchecks the old. It redraws the changed rows and reports the new choice, or null, to the
 * listener. currentCheckedItem reads the item at lastIndex back for submission.
 */
package cn.belrafen.cinema.player.cover

import android.view.View
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.FeedBackEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ReportAdapter(val listener: OnItemClicked? = null) :
    BaseQuickAdapter<FeedBackEntity, BaseViewHolder>(R.layout.item_report) {

    interface OnItemClicked {
        fun onItemClicked(item: FeedBackEntity?)
    }

    /**
     * -1 means nothing is checked; otherwise it is the data index of the one checked row.
     */
    var lastIndex = -1

    private fun onItemClick(holder: BaseViewHolder, item: FeedBackEntity?, view: View) {
        val lPosition = holder.layoutPosition
        // Clicking the checked row again turns it off. For example, with lastIndex 2, clicking row
        // 2 clears its flag, sets lastIndex to -1 and sends null to the listener.
        if (lastIndex >= 0 && lastIndex == lPosition) {
            item?.is_select = false
            notifyItemChanged(lastIndex)
            lastIndex = -1
            listener?.onItemClicked(null)
        } else {
            item?.is_select = true
            notifyItemChanged(lPosition)
            // For example, with lastIndex 2, clicking row 5 checks and redraws row 5, then clears
            // and redraws row 2, and sets lastIndex to 5. The bounds check skips the clear when
            // the old index is past the current data.
            if (lastIndex >= 0 && lastIndex < data.size) {
                data[lastIndex].is_select = false
                notifyItemChanged(lastIndex)
            }
            lastIndex = lPosition
            item?.let {
                listener?.onItemClicked(item = it)
            }
        }
    }


    fun currentCheckedItem(): FeedBackEntity? {
        // An index outside the data, such as -1, returns null.
        if (lastIndex < 0 || lastIndex >= data.size) {
            return null
        }
        return data[lastIndex]
    }

    override fun convert(helper: BaseViewHolder?, item: FeedBackEntity?) {
        helper ?: return
        helper.setText(R.id.tv_title, item?.report_reason)
        helper.setImageResource(
            R.id.iv_check,
            if (item?.is_select == true) R.drawable.ic_report_check else R.drawable.ic_report_uncheck
        )
        // The listener is set again on every bind with this row's item, and layoutPosition is read
        // at click time.
        helper.itemView.setOnClickListener {
            onItemClick(
                helper,
                item,
                it
            )
        }
    }
}
