/*
 * Substring checks sort media type strings, so "image/gif" passes both isImageType and isGif.
 */
package cn.belrafen.cinema.activity.photo

fun String.isImageType(): Boolean {
    return this.contains("image")
}

fun String.isVideo(): Boolean {
    return this.contains("video")
}

fun String.isGif(): Boolean {
    return this.contains("gif")
}
