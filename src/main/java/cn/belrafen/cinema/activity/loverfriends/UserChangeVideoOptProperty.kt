/*
 * Reflective read-only reference to LoverFriendsVideoState.userChangeVideoOpt; the descriptor
 * declares a primitive int getter.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.activity.loverfriends.state.LoverFriendsVideoState

import kotlin.jvm.internal.PropertyReference1Impl

internal object UserChangeVideoOptProperty : PropertyReference1Impl(LoverFriendsVideoState::class.java, "userChangeVideoOpt", "getUserChangeVideoOpt()I", 0) {
    /**
     * The int is boxed when returned as Any.
     */
    override fun get(receiver: Any?): Any? = (receiver as LoverFriendsVideoState).userChangeVideoOpt
}
