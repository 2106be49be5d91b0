/*
 * String helpers for display: empty text becomes "0", long text is cut with an ellipsis, parsing
 * falls back to -1, and counts of ten thousand or more are shortened.
 */
package cn.belrafen.cinema.utils

import android.text.TextUtils

/**
 * 对空字符串的处理 为空就返回  0
 */
fun String?.emptyToZero() : String{
    return if(TextUtils.isEmpty(this)) "0"
    else this!!
}

@JvmName("emptyToZeroOf")
fun emptyToZero(text: String?): String = text.emptyToZero()


/**
 * 字符串最大展示长度处理
 */
/**
 *
 * @param size Int 最大展示长度，默认传 0就不做裁剪
 */
fun String?.textMaxSize(size:Int = 0) : String{
    if (TextUtils.isEmpty(this)) return ""
    if (size == 0) return this!!

    var abstractSub = this
    if(abstractSub!!.length > size) {
        // Cut text ends up size + 3 characters long, counting the added "...".
        abstractSub = abstractSub.substring(0,size)
        abstractSub += "..."
    }

    return abstractSub
}

/**
 * 字符串转int
 */
fun String?.textToInt() : Int{
    return this?.toIntOrNull() ?: -1
}

fun Int.wrapperLikeOrCommentText(numberIsZero : String) : String {
   return if (this >= 10000) {
        // Example: 12345 / 1000 = 12, which is not a multiple of 10, so 12 / 10f gives "1.2W".
        // 20000 gives 20 and "2W". Digits below the thousands are dropped, not rounded.
        val temp = (this / 1000)
        if (temp % 10 == 0) {
            var result = (temp/10).toString()
            "${result}W"
        } else {
            "${temp/10f}W"
        }
    } else if (this > 0) {
        "$this"
    } else {
       numberIsZero
    }

}
