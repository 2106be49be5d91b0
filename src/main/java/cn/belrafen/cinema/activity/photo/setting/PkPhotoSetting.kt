package cn.belrafen.cinema.activity.photo.setting

import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * Options of one album pick, filled by PkAlbumBuilder: how many items may be picked, which media
 * are listed and how they are drawn.
 */
class PkPhotoSetting {
    /** Most items one pick may hold. */
    var count: Int = Int.MAX_VALUE

    /** The photo grid starts with a camera cell. */
    var isShowCamera: Boolean = false

    /** Only images whose width is known are listed. */
    var useWidth: Boolean = false

    /** Gifs are listed with the images. */
    var showGif: Boolean = false

    /** Videos are listed. */
    var showVideo: Boolean = false

    /** When not empty, only these media kinds ("image", "gif", "video") are listed. */
    var filterTypes: List<String> = emptyList()

    var imageEngine: ImageEngine? = null
}
