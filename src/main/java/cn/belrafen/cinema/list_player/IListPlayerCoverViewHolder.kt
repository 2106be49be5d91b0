/*
 * Accessors for the cover's title, description, social bar, like/comment/share bar handle and
 * progress view; each may return null, so callers check before use.
 */
package cn.belrafen.cinema.list_player

import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.list_player.view.VideoProgressView
import cn.belrafen.cinema.view.LimitLineFixEndTextView

interface  IListPlayerCoverViewHolder  {

    fun getListPlayerCoverTitleView(): TextView?

    fun getListPlayerDescView(): LimitLineFixEndTextView?

    fun getSocialBar():View?

    fun getListPlayerBarHandle(): ListPlayerBarHandle?

    fun getListPlayerProgressView(): VideoProgressView?
}
