/*
 * Binds each Data item to an ItemHomeNearbyPeopleView row and wires that row's tv_see_together
 * view to report taps. The optional onClickListener receives the row's adapter position, not the
 * item.
 */
package cn.belrafen.cinema.activity.nearbypeople.adapter

import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.view.nearby_people.ItemHomeNearbyPeopleView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeNearbyPeopleListAdapter(val onClickListener: ((Int) -> Unit)? = null):
    BaseQuickAdapter<Data, BaseViewHolder>(R.layout.item_home_nearby_people_list) {
    override fun convert(holder: BaseViewHolder, item: Data?) {
        val view = holder.getView<ItemHomeNearbyPeopleView>(R.id.item_home_nearby_people)
        view?.setData(item)
        view.findViewById<TextView>(R.id.tv_see_together).setOnClickListener {
            // The position is read when the tap happens rather than at bind time, so it stays
            // correct if rows shift after binding.
            onClickListener?.invoke(holder.absoluteAdapterPosition)
        }
    }
}
