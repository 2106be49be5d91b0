/*
 * Lists voice timbres by name and marks one selected row with a white outline and a check icon.
 * The selection lives in selectPosition and is only applied when a row is bound. Callers must
 * therefore have the adapter rebind the affected rows after changing it.
 */
package cn.belrafen.cinema.activity.aiAssistant.adapter

import android.graphics.Color

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.aiassistant.VoiceTimbreEntity
import cn.belrafen.cinema.theme.getDp

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

class AiAssistantTimbreAdapter : BaseQuickAdapter<VoiceTimbreEntity, BaseViewHolder>(R.layout.item_ai_assistant_timbre_layout) {

    /**
     * -1 means no row is selected.
     */
    var selectPosition = -1
    override fun convert(holder: BaseViewHolder?, item: VoiceTimbreEntity?) {

        // The selection is matched against the holder's absolute adapter position, not the item,
        // so it follows the row index.
        if (selectPosition == holder?.absoluteAdapterPosition) {
            val radius = getDp2Float(14)
            // The eight radii are the x and y values for all four corners, each 14dp, which
            // matches the unselected shape.
            holder?.getView<ConstraintLayout>(R.id.item_timbre_layout)?.background =
                ShapeFactory.newInstanceStrokeGradientWidth(
                    floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius),
                    Color.parseColor("#1cffffff"),
                    getDp(1),
                    Color.parseColor("#ffffff")
                )
            holder?.setVisible(R.id.iv_selected, true)
        } else {
            // The unselected shape uses the same fill but has no stroke, and the check icon is
            // hidden.
            holder?.getView<ConstraintLayout>(R.id.item_timbre_layout)?.background =
                ShapeFactory.newInstance(getDp2Float(14), Color.parseColor("#1cffffff"))
            holder?.setVisible(R.id.iv_selected, false)
        }

        holder?.setText(R.id.tv_timbre_name, item?.voice_name)

    }
}
