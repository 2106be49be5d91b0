/*
 * Lists templates by name, coloring the one whose id matches currTemplateInfo white and the rest
 * grey; setting currTemplateInfo redraws every row, so the highlight moves at once.
 */
package cn.belrafen.cinema.activity.loverfriends.adapter

import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.TemplateInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SceneSwitchVerticalAdapter : BaseQuickAdapter<TemplateInfo, BaseViewHolder>(R.layout.item_dialog_scene_switch_vertical_screen) {

    var currTemplateInfo: TemplateInfo? = null
    set(value) {
        field = value
        // Every row is rebound because the old and new selected rows may sit anywhere in the list.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: TemplateInfo?) {
        val textView = helper?.getView<TextView>(R.id.item_dialog_scene_switch_vertical_screen_text)
        textView?.text = item?.name ?: ""

        val itemTemplateId = item?.id
        // TextUtils.equals also treats two null ids as equal, so an item without an id counts as
        // selected when there is no current template or it has no id.
        val isSelected = TextUtils.equals(itemTemplateId, currTemplateInfo?.id)
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(textView.context, if (isSelected) R.color.white else R.color.color_9f9f9f))
        }
    }


}
