/*
 * Holds the bundle key for picked photos and the media type strings.
 */
package cn.belrafen.cinema.activity.photo.constant

object PhotoConstant {

    /**
     * 被选取的图片
     */
    const val BUNDLE_KEY_PHOTO_RESULT = "bundle_key_photo_result"

    const val IMAGE = "image"

    const val GIF = "gif"

    const val VIDEO = "video"
}
