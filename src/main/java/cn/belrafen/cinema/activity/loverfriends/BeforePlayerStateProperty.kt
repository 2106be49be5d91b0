/*
 * Reflective read-only reference to LoverFriendsVideoState.beforePlayerState, identified by
 * property name and JVM getter signature.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.activity.loverfriends.state.LoverFriendsVideoState

import kotlin.jvm.internal.PropertyReference1Impl

internal object BeforePlayerStateProperty : PropertyReference1Impl(LoverFriendsVideoState::class.java, "beforePlayerState", "getBeforePlayerState()Lcn/belrafen/cinema/activity/loverfriends/state/BeforePlayerState;", 0) {
    /**
     * The cast throws for a null receiver or any object that is not a LoverFriendsVideoState.
     */
    override fun get(receiver: Any?): Any? = (receiver as LoverFriendsVideoState).beforePlayerState
}
