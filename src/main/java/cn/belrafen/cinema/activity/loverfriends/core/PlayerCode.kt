package cn.belrafen.cinema.activity.loverfriends.core

/***
 * 播放器的事件type
 */
object PlayerCode {

    /**
     * 网络状态变化 net status
     */
    const val PLAYER_CODE_NET_CHANGED = 1032

    /***
     * 网络变化凭证
     */
    const val PLAYER_KEY_NET_STATUS = "player_key_net_status"

}
