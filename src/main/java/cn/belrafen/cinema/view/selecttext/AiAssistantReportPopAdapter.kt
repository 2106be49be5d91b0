package cn.belrafen.cinema.view.selecttext

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The items (icon and title) of the menu over an AI answer, such as copy and report; a tap tells
 * the item's position.
 */
class AiAssistantReportPopAdapter(
    private val context: Context,
    private val items: List<Pair<Int, String>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemListener: onClickItemListener? = null

    fun setOnclickItemListener(listener: onClickItemListener) {
        itemListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val density = context.resources.displayMetrics.density
        val item = TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.CENTER
            compoundDrawablePadding = (4 * density).toInt()
            val pad = (6 * density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        return object : RecyclerView.ViewHolder(item) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (icon, title) = items[position]
        (holder.itemView as TextView).apply {
            text = title
            setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
            setOnClickListener { itemListener?.onClick(holder.adapterPosition) }
        }
    }

    @Suppress("ClassName")
    interface onClickItemListener {
        fun onClick(position: Int)
    }
}
