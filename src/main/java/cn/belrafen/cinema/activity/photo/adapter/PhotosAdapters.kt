package cn.belrafen.cinema.activity.photo.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.activity.photo.GlideEngine
import cn.belrafen.cinema.activity.photo.isGif
import cn.belrafen.cinema.activity.photo.isVideo
import cn.belrafen.cinema.activity.photo.result.PkPhotoSelectResult
import cn.belrafen.cinema.activity.photo.setting.PkPhotoSetting
import com.huantansheng.easyphotos.models.album.entity.Photo

/**
 * Square cells of the album's photos (a camera cell first when the setting shows the camera). The
 * mark at a cell's top right picks or drops the photo, showing its pick order; picking past the
 * setting's count is refused through [OnClickListener.onSelectorOutOfMax]. A tap elsewhere on the
 * cell reports [OnClickListener.onPhotoClick]; gifs and videos carry a badge.
 */
class PhotosAdapters(
    private val context: Context,
    private val setting: PkPhotoSetting,
    private val result: PkPhotoSelectResult,
    private val photoList: ArrayList<Any>,
    private val listener: OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickListener {
        /** A photo cell was tapped; realPosition is its index in the photo list. */
        fun onPhotoClick(position: Int, realPosition: Int)

        fun onCameraClick()

        /** The picked photos changed. */
        fun onSelectorChanged()

        /** A pick past the limit was refused; the limit is passed. */
        fun onSelectorOutOfMax(result: Int?)
    }

    private val density = context.resources.displayMetrics.density
    private val cameraOffset get() = if (setting.isShowCamera) 1 else 0

    /** The photo list was refilled. */
    fun change() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = photoList.size + cameraOffset

    override fun getItemViewType(position: Int): Int = if (position < cameraOffset) TYPE_CAMERA else TYPE_PHOTO

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = SquareCell(context)
        return if (viewType == TYPE_CAMERA) CameraHolder(cell) else PhotoHolder(cell)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CameraHolder) {
            holder.itemView.setOnClickListener { listener.onCameraClick() }
            return
        }
        holder as PhotoHolder
        val photo = photoList[position - cameraOffset] as? Photo ?: return
        (setting.imageEngine as? GlideEngine ?: GlideEngine.getInstance()).loadPhoto(context, photo.uri, holder.image)
        val type = photo.type ?: ""
        holder.badge.visibility = if (type.isVideo() || type.isGif()) View.VISIBLE else View.GONE
        holder.badge.text = if (type.isVideo()) "视频" else "GIF"
        bindMark(holder, photo)
        holder.mark.setOnClickListener {
            toggle(photo)
        }
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onPhotoClick(pos, pos - cameraOffset)
        }
    }

    private fun bindMark(holder: PhotoHolder, photo: Photo) {
        val order = result.photos.indexOf(photo)
        val picked = photo.selected && order >= 0
        holder.mark.text = if (picked) (order + 1).toString() else ""
        (holder.mark.background as GradientDrawable).setColor(if (picked) PICKED_COLOR else Color.TRANSPARENT)
    }

    private fun toggle(photo: Photo) {
        if (photo.selected) {
            photo.selected = false
            result.removePhoto(photo)
        } else {
            if (result.count() >= setting.count) {
                listener.onSelectorOutOfMax(setting.count)
                return
            }
            photo.selected = true
            result.addPhoto(photo)
        }
        // Pick numbers of the other picked photos may move, so every cell is redrawn.
        notifyDataSetChanged()
        listener.onSelectorChanged()
    }

    /** A cell as tall as it is wide. */
    private class SquareCell(context: Context) : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }

    private inner class CameraHolder(cell: SquareCell) : RecyclerView.ViewHolder(cell) {
        init {
            cell.setBackgroundColor(0xFF333333.toInt())
            cell.addView(TextView(context).apply {
                text = "拍照"
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    private inner class PhotoHolder(cell: SquareCell) : RecyclerView.ViewHolder(cell) {
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val badge = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 10f
            setBackgroundColor(0x88000000.toInt())
            setPadding(dp(4), 0, dp(4), 0)
        }
        val mark = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 12f
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke(dp(1), Color.WHITE)
            }
        }

        init {
            val size = FrameLayout.LayoutParams.MATCH_PARENT
            cell.setPadding(dp(1), dp(1), dp(1), dp(1))
            cell.addView(image, FrameLayout.LayoutParams(size, size))
            cell.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
            cell.addView(mark, FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP or Gravity.END).apply {
                setMargins(dp(6), dp(6), dp(6), dp(6))
            })
        }
    }

    private fun dp(value: Int): Int = (value * density).toInt()

    private companion object {
        const val TYPE_CAMERA = 1
        const val TYPE_PHOTO = 0
        const val PICKED_COLOR = 0xFFF42C2C.toInt()
    }
}
