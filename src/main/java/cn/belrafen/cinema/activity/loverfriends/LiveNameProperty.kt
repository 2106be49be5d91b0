/*
 * Reflective read-only reference to LoverFriendsVideoState.liveName, whose getter returns a
 * String.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.activity.loverfriends.state.LoverFriendsVideoState

import kotlin.jvm.internal.PropertyReference1Impl

internal object LiveNameProperty : PropertyReference1Impl(LoverFriendsVideoState::class.java, "liveName", "getLiveName()Ljava/lang/String;", 0) {
    /**
     * The cast throws for a null receiver or a receiver of another type.
     */
    override fun get(receiver: Any?): Any? = (receiver as LoverFriendsVideoState).liveName
}
