/*
 * Brightness overlay contract: show at a level, dismiss, and report the drawn size.
 */
package cn.belrafen.cinema.activity.loverfriends.view.metaview

import cn.belrafen.cinema.activity.loverfriends.core.IMetaView

interface ILightMetaView : IMetaView<Any> {
    fun showDialog(lit: Int)
    fun dismiss()
    fun getValidWidth(): Int
    fun getValidHeight(): Int
}
