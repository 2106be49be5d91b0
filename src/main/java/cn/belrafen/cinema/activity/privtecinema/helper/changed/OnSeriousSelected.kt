/*
 * Callback invoked with an item position and whether that item is now selected.
 */
package cn.belrafen.cinema.activity.privtecinema.helper.changed

//动手脚章节点击一些列操作
interface OnSeriousSelected {
    fun  onSeriousSelected(pos:Int,isSelected:Boolean)
}
