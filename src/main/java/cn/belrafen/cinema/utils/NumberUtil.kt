/*
 * Helpers that adjust numeric strings by an offset and format counts for display. Null or empty
 * input counts as 0, and non-integer text is returned as it is. Counts of 10000 or more are
 * shortened to ten-thousands with one decimal rounded down plus "w".
 */
package cn.belrafen.cinema.utils

import android.text.TextUtils
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * i = 增量
 * 对数字字符串加上 i，空串按 0 计算
 * 无法解析为数字时返回原字符串
 */
fun String?.stringNumAdd(i: Int = 1): String? {
    try {
        var oldIndex = "0"
        if (TextUtils.isEmpty(this)) {
        } else {
            oldIndex = this!!
        }
        // toInt throws on text such as "1.5" or "abc", and the catch then returns the original
        // string.
        return "${oldIndex.toInt() + i}"
    } catch (e: Exception) {
        return this
    }
}


/**
 * i = 减量
 * 对数字字符串减去 i，空串按 0 计算
 * 无法解析为数字时返回原字符串
 */
fun String?.stringNumMinus(i: Int = 1): String? {
    try {
        var oldIndex = "0"
        if (TextUtils.isEmpty(this)) {
        } else {
            oldIndex = this!!
        }
        return "${oldIndex.toInt() - i}"
    } catch (e: Exception) {
        return this
    }
}



/**
 * Zero, negative values and null give zeroText, or "0" when zeroText is empty.
 */
fun Int?.toUnit(zeroText: String? = null): String {
    var value = 0
    if (this == null) {
    } else {
        value = this
    }
    return if (value <= 0) {
        (if (TextUtils.isEmpty(zeroText)) "0" else zeroText).toString()
    } else {
        if (value < 10000) {
            "$value"
        } else {
            // For example, 12345 becomes 1.2345 and is floored to "1.2w"; 9999 stays "9999".
            val result = value / 10000.0f
            val format = DecimalFormat("#.#");
            format.roundingMode = RoundingMode.FLOOR
            "${format.format(result)}w"
        }
    }
}


/**
 * Integer text is formatted through Int.toUnit. An empty string fails toInt and falls back to
 * zeroText or "0", while other non-integer text is returned unchanged.
 */
fun String?.toUnit(zeroText: String? = null): String {
    var value = 0
    var isString = false
    try {
        value = if (this == null) {
            0
        } else {
            this.toInt()
        }
    } catch (e: Exception) {
        isString = true
    }
    return if (!isString) {
        value.toUnit(zeroText)
    } else {
        ""+ (if (TextUtils.isEmpty(this)) {
            if (TextUtils.isEmpty(zeroText)) "0" else zeroText
        } else {
            this
        })
    }
}
