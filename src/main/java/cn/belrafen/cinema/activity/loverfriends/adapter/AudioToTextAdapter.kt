/*
 * Binds a list of plain strings to rows, writing each string into the row's text view.
 */
package cn.belrafen.cinema.activity.loverfriends.adapter

import android.widget.TextView

import cn.belrafen.cinema.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AudioToTextAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_lover_friend_audio_to_text) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val textView = helper?.getView<TextView>(R.id.item_lover_friend_audio_to_text_content)
        // A null item shows as empty text, so a reused row never keeps an earlier string.
        textView?.text = item ?: ""
    }
}
