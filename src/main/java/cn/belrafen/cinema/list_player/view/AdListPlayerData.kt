/*
 * Fills a list slot with a narrate ad entry: the item type comes from the ad source type, and the
 * id and play URL are empty.
 */
package cn.belrafen.cinema.list_player.view

import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.list_player.data.ListPlayerData

internal class AdListPlayerData : ListPlayerData {
    override fun getItemType(): Int  = VideoListSource.TYPE_NARRATE_AD.type

    override val id: String = ""

    override val playUrl: String?  = ""

}
