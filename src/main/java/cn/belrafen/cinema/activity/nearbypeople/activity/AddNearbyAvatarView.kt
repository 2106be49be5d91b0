/*
 * Wraps a nearby-people Data item in an AvatarView, taking the avatar's id from that item.
 */
package cn.belrafen.cinema.activity.nearbypeople.activity

import android.annotation.SuppressLint
import android.content.Context
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.view.radar.AvatarView

@SuppressLint("ViewConstructor")
class AddNearbyAvatarView(private val data: Data, context: Context) : AvatarView(context) {
    override fun id(): Int {
        // Two items with the same hashCode get the same avatar id.
        return data.hashCode()
    }
}
