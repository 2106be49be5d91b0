/*
 * Forwards an adapter item click to the owner's popup, which selects the product at that position
 * in contentList along with its index. A position outside the list throws.
 */
package cn.belrafen.cinema.view.popup_window

import cn.belrafen.cinema.activity.videoplay.adapter.UnlockPlaySpeedAdapter
import cn.belrafen.cinema.entity.playspeed.PlaySpeedProductEntity

internal class PayTypeItemClickListener(private val owner: UnlockPlaySpeedPayTypeCallback, private val contentList: MutableList<PlaySpeedProductEntity.ContentBean>) : UnlockPlaySpeedAdapter.OnItemCLickListener {
    override fun OnItemCLick(position: Int) {
        owner.popWindow.selectProduct(contentList[position],position)
    }
}
