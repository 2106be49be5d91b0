/*
 * Models one short-drama item in a multi-type list; its identity is a random UUID id, so equals
 * and hashCode compare only id, and copy() keeps that id.
 */
package cn.belrafen.cinema.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.UUID

data class PlayEndEntity(
    //短剧播放key
    var playlet_key: String? = "",
    //短剧名字
    var playlet_name: String? = "",
    //短剧描述
    var playlet_desc: String? = "",
    //短剧图片
    var playlet_vertical_img: String? = "",
    //短剧是否已经结束
    var finish_status: Boolean? = false,
    var viewType: Int = 3,
    var id: String = UUID.randomUUID().toString(),

    ) : MultiItemEntity {
    /**
     * Reports viewType, which defaults to 3, as the item type the list uses to choose a layout.
     */
    override fun getItemType(): Int {
        return viewType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PlayEndEntity) return false

        if (id != other.id) return false

        return true
    }

    /**
     * Hashes only id, matching equals, so equal items share a hash.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "PlayEndEntity(playlet_key=$playlet_key, playlet_name=$playlet_name, playlet_desc=$playlet_desc, playlet_vertical_img=$playlet_vertical_img, finish_status=$finish_status, viewType=$viewType, id=$id)"
    }

}
