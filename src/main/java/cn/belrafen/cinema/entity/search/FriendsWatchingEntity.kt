package cn.belrafen.cinema.entity.search

import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 *好友正在看的灵魂实体类
 */
class FriendsWatchingEntity(
    var content: FriendsWatchingEntityContent?
) : BaseEntity()
