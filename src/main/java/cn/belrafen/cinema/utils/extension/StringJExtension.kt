package cn.belrafen.cinema.utils.extension

import java.math.BigDecimal
import java.math.RoundingMode

object StringJExtension {
    /**
     * +1 添加
     */
    fun addOJneCount(text: String?): String? {
        return text.addOneCount()
    }

    /**
     * 返回万数单位
     */
    fun toPukDigitalString(text: String?): String {
        if (text == null) return ""
        var returnString: String = text
        // Text that does not parse as an Int, decimals included, yields an empty string. Values
        // up to 9999 are returned unchanged; larger ones in ten-thousands, e.g. "15000" gives "1.5w".
        try {
            if (returnString.toInt() > 9999) {
                returnString = BigDecimal(text).divide(BigDecimal(10000)).setScale(1, RoundingMode.HALF_DOWN).toString() + "w"
            }
        } catch (e: Throwable) {
            return ""
        }
        return returnString
    }
}
