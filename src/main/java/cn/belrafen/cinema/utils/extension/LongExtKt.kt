/*
 * Formats byte counts and millisecond durations as display strings, and clamps a seek position
 * against a duration. Every function accepts a null receiver and returns a fixed fallback for it.
 */
package cn.belrafen.cinema.utils.extension

import java.math.BigDecimal
import java.math.RoundingMode

val ONE_KB = 1024L
/**
 * Each step shifts by 10 bits, so ONE_MB is 1,048,576 and ONE_TB is 2^40.
 */
val ONE_MB = ONE_KB shl 10
val ONE_GB = ONE_MB shl 10
val ONE_TB = ONE_GB shl 10

/**
 * 文件大小格式化
 */
fun Long?.toByteSpeedFormat(): String {
    // Null yields lowercase "0b", unlike the "B" suffix used for real values below.
    if (this == null) {
        return "0b"
    }

    // The branch picks the largest unit the value reaches, and below 1024 the raw count prints.
    // From 1 TB up the value is shifted right 40 bits, which drops the fraction, so 1.5 TB prints
    // "1TB".
    return when {
        this < ONE_KB -> {
            "${this}B"
        }
        this < ONE_MB -> {
            // The quotient is rounded HALF_DOWN to two decimals; 2560 gives 2.5, shown as "2.50KB".
            val computerResult = BigDecimal(this).divide(ONE_KB.toBigDecimal(), 2, RoundingMode.HALF_DOWN)
            "${computerResult.setScale(2)}KB"
        }
        this < ONE_GB -> {
            val computerResult = BigDecimal(this).divide(ONE_MB.toBigDecimal(), 2, RoundingMode.HALF_DOWN)
            "${computerResult.setScale(2)}MB"
        }
        this < ONE_TB -> {
            val computerResult = BigDecimal(this).divide(ONE_GB.toBigDecimal(), 2, RoundingMode.HALF_DOWN)
            "${computerResult.setScale(2)}GB"
        }
        else -> "${this shr 40}TB"
    }
}

/**
 * 将 seek 位置限制在 0 到 duration - 1000 之间
 */
fun Long?.toSafeSeekPosition(duration: Long): Long {
    return this?.let {
        // The upper bound stays one second before the end and is floored at 0. Duration 5000 with
        // position 4500 gives 4000, and duration 500 gives 0.
        val seekTime = Math.max(duration - 1000, 0)
        Math.max(Math.min(seekTime, it), 0)
    } ?: 0
}

//输出格式为 时 分 秒，秒以下的自动忽略，默认分隔符为冒号
fun Long?.toTimeString(splitChar: Char = ':'): String {
    var duration = ""
    this?.let {
        // Integer division splits the value into whole seconds, minutes within the hour and total
        // hours, dropping leftover milliseconds; 3,723,000 gives h 1, m 2, s 3.
        val s = this % 60000 / 1000
        val formatS = s.toString().tryAddZeroString(2)
        val m = this / 60000 % 60
        val formatM = m.toString().tryAddZeroString(2)
        val h = this / 60000 / 60
        val formatH = h.toString().tryAddZeroString(2)

        // Hour and minute segments are added only when their formatted text is non-empty, each
        // followed by splitChar; seconds are always appended.
        duration = if (formatH.isEmpty()) {
            ""
        } else {
            "$formatH$splitChar"
        }
        duration = if (formatM.isEmpty()) {
            duration
        } else {
            "$duration$formatM$splitChar"
        }
        duration = "$duration$formatS"
    }
    return duration
}

//输出格式为 x小时x分钟，秒被忽略
fun Long?.toTimeString1(): String {
    var duration = ""
    this?.let {
        val s = this % 60000 / 1000
        val formatS = s.toString().tryAddZeroString(2)
        val m = this / 60000 % 60
        val formatM = m.toString().tryAddZeroString(2)
        val h = this / 60000 / 60
        val formatH = h.toString().tryAddZeroString(2)

        // The split is the same as in toTimeString, but only hours and minutes are appended, each
        // with its unit word; null gives an empty string.
        duration = if (formatH.isEmpty()) {
            ""
        } else {
            "${formatH}小时"
        }
        duration = if (formatM.isEmpty()) {
            duration
        } else {
            "${duration}${formatM}分钟"
        }
    }
    return duration
}
