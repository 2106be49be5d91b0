package cn.belrafen.cinema.activity.photo

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * The album's image engine: draws media-store photos and video frames with Glide, centre-cropped
 * into their cells.
 */
class GlideEngine private constructor() : ImageEngine {

    /** A photo, gif (first frame) or video (a frame) from its content uri. */
    fun loadPhoto(context: Context, uri: Uri?, imageView: ImageView) {
        Glide.with(context).asBitmap().load(uri).centerCrop().into(imageView)
    }

    companion object {
        private val engine: GlideEngine by lazy { GlideEngine() }

        @JvmStatic
        fun getInstance(): GlideEngine = engine
    }
}
