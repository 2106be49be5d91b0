/*
 * Serializable flag object telling its receiver whether the fan count needs updating.
 */
package cn.belrafen.cinema.entity.privatelive

import java.io.Serializable

class PrivateLiveEventBusDataEntity(
        var isUpdateFansCount: Boolean = false    //是否需要更新粉丝数
) : Serializable
