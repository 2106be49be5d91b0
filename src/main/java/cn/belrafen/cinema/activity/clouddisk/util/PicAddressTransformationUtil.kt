/*
 * Fills an address's <width> and <height> placeholders with the given sizes; null yields empty.
 */
package cn.belrafen.cinema.activity.clouddisk.util

/**
 * 图片设置(地址转换)
 */
fun String?.picAddressToWH(width: Int, height: Int): String {
    return this?.replace("<width>", width.toString(), false)?.replace("<height>", height.toString(), false)
        ?: ""
}
