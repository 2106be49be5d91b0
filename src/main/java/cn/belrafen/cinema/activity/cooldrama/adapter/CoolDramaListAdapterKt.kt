@file:JvmName("CoolDramaListAdapterKt")

package cn.belrafen.cinema.activity.cooldrama.adapter

/***
 * - 支持以下格式：
 *   - `mm:ss` (< 1小时)
 *   - `hh:mm:ss` (≥ 1小时)
 */
fun Long.formatTime(): String {
    // The receiver is in seconds. For example, 3725 gives 01:02:05, 125 gives 02:05, and 90000
    // gives 25:00:00.
    val hours = this / 3600
    val remainingSeconds = this % 3600
    val minutes = remainingSeconds / 60
    val secs = remainingSeconds % 60

    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, secs)  // 1小时及以上
    } else {
        String.format("%02d:%02d", minutes, secs)  // 不足1小时
    }
}
