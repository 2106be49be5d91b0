/*
 * Binds each PdsFileMetaOpt to an item_pds_opt row. The holder registers the action container for
 * child clicks. convert shows either the cancel or the normal title and icon, then sets the
 * enabled and selected flags from isValid and canSelect.
 */
package cn.belrafen.cinema.activity.pds.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.data.PdsFileMetaOpt
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PdsFileOptListAdapter : BaseQuickAdapter<PdsFileMetaOpt, BaseViewHolder>(R.layout.item_pds_opt) {

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType).apply {
            // Makes taps on this container reach whatever item-child click listener the host sets.
            addOnClickListener(R.id.pds_opt_action_container)
        }
    }

    override fun convert(holder: BaseViewHolder?, item: PdsFileMetaOpt?) {
        if (item == null) return
        if (holder == null) return
        val titleView = holder.getView<TextView>(R.id.tv_pds_title)
        val iconView = holder.getView<ImageView>(R.id.iv_pds_action)
        // When isCancelStatus is true, the cancel text and icon replace title and iconRes.
        if (item.isCancelStatus) {
            titleView.text = item.cancelStr
            iconView.setImageResource(item.cancelRes)
        } else {
            titleView.text = item.title
            iconView.setImageResource(item.iconRes)
        }
        // 判断文件是否合法
        if (!item.isValid) {
            titleView.isEnabled = false
            iconView.isEnabled = false
            holder.itemView.isEnabled = false
        } else {
            holder.itemView.isEnabled = true
            titleView.isEnabled = true
            iconView.isEnabled = true
            // Selected is the inverse of canSelect, so an option that cannot be selected is drawn
            // selected. Enabled is set in both branches because recycled holders keep their
            // previous state.
            titleView.isSelected = !item.canSelect
            iconView.isSelected = !item.canSelect
        }
    }


}
