/*
 * Extension functions that build styled text and convert strings. The span helpers wrap text in a
 * SpannableString carrying a color, click or centered-icon span. getClickSpannable and
 * getColorSpannable delegate to setClickSpan and setColorSpan, and appendColorSpannable builds on
 * getColorSpannable. The other helpers parse or format counts, JSON, URL arguments and times. On
 * null or unparseable input they mostly return a fallback, such as null, an empty string, "0", the
 * original text or the current time, instead of throwing.
 */
package cn.belrafen.cinema.utils.extension

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import cn.belrafen.cinema.theme.TextViewIconPosition
import cn.belrafen.cinema.utils.CenteredImageSpan
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/**
 * 进行字符串末尾追加带颜色的Span
 */
fun SpannableStringBuilder.appendColorSpannable(content: String?, @ColorInt colorInt: Int) {
    // A null content appends nothing; otherwise the text is appended already carrying its
    // foreground color.
    content?.let { it.getColorSpannable(colorInt) }?.let {
        append(it)
    }
}

/**
 * 进行追加Span带图
 */
fun String.appendTextIconSpannable(
    context: Context,
    @DrawableRes idRes: Int,
    position: TextViewIconPosition,
): SpannableString {
    val centeredImageSpan = CenteredImageSpan(context, idRes)
    val spannableString: SpannableString
    // The four-character placeholder "icon" reserves the room the image span draws over; LEFT and
    // TOP put it before the text, every other position after it.
    spannableString = when (position) {
        TextViewIconPosition.LEFT, TextViewIconPosition.TOP -> {
            SpannableString("icon" + this).apply {
                // Indices 0 to 4 cover exactly the prepended placeholder.
                setSpan(centeredImageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        else -> {
            SpannableString(this + "icon").apply {
                // The span starts at the original length, e.g. "abc" becomes "abcicon" with the
                // icon over indices 3 to 7.
                setSpan(
                    centeredImageSpan,
                    this@appendTextIconSpannable.length,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
    return spannableString
}

/**
 * 设置点击Span
 */
fun SpannableString.setClickSpan(
    clickFunc: () -> Unit,
    start: Int = 0,
    end: Int = this.length
) {
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            clickFunc.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Clearing the underline after the default drawing keeps the link color but removes
            // the underline.
            ds.isUnderlineText = false
        }
    }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
}

/**
 * 设置颜色Span
 */
fun SpannableString.setColorSpan(
    @ColorInt colorInt: Int,
    start: Int = 0,
    end: Int = this.length
) {
    setSpan(ForegroundColorSpan(colorInt), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
}

/**
 * 返回可点击的Span
 */
fun String.getClickSpannable(
    clickFunc: () -> Unit,
    start: Int = 0,
    end: Int = this.length
): SpannableString {
    return SpannableString(this).apply { setClickSpan(clickFunc, start, end) }
}

/**
 * 返回带有颜色的Span
 */
fun String.getColorSpannable(@ColorInt colorInt: Int): SpannableString {
    return SpannableString(this).apply { setColorSpan(colorInt) }
}

/**
 * 添加Url后缀
 */
fun String?.appendUrlArguments(map: Map<String, String>): String? {
    return if (this == null) {
        null
    } else {
        val sb = StringBuilder(this)
        // An existing "?" means every new pair is joined with "&", e.g. "a?z=0" with {x=1} gives
        // "a?z=0&x=1", while "a" with {x=1, y=2} gives "a?x=1&y=2"; an empty map leaves the text
        // unchanged.
        val firstPtIndex = indexOf("?")
        if (firstPtIndex == -1 && map.isNotEmpty()) sb.append("?")
        map.entries.forEachIndexed { index, entry ->
            if (index != 0 || firstPtIndex != -1) sb.append("&")
            sb.append("${entry.key}=${entry.value}")
        }
        return sb.toString()
    }
}

/**
 * Json字符串转化为自定义分割
 */
fun String?.flatJsonString(splitS: String = "|"): String {
    return if (this == null) {
        ""
    } else {
        try {
            val jsonObject = JSONObject(this)
            val builder = StringBuilder()
            // Separators go only between entries, so {"a":1,"b":"x"} gives "a:1|b:x"; text that is
            // not a JSON object is returned unchanged.
            jsonObject.keys().asSequence().forEachIndexed { index, key ->
                val element = String.format("%s:%s", key, jsonObject.getString(key))
                builder.append(element).also {
                    if (index + 1 < jsonObject.length()) {
                        builder.append(splitS)
                    }
                }
            }
            builder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            this
        }
    }
}

/**
 * 拿到最后一个小数点的位置
 */
fun String?.getLastPointIndex(): Int {
    return if (this == null) {
        -1
    } else {
        // No dot also gives -1, the same as null.
        this.lastIndexOf('.')
    }
}

/**
 * 将字符串转化为长整型
 */
fun String?.getLongOrCurrentTime(): Long {
    // Null or text that is not a whole number falls back to the current time in milliseconds.
    return if (this == null) System.currentTimeMillis() else this.toLongOrNull()
        ?: System.currentTimeMillis()
}

/**
 * 按格式将时间字符串转换为毫秒时间戳
 */
fun String?.toSystemTimeLong(format: String = "yyyy-MM-dd HH:mm:ss"): Long? {
    return if (this == null) {
        null
    } else {
        val format = SimpleDateFormat(format, Locale.CHINESE)
        // The text is read as GMT+8 wall-clock time whatever the device time zone is.
        format.timeZone = TimeZone.getTimeZone("GMT+8:00")
        try {
            format.parse(this)?.time
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
    }
}

/**
 * 尝试在字符串前补'0'
 */
fun String?.tryAddZeroString(count: Int): String {
    if (this == null) return ""
    if (this.length >= count) return this
    val sb = StringBuilder(this)
    // Pads to exactly count characters, e.g. "7" with count 3 gives "007".
    for (i in this.length until count) {
        sb.insert(0, "0")
    }
    return sb.toString()
}

/**
 * +1 添加
 */
fun String?.addOneCount(): String? {
    // Counts already shown with a w unit are left as they are.
    if (this == null || this.contains("w") || this.contains("W")) return this
    if (this.isEmpty()) return "1"
    return try {
        val add = this.toBigDecimal().add(1.toBigDecimal())
        // Reaching exactly 10000 switches to "1w", so "9999" gives "1w" and "5" gives "6";
        // non-numeric text gives an empty string.
        if (add == 10000.toBigDecimal()) "1w" else add.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * 数量按k/w/m单位显示
 */
fun String?.showCount(): String {
    return if (this == null) {
        "0"
    } else {
        try {
            val decimal = this.toBigDecimal()
            val count = 1000000
            val count1 = 10000
            val count2 = 1000
            var returnString = this
            // Thresholds are checked from the largest down, each rounding half up to one decimal,
            // e.g. "12345" gives "1.2w" and "1500" gives "1.5k"; below 1000 the original text is
            // returned. Dividing by a power of ten always terminates, so the exact divide does not
            // throw.
            if (decimal >= count.toBigDecimal()) {
                returnString =
                    decimal.divide(count.toBigDecimal()).setScale(1, BigDecimal.ROUND_HALF_UP)
                        .toString() + "m"
            } else if (decimal >= count1.toBigDecimal()) {
                returnString =
                    decimal.divide(count1.toBigDecimal()).setScale(1, BigDecimal.ROUND_HALF_UP)
                        .toString() + "w"
            } else if (decimal >= count2.toBigDecimal()) {
                returnString =
                    decimal.divide(count2.toBigDecimal()).setScale(1, BigDecimal.ROUND_HALF_UP)
                        .toString() + "k"
            }
            returnString
        } catch (e: Exception) {
            e.printStackTrace()
            "0"
        }
    }
}

/**
 * json字符串转为Map<String,String>
 */
fun String?.toJsonMap(): MutableMap<String, String> {
    val map = HashMap<String, String>()
    if (this == null) return map
    // Text that is not a JSON object leaves the map empty; each value is stored in its string
    // form.
    try {
        val jsonObject = JSONObject(this)
        jsonObject.keys().forEach {
            val value = jsonObject.getString(it)
            map[it] = value
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return map
}

/**
 * Null or text that is not an integer gives null.
 */
fun String?.toJIntOrNull() = this?.toIntOrNull()
