/*
 * Reflective read-only reference to LoverFriendsVideoState.recodeBean, typed as
 * LoverFriendsRecordBean by its getter descriptor.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.activity.loverfriends.state.LoverFriendsVideoState

import kotlin.jvm.internal.PropertyReference1Impl

internal object RecodeBeanProperty : PropertyReference1Impl(LoverFriendsVideoState::class.java, "recodeBean", "getRecodeBean()Lcn/belrafen/cinema/activity/loverfriends/record/LoverFriendsRecordBean;", 0) {
    /**
     * The cast throws for a null receiver or a receiver of another type.
     */
    override fun get(receiver: Any?): Any? = (receiver as LoverFriendsVideoState).recodeBean
}
