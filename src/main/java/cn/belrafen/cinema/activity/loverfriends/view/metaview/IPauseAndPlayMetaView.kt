/*
 * Play-state meta view whose play/pause control takes a click handler from outside.
 */
package cn.belrafen.cinema.activity.loverfriends.view.metaview

import android.view.View
import cn.belrafen.cinema.activity.loverfriends.core.IMetaView

interface IPauseAndPlayMetaView : IMetaView<Boolean> {

    fun setPlayOrPauseClick(func: (View) -> Unit)


}
