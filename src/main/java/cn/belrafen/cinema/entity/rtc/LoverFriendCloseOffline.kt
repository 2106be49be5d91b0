/*
 * Serializable holder of a single status flag, true unless set otherwise.
 */
package cn.belrafen.cinema.entity.rtc

import java.io.Serializable

class LoverFriendCloseOffline : Serializable{
    var status : Boolean = true
}
