/*
 * Binds each ModeEntity to an item_mode row, with an icon, a name, and the selected state and
 * check mark when isSelected is set. A click only forwards the item to onItemClicked. The
 * selection changes only if that callback invokes the supplied OnInterceptEvent, so the caller can
 * veto a switch.
 */
package cn.belrafen.cinema.mode.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ModeEntity
import cn.belrafen.cinema.mode.OnItemClicked
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ModeSelectedAdapter(val onItemClicked: OnItemClicked? = null) : BaseQuickAdapter<ModeEntity, BaseViewHolder>(R.layout.item_mode) {

    override fun convert(holder: BaseViewHolder, item: ModeEntity?) {
        val ivTeenager = holder.getView<ImageView>(R.id.iv_teenager)
        val tvTeenager = holder.getView<TextView>(R.id.tv_teenager)
        // A null item leaves the row's views as they were bound before.
        item ?: return
        ivTeenager.setImageResource(item.icon)
        tvTeenager.text = item.name

        if (item.isSelected) {
            ivTeenager.isSelected = true
            tvTeenager.isSelected = true

            val checkedDrawable = ResourcesCompat.getDrawable(mContext.resources, R.drawable.ic_mode_checked, null)
            checkedDrawable?.setBounds(0, 0, checkedDrawable.intrinsicWidth, checkedDrawable.intrinsicHeight)
            tvTeenager.setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null)
        } else {
            ivTeenager.isSelected = false
            tvTeenager.isSelected = false
            tvTeenager.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        holder.itemView.setOnClickListener {
            onItemClicked?.onItemClicked(item, object : OnItemClicked.OnInterceptEvent {
                override fun onInterceptEvent() {
                    // Clears only the first selected entry, which keeps a single selection only if
                    // at most one entry was selected before.
                    data.firstOrNull { data -> data.isSelected }?.isSelected = false
                    item.isSelected = true

                    // Rebinds every row because the old and new selected positions are not
                    // tracked.
                    notifyItemRangeChanged(0, data.size)
                }
            })
        }
    }

}
