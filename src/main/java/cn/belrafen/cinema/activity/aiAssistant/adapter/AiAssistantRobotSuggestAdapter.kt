/*
 * Shows plain strings as pill-shaped white-text chips built in code, with no XML layout. A click
 * reports the row position and its string to an optional listener.
 */
package cn.belrafen.cinema.activity.aiAssistant.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.cinema.utils.dp2px2Int

import com.belrafen.basic.view.drawable.ShapeFactory

class AiAssistantRobotSuggestAdapter : BaseAdapterLibrary<AiAssistantRobotSuggestAdapter.ViewHolder, String>() {

    class ViewHolder(val mItemView: TextView) : RecyclerView.ViewHolder(mItemView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * A null item leaves the holder unbound.
         */
        val entity = getDataListItem(position) ?: return

        holder.mItemView.text = entity
        /**
         * A corner radius of 14dp on a 28dp-tall view equals half the height, which makes each
         * chip fully rounded.
         */
        holder.mItemView.background = ShapeFactory.newInstance(
            com.belrafen.basic.view.screen.getDp2Float(14),
            Color.parseColor("#33ffffff")
        )
        holder.itemView.setOnClickListener {
            // The item is looked up again at click time using the position captured at bind time,
            // so the listener receives a nullable String.
            listener?.onAiAssistantSampleClick(position, getDataListItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.belrafen.basic.view.screen.getDp2Float(28).toInt())
            setTextColor(Color.WHITE)
            setPadding(dp2px2Int(12), 0, dp2px2Int(12), 0)
            textSize = 14f
        })
    }

    /**
     * Clicks are ignored while this is null.
     */
    var listener: AiAssistantSampleClickListener? = null


    interface AiAssistantSampleClickListener {
        fun onAiAssistantSampleClick(position: Int, entity: String?)
    }
}
