/*
 * Turns byte counts into short size strings for display, and takes a file extension from the text
 * after the last dot of a URL.
 */
package cn.belrafen.download_library

object DownloadDataFormatUtil {

    /**
     * format  data
     *
     * @return http download data
     */
    fun format(length: Long): String {
        val format: String
        var baseLength = length
        // Integer division truncates to whole KB, so 1023 bytes gives "0KB".
        baseLength /= 1024
        if (baseLength < 1024L) {
            format = "${baseLength}KB"
        } else {
            val showLength: Float = baseLength / 1024f
            // Truncates to one decimal: 1,572,864 bytes is 1536 KB, which becomes 1.5 and so
            // "1.5MB".
            val mbLength = ((showLength * 10).toInt()) / 10f
            format = if (mbLength < 1024) {
                "${mbLength}MB"
            } else {
                "${((showLength / 1024f * 10).toInt()) / 10f}GB"
            }
        }
        return format
    }

    /**
     * 获取文件格式
     */
    fun getFileFormat(url: String): String {
        val split = url.split(".")
        if (split.isEmpty()) {
            return ""
        }
        // split always returns at least one element, so this is the text after the last dot with a
        // dot prepended.
        return "." + split[split.size - 1]
    }

}
