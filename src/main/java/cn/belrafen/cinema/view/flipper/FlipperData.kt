/*
 * Contract for items that supply their text content as a string.
 */
package cn.belrafen.cinema.view.flipper

interface FlipperData {
    // 设置获取文本内容
    fun getContent():String
}
