package cn.belrafen.cinema.entity.search

import java.io.Serializable

/**
 *好友正在看的灵魂实体类
 */
class FriendsWatchingEntityContentData(var channel_id : String? ,
                                       var channel_type : String?,
                                       var create_user_id : String?,
                                       var create_user_name : String?,
                                       var create_user_gender : String?,
                                       var create_user_img:String?,
                                       var create_user_widget_url:String?) : Serializable
