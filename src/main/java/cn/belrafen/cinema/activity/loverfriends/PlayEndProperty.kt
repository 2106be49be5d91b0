/*
 * Reflective read-only reference to LoverFriendsVideoState.playEnd, a boxed Boolean per the getter
 * descriptor.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.activity.loverfriends.state.LoverFriendsVideoState

import kotlin.jvm.internal.PropertyReference1Impl

internal object PlayEndProperty : PropertyReference1Impl(LoverFriendsVideoState::class.java, "playEnd", "getPlayEnd()Ljava/lang/Boolean;", 0) {
    /**
     * May return null, because the getter returns a boxed Boolean.
     */
    override fun get(receiver: Any?): Any? = (receiver as LoverFriendsVideoState).playEnd
}
