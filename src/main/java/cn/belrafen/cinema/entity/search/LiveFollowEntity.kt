/*
 * A row model for a multi-type list, holding an optional title, optional channel data and the
 * layout key it reports.
 */
package cn.belrafen.cinema.entity.search

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 *直播推荐关注实体类
 */

class LiveFollowEntity(var categoryTitle: String = "", var itemData: GetChannelByTypeEntity?, var itemTypeKey : Int) : BaseEntity(), MultiItemEntity {


    /**
     * Returns the constructor key as is; the keys declared here are the TYPE_ values 1000 to 1003.
     */
    override fun getItemType(): Int = itemTypeKey
}

/**
 *直播左侧列表，标题
 */
const val TYPE_TITLE = 1000
/**
 *直播左侧列表、寻找直播盒子，好友正在看布局
 */
const val TYPE_FRIEND_PLAYING = 1001
/**
 *直播左侧列表、寻找直播盒子，好友正在看空状态
 */
const val TYPE_FRIEND_PLAYING_EMPTY = 1002
/**
 *直播左侧列表、寻找直播盒子，空状态, 关注时出现
 */
const val TYPE_RECOMMEND_FOLLOW = 1003
