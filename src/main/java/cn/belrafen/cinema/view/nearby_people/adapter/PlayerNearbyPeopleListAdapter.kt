/*
 * Binds each Data item of the nearby-people list to the ItemPlayerNearbyPeopleView inside its row
 * layout by passing the item to that view's setData; with a null holder the safe calls leave the
 * row unbound.
 */
package cn.belrafen.cinema.view.nearby_people.adapter

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.view.nearby_people.ItemPlayerNearbyPeopleView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 播放器旁附近的人列表
 *
 */
class PlayerNearbyPeopleListAdapter :
    BaseQuickAdapter<Data, BaseViewHolder>(R.layout.item_palyer_nearby_people_list) {
    override fun convert(holder: BaseViewHolder?, entity: Data?) {
        val itemNearbyPeopleView : ItemPlayerNearbyPeopleView? = holder?.getView(R.id.item_player_nearby_people) as ItemPlayerNearbyPeopleView?
        itemNearbyPeopleView?.setData(entity)
    }
}
