/*
 * Live-mode queries; every query shown returns true whatever mode is set.
 */
package cn.belrafen.cinema.activity.loverfriends.core

class LiveModeControl {


    fun setMode(mode: Int) {

    }

    fun isFirstShowTopAndBottom(): Boolean {

        return true
    }

    fun canSeek(): Boolean {

        return true
    }

    fun isRoomOwner(): Boolean {

        return true
    }

}
