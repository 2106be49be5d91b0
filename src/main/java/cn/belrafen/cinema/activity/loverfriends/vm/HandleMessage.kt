package cn.belrafen.cinema.activity.loverfriends.vm

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

/**
 * mqtt消息处理
 * */
suspend fun LoverFriendsViewModel.handleMessage(func: suspend (BaseMqttContentEntity) -> Unit, msg: BaseMqttContentEntity) =
    func(msg)
