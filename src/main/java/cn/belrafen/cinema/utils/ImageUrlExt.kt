package cn.belrafen.cinema.utils

/**
 * Asks the image server for a copy scaled and cropped to width x height (the same query the
 * ImageLoader uses). An empty address stays empty; an address that already asks for a size is
 * left as it is.
 */
@JvmName("dealImageUrlOf")
fun String?.dealImageUrl(width: Int, height: Int): String {
    if (this.isNullOrEmpty()) return ""
    if (contains("imageView2/")) return this
    val separator = if (contains("?")) "&" else "?"
    return "$this${separator}imageView2/1/w/$width/h/$height/interlace/1"
}

fun dealImageUrl(url: String?, width: Int, height: Int): String = url.dealImageUrl(width, height)
