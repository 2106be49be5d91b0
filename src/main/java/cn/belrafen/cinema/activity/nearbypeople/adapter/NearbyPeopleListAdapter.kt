/*
 * Binds each Data item to an ItemNearbyPeopleView row. The listener given to the adapter is handed
 * to every row, and then the item data is applied.
 */
package cn.belrafen.cinema.activity.nearbypeople.adapter

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.view.nearby_people.ItemNearbyPeopleView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NearbyPeopleListAdapter(val onWatchTogether: ItemNearbyPeopleView.OnWatchTogether?) :
    BaseQuickAdapter<Data,BaseViewHolder>(R.layout.item_nearby_people_list) {
    override fun convert(holder: BaseViewHolder?, item: Data?) {
        val view = holder?.getView<ItemNearbyPeopleView>(R.id.item_player_nearby_people)
        // The listener is set again on each bind because row views are recycled, and a null
        // listener is passed through unchanged.
        view?.onWatchTogether = onWatchTogether
        view?.setData(item)
    }
}
