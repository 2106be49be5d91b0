package cn.belrafen.cinema.activity.photo.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.activity.photo.GlideEngine
import cn.belrafen.cinema.activity.photo.setting.PkPhotoSetting
import com.huantansheng.easyphotos.models.album.entity.AlbumItem

/**
 * Rows of the album list: the album's newest photo, its name and item count, with the chosen
 * album marked. A tap marks the row and reports it through [OnClickListener.onAlbumItemClick].
 */
class AlbumItemsAdapters(
    context: Context?,
    private val setting: PkPhotoSetting,
    private val albumItemList: ArrayList<Any>,
    private var selectPos: Int,
    private val listener: OnClickListener
) : RecyclerView.Adapter<AlbumItemsAdapters.AlbumHolder>() {

    interface OnClickListener {
        /** position is the row tapped, selectPos the album it stands for. */
        fun onAlbumItemClick(position: Int, selectPos: Int)
    }

    override fun getItemCount(): Int = albumItemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumHolder = AlbumHolder(parent.context)

    override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
        val item = albumItemList[position] as? AlbumItem ?: return
        val cover = item.photos.firstOrNull()
        (setting.imageEngine as? GlideEngine ?: GlideEngine.getInstance())
            .loadPhoto(holder.itemView.context, cover?.uri, holder.cover)
        holder.name.text = item.name ?: ""
        holder.count.text = item.photos.size.toString()
        holder.check.text = if (position == selectPos) "✓" else ""
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val before = selectPos
            selectPos = pos
            notifyItemChanged(before)
            notifyItemChanged(pos)
            listener.onAlbumItemClick(pos, pos)
        }
    }

    class AlbumHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val density = context.resources.displayMetrics.density
        val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val name = TextView(context).apply { textSize = 15f; setTextColor(Color.BLACK) }
        val count = TextView(context).apply { textSize = 13f; setTextColor(Color.GRAY) }
        val check = TextView(context).apply { textSize = 16f; setTextColor(0xFFF42C2C.toInt()) }

        init {
            val row = itemView as LinearLayout
            val pad = (12 * density).toInt()
            row.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(pad, pad / 2, pad, pad / 2)
            val size = (56 * density).toInt()
            row.addView(cover, LinearLayout.LayoutParams(size, size))
            val texts = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, 0, pad, 0)
                addView(name)
                addView(count)
            }
            row.addView(texts, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(check)
        }
    }
}
