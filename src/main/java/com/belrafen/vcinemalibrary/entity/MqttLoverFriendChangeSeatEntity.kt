package com.belrafen.vcinemalibrary.entity

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

/**
 *  情侣/朋友 更换坐席
 *  channel_id (string, optional): 频道ID ,
 *  offline_user_id (string, optional): 掉线用户ID ,
 *  tips (string, optional): 触发提示词
 */
class MqttLoverFriendChangeSeatEntity : BaseMqttContentEntity() {
    /**
     * These are nullable despite the empty defaults, because an explicit JSON null overwrites
     * them.
     */
    var channel_id: String? = ""
    var offline_user_id: String? = ""
    var tips: String? = ""
}
