/*
 * Row data for the list player: adapter item type, a nullable playable URL, and an id.
 */
package cn.belrafen.cinema.list_player.data

import com.chad.library.adapter.base.entity.MultiItemEntity

interface ListPlayerData : MultiItemEntity {
    val playUrl: String?
    val id: String
}
