/*
 * Shows an episode list with a single selected row, where currentPos is the selected index and -1
 * means none. A tap is ignored when there is no network or when the row is already selected.
 * Otherwise it moves the selection, redraws the old and new rows and passes the new index and
 * label to the callback.
 */
package cn.belrafen.cinema.activity.cooldrama.adapter

import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.ToastUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.NetworkUtil

class CoolDramaSeriesAdapter(private val onItemClickListener: ((pos: Int, item: String) -> Unit)? = null) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cool_series) {

    var currentPos: Int = -1

    override fun convert(holder: BaseViewHolder?, item: String?) {
        if (item == null) return
        if (holder == null) return
        // The selected look comes from the view's selected state.
        holder.itemView.isSelected = holder.layoutPosition == currentPos
        val tv = holder.itemView as TextView
        tv.text = item
        holder.itemView.setOnClickListener {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
                return@setOnClickListener
            }
            val oldPos = currentPos
            // Tapping the row that is already selected does nothing and does not call the
            // callback.
            if (currentPos == holder.layoutPosition) return@setOnClickListener
            currentPos = holder.layoutPosition
            // Both rows are redrawn so the highlight moves from the old row to the new one.
            this.notifyItemChanged(currentPos)
            this.notifyItemChanged(oldPos)
            onItemClickListener?.let { it(currentPos, item) }
        }
    }
}
