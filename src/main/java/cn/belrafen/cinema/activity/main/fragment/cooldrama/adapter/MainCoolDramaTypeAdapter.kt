/*
 * Shows cool-drama categories as text tabs, with one selected tab tracked in selectPosition, which
 * starts at the first item. Clicking a different tab moves the selection, rebinds the old tab in
 * the unselected colour, paints the clicked tab in the selected colour and passes its position to
 * clickListener. Clicking the current tab does nothing, and convert paints every tab from
 * selectPosition.
 */
package cn.belrafen.cinema.activity.main.fragment.cooldrama.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.cooldrama.CoolDramaCategoryEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MainCoolDramaTypeAdapter(
    val clickListener: (Int) -> Unit
) : BaseQuickAdapter<CoolDramaCategoryEntity, BaseViewHolder>(R.layout.item_main_cool_drama_type),
    View.OnClickListener {
    private var selectPosition = 0
    override fun onClick(view: View?) {
        val index = view?.tag as Int
        if (selectPosition == index) {
            return
        } else {
            val oldPosition = selectPosition
            selectPosition = index
            // Only the old tab is rebound here. The clicked view is recoloured directly below
            // instead of through notifyItemChanged.
            notifyItemChanged(oldPosition)

        }
        (view as TextView).setTextColor(Color.parseColor("#D73619"))
        clickListener(index)
    }

    override fun convert(holder: BaseViewHolder?, item: CoolDramaCategoryEntity?) {
        val typeText = holder?.getView<TextView>(R.id.type_text) as TextView
        typeText.text = item?.category_name
        // The position tag is how the shared onClick learns which tab was pressed.
        typeText.tag = holder.absoluteAdapterPosition

        typeText.setOnClickListener(this)
        if (selectPosition == holder.absoluteAdapterPosition) {
            typeText.setTextColor(Color.parseColor("#D73619"))
        } else {
            typeText.setTextColor(Color.parseColor("#9F9F9F"))
        }
    }
}
