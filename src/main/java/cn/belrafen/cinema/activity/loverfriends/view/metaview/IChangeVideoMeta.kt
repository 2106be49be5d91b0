/*
 * Meta view driven by a show flag that can report whether it is shown.
 */
package cn.belrafen.cinema.activity.loverfriends.view.metaview

import cn.belrafen.cinema.activity.loverfriends.core.IMetaView

interface IChangeVideoMeta : IMetaView<Boolean> {
    fun getViewStatus():Boolean
}
