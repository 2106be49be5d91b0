/*
 * Shows suggestion strings as single-line, pill-shaped chips built in code, cutting long text down
 * to 14 characters. Clicking a chip passes its position and string to an optional listener.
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

class AiAssistantSuggestAdapter : BaseAdapterLibrary<AiAssistantSuggestAdapter.ViewHolder, String>() {

    class ViewHolder(val mItemView: TextView) : RecyclerView.ViewHolder(mItemView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val title = getDataListItem(position) ?: return

        /**
         * The 20dp radius is half of the 40dp view height, so both ends are fully rounded.
         */
        holder.mItemView.background = ShapeFactory.newInstance(
            com.belrafen.basic.view.screen.getDp2Float(20),
            Color.parseColor("#33ffffff")
        )
        /**
         * For example, a 20-character title becomes its first 14 characters plus "...", which is
         * 17 characters in total. A title of exactly 14 characters is shown unchanged.
         */
        if (title.length > 14) {
            holder.mItemView.text = title.substring(0, 14) + "..."
        } else {
            holder.mItemView.text = title
        }
        holder.itemView.setOnClickListener {
            // The click looks the item up again by the bound position instead of reusing title, so
            // the value may be null.
            listener?.onAiAssistantSampleClick(position, getDataListItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.belrafen.basic.view.screen.getDp2Float(40).toInt())
            setTextColor(Color.WHITE)
            setPadding(dp2px2Int(14), 0, dp2px2Int(14), 0)
            textSize = 16f
            // maxLines keeps the chip on one line even after truncation.
            maxLines = 1
        })
    }

    /**
     * No callback is made when this is null.
     */
    var listener: AiAssistantSampleClickListener? = null


    interface AiAssistantSampleClickListener {
        fun onAiAssistantSampleClick(position: Int, entity: String?)
    }
}
