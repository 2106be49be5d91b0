package cn.belrafen.cinema.utils.extension

/**
 * Unread-count badge text: "" for none (null, 0 or less), "99+" above 99, else the number.
 */
fun Int?.toFormatMsgCount(): String {
    val count = this ?: 0
    return when {
        count <= 0 -> ""
        count > 99 -> "99+"
        else -> count.toString()
    }
}
