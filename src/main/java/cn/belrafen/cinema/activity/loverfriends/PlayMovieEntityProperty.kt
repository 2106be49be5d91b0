/*
 * Reflective read-only reference to LoverFriendsVideoState.playMovieEntity, the PlayMovieEntity
 * that handlePlayMovieEntity consumes.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.activity.loverfriends.state.LoverFriendsVideoState

import kotlin.jvm.internal.PropertyReference1Impl

internal object PlayMovieEntityProperty : PropertyReference1Impl(LoverFriendsVideoState::class.java, "playMovieEntity", "getPlayMovieEntity()Lcn/belrafen/cinema/activity/loverfriends/data/PlayMovieEntity;", 0) {
    /**
     * The cast throws for a null receiver or a receiver of another type.
     */
    override fun get(receiver: Any?): Any? = (receiver as LoverFriendsVideoState).playMovieEntity
}
