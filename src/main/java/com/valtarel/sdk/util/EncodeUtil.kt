package com.valtarel.sdk.util

object EncodeUtil {
    /**
     * 转换 html 字符集
     */
    fun escapeHtmlEntities(
        input: String,
        isConvertOnlyAscii: Boolean = false
    ): String {
        val stringBuilder = StringBuilder()
        val chars = input.toCharArray()
        for (i in chars) {
            // By default every char becomes a hex entity, so 'A' gives "&#x41;". Otherwise only
            // codes above 127 do, so 'é' gives "&#xe9;".
            if (!isConvertOnlyAscii) {
                stringBuilder.append("&#x")
                    .append(Integer.toHexString(i.code)).append(";")
            } else if (i.code > 127) {
                stringBuilder.append("&#x")
                    .append(Integer.toHexString(i.code)).append(";")
            } else {
                stringBuilder.append(i)
            }
        }
        return stringBuilder.toString()
    }
}
