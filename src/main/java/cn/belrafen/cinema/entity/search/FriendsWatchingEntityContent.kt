package cn.belrafen.cinema.entity.search

import java.io.Serializable

/**
 *好友正在看的灵魂实体类
 */
class FriendsWatchingEntityContent(var total : Int, var friends_watching_list : MutableList<FriendsWatchingEntityContentData> = ArrayList()) : Serializable
